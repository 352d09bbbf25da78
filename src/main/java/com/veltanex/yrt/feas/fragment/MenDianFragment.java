/*
 * Builds a home screen with a banner pager and two four-column grids of menu entries, all filled
 * from one GET_HOMEDATA request. onCreateView inflates the layout, and initView binds and sizes
 * the views and attaches adapters over the shared lists. The request is sent from onViewCreated,
 * on each onFragmentSelected and from the refresh button. onHttpSuccess refills the lists in
 * place, toggles visibility and starts a Handler loop that advances the banners, and onDestroyView
 * stops that loop. initView must run before any response arrives, because onHttpSuccess uses its
 * views without null checks.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MessageListActivity;
import com.veltanex.yrt.feas.adapter.CommonHomeRvAdapter;
import com.veltanex.yrt.feas.adapter.HomeViewPageAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.HomePageEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.FixedSpeedScroller;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenDianFragment extends BaseHttpFragment {
    private View view;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private TextView tv_cygj;
    private ImageView replace_lunbo;
    private RecyclerView recyclerView1;
    private TextView tv_sjcx;
    private RecyclerView recyclerView2;
    private CommonHomeRvAdapter rvHomeAdapter1;
    private CommonHomeRvAdapter rvHomeAdapter2;
    private ImageView ivHomeMsg;
    private RelativeLayout head_rl;
    private RelativeLayout rlTitle;
    /**
     * Shared by the banner adapter and the auto-advance loop. It is refilled in place, so the
     * loop's wrap-around check sees the current banner count.
     */
    private List<HomePageEntity.Banners> imgList = new ArrayList<>();
    private int currentIndex = 0;
    private boolean isSpbfAvailable = true;
    /**
     * Null means no auto-advance loop is running; refreshViewPager creates it and onDestroyView
     * clears it.
     */
    private Handler viewHandler;
    /**
     * Both menu lists are the same objects handed to the adapters, which is why responses clear
     * and refill them instead of replacing them.
     */
    private List<HomePageEntity.Menus> homeBeanList1 = new ArrayList<>();
    private List<HomePageEntity.Menus> homeBeanList2 = new ArrayList<>();

    public MenDianFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        view = inflater.inflate(R.layout.fragment_men_dian, null);
        initView();
        return view;
    }

    public static MenDianFragment newInstance() {
        MenDianFragment fragment = new MenDianFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isAdded() && getActivity()!=null) {
            requestHomeData();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if(isAdded() && getActivity()!=null) {
            requestHomeData();
        }
    }

    @Override
    public void onDestroyView() {
        if(viewHandler != null) {
            // Removing pending messages stops the loop from touching the destroyed pager. Nulling
            // the handler lets the next refreshViewPager start a new loop for the new view.
            viewHandler.removeCallbacksAndMessages(null);
            viewHandler = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        showNodata();

        head_rl = view.findViewById(R.id.head_rl);
        RelativeLayout.LayoutParams headLp = (RelativeLayout.LayoutParams) head_rl.getLayoutParams();
        headLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Header height is dip2px(170) plus the action bar and status bar heights. For example,
        // 340 + 112 + 48 gives 500 px.
        headLp.height = UiUtils.dip2px(getActivity(), 170) + getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) + UiUtils.getStatusBarHeight(getActivity());
        head_rl.setLayoutParams(headLp);

        rlTitle = view.findViewById(R.id.home_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The title bar spans the action bar plus the status bar, so the header above stays
        // exactly dip2px(170) taller than it.
        lp.height = getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) + UiUtils.getStatusBarHeight(getActivity());
        rlTitle.setLayoutParams(lp);

        viewPager = view.findViewById(R.id.pager);
        indicator = view.findViewById(R.id.indicator);
        tv_cygj = view.findViewById(R.id.tv_cygj);
        replace_lunbo = view.findViewById(R.id.replace_lunbo);
        recyclerView1 = view.findViewById(R.id.recyclerview1);
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvHomeAdapter1 = new CommonHomeRvAdapter(getActivity(), getContext(), homeBeanList1);
        recyclerView1.setAdapter(rvHomeAdapter1);
        recyclerView1.setItemAnimator(null);
        tv_sjcx = view.findViewById(R.id.tv_sjcx);
        recyclerView2 = view.findViewById(R.id.recyclerview2);
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvHomeAdapter2 = new CommonHomeRvAdapter(getActivity(), getContext(), homeBeanList2);
        recyclerView2.setAdapter(rvHomeAdapter2);
        recyclerView2.setItemAnimator(null);
        // btRefresh is not declared in this class; its click reissues the same home request.
        btRefresh = (Button) view.findViewById(R.id.bt_nodata_refresh);
        btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHomeData();
            }
        });
        ivHomeMsg = view.findViewById(R.id.home_msg);
        // Stays hidden until a successful response with data picks the icon image.
        ivHomeMsg.setVisibility(View.GONE);
        ivHomeMsg.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            UiUtils.startActivity(getActivity(), intent);
        });
    }

    private void requestHomeData() {
        // The home request carries an empty parameter map and asks for the response as a
        // HomePageEntity.
        HashMap map = new HashMap<>();
        new RSAUploadTask(Protocol.ProtocolType.GET_HOMEDATA, map, HomePageEntity.class).execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);
        if(protocolType == Protocol.ProtocolType.GET_HOMEDATA) {
            HomePageEntity entity = (HomePageEntity) object;
            // Code "0" is the success case; any other code is passed with its message to
            // UiUtils.updateAndLogin.
            if(TextUtils.equals(entity.code, "0")) {
                if(entity.data == null) {
                    // With no data nothing on screen changes, so on a first load the message icon
                    // stays hidden.
                    return;
                }
                // adviceOrderIsRead equal to "0" selects the red icon; any other value, including
                // null, selects the plain one.
                if(TextUtils.equals("0", entity.data.adviceOrderIsRead)) {
                    ivHomeMsg.setImageResource(R.drawable.home_msg_red);
                } else {
                    ivHomeMsg.setImageResource(R.drawable.home_msg);
                }
                ivHomeMsg.setVisibility(View.VISIBLE);
                if(entity.data.banners==null || entity.data.banners.size()<=0) {
                    // With no banners, a static image stands in for the pager and indicator, and
                    // imgList keeps its previous contents.
                    replace_lunbo.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                } else {
                    replace_lunbo.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);

                    imgList.clear();
                    imgList.addAll(entity.data.banners);
                    // refreshViewPager starts the loop only on the first non-empty response, while
                    // refreshPromotion sets a new adapter on every one.
                    refreshViewPager(imgList);
                    refreshPromotion();
                }
                // Each list is cleared even when its section is absent, so a missing section
                // empties that grid and the checks below hide it.
                homeBeanList1.clear();
                if(entity.data.commonTools != null) {
                    homeBeanList1.addAll(entity.data.commonTools);
                }
                rvHomeAdapter1.notifyDataSetChanged();
                homeBeanList2.clear();
                if(entity.data.dataQuery != null) {
                    homeBeanList2.addAll(entity.data.dataQuery);
                }
                rvHomeAdapter2.notifyDataSetChanged();
                if(homeBeanList1!=null && homeBeanList1.size()>0) {
                    tv_cygj.setVisibility(View.VISIBLE);
                    recyclerView1.setVisibility(View.VISIBLE);
                } else {
                    tv_cygj.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.GONE);
                }
                if(homeBeanList2 != null && homeBeanList2.size()>0) {
                    tv_sjcx.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.VISIBLE);
                } else {
                    tv_sjcx.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.GONE);
                }
            } else {
                if(isAdded() && getActivity()!=null) {
                    UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                }
            }
        }
    }

    /**
     * The handler is created once per view, so later successes reuse the running loop instead of
     * stacking extra timers.
     */
    private void refreshViewPager(List<HomePageEntity.Banners> imgList) {
        if(viewHandler == null) {
            viewHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == 1){
                        if(viewPager == null) {
                            return;
                        }
                        // Starting from the pager's current item keeps manual swipes in effect.
                        // With 3 banners at item 2, the next index is 3, which equals the size and
                        // wraps to 0.
                        currentIndex = viewPager.getCurrentItem();
                        currentIndex += 1;
                        if(currentIndex == imgList.size()){
                            currentIndex = 0;
                        }
                        //修改viewpager滑动速度
                        setScrollerTime(300);
                        viewPager.setCurrentItem(currentIndex);
                        // The first tick comes 3000 ms after creation and each later one 5000 ms
                        // after the previous, until onDestroyView removes the pending message.
                        viewHandler.sendEmptyMessageDelayed(1, 5000);
                    }
                }
            };
            viewHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**刷新Viewpager上的数据*/
    private void refreshPromotion() {
        if(!isAdded() || getActivity()==null) {
            return;
        }
        HomeViewPageAdapter<HomePageEntity.Banners> adapter = new HomeViewPageAdapter<>(getActivity(), imgList);
        viewPager.setAdapter(adapter);
        // setViewPager needs the pager to already have an adapter, so this order matters.
        indicator.setViewPager(viewPager);
    }

    /**修改viewpage滚动时间**/
    private void setScrollerTime(int time){
        try {
            // Reaches ViewPager's private mScroller field by reflection. If the field is missing
            // or not accessible, the exception is printed and the current scroller stays.
            Field viewPagerField = ViewPager.class.getDeclaredField("mScroller");
            viewPagerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setTime(time);
            viewPagerField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
