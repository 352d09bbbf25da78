/*
 * Connects the five form views of HuoPanProductSubmitOrderSearchBarCodeActivity to its fields and
 * releases them again. The constructor looks each view up by id in the window's view tree and
 * casts it to the field's type; unbind nulls the same five fields and can run only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;


public class HuoPanProductSubmitOrderSearchBarCodeActivity_ViewBinding implements Unbinder {
  private HuoPanProductSubmitOrderSearchBarCodeActivity target;

  /**
   * Uses the activity's decor view as the root, so setContentView must already have run.
   */
  public HuoPanProductSubmitOrderSearchBarCodeActivity_ViewBinding(HuoPanProductSubmitOrderSearchBarCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuoPanProductSubmitOrderSearchBarCodeActivity_ViewBinding(HuoPanProductSubmitOrderSearchBarCodeActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has the wrong type, naming the
    // field in the error.
    target.barcode_search_barcode = Utils.findRequiredViewAsType(source, R.id.barcode_search_barcode, "field 'barcode_search_barcode'", EditText.class);
    target.barcode_search_name = Utils.findRequiredViewAsType(source, R.id.barcode_search_name, "field 'barcode_search_name'", EditText.class);
    target.barcode_search_take_photo = Utils.findRequiredViewAsType(source, R.id.barcode_search_take_photo, "field 'barcode_search_take_photo'", ImageView.class);
    target.barcode_search_del_photo = Utils.findRequiredViewAsType(source, R.id.barcode_search_del_photo, "field 'barcode_search_del_photo'", ImageView.class);
    target.barcode_search_submit = Utils.findRequiredViewAsType(source, R.id.barcode_search_submit, "field 'barcode_search_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    HuoPanProductSubmitOrderSearchBarCodeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcode_search_barcode = null;
    target.barcode_search_name = null;
    target.barcode_search_take_photo = null;
    target.barcode_search_del_photo = null;
    target.barcode_search_submit = null;
  }
}
