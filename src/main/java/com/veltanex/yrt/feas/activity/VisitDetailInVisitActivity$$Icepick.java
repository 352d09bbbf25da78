/*
 * Copies the activity's cameraPhtotPath and picType fields into a Bundle on save and reads them
 * back on restore. A camera capture that is still pending then keeps its temp file path and its
 * target photo slot. Keys carry the helper's class-name prefix, and restore does nothing when the
 * state is null.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VisitDetailInVisitActivity$$Icepick<T extends VisitDetailInVisitActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.veltanex.yrt.feas.activity.VisitDetailInVisitActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.cameraPhtotPath = H.getString(state, "cameraPhtotPath");
    target.picType = H.getString(state, "picType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "cameraPhtotPath", target.cameraPhtotPath);
    H.putString(state, "picType", target.picType);
  }
}
