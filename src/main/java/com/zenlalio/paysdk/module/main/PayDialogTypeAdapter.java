/*
 * ListView adapter that shows each PayType as a row with a channel icon and its name. Rows are
 * inflated from a layout found by name through ResourceUtils. Their two views are cached in a
 * PayDialogTypeViewHolder set as the row's tag, so recycled rows skip findViewById. The list is
 * used as given and must not be null, since getCount calls size on it.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

public class PayDialogTypeAdapter extends BaseAdapter {

    private Activity activity;

    private ArrayList<PayType> payItems;

    private LayoutInflater inflater;

    public PayDialogTypeAdapter(Activity activity, ArrayList<PayType> payItems) {
        this.activity = activity;
        this.payItems = payItems;
        // The inflater is fetched once from the activity and reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return payItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayItem(position);
    }

    public PayType getPayItem(int position) {
        // The position must lie in 0..getCount()-1; ArrayList.get throws otherwise.
        return payItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayDialogTypeViewHolder payTypeVH = null;
        PayType payItem = getPayItem(position);
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // icon and name views are cached. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            payTypeVH = new PayDialogTypeViewHolder(this);
            // Because the parent is null, the layout parameters of the row's root view in the XML
            // are not applied.
            convertView = inflater.inflate(ResourceUtils.getLayoutId(activity, "coolpad_pay_dialog_type_item"), null);
            payTypeVH.icon = (ImageView) convertView.findViewById(ResourceUtils.getId(activity, "img_picture"));
            payTypeVH.name = (TextView) convertView.findViewById(ResourceUtils.getId(activity, "pay_type_name"));
            convertView.setTag(payTypeVH);
        } else {
            payTypeVH = (PayDialogTypeViewHolder) convertView.getTag();
        }
        int type = payItem.getPayId();
        String desc = payItem.getName();
        // Name and icon are set on every call, since a recycled row still shows the previous item.
        payTypeVH.name.setText(desc);
        Log.d("ss11", "desc:" + desc);
        Log.d("ss11", "item:" + payItem.toString());
        // the pay type id selects the channel icon
        switch (type) {
            case 1:
                payTypeVH.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_zhifubao"));
                break;
            case 7:
                payTypeVH.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_coolcoin"));
                break;
            case 9:
            case 105:
                payTypeVH.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_qq_blue"));
                break;
            case 41:
                payTypeVH.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_yinlian"));
                break;
            case 51:
                payTypeVH.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_shortmessage"));
                break;
            case 103:
            case 104:
                payTypeVH.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_weixin"));
                break;
            // Unknown ids clear the icon, so a recycled row keeps no other channel's icon.
            default:
                payTypeVH.icon.setImageDrawable(null);
                break;
        }

        return convertView;
    }
}
