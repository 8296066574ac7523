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
import com.zenlalio.paysdk.beens.MenuItem;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.proxy.HeadIconLoader;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * Shows a head image, nickname and a menu list. MePresenter fills it in through the MeView methods
 * below.
 */
public class MeActivity extends BaseActivity implements MeView{
    private TextView titleView;
    private RelativeLayout backLayout;
    private ImageView headImage;
    private TextView nicknameView;
    private ListView listView;
    MeMenuAdapter adapter;

    private MePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter attaches, so view lookups made after attachView
        // find views from this layout.
        setContentView(ResourceUtils.getLayoutId(this,
                "coolpad_activity_pay" ));
        presenter = new MePresenter(this);
        presenter.attachView(this);
    }

    /**
     * FLAG_TRANSLUCENT_STATUS lets the window draw under the status bar. The toolbar's top padding
     * of statusBarHeight pushes its contents back below the bar.
     */
    @Override
    public void applyStatusBarPadding(Activity activity,int statusBarHeight) {
        FrameLayout toolbar = (FrameLayout)findViewById(ResourceUtils.getId(activity, "fl_toolbar"));
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        toolbar.setPadding(0,statusBarHeight, 0, 0);
    }

    @Override
    public void showUserInfo(String headurl,String nickname){
        // A null or empty value leaves the current image or text as it is; nothing is cleared.
        if (!StringUtils.isEmpty(headurl)){
            loadHeadImage(headurl);
        }
        if (!StringUtils.isEmpty(nickname)){
            nicknameView.setText(nickname);
        }
    }

    /**
     * The icon is requested at 150x150 in ARGB_4444, which uses 2 bytes per pixel. That is
     * 150*150*2 = 45,000 bytes per decoded bitmap.
     */
    public void loadHeadImage(String headurl){
        HeadIconLoader loader = new HeadIconLoader();
        loader.loadHeadIcon(this,
                headImage, null, headurl, 150, 150,
                ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_4444, new ImageLoadListener(this));
    }

    @Override
    public void bindViews() {
        headImage = (ImageView)findViewById(ResourceUtils.getId(this, "head_img"));
        nicknameView = (TextView)findViewById(ResourceUtils.getId(this, "nickname_tv"));
        titleView = (TextView)findViewById(ResourceUtils.getId(this,"tittle_tv"));
        backLayout = (RelativeLayout)findViewById(ResourceUtils.getId(this, "back_re"));
        listView = (ListView)findViewById(ResourceUtils.getId(this, "listview"));
    }

    @Override
    public void showTitle(String text){
        titleView.setText(text);
    }

    @Override
    public void setListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener((new MenuItemClickListener(this)));
    }

    @Override
    public void showMenu(ArrayList<MenuItem> items){
        adapter = new MeMenuAdapter(items,this);
        listView.setAdapter(adapter);
        // Runs after setAdapter because fitListViewHeight reads the adapter back from the list.
        fitListViewHeight(listView);
        listView.setFocusable(false);
    }

    /**
     * Sets the list height to show every row without scrolling: the sum of row heights plus one
     * divider between each pair of rows. For example, 5 rows of 120px with 2px dividers give 600 +
     * 4*2 = 608. The list must already have layout params.
     */
    public void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        final int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
