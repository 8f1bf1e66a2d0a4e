/*
 * Backs a two-level expandable list. Each group is a UserPayDetailTypeModel whose items list
 * supplies the children. Group rows show orderType and orderAmt after localized labels. Child rows
 * show item name, quantity, unit and unit price. The adapter keeps the caller's list itself rather
 * than a copy, and every count and view is read from it on demand.
 */
package com.lanrelor.rubik.querypay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanrelor.rubik.querypay.R;
import com.lanrelor.rubik.querypay.model.UserPayDetailItemModel;
import com.lanrelor.rubik.querypay.model.UserPayDetailTypeModel;

import java.util.List;

public class ListItemPayDetailAdapter2 extends BaseExpandableListAdapter {

    /**
     * Each group's items list must be non-null, because child counts and child views read it
     * directly; an empty list gives a group with no children.
     */
    List<UserPayDetailTypeModel> groups;
    Context context;

    public ListItemPayDetailAdapter2(List<UserPayDetailTypeModel> data, Context context) {
        groups = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: a row's id changes
        // when the data is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Always false, so child rows are display-only.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = convertView;
        // A recycled convertView is reused as is. A new view is inflated with a null parent, so
        // the root's layout_ attributes from the XML are not applied.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_pay_detail_type, null);
        }
        ((TextView) view.findViewById(R.id.tv_type)).setText(context.getString(R.string.text_doctor_advice_type)
                + groups.get(groupPosition).orderType);
        ((TextView) view.findViewById(R.id.tv_fee)).setText(context.getString(R.string.text_fee)
                + groups.get(groupPosition).orderAmt);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_pay_detail, null);
        }
        // Views are looked up with findViewById on every bind, since no holder is stored on the
        // row.
        UserPayDetailItemModel item=groups.get(groupPosition).items.get(childPosition);
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(context.getString(R.string.text_xiangmu)
                + item.itemName);
        ((TextView) view.findViewById(R.id.tv_item_no)).setText(context.getString(R.string.text_shuliang)
                + item.quantity);
        ((TextView) view.findViewById(R.id.tv_unit)).setText(context.getString(R.string.text_unit)
                + item.unit);
        ((TextView) view.findViewById(R.id.tv_unit_price)).setText(context.getString(R.string.text_unit_price)
                + item.unitPrice+"元");
        // Prices get a fixed unit suffix; for example, unitPrice 3.5 shows as the label followed
        // by "3.5元".
        return view;
    }
}
