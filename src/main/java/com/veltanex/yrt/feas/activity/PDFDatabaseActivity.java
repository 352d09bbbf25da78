/*
 * Displays a PDF named by intent extras, either from app assets or from a URL. A URL file is
 * cached in the app's files directory and downloaded only when the cached file is missing. When
 * IS_SHOW_BOTTOM equals "yeyun", a bottom bar lets the user decline, which just closes the screen,
 * or confirm, which sends a YEYUN_SIGN request whose answer arrives in onHttpSuccess. A store-code
 * extra reveals a button that opens HcsSignActivity. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and a posted FINISH string closes it.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.YeYunSignRespEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PDFDatabaseActivity extends BaseHttpActivity {
    /**
     * Intent extra keys read by this screen; FINISH is instead an EventBus string, and ASSET_FILE
     * is a value, not a key.
     */
    public static final String TITLE = "PDFDatabaseActivityTitle";
    public static final String PDF_FILEPATH = "PDFDatabaseActivity_PDF_FILEPATH";
    public static final String FINISH = "PDFDatabaseActivity_FINISH";
    /**
     * When PDF_FILEPATH holds exactly this value, the PDF is loaded from the asset path in
     * ASSET_FILE_PATH rather than downloaded.
     */
    public static final String ASSET_FILE = "asset_file";//本地pdf文件
    public static final String ASSET_FILE_PATH = "asset_file_path";//本地pdf文件地址
    public static final String IS_SHOW_BOTTOM = "IS_SHOW_BOTTOM";
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Set by initView; it is "" when the extra is missing or empty, and then nothing is loaded.
     */
    private String fileUrl;
    /**
     * Full local cache path for a downloaded PDF, reused by the failure handler to delete the
     * file.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_pdf);
        // Must run before initView, which uses the bound pdfView, and before hcs_next is touched
        // below.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without it the FINISH event would never arrive.
        EventBus.getDefault().register(this);
        // Falls back to the default title when the TITLE extra is missing or empty.
        setActionBarTitle(TextUtils.isEmpty(getIntent().getStringExtra(TITLE)) ? "协议明细" : getIntent().getStringExtra(TITLE));
        initView();
        // TextUtils.equals tolerates a null extra, so the bar stays hidden unless the value is
        // exactly "yeyun".
        if (TextUtils.equals("yeyun", getIntent().getStringExtra(IS_SHOW_BOTTOM))){
            findViewById(R.id.ll_bottom_actions).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_action_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            findViewById(R.id.tv_action_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSign();
                }
            });
        }else {
            findViewById(R.id.ll_bottom_actions).setVisibility(View.GONE);
        }

        // The sign button appears only when a store code was passed, and both store code and store
        // name are forwarded to HcsSignActivity.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"))) {
            hcs_next.setVisibility(View.VISIBLE);
            hcs_next.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), HcsSignActivity.class);
                intent.putExtra("CustomerBoardActivity_STORE_CODE", getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"));
                intent.putExtra("CustomerBoardActivity_STORE_NAME", getIntent().getStringExtra("CustomerBoardActivity_STORE_NAME"));
                UiUtils.startActivity(getActivity(), intent);
            });
        }
    }

    @BindView(R.id.hcs_next)
    TextView hcs_next;

    /**
     * Receives every String posted on the default bus; only FINISH has an effect.
     */
    @Subscribe
    public void onEvent(String update) {
        if (TextUtils.equals(update, FINISH)) {
            finish();
        }
    }

    private void initView() {
        if (TextUtils.isEmpty(getIntent().getStringExtra(PDF_FILEPATH))) {
            fileUrl = "";
        } else {
            fileUrl = getIntent().getStringExtra(PDF_FILEPATH);
        }
        if (!TextUtils.isEmpty(fileUrl)) {
            if (TextUtils.equals(fileUrl, ASSET_FILE)) {
                pdfView.fromAsset(getIntent().getStringExtra(ASSET_FILE_PATH)).load();
                // Returning here skips the cache lookup and download that apply only to URLs.
                return;
            }
            D.loge("com.veltanex===PDF下载地址：" + fileUrl);
            // For a URL ending in "/docs/contract.pdf", the text after the last '/' is
            // "contract.pdf", which is appended directly to the files-directory path string.
            fileName = String.valueOf(getActivity().getFilesDir()) + fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            D.loge("com.veltanex===PDF文件保存路径：" + fileName);
            File file = new File(fileName);
            // A file already at that path is shown without downloading, so each URL name is
            // fetched once.
            if (file.exists()) {
                pdfView.fromFile(file).load();
            } else {
                setProgressShown(true);
                // The handler writes the response into the cache file, so onSuccess can load the
                // same file.
                AsyncHttpWraper.downloadFile(fileUrl, new FileAsyncHttpResponseHandler(new File(fileName)) {

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, File file) {
                        super.onFailure(statusCode, throwable, file);
                        D.loge("下载失败：" + throwable.toString());
                        setProgressShown(false);
                        UiUtils.showCrouton(getActivity(), "下载失败，请重试！");
                        // Deletes any partly written file so the next visit does not treat it as a
                        // cached copy.
                        if (new File(fileName).exists()) {
                            new File(fileName).delete();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        setProgressShown(false);
                        pdfView.fromFile(file).load();
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                    }
                });
            }
        } else {
            D.loge("com.veltanex pdf下载地址为空!");
        }
    }

    /**
     * Sends an empty parameter map; the reply comes back through onHttpSuccess with type
     * YEYUN_SIGN.
     */
    private void requestSign() {
        setProgressShown(true);
        HashMap params = new HashMap<>();
        RSAUploadTask rsaTask = new RSAUploadTask(Protocol.ProtocolType.YEYUN_SIGN, params, YeYunSignRespEntity.class);
        setProgressShown(true);
        rsaTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);

        // Other protocol types only reach the base-class handling above.
        if (type.equals(Protocol.ProtocolType.YEYUN_SIGN)) {
            YeYunSignRespEntity resp = (YeYunSignRespEntity) result;
            // Only "1" counts as signed and closes the screen; "2011" and every other code show
            // the server message and stay open.
            if (TextUtils.equals(resp.success,"1")){
                UiUtils.showCrouton(getActivity(), "签约完成");
                finish();
            }else if (TextUtils.equals(resp.success,"2011")){
                UiUtils.showCrouton(getActivity(), resp.message);
            }else {
                UiUtils.showCrouton(getActivity(), resp.message);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
