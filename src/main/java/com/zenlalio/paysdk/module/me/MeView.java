/*
 * Screen operations MePresenter calls. In MeActivity, initViews must run first, because the later
 * calls use the views it finds.
 */
package com.zenlalio.paysdk.module.me;

import android.app.Activity;

import com.zenlalio.paysdk.beens.MeInfo;

import java.util.ArrayList;

public interface MeView {
    void setStatusBarPadding(Activity activity, int statusHeight);
    void setUserInfo(String headIconUrl, String nickname);

    void setTitle(String titleStr);
    void initViews();
    void bindListeners();

    void setMenuItems(ArrayList<MeInfo> items);

}
