/*
 * Bottom sheet that lists string choices under an optional title and reports which row was tapped.
 * The constructor wires the list to an inner adapter. Three paths close the sheet: the cancel
 * button, a separate close view, and picking a row. When a row is picked, the popup is dismissed
 * before the caller's listener gets the position.
 */
package com.veltanex.yrt.feas.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

import java.util.List;

public class CommconChoicePopwindow extends PopupWindow {

    private View mMenuView;
    private ListView lvChoices;
    private TextView tvTitleTip;


    public interface PopChoiceClickListener {
        /**
         * Receives the zero-based row index within the choices list, not the text.
         */
        public void onItemClick(int position);
    }


    public CommconChoicePopwindow(Context context, String title, List<String> choicesList, PopChoiceClickListener listener) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_common_choice_popwindow, null);
        lvChoices = (ListView) mMenuView.findViewById(R.id.lv_choices);

        //title
        tvTitleTip = (TextView) mMenuView.findViewById(R.id.tv_title_tip);
        // A null or empty title hides both the title and the divider view; otherwise both are
        // shown and the title text is set.
        if (TextUtils.isEmpty(title)) {
            tvTitleTip.setVisibility(View.GONE);
            mMenuView.findViewById(R.id.rl_devider).setVisibility(View.GONE);
        } else {
            tvTitleTip.setVisibility(View.VISIBLE);
            tvTitleTip.setText(title);
            mMenuView.findViewById(R.id.rl_devider).setVisibility(View.VISIBLE);
        }

        lvChoices.setAdapter(new PopwindowChoicesListAdapter(context, choicesList));
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMenuView.findViewById(R.id.view_click_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //listview
        lvChoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal happens before the callback, so the listener sees the popup already
                // closed; the position passes straight through from the ListView.
                dismiss();
                listener.onItemClick(position);
            }
        });
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation_bottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Adapter over the choices list that renders each entry as one text row; it holds a reference
     * to the caller's list rather than building its own.
     */
    private class PopwindowChoicesListAdapter extends BaseAdapter {

        private Context mContext;
        private List<String> choicesList;

        public PopwindowChoicesListAdapter(Context context, List<String> choicesList) {
            this.mContext = context;
            this.choicesList = choicesList;

        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the sheet shows no rows instead of failing.
            return choicesList == null ? 0 : choicesList.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when the ListView offers no recycled view; a recycled view
            // carries its ViewHolder in its tag, which saves the findViewById lookup.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_choices_list, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_choice_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text is set on every call, since a recycled row still holds the text of the entry it
            // last showed.
            holder.text.setText(choicesList.get(position));
            return convertView;
        }


        private class ViewHolder {
            public TextView text;
        }
    }
}
