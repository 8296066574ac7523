/*
 * Holds a menu row's icon and name views, which MenuAdapter caches in the row's tag.
 */
package com.zenlalio.paysdk.module.me;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder {
    ImageView icon;
    TextView name;
}
