/*
 * Base list adapter that keeps its own list of choices and a selected index; refreshData replaces
 * the whole list and notifies the list, and subclasses supply getView.
 */
package com.veltanex.yrt.feas.tools.spinner;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the choices shown in a SpinerPopWindow.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    protected final Context mContext;
    protected final List<T> mObjects = new ArrayList<>();
    protected int mSelectItem;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<T> objects, int selIndex) {
        mObjects.clear();
        // Copies the caller's items into this adapter's own list, so adding to or removing from
        // the caller's list has no effect until the next refreshData.
        mObjects.addAll(objects);
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with items across a refreshData.
        return position;
    }
}
