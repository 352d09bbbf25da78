/*
 * Shows the goods of one store as a list where each row records whether a goods item is in place
 * ("1" is yes, any other non-empty value is no). When the yes flag is set, the row also collects
 * up to two proof photos. With isCheck false, the list is fetched from the server and can be
 * edited; with isCheck true, the list handed to setData is shown read-only. A photo is taken with
 * the system camera, stamped with time, store and user text, and uploaded. The returned path is
 * then written into the goods item's freightImgs list. That list is shared with the row's
 * ImgsSelectedAdapter, so notifyDataSetChanged redraws the change.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLogsGoodSpreadDetailRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangStoreGoodsRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GoodsSpreadCheckRightFragment extends BaseHttpFragment {

    private ListView listView;
    /**
     * Holds the items shown; the same list object is handed to GoodsListAdapter and returned by
     * getGoodList. Each freightImgs list ends with an empty string while fewer than two photos are
     * stored; the grid draws that entry as the add-photo slot.
     */
    private List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> goodList = new ArrayList<>();
    /**
     * Chooses the mode in onViewCreated and the bean fields shown in each row; it only changes
     * through setData.
     */
    private boolean isCheck = false;
    private GoodsListAdapter adapter;
    /**
     * Row index of the goods item whose add slot was tapped last. It is read when the upload
     * answer arrives, so it ties one photo round trip to one row.
     */
    private int mGoodPos;
    /**
     * Temporary file the camera writes to; it is set just before the camera starts and deleted
     * once the stamped copy is saved.
     */
    private String cameraPhtotPath;
    private String phtotPath;
    private File file;
    /**
     * Stamped copy in the app files directory; it is removed once the server returns a path.
     */
    private String filePath;
    private Bitmap commonBitmap;
    private String brandId;
    private String storeId;
    private String storeCode;

    public static GoodsSpreadCheckRightFragment newInstance() {
        GoodsSpreadCheckRightFragment fragment = new GoodsSpreadCheckRightFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_spread_check_right, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = ((ListView) view.findViewById(R.id.lv_right_goods_list));

        // In edit mode the adapter is created only after the server answers; in check mode the
        // list from setData is shown at once.
        if (!isCheck) {
            requestGoods();
        } else {
            adapter = new GoodsListAdapter(getActivity(), goodList, isCheck);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 获取商品列表
     */
    private void requestGoods() {

        // The three query values come from setData, so setData must run before the view is created
        // or they are null.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("storeId", storeId);
        stringStringMap.put("storeCode", storeCode);

        stringStringMap.put("nybCustomerId", brandId);

        API.ApiSuiFangStoreGoodsUnderCate apiSuiFangStoreGoodsUnderCate = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSuiFangStoreGoodsUnderCate.class);
        Call<SuiFangStoreGoodsRespEntity> call = apiSuiFangStoreGoodsUnderCate.getCall(stringStringMap);
        call.enqueue(new MyRetrfitCallback<SuiFangStoreGoodsRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(SuiFangStoreGoodsRespEntity response) {

                // Replaces the list object, so anything holding the list from setData no longer
                // sees the same instance.
                goodList = new ArrayList<>();
                goodList.addAll(response.data);

                if (goodList != null && goodList.size() > 0) {

                    for (int i = 0; i < goodList.size(); i++) {

                        // Seeds each item with one empty entry, the add slot, so a new row starts
                        // with no photos and one tap target.
                        goodList.get(i).freightImgs = new ArrayList<>();
                        goodList.get(i).freightImgs.add("");

                    }

                }

                adapter = new GoodsListAdapter(getActivity(), goodList, isCheck);
                listView.setAdapter(adapter);

            }

            @Override
            public void onApiError(String errorMsg) {
                UiUtils.showCrouton(getActivity(), errorMsg);
            }

        });

    }


    /**
     * Must be called between newInstance and view creation. isCheck picks the flow in
     * onViewCreated, and the ids feed requestGoods.
     */
    public void setData(List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> goodList, boolean isCheck, String brandId, String storeId, String storeCode) {
        this.goodList = goodList;
        this.isCheck = isCheck;
        this.brandId = brandId;
        this.storeId = storeId;
        this.storeCode = storeCode;
    }

    /**
     * 启动系统相机
     */
    private void takePhoto() {

        // Before Android 6.0 the camera permission is granted at install. From 6.0 up, when it is
        // missing this only asks for it and does not open the camera, so the user taps the add
        // slot again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
            }
        } else {
            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
            startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity a = getActivity();
        // A cancelled or failed capture returns early, leaving the list unchanged.
        if (resultCode != a.RESULT_OK) return;

        switch (requestCode) {
            case 1:// 系统照相机拍照
                Bitmap camerBitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath);
                // Passed through to UiUtils.saveMyBitmap as its last argument when the stamped
                // photo is saved.
                int allNum = 60;
                getWhichPic(camerBitmap, allNum);
                // Only the raw camera file is deleted here; the stamped copy at filePath stays
                // until the upload succeeds.
                UiUtils.deleteSingleFile(cameraPhtotPath);

                break;
        }
    }

    private void getWhichPic(Bitmap bitmap, int allNum) {

        // Saved photos go to the app's private files directory.
        phtotPath = getActivity().getFilesDir() + "/";

        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The file name is unique per millisecond, for example suifang1700000000000.jpg.
        filePath = phtotPath + "suifang" + System.currentTimeMillis() + ".jpg";

        // 添加时间水印
        Bitmap bitmapTime = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, Color.WHITE, 0, 40);
        // 日期及星期
        Bitmap bitmapDate = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapTime, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 30);
        // 门店编码及门店名称
        Bitmap bitmapWorker = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapDate, getActivity().getIntent().getStringExtra("storeCode") + "  " + getActivity().getIntent().getStringExtra("storeName"), 8, Color.WHITE, 0, 20);
        // 用户姓名
        Bitmap bitmapORG = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapWorker, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "") + "  终端评估", 8, Color.WHITE, 0, 10);

        // Each drawTextToCenterBottom call stamps on the bitmap returned by the one before it. The
        // final bitmap has four lines with offsets 40, 30, 20 and 10, so the time sits highest and
        // the user name lowest. The store code and name come from the hosting activity's intent,
        // not from the storeCode field.
        file = UiUtils.saveMyBitmap(filePath, bitmapORG, allNum);
        D.loge("保存照片路径===>" + filePath);

        // Keeps a reference to the last stamped bitmap.
        commonBitmap = bitmapORG;

        requestUpPicNetwork(file);

    }


    /**
     * 拍照上传
     */
    private void requestUpPicNetwork(File file) {

        Map<String, String> fieldMap = new HashMap<>();
        // The upload is tagged with the logged-in user's id.
        fieldMap.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        fieldMap.put("targetFieldName", "task");
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("targetFieldName", file);

        String imgUrl = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        // The answer comes back through onHttpSuccess with type APIUPLOAD; the progress indicator
        // turned on here is managed by BaseHttpFragment.
        UploadTask task = new UploadTask(imgUrl, fieldMap, fileMap, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);

        // The upload can finish after the fragment is detached; without this check getString and
        // the list update would run with no activity.
        if (!isAdded() || getActivity() == null) return;

        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity baseEntity = (BaseEntity) response;
            // An empty path means the server stored nothing; the local copy is kept and an error
            // is shown.
            if (!TextUtils.isEmpty(baseEntity.path)) {
                UiUtils.delectpath(filePath);

                // Inserts the new path just before the trailing add slot. For example, [""]
                // becomes ["p1", ""].
                goodList.get(mGoodPos).freightImgs.add(goodList.get(mGoodPos).freightImgs.size() - 1, baseEntity.path);

                // Caps the row at two photos. A second upload gives ["p1", "p2", ""], which has
                // size 3, so the add slot is dropped and ["p1", "p2"] remains.
                if (goodList.get(mGoodPos).freightImgs.size() >= 3) {
                    goodList.get(mGoodPos).freightImgs.remove(goodList.get(mGoodPos).freightImgs.size() - 1);
                }

                adapter.notifyDataSetChanged();
            } else {
                Context context = getActivity();
                UiUtils.showCrouton(context, getString(R.string.shop_picture_shophead_false));
            }

        }

    }

    /**
     * Returns the live list, including the isFreight choices and any trailing empty add-slot
     * entries.
     */
    public List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> getGoodList() {
        return goodList;
    }

    /**
     * Binds each goods item to one row of the ListView and wires its yes/no toggles and its photo
     * grid back to the fragment.
     */
    public class GoodsListAdapter extends BaseAdapter {

        private Activity activity;
        private List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> goodList;
        private final LayoutInflater mInflater;
        private boolean isCheck;

        public GoodsListAdapter(Activity activity, List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> goodList, boolean isCheck) {
            this.activity = activity;
            this.goodList = goodList;
            mInflater = LayoutInflater.from(activity);
            this.isCheck = isCheck;
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
            return goodList == null ? 0 : goodList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the bean; callers use goodList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            // Views are inflated once and then reused, with their child lookups cached in the tag.
            // Every branch below therefore sets each image, visibility and listener again, so
            // nothing carries over from a previous row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_layout_goods_list, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tvName = ((TextView) convertView.findViewById(R.id.tv_goods_name));
                viewHolder.tvSpec = ((TextView) convertView.findViewById(R.id.tv_spec));

                viewHolder.llYes = ((LinearLayout) convertView.findViewById(R.id.is_good_spread_yes));
                viewHolder.imgYes = ((ImageView) convertView.findViewById(R.id.is_good_spread_yes_img));
                viewHolder.llNo = ((LinearLayout) convertView.findViewById(R.id.is_good_spread_no));
                viewHolder.imgNo = ((ImageView) convertView.findViewById(R.id.is_good_spread_no_img));

                viewHolder.llPicErea = ((LinearLayout) convertView.findViewById(R.id.ll_pics_upload_erea));
                viewHolder.revImgs = ((RecyclerView) convertView.findViewById(R.id.rev_imgs));

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean entity = goodList.get(position);

            // Check-mode beans carry goodsImgPath and goodsTitle, while fetched beans carry image
            // and spuName; spec is shared.
            if (isCheck) {
                PicassoUtils.loadImg(entity.goodsImgPath, viewHolder.ivPic);
                viewHolder.tvName.setText(entity.goodsTitle);
                viewHolder.tvSpec.setText(entity.spec);
            } else {
                PicassoUtils.loadImg(entity.image, viewHolder.ivPic);
                viewHolder.tvName.setText(entity.spuName);
                viewHolder.tvSpec.setText(entity.spec);
            }

            Log.i("getView", "entity.isFreight==> " + entity.isFreight);

            // isFreight has three states. Empty marks neither choice, "1" marks yes and shows the
            // photo grid, and any other value marks no and hides the grid.
            if (TextUtils.isEmpty(entity.isFreight)) {
                viewHolder.imgYes.setImageResource(R.drawable.no_icon);
                viewHolder.imgNo.setImageResource(R.drawable.no_icon);
                viewHolder.llPicErea.setVisibility(View.GONE);
            } else if (TextUtils.equals(entity.isFreight, "1")) {
                viewHolder.imgYes.setImageResource(R.drawable.yes_icon);
                viewHolder.imgNo.setImageResource(R.drawable.no_icon);
                viewHolder.llPicErea.setVisibility(View.VISIBLE);

                // Vertical scrolling is turned off so the grid does not scroll on its own inside
                // the list row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                viewHolder.revImgs.setLayoutManager(gridLayoutManager);
                // Passes entity.freightImgs itself, so additions in onHttpSuccess and removals in
                // onPicDel are what the grid shows after notifyDataSetChanged.
                ImgsSelectedAdapter imgsSelectedAdapter = new ImgsSelectedAdapter(R.layout.image_select_item_layout, entity.freightImgs, isCheck);
                viewHolder.revImgs.setAdapter(imgsSelectedAdapter);
                imgsSelectedAdapter.setOnLookBigPicListener(new ImgsSelectedAdapter.onPicLookListener() {
                    @Override
                    public void onPicLook(ImageView imageView, int position) {
                        UiUtils.showImgViewerSingle(getActivity(), imageView, entity.freightImgs.get(position));
                    }
                });
                imgsSelectedAdapter.setOnPicChooseListener(new ImgsSelectedAdapter.onPicChooseListener() {
                    @Override
                    public void onPicChoose(int picPosition) {
                        // Records the row before the camera starts, because the upload callback
                        // only knows mGoodPos.
                        mGoodPos = position;
                        takePhoto();
                    }
                });
                imgsSelectedAdapter.setOnPicDelListener(new ImgsSelectedAdapter.onPicDelListener() {
                    @Override
                    public void onPicDel(int picPosition) {
                        // After removing a photo, a new add slot is appended if the last entry is
                        // a photo. Deleting p1 from ["p1", "p2"] leaves ["p2"], which becomes
                        // ["p2", ""]. Deleting p1 from ["p1", ""] leaves [""], already ending with
                        // the slot.
                        goodList.get(position).freightImgs.remove(picPosition);
                        if (!TextUtils.isEmpty(goodList.get(position).freightImgs.get(goodList.get(position).freightImgs.size() - 1))) {
                            goodList.get(position).freightImgs.add("");
                        }
                        notifyDataSetChanged();
                    }
                });

            } else {
                viewHolder.imgYes.setImageResource(R.drawable.no_icon);
                viewHolder.imgNo.setImageResource(R.drawable.yes_icon);
                viewHolder.llPicErea.setVisibility(View.GONE);
            }


            // In check mode the toggles are disabled; the grid still opens photos for viewing but
            // hides delete.
            if (isCheck) {
                viewHolder.llYes.setEnabled(false);
                viewHolder.llNo.setEnabled(false);
            } else {
                viewHolder.llYes.setEnabled(true);
                viewHolder.llNo.setEnabled(true);

                // The handlers are set again on every bind, so a reused view writes to the row it
                // currently shows; the redraw then updates the icons and grid visibility.
                viewHolder.llYes.setOnClickListener(v -> {
                    goodList.get(position).isFreight = "1";
                    notifyDataSetChanged();
                });

                viewHolder.llNo.setOnClickListener(v -> {
                    goodList.get(position).isFreight = "0";
                    notifyDataSetChanged();
                });
            }

            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvSpec;

            LinearLayout llYes;
            ImageView imgYes;
            LinearLayout llNo;
            ImageView imgNo;

            LinearLayout llPicErea;
            RecyclerView revImgs;
        }
    }

}
