/*
 * Data that MePresenter reads for the Me screen: status bar height, head-icon URL, nickname and
 * menu entries.
 */
package com.zenlalio.paysdk.module.me;

import android.content.Context;

import com.zenlalio.paysdk.beens.MeInfo;

import java.util.ArrayList;

public interface MeDataSource {
    int getStatusBarHeight(Context context);
    String getHeadIconUrl();
    String getNickname();
    ArrayList<MeInfo> getMenuItems();
}
