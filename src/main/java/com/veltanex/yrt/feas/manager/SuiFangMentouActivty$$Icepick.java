/*
 * Saves and restores the activity's picType and cameraPhtotPath through a Bundle, so the pending
 * photo slot and temporary camera path outlive a recreation of the activity.
 */
package com.veltanex.yrt.feas.manager;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SuiFangMentouActivty$$Icepick<T extends com.veltanex.yrt.feas.manager.SuiFangMentouActivty> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.veltanex.yrt.feas.manager.SuiFangMentouActivty$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so both fields keep their current values.
    if (state == null) {
      return;
    }
    target.cameraPhtotPath = H.getString(state, "cameraPhtotPath");
    target.picType = H.getString(state, "picType");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    // Superclass state is written before these two fields, and restore reads them back before
    // calling the superclass.
    super.save(target, state);
    H.putString(state, "cameraPhtotPath", target.cameraPhtotPath );
    H.putString(state, "picType", target.picType );
  }
}
