/*
 * Writes CustomerBoardActivity's two @State strings, the pending camera file path and the photo
 * slot, into a Bundle on save and reads them back on restore. The superclass injector runs first
 * on save and last on restore, and restore does nothing for a null Bundle.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CustomerBoardActivity$$Icepick<T extends CustomerBoardActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = 
    new Injector.Helper("com.veltanex.yrt.feas.activity.CustomerBoardActivity$$Icepick.",
        BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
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
