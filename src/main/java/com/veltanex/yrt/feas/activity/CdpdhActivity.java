/*
 * Shows a paged, searchable list of stock transfer rows and moves each row through the statuses
 * "0" to "3" by uploading a voucher photo and sending submit, confirm or reset requests.
 * Pull-to-refresh, load-more, a debounced search box and EventBus refresh events all go through
 * requestData, and onHttpSuccess or onHttpFailure handles each reply by protocol type. Rows are
 * collected in allResult, which the adapter shows and every adapter callback indexes by position.
 * Row actions record a position field before starting async work, so the reply is applied to the
 * row that was remembered. Reset replies patch the row in place; other successful actions reload
 * from page 1.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CdpdhAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.CdpdhEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CdpdhActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * The event string that onEvent compares against; posting it on the default EventBus reloads
     * the list from page 1.
     */
    public static final String REFRESH = "VisitClpzListActivityREFRESH";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_cdpdh)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.search_text)
    EditText searchEditView;
    @BindView(R.id.activity_big_pic_layout)
    LinearLayout llBigPic;
    @BindView(R.id.activity_big_pic)
    ImageView ivBigPic;
    /**
     * Either "refresh" or "loadmore". It decides whether a list reply replaces allResult or is
     * appended to it, and which footer or header state is finished afterwards.
     */
    private String isdo = "refresh";
    private DisplayImageOptions imageOptions;
    private String phtotPath, cameraPhtotPath, filePath;
    private File file;
    private Bitmap commonBitmap;
    /**
     * The most recent page returned by the list request; addData compares its size with pageSize
     * to detect the last page.
     */
    private List<CdpdhEntity.Cdpdh> result;
    /**
     * All rows loaded so far across pages, and the list the adapter shows. Every callback position
     * indexes into it, so it must stay in step with the adapter.
     */
    private List<CdpdhEntity.Cdpdh> allResult = new ArrayList<>();
    /**
     * These three positions are stored when a row action starts and are read again when the async
     * reply arrives, because the reply carries no row index.
     */
    private int takePicPosition;
    private int delPicPosition;
    private int submitPosition;
    private CdpdhAdapter adapter;
    /**
     * True after the search text changes and false after refresh or load-more. A list reply in the
     * "loadmore" state then replaces the rows instead of appending them.
     */
    private boolean isChangeQueryKey;
    private String queryKey = "";
    /**
     * True while a load-more request is in flight, so that a failed or rejected reply can undo the
     * page++ done in onLoadMore.
     */
    private boolean isLoadMorePending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cdpdh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar title depends on whether the stored JOB_ID equals "2". The same setting also
        // changes which voucher showPic displays.
        if (TextUtils.equals("2",PreferenceSettings.getSettingString(mContext, PreferenceSettings.SettingsField.JOB_ID, ""))){
            getToolbarTitle().setText("CDP调货");
        }else {
            getToolbarTitle().setText("CDP调货申请");
        }
        // Registered before initView starts the first load, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 接收刷新信号
     *
     * @param refresh 刷新信号
     */
    @Subscribe
    public void onEvent(String refresh) {
        if (TextUtils.equals(refresh, REFRESH)) {
            isChangeQueryKey = false;
            isdo = "refresh";
            page = 1;
            requestData(false);
        }
    }

    private void initView() {
        // Uses the default picture while loading, for an empty URI and on failure, with RGB_565
        // and memory and disk caching, for the enlarged voucher view.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).cacheInMemory(true).build();
        searchEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each keystroke removes the pending message and schedules a new one
                // 1000 ms later. Typing "a" then "b" within a second sends only one search
                // request, one second after "b".
                queryKey = s.toString();
                isChangeQueryKey = true;
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                // Load-more is turned off while the trimmed query is non-blank, so search results
                // stay on a single page. queryKey itself is sent untrimmed.
                if (!TextUtils.isEmpty(searchEditView.getText().toString().trim())) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Triggers onRefresh, which performs the first page request.
        smartRefreshLayout.autoRefresh();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter's callbacks are attached only in addData, so row actions become available
        // after the first successful list reply.
        adapter = new CdpdhAdapter(this, R.layout.list_item_cdpdh, true);
        recyclerView.setAdapter(adapter);
        llBigPic.setOnClickListener(this);
    }

    /**
     * Runs the search scheduled by the text watcher. It resets to page 1 and shows the progress
     * dialog, but leaves isdo unchanged; the reply is still treated as a new result set because
     * isChangeQueryKey stays true.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            page = 1;
            requestData(true);
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing isChangeQueryKey and resetting page means the reply replaces allResult with
        // page 1.
        isChangeQueryKey = false;
        isdo = "refresh";
        page = 1;
        requestData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is advanced before the request; requestData marks it pending so a failure can step
        // it back.
        isChangeQueryKey = false;
        isdo = "loadmore";
        page++;
        requestData(false);
    }

    /**
     * Sent as pageSize. addData also compares each loaded page against it.
     */
    public int pageSize = 15;//	每条页记录数
    public int page = 1;//	当前页数

    /**
     * Every list request sends pageSize, page and the current queryKey, whether it comes from
     * refresh, load-more, search or an event.
     */
    private void requestData(boolean isNeedDialog) {
        Map<String, String> map = new HashMap();
        map.put("pageSize", pageSize + "");
        map.put("pageNo", page + "");
        map.put("keyWord", queryKey);
        // Pending only for a real load-more. A search that arrives while isdo is still "loadmore"
        // has isChangeQueryKey true, so its page is never rolled back.
        isLoadMorePending = !isChangeQueryKey && isdo.equals("loadmore");
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_LIST,
                map, CdpdhEntity.class);
        setProgressShown(isNeedDialog);
        updateTask.execute();
    }

    /**
     * 上传图片
     */
    private void requestUpPicNetwork(File file) {
        Map<String, String> map = new HashMap();
        map.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        map.put("targetFieldName", "task");
        Map<String, File> map_img = new HashMap();
        map_img.put("targetFieldName", file);
        String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/"
                + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask updateTask = new UploadTask(url, map, map_img, "IMAGE", ".jpg",
                Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * 调出
     */
    private void requestDataExport(String stockReviseId, String outStockFile) {
        Map<String, String> map = new HashMap();
        map.put("stockReviseId", stockReviseId);
        map.put("outStockFile", outStockFile);
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_EXPORT,
                map, CdpdhEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * 删除调出图片（调出重置）
     */
    private void requestDataExportReset(String stockReviseId) {
        Map<String, String> map = new HashMap();
        map.put("stockReviseId", stockReviseId);
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_EXPORT_RESET,
                map, CdpdhEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * 确认调出
     */
    private void requestDataExportConfirm(String stockReviseId) {
        Map<String, String> map = new HashMap();
        map.put("stockReviseId", stockReviseId);
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_EXPORT_CONFIRM,
                map, CdpdhEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * 调入
     */
    private void requestDataImport(String stockReviseId, String inputStockFile) {
        Map<String, String> map = new HashMap();
        map.put("stockReviseId", stockReviseId);
        map.put("inputStockFile", inputStockFile);
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_IMPORT,
                map, CdpdhEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * 删除调入（清空图片）
     */
    private void requestDataImportReset(String stockReviseId) {
        Map<String, String> map = new HashMap();
        map.put("stockReviseId", stockReviseId);
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_IMPORT_RESET,
                map, CdpdhEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * 确认调入
     */
    private void requestDataImportConfirm(String stockReviseId) {
        Map<String, String> map = new HashMap();
        map.put("stockReviseId", stockReviseId);
        RSAUploadTask updateTask = new RSAUploadTask(Protocol.ProtocolType.REVISE_IMPORT_CONFIRM,
                map, CdpdhEntity.class);
        setProgressShown(true);
        updateTask.execute();
    }

    /**
     * The protocol checks are independent ifs, so exactly the block matching the reply's type
     * runs.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object result) {
        super.onHttpSuccess(protocolType, result);
        if (protocolType.equals(Protocol.ProtocolType.REVISE_LIST)) {
            CdpdhEntity response = (CdpdhEntity) result;
            smartRefreshLayout.finishRefresh();
            // A rejected load-more reply undoes onLoadMore's increment. For example, going from
            // page 2 to 3 and getting a failure code leaves page at 2, so the next load-more asks
            // for page 3 again.
            if (!TextUtils.equals(response.success, "1") && isLoadMorePending) {
                page--;
            }
            isLoadMorePending = false;
            if (TextUtils.equals(response.success, "1")) {
                // A success with no data stops the load-more footer and leaves the rows as they
                // are; page is not rolled back in this case.
                if (response.data == null) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                this.result = response.data;
                empty_view.setVisibility(View.GONE);
                if (isdo.equals("refresh")) {
                    allResult.clear();
                    allResult.addAll(this.result);
                } else if (isdo.equals("loadmore")) {
                    // A search reply that arrives in the "loadmore" state starts a new list
                    // instead of being added to the old pages.
                    if (isChangeQueryKey) {
                        allResult.clear();
                        allResult.addAll(this.result);
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        allResult.addAll(this.result);
                    }
                }
                addData();
            } else {
                // Any success code other than "1" shows the empty view and passes the code and
                // message to UiUtils.updateAndLogin.
                empty_view.setVisibility(View.VISIBLE);
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }
        }
        if (protocolType.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity response = (BaseEntity) result;
            if (!TextUtils.isEmpty(response.path)) {
                // The photo is a voucher for one of two stages: on a status "0" row it becomes
                // outStockFile, on any other status it becomes inputStockFile.
                if (TextUtils.equals("0", allResult.get(takePicPosition).executeStatus)) {
                    allResult.get(takePicPosition).outStockFile = response.path;
                } else {
                    allResult.get(takePicPosition).inputStockFile = response.path;
                }
                // The local JPEG path saved by getWhichPic is passed to UiUtils.delectpath once
                // the server has returned a path.
                UiUtils.delectpath(filePath);
                adapter.notifyDataSetChanged();
            } else
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
        }
        if (protocolType.equals(Protocol.ProtocolType.REVISE_EXPORT)) {
            CdpdhEntity response = (CdpdhEntity) result;
            // The submit actions (export, export confirm, import, import confirm) change the
            // status on the server, so each success reloads page 1 rather than patching the row.
            if (TextUtils.equals(response.success, "1")) {
                UiUtils.showCrouton(getActivity(), response.message);
                isChangeQueryKey = false;
                isdo = "refresh";
                page = 1;
                requestData(false);
            } else
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
        }
        if (protocolType.equals(Protocol.ProtocolType.REVISE_EXPORT_RESET)) {
            CdpdhEntity response = (CdpdhEntity) result;
            if (TextUtils.equals(response.success, "1")) {
                UiUtils.showCrouton(getActivity(), response.message);
                // The reset replies patch only the affected row; the rest of the list and the
                // paging state are left as they are.
                allResult.get(delPicPosition).outStockFile = "";
                allResult.get(delPicPosition).executeStatus = "0";
                adapter.notifyDataSetChanged();
            } else
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
        }
        if (protocolType.equals(Protocol.ProtocolType.REVISE_EXPORT_CONFIRM)) {
            CdpdhEntity response = (CdpdhEntity) result;
            if (TextUtils.equals(response.success, "1")) {
                UiUtils.showCrouton(getActivity(), response.message);
                isChangeQueryKey = false;
                isdo = "refresh";
                page = 1;
                requestData(false);
            } else
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
        }
        if (protocolType.equals(Protocol.ProtocolType.REVISE_IMPORT)) {
            CdpdhEntity response = (CdpdhEntity) result;
            if (TextUtils.equals(response.success, "1")) {
                UiUtils.showCrouton(getActivity(), response.message);
                isChangeQueryKey = false;
                isdo = "refresh";
                page = 1;
                requestData(false);
            } else
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
        }
        if (protocolType.equals(Protocol.ProtocolType.REVISE_IMPORT_RESET)) {
            CdpdhEntity response = (CdpdhEntity) result;
            if (TextUtils.equals(response.success, "1")) {
                UiUtils.showCrouton(getActivity(), response.message);
                allResult.get(delPicPosition).inputStockFile = "";
                allResult.get(delPicPosition).executeStatus = "2";
                adapter.notifyDataSetChanged();
            } else
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
        }
        if (protocolType.equals(Protocol.ProtocolType.REVISE_IMPORT_CONFIRM)) {
            CdpdhEntity response = (CdpdhEntity) result;
            if (TextUtils.equals(response.success, "1")) {
                UiUtils.showCrouton(getActivity(), response.message);
                isChangeQueryKey = false;
                isdo = "refresh";
                page = 1;
                requestData(false);
            } else
                UiUtils.updateAndLogin(response.success, response.message, getActivity());
        }
    }

    /**
     * Pushes allResult to the adapter, sets the footer state from the last page's size, toggles
     * the empty view and attaches a new callback set.
     */
    private void addData() {
        if (isdo.equals("refresh")) {
            adapter.replaceData(allResult);
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.finishRefresh();
        } else if (isdo.equals("loadmore")) {
            adapter.replaceData(allResult);
            // A page shorter than pageSize ends paging: with 15 rows another page may exist, with
            // 9 the footer shows no more data.
            if (result.size() < pageSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        // The empty view follows the accumulated rows, not the last page, so an empty extra page
        // still leaves earlier rows visible.
        if (allResult != null && allResult.size() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
        // A new callback object is built on every list reply. Each method reads allResult by
        // adapter position, so positions must match the list just passed to replaceData.
        CdpdhAdapter.CallBack callBack = new CdpdhAdapter.CallBack() {
            @Override
            public void detail(int position) {
                // Opens the detail screen, passing only the row's stockReviseId.
                Intent intent = new Intent(getActivity(), CdpdhDetailActivity.class);
                intent.putExtra("stockReviseId", allResult.get(position).stockReviseId);
                UiUtils.startActivity(getActivity(), intent);
            }

            @Override
            public void showPic(int position) {
                llBigPic.setVisibility(View.VISIBLE);
                // Statuses "0" and "1", and "2" outside JOB_ID "2", show the out-stock voucher; any
                // other status shows the in-stock one.
                if (TextUtils.equals("0", allResult.get(position).executeStatus) || TextUtils.equals("1", allResult.get(position).executeStatus)
                        || (TextUtils.equals("2", allResult.get(position).executeStatus) && !TextUtils.equals("2", PreferenceSettings.getSettingString(mContext, PreferenceSettings.SettingsField.JOB_ID, "")))) {
                    ImageLoader.getInstance().displayImage(
                            UiUtils.picPath(mContext, allResult.get(position).outStockFile), ivBigPic, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(
                            UiUtils.picPath(mContext, allResult.get(position).inputStockFile), ivBigPic, imageOptions);
                }
            }

            // Request code 1 ties the camera result to onActivityResult. If camera permission is
            // missing on API 23 and later, this call only requests it (code 100) and does not open
            // the camera.
            @Override
            public void takePic(int position) {
                takePicPosition = position;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        // The temporary camera path is kept in cameraPhtotPath because
                        // onActivityResult decodes the photo from it.
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        startActivityForResult(UiUtils.launchSystemCamera(getActivity(),
                                UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                    }
                } else {
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(),
                            UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                }
            }

            @Override
            public void delPic(int position) {
                delPicPosition = position;
                // For statuses "0" and "2" the voucher has not been submitted yet, so it is
                // cleared only locally. For "1" and "3" the server is asked to reset it. Other
                // statuses do nothing.
                if (TextUtils.equals("0", allResult.get(delPicPosition).executeStatus)) {
                    allResult.get(delPicPosition).outStockFile = "";
                    adapter.notifyDataSetChanged();
                } else if (TextUtils.equals("1", allResult.get(delPicPosition).executeStatus)) {
                    requestDataExportReset(allResult.get(delPicPosition).stockReviseId);
                } else if (TextUtils.equals("2", allResult.get(delPicPosition).executeStatus)) {
                    allResult.get(delPicPosition).inputStockFile = "";
                    adapter.notifyDataSetChanged();
                } else if (TextUtils.equals("3", allResult.get(delPicPosition).executeStatus)) {
                    requestDataImportReset(allResult.get(delPicPosition).stockReviseId);
                }
            }

            @Override
            public void submit(int position) {
                // Each status moves one step forward: "0" export, "1" export confirm, "2" import,
                // "3" import confirm. Steps "0" and "2" first require an uploaded voucher, and
                // each request is sent only after the user confirms the dialog.
                submitPosition = position;
                if (TextUtils.equals("0", allResult.get(submitPosition).executeStatus)) {
                    if (TextUtils.isEmpty(allResult.get(submitPosition).outStockFile)) {
                        UiUtils.showCrouton(getActivity(), "请先上传单据凭证");
                    } else {
                        showDialog("已调出", "已调出货品，确认商品、仓库、数量无误", v -> {
                        }, v -> {
                            requestDataExport(allResult.get(submitPosition).stockReviseId, allResult.get(submitPosition).outStockFile);
                        });
                    }
                } else if (TextUtils.equals("1", allResult.get(submitPosition).executeStatus)) {
                    showDialog("确认调出", "已确认调出的商品，确认商品、仓库、数量无误", v -> {
                    }, v -> {
                        requestDataExportConfirm(allResult.get(submitPosition).stockReviseId);
                    });
                } else if (TextUtils.equals("2", allResult.get(submitPosition).executeStatus)) {
                    if (TextUtils.isEmpty(allResult.get(submitPosition).inputStockFile)) {
                        UiUtils.showCrouton(getActivity(), "请先上传单据凭证");
                    } else {
                        showDialog("已调入", "已调入货品，确认商品、仓库、数量无误", v -> {
                        }, v -> {
                            requestDataImport(allResult.get(submitPosition).stockReviseId, allResult.get(submitPosition).inputStockFile);
                        });
                    }
                } else if (TextUtils.equals("3", allResult.get(submitPosition).executeStatus)) {
                    showDialog("确认调入", "已确认调入的商品，确认商品、仓库、数量无误", v -> {
                    }, v -> {
                        requestDataImportConfirm(allResult.get(submitPosition).stockReviseId);
                    });
                }
            }
        };
        adapter.setCallBack(callBack);
    }

    /**
     * Any HTTP failure shows the empty view and finishes whichever refresh or load-more indicator
     * matches isdo.
     */
    @Override
    protected void onHttpFailure(String url, String msg) {
        super.onHttpFailure(url, msg);
        empty_view.setVisibility(View.VISIBLE);
        // page is stepped back only when the failed URL is the list URL and a load-more was
        // pending, so failures of other row requests leave paging alone.
        if (isLoadMorePending && url.equals(Protocol.generateUrl(Protocol.ProtocolType.REVISE_LIST))) {
            page--;
            isLoadMorePending = false;
        }
        if (isdo.equals("refresh")) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);
        } else if (isdo.equals("loadmore")) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 拍照回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any result other than RESULT_OK, including a cancelled camera, returns before the photo
        // is read.
        switch (resultCode) {
            case Activity.RESULT_OK: // 如果获取图片成功
                break;
            default:
                return;// 取消获取图片
        }
        // 取到对应的照片
        if (requestCode == 1) {
            // Decodes the camera file, then saves and uploads it with 60 passed as the precision
            // argument. The temporary camera file is deleted after decoding, whatever the upload
            // result.
            getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
            UiUtils.deleteSingleFile(cameraPhtotPath);
        }
    }

    /**
     * Saves the bitmap under the app files directory with a timestamped .jpg name, then starts the
     * upload. filePath stays in a field so the upload reply can pass it to UiUtils.delectpath.
     */
    private void getWhichPic(Bitmap commonBitmap, int afterprecision) {
        phtotPath = getActivity().getFilesDir() + "/";
        // A null bitmap shows a message and stops; no file is written and no upload is sent.
        if (commonBitmap == null) {
            UiUtils.showCrouton(getActivity(),
                    getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        filePath = phtotPath + "CDP调货" + System.currentTimeMillis() + ".jpg";
        file = UiUtils.saveMyBitmap(filePath, commonBitmap,
                afterprecision);
        D.loge("保存照片路径===>" + filePath);
        this.commonBitmap = commonBitmap;
        requestUpPicNetwork(file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced search so the handler does not send a request after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the full-size voucher overlay hides it again.
        if (v.getId() == R.id.activity_big_pic_layout) {
            llBigPic.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled, so the user must tap one of its two
     * buttons. Callers pass an empty lambda for cancel and the request in next.
     */
    public void showDialog(String title, String content, View.OnClickListener back, View.OnClickListener next) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Transparent)).create();
        // The dialog is shown before setContentView replaces its window content; the findViewById
        // calls below depend on that custom layout.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_cdpdh);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_show = (TextView) dialog.findViewById(R.id.txt_show);
        txt_title.setText(title);
        txt_show.setText(content);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        // Both buttons dismiss the dialog before running their listener, so a request started by
        // next runs after the dialog is closed.
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            back.onClick(v);
        });
        TextView btn_sure = (TextView) dialog.findViewById(R.id.btn_sure);
        btn_sure.setText("确认");
        btn_sure.setOnClickListener(v -> {
            dialog.dismiss();
            next.onClick(v);
        });
    }
}
