/*
 * Backs the pay-type list. Each row shows a pay type's account description as text and an icon
 * chosen from its numeric pay account id. Rows are inflated once and then reused. A
 * PayTypeViewHolder kept in each row's tag holds the icon and name views, so later binds skip
 * findViewById. The adapter keeps the caller's list rather than a copy, so changes to that list
 * appear after notifyDataSetChanged.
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

public class PayTypeAdapter extends BaseAdapter {
    private ArrayList<PayType> payTypes;
    private Activity activity;
    private LayoutInflater inflater;

    public PayTypeAdapter(Activity activity, ArrayList<PayType> payTypes) {
        this.activity = activity;
        this.payTypes = payTypes;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return payTypes.size();
    }

    public PayType getPayType(int position) {
        return payTypes.get(position);
    }

    /**
     * getPayItem and getItem both forward to getPayType. All three return the same element and
     * throw IndexOutOfBoundsException for a position outside the list.
     */
    public PayType getPayItem(int position) {
        return getPayType(position);
    }

    @Override
    public PayType getItem(int position) {
        return getPayType(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder holder;
        PayType payType = getPayType(position);
        if (convertView == null) {
            holder = new PayTypeViewHolder(this);
            // Because the root is null, the row layout's own root layout parameters are not
            // applied, and the list view supplies default ones.
            convertView = inflater.inflate(ResourceUtils.getLayoutId(activity, "coolpad_pay_type_item"), null);
            holder.icon = ((ImageView) convertView.findViewById(ResourceUtils.getId(activity, "img_picture")));
            holder.name = ((TextView) convertView.findViewById(ResourceUtils.getId(activity, "pay_type_name")));
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        int payAccountId = payType.getPayAccount();
        String desc = payType.getPayAccountDesc();
        // The text is set on every bind, so a recycled row never shows the previous pay type's
        // description.
        holder.name.setText(desc);
        Log.d("ss11", "desc:" + desc);
        // The icon is set for the ids listed below. Any other id clears it, so a recycled row keeps
        // no other pay type's icon.
        switch (payAccountId) {
            case 7:// 酷币
                holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_coolcoin"));
                break;
            // Stacked cases share one body: id 9 falls through to the 105 case's icon, and id 104
            // falls through to the 103 case's icon in the same way.
            case 9:
            case 105:// QQ
                holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_qq_blue"));
                break;
            case 1:// 支付宝
                holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_zhifubao"));
                break;
            case 104:
            case 103:// 微信
                holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_weixin"));
                break;
            case 51: //短信
                holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_shortmessage"));
                break;
            case 41: //银联
                holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_yinlian"));
                break;
            default:
                holder.icon.setImageDrawable(null);
                break;
        }

        return convertView;
    }
}
