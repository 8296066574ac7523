/*
 * Caches the three text views of one activity list row and is stored as the row's tag.
 */
package com.zenlalio.paysdk.module.operational;

import android.widget.TextView;

class ActivityItemHolder {
    TextView nameView;
    TextView descView;
    TextView deadlineView;
}
