/*
 * Butter Knife view binding for CdpdhActivity. The constructor looks up the list, the refresh
 * layout, the empty view, the search field and the enlarged-picture views by id and assigns them
 * to the activity's fields. unbind nulls the same fields and can succeed only once.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CdpdhActivity_ViewBinding implements Unbinder {
    private CdpdhActivity target;

    public CdpdhActivity_ViewBinding(CdpdhActivity target) {
        // Binds against the decor view, so any view in the window's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public CdpdhActivity_ViewBinding(CdpdhActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cdpdh, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // empty_view is bound as a plain View, so no type cast is checked for it, only that it
        // exists.
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEditView'", EditText.class);
        target.llBigPic = Utils.findRequiredViewAsType(source, R.id.activity_big_pic_layout, "field 'llBigPic'", LinearLayout.class);
        target.ivBigPic = Utils.findRequiredViewAsType(source, R.id.activity_big_pic, "field 'ivBigPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        CdpdhActivity target = this.target;
        if (target == null) {
            // Calling unbind again after the fields are cleared throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the references to the activity's views once unbinding starts.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.empty_view = null;
        target.searchEditView = null;
        target.llBigPic = null;
        target.ivBigPic = null;
    }
}
