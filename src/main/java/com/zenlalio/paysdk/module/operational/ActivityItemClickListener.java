/*
 * Connects a tap on the activity list to the detail dialog. The tapped position is resolved
 * through the fragment's current adapter, and that entry is passed to showActivityDetail.
 */
package com.zenlalio.paysdk.module.operational;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.paysdk.beens.ActivityInfo;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityListFragment fragment;

    ActivityItemClickListener(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ActivityInfo entry = fragment.adapter.getEntry(i);
        fragment.showActivityDetail(entry);
    }
}
