/*
 * Binds MainActivity's views for ButterKnife. The constructor looks up a fragment container and
 * twelve clickable tab views (an animation, a label and a row for each of four tabs), stores them
 * in the activity's fields and routes every click to target.onViewClicked. Each clickable view is
 * also kept in a private field here, so unbind can strip its listener. unbind may run only once;
 * it clears the activity's fields and the listeners, and a second call throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.veltanex.yrt.feas.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Without an explicit root, views are searched under the window's decor view, so this form
        // works only after the activity's content has been set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The findRequired calls throw if the id is absent under source, and the quoted
        // description names the field in the error; the fragment container gets no click handler.
        target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
        View view;
        // Looked up as a plain View first because the same reference serves both the typed field
        // and the listener bookkeeping below.
        view = Utils.findRequiredView(source, R.id.bf_iv1, "field 'bfIv1' and method 'onViewClicked'");
        target.bfIv1 = Utils.castView(view, R.id.bf_iv1, "field 'bfIv1'",
                LottieAnimationView.class);
        // Kept so unbind can remove this listener even after target.bfIv1 has been nulled.
        bfIv1View = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click from any
        // debounced view is still pending, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All twelve views share this one handler, and the clicked view passed in is the
                // only thing that tells them apart.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_tv1, "field 'bfTv1' and method 'onViewClicked'");
        target.bfTv1 = Utils.castView(view, R.id.bf_tv1, "field 'bfTv1'", TextView.class);
        bfTv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The row container is clickable too, so a tap on a tab's background reaches the same
        // handler as a tap on its icon or label.
        view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
        target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
        llTab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_iv2, "field 'bfIv2' and method 'onViewClicked'");
        target.bfIv2 = Utils.castView(view, R.id.bf_iv2, "field 'bfIv2'",
                LottieAnimationView.class);
        bfIv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_tv2, "field 'bfTv2' and method 'onViewClicked'");
        target.bfTv2 = Utils.castView(view, R.id.bf_tv2, "field 'bfTv2'", TextView.class);
        bfTv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
        target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
        llTab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_iv3, "field 'bfIv3' and method 'onViewClicked'");
        target.bfIv3 = Utils.castView(view, R.id.bf_iv3, "field 'bfIv3'",
                LottieAnimationView.class);
        bfIv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_tv3, "field 'bfTv3' and method 'onViewClicked'");
        target.bfTv3 = Utils.castView(view, R.id.bf_tv3, "field 'bfTv3'", TextView.class);
        bfTv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
        target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
        llTab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_iv4, "field 'bfIv4' and method 'onViewClicked'");
        target.bfIv4 = Utils.castView(view, R.id.bf_iv4, "field 'bfIv4'",
                LottieAnimationView.class);
        bfIv4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bf_tv4, "field 'bfTv4' and method 'onViewClicked'");
        target.bfTv4 = Utils.castView(view, R.id.bf_tv4, "field 'bfTv4'", TextView.class);
        bfTv4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'llTab4' and method 'onViewClicked'");
        target.llTab4 = Utils.castView(view, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
        llTab4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Guards against unbinding twice; the check works because this.target is cleared on the
        // next line before anything else runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's references so no view stays reachable through its fields after
        // unbind.
        target.flFragment = null;
        target.bfIv1 = null;
        target.bfTv1 = null;
        target.llTab1 = null;
        target.bfIv2 = null;
        target.bfTv2 = null;
        target.llTab2 = null;
        target.bfIv3 = null;
        target.bfTv3 = null;
        target.llTab3 = null;
        target.bfIv4 = null;
        target.bfTv4 = null;
        target.llTab4 = null;

        // Removing each listener releases the anonymous listener object, which holds the activity
        // as target; the saved view reference is then dropped as well.
        bfIv1View.setOnClickListener(null);
        bfIv1View = null;
        bfTv1View.setOnClickListener(null);
        bfTv1View = null;
        llTab1View.setOnClickListener(null);
        llTab1View = null;
        bfIv2View.setOnClickListener(null);
        bfIv2View = null;
        bfTv2View.setOnClickListener(null);
        bfTv2View = null;
        llTab2View.setOnClickListener(null);
        llTab2View = null;
        bfIv3View.setOnClickListener(null);
        bfIv3View = null;
        bfTv3View.setOnClickListener(null);
        bfTv3View = null;
        llTab3View.setOnClickListener(null);
        llTab3View = null;
        bfIv4View.setOnClickListener(null);
        bfIv4View = null;
        bfTv4View.setOnClickListener(null);
        bfTv4View = null;
        llTab4View.setOnClickListener(null);
        llTab4View = null;
    }

    /**
     * One saved reference per clickable view, assigned in the constructor and cleared in unbind;
     * the fragment container needs none because it has no listener.
     */
    private View bfIv1View;
    private View bfTv1View;
    private View llTab1View;
    private View bfIv2View;
    private View bfTv2View;
    private View llTab2View;
    private View bfIv3View;
    private View bfTv3View;
    private View llTab3View;
    private View bfIv4View;
    private View bfTv4View;
    private View llTab4View;
}
