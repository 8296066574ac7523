/*
 * Turns a list of MeInfo items into rows of the coolpad_item_me layout for the Me screen's
 * ListView. A recycled row carries a MenuItemHolder in its tag, so views are looked up only once
 * per inflated row. Each row shows only the item's name. A null list is treated as empty for the
 * count.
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

public class MenuAdapter extends BaseAdapter {
    private ArrayList<MeInfo> items;
    private Context context;

    private LayoutInflater inflater;

    /**
     * 初始化数据
     *
     * @param listItems
     * @param context
     */
    public MenuAdapter(ArrayList<MeInfo> listItems, Context context) {
        super();
        this.items = listItems;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the ListView requests no views.
        return items == null ? 0 : items.size();
    }

    public MeInfo getItemAt(int index) {
        // An index outside the list throws from ArrayList.get.
        return items == null ? null : items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeInfo cpli = getItemAt(position);
        MenuItemHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder cached
        // in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtils.getLayoutId(context, "coolpad_item_me"), null);

            viewHolder = new MenuItemHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(ResourceUtils.getId(context, "icon_iv"));
            viewHolder.name = (TextView) convertView
                    .findViewById(ResourceUtils.getId(context, "name_tv"));

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MenuItemHolder) convertView.getTag();
        }
        // Only the name text is bound per row.
        String name = cpli.getName();
        viewHolder.name.setText(name);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
}
