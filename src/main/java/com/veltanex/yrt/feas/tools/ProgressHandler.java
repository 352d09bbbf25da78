package com.veltanex.yrt.feas.tools;

/**
 * Implemented by an activity that shows a progress indicator on behalf of its fragments.
 */
public interface ProgressHandler {
    void showProgress();

    void hideProgress();
}
