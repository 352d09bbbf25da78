/*
 * Declares two callbacks, each taking a list position.
 */
package com.veltanex.yrt.feas.manager;

public interface SuiFangClickListener {

  void onMapRoad(int position);
  void onItemClick(int position);
}
