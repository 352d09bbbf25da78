/*
 * Static wrappers over Activity.findViewById; findTvById casts without a check, so an id belonging
 * to a view that is not a TextView throws ClassCastException.
 */
package com.veltanex.yrt.feas.help;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class ViewFinderUtil {

    public static TextView findTvById(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
