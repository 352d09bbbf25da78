/*
 * Finds the three views StorePhotoActivity uses by their ids, assigns them to its fields, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class StorePhotoActivity_ViewBinding implements Unbinder {
    private StorePhotoActivity target;

    public StorePhotoActivity_ViewBinding(StorePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StorePhotoActivity_ViewBinding(StorePhotoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has another type. The quoted
        // field name identifies the field in that error.
        target.imgTakePic = Utils.findRequiredViewAsType(source, R.id.activity_store_photo_pic, "field 'imgTakePic'", ImageView.class);
        target.imgDelPic = Utils.findRequiredViewAsType(source, R.id.activity_store_photo_del, "field 'imgDelPic'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.activity_store_photo_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        StorePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTakePic = null;
        target.imgDelPic = null;
        target.btnSubmit = null;
    }
}
