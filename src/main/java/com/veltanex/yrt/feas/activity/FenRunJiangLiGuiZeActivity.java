/*
 * Lists reward rules for one employee and bill month, both read from intent extras. onCreate
 * attaches an adapter to the shared section list and sends the request. The reply turns each
 * non-empty rule group it checks into a titled section, merging two pairs of groups first. The
 * adapter renders each section as its title above a numbered list of rules.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.PartTimeYdFenrunRulesRespEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenRunJiangLiGuiZeActivity extends BaseHttpFragmentActivity {

    private ListView lvList;
    private AdapterRules adapter;
    /**
     * Sections shown in the list; the adapter holds this same list, so appending here and
     * notifying is enough to update the view.
     */
    private List<PartTimeYdFenrunRulesRespEntity.ListBeanWrapper> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_run_jiang_li_gui_ze);
        setActionBarTitle("奖励规则");

        lvList = (ListView) findViewById(R.id.lv_list);
        // The adapter starts empty and fills when the reply arrives.
        adapter = new AdapterRules(this, list);
        lvList.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        setProgressShown(true);
        Map<String, Object> params = new HashMap<>();
        // Missing extras are put in as null values.
        params.put("employeeCode", getIntent().getStringExtra("employeeCode"));
        params.put("billMonth", getIntent().getStringExtra("billMonth"));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.PARTTIME_YD_FENRUN_RULES, params, PartTimeYdFenrunRulesRespEntity.class);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object nativeInfo) {
        super.onHttpSuccess(type, nativeInfo);
        if (type == Protocol.ProtocolType.PARTTIME_YD_FENRUN_RULES) {
            PartTimeYdFenrunRulesRespEntity entity = (PartTimeYdFenrunRulesRespEntity) nativeInfo;
            if (TextUtils.equals(entity.code, "0")) {
                // Sections are appended in this fixed order, and only for non-null, non-empty
                // groups. The list is never cleared, so each successful reply adds its sections
                // after any earlier ones.
                if (entity.data != null) {
                    if (entity.data.proBkgeList != null && entity.data.proBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("商品销售分润", entity.data.proBkgeList));
                    }
                    if (entity.data.ordBkgeList != null && entity.data.ordBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("销售达标奖励", entity.data.ordBkgeList));
                    }
                    // Visit sales rules are appended to the visit list so both appear as one
                    // section; this needs both lists non-null and changes the reply's own list.
                    if (entity.data.visitBkgeList != null && entity.data.visitSalesBkgeList != null) {
                        entity.data.visitBkgeList.addAll(entity.data.visitSalesBkgeList);
                    }
                    if (entity.data.visitBkgeList != null && entity.data.visitBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("拜访分润", entity.data.visitBkgeList));
                    }
                    // Same merge for the active-store rules.
                    if (entity.data.activeBkgeList != null && entity.data.activeSalesBkgeList != null) {
                        entity.data.activeBkgeList.addAll(entity.data.activeSalesBkgeList);
                    }
                    if (entity.data.activeBkgeList != null && entity.data.activeBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("活跃门店分润", entity.data.activeBkgeList));
                    }
                    if (entity.data.ctrctBkgeList != null && entity.data.ctrctBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("协议客户分润", entity.data.ctrctBkgeList));
                    }
                    if (entity.data.otherBkgeList != null && entity.data.otherBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("协调管理奖", entity.data.otherBkgeList));
                    }
                    if (entity.data.registrationBkgeList != null && entity.data.registrationBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("新注册门店奖励", entity.data.registrationBkgeList));
                    }
                    if (entity.data.vpoBkgeList != null && entity.data.vpoBkgeList.size() > 0) {
                        list.add(new PartTimeYdFenrunRulesRespEntity.ListBeanWrapper("单点VPO奖励", entity.data.vpoBkgeList));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Codes other than "0" go to updateAndLogin and leave the list unchanged.
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }

    private class AdapterRules extends BaseAdapter {
        /**
         * Replaced by the constructor argument, so this is the activity's list, not the empty one
         * created here.
         */
        private List<PartTimeYdFenrunRulesRespEntity.ListBeanWrapper> list = new ArrayList<>();
        private Activity activity;
        private final LayoutInflater mInflater;

        public AdapterRules(Activity activity, List<PartTimeYdFenrunRulesRespEntity.ListBeanWrapper> list) {
            this.activity = activity;
            this.list = list;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the section; getView reads sections straight from list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A view is inflated once and its holder stored as the tag; recycled rows reuse that
            // holder.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_rules_list, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.title.setText(list.get(i).title);
            // Rules are numbered from 1, each followed by a newline; for example, rules a and b
            // give "1、a\n2、b\n".
            if (list.get(i).content != null) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < list.get(i).content.size(); j++) {
                    sb.append(j + 1).append("、").append(list.get(i).content.get(j)).append("\n");
                }
                viewHolder.content.setText(sb.toString());
            } else {
                // Clears text that a recycled row may still show.
                viewHolder.content.setText("");
            }

            return view;
        }

        /**
         * Caches a row's two text views so getView skips repeated lookups.
         */
        private class ViewHolder {
            TextView title;
            TextView content;
        }
    }
}
