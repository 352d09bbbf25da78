/*
 * Callback pair: a left click, and a right click passing the current number text.
 */
package com.veltanex.yrt.feas.listener;

/**
 * 描述：修改数量价格
 **/
public interface ChangeNumListener {
    void onLeftClick();
    void onRightClick(String currentNum);
}
