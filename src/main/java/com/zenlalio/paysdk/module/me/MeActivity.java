/*
 * Shows the user's head icon, nickname, title and a menu list. onCreate sets the layout, then
 * hands control to MePresenter.init, which calls back into the MeView methods here. It first calls
 * setStatusBarPadding and initViews, then setTitle, setUserInfo, bindListeners and setMenuItems.
 * initViews must run before the later calls, because the view fields stay null until it looks them
 * up. The menu list's height is set so that every row fits without scrolling.
 */
package com.zenlalio.paysdk.module.me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.MeInfo;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.proxy.HeadIconLoader;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

public class MeActivity extends BaseActivity implements MeView {
    private ImageView headImage;
    private TextView nicknameText;

    private TextView titleText;

    private ListView menuList;

    private RelativeLayout backLayout;

    private MePresenter presenter;

    MenuAdapter menuAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_pay"));
        presenter = new MePresenter(this);
        presenter.init(this);
    }

    @Override
    public void setStatusBarPadding(Activity activity, int statusHeight) {
        // 沉浸式状态栏
        FrameLayout toolbar = (FrameLayout) findViewById(ResourceUtils.getId(activity, "fl_toolbar"));
        // The translucent flag lets content draw under the status bar, and the top padding of
        // statusHeight pushes the toolbar below it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        toolbar.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void setUserInfo(String headIconUrl, String name) {
        // A null or empty URL skips loading and leaves the head image as the layout sets it; a
        // null or empty name likewise leaves the nickname text unchanged.
        if (!StringUtils.isEmpty(headIconUrl)) {
            loadHeadIcon(headIconUrl);
        }

        if (!StringUtils.isEmpty(name)) {
            nicknameText.setText(name);
        }
    }

    public void loadHeadIcon(String url) {
        HeadIconLoader il = new HeadIconLoader();
        // Requests a 150 by 150 bitmap, stretched with FIT_XY, in ARGB_4444 (2 bytes per pixel);
        // HeadIconCallback puts the result on headImage.
        il.loadImage(this, headImage, null, url, 150, 150, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_4444, new HeadIconCallback(this));
    }

    @Override
    public void initViews() {
        headImage = (ImageView) findViewById(ResourceUtils.getId(this, "head_img"));
        nicknameText = (TextView) findViewById(ResourceUtils.getId(this, "nickname_tv"));
        titleText = (TextView) findViewById(ResourceUtils.getId(this, "tittle_tv"));
        backLayout = (RelativeLayout) findViewById(ResourceUtils.getId(this, "back_re"));
        menuList = (ListView) findViewById(ResourceUtils.getId(this, "listview"));
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }


    @Override
    public void bindListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }


    @Override
    public void setMenuItems(ArrayList<MeInfo> items) {
        menuAdapter = new MenuAdapter(items, this);
        menuList.setAdapter(menuAdapter);
        // Must follow setAdapter, because adjustListViewHeight reads the adapter from the list and
        // returns without change when there is none.
        adjustListViewHeight(menuList);
        menuList.setFocusable(false);
    }

    /**
     * Inflates a fresh row for each position and measures it with measure(0, 0), which is an
     * UNSPECIFIED spec. It then sums the heights and adds one divider per gap. For example, five
     * rows of 120 px with a 2 px divider give 600 + 4 * 2 = 608.
     */
    public void adjustListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
