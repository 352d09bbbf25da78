/*
 * Saves cameraPhtotPath and picType of a HcsSignActivity into a Bundle and reads them back. Both
 * go through a helper whose keys carry this class's name as a prefix. restore sets the fields
 * before calling super, and save calls super first.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class HcsSignActivity$$Icepick<T extends HcsSignActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.veltanex.yrt.feas.activity.HcsSignActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved Bundle, both fields keep their current values.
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
