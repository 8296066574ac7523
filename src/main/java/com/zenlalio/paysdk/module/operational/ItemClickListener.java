/*
 * Turns a tap on a list row into the detail dialog for that row's activity.
 */
package com.zenlalio.paysdk.module.operational;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.paysdk.beens.ActivityInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final OperationFragment fragment;

    ItemClickListener(OperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes straight into the adapter's list, because the adapter uses
        // the position as the item id.
        ActivityInfo activityInfo = this.fragment.adapter.getBean(position);
        this.fragment.showDetailDialog(activityInfo);
    }
}
