/*
 * Feeds ActivityInfo entries to ActivityListFragment's ListView, one coolpad_item_operation row
 * each. Each row shows the name, the description and the start/end period, filled from format
 * strings looked up by resource name. Row views are reused through an ActivityItemHolder kept in
 * the view tag, so findViewById runs only when a row is first inflated.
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

public class ActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityInfo> items;
    private LayoutInflater inflater;

    public ActivityListAdapter(Context context, List<ActivityInfo> items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never asks for a row or an entry.
        return items == null ? 0 :items.size();
    }

    public ActivityInfo getEntry(int position){
        // Expects a position from 0 to getCount()-1.
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ActivityInfo entry = getEntry(position);
        ActivityItemHolder holder = null;
        // When there is no recycled row, inflate one with no parent and cache its three text
        // views; otherwise take the cached holder from the tag.
        if (convertView == null){
            holder = new ActivityItemHolder();
            convertView = inflater.inflate(ResourceUtils.getLayoutId(context,"coolpad_item_operation"),null);
            holder.nameView = (TextView)convertView.findViewById(ResourceUtils.getId(context,"name_tv"));
            holder.descView = (TextView)convertView.findViewById(ResourceUtils.getId(context,"desc_tv"));
            holder.deadlineView = (TextView)convertView.findViewById(ResourceUtils.getId(context,"deadline_tv"));
            convertView.setTag(holder);
        }else {
            holder = (ActivityItemHolder)convertView.getTag();
        }
        // Each string resource is a format pattern. The name and description patterns take one
        // argument each, and the deadline pattern takes the start time and then the end time.
        // String.format ignores surplus arguments, so a pattern with too few placeholders drops
        // the later values.
        String name = String.format(context.getResources().getString(ResourceUtils.getStringId(context,"coolpad_operational_name")),entry.getName());//name
        String desc = String.format(context.getResources().getString(ResourceUtils.getStringId(context,"coolpad_operational_desc")),entry.getContent());//desc
        String deadline = String.format(context.getResources().getString(ResourceUtils.getStringId(context,"coolpad_operational_deadline"))
                ,entry.getStartTime(),entry.getEndTime());//deadline
        Log.d("kiki","name:"+name);
        // All three views are set on every call because a recycled row still holds the previous
        // entry's text.
        holder.nameView.setText(name);
        holder.descView.setText(desc);
        holder.deadlineView.setText(deadline);
        return convertView;
    }
}
