/*
 * Drives the Me screen. It creates its own MeDataSourceImpl, and init pulls values from that
 * source and pushes them into the MeView in a fixed order.
 */
package com.zenlalio.paysdk.module.me;

import android.app.Activity;
import android.content.res.Resources.NotFoundException;
import android.os.Build;

import com.zenlalio.paysdk.beens.MeInfo;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

public class MePresenter {
    private MeView view;
    private MeDataSource dataSource;

    public MePresenter(MeView view) {
        this.view = view;
        this.dataSource = new MeDataSourceImpl();
    }

    public void init(Activity activity) {
        setupStatusBar(activity);
        // initViews must come before setTitle, setUserInfo, bindListeners and setMenuItems,
        // because those calls use the views it looks up.
        view.initViews();
        // If the title string resource is missing, the title keeps whatever the layout sets.
        try {
            String title = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_navigation_me"));
            view.setTitle(title);
        } catch (NotFoundException e) {
            // 找不到标题资源时不设置标题
        }
        loadUserInfo();
        view.bindListeners();
        loadMenuItems();
    }

    public void setupStatusBar(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so older devices get no padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int statusHeight = dataSource.getStatusBarHeight(activity);
            view.setStatusBarPadding(activity, statusHeight);
        }
    }

    public void loadUserInfo() {
        String headIconUrl = dataSource.getHeadIconUrl();
        String nickname = dataSource.getNickname();

        view.setUserInfo(headIconUrl, nickname);
    }

    public void loadMenuItems() {
        ArrayList<MeInfo> items = dataSource.getMenuItems();
        view.setMenuItems(items);
    }
}
