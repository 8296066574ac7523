/*
 * Keeps a pay channel row's icon and name views so getView can reuse them.
 */
package com.zenlalio.paysdk.module.charge;

import android.widget.ImageView;
import android.widget.TextView;

class PayTypeViewHolder {
	ImageView icon;
	TextView name;
	
	final PayTypeAdapter adapter;
	PayTypeViewHolder(PayTypeAdapter adapter) {
		this.adapter = adapter;
	}

}
