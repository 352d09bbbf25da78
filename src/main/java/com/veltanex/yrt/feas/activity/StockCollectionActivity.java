/*
 * Shows a collapsible list of goods passed in as JSON, lets the user photograph stock into a grid
 * of photo slots, uploads each photo as soon as it is taken, and then submits the collection
 * record. The grid listener picks a slot and starts the camera. onActivityResult and getWhichPic
 * compress the capture to internal storage, requestUpPicNetwork uploads it, and onHttpSuccess
 * writes the server path back into takePicList, with optiohGvPosition carrying the slot index
 * across these asynchronous steps. The save button joins the uploaded paths and sends them with
 * the intent's store and product extras. A successful submit broadcasts an event and closes the
 * screen.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.StockCollectionAdapter;
import com.veltanex.yrt.feas.adapter.TaskCommandTakePicGvAdapter;
import com.veltanex.yrt.feas.fragment.ProductListFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.ProductNameEntity;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.ScrollGridView;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StockCollectionActivity extends BaseHttpActivity {
    private DisplayImageOptions imageOptions;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView entryScroll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.activity_stock_collection_layout)
    LinearLayout layout;
    @BindView(R.id.activity_stock_collection_tv)
    TextView textView;
    @BindView(R.id.activity_stock_collection_iv)
    ImageView imageView;
    @BindView(R.id.stock_recyclerView)
    RecyclerView stockRecycler;

    @BindView(R.id.nscr_grid_view)
    ScrollGridView gridView;
    private TaskCommandTakePicGvAdapter gvAdapter;
    /**
     * Backing list for the photo grid, shared with gvAdapter; an entry with an empty picPath is
     * the placeholder cell used to add a photo, and addEmptyData keeps at most one such entry.
     */
    private List<TaskCommandDetailEntity.TakePic> takePicList = new ArrayList<>();
    private String phtotPath;
    /**
     * Path of the compressed copy written by getWhichPic; it is deleted once its upload returns a
     * path.
     */
    private String filePath;
    private File file;
    private LinearLayout llBigPhoto;
    private ImageView imgBigPhoto;
    /**
     * Bitmap of the photo now uploading; it is stored into its slot only when the upload returns a
     * path.
     */
    private Bitmap commonBitmap;
    /**
     * Camera output path for the current capture; onActivityResult reads it back and then deletes
     * the file.
     */
    private String cameraPhtotPath;
    /**
     * Grid slot the current capture belongs to; takePic sets it before the camera starts and
     * onHttpSuccess reads it when the upload result arrives.
     */
    private int optiohGvPosition;
    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.save_sub_btn)
    Button saveButton;
    /**
     * Intent extra key for the goods JSON; the value is parsed for display in initData and sent
     * unchanged as collectArr on submit.
     */
    public static String PRODUCT_DATA="productData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_collection_layout);
        setActionBarTitle("库存相片");
        initView();
        initData();
    }

    private void initData() {
        String productData = getIntent().getStringExtra(PRODUCT_DATA);
        // With no goods JSON the list gets no adapter and stays empty, but the photo grid is still
        // set up.
        if(!TextUtils.isEmpty(productData)){
            Gson gson=new Gson();
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // GoodsList objects rather than plain maps.
            Type type=new TypeToken<List<ProductNameEntity.GoodsList>>(){}.getType();
            List<ProductNameEntity.GoodsList> goodsList=gson.fromJson(productData,type);
            StockCollectionAdapter adapter=new StockCollectionAdapter(getActivity(),goodsList);
            stockRecycler.setAdapter(adapter);
        }
        // Seeds the grid with a single placeholder so it starts with one add cell.
        TaskCommandDetailEntity.TakePic takePic = new TaskCommandDetailEntity.TakePic();
        takePic.bitmap = null;
        takePic.picPath = "";
        takePicList.add(takePic);
        gvAdapter = new TaskCommandTakePicGvAdapter(getActivity(), takePicList);
        gridView.setAdapter(gvAdapter);
        TaskCommandTakePicGvAdapter.ItemClickListener itemClickListener = new TaskCommandTakePicGvAdapter.ItemClickListener() {
            @Override
            public void showBigPhoto(Bitmap currentBitmap) {
                imgBigPhoto.setImageBitmap(currentBitmap);
                llBigPhoto.setVisibility(View.VISIBLE);
            }

            @Override
            public void delPhoto(int optiohPosition) {
                // Removing a photo can leave no placeholder, for example after five photos filled
                // the grid, so addEmptyData restores one before the refresh.
                takePicList.remove(optiohPosition);
                addEmptyData();
                gvAdapter.notifyDataSetChanged();
            }

            @Override
            public void takePic(int optiohPosition) {
                // Remembered here because the camera result and the upload callback arrive later
                // and must know which slot to fill.
                optiohGvPosition = optiohPosition;
                // Runtime camera permission exists only from API 23; below that the camera opens
                // directly. When permission is missing, this tap only requests it and does not
                // open the camera.
                if (Build.VERSION.SDK_INT >= 23) {
                    int i_r = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (i_r != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        // Request code 1 is what onActivityResult checks to treat the result as a
                        // photo.
                        startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                    }
                } else {
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                }
            }
        };
        gvAdapter.setItemClickListener(itemClickListener);
    }

    private void initView() {
        ButterKnife.bind(this);
        // The label text itself holds the expand state: when it reads the expand label the list is
        // shown and the label and arrow switch over, otherwise the list is hidden.
        layout.setOnClickListener(v -> {
            if (TextUtils.equals("展开", textView.getText().toString())) {
                textView.setText("收起");
                imageView.setImageResource(R.drawable.tab_shang);
                stockRecycler.setVisibility(View.VISIBLE);
            } else {
                textView.setText("展开");
                imageView.setImageResource(R.drawable.tab_xia);
                stockRecycler.setVisibility(View.GONE);
            }
        });
        // RGB_565 uses two bytes per pixel and IN_SAMPLE_INT downsamples by whole-number factors,
        // keeping decoded images small.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)//是否缓存到硬盘
                .cacheInMemory(true)//是否缓存到内存
                .build();
        llBigPhoto = (LinearLayout) findViewById(R.id.fragment_big_pic_layout);
        // Tapping the full-size overlay hides it again; showBigPhoto in initData is what makes it
        // visible.
        llBigPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBigPhoto.setVisibility(View.GONE);
            }
        });
        imgBigPhoto = (ImageView) findViewById(R.id.fragment_big_pic);

        stockRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        stockRecycler.setItemAnimator(new DefaultItemAnimator());
        // Turned off so the list scrolls as part of the surrounding NestedScrollView instead of on
        // its own.
        stockRecycler.setNestedScrollingEnabled(false);
        // Pull-to-refresh, load-more and overscroll are all off, so the refresh layout acts as a
        // plain container.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // Letting the scroll view take focus before its children, and requesting focus on every
        // touch, pulls focus out of the remark field when the user touches elsewhere; returning
        // false lets the touch still scroll.
        entryScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        entryScroll.setFocusable(true);
        entryScroll.setFocusableInTouchMode(true);
        entryScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        saveButton.setOnClickListener(v -> {
            String takePicStr = "";
            // Placeholders have empty paths and are skipped, so only uploaded photos count. For
            // paths a and b the loop builds "a,b," and the trailing comma is cut before submit.
            if (takePicList != null && takePicList.size() > 0) {
                for (int i = 0; i < takePicList.size(); i++) {
                    if (!TextUtils.isEmpty(takePicList.get(i).picPath)) {
                        takePicStr += takePicList.get(i).picPath + ",";
                    }
                }
            }
            // With no uploaded photo a message is shown and nothing is sent.
            if (TextUtils.isEmpty(takePicStr)) {
                UiUtils.showCrouton(getActivity(), "请拍摄库存照片");
            } else {
                requestNetworkSubmit(!TextUtils.isEmpty(takePicStr) ? takePicStr.substring(0, takePicStr.length() - 1) : "");
            }
        });
    }

    private void requestUpPicNetwork(File file) {
        Map<String, String> stringSettings = new HashMap<>();
        // The stored user id is the upload target; an empty string is sent if none was saved.
        stringSettings.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        stringSettings.put("targetFieldName", "task");

        Map<String, File> fileSettings = new HashMap<>();
        fileSettings.put("targetFieldName", file);

        // The upload URL is the saved file-server base, then a slash, then the protocol's name.
        String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") +
                "/" + Protocol.ProtocolType.APIUPLOAD.toString();

        // The result comes back through onHttpSuccess with type APIUPLOAD.
        UploadTask uploadTask = new UploadTask(url, stringSettings, fileSettings, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, TaskCommandDetailEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    private void requestNetworkSubmit(String collectImages) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Store and product fields come from extras that the launching screen set under
        // ProductListFragment's keys; the remark may be empty.
        hashMap.put("storeId", getActivity().getIntent().getStringExtra(ProductListFragment.CUSTOMER_ID));
        hashMap.put("cdpNum", getActivity().getIntent().getStringExtra(ProductListFragment.CDP_NUM));
        hashMap.put("cdpName", getActivity().getIntent().getStringExtra(ProductListFragment.CDP_NAME));
        hashMap.put("remark", remarkEdit.getText().toString());
        hashMap.put("collectImages", collectImages);
        hashMap.put("collectArr",getIntent().getStringExtra(PRODUCT_DATA));
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.SUBMIT_COLLECT, hashMap, BaseEntity.class);
        uploadTask.execute();
        setProgressShown(true);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity uploadFileEntity = (BaseEntity) result;
            // Only a non-empty returned path fills the slot. The local compressed file is then
            // removed, and a new placeholder is added if there is room.
            if (!TextUtils.isEmpty(uploadFileEntity.path)) {
                takePicList.get(optiohGvPosition).bitmap = commonBitmap;
                takePicList.get(optiohGvPosition).picPath = uploadFileEntity.path;
                UiUtils.delectpath(filePath);
                addEmptyData();
                gvAdapter.notifyDataSetChanged();
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
        if (type == Protocol.ProtocolType.SUBMIT_COLLECT) {
            BaseEntity entity = (BaseEntity) result;
            // A success value of "1" means the record was saved, and the posted string tells the
            // product list to close as well. Other values go to updateAndLogin with the server
            // message.
            if (TextUtils.equals(entity.success, "1")) {
                EventBus.getDefault().post("ProductListFragmentFinish");
                UiUtils.showCrouton(getActivity(), entity.message);
                finish();
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String errorInfo) {
        super.onHttpFailure(url, errorInfo);
    }

    /**
     * Appends one placeholder only while the list has fewer than five entries and none of them is
     * already empty, so the grid holds at most five slots. For example, four photos plus a
     * placeholder make five entries. Filling the placeholder leaves five photos and none is added.
     * Deleting one brings the size to four, and a placeholder returns.
     */
    private void addEmptyData() {
        if (takePicList.size() < 5) {
            boolean isHadEmptyData = false;// 是否已经有空数据
            for (int i = 0; i < takePicList.size(); i++) {
                if (TextUtils.isEmpty(takePicList.get(i).picPath)) {
                    isHadEmptyData = true;
                }
            }
            if (!isHadEmptyData) {
                TaskCommandDetailEntity.TakePic takePic = new TaskCommandDetailEntity.TakePic();
                takePic.bitmap = null;
                takePic.picPath = "";
                takePicList.add(takePic);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Cancelled or failed captures return early and leave the slot unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 拍照
        if (requestCode == 1) {
            // Quality 60 sets the JPEG compression of the saved copy. The raw camera file is
            // deleted right after decoding because the compressed copy is what gets uploaded.
            getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
            UiUtils.deleteSingleFile(cameraPhtotPath);
        }
    }

    /**
     * 1:保存路径
     * 2:压缩图片
     */
    private void getWhichPic(Bitmap bitmap, int imageQuality) {
        // Files go to the app's internal files directory, and the millisecond timestamp in the
        // name keeps successive captures from overwriting each other. A null bitmap only shows a
        // message, and no upload starts.
        phtotPath = getActivity().getFilesDir() + "/";
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        } else {
            filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";
            file = UiUtils.saveMyBitmap(filePath, bitmap, imageQuality);
            D.loge("保存照片路径===>" + filePath);
            // Kept so onHttpSuccess can show this bitmap in the slot once the server returns a
            // path.
            this.commonBitmap = bitmap;
            requestUpPicNetwork(file);
        }
    }
}
