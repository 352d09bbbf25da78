/*
 * Connects the view fields of AddCustomerFragment to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view by id in source and assigns it to the
 * matching field on target. unbind then nulls those same fields and drops the target. Construct
 * this only once the layout exists, and call unbind once when the views go away; a second unbind
 * throws.
 */
package com.veltanex.yrt.feas.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class AddCustomerFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind uses it to detect a repeated call.
   */
  private AddCustomerFragment target;

  public AddCustomerFragment_ViewBinding(AddCustomerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if source has no view with the id or the
    // view is not of the given class, and the quoted text names the field in that message. A
    // layout change that removes or retypes any of these ids therefore fails here, at bind time.
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_store_name, "field 'etStoreName'", EditText.class);
    target.etLinkMan = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_linkman, "field 'etLinkMan'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_mobile, "field 'etMobile'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_city, "field 'tvCity'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_region, "field 'tvRegion'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_address_detail, "field 'etAddressDetail'", EditText.class);
    target.ivAddressDetailLocation = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_address_detail_location, "field 'ivAddressDetailLocation'", ImageView.class);
    target.tvBindLine = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_bind_line, "field 'tvBindLine'", TextView.class);
    target.tvBindRegion = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_bind_region, "field 'tvBindRegion'", TextView.class);
    target.tvFirstVisit = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_first_visit, "field 'tvFirstVisit'", TextView.class);
    target.tvVisitInterval = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_visit_interval, "field 'tvVisitInterval'", TextView.class);
    target.tvQdbq = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_qdbq, "field 'tvQdbq'", TextView.class);
    // lvBqcj is bound as a ListView, so the view with this id must be a ListView or a subclass of
    // it.
    target.lvBqcj = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_bqcj, "field 'lvBqcj'", ListView.class);
    target.llUploadPhotoLayout = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_upload_photo_layout, "field 'llUploadPhotoLayout'", LinearLayout.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_door, "field 'ivDoor'", ImageView.class);
    target.ivDoorDel = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_door_delete, "field 'ivDoorDel'", ImageView.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_business_license, "field 'ivBusinessLicense'", ImageView.class);
    target.ivBusinessLicenseDel = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_business_license_delete, "field 'ivBusinessLicenseDel'", ImageView.class);
    target.ivOthers = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_others, "field 'ivOthers'", ImageView.class);
    target.ivOthersDel = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_others_delete, "field 'ivOthersDel'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.fragment_add_customer_submit, "field 'btnSubmit'", Button.class);
    // The enlarged-image container and its image use fragment_big_pic ids rather than
    // fragment_add_customer ones, but they still must sit in the same inflated layout as source.
    target.llBigPic = Utils.findRequiredViewAsType(source, R.id.fragment_big_pic_layout, "field 'llBigPic'", LinearLayout.class);
    target.ivBigPic = Utils.findRequiredViewAsType(source, R.id.fragment_big_pic, "field 'ivBigPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCustomerFragment target = this.target;
    // Checking before clearing makes a second call fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding object no longer keeps the fragment reachable.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no references
    // to views of a destroyed layout. A field added to one list must be added to the other.
    target.etStoreName = null;
    target.etLinkMan = null;
    target.etMobile = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvRegion = null;
    target.etAddressDetail = null;
    target.ivAddressDetailLocation = null;
    target.tvBindLine = null;
    target.tvBindRegion = null;
    target.tvFirstVisit = null;
    target.tvVisitInterval = null;
    target.tvQdbq = null;
    target.lvBqcj = null;
    target.llUploadPhotoLayout = null;
    target.ivDoor = null;
    target.ivDoorDel = null;
    target.ivBusinessLicense = null;
    target.ivBusinessLicenseDel = null;
    target.ivOthers = null;
    target.ivOthersDel = null;
    target.btnSubmit = null;
    target.llBigPic = null;
    target.ivBigPic = null;
  }
}
