/*
 * Feeds a list of coupons to a ListView, one row per coupon. getView inflates a row layout only
 * when no recycled view is offered, and keeps its views in a CouponViewHolder stored as the view's
 * tag. Each row gets a background, type label and amount text picked by coupon type, then name,
 * description, validity period and usable state. Layouts, ids, strings, drawables and styles are
 * looked up by name through ResourceUtils at run time.
 */
package com.zenlalio.paysdk.module.coupon;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.List;

public class CouponsAdapter extends BaseAdapter
{
    
    /**
     * Used for every resource lookup and string read, so it must stay valid while the adapter
     * shows rows.
     */
    private Context context;
    
    private LayoutInflater inflater;
    
    /**
     * Held as given, not copied; changes to the list show up after notifyDataSetChanged.
     */
    private List<CouponsInfo> coupons;
    
    public CouponsAdapter(Context context, List<CouponsInfo> coupons)
    {
        this.context = context;
        this.coupons = coupons;
        
        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount()
    {
        return coupons.size();
    }
    
    public CouponsInfo getCoupon(int position)
    {
        return coupons.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        CouponsInfo couponsInfo = getCoupon(position);
        
        CouponViewHolder viewHolder;
        // A recycled view already carries its holder as tag, so only new rows pay for inflate and
        // findViewById.
        if (convertView == null)
        {
            viewHolder = new CouponViewHolder();
            convertView =
                    inflater.inflate(ResourceUtils.getLayoutId(context, "coolpad_item_coupon"),
                            null);
            viewHolder.costView =
                    (TextView)convertView.findViewById(ResourceUtils.getId(context,
                            "cost_tv"));
            viewHolder.typeNameView =
                    (TextView)convertView.findViewById(ResourceUtils.getId(context,
                            "type_name_tv"));
            viewHolder.nameView =
                    (TextView)convertView.findViewById(ResourceUtils.getId(context,
                            "coupon_name_tv"));
            viewHolder.descView =
                    (TextView)convertView.findViewById(ResourceUtils.getId(context,
                            "coupon_desc_tv"));
            viewHolder.deadlineView =
                    (TextView)convertView.findViewById(ResourceUtils.getId(context,
                            "coupon_deadline_tv"));
            viewHolder.typeLayout =
                    (LinearLayout)convertView.findViewById(ResourceUtils.getId(context,
                            "coupon_type_ll"));
            viewHolder.validView =
                    (TextView)convertView.findViewById(ResourceUtils.getId(context,
                            "coupon_valiable_tv"));
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (CouponViewHolder)convertView.getTag();
        }
        
        // For types other than 1, 2 and 3 the background, type label and amount are not set here,
        // so a reused row keeps whatever it last showed.
        switch (couponsInfo.getCouponType())
        {
            case 1:// 代金券
                viewHolder.typeLayout.setBackgroundResource(ResourceUtils.getDrawableId(
                        context, "coolpad_coupon1"));
                viewHolder.typeNameView.setText(context.getResources().getString(
                        ResourceUtils.getStringId(context, "coolpad_coupon_1")));
                // Integer division by 100 drops the remainder: a cost of 1050 shows as 10 followed
                // by the currency string.
                setAmountText(viewHolder.costView,
                        (couponsInfo.getCostAmount() / 100)
                                + context.getResources().getString(
                                        ResourceUtils.getStringId(context,
                                                "coolpad_currency")));
                break;
            case 2:// 打折券
                viewHolder.typeLayout.setBackgroundResource(ResourceUtils.getDrawableId(
                        context, "coolpad_coupon4"));
                viewHolder.typeNameView.setText(context.getResources().getString(
                        ResourceUtils.getStringId(context, "coolpad_coupon_2")));
                // Everything from the first 0 on is cut off before the discount suffix is added:
                // 80 becomes 8, while 85 stays 85.
                String discount = String.valueOf(couponsInfo.getDisCount());
                if (discount.contains("0"))
                {
                    discount = discount.split("0")[0];
                }
                discount +=
                        context.getResources().getString(
                                ResourceUtils.getStringId(context, "coolpad_discount"));
                setAmountText(viewHolder.costView, discount);
                break;
            // Type 3 shows the cost amount the same way as type 1, with its own background and
            // label.
            case 3:
                viewHolder.typeLayout.setBackgroundResource(ResourceUtils.getDrawableId(
                        context, "coolpad_coupon5"));
                viewHolder.typeNameView.setText(context.getResources().getString(
                        ResourceUtils.getStringId(context, "coolpad_coupon_3")));
                setAmountText(viewHolder.costView,
                        (couponsInfo.getCostAmount() / 100)
                                + context.getResources().getString(
                                        ResourceUtils.getStringId(context,
                                                "coolpad_currency")));
                
                break;
            default:
                break;
        }
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        viewHolder.nameView.setText(couponsInfo.getCouponName() + "");
        viewHolder.descView.setText(couponsInfo.getContent());
        // The deadline string resource is a format pattern filled with the start time, then the
        // end time, both as given.
        String date =
                String.format(context.getResources().getString(
                        ResourceUtils.getStringId(context, "coolpad_operational_deadline")),
                        couponsInfo.getStartTime(), couponsInfo.getEndTime());
        
        viewHolder.deadlineView.setText(date);
        // isValiable is set by CouponsResponseListener from CouponsFragment.isUsable before the
        // list reaches the adapter.
        if (couponsInfo.isValiable())
        {
            viewHolder.validView.setText(context.getResources().getString(
                    ResourceUtils.getStringId(context, "coolpad_coupon_usable")));
        }
        else
        {
            viewHolder.validView.setText(context.getResources().getString(
                    ResourceUtils.getStringId(context, "coolpad_coupon_unusable")));
        }
        return convertView;
    }
    
    /**
     * Sets the text as a spannable in which only the last character carries the
     * coolpad_coupon_text_15 style; in a three-character text the span runs from index 2 to 3. The
     * text must be non-empty, since the span starts at length minus 1.
     */
    private void setAmountText(TextView view, String text)
    {
        if (text != null)
        {
            if ("".equals(text))
            {
                
            }
        }
        SpannableString span = new SpannableString(text);
        // 为最后一个字符设置文字样式
        span.setSpan(new TextAppearanceSpan(context, ResourceUtils.getStyleId(context,
                "coolpad_coupon_text_15")), text.length() - 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        view.setText(span, TextView.BufferType.SPANNABLE);
    }
    
    @Override
    public Object getItem(int position)
    {
        return getCoupon(position);
    }
}
