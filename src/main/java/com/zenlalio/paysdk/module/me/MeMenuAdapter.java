/*
 * Backs a ListView of MeInfo menu entries. It inflates the coolpad_item_me row layout, found by
 * resource name, and shows each entry's name. Rows are reused through a MenuItemHolder stored as
 * the view tag, so the child view lookups run once per inflated row.
 */
package com.zenlalio.paysdk.module.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.MeInfo;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

public class MeMenuAdapter extends BaseAdapter {

    private ArrayList<MeInfo> items;
    private Context context;
    private LayoutInflater inflater;

    public MeMenuAdapter(ArrayList<MeInfo> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    public MeInfo getEntry(int position) {
        // Returns null when the list is null; otherwise position must be from 0 to getCount()-1.
        return items == null ? null : items.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MeInfo entry = getEntry(position);
        MenuItemHolder holder = null;

        // When there is no row to reuse, inflate one with no parent and cache its child views in a
        // new holder; otherwise take the holder saved in the recycled row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtils.getLayoutId(context,
                    "coolpad_item_me"), null);
            holder = new MenuItemHolder();
            holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getId(context,
                    "icon_iv"));
            holder.name = (TextView) convertView.findViewById(ResourceUtils.getId(context,
                    "name_tv"));

            convertView.setTag(holder);

        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        // The text is set on every call because a recycled row still shows the previous entry's
        // name.
        String title = entry.getName();
        holder.name.setText(title);
        return convertView;
    }
}
