/*
 * Handles taps on the user-center menu list by looking up the tapped item through the activity's
 * menu adapter and showing a toast chosen by that item's type.
 */
package com.zenlalio.paysdk.module.me;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlalio.paysdk.beens.MeInfo;

/**
 * Each menu type shows a placeholder toast; 0 is Toast.LENGTH_SHORT.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Serves both as the toast's context and as the route to menuAdapter, so the adapter must be
     * set on the activity before any click arrives.
     */
    final MeActivity activity;

    MenuItemClickListener(MeActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index, and a null list makes this
        // null.
        MeInfo meInfo = activity.menuAdapter.getItemAt(position);
        if (meInfo != null) {
            switch (meInfo.getType()) {
                case 1:
                    Toast.makeText(activity, "优惠券：功能正在开发中", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity, "活动：功能正在开发中", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, "联系客服：功能正在开发中", Toast.LENGTH_SHORT).show();
                    break;
                // Type 4 is used by two menu entries, so both reach this branch.
                case 4:
                    Toast.makeText(activity, "用户协议：功能正在开发中", Toast.LENGTH_SHORT).show();
                    break;
                // Any type outside 1 to 4 is ignored, so the tap gives no feedback.
                default:
                    break;
            }
        }
    }
}
