/*
 * Caches a coupon row's views, stored as the row's tag for reuse.
 */
package com.zenlalio.paysdk.module.coupon;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder
{
    TextView costView, nameView, descView, deadlineView, validView, typeNameView;
    LinearLayout typeLayout;
}
