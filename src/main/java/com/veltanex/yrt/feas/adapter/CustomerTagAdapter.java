/*
 * Lists tag categories, casting each element to GetAllTagsEntity.Tags, and reports user input
 * through a CallBack. A type of "3" shows a free-text row whose EditText edits go to
 * CallBack.edit. Any other type shows a choice row that calls CallBack.click and lists the names
 * of its selected subtags in a nested grid. One TextWatcher is shared by all rows; it is attached
 * to the focused field, and etPosition records which row that field belongs to. The adapter never
 * writes edited text back into the list, so the callback has to store it, or the next bind's
 * setText restores subtagText.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GetAllTagsEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagAdapter<T> extends BaseCommonAdapter<T> {
    private Context context;
    private List<T> list;
    /**
     * Must be set before any tap or edit, since both the click lambda and the watcher call it
     * without a null check.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public CustomerTagAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_customer_tag, list);
        this.context = context;
        this.list = list;
    }

    @Override
    protected Object createViewHolder(View convertView, Object parentView) {
        ViewHolder holder = new ViewHolder();

        holder.llEdit = convertView.findViewById(R.id.list_item_customer_tag_edit);
        holder.tvEdit = convertView.findViewById(R.id.list_item_customer_tag_edit_tv);
        holder.etEdit = convertView.findViewById(R.id.list_item_customer_tag_edit_et);
        holder.llChoice = convertView.findViewById(R.id.list_item_customer_tag_choice);
        holder.tvChoice = convertView.findViewById(R.id.list_item_customer_tag_choice_tv);
        holder.gridView = convertView.findViewById(R.id.fragment_customer_tag_choice_gv);

        return holder;
    }

    /**
     * Position of the row whose EditText last gained focus; the shared watcher reads it to tag
     * every edit. Only one field holds focus at a time, so one value is enough.
     */
    private int etPosition;

    @Override
    protected void bindView(Object holder, int position, View view) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GetAllTagsEntity.Tags tags = (GetAllTagsEntity.Tags) list.get(position);

        // Row views are reused across both types, so each branch sets the visibility of both
        // containers.
        if (TextUtils.equals("3", tags.type)) {
            viewHolder.llEdit.setVisibility(View.VISIBLE);
            viewHolder.llChoice.setVisibility(View.GONE);

            viewHolder.tvEdit.setText(tags.tagName);
            // The watcher is detached while the text is set, so binding reports no edit. A
            // recycled field that still has focus is re-attached for this row.
            viewHolder.etEdit.removeTextChangedListener(textWatcher);
            viewHolder.etEdit.setText(tags.subtagText);
            if (viewHolder.etEdit.hasFocus()) {
                etPosition = position;
                viewHolder.etEdit.addTextChangedListener(textWatcher);
            }

            // Gaining focus claims the shared watcher for this row by updating etPosition. Losing
            // focus detaches it so the field stops reporting.
            viewHolder.etEdit.setOnFocusChangeListener((view1, b) -> {
                if (b) {
                    etPosition = position;
                    viewHolder.etEdit.addTextChangedListener(textWatcher);
                } else {
                    viewHolder.etEdit.removeTextChangedListener(textWatcher);
                }
            });
        } else {
            viewHolder.llEdit.setVisibility(View.GONE);
            viewHolder.llChoice.setVisibility(View.VISIBLE);

            viewHolder.tvChoice.setText(tags.tagName);

            // The captured position tells the callback which category was tapped.
            viewHolder.llChoice.setOnClickListener(view1 -> mCallBack.click(position));

            // A null or empty subtag list hides the grid, the same as a list in which nothing is
            // selected.
            if (!(tags.subTagList == null || tags.subTagList.size() <= 0)) {
                List<String> strings = new ArrayList<>();

                // Collects, in list order, the names of subtags whose selectVal is true. For
                // example, subtags A selected, B not and C selected give [A, C].
                for (int i = 0; i < tags.subTagList.size(); i++) {
                    if (tags.subTagList.get(i).selectVal) {
                        strings.add(tags.subTagList.get(i).tagName);
                    }
                }

                if (strings.size() > 0) {
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on every bind, so the grid always reflects the
                    // current selection.
                    CustomerTagSelectedAdapter adapter = new CustomerTagSelectedAdapter<>(context, R.layout.list_item_customer_detail_show_tag, strings);
                    viewHolder.gridView.setAdapter(adapter);
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.gridView.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolder {
        LinearLayout llEdit;
        TextView tvEdit;
        EditText etEdit;
        LinearLayout llChoice;
        TextView tvChoice;
        GridView gridView;
    }

    /**
     * Shared by all edit rows. Only afterTextChanged acts, and it sends the full current text
     * rather than the change.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports the whole field text for the row in etPosition. For example, typing a third
            // character sends all three characters.
            mCallBack.edit(etPosition, s.toString());
        }
    };

    public interface CallBack {
        void click(int position);

        void edit(int position, String msg);
    }
}
