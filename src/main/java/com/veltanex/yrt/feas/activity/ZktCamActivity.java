package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;

import com.veltanex.yrt.feas.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the custom camera: the shutter writes a placeholder image (a solid JPEG) to the
 * path in MediaStore.EXTRA_OUTPUT and returns RESULT_OK; Back returns RESULT_CANCELED.
 */
public class ZktCamActivity extends BaseActivity1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zkt_cam);
        findViewById(R.id.zkt_cam_take).setOnClickListener(v -> takePicture());
    }

    private void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}
