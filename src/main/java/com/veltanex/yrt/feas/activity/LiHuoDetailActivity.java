/*
 * Drives the tally form for a store visit in two modes: an editable form built from the bean
 * passed in the intent, and a read-only record view that first fetches the saved log from the
 * server. initData splits the record's items into four lists (big-date goods, products, pallet
 * checks, key tally products), binds each list to its adapter and wires callbacks that edit the
 * lists in place. Photo capture, barcode scans and SKU picks finish later: a callback first saves
 * the target list, row and slot in fields, and the camera result, upload reply or EventBus event
 * then writes into that spot. Submitting rebuilds resultBean.items from the four lists, validates
 * them and posts them together with the comma-joined photo URL strings.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.LiHuoDetailBigDateSpuAdapter;
import com.veltanex.yrt.feas.adapter.LiHuoDetailHpjcAdapter;
import com.veltanex.yrt.feas.adapter.LiHuoDetailLihuoSpuAdapter;
import com.veltanex.yrt.feas.adapter.LiHuoDetailSpuAdapter;
import com.veltanex.yrt.feas.adapter.LiHuoTakePhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.LiHuoDetailEntity;
import com.veltanex.yrt.feas.network.response.LiHuoDetailEventBus;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
import com.veltanex.yrt.feas.network.response.LiHuoSearchSpuEntity;
import com.veltanex.yrt.feas.network.response.LiHuoSpuListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Desc 类的描述 - 理货
 */

public class LiHuoDetailActivity extends BaseHttpActivity {

