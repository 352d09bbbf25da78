/*
 * Binds the two views that PDFDatabaseActivity declares with @BindView. Both are looked up in a
 * source view, which defaults to the activity's decor view, and assigned to its fields. unbind
 * clears both fields and drops the target.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.veltanex.yrt.feas.R;

public class PDFDatabaseActivity_ViewBinding implements Unbinder {
    private PDFDatabaseActivity target;

    public PDFDatabaseActivity_ViewBinding(PDFDatabaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PDFDatabaseActivity_ViewBinding(PDFDatabaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType checks the id and type; the string names the field for error
        // messages.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.hcs_next = Utils.findRequiredViewAsType(source, R.id.hcs_next, "field 'hcs_next'", TextView.class);
    }

    @Override
    public void unbind() {
        PDFDatabaseActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.hcs_next = null;
    }
}
