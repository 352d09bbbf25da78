// Stand-in for lvfq Android-PickerView's OptionsPickerView: a dialog with two linked wheels reporting the pick.
package com.lvfq.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private int mOption1;
    private int mOption2;
    private boolean mCyclic1;
    private boolean mCyclic2;
    private OnOptionsSelectListener mListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    /** Linked: the second wheel lists the entries of options2Items at the first wheel's position. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        // The linkage flag is ignored and the wheels are always linked, whereas the library links
        // them only when it is true.
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
    }

    public void setSelectOptions(int option1, int option2) {
        mOption1 = option1;
        mOption2 = option2;
    }

    /** The platform wheel keeps its own text size. */
    public void setTextSize(float size) {
    }

    /**
     * cyclic3 is dropped because this stub has no third wheel, and the listener's third index is
     * always 0.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic1 = cyclic1;
        mCyclic2 = cyclic2;
    }

    public void show() {
        final NumberPicker wheel1 = new NumberPicker(mContext);
        final NumberPicker wheel2 = new NumberPicker(mContext);
        setItems(wheel1, mOptions1Items, mOption1, mCyclic1);
        setItems(wheel2, mOptions2Items.get(mOption1), mOption2, mCyclic2);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) ->
                setItems(wheel2, mOptions2Items.get(newVal), 0, mCyclic2));
        LinearLayout layout = new LinearLayout(mContext);
        layout.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Shown as a platform AlertDialog with NumberPicker wheels rather than the library's own
        // wheel views.
        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    mOption1 = wheel1.getValue();
                    mOption2 = wheel2.getValue();
                    if (mListener != null) {
                        mListener.onOptionsSelect(mOption1, mOption2, 0);
                    }
                })
                .show();
    }

    private void setItems(NumberPicker wheel, List<T> items, int selected, boolean cyclic) {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(cyclic);
    }
}
