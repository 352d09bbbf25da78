/*
 * Base adapter for ListView and GridView that inflates one layout per new row and recycles rows
 * through the view tag. getView calls createViewHolder only for a freshly inflated row and stores
 * the holder as the tag. It then calls bindView on every pass with the holder, the position and
 * the row. The list passed in is kept by reference.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView通用adapter：行布局为layoutResId，子类用createViewHolder查找控件，用bindView绑定数据。
 * 持有调用方的list本身，调用方修改后notifyDataSetChanged即可刷新。
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    protected List<T> mListDatas;

    public BaseCommonAdapter(Context context, int layoutResId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutResId;
        mListDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing.
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
            // The second argument is always null here.
            holder = createViewHolder(convertView, null);
            convertView.setTag(holder);
        } else {
            // A recycled row returns the holder created for it earlier; all rows share mLayoutId,
            // so the holder type matches.
            holder = convertView.getTag();
        }
        bindView(holder, position, convertView);
        return convertView;
    }

    /**
     * 新建的行调用一次，返回的holder存入行的tag
     */
    protected abstract Object createViewHolder(View view, Object tag);

    /**
     * Runs on every getView, including for recycled rows, so an implementation must set every
     * field it shows.
     */
    protected abstract void bindView(Object tag, int position, View view);
}
