/*
 * Shows survey questions as rows, each with a required marker, a title and an editable answer, and
 * reports typed answers to the host through GoodsSurveySubmitListener. One shared TextWatcher
 * serves every row. A row's EditText attaches it only while focused, and etPosition records which
 * row that is, so afterTextChanged can tag the new text with the right position. bindView detaches
 * the watcher before restoring saved content, so rebinding a row is not reported as input.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GoodsSurveyDetailEntity;

import java.util.List;

public class GoodsSurveySubmitListAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;

    /**
     * Receives every answer change; set with setGoodsSurveySubmitListener before the user can
     * type.
     */
    private GoodsSurveySubmitListener listener;

    public interface GoodsSurveySubmitListener {
        void content(int position, String content);
    }

    public void setGoodsSurveySubmitListener(GoodsSurveySubmitListener listener) {
        this.listener = listener;
    }

    public GoodsSurveySubmitListAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View plantView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.tvIsMust = (TextView) plantView.findViewById(R.id.list_item_goods_survey_detail_ismust);
        holder.tvTitle = (TextView) plantView.findViewById(R.id.list_item_goods_survey_detail_title);
        holder.editText = (EditText) plantView.findViewById(R.id.list_item_goods_survey_detail_content);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GoodsSurveyDetailEntity.GoodsSurveyDetail infoBean = (GoodsSurveyDetailEntity.GoodsSurveyDetail) result.get(position);
        // Only the exact string "1" marks a question as required; INVISIBLE keeps the marker's
        // space, so titles stay aligned across rows.
        if (TextUtils.equals("1", infoBean.isMust)) {
            holder.tvIsMust.setVisibility(View.VISIBLE);
        } else {
            holder.tvIsMust.setVisibility(View.INVISIBLE);
        }
        holder.tvTitle.setText(infoBean.title);
        // The watcher is detached while text is restored here during bind, so it is not
        // reported back as an edit.
        holder.editText.removeTextChangedListener(textWatcher);
        holder.editText.setText(infoBean.content);
        // A row rebound while its field still has focus re-attaches the watcher at once, because
        // no focus change will fire for it.
        if (holder.editText.hasFocus()) {
            etPosition = position;
            holder.editText.addTextChangedListener(textWatcher);
        }
        // Gaining focus points etPosition at this row and starts reporting; losing focus stops it,
        // so only one field feeds the shared watcher at a time.
        holder.editText.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                etPosition = position;
                holder.editText.addTextChangedListener(textWatcher);
            } else {
                holder.editText.removeTextChangedListener(textWatcher);
            }
        });
    }

    private class ViewHolder {
        public TextView tvIsMust;
        public TextView tvTitle;
        public EditText editText;
    }

    /**
     * Row of the field that currently has focus; written on focus gain and read by the watcher.
     */
    private int etPosition = 0;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports the whole current text, not just the change, together with the focused row.
            listener.content(etPosition, s.toString());
        }
    };
}
