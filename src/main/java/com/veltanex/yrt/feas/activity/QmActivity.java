/*
 * Captures a handwritten signature on a full-screen pad, uploads it as an image, and then submits
 * it together with identity and store photos from the launching intent. The save button writes the
 * pad's bitmap to a JPEG through UiUtils and starts the upload. onHttpSuccess chains the returned
 * path into the HCS_USER_SUBMIT request, and on success posts three EventBus strings so other
 * screens close or refresh before this one finishes. The pad's signed and cleared callbacks enable
 * and disable both buttons.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.qm.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 签名
 */
public class QmActivity extends BaseHttpActivity {
  private SignaturePad mSignaturePad;
  private Button mClearButton;
  private Button mSaveButton;
  /**
   * Latest saved signature file, set by the save button or by addSignatureToGallery.
   */
  private File qmFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because Android rejects requestWindowFeature once content
    // has been set.
    remove();
    setContentView(R.layout.activity_qm);
    // 不锁屏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
    // Signing enables both buttons and clearing disables them, so after a clear the save button
    // cannot upload an empty pad.
    mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
      @Override
      public void onSigned() {
        mSaveButton.setEnabled(true);
        mClearButton.setEnabled(true);
      }

      @Override
      public void onClear() {
        mSaveButton.setEnabled(false);
        mClearButton.setEnabled(false);
      }
    });

    mClearButton = (Button) findViewById(R.id.clear_button);
    mSaveButton = (Button) findViewById(R.id.save_button);

    mClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mSignaturePad.clear();
      }
    });

    mSaveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
        // Saved as a quality-100 JPEG using the "qmPhoto" prefix. A null file means the save
        // failed, and no upload is started.
        qmFile = UiUtils.saveMyBitmap("qmPhoto", ".jpg", signatureBitmap, 100, QmActivity.this);
        if (qmFile != null) {
          requestUpPicNetwork(qmFile);
        }
      }
    });
  }

  /**
   * Returns the album folder under the public Pictures directory whether or not mkdirs created it.
   * mkdirs also returns false when the folder already exists, and the error is logged in that case
   * as well.
   */
  public static File getAlbumStorageDir(String albumName) {
    // Get the directory for the user's public pictures directory.
    File file = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), albumName);
    if (!file.mkdirs()) {
      Log.e("SignaturePad", "Directory not created");
    }
    return file;
  }

  public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
    // The signature is drawn onto a white ARGB_8888 canvas first, so transparent areas come out
    // white, since JPEG stores no alpha. It is then compressed at quality 80.
    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(newBitmap);
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(bitmap, 0, 0, null);
    OutputStream stream = new FileOutputStream(photo);
    newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
    stream.close();
  }

  public boolean addSignatureToGallery(Bitmap signature) {
    boolean result = false;
    try {
      // Writes into the SignaturePad album and then asks the media scanner to index the file so
      // gallery apps can see it. On an IOException it returns false and leaves qmFile unchanged.
      File photo = new File(getAlbumStorageDir("SignaturePad"), "Signature.png");
      saveBitmapToJPG(signature, photo);
      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri contentUri = Uri.fromFile(photo);
      mediaScanIntent.setData(contentUri);
      sendBroadcast(mediaScanIntent);
      result = true;
      qmFile = photo;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public void remove() {
    // Hides the title bar and the status bar.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * 上传图片
   */
  private void requestUpPicNetwork(File file) {
    Map<String, String> params = new HashMap<>();
    // The user id from preferences is the upload target; a missing setting gives an empty string.
    params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
    params.put("targetFieldName", "inVisit");

    Map<String, File> fileMap = new HashMap<>();
    // The same key is used for the file part and for the field-name parameter.
    fileMap.put("targetFieldName", file);
    // The upload URL is the stored file-server base, then a slash, then the APIUPLOAD protocol
    // name.
    String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
    UploadTask task = new UploadTask(url, params, fileMap, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
    setProgressShown(true);
    task.execute();
  }

  /**
   * Submits the signature URL together with the front and back ID images and the store photo
   * passed in by the launching screen.
   */
  public void requestNetWorkSubmit(String url) {
    Map<String, String> params = new HashMap<>();
    params.put("storeCode", getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"));
    params.put("idCardFront", getIntent().getStringExtra("HcsSignActivity_ID_FONT"));
    params.put("idCardBack", getIntent().getStringExtra("HcsSignActivity_ID_BACK"));
    params.put("storePhoto", getIntent().getStringExtra("HcsSignActivity_DOOR"));
    params.put("signImgUrl", url);

    RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.HCS_USER_SUBMIT, params, BaseEntity.class);

    setProgressShown(true);
    task.execute();
  }

  @Override
  protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
    super.onHttpSuccess(type, response);
    if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
      BaseEntity entity = (BaseEntity) response;
      // An empty path leaves nothing to submit, so a failure message is shown and the flow stops.
      // Otherwise UiUtils.picPath turns the path into the URL sent as signImgUrl.
      if (!TextUtils.isEmpty(entity.path)) {
        requestNetWorkSubmit(UiUtils.picPath(getActivity(), entity.path));
      } else {
        UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
      }
    }

    if (type.equals(Protocol.ProtocolType.HCS_USER_SUBMIT)) {
      BaseEntity entity = (BaseEntity) response;
      // Only code "0" is acted on, and other codes leave the screen open with no message from this
      // method. The three posts reach any screens that subscribe to those strings, and then this
      // one finishes.
      if (TextUtils.equals(entity.code, "0")) {
        UiUtils.showCrouton(getActivity(), entity.message);
        EventBus.getDefault().post("PDFDatabaseActivity_FINISH");
        EventBus.getDefault().post("HcsSignActivity_FINISH");
        EventBus.getDefault().post("CustomerBoardActivity_REFRESH");
        finish();
      }
    }
  }
}
