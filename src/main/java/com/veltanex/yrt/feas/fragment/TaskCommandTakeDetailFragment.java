/*
 * Shows one task or notice fetched by the task id in the host activity's intent, and for DZX or
 * YBH tasks lets the user attach photos and submit them with a remark. onViewCreated requests the
 * detail, onHttpSuccess hands the GET_JOB_DETAIL reply to initData, and initData fills the views
 * and wires the photo grid. A photo travels from takePic to the camera, then onActivityResult,
 * getWhichPic, requestUpPicNetwork and the APIUPLOAD branch, which stores the server path in the
 * tapped slot. takePicList, optiohGvPosition, cameraPhtotPath, filePath and commonBitmap carry the
 * latest capture across these callbacks. Submit joins the stored paths and posts YD_TASK_COMMIT,
 * whose reply closes the activity and posts refresh events.
 */
package com.veltanex.yrt.feas.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.TaskCommandTakePicGvAdapter;
import com.veltanex.yrt.feas.adapter.TaskCommandTakePicLvAdapter;
import com.veltanex.yrt.feas.adapter.TaskPicExampleGvAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity.TakePic;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.RedDotRefreshEvent;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.AbstractSpinerAdapter;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 具体任务下达 - 具体拍照（代办任务详情）
 * 
 */
public class TaskCommandTakeDetailFragment extends BaseHttpFragment
{
	/**
	 * Intent extra key holding the task id, read by both the detail request and the submit
	 * request.
	 */
	public static final String TASK_ID = "TaskCommandTakePicFragmentTaskId";
	/**
	 * Intent extra key copied into status; the values DZX and YBH enable the photo section and
	 * pick which refresh event is posted after submit.
	 */
	public static final String STATUS = "TaskCommandTakePicFragmentTask_status";
	/**
	 * Intent extra key whose value "NOTICE" puts the screen in notice mode, changing titles and
	 * hiding the photo section.
	 */
	public static final String TASK_STATUS = "TaskCommandTakePicFragmentTaskStatus";
	
	private View view;//视图
	private LinearLayout layout;//地址
	private TextView tvTaskDetail;//任务详情
	private TextView tvTaskRead;//已读
	private TextView tvTaskUnread;//未读
	private TextView tvAddress;//客户地址
	private TextView tvTaskTitle;//任务主题
	private TextView tvPublisher;//发布人
	private TextView tvExecUser;//执行人
	private TextView tvReleaseTime;//任务发布时间
	private TextView tvEndTime;//任务结束时间
	private TextView tvTaskDes;//任务描述
	private TextView tvTaskPic;//任务照片
	private GridView imgTaskPicExample;//任务照片示例
	private View listViewLine;
	private ListView listView;//执行人反馈列表
	private View taskTodoLine;
	private GridView gridView;//任务照片
	private TaskCommandTakePicGvAdapter gvAdapter;
	private EditText etRemark;//拍照备注
	private TextView tvSubmit;//任务提交按钮
	private DisplayImageOptions optionsThumbNail;// 小图显示
	private LinearLayout llTaskRedeUnread;//已读未读布局
	private TextView tvTaskStatus;//任务状态
	private LinearLayout llBigPhoto;// 大照片父级
	private ImageView imgBigPhoto;// 大照片
	private LinearLayout llTaskTodo;//代办任务布局
	private LinearLayout llTaskPicExample;//任务照片示例父级布局

	/**
	 * Read once in initView and only compared against "DZX" and "YBH".
	 */
	private String status; //任务状态
	/** 相机拍照的相片路径 */
	private String cameraPhtotPath;
	/**
	 * Directory prefix (the app files dir plus a slash) set in getWhichPic for the compressed
	 * copy.
	 */
	private String phtotPath;
	/**
	 * Compressed file handed to the upload request.
	 */
	private File file;
	/**
	 * Path of the compressed copy, deleted once the upload returns a server path.
	 */
	private String filePath;// 保存图片路径
	/**
	 * Bitmap of the latest capture, put into the grid slot as its preview when the upload
	 * succeeds.
	 */
	private Bitmap commonBitmap;
	/**
	 * Grid model: a slot with a non-empty picPath holds an uploaded photo, and a slot with an
	 * empty picPath is the "take photo" placeholder; addEmptyData keeps the list at no more than
	 * nine entries.
	 */
	private List<TakePic> takePicList = new ArrayList<TakePic>();
	/**
	 * Index of the grid slot last tapped for a photo; the upload result is written into that slot.
	 */
	private int optiohGvPosition;

