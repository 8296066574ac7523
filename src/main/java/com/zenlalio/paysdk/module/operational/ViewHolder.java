/*
 * Caches the three text views of one list row between recycles.
 */
package com.zenlalio.paysdk.module.operational;

import android.widget.TextView;

class ViewHolder {

    TextView nameText;
    TextView descText;
    TextView deadlineText;
}
