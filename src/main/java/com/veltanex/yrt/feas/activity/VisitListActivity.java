/*
 * Shows two tabs of visit lists, the planned list and the full list, in a pager, and hands each
 * tab its data by posting VisitListEvent objects on the default EventBus. Loading always starts
 * with the tab-caption request; its success handler then requests the list for the tab that is
 * selected at that moment. Fragments send REFRESH or NET_WORK events back to reload with a new
 * keyword or page. The filter button fetches filter groups, keeps earlier selections and opens a
 * side dialog whose submit reloads page one. The map button fetches nearby customers and opens
 * VisitMapActivity with them.
 */
package com.veltanex.yrt.feas.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.VisitListSxListAdapter;
import com.veltanex.yrt.feas.fragment.AllVisitFragment;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.fragment.PlanVisitFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.FiltersEntity;
import com.veltanex.yrt.feas.network.response.MapDataEvent;
import com.veltanex.yrt.feas.network.response.VisitTabTextEntity;
import com.veltanex.yrt.feas.network.response.VisitlistEntity;
import com.veltanex.yrt.feas.tools.CustomViewPager;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitListEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisitListActivity extends BaseHttpFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Event keys read in onEventMainThread; fragments post them to ask for a reload.
	 */
	public static final String NET_WORK="VisitListActivity_Network";
	public static final String REFRESH="VisitListActivity_refresh";
	public static final String FROM_WHERE="fromWhere";

	private RadioButton rb1, rb2;
	private ImageView mRedlineIV;//二级导航指示线

	/**
	 * Static, so onDestroy clears it only when it still refers to this activity's own pager.
	 */
	public static CustomViewPager mViewPager;
	private MyPagerAdapter mPagerAdapter;

	private float currentX;//二级导航指示线,当前坐标
	private float preX;//二级导航指示线,上一次坐标
	private int SCREEN_WIDTH;//屏幕宽度

	/**
	 * Tab that is selected now, "plan" or "all"; requestListTypeStr copies it when a list request
	 * is sent, so the response is stored for the tab it was requested for even if the user
	 * switched tabs in between.
	 */
	private String listTypeStr="plan";
	private String requestListTypeStr="plan";
	private String runningIdStr="";
	private String visitLogId="";
	private String runningMsg="";
	/**
	 * Page size and page number sent as strings; REFRESH resets them to 10 and 1.
	 */
	private String psStr="10";
	private String pnStr="1";
	private String keyWord="";
	/**
	 * Empty means no filter; otherwise it holds the JSON-style object text built by the dialog's
	 * submit button.
	 */
	private String filterParamsStr="";

	private List<VisitlistEntity.Visit> planList;
	private List<VisitlistEntity.Visit> allList;
	/**
	 * oldFilters holds the groups last submitted or adopted, used to restore selections on the
	 * next fetch; newFilters is the list the dialog edits.
	 */
	private List<FiltersEntity.Filters> oldFilters;
	private List<FiltersEntity.Filters> newFilters;

	/**
	 * Blocks repeated filter requests from fast taps; cleared 300 ms after a filter response or at
	 * once on a filter request failure.
	 */
	private boolean isShowDialog;
	private RadioGroup rg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit_list);
		EventBus.getDefault().register(this);
		setActionBarTitle("业代拜访");
		setActionBarRightTwoBtnImg(R.drawable.sx, R.drawable.map);
		initView();
		requestNetWorkCount();
	}

	@Override
	protected void actionBarRightTwoBtn1Pressed() {
		super.actionBarRightTwoBtn1Pressed();
		if(!isShowDialog){
			isShowDialog=true;
			requestNetWorkFilters();
		}
	}

	@Override
	protected void actionBarRightTwoBtn2Pressed() {
		super.actionBarRightTwoBtn2Pressed();
		requestNetWorkByDistance();

	}


	/**
	 * Both handled keys restart the chain at the caption request, so the captions are refreshed
	 * before the list reloads; REFRESH also returns to page 1 with page size 10.
	 */
	@Subscribe
	public void onEventMainThread(VisitListEvent event)
	{
		switch (event.getKey()){
			case REFRESH:
				psStr="10";
				pnStr="1";
				keyWord=event.getKeyWord();
				requestNetWorkCount();
				break;
			case NET_WORK:
				keyWord=event.getKeyWord();
				if(TextUtils.equals(NET_WORK,event.getKey())){
					psStr=event.getPs();
					pnStr=event.getPn();
					requestNetWorkCount();
				}
				break;
			default:
				break;
		}
	}

	private void initView() {
		rg=(RadioGroup) findViewById(R.id.tab_rg_menu);
		rb1=(RadioButton) findViewById(R.id.tab_rb_1);
		rb2=(RadioButton) findViewById(R.id.tab_rb_2);
		mViewPager=(CustomViewPager) findViewById(R.id.pager);
		mRedlineIV=(ImageView) findViewById(R.id.tab_menu_red_line);
		// Checked before the change listener is attached further down, so this initial check
		// triggers no onCheckedChanged.
		rb1.setChecked(true);
		mPagerAdapter=new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setCurrentItem(0);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// getItem returns the cached fragment, which instantiateItem keeps pointing at the
				// fragment actually shown.
				mPagerAdapter.getItem(position).onFragmentSelected();
				if(position==0){
					preX=currentX;
					rb1.setChecked(true);
					currentX=0;
					listTypeStr="plan";

				}
				if(position==1){
					preX=currentX;
					rb2.setChecked(true);
					// The indicator is half the screen wide, so the second tab starts at half the
					// width: a 1080 px screen gives 540.
					currentX=1*SCREEN_WIDTH/2;
					listTypeStr="all";
				}
				TranslateAnimation animation=new TranslateAnimation(preX,currentX,0,0);
				// Fill-after leaves the line at its end position once the 300 ms slide is over.
				animation.setFillAfter(true);
				animation.setDuration(300);
				mRedlineIV.setAnimation(animation);
				// Pushes the cached list for the newly selected tab; it is null if that tab has
				// never loaded.
				sendData(planList,allList);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		rg.setOnCheckedChangeListener(this);
		// The indicator is sized to one tab, half of the screen width in pixels.
		DisplayMetrics dm=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		SCREEN_WIDTH=dm.widthPixels;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(SCREEN_WIDTH/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mRedlineIV.setLayoutParams(params);
		mRedlineIV.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.common_red));
	}

	public void requestNetWorkCount(){
		HashMap<String, String> params=new HashMap<String, String>();
		RSAUploadTask task=new RSAUploadTask(ProtocolType.GET_VISIT_TAB_TEXT,params,VisitTabTextEntity.class);
		setProgressShown(true);
		task.execute(new Void[0]);
	}

	/**
	 * Request parameters start from the entries UiUtils.jsonToMap gives for the filter text, then
	 * add paging, the raw filter text and the keyword; the "plan" tab is sent as visitListType
	 * "today".
	 */
	public void requestNetWorkVisitList(){
		Map<String, String> map;
		if(!TextUtils.isEmpty(filterParamsStr)){
			map= UiUtils.jsonToMap(filterParamsStr);
		}
		else{
			map=new HashMap<String, String>();
		}
		map.put("pageNo",pnStr);
		map.put("pageSize",psStr);
		map.put("filterParams",filterParamsStr);
		map.put("customerInfo",keyWord);
		requestListTypeStr=listTypeStr;
		if(TextUtils.equals("plan",listTypeStr)){
			map.put("visitListType","today");
		}
		else{
			map.put("visitListType","all");
		}
		RSAUploadTask task=new RSAUploadTask(ProtocolType.GET_TODAY_VISIT_PLAN,map,VisitlistEntity.class);
		setProgressShown(true);
		task.execute(new Void[0]);
	}

	public void requestNetWorkFilters(){
		HashMap<String, String> map=new HashMap<String, String>();
		RSAUploadTask task=new RSAUploadTask(ProtocolType.GET_FILTERS,map,FiltersEntity.class);
		setProgressShown(true);
		task.execute(new Void[0]);
	}

	public void requestNetWorkByDistance(){
		HashMap<String, String> params=new HashMap<String, String>();
		RSAUploadTask task=new RSAUploadTask(ProtocolType.GET_CUSTOMER_BY_DISTANCE,params,VisitlistEntity.class);
		setProgressShown(true);
		task.execute(new Void[0]);
	}

	@Override
	protected void onHttpSuccess(final ProtocolType protocolType, Object object) {
		super.onHttpSuccess(protocolType, object);

		// On a re-fetch, selections are carried over by position only when the group count and
		// each group's item count match; otherwise the new groups are adopted as they are. On the
		// first fetch oldFilters is empty, so nothing is copied. The dialog opens only when at
		// least one group comes back.
		if(protocolType.equals((ProtocolType.GET_FILTERS))){
			// Runs whatever the response code is, so a failed response also re-enables the filter
			// button.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isShowDialog=false;
				}
			},300);
			FiltersEntity visitEntity=(FiltersEntity)object;
			if(TextUtils.equals(visitEntity.code,"0")){
				newFilters=visitEntity.data;
				if(newFilters!=null&&newFilters.size()>0){
					if(oldFilters!=null&&oldFilters.size()>0){
						boolean isChange=false;
						if(newFilters.size()!=oldFilters.size()){
							isChange=true;
						}
						else{
							for(int i=0;i<newFilters.size();i++){
								if(newFilters.get(i).list.size()!=oldFilters.get(i).list.size()){
									isChange=true;
								}
							}
						}

						if(isChange){
							oldFilters=newFilters;
						}
						else{
							for(int j=0;j<newFilters.size();j++){
								for(int k=0;k<newFilters.get(j).list.size();k++){
									newFilters.get(j).list.get(k).isSelected=oldFilters.get(j).list.get(k).isSelected;
								}
							}
						}
					}
					sxOnClick();
				}
			}

			else{
				UiUtils.updateAndLogin(visitEntity.code,visitEntity.message,getActivity());
			}
		}

		if(protocolType.equals((ProtocolType.GET_VISIT_TAB_TEXT))){
			VisitTabTextEntity visitEntity=(VisitTabTextEntity)object;
			if(TextUtils.equals(visitEntity.code,"0")){
				if(visitEntity.data!=null){
					rb1.setText(String.format(getString(R.string.visit_today),visitEntity.data.tabTextLeft));
					// The right caption falls back to a fixed label when the server sends no text.
					rb2.setText(TextUtils.isEmpty(visitEntity.data.tabTextRight)?"客户清单":String.format(getString(R.string.visit_all),visitEntity.data.tabTextRight));
				}

			}
			else{
				UiUtils.updateAndLogin(visitEntity.code,visitEntity.message,getActivity());
			}
			// Called even when the caption request reports an error code, so the list still loads.
			requestNetWorkVisitList();
		}
		if(protocolType.equals((ProtocolType.GET_TODAY_VISIT_PLAN))){
			VisitlistEntity visitEntity=(VisitlistEntity)object;
			if(TextUtils.equals(visitEntity.code,"0")){

				if(visitEntity.data!=null){
					runningIdStr=visitEntity.data.runningId;
					visitLogId=visitEntity.data.visitId;
					runningMsg=visitEntity.data.runningMsg;
					// Uses the tab stored at request time, not the current one, to choose the
					// cache.
					if(TextUtils.equals("plan",requestListTypeStr)){
						planList=visitEntity.data.customerList;
					}
					else {
						allList=visitEntity.data.customerList;
					}
					sendData(planList,allList);
				}
				else{
					// A success code without data still notifies the current tab, with a null
					// list.
					sendData(null,null);
				}

			}
			else{
				UiUtils.updateAndLogin(visitEntity.code,visitEntity.message,getActivity());
			}
		}
		if(protocolType.equals((ProtocolType.GET_CUSTOMER_BY_DISTANCE))){
			VisitlistEntity visitEntity=(VisitlistEntity)object;
			if(TextUtils.equals(visitEntity.code,"0")){
				if(visitEntity.data!=null&&visitEntity.data.customerList!=null&&visitEntity.data.customerList.size()>0){
					Intent intent=new Intent(getActivity(),VisitMapActivity.class);
					// Posted sticky so VisitMapActivity can still receive the list after it
					// starts; the other values travel as extras.
					EventBus.getDefault().postSticky(new MapDataEvent(visitEntity.data.customerList));
					intent.putExtra("VisitMapActivity_ALL_STORE",visitEntity.data.total);
					intent.putExtra("VisitMapActivity_visitId",visitEntity.data.visitId);
					intent.putExtra("VisitMapActivity_runningId",visitEntity.data.runningId);
					intent.putExtra("VisitMapActivity_runningMsg",visitEntity.data.runningMsg);
					// The nearby count is the returned list size as a string: 7 customers gives
					// "7".
					intent.putExtra("VisitMapActivity_NEARBY_STORE",""+visitEntity.data.customerList.size());
					UiUtils.startActivity(getActivity(),intent);
				}
				else{
					UiUtils.showCrouton(getActivity(),visitEntity.message);
				}
			}
			else{
				UiUtils.updateAndLogin(visitEntity.code,visitEntity.message,getActivity());
			}
		}
	}

	@Override
	protected void onHttpFailure(String url, String params)
	{
		super.onHttpFailure(url, params);
		// Failures are matched by URL; a failed list request sends null lists so the current tab
		// is not left waiting.
		if(TextUtils.equals(Protocol.generateUrl(ProtocolType.GET_TODAY_VISIT_PLAN),url)){
			sendData(null,null);
		}
		if(TextUtils.equals(Protocol.generateUrl(ProtocolType.GET_FILTERS),url)){
			isShowDialog=false;
		}
	}

	/**
	 * Bottom-right dialog 80% of the screen wide and the full height minus the status bar: on a
	 * 1080x1920 screen with a 63 px status bar that is 864 by 1857. It is shown before its window
	 * is changed.
	 */
	private void sxOnClick(){
		AlertDialog dialog=new AlertDialog.Builder(getActivity(),R.style.style_dialog).create();
		dialog.show();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		final Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_visitlist_sx);
		window.setWindowAnimations(R.style.dialog_anim);
		window.setGravity(Gravity.BOTTOM| Gravity.RIGHT);
		Display display=getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
		layoutParams.width=(int)(display.getWidth()*0.8);//宽度
		layoutParams.height=display.getHeight()-UiUtils.getStatusBarHeight(getActivity());
		window.setAttributes(layoutParams);

		ListView listView=(ListView) dialog.findViewById(R.id.dialog_visitlist_sx_listview);
		final VisitListSxListAdapter adapter=new VisitListSxListAdapter(getActivity(),newFilters);
		listView.setAdapter(adapter);
		// One choice per group: the tapped item is toggled and all its siblings are cleared, so
		// tapping the selected item leaves the group with none.
		adapter.setItemClickListener(new VisitListSxListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int groupPosition, String groupTile, int childPosition, String childTile, String childValue, boolean isSelected) {
				if(isSelected){
					newFilters.get(groupPosition).list.get(childPosition).isSelected=false;
				}
				else{
					newFilters.get(groupPosition).list.get(childPosition).isSelected=true;
				}

				for(int k=0;k<newFilters.get(groupPosition).list.size();k++ ){
					if(k!=childPosition){
						newFilters.get(groupPosition).list.get(k).isSelected=false;
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		TextView resetTV=(TextView) dialog.findViewById(R.id.my_visit_list_reset);
		// Only clears selections in the dialog; nothing is requested until submit.
		resetTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int j=0;j<newFilters.size();j++){
					for(int k=0;k<newFilters.get(j).list.size();k++){
						newFilters.get(j).list.get(k).isSelected=false;
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		TextView submitTV=(TextView) dialog.findViewById(R.id.my_visit_list_submit);
		// Builds one "name":"values" entry per group with any selection, joining the selected data
		// values with commas. Example: group area with values 1 and 3 selected gives dataString
		// "1,3,", trimmed to "1,3", and the final text {"area":"1,3"}. With no selection anywhere
		// the text stays empty and no filter is sent.
		submitTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields now hold the same list, so later dialog edits also change
				// oldFilters.
				oldFilters=newFilters;

				filterParamsStr="";
				for(int j=0;j<newFilters.size();j++){
					String dataString="";
					for(int k=0;k<newFilters.get(j).list.size();k++){
						if(newFilters.get(j).list.get(k).isSelected){
							dataString+=newFilters.get(j).list.get(k).data+",";
						}
					}
					if(!TextUtils.isEmpty(dataString)){
						filterParamsStr+="\""+newFilters.get(j).name+"\":\""+dataString.substring(0,dataString.length()-1)+"\",";
					}
					Log.d("filterParams:   ",filterParamsStr);
				}
				if(!TextUtils.isEmpty(filterParamsStr)){
					filterParamsStr="{"+filterParamsStr.substring(0,filterParamsStr.length()-1)+"}";
					Log.d("filterParams:   ",filterParamsStr);
				}
				// A new filter starts again at page 1 but keeps the current page size.
				pnStr="1";
				requestNetWorkVisitList();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Decides by the current tab and sends only that tab's list; the "all" event also carries the
	 * page size and page number.
	 */
	private void sendData(List<VisitlistEntity.Visit> planList,List<VisitlistEntity.Visit> allList){
		if(TextUtils.equals("plan",listTypeStr)){
			EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_GetData",runningIdStr,visitLogId,runningMsg,planList,"","","","",""));
		}
		else{
			EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_GetData",runningIdStr,visitLogId,runningMsg,allList,psStr,pnStr,"","",""));
		}

	}

	/**
	 * Sets the same state as onPageSelected, so a tab tap and a swipe leave listTypeStr, the
	 * indicator and the delivered list alike.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId)
		{
		case R.id.tab_rb_1:
			preX=currentX;
			mViewPager.setCurrentItem(0);
			currentX=0;
			listTypeStr="plan";
			break;

		case R.id.tab_rb_2:
			preX=currentX;
			mViewPager.setCurrentItem(1);
			currentX=1*SCREEN_WIDTH/2;
			listTypeStr="all";
			break;

		}
		TranslateAnimation animation=new TranslateAnimation(preX,currentX,0,0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		mRedlineIV.setAnimation(animation);
		sendData(planList,allList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistered here to match the registration in onCreate.
		EventBus.getDefault().unregister(this);
		if(mViewPager==findViewById(R.id.pager)){
			mViewPager=null;
		}
	}

	/**
	 * Keeps both fragments in fields; instantiateItem replaces them with whatever the
	 * FragmentManager returns, so after a state restore they refer to the restored fragments and
	 * not to new ones created by getItem.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter
	{
		PlanVisitFragment tab1Fragement;
		AllVisitFragment tab2Fragement;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseFragment getItem(int position) {

			if(position==0)
			{
				if(tab1Fragement==null){
					tab1Fragement=new PlanVisitFragment();
					return tab1Fragement;
				}
				return tab1Fragement;
			}
			else {

				if(tab2Fragement==null){
					tab2Fragement=new AllVisitFragment();
					return tab2Fragement;
				}
				return tab2Fragement;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item=super.instantiateItem(container, position);
			if(position==0){
				tab1Fragement=(PlanVisitFragment)item;
			}
			else{
				tab2Fragement=(AllVisitFragment)item;
			}
			return item;
		}

		@Override
		public int getCount() {
			// Fixed at two pages: the plan tab at position 0 and the all tab at any other
			// position.
			return 2;
		}
	}


}