	/**
	 * Map coordinates copied in initData so the address click listener can open Gaode (glat/glon)
	 * or Baidu (blat/blon) later.
	 */
	private String tempLat,tempLon,tempBDLat,tempBDLon,tempAddress;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_task_command_take_detail, null);
		// When the fragment is not attached, initView is skipped and all view fields stay null.
		if (isAdded() == false || getActivity() == null)
		{
			return view;
		}

		initView();
		return view;
	}
	
	@Override
	public void onViewCreated(View view2, Bundle savedInstanceState) {
		super.onViewCreated(view2, savedInstanceState);
		// Same guard as onCreateView, so the request never runs on a view whose fields were not
		// bound.
		if (isAdded() == false || getActivity() == null)
		{
			return;
		}
		// The reply arrives in onHttpSuccess as GET_JOB_DETAIL and drives initData.
		requestNetworkTaskDetail(true);
	}

	private void initView()
	{
		// Status comes from the activity's intent, not from fragment arguments.
		status = getActivity().getIntent().getStringExtra(STATUS);
		layout = (LinearLayout) view.findViewById(R.id.task_info_detail_address_view);
		tvTaskStatus = (TextView) view.findViewById(R.id.fragment_task_command_take_pic_detail_task_info_status);
		tvTaskDetail = (TextView) view.findViewById(R.id.task_info_detail_task_detail);
		llTaskRedeUnread = (LinearLayout) view.findViewById(R.id.task_info_detail_task_rede_unread_layout);
		tvTaskRead = (TextView) view.findViewById(R.id.task_info_detail_task_rede);
		tvTaskUnread = (TextView) view.findViewById(R.id.task_info_detail_task_unrede);
		tvAddress = (TextView) view.findViewById(R.id.task_info_detail_address);
		tvTaskTitle = (TextView) view.findViewById(R.id.task_info_detail_task_title);
		tvPublisher = (TextView) view.findViewById(R.id.task_info_detail_publisher);
		tvExecUser = (TextView) view.findViewById(R.id.task_info_detail_execUser);
		tvReleaseTime = (TextView) view.findViewById(R.id.task_info_detail_releass_time);
		tvEndTime = (TextView) view.findViewById(R.id.task_info_detail_end_time);
		tvTaskDes = (TextView) view.findViewById(R.id.task_info_detail_task_des);
		llTaskPicExample = (LinearLayout) view.findViewById(R.id.task_info_detail_task_pic_example_layout);
		tvTaskPic = (TextView) view.findViewById(R.id.task_info_detail_task_pic_example_tv);
		imgTaskPicExample = (GridView) view.findViewById(R.id.task_info_detail_task_pic_example);
		listViewLine = (View) view.findViewById(R.id.task_execute_detail_lv_line);
		listView = (ListView) view.findViewById(R.id.task_execute_detail_lv);
		taskTodoLine = (View) view.findViewById(R.id.fragment_task_command_take_pic_detail_task_todo_line);
		llTaskTodo = (LinearLayout) view.findViewById(R.id.fragment_task_command_take_pic_detail_task_todo);
		gridView = (GridView) view.findViewById(R.id.task_todo_gv);
		etRemark = (EditText) view.findViewById(R.id.task_todo_remark);
		tvSubmit = (TextView) view.findViewById(R.id.fragment_task_command_take_pic_detail_submit);
		// 显示图片设置
		optionsThumbNail = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_picture)
				.showImageForEmptyUri(R.drawable.default_picture)
				.showImageOnFail(R.drawable.default_picture)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();


		//显示大照片
		llBigPhoto = (LinearLayout) view.findViewById(R.id.fragment_big_pic_layout);
		// Tapping the enlarged-photo overlay hides it again; the three showBigPhoto handlers make
		// it visible.
		llBigPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llBigPhoto.setVisibility(View.GONE);
			}
		});
		imgBigPhoto = (ImageView) view.findViewById(R.id.fragment_big_pic);

	}

	// 图片上传网络接口
	private void requestUpPicNetwork(File file)
	{
		// The user id from preferences is sent as targetId, and the file goes under the key
		// "targetFieldName".
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
		mapParam.put("targetFieldName", "task");

		Map<String, File> mapFile = new HashMap<String, File>();
		mapFile.put("targetFieldName", file);

		// Upload URL is the stored file server base plus "/" plus the APIUPLOAD name.
		String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/"
				+ Protocol.ProtocolType.APIUPLOAD.toString();

		// 上传图片
		UploadTask task = new UploadTask(url, mapParam, mapFile, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD,
				TaskCommandDetailEntity.class);
		// The reply comes back to onHttpSuccess under APIUPLOAD.
		setProgressShown(true);
		task.execute();
	}


	/**
	 * 任务详情
	 */
	private void requestNetworkTaskDetail(boolean isProgressShow)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// If the intent lacks the extra, a null taskId is sent.
		params.put("taskId", getActivity().getIntent().getStringExtra(TASK_ID));
		RSAUploadTask task = new RSAUploadTask(ProtocolType.GET_JOB_DETAIL, params, TaskCommandDetailEntity.class);
		task.execute();
		setProgressShown(isProgressShow);
	}

	/**
	 * 任务提交
	 */
	private void requestNetworkTaskYdSubmit(String path)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("taskId", getActivity().getIntent().getStringExtra(TASK_ID));
		// Remark is trimmed; taskImages is the comma-joined list of uploaded server paths built by
		// the submit handler.
		params.put("remark", etRemark.getText().toString().trim());
		params.put("taskImages", path);
		RSAUploadTask task = new RSAUploadTask(ProtocolType.YD_TASK_COMMIT, params, TaskCommandDetailEntity.class);
		task.execute();
		setProgressShown(true);
	}


	@Override
	protected void onHttpSuccess(ProtocolType type, Object result)
	{
		super.onHttpSuccess(type, result);
		if (type == ProtocolType.GET_JOB_DETAIL)
		{
			TaskCommandDetailEntity entity = (TaskCommandDetailEntity) result;
			// Only success "1" with non-null data fills the screen; any other code goes to
			// updateAndLogin with the server message.
			if (TextUtils.equals(entity.success, "1"))
			{
				if (entity.data != null)
				{
					initData(entity.data);
				}
			}
			else
			{
				UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
			}
		}

		if (type.equals(Protocol.ProtocolType.APIUPLOAD))
		{
			BaseEntity entity = null;
			entity = (BaseEntity) result;
			// A non-empty path means the server stored the image. Example: list [placeholder],
			// slot 0 tapped; on success slot 0 gets the bitmap and path, the local copy is
			// deleted, and addEmptyData appends a new placeholder, giving [photo, placeholder].
			if (!TextUtils.isEmpty(entity.path))
			{
				takePicList.get(optiohGvPosition).bitmap = commonBitmap;
				takePicList.get(optiohGvPosition).picPath = entity.path;
				UiUtils.delectpath(filePath);
				addEmptyData();
				gvAdapter.notifyDataSetChanged();
			}
			else
			{
				UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
			}
		}
		// After success the activity is closed, and a refresh string is posted to the list
		// matching status, with the WWC list as the fallback, plus a red-dot refresh.
		if (type == ProtocolType.YD_TASK_COMMIT)
		{
			TaskCommandDetailEntity entity = (TaskCommandDetailEntity) result;
			if (TextUtils.equals(entity.success, "1"))
			{
				UiUtils.showCrouton(getActivity(), entity.message);
				getActivity().finish();
				if (TextUtils.equals("DZX",status)) {
					EventBus.getDefault().post("TaskCommandReceiveDzxFragmentRefresh");
				}else if (TextUtils.equals("YBH",status)) {
					EventBus.getDefault().post("TaskCommandReceiveYbhFragmentRefresh");
				}else{
					EventBus.getDefault().post("TaskCommandReceiveWwcFragmentRefresh");
				}
				EventBus.getDefault().post(new RedDotRefreshEvent(RedDotRefreshEvent.REFRESH));
			}
			else
			{
				UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
			}
		}

	}

	/**
	 * 初始化 显示详情
	 */
	private void initData(final TaskCommandDetailEntity.TaskCommandDetail result) {
		if (result.taskInfo != null) {
			//通知和其他
			if (TextUtils.equals("NOTICE",getActivity().getIntent().getStringExtra(TASK_STATUS))) {
				tvTaskDetail.setText("通知详情");
				tvTaskStatus.setVisibility(View.GONE);
				EventBus.getDefault().post("TaskCommandReceiveDzxFragmentRefresh");
				EventBus.getDefault().post(new RedDotRefreshEvent(RedDotRefreshEvent.REFRESH));
			}else{
				tvTaskDetail.setText("任务详情");
				tvTaskStatus.setVisibility(View.VISIBLE);
				tvTaskStatus.setText(result.taskInfo.statusText);
			}
			// Read and unread counts are hidden for every task type.
			llTaskRedeUnread.setVisibility(View.GONE);
			//地址
			if (!TextUtils.isEmpty(result.taskInfo.address)) {
				tvAddress.setVisibility(View.VISIBLE);
				// The detail address is appended in parentheses only when present, e.g.
				// "客户地址：A(B)".
				tvAddress.setText("客户地址："+result.taskInfo.address+(TextUtils.isEmpty(result.taskInfo.addressDetail) ?"":"("+result.taskInfo.addressDetail+")"));
				tempLat = result.taskInfo.glat; tempLon = result.taskInfo.glon;//高德坐标
				tempBDLat = result.taskInfo.blat; tempBDLon = result.taskInfo.blon;//百度坐标
				tempAddress = result.taskInfo.address;
				D.logd("百度地图坐标：lat/lon="+result.taskInfo.blat+","+result.taskInfo.blon);
				D.logd("地图坐标：lat/lon="+result.taskInfo.glat+","+result.taskInfo.glon);
				tvAddress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// openMaps returns 0 to offer both apps, 1 for Gaode and 2 for Baidu; any
						// other value does nothing.
						int mapChoice = UiUtils.openMaps(getActivity(), "", "");
						switch (mapChoice) {
							case 0://弹出选择框：高德，百度
								final List<String> selectList = new ArrayList<String>();
								selectList.add("高德地图");
								selectList.add("百度地图");
								final SpinerPopWindow spinerPopWindow = new SpinerPopWindow(getActivity());
								spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
									@Override
									public void onItemClick(int pos) {
										// Positions match the order of selectList: 0 is Gaode, 1
										// is Baidu.
										switch (pos) {
											case 0:
												UiUtils.invokingGD(getActivity(),tempLat,tempLon,tempAddress);
												break;

											case 1:
												UiUtils.invokingBD(getActivity(),tempBDLat,tempBDLon);
												break;
										}
									}
								});
								spinerPopWindow.refreshData(selectList, 0);
								// The chooser is anchored to the address layout and sized by the
								// two entries.
								UiUtils.showSpinWindow(spinerPopWindow,layout,layout,selectList.size());
								break;
							case 2://开启百度地图
								UiUtils.invokingBD(getActivity(),tempBDLat,tempBDLon);
								break;
							case 1://开启高德地图
								UiUtils.invokingGD(getActivity(),tempLat,tempLon,tempAddress);
								break;
						}
					}
				});
			}else {
				tvAddress.setVisibility(View.GONE);
			}
			//主题
			if (!TextUtils.isEmpty(result.taskInfo.taskTheme)) {
				tvTaskTitle.setText(result.taskInfo.taskTheme);
				tvTaskTitle.setVisibility(View.VISIBLE);
			}else {
				tvTaskTitle.setVisibility(View.GONE);
			}
			//发布人
			if (!TextUtils.isEmpty(result.taskInfo.releaseName)) {
				tvPublisher.setText(result.taskInfo.releaseName);
				tvPublisher.setVisibility(View.VISIBLE);
			}else {
				tvPublisher.setVisibility(View.GONE);
			}
			//执行人
			if (!TextUtils.isEmpty(result.taskInfo.execUserName)) {
				tvExecUser.setText(result.taskInfo.execUserName);
				tvExecUser.setVisibility(View.VISIBLE);
			}else {
				tvExecUser.setVisibility(View.GONE);
			}
			//发布时间
			if (!TextUtils.isEmpty(result.taskInfo.startDate)) {
				tvReleaseTime.setText(result.taskInfo.startDate);
				tvReleaseTime.setVisibility(View.VISIBLE);
			}else {
				tvReleaseTime.setVisibility(View.GONE);
			}
			//结束时间
			if (!TextUtils.isEmpty(result.taskInfo.endDate)) {
				tvEndTime.setText(result.taskInfo.endDate);
				tvEndTime.setVisibility(View.VISIBLE);
			}else {
				tvEndTime.setVisibility(View.GONE);
			}
			//任务描述
			if (!TextUtils.isEmpty(result.taskInfo.taskDesc)) {
				tvTaskDes.setText(result.taskInfo.taskDesc);
				tvTaskDes.setVisibility(View.VISIBLE);
			}else {
				tvTaskDes.setVisibility(View.GONE);
			}
			// Photo thumbnails are shown only when the list is non-empty; the label text depends
			// on notice mode.
			if (result.taskInfo.taskPhotoPathList != null && result.taskInfo.taskPhotoPathList.size()>0) {
				llTaskPicExample.setVisibility(View.VISIBLE);
				if (TextUtils.equals("NOTICE",getActivity().getIntent().getStringExtra(TASK_STATUS))) {
					tvTaskPic.setText("通知照片：");
				}else {
					tvTaskPic.setText("任务照片：");
				}
				TaskPicExampleGvAdapter adapter = new TaskPicExampleGvAdapter<>(getActivity(),result.taskInfo.taskPhotoPathList);
				imgTaskPicExample.setAdapter(adapter);
				imgTaskPicExample.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only entries with a non-empty jobImage open the enlarged view, resolved
						// through UiUtils.picPath.
						if (!TextUtils.isEmpty(result.taskInfo.taskPhotoPathList.get(position).jobImage)) {
							ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), result.taskInfo.taskPhotoPathList.get(position).jobImage), imgBigPhoto, optionsThumbNail);
							llBigPhoto.setVisibility(View.VISIBLE);
						}
					}
				});
			}else {
				llTaskPicExample.setVisibility(View.GONE);
			}
		}
		//初始化任务执行详情
		if (result.taskExecInfo!=null && result.taskExecInfo.size()>0) {
			listViewLine.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			TaskCommandTakePicLvAdapter adapter = new TaskCommandTakePicLvAdapter<>(getActivity(),result.taskExecInfo);
			listView.setAdapter(adapter);
			adapter.setItemClickListener(new TaskCommandTakePicLvAdapter.ItemClickListener() {
				@Override
				public void showBigPhoto(String path) {
					ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), path), imgBigPhoto, optionsThumbNail);
					llBigPhoto.setVisibility(View.VISIBLE);
				}
			});
		}else {
			listViewLine.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}

		//通知不需要任务代办
		if (TextUtils.equals("NOTICE", getActivity().getIntent().getStringExtra(TASK_STATUS))) {
			taskTodoLine.setVisibility(View.GONE);
			llTaskTodo.setVisibility(View.GONE);
		}else {
			//显示代办任务（代执行&已拒绝）
			if (TextUtils.equals("DZX", status)|| TextUtils.equals("YBH", status)) {
				taskTodoLine.setVisibility(View.VISIBLE);
				llTaskTodo.setVisibility(View.VISIBLE);
				// The list is reset to a single placeholder, so reloading the detail does not keep
				// old slots.
				if (takePicList.size()>0) {
					takePicList.clear();
				}
				TakePic takePic2 = new TakePic();
				takePic2.bitmap = null;
				takePic2.picPath = "";
				takePicList.add(takePic2);
				gvAdapter = new TaskCommandTakePicGvAdapter<>(getActivity(),takePicList);
				gridView.setAdapter(gvAdapter);
				TaskCommandTakePicGvAdapter.ItemClickListener itemClickListener = new TaskCommandTakePicGvAdapter.ItemClickListener() {
					@Override
					public void showBigPhoto(Bitmap bitmap) {
						imgBigPhoto.setImageBitmap(bitmap);
						llBigPhoto.setVisibility(View.VISIBLE);
					}

					@Override
					public void delPhoto(int position) {
						// After removal addEmptyData restores a placeholder if none remains.
						// Example: nine filled slots, delete one, eight remain, so a placeholder
						// is added.
						takePicList.remove(position);
						addEmptyData();
						gvAdapter.notifyDataSetChanged();
					}

					@Override
					public void takePic(int position) {
						// Recorded before any permission check, so a later successful upload lands
						// in this slot.
						optiohGvPosition = position;
						// 拍照
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
								// When permission is missing, only the request (code 100) is made
								// and the camera is not opened on this tap; a later tap after the
								// grant opens it.
								ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
							}else {
								cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
								// Request code 1 is what onActivityResult handles; the camera
								// writes to the temp file at cameraPhtotPath.
								startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
							}
						}else {
							cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
							startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
						}
					}
				};
				gvAdapter.setItemClickListener(itemClickListener);
				//提交
				tvSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//处理提交
						String path2 = "";
						// Every slot's bitmap reference is cleared, even if validation then fails.
						// Non-empty paths are joined with a trailing comma, e.g. "a" and "b" give
						// "a,b,", trimmed to "a,b" below.
						for (int i = 0; i < takePicList.size(); i++) {
							takePicList.get(i).bitmap = null;
							if (!TextUtils.isEmpty(takePicList.get(i).picPath)) {
								path2 += takePicList.get(i).picPath+",";
							}
						}
						// The grid always holds the empty "take photo" slot, so no joined path means no photo.
						if (TextUtils.isEmpty(path2)) {
							UiUtils.showCrouton(getActivity(),"至少拍摄一张照片");
							return ;
						}
						// isClickEnable and continuousClicks gate repeated taps so one press sends
						// one submit.
						if (UiUtils.isClickEnable) {
							UiUtils.continuousClicks();
							requestNetworkTaskYdSubmit(path2.substring(0, path2.length()-1));
						}
					}
				});
			}else {
				taskTodoLine.setVisibility(View.GONE);
				llTaskTodo.setVisibility(View.GONE);
			}
		}

	}


	/***
	 * 判断是否有空位，没有则补一个空位
	 */
	private void addEmptyData()
	{
		// Adds a placeholder only when fewer than nine slots exist and none is empty. Example:
		// eight photos plus a placeholder make nine; filling it leaves nine photos and no new
		// placeholder.
		if (takePicList.size()<9) {
			boolean emptyBoolean = false;
			for (int i = 0; i < takePicList.size(); i++) {
				if (TextUtils.isEmpty(takePicList.get(i).picPath)) {
					emptyBoolean = true;
				}
			}
			if (emptyBoolean==false) {
				TakePic takePic2 = new TakePic();
				takePic2.bitmap = null;
				takePic2.picPath = "";
				takePicList.add(takePic2);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed camera results are ignored, so the tapped slot stays as it was.
		if (resultCode != Activity.RESULT_OK) { return; }
		switch (requestCode)
		{
		case 1:// 点击调用相机拍照拍照获取照片
			// The decoded camera bitmap is compressed and uploaded, with 60 passed on to
			// saveMyBitmap; the temp camera file is deleted afterwards.
			getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
			UiUtils.deleteSingleFile(cameraPhtotPath);
			break;
		}
	}

	/******************** 存储压缩过的图片 *********************************/
	private void getWhichPic(Bitmap bitmap, int whichPic)
	{
		phtotPath = getActivity().getFilesDir() + "/";
		// A failed decode shows a message and starts no upload.
		if (bitmap == null)
		{
			UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
			return;
		}
		// The current time in milliseconds keeps each compressed file name distinct.
		filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";
		file = UiUtils.saveMyBitmap(filePath, bitmap, whichPic);
		D.loge("保存照片路径===>" + filePath);
		// Kept so the APIUPLOAD success branch can show this bitmap in the slot.
		commonBitmap = bitmap;
		requestUpPicNetwork(file);
	}
}
