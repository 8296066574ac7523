/*
 * Records event 00012 in ReportStore, with the current time in milliseconds, whenever the activity
 * detail dialog opened by ActivityListFragment is dismissed.
 */
package com.zenlalio.paysdk.module.operational;

import android.content.DialogInterface;

import com.zenlalio.paysdk.utils.ReportStore;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final ActivityListFragment fragment;

    ActivityDismissListener(ActivityListFragment activityListFragment) {
        this.fragment = activityListFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        long time = System.currentTimeMillis();
        String data = "time="+time;
        ReportStore.getInstance(fragment.getActivity()).saveEvent("00012", data);
    }
}
