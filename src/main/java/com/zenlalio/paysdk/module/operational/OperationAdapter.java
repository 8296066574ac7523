/*
 * Backs the activity list view with a list of activity records. Each record becomes a row showing
 * its name, its description and its start-to-end period, each filled into a localized template
 * string. Rows are recycled through a view holder stored as the view's tag.
 */
package com.zenlalio.paysdk.module.operational;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.List;

public class OperationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ActivityInfo> items;

    public OperationAdapter(Context context, List<ActivityInfo> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return this.items ==null?0:this.items.size();
    }


    /**
     * Typed access used both when building rows and by the item click handler; the position must
     * lie within the list.
     */
    public ActivityInfo getBean(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityInfo activityInfo = this.getBean(position);
        ViewHolder holder;
        // Only a freshly inflated row pays for the three view lookups; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    ResourceUtils.getLayoutId(context,
                            "coolpad_item_operation"), null);
            holder.nameText =  (TextView) convertView.findViewById(
                    ResourceUtils.getId(context, "name_tv"));
            holder.descText =  (TextView) convertView.findViewById(
                    ResourceUtils.getId(context, "desc_tv"));
            holder.deadlineText =  (TextView) convertView.findViewById(
                    ResourceUtils.getId(context, "deadline_tv"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name and description templates each take one argument, and the deadline template
        // takes the start time and then the end time, in that order.
        String name = String.format(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_operational_name")), activityInfo.getName());
        String desc= String.format(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_operational_desc")), activityInfo.getDescription());
        String deadline= String.format(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_operational_deadline")), activityInfo.getStartTime(), activityInfo.getEndTime());
        Log.d("kiki", "name:" + name);
        holder.nameText.setText(name);
        holder.descText.setText(desc);
        holder.deadlineText.setText(deadline);
        return convertView;
    }

}