    /**
     * Intent extra key. When true, the read-only record view opens. When false or missing, the
     * editable form opens.
     */
    public static final String IS_SHOW_ONLY = "LiHuoDetailActivity_IS_SHOW_ONLY";
    /**
     * Intent extra key for the serialized LiHuoEntity.ResultBean. In read-only mode only its logId
     * is used, and the server copy then replaces it.
     */
    public static final String DATA = "LiHuoDetailActivity_DATA";

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_opinion)
    TextView tv_opinion;
    @BindView(R.id.tv_task_detail)
    TextView tv_task_detail;
    @BindView(R.id.iv_example_qualified)
    ImageView iv_example_qualified;
    @BindView(R.id.iv_example_unqualified)
    ImageView iv_example_unqualified;
    @BindView(R.id.gv_before)
    GridView gv_before;
    @BindView(R.id.gv_after)
    GridView gv_after;

    @BindView(R.id.tv_add_big_data)
    TextView tv_add_big_data;
    @BindView(R.id.lv_big_date_product)
    ListView lv_big_date_product;
    @BindView(R.id.tv_add_product)
    TextView tv_add_product;
    @BindView(R.id.lv_product)
    ListView lv_spu;

    @BindView(R.id.lv_hpjc)
    ListView lv_hpjc;

    @BindView(R.id.lv_lihuospu)
    ListView lv_lihuoSpu;
    @BindView(R.id.et_other)
    EditText et_other;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Holds the status, reason and opinion views. It is visible only in read-only mode.
     */
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    /**
     * Shown only when resultBean.checkBigDateProduct is "1".
     */
    @BindView(R.id.ll_big_date_product)
    LinearLayout ll_big_date_product;
    /**
     * Shown only when resultBean.checkProduct is "1".
     */
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    /**
     * Visibility follows whether lihuoSpuList has rows, not a flag on the record.
     */
    @BindView(R.id.ll_lihuospu)
    LinearLayout ll_lihuoSpu;
    /**
     * Visibility follows whether hpjcList has rows, not a flag on the record.
     */
    @BindView(R.id.ll_hpjc)
    LinearLayout ll_hpjc;

    private boolean isShowOnly;//是否是只查看
    /**
     * The record being edited or shown. Photo URL strings, remark source data and items are
     * written back into it so requestDataSubmit can send it. It must already hold a bean before
     * requestData or initData runs.
     */
    private LiHuoEntity.ResultBean resultBean;
    /**
     * Adapters for the before and after photo grids. They are created in initData, so upload
     * replies and photo callbacks depend on initData having run.
     */
    private LiHuoTakePhotoAdapter beforeAdapter;
    private LiHuoTakePhotoAdapter afterAdapter;
    /**
     * Adapters for the four item lists, also created in initData. The EventBus handler for SKU
     * picks uses bigDateSpuAdapter directly.
     */
    private LiHuoDetailBigDateSpuAdapter bigDateSpuAdapter;
    private LiHuoDetailSpuAdapter spuAdapter;
    private LiHuoDetailHpjcAdapter hpjcAdapter;
    private LiHuoDetailLihuoSpuAdapter lihuoSpuAdapter;

    /**
     * Registers for EventBus right after binding views, so scan and SKU-pick events can reach this
     * screen; onDestroy unregisters. In read-only mode, initData runs only after the
     * TALLY_LOGDETAIL reply succeeds, so the lists stay without adapters until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihuo_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        isShowOnly = getIntent().getBooleanExtra(IS_SHOW_ONLY, false);
        resultBean = (LiHuoEntity.ResultBean) getIntent().getSerializableExtra(DATA);
        if (isShowOnly) {
            setActionBarTitle("理货记录详情");
            requestData();
        } else {
            setActionBarTitle("终端理货");
            initData();
        }
    }

    //扫码 回传条码
    private String barCode;

    /**
     * Takes the barcode sent back by the scan screen and asks the server for its SKU name. The
     * reply in onHttpSuccess goes to the row saved in scanType and scanPosition.
     */
    @Subscribe
    public void onEvent(LiHuoDetailEventBus liHuoDetailEventBus) {
        if (liHuoDetailEventBus != null) {
            barCode = liHuoDetailEventBus.getBarCode();
            requestDataSearchSpu();//根据条码 查询商品名称
        }
    }

    /**
     * Last SKU chosen on LiHuoSpuListActivity. Its fields are copied into the big-date row at
     * bigDateSlectPosition.
     */
    private LiHuoSpuListEntity.ResultBean spuListBeanEventBus;

    /**
     * Fills the big-date row that the spuName callback recorded before it opened the SKU list,
     * copying the SKU amount as maxAmount. unitStringList is shared by all big-date rows. It is
     * replaced only when the pick carries units, so an empty selUnits keeps the previous pick's
     * units.
     */
    @Subscribe
    public void onEvent(LiHuoSpuListEntity.ResultBean s) {
        if (s != null) {
            spuListBeanEventBus = s;
            bigDateSpuList.get(bigDateSlectPosition).barcode = spuListBeanEventBus.barCode;
            bigDateSpuList.get(bigDateSlectPosition).skuName = spuListBeanEventBus.skuName;
            bigDateSpuList.get(bigDateSlectPosition).maxAmount = spuListBeanEventBus.amount;
            if (spuListBeanEventBus.selUnits != null && spuListBeanEventBus.selUnits.size() > 0) {
                unitStringList.clear();
                unitStringList.addAll(spuListBeanEventBus.selUnits);
            }
            bigDateSpuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the saved log by logId for read-only mode. storeCode comes from the launching
     * intent, and the reply is handled under TALLY_LOGDETAIL.
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", getIntent().getStringExtra("storeCode"));
        map.put("logId", resultBean.logId);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TALLY_LOGDETAIL, map, LiHuoDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Looks up the SKU name for the scanned barCode within the current store. The reply is handled
     * under TALLY_SEARCHSKUNAME.
     */
    private void requestDataSearchSpu() {
        Map<String, String> map = new HashMap<>();
        map.put("barCode", barCode);
        map.put("storeCode", getIntent().getStringExtra("storeCode"));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TALLY_SEARCHSKUNAME, map, LiHuoSearchSpuEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Uses Object values because items is a list of beans, not a string, which is why
     * RSAUploadTaskObject is used instead of RSAUploadTask. The submit click handler calls this
     * only after it has rebuilt items and passed validation.
     */
    private void requestDataSubmit() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeCode", getIntent().getStringExtra("storeCode"));
        map.put("visitLogId", getIntent().getStringExtra("visitLogId"));
        map.put("planId", resultBean.planId);
        map.put("beforeTallyPhotoUrl", resultBean.beforeTallyPhotoUrl);
        map.put("afterTallyPhotoUrl", resultBean.afterTallyPhotoUrl);
        // The remark is read from the text field at submit time and is not stored in resultBean
        // first.
        map.put("remark", et_other.getText().toString());
        map.put("items", resultBean.items);
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.TALLY_SUBMIT, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Routes each finished request by its protocol type. For the three data requests, a code of
     * "0" means success, and any other code is handed with its message to UiUtils.updateAndLogin.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object data) {
        super.onHttpSuccess(type, data);
        if (type.equals(Protocol.ProtocolType.TALLY_LOGDETAIL)) {
            LiHuoDetailEntity liHuoDetailEntity = (LiHuoDetailEntity) data;
            if (TextUtils.equals("0", liHuoDetailEntity.code)) {
                if (liHuoDetailEntity.data != null) {
                    // The server copy replaces the intent bean, so initData shows the full record,
                    // including its status and review text.
                    resultBean = liHuoDetailEntity.data;
                    initData();
                }
            } else {
                UiUtils.updateAndLogin(liHuoDetailEntity.code, liHuoDetailEntity.message, this);
            }
        }

        if (type.equals(Protocol.ProtocolType.TALLY_SUBMIT)) {
            BaseEntity baseEntity = (BaseEntity) data;
            if (TextUtils.equals("0", baseEntity.code)) {
                UiUtils.showCrouton(getActivity(), baseEntity.message);
                // The refresh strings are posted before finish so the board screen and the plan
                // list can reload while this one closes.
                EventBus.getDefault().post("CustomerBoardActivity_REFRESH");
                EventBus.getDefault().post(LiHuoActivity.REFRESH);
                finish();
            } else {
                UiUtils.updateAndLogin(baseEntity.code, baseEntity.message, this);
            }
        }

        if (type.equals(Protocol.ProtocolType.TALLY_SEARCHSKUNAME)) {
            LiHuoSearchSpuEntity liHuoDetailEntity = (LiHuoSearchSpuEntity) data;
            if (TextUtils.equals("0", liHuoDetailEntity.code)) {
                if (liHuoDetailEntity.data != null) {
                    // scanType picks the target list. A value of 0 writes to bigDateSpuList and
                    // any other value writes to spuList, at the row index kept in scanPosition.
                    if (scanType == 0) {//大货商品扫码
                        bigDateSpuList.get(scanPosition).barcode = liHuoDetailEntity.data.barCode;
                        bigDateSpuList.get(scanPosition).skuName = liHuoDetailEntity.data.skuName;
                        bigDateSpuAdapter.notifyDataSetChanged();
                    } else {
                        spuList.get(scanPosition).barcode = liHuoDetailEntity.data.barCode;
                        spuList.get(scanPosition).skuName = liHuoDetailEntity.data.skuName;
                        spuAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                UiUtils.updateAndLogin(liHuoDetailEntity.code, liHuoDetailEntity.message, this);
            }
        }

        // Reply to a photo upload, where a non-empty path means success. takePhotoType and the
        // matching position fields, saved when the empty slot was tapped, decide which slot gets
        // the new path.
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity baseEntity = (BaseEntity) data;
            if (!TextUtils.isEmpty(baseEntity.path)) {
                // Deletes the stamped local copy written by getWhichPic now that the server has
                // returned a path for it.
                UiUtils.delectpath(filePath);
                switch (takePhotoType) {
                    case 0://拍摄理货前照片
                        // The tapped empty slot is replaced by the returned path. imgPath then
                        // rebuilds the comma string (["a", "new"] gives "a,new"), and addEmptyData
                        // appends a new empty slot while fewer than three photos are held.
                        beforePhotoList.set(beforePhotoPosition, UiUtils.picPath(getActivity(), baseEntity.path));
                        resultBean.beforeTallyPhotoUrl = imgPath(beforePhotoList);
                        addEmptyData();
                        beforeAdapter.notifyDataSetChanged();
                        break;
                    case 1://拍摄理货后照片
                        afterPhotoList.set(afterPhotoPosition, UiUtils.picPath(getActivity(), baseEntity.path));
                        resultBean.afterTallyPhotoUrl = imgPath(afterPhotoList);
                        addEmptyData();
                        afterAdapter.notifyDataSetChanged();
                        break;
                    case 2://大单品拍照
                        // bigDateSpuPhotoPosition1 is the row and bigDateSpuPhotoPosition2 is the
                        // slot inside that row. The row's photoUrl string is rebuilt from all of
                        // its slots.
                        bigDateSpuList.get(bigDateSpuPhotoPosition1).photoUrlList.set(bigDateSpuPhotoPosition2, UiUtils.picPath(getActivity(), baseEntity.path));
                        bigDateSpuList.get(bigDateSpuPhotoPosition1).photoUrl = imgPath(bigDateSpuList.get(bigDateSpuPhotoPosition1).photoUrlList);
                        addEmptyData();
                        bigDateSpuAdapter.notifyDataSetChanged();
                        break;
                    case 3://商品拍照
                        spuList.get(spuPhotoPosition1).photoUrlList.set(spuPhotoPosition2, UiUtils.picPath(getActivity(), baseEntity.path));
                        spuList.get(spuPhotoPosition1).photoUrl = imgPath(spuList.get(spuPhotoPosition1).photoUrlList);
                        addEmptyData();
                        spuAdapter.notifyDataSetChanged();
                        break;
                    case 4://货盘拍照
                        hpjcList.get(hpjcPhotoPosition1).photoUrlList.set(hpjcPhotoPosition2, UiUtils.picPath(getActivity(), baseEntity.path));
                        hpjcList.get(hpjcPhotoPosition1).photoUrl = imgPath(hpjcList.get(hpjcPhotoPosition1).photoUrlList);
                        addEmptyData();
                        hpjcAdapter.notifyDataSetChanged();
                        break;
                    case 5://理货重点商品 拍照
                        lihuoSpuList.get(lihuoSpuPhotoPosition1).photoUrlList.set(lihuoSpuPhotoPosition2, UiUtils.picPath(getActivity(), baseEntity.path));
                        lihuoSpuList.get(lihuoSpuPhotoPosition1).photoUrl = imgPath(lihuoSpuList.get(lihuoSpuPhotoPosition1).photoUrlList);
                        addEmptyData();
                        lihuoSpuAdapter.notifyDataSetChanged();
                        break;
                }
            } else {
                // An empty path counts as a failed upload. The local file is kept and the slot
                // stays empty.
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    /**
     * Builds the whole form from resultBean: click handlers, section visibility, status text, the
     * two photo grids, and the four item lists with their adapters and callbacks. It appends to
     * the photo lists, item lists and spuTypeStringList without clearing them, so a second call
     * would add duplicate entries.
     */
    private void initData() {
        //提交
        tv_submit.setOnClickListener(v -> {
            // Before and after photos are both required. Their strings are kept current by the
            // upload reply and by the delete callbacks.
            if (TextUtils.isEmpty(resultBean.beforeTallyPhotoUrl)) {
                UiUtils.showCrouton(getActivity(), "请拍摄理货前照片");
                return;
            }
            if (TextUtils.isEmpty(resultBean.afterTallyPhotoUrl)) {
                UiUtils.showCrouton(getActivity(), "请拍摄理货后照片");
                return;
            }
            // Items are rebuilt from the four lists on every tap, in the order big-date, product,
            // pallet check, key product. This way the values edited through the adapter callbacks
            // are what gets sent.
            resultBean.items = new ArrayList<>();
            resultBean.items.addAll(bigDateSpuList);
            resultBean.items.addAll(spuList);
            resultBean.items.addAll(hpjcList);
            resultBean.items.addAll(lihuoSpuList);
            // Each failing check overwrites toast, so the message shown belongs to the last
            // failing check of the last invalid item. For example, an item missing both its name
            // and its photo reports the missing photo.
            String toast = "";
            if (resultBean.items != null && resultBean.items.size() > 0) {
                for (int i = 0; i < resultBean.items.size(); i++) {
                    // Rows of type "4" need a photo only when existStock is "1". Rows of type "1"
                    // need name, photo, amount, unit and expiry date. All other rows except "5"
                    // need name, photo, barcode, price and a type.
                    if (TextUtils.equals("4", resultBean.items.get(i).checkType)) {//货盘检查
                        //货盘检查 是否存货 回显数据
                        if (TextUtils.equals("1", resultBean.items.get(i).existStock)) {//有存货
                            if (TextUtils.isEmpty(resultBean.items.get(i).photoUrl)) {
                                toast = "请上传货盘检查照片";
                            }
                        }
                    } else if (TextUtils.equals("5", resultBean.items.get(i).checkType)) {//理货重点商品检查
                        //理货重点商品检查 不需要校验
                    } else {
                        if (TextUtils.isEmpty(resultBean.items.get(i).skuName)) {
                            toast = "请填写商品名称";
                        }
                        if (TextUtils.isEmpty(resultBean.items.get(i).photoUrl)) {
                            toast = "请上传照片";
                        }
                        if (TextUtils.equals("1", resultBean.items.get(i).checkType)) {//大货
                            if (TextUtils.isEmpty(resultBean.items.get(i).skuAmount)) {
                                toast = "请填写商品数量";
                            }
                            if (TextUtils.isEmpty(resultBean.items.get(i).skuUnit)) {
                                toast = "请选择单位";
                            }
                            if (TextUtils.isEmpty(resultBean.items.get(i).expiryDate)) {
                                toast = "请选择有效期";
                            }
                        } else {
                            if (TextUtils.isEmpty(resultBean.items.get(i).barcode)) {
                                toast = "请填写69码";
                            }
                            if (TextUtils.isEmpty(resultBean.items.get(i).skuPrice)) {
                                toast = "请填写终端价格";
                            }
                            // A new product row has no checkType until the type picker sets "2" or
                            // "3". Such a row falls into this branch, and this check catches it.
                            if (TextUtils.isEmpty(resultBean.items.get(i).checkType)) {
                                toast = "请选择类型";
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(toast)) {
                UiUtils.showCrouton(getActivity(), toast);
                return;
            }
            // Reached only when both photo strings are set and no item check failed.
            requestDataSubmit();
        });

        //新增大货
        tv_add_big_data.setOnClickListener(v -> {
            // New big-date rows are tagged "1" at once, so submit validates them as big-date rows
            // and a reload sorts them back into this list.
            bigDateSpuList.add(new LiHuoEntity.ResultBeanItems());
            bigDateSpuList.get(bigDateSpuList.size() - 1).checkType = "1";
            addEmptyData();
            bigDateSpuAdapter.notifyDataSetChanged();
        });

        //新增商品
        tv_add_product.setOnClickListener(v -> {
            // New product rows get no checkType here; the type callback sets it later.
            spuList.add(new LiHuoEntity.ResultBeanItems());
            addEmptyData();
            spuAdapter.notifyDataSetChanged();
        });

        // Labels for the product type wheel. The type callback maps the chosen label to "2" or "3"
        // by comparing the text, so these strings must match that comparison.
        spuTypeStringList.add("竞品");
        spuTypeStringList.add("畅销品");

        // Read-only mode shows the review status and hides or disables every editing control.
        if (isShowOnly) {
            ll_status.setVisibility(View.VISIBLE);
            tv_add_big_data.setVisibility(View.GONE);
            tv_add_product.setVisibility(View.GONE);
            et_other.setEnabled(false);
            ll_submit.setVisibility(View.GONE);
        } else {
            ll_status.setVisibility(View.GONE);
            tv_add_big_data.setVisibility(View.VISIBLE);
            tv_add_product.setVisibility(View.VISIBLE);
            et_other.setEnabled(true);
            ll_submit.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals("1", resultBean.checkBigDateProduct)) {//大单品检查 是否需要
            ll_big_date_product.setVisibility(View.VISIBLE);
        } else {
            ll_big_date_product.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", resultBean.checkProduct)) {//商品检查 是否需要
            ll_product.setVisibility(View.VISIBLE);
        } else {
            ll_product.setVisibility(View.GONE);
        }

        if (resultBean != null) {
            // Status "0", "1" and "2" map to pending, passed and failed. Only "2" shows the reject
            // reason and review comment, and each is hidden when empty. Any other status leaves
            // these views as laid out.
            if (!TextUtils.isEmpty(resultBean.status)) {
                switch (resultBean.status) {
                    case "0"://待审核
                        tv_status.setText("待审核");
                        tv_reason.setVisibility(View.GONE);
                        tv_opinion.setVisibility(View.GONE);
                        break;
                    case "1"://通过
                        tv_status.setText("通过");
                        tv_reason.setVisibility(View.GONE);
                        tv_opinion.setVisibility(View.GONE);
                        break;
                    case "2"://不通过
                        tv_status.setText("未通过");
                        if (!TextUtils.isEmpty(resultBean.rejectReason)) {
                            tv_reason.setText("原因：" + resultBean.rejectReason);
                            tv_reason.setVisibility(View.VISIBLE);
                        } else {
                            tv_reason.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(resultBean.reviewComment)) {
                            tv_opinion.setText("意见：" + resultBean.reviewComment);
                            tv_opinion.setVisibility(View.VISIBLE);
                        } else {
                            tv_opinion.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            tv_task_detail.setText(resultBean.taskRequirements);
            // Reference images for a qualified and an unqualified result. Their paths go through
            // UiUtils.picPath both for loading and for the tap-to-view viewer.
            PicassoUtils.loadImg(UiUtils.picPath(mContext, resultBean.qualifiedPhotoUrl), iv_example_qualified);
            iv_example_qualified.setOnClickListener(v -> UiUtils.showImgViewerSingle(mContext, iv_example_qualified, UiUtils.picPath(mContext, resultBean.qualifiedPhotoUrl)));
            PicassoUtils.loadImg(UiUtils.picPath(mContext, resultBean.unqualifiedPhotoUrl), iv_example_unqualified);
            iv_example_unqualified.setOnClickListener(v -> UiUtils.showImgViewerSingle(mContext, iv_example_unqualified, UiUtils.picPath(mContext, resultBean.unqualifiedPhotoUrl)));

            // Saved photos arrive as one comma-joined string, so "a,b" becomes two grid slots and
            // a single path becomes one slot. A null or empty string leaves the list for
            // addEmptyData to fill.
            if (!TextUtils.isEmpty(resultBean.beforeTallyPhotoUrl)) {
                if (resultBean.beforeTallyPhotoUrl.contains(",")) {
                    beforePhotoList.addAll(Arrays.asList(resultBean.beforeTallyPhotoUrl.split(",")));
                } else {
                    beforePhotoList.add(resultBean.beforeTallyPhotoUrl);
                }
            }
            // The grid is bound to beforePhotoList. The callbacks and the upload reply change that
            // list and then call notifyDataSetChanged.
            beforeAdapter = new LiHuoTakePhotoAdapter(mContext, beforePhotoList, isShowOnly);
            gv_before.setAdapter(beforeAdapter);
            LiHuoTakePhotoAdapter.CallBack beforeCallBack = new LiHuoTakePhotoAdapter.CallBack() {
                @Override
                public void takePhotoClick(ImageView photoImageView, int position) {
                    if (beforePhotoList != null) {
                        if (TextUtils.isEmpty(beforePhotoList.get(position))) {
                            beforePhotoPosition = position;
                            takePhotoType = 0;
                            takePhoto();
                        } else {
                            UiUtils.showImgViewerSingle(mContext, photoImageView, UiUtils.picPath(getActivity(), beforePhotoList.get(position)));
                        }
                    }
                }

                @Override
                public void delClick(int position) {
                    if (beforePhotoList != null) {
                        UiUtils.delectpath(beforePhotoList.get(position));
                        beforePhotoList.remove(position);
                        resultBean.beforeTallyPhotoUrl = imgPath(beforePhotoList);
                        addEmptyData();
                        beforeAdapter.notifyDataSetChanged();
                    }
                }
            };
            beforeAdapter.setCallBack(beforeCallBack);

            if (!TextUtils.isEmpty(resultBean.afterTallyPhotoUrl)) {
                if (resultBean.afterTallyPhotoUrl.contains(",")) {
                    afterPhotoList.addAll(Arrays.asList(resultBean.afterTallyPhotoUrl.split(",")));
                } else {
                    afterPhotoList.add(resultBean.afterTallyPhotoUrl);
                }
            }
            afterAdapter = new LiHuoTakePhotoAdapter(mContext, afterPhotoList, isShowOnly);
            gv_after.setAdapter(afterAdapter);
            LiHuoTakePhotoAdapter.CallBack afterCallBack = new LiHuoTakePhotoAdapter.CallBack() {
                @Override
                public void takePhotoClick(ImageView photoImageView, int position) {
                    if (afterPhotoList != null) {
                        if (TextUtils.isEmpty(afterPhotoList.get(position))) {
                            afterPhotoPosition = position;
                            takePhotoType = 1;
                            takePhoto();
                        } else {
                            UiUtils.showImgViewerSingle(mContext, photoImageView, UiUtils.picPath(getActivity(), afterPhotoList.get(position)));
                        }
                    }
                }

                @Override
                public void delClick(int position) {
                    if (afterPhotoList != null) {
                        UiUtils.delectpath(afterPhotoList.get(position));
                        afterPhotoList.remove(position);
                        resultBean.afterTallyPhotoUrl = imgPath(afterPhotoList);
                        addEmptyData();
                        afterAdapter.notifyDataSetChanged();
                    }
                }
            };
            afterAdapter.setCallBack(afterCallBack);

            // Pallet categories become type "4" items, each with one empty photo slot, but only in
            // edit mode. In read-only mode, pallet rows come from the saved items instead.
            if (!isShowOnly && resultBean.categories != null && !resultBean.categories.isEmpty()) {
                for (int i = 0; i < resultBean.categories.size(); i++) {
                    resultBean.categories.get(i).checkType = "4";//货盘检查
                    resultBean.categories.get(i).photoUrlList = new ArrayList<>();
                    resultBean.categories.get(i).photoUrlList.add("");
                    hpjcList.add(resultBean.categories.get(i));
                }
            }

            // Saved items are sorted by checkType: "1" goes to big-date, "4" to pallet, "5" to key
            // product, and anything else (including "2", "3" or none) to product. Each item's
            // photoUrlList is rebuilt from its comma string first, so the adapters find a list for
            // every loaded item.
            if (resultBean.items != null && !resultBean.items.isEmpty()) {
                for (int i = 0; i < resultBean.items.size(); i++) {
                    resultBean.items.get(i).photoUrlList = new ArrayList<>();
                    if (!TextUtils.isEmpty(resultBean.items.get(i).photoUrl)) {
                        if (resultBean.items.get(i).photoUrl.contains(",")) {
                            resultBean.items.get(i).photoUrlList.addAll(Arrays.asList(resultBean.items.get(i).photoUrl.split(",")));
                        } else {
                            resultBean.items.get(i).photoUrlList.add(resultBean.items.get(i).photoUrl);
                        }
                    }
                    if (TextUtils.equals("1", resultBean.items.get(i).checkType)) {
                        bigDateSpuList.add(resultBean.items.get(i));//大货
                    } else if (TextUtils.equals("4", resultBean.items.get(i).checkType)) {
                        hpjcList.add(resultBean.items.get(i));//货盘
                    } else if (TextUtils.equals("5", resultBean.items.get(i).checkType)) {
                        lihuoSpuList.add(resultBean.items.get(i));//理货重点商品
                    } else {
                        spuList.add(resultBean.items.get(i));//商品/竞品
                    }
                }
            }

            // Unlike the big-date and product sections, which follow resultBean flags, these two
            // sections are shown only when their list has rows.
            if (hpjcList != null && !hpjcList.isEmpty()) {//货盘检查
                ll_hpjc.setVisibility(View.VISIBLE);
            } else {
                ll_hpjc.setVisibility(View.GONE);
            }
            hpjcAdapter = new LiHuoDetailHpjcAdapter(mContext, hpjcList, isShowOnly);
            lv_hpjc.setAdapter(hpjcAdapter);
            LiHuoDetailHpjcAdapter.CallBack hpjcCallBack = new LiHuoDetailHpjcAdapter.CallBack() {
                @Override
                public void yes(int position) {//是
                    if (hpjcList != null && !isShowOnly) {
                        hpjcList.get(position).existStock = "1";//是否存货 1：是 0：否
                        hpjcAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void no(int position) {//否
                    if (hpjcList != null && !isShowOnly) {
                        hpjcList.get(position).existStock = "0";//是否存货 1：是 0：否
                        hpjcAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void takePhotoClick(ImageView photoImageView, int position, int position2) {
                    if (hpjcList != null) {
                        // Same slot rule as the photo grids, addressed by row and slot: an empty
                        // slot opens the camera with type 4, and a filled slot opens the viewer.
                        if (TextUtils.isEmpty(hpjcList.get(position).photoUrlList.get(position2))) {
                            hpjcPhotoPosition1 = position;
                            hpjcPhotoPosition2 = position2;
                            takePhotoType = 4;
                            takePhoto();
                        } else {
                            UiUtils.showImgViewerSingle(mContext, photoImageView, UiUtils.picPath(getActivity(), hpjcList.get(position).photoUrlList.get(position2)));
                        }
                    }
                }

                @Override
                public void delPhoto(int position, int position2) {
                    if (hpjcList != null) {
                        UiUtils.delectpath(hpjcList.get(position).photoUrlList.get(position2));
                        hpjcList.get(position).photoUrlList.remove(position2);
                        hpjcList.get(position).photoUrl = imgPath(hpjcList.get(position).photoUrlList);
                        addEmptyData();
                        hpjcAdapter.notifyDataSetChanged();
                    }
                }
            };
            hpjcAdapter.setCallBack(hpjcCallBack);

            // Key tally products become type "5" items, each with one empty photo slot, only in
            // edit mode. Submit runs no field checks on them.
            if (!isShowOnly && resultBean.tallyProList != null && !resultBean.tallyProList.isEmpty()) {
                for (int i = 0; i < resultBean.tallyProList.size(); i++) {
                    resultBean.tallyProList.get(i).checkType = "5";//理货重点商品检查
                    resultBean.tallyProList.get(i).photoUrlList = new ArrayList<>();
                    resultBean.tallyProList.get(i).photoUrlList.add("");
                    lihuoSpuList.add(resultBean.tallyProList.get(i));
                }
            }
            if (lihuoSpuList != null && !lihuoSpuList.isEmpty()) {//理货重点商品检查
                ll_lihuoSpu.setVisibility(View.VISIBLE);
            } else {
                ll_lihuoSpu.setVisibility(View.GONE);
            }
            lihuoSpuAdapter = new LiHuoDetailLihuoSpuAdapter(mContext, lihuoSpuList, isShowOnly);
            lv_lihuoSpu.setAdapter(lihuoSpuAdapter);
            LiHuoDetailLihuoSpuAdapter.CallBack lihuoSpuCallBack = new LiHuoDetailLihuoSpuAdapter.CallBack() {

                @Override
                public void takePhotoClick(ImageView photoImageView, int position, int position2) {
                    if (lihuoSpuList != null) {
                        if (TextUtils.isEmpty(lihuoSpuList.get(position).photoUrlList.get(position2))) {
                            lihuoSpuPhotoPosition1 = position;
                            lihuoSpuPhotoPosition2 = position2;
                            takePhotoType = 5;
                            takePhoto();
                        } else {
                            UiUtils.showImgViewerSingle(mContext, photoImageView, UiUtils.picPath(getActivity(), lihuoSpuList.get(position).photoUrlList.get(position2)));
                        }
                    }
                }

                @Override
                public void delPhoto(int position, int position2) {
                    if (lihuoSpuList != null) {
                        UiUtils.delectpath(lihuoSpuList.get(position).photoUrlList.get(position2));
                        lihuoSpuList.get(position).photoUrlList.remove(position2);
                        lihuoSpuList.get(position).photoUrl = imgPath(lihuoSpuList.get(position).photoUrlList);
                        addEmptyData();
                        lihuoSpuAdapter.notifyDataSetChanged();
                    }
                }
            };
            lihuoSpuAdapter.setCallBack(lihuoSpuCallBack);

            //大货
            bigDateSpuAdapter = new LiHuoDetailBigDateSpuAdapter(mContext, bigDateSpuList, isShowOnly);
            lv_big_date_product.setAdapter(bigDateSpuAdapter);
            LiHuoDetailBigDateSpuAdapter.CallBack bigDateSpuCallBack = new LiHuoDetailBigDateSpuAdapter.CallBack() {
                @Override
                public void spuName(int position) {
                    if (bigDateSpuList != null && !isShowOnly) {
                        bigDateSlectPosition = position;
                        Intent intent = new Intent(getActivity(), LiHuoSpuListActivity.class);
                        intent.putExtra("storeCode", getIntent().getStringExtra("storeCode"));
                        UiUtils.startActivity(getActivity(), intent);
                    }
                }

                @Override
                public void editSpuAmount(int position, String spuAmount) {
                    if (bigDateSpuList != null) {
                        bigDateSpuList.get(position).skuAmount = spuAmount;
                    }
                }

                @Override
                public void unit(int position) {
                    if (bigDateSpuList != null && !isShowOnly) {
                        if (TextUtils.isEmpty(bigDateSpuList.get(position).skuName)) {
                            UiUtils.showCrouton(getActivity(), "请先选择商品");
                            return;
                        }
                        if (unitStringList != null && !unitStringList.isEmpty()) {
                            DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) unitStringList, (v1, options1) -> {
                                bigDateSpuList.get(position).skuUnit = unitStringList.get(options1);
                                bigDateSpuAdapter.notifyDataSetChanged();
                            }, 0);
                        }
                    }
                }

                @Override
                public void date(int position) {
                    if (bigDateSpuList != null && !isShowOnly) {
                        // selecteTime is cleared first, so closing the picker without a choice
                        // leaves the row's expiry date unchanged. The date is applied when the
                        // picker is dismissed, not when a date is selected.
                        selecteTime = "";
                        DateUtils.alertTimerPickerSelectToady(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY,
                                "yyyy-MM-dd", "", new DateUtils.TimerPickerCallBack() {
                                    @Override
                                    public void onTimeSelect(String timer) {
                                        selecteTime = timer;
                                    }

                                    @Override
                                    public void onPickerDismiss() {
                                        if (!TextUtils.isEmpty(selecteTime)) {
                                            bigDateSpuList.get(position).expiryDate = selecteTime;
                                            bigDateSpuAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void takePhotoClick(ImageView photoImageView, int position, int position2) {
                    // Same slot rule as the other photo lists, with type 2 and the row and slot
                    // saved in the bigDateSpuPhotoPosition fields.
                    if (bigDateSpuList != null) {
                        if (TextUtils.isEmpty(bigDateSpuList.get(position).photoUrlList.get(position2))) {
                            bigDateSpuPhotoPosition1 = position;
                            bigDateSpuPhotoPosition2 = position2;
                            takePhotoType = 2;
                            takePhoto();
                        } else {
                            UiUtils.showImgViewerSingle(mContext, photoImageView, UiUtils.picPath(getActivity(), bigDateSpuList.get(position).photoUrlList.get(position2)));
                        }
                    }
                }

                @Override
                public void delPhoto(int position, int position2) {
                    if (bigDateSpuList != null) {
                        UiUtils.delectpath(bigDateSpuList.get(position).photoUrlList.get(position2));
                        bigDateSpuList.get(position).photoUrlList.remove(position2);
                        bigDateSpuList.get(position).photoUrl = imgPath(bigDateSpuList.get(position).photoUrlList);
                        addEmptyData();
                        bigDateSpuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void delete(int position) {
                    if (bigDateSpuList != null) {
                        bigDateSpuList.remove(position);
                        bigDateSpuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void add(int position) {
                    if (bigDateSpuList != null) {
                        bigDateSpuList.add(new LiHuoEntity.ResultBeanItems());
                        bigDateSpuList.get(bigDateSpuList.size() - 1).checkType = "1";
                        addEmptyData();
                        bigDateSpuAdapter.notifyDataSetChanged();
                    }
                }
            };
            bigDateSpuAdapter.setCallBack(bigDateSpuCallBack);

            //商品
            spuAdapter = new LiHuoDetailSpuAdapter(mContext, spuList, isShowOnly);
            lv_spu.setAdapter(spuAdapter);
            LiHuoDetailSpuAdapter.CallBack spuCallBack = new LiHuoDetailSpuAdapter.CallBack() {
                @Override
                public void editBarCode(int position, String barCode) {
                    if (spuList != null) {
                        spuList.get(position).barcode = barCode;
                    }
                }

                @Override
                public void scanCode(int position) {
                    if (spuList != null) {
                        scanPosition = position;
                        scanType = 1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                            } else {
                                Intent intent = new Intent(getActivity(), QRscanActivity.class);
                                intent.putExtra("type", "content");
                                UiUtils.startActivity(getActivity(), intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), QRscanActivity.class);
                            intent.putExtra("type", "content");
                            UiUtils.startActivity(getActivity(), intent);
                        }
                    }
                }

                @Override
                public void editSpuName(int position, String spuName) {
                    if (spuList != null) {
                        spuList.get(position).skuName = spuName;
                    }
                }

                @Override
                public void editSpuPrice(int position, String spuP) {
                    if (spuList != null) {
                        spuList.get(position).skuPrice = spuP;
                    }
                }

                @Override
                public void type(int position) {
                    if (spuList != null && !isShowOnly) {
                        // The label "竞品" maps to checkType "2", and any other label maps to "3".
                        DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) spuTypeStringList, (v1, options1) -> {
                            spuList.get(position).checkType = TextUtils.equals("竞品", spuTypeStringList.get(options1)) ? "2" : "3";
                            spuAdapter.notifyDataSetChanged();
                        }, 0);
                    }
                }

                @Override
                public void takePhotoClick(ImageView photoImageView, int position, int position2) {
                    if (spuList != null) {
                        // Same slot rule with type 3, using spuPhotoPosition1 for the row and
                        // spuPhotoPosition2 for the slot.
                        if (TextUtils.isEmpty(spuList.get(position).photoUrlList.get(position2))) {
                            spuPhotoPosition1 = position;
                            spuPhotoPosition2 = position2;
                            takePhotoType = 3;
                            takePhoto();
                        } else {
                            UiUtils.showImgViewerSingle(mContext, photoImageView, UiUtils.picPath(getActivity(), spuList.get(position).photoUrlList.get(position2)));
                        }
                    }
                }

                @Override
                public void delPhoto(int position, int position2) {
                    if (spuList != null) {
                        UiUtils.delectpath(spuList.get(position).photoUrlList.get(position2));
                        spuList.get(position).photoUrlList.remove(position2);
                        spuList.get(position).photoUrl = imgPath(spuList.get(position).photoUrlList);
                        addEmptyData();
                        spuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void delete(int position) {
                    if (spuList != null) {
                        spuList.remove(position);
                        spuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void add(int position) {
                    if (spuList != null) {
                        spuList.add(new LiHuoEntity.ResultBeanItems());
                        addEmptyData();
                        spuAdapter.notifyDataSetChanged();
                    }
                }
            };
            spuAdapter.setCallBack(spuCallBack);

            // Runs after every list is filled, so in edit mode each photo list, including rows
            // loaded from the server, gets its trailing add slot.
            addEmptyData();
            // A null or empty remark leaves the field blank.
            et_other.setText(!TextUtils.isEmpty(resultBean.remark) ? resultBean.remark : "");
        }
    }

    /**
     * Backing lists for the photo grids. They hold server paths, with "" as the add-slot
     * placeholder kept up by addEmptyData.
     */
    private List<String> beforePhotoList = new ArrayList<>();//理货前
    /**
     * Slot index of the pending before-photo capture, read by the APIUPLOAD reply.
     */
    private int beforePhotoPosition = 0;
    private List<String> afterPhotoList = new ArrayList<>();//理货后
    /**
     * Slot index of the pending after-photo capture, read by the APIUPLOAD reply.
     */
    private int afterPhotoPosition = 0;

    private List<LiHuoEntity.ResultBeanItems> bigDateSpuList = new ArrayList<>();//大货
    private int bigDateSpuPhotoPosition1 = 0;//拍照第几个
    private int bigDateSpuPhotoPosition2 = 0;//拍照第几张
    private List<LiHuoEntity.ResultBeanItems> spuList = new ArrayList<>();//商品
    private int spuPhotoPosition1 = 0;//拍照第几个
    private int spuPhotoPosition2 = 0;//拍照第几张
    private List<LiHuoEntity.ResultBeanItems> hpjcList = new ArrayList<>();//货盘检查
    private int hpjcPhotoPosition1 = 0;//拍照第几个
    private int hpjcPhotoPosition2 = 0;//拍照第几张
    private List<LiHuoEntity.ResultBeanItems> lihuoSpuList = new ArrayList<>();//理货重点商品检查
    private int lihuoSpuPhotoPosition1 = 0;//拍照第几个
    private int lihuoSpuPhotoPosition2 = 0;//拍照第几张

    private int takePhotoType = 0;//0：拍摄理货前照片 1：拍摄理货后照片 2：大货拍摄 3:商品拍摄 4：货盘拍摄 5：理货重点商品拍摄
    private int scanType = 0;//0：大货 1：商品
    private int scanPosition = 0;//扫码列表的第几个
    private String selecteTime = "";//选择的时间

    private List<String> unitStringList = new ArrayList<>();//单位
    private List<String> spuTypeStringList = new ArrayList<>();//商品：竞品 2 畅销品 3
    private int bigDateSlectPosition = 0;//选择商品的大货第几个

    /**
     * Opens the system camera with request code 1, writing to a new temp path saved in
     * cameraPhtotPath. It goes ahead only when UiUtils.isClickEnable is true, and it calls
     * UiUtils.continuousClicks first. If camera permission is missing, it requests it with code
     * 100 and takes no photo this time.
     */
    private void takePhoto() {
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    Intent intent = UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath));
                    startActivityForResult(intent, 1);
                }
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                Intent intent = UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath));
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Temp file the camera writes into. onActivityResult reads it and then deletes it.
     */
    private String cameraPhtotPath;

    /**
     * The switch reads only resultCode. On RESULT_OK, the capture at cameraPhtotPath is decoded
     * with UiUtils.IMAGE_MAX_SIZE and handed to getWhichPic with 60 as its num argument, and then
     * the temp file is removed. A cancelled capture leaves the tapped slot empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        switch (resultCode) {
            case RESULT_OK:
                Bitmap bm = UiUtils.getBitmapFromCamer(cameraPhtotPath,
                        UiUtils.IMAGE_MAX_SIZE);
                getWhichPic(bm, 60);
                UiUtils.deleteSingleFile(cameraPhtotPath);
                break;
        }
    }

    /**
     * Path of the stamped local copy. The upload reply deletes it once the server returns a path.
     */
    private String filePath;
    private String phtotPath;
    private File file;

    /**
     * Writes a stamped JPEG named "lihuo" plus the current milliseconds into the app's files
     * directory, then uploads it. A null bitmap stops with a message before any file is written or
     * uploaded. num is passed unchanged to UiUtils.saveMyBitmap.
     */
    private void getWhichPic(Bitmap bitmap, int num) {
        phtotPath = getActivity().getFilesDir() + "/";
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        filePath = phtotPath + "lihuo" + System.currentTimeMillis() + ".jpg";
        D.loge(DateUtils.sysTime());
        // Two lines of white text are drawn at the bottom centre. The time is drawn first, then
        // the date with the weekday is drawn onto that result, so both appear on the saved image.
        Bitmap timeStamped = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, 0xffffffff, 0, 20);
        Bitmap stamped = ImageUtil.drawTextToCenterBottom(getActivity(), timeStamped, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, 0xffffffff, 0, 10);
        file = UiUtils.saveMyBitmap(filePath, stamped, num);

        D.loge("保存照片路径===>" + filePath);
        D.loge("保存照片文件===>" + file);
        requestUpPicNetwork(file);
    }

    /**
     * Uploads the file to the saved file-server base URL plus "/" and the APIUPLOAD name, tagged
     * with the saved user id. The reply arrives in onHttpSuccess under APIUPLOAD.
     */
    private void requestUpPicNetwork(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "task");

        Map<String, File> files = new HashMap<>();
        files.put("targetFieldName", file);
        String fileUrl = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "");
        String reqUrl = fileUrl + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask task = new UploadTask(reqUrl, params, files, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Keeps an add slot in each photo list. Every list gets at least one entry, and a list with no
     * empty entry and fewer than three items gets "" appended. So ["a","b"] becomes ["a","b",""],
     * while ["a","b","c"] stays full with no add slot. Read-only mode returns at once, so no add
     * slots appear there.
     */
    private void addEmptyData() {
        if (isShowOnly) {
            return;
        }
        //理货前
        if (beforePhotoList == null) {
            beforePhotoList = new ArrayList<>();
        }
        // An empty list becomes [""], so the grid shows a single add slot.
        if (beforePhotoList.isEmpty()) {
            beforePhotoList.add("");
        }
        boolean isEmpty0 = false;
        for (int i = 0; i < beforePhotoList.size(); i++) {
            if (TextUtils.isEmpty(beforePhotoList.get(i))) {
                isEmpty0 = true;
            }
        }
        if (!isEmpty0 && beforePhotoList.size() < 3) {
            beforePhotoList.add("");
        }
        //理货后
        if (afterPhotoList == null) {
            afterPhotoList = new ArrayList<>();
        }
        if (afterPhotoList.isEmpty()) {
            afterPhotoList.add("");
        }
        boolean isEmpty1 = false;
        for (int i = 0; i < afterPhotoList.size(); i++) {
            if (TextUtils.isEmpty(afterPhotoList.get(i))) {
                isEmpty1 = true;
            }
        }
        if (!isEmpty1 && afterPhotoList.size() < 3) {
            afterPhotoList.add("");
        }
        //货盘检查
        if (hpjcList != null && hpjcList.size() > 0) {
            for (int i = 0; i < hpjcList.size(); i++) {
                if (hpjcList.get(i).photoUrlList == null) {
                    hpjcList.get(i).photoUrlList = new ArrayList<>();
                }
                if (hpjcList.get(i).photoUrlList.isEmpty()) {
                    hpjcList.get(i).photoUrlList.add("");
                }
                boolean isEmpty3 = false;
                for (int j = 0; j < hpjcList.get(i).photoUrlList.size(); j++) {
                    if (TextUtils.isEmpty(hpjcList.get(i).photoUrlList.get(j))) {
                        isEmpty3 = true;
                    }
                }
                if (!isEmpty3 && hpjcList.get(i).photoUrlList.size() < 3) {
                    hpjcList.get(i).photoUrlList.add("");
                }
            }
        }
        //理货重点商品
        if (lihuoSpuList != null && lihuoSpuList.size() > 0) {
            for (int i = 0; i < lihuoSpuList.size(); i++) {
                if (lihuoSpuList.get(i).photoUrlList == null) {
                    lihuoSpuList.get(i).photoUrlList = new ArrayList<>();
                }
                if (lihuoSpuList.get(i).photoUrlList.isEmpty()) {
                    lihuoSpuList.get(i).photoUrlList.add("");
                }
                boolean isEmpty3 = false;
                for (int j = 0; j < lihuoSpuList.get(i).photoUrlList.size(); j++) {
                    if (TextUtils.isEmpty(lihuoSpuList.get(i).photoUrlList.get(j))) {
                        isEmpty3 = true;
                    }
                }
                if (!isEmpty3 && lihuoSpuList.get(i).photoUrlList.size() < 3) {
                    lihuoSpuList.get(i).photoUrlList.add("");
                }
            }
        }
        //大货
        if (bigDateSpuList != null && bigDateSpuList.size() > 0) {
            for (int i = 0; i < bigDateSpuList.size(); i++) {
                if (bigDateSpuList.get(i).photoUrlList == null) {
                    bigDateSpuList.get(i).photoUrlList = new ArrayList<>();
                }
                if (bigDateSpuList.get(i).photoUrlList.isEmpty()) {
                    bigDateSpuList.get(i).photoUrlList.add("");
                }
                boolean isEmpty2 = false;
                for (int j = 0; j < bigDateSpuList.get(i).photoUrlList.size(); j++) {
                    if (TextUtils.isEmpty(bigDateSpuList.get(i).photoUrlList.get(j))) {
                        isEmpty2 = true;
                    }
                }
                if (!isEmpty2 && bigDateSpuList.get(i).photoUrlList.size() < 3) {
                    bigDateSpuList.get(i).photoUrlList.add("");
                }
            }
        }
        //商品
        if (spuList != null && spuList.size() > 0) {
            for (int i = 0; i < spuList.size(); i++) {
                if (spuList.get(i).photoUrlList == null) {
                    spuList.get(i).photoUrlList = new ArrayList<>();
                }
                if (spuList.get(i).photoUrlList.isEmpty()) {
                    spuList.get(i).photoUrlList.add("");
                }
                boolean isEmpty3 = false;
                for (int j = 0; j < spuList.get(i).photoUrlList.size(); j++) {
                    if (TextUtils.isEmpty(spuList.get(i).photoUrlList.get(j))) {
                        isEmpty3 = true;
                    }
                }
                if (!isEmpty3 && spuList.get(i).photoUrlList.size() < 3) {
                    spuList.get(i).photoUrlList.add("");
                }
            }
        }
    }

    /**
     * Joins the non-empty entries with commas, skipping placeholders, and drops the final comma.
     * ["a","","b"] gives "a,b", and a list holding only "" gives "", which is the empty value that
     * submit's photo checks catch.
     */
    private String imgPath(List<String> stringList) {
        String imgPathStr = "";
        for (int i = 0; i < stringList.size(); i++) {
            if (!TextUtils.isEmpty(stringList.get(i))) {
                imgPathStr += stringList.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(imgPathStr)) {
            imgPathStr = imgPathStr.substring(0, imgPathStr.length() - 1);
        }
        D.loge("imgPathStr=" + imgPathStr);
        return imgPathStr;
    }

    /**
     * Unregisters from EventBus, pairing with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
