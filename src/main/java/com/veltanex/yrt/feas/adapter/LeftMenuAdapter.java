/*
 * Supplies the views for a two-level category menu: each entry in groupData is a group, and the
 * entries in its categoryList are its children. Each group row is styled by one of three cases:
 * expanded with children, selected, or neither. Child rows are styled by whether they are last in
 * their group and whether their index is the selected one. The two selection indices are set from
 * outside through setters and are read only while views are built.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProMenuEntity;

import java.util.List;

/**
 * 左侧分类菜单的可展开列表适配器
 */

public class LeftMenuAdapter extends BaseExpandableListAdapter {
    /**
     * May be null; getGroupCount then reports zero groups.
     */
    private List<ProMenuEntity.FirstLevelMenuBean> groupData;
    private Context context;

    /**
     * Only stores the index. The highlight changes the next time getGroupView runs, so the caller
     * must make the list redraw.
     */
    public void setSelectedGroupPosition(int selectedGroupPosition) {
        this.selectedGroupPosition = selectedGroupPosition;

    }

    /**
     * Like the group setter, this only stores the index and takes effect when child views are
     * rebuilt.
     */
    public void setSelectedChildPosition(int selectedChildPosition) {
        this.selectedChildPosition = selectedChildPosition;

    }


    /**
     * Both fields default to 0, so the first group and child index 0 are treated as selected until
     * the setters are called.
     */
    private int selectedGroupPosition;
    private int selectedChildPosition;


    public LeftMenuAdapter(Context context, List<ProMenuEntity.FirstLevelMenuBean> groupData) {
        this.groupData = groupData;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupData == null ? 0 : groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null categoryList counts as no children. getChild has no such check and relies on
        // being asked only for indices below this count.
        return groupData.get(groupPosition).categoryList == null ? 0 : groupData.get(groupPosition).categoryList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).categoryList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // The default text colors and indicator visibility are captured once, at inflation and
        // before any styling. This lets the selected branch restore them on a recycled row that an
        // unselected bind had changed.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_name_list_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            groupViewHolder.viewIndicator = convertView.findViewById(R.id.view_indicator);
            groupViewHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.brand_name_layout);
            groupViewHolder.defaultTextColors = groupViewHolder.nameText.getTextColors();
            groupViewHolder.defaultIndicatorVisibility = groupViewHolder.viewIndicator.getVisibility();
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.nameText.setText(groupData.get(groupPosition).categoryName);

        //展开且有子项时，使用顶部背景
        if (isExpanded && groupData.get(groupPosition).categoryList != null && groupData.get(groupPosition).categoryList.size() > 0) {
            // Expansion takes priority over selection: an expanded group with children gets the
            // top background even when it is the selected group.
            groupViewHolder.groupLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.cate_menu_top));
            groupViewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Example: with selectedGroupPosition 2, collapsed group 2 gets the full background,
            // the visible indicator and its default colors. Collapsed group 0 gets the unselected
            // background, a hidden indicator and comment_text_color.
            if (selectedGroupPosition == groupPosition) {
                //选中的一级选项
                groupViewHolder.groupLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.cate_menu_all));
                groupViewHolder.viewIndicator.setVisibility(groupViewHolder.defaultIndicatorVisibility);
                groupViewHolder.nameText.setTextColor(groupViewHolder.defaultTextColors);
                groupViewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                //未选中的一级选项
                groupViewHolder.viewIndicator.setVisibility(View.GONE);
                groupViewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                groupViewHolder.groupLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.cate_menu_group_unselect_bg));
                groupViewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
            }


        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // Child rows reuse convertView through its tag, the same way group rows do.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_child_name_list_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.childNameText = (TextView) convertView.findViewById(R.id.child_name_text);
            childViewHolder.childNameShapeText = (TextView) convertView.findViewById(R.id.child_name_shape_text);
            childViewHolder.childLayout = (LinearLayout) convertView.findViewById(R.id.child_brand_name_layout);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.childNameText.setText(groupData.get(groupPosition).categoryList.get(childPosition).name);


        // Example: with three children, index 2 gets the bottom drawable and indices 0 and 1 get
        // the middle drawable.
        if(childPosition==groupData.get(groupPosition).categoryList.size()-1){
            childViewHolder.childNameText.setBackground(ContextCompat.getDrawable(context, R.drawable.cate_menu_bottom));
        } else {
            childViewHolder.childNameText.setBackground(ContextCompat.getDrawable(context, R.drawable.cate_menu_middle));
        }
        // Only the child index is compared, not the group. With selectedChildPosition 1, the
        // second child of every expanded group is drawn as selected.
        if (selectedChildPosition == childPosition) {
            childViewHolder.childNameShapeText.setVisibility(View.VISIBLE);
            childViewHolder.childNameText.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color_red));

        } else {
            childViewHolder.childNameShapeText.setVisibility(View.INVISIBLE);
            childViewHolder.childNameText.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));


        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Besides the views, it keeps the defaults captured at inflation so that later binds can
     * restore them.
     */
    public class GroupViewHolder {
        TextView nameText;
        View viewIndicator;
        LinearLayout groupLayout;
        ColorStateList defaultTextColors;
        int defaultIndicatorVisibility;

    }

    public class ChildViewHolder {
        TextView childNameText;
        TextView childNameShapeText;
        LinearLayout childLayout;
    }
}
