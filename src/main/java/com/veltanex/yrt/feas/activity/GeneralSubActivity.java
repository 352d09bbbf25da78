/*
 * Hosts one fragment, chosen at launch by a class name in the intent extras, and adapts the action
 * bar's right-hand text or image button to that fragment. onCreate reads the title and class name,
 * sets up the right-hand control, then creates the fragment with all intent extras as its
 * arguments. When the right control is pressed, actionBarRightBtnPressed checks the same class
 * name again and acts on it. It may open a related screen, reopen this activity with another
 * fragment, show a payment-type picker whose choice is broadcast on EventBus, or pop up a
 * three-item menu. The static isClickBack flag is shared by every instance and can block back
 * navigation.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.fragment.AgoOrderMainFragment;
import com.veltanex.yrt.feas.fragment.CusListFragment;
import com.veltanex.yrt.feas.fragment.CusListSuggestOrderFragment;
import com.veltanex.yrt.feas.fragment.HuoPanFragment;
import com.veltanex.yrt.feas.fragment.HuoPanProductSubmitOrderFragment;
import com.veltanex.yrt.feas.fragment.OrderMainFragment;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.fragment.VisitDetailFragment;
import com.veltanex.yrt.feas.help.TextChangeEvent;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeneralSubActivity extends BaseFragmentActivity {
    /**
     * Intent extra holding the fully qualified fragment class name. It is compared with
     * Class.getName() in both onCreate and actionBarRightBtnPressed and passed to
     * Fragment.instantiate, so a simple class name would match no branch.
     */
    public static final String KEY_CLASS_NAME = "key_class";
    public static final String KEY_ACTIVITY_TITLE = "key_title";
    /**
     * Static, so one value is shared by all instances of this activity; while it is false,
     * onBackPressed neither finishes nor animates.
     */
    public static boolean isClickBack = true;

    public static final String KEY_VISIBLE_TYPE = "visible_type";

    public static final int REQ_LOGIN = 102;

    private LinearLayout rightLayout;
    private TextView rightTextView;

    /**
     * Kept INVISIBLE rather than GONE so it stays laid out; showHuoPanPop uses it as the anchor
     * for its popup.
     */
    private LinearLayout action_bar_right_dayweekmonth_text_layout;



    private String mTitle;
    private String mClassName;
    private String mRightTitle;


    /**
     * Labels for the payment-type picker, filled only when hosting OrderMainFragment; index 0 is
     * the initial right-hand text.
     */
    private List<String> zfztList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_sub1);

        action_bar_right_dayweekmonth_text_layout = (LinearLayout) findViewById(R.id.action_bar_right_dayweekmonth_text_layout);
        action_bar_right_dayweekmonth_text_layout.setVisibility(View.INVISIBLE);
        rightLayout = (LinearLayout) findViewById(R.id.action_bar_right_text_layout);
        rightTextView = (TextView) findViewById(R.id.action_bar_right_text);


        mTitle = getIntent().getStringExtra(KEY_ACTIVITY_TITLE);
        mClassName = getIntent().getStringExtra(KEY_CLASS_NAME);

        // With no class name the right control is hidden, and changeFragment later returns without
        // adding any fragment.
        if (!TextUtils.isEmpty(mClassName)) {
            // Nothing is set here, yet the press handler still opens BindLinesActivity for
            // ProductFragmentNew whenever the right control is pressed.
            if (TextUtils.equals(mClassName, ProductFragmentNew.class.getName())) {

            } else if (TextUtils.equals(mClassName, CusListSuggestOrderFragment.class.getName())) {
                setActionBarRightText("历史建议订单");
            } else if (TextUtils.equals(mClassName, AgoOrderMainFragment.class.getName())) {
                setActionBarRightBtnImg(R.drawable.search);
            } else if (TextUtils.equals(mClassName, OrderMainFragment.class.getName())) {
                // Payment-type filter; the lists map these labels to paymentTypes.
                zfztList.add("全部");
                zfztList.add("在线支付");
                zfztList.add("货到付款");
                setActionBarRightText(zfztList.get(0));
            } else if (TextUtils.equals(mClassName, CusListFragment.class.getName())) {
                // A non-empty CusListFragment_JYDD extra turns the right text into a history link;
                // the press handler tests the same extra, so the two checks must stay in step.
                String JYDD = getActivity().getIntent().getStringExtra("CusListFragment_JYDD");
                if (!TextUtils.isEmpty(JYDD)) {
                    setActionBarRightText("历史建议订单");
                } else {
                    // Without that extra, a title equal to this exact string makes
                    // hideActionBarTitle reset the content container's margins to zero.
                    if (TextUtils.equals("选择客户", getIntent().getStringExtra(KEY_ACTIVITY_TITLE))) {
                        hideActionBarTitle();
                    }
                }
            } else if (TextUtils.equals(mClassName, VisitDetailFragment.class.getName())) {
                setActionBarRightBtnImg(R.drawable.detail_bj);
            } else if (TextUtils.equals(mClassName, HuoPanProductSubmitOrderFragment.class.getName())) {
                setActionBarRightBtnImg(R.drawable.exec_report_jia);
            }

        } else {
            rightLayout.setVisibility(View.GONE);
        }

        // Every intent extra, including the title and class-name keys, becomes an argument of the
        // new fragment.
        changeFragment(getIntent().getExtras(), mClassName);
        setActionBarTitle(mTitle);
    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();

        // Same class-name dispatch as onCreate; a hosted class with no branch here does nothing
        // beyond the base behaviour on press.
        if (TextUtils.equals(mClassName, ProductFragmentNew.class.getName())) {
            Intent intent = new Intent(getActivity(), BindLinesActivity.class);
            intent.putExtra("storeId", getActivity().getIntent().getStringExtra("product_store_id"));
            UiUtils.startActivity(getActivity(), intent);
        }else if (TextUtils.equals(mClassName, CusListSuggestOrderFragment.class.getName())) {
            // onCreate sets the right text whatever this extra holds, but only a visible_type of
            // right_visible makes a press open the history screen.
            if(TextUtils.equals("right_visible",getIntent().getStringExtra(KEY_VISIBLE_TYPE))){
                Intent intent = new Intent(getActivity(), HistorySuggestOrderActivity.class);
                UiUtils.startActivity(getActivity(), intent);
            }

        } else if (TextUtils.equals(mClassName, AgoOrderMainFragment.class.getName())) {
            startActivity(new Intent(getActivity(), AgoOrderMainSearchActivity.class));
        } else if (TextUtils.equals(mClassName, OrderMainFragment.class.getName())) {

            // The picked label replaces the right text and is posted as a TextChangeEvent on the
            // default EventBus for subscribers to act on. For example, picking index 2 shows 货到付款
            // and posts that same string.
            DateUtils.alertBottomWheelOption(getActivity(), (ArrayList) zfztList, (v, options1) -> {
                String storeName = zfztList.get(options1);
                setActionBarRightText(storeName);
                EventBus.getDefault().post(new TextChangeEvent(storeName));
            }, 0);


        } else if (TextUtils.equals(mClassName, CusListFragment.class.getName())) {
            String JYDD = getActivity().getIntent().getStringExtra("CusListFragment_JYDD");
            if (!TextUtils.isEmpty(JYDD)) {
                Intent intent = new Intent(getActivity(), HistorySuggestOrderActivity.class);
                UiUtils.startActivity(getActivity(), intent);
            }
        } else if (TextUtils.equals(mClassName, VisitDetailFragment.class.getName())) {
            // Opens another instance of this activity hosting AddCustomerFragment in edit mode.
            // The edit flag is passed as the string true, and the store code is copied from this
            // intent's storeCode extra.
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, "修改客户");
            intent.putExtra(GeneralSubActivity.KEY_CLASS_NAME, AddCustomerFragment.class.getName());
            intent.putExtra("AddCustomerFragmentFROM_EDIT","true");
            intent.putExtra("AddCustomerFragmentLSTORE_CODE", getActivity().getIntent().getStringExtra("storeCode"));
            UiUtils.startActivity(getActivity(), intent);
        } else if (TextUtils.equals(mClassName, HuoPanProductSubmitOrderFragment.class.getName())) {
            // The invisible layout serves only as the popup's anchor.
            showHuoPanPop(action_bar_right_dayweekmonth_text_layout);
        }
    }


    /**
     * 显示货盘操作菜单
     */
    private void showHuoPanPop(LinearLayout view) {

        // List order must match the switch cases below: positions 0, 1 and 2 correspond to these
        // three labels in turn.
        List<String> modleList = new ArrayList<>();
        modleList.add("修改门店货盘");
        modleList.add("新增商品记录");
        modleList.add("货盘拍照");

        SpinerPopWindow mSortSpinerPopWindow = new SpinerPopWindow(getActivity());
        mSortSpinerPopWindow.setItemListener(position -> {
            switch (position) {

                case 0:
                    // Reopens this activity hosting HuoPanFragment and forwards the four
                    // HuoPanFragment_ extras from the current intent; any absent extra is
                    // forwarded as null.
                    Intent gengGaiIntent = new Intent(getActivity(), GeneralSubActivity.class);
                    gengGaiIntent.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, "修改门店货盘");
                    gengGaiIntent.putExtra(GeneralSubActivity.KEY_CLASS_NAME, HuoPanFragment.class.getName());
                    gengGaiIntent.putExtra("HuoPanFragment_STORE_CODE", getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
                    gengGaiIntent.putExtra("HuoPanFragment_STORE_NAME", getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_NAME"));
                    gengGaiIntent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", getActivity().getIntent().getStringExtra("HuoPanFragment_PLATFORM_CHANNEL"));

                    gengGaiIntent.putExtra("HuoPanFragment_OPT_TYPE", getActivity().getIntent().getStringExtra("HuoPanFragment_OPT_TYPE"));

                    UiUtils.startActivity(getActivity(), gengGaiIntent);
                    break;
                case 1:
                    Intent productIntent = new Intent(getActivity(), HuoPanNewProductogActivity.class);
                    productIntent.putExtra("HuoPanFragment_STORE_CODE", getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
                    productIntent.putExtra("HuoPanFragment_STORE_NAME", getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_NAME"));

                    productIntent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", getActivity().getIntent().getStringExtra("HuoPanFragment_PLATFORM_CHANNEL"));
                    productIntent.putExtra("HuoPanFragment_OPT_TYPE", getActivity().getIntent().getStringExtra("HuoPanFragment_OPT_TYPE"));

                    UiUtils.startActivity(getActivity(), productIntent);
                    break;
                case 2:
                    // Only the store code and name are forwarded here, unlike the other two cases.
                    Intent fragementEventIntent = new Intent(getActivity(), HuoPanPhotoActivity.class);
                    fragementEventIntent.putExtra("HuoPanFragment_STORE_CODE", getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
                    fragementEventIntent.putExtra("HuoPanFragment_STORE_NAME", getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_NAME"));
                    UiUtils.startActivity(getActivity(), fragementEventIntent);


                    break;
            }
        });
        mSortSpinerPopWindow.refreshData(modleList, 0);
        UiUtils.showSpinWindow(mSortSpinerPopWindow, view, view, modleList.size());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so the analytics library can track when
        // this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // When the shared flag is false the press is swallowed entirely.
        if (isClickBack) {

            super.onBackPressed();
            // Runs after super.onBackPressed has started finishing the activity, so the exit uses
            // these slide animations instead of the default ones.
            overridePendingTransition(R.anim.back_from_left,
                    R.anim.back_to_right);
        }
    }

    protected void hideActionBarTitle() {
        FrameLayout tabbar_layout = findViewById(R.id.tabbar_layout);

        FrameLayout content_fragment = findViewById(R.id.content_fragment);
        // The new params keep the container's width and height, and all four margins are then set
        // to zero.
        RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(content_fragment.getLayoutParams());
        lpd.setMargins(0, 0, 0, 0);
        content_fragment.setLayoutParams(lpd);
    }

    private void changeFragment(Bundle bundle, String className) {
        // Missing extras or an empty class name means no fragment is added.
        if (bundle == null || TextUtils.isEmpty(className)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Builds a new instance by reflection from the class name with the bundle as its
        // arguments; a name that is not a loadable Fragment subclass makes this throw.
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        if (!fragment.isAdded()) {
            ft.replace(R.id.content_fragment, fragment);
            // Runs on every onCreate, including recreation, so it replaces any fragment restored
            // into the container. Allowing state loss avoids an exception if state has already
            // been saved.
            ft.commitAllowingStateLoss();
        }
    }

}
