/*
 * Shows the list of activities fetched from the server, with a delayed loading indicator and a
 * full-screen detail dialog. Once the view exists, requestData binds the views, records the start
 * time, schedules the progress task and sends the list request. The response listener then either
 * fills the list or calls showEmptyMessage, and a row tap opens showDetailDialog. The
 * package-visible fields are state shared with those listeners and runnables, so bindViews must
 * set them before any callback runs.
 */
package com.zenlalio.paysdk.module.operational;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.proxy.ActivityInfoRequest;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.android.volley.RequestQueue;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class OperationFragment extends Fragment {
    private ListView listView;
    /**
     * Created only when a non-empty list arrives; it stays null until then.
     */
    OperationAdapter adapter;
    ProgressWheel progressWheel;
    TextView loadText;
    LinearLayout progressLayout;
    /**
     * Set by the response listener once a reply parses; the half-second progress task reads it to
     * decide whether to still show the loading layout.
     */
    boolean dataLoaded;
    /**
     * Holds the time the views were bound; showEmptyMessage overwrites it with the elapsed
     * milliseconds.
     */
    private long startTime;

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(ResourceUtils.getLayoutId(this.getActivity(), "coolpad_fragment_operation"), null);
        Log.d("ao", "convertView:" + convertView);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading starts here, after the view exists, because bindViews looks up child views
        // inside it.
        this.requestData(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    void requestData(View view) {
        this.bindViews(view);
        RequestQueue queue = DeviceUtils.getRequestQueue(this.getActivity());
        ActivityInfoRequest request = new ActivityInfoRequest(this.getActivity(), queue);
        // The response listener keeps the root view so that it can pass it on to showList.
        request.send(new OperationResponseListener(this, view), new OperationErrorListener(this));
    }

    void showEmptyMessage(String message) {
        // The loading layout is made visible here because the half-second task may not have shown
        // it yet.
        this.progressLayout.setVisibility(View.VISIBLE);
        // Example: views bound at 10,000 ms and a failure at 10,300 ms give 300, so the message is
        // posted 700 ms later; a failure 1,000 ms or more after binding shows the message at once.
        startTime = System.currentTimeMillis() - startTime;
        // keep the progress visible for at least one second before showing the message
        if(startTime < 1000L) {
            Handler handler = new Handler();
            EmptyMessageRunnable runnable = new EmptyMessageRunnable(this, message);
            handler.postDelayed(runnable, 1000L - startTime);
        } else {
            this.progressWheel.setVisibility(View.GONE);
            this.loadText.setText("没有找到靠谱的活动" + message);
        }
    }

    private void bindViews(View view) {
        startTime = System.currentTimeMillis();
        this.progressLayout = (LinearLayout)view.findViewById(ResourceUtils.getId(this.getActivity(), "progress_ll"));
        this.loadText = (TextView)view.findViewById(ResourceUtils.getId(this.getActivity(), "load_tv"));
        this.progressWheel = (ProgressWheel)view.findViewById(ResourceUtils.getId(this.getActivity(), "progresswheel"));
        this.listView = (ListView)view.findViewById(ResourceUtils.getId(this.getActivity(), "listview"));
        (new Handler()).postDelayed(new ShowProgressRunnable(this), 500L);
    }

    void showList(View view, List<ActivityInfo> activityList) {
        // Each call builds a new adapter over the given list and binds the row click listener
        // again.
        this.adapter = new OperationAdapter(this.getActivity(), activityList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
    }

    void showDetailDialog(ActivityInfo activityInfo) {
        if(activityInfo == null) {
            return;
        }

        // A full-screen themed dialog without a title bar, sized to fill the window.
        Dialog dialog = new Dialog(this.getActivity(), ResourceUtils.getStyleId(this.getActivity(), "coolpad_fullscreen"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(ResourceUtils.getLayoutId(this.getActivity(), "coolpad_operation_details"), null);
        RelativeLayout backButton = (RelativeLayout)contentView.findViewById(ResourceUtils.getId(this.getActivity(), "back_re"));
        backButton.setOnClickListener(new DismissClickListener(this, dialog));
        TextView titleView = (TextView)contentView.findViewById(ResourceUtils.getId(this.getActivity(), "tittle_tv"));
        titleView.setText("活动详情");
        // The dialog has its own window, so the status-bar padding is applied to it separately
        // from the activity.
        this.setStatusBarPadding(window, contentView);
        TextView nameTextView = (TextView)contentView.findViewById(ResourceUtils.getId(this.getActivity(), "name_tv"));
        TextView descriptionTextView = (TextView)contentView.findViewById(ResourceUtils.getId(this.getActivity(), "desc_tv"));
        TextView deadlineTextView = (TextView)contentView.findViewById(ResourceUtils.getId(this.getActivity(), "deadline_tv"));
        // Uses the same three templates as the list rows, so a row and its dialog show the same
        // text.
        String name = String.format(this.getActivity().getResources().getString(ResourceUtils.getStringId(this.getActivity(), "coolpad_operational_name")), activityInfo.getName());
        String description = String.format(this.getActivity().getResources().getString(ResourceUtils.getStringId(this.getActivity(), "coolpad_operational_desc")), activityInfo.getDescription());
        String deadline = String.format(this.getActivity().getResources().getString(ResourceUtils.getStringId(this.getActivity(), "coolpad_operational_deadline")), activityInfo.getStartTime(), activityInfo.getEndTime());
        nameTextView.setText(name);
        descriptionTextView.setText(description);
        deadlineTextView.setText(deadline);
        dialog.setContentView(contentView);
        // Because the dialog is cancelable, the system back key also closes it.
        dialog.setCancelable(true);
        dialog.show();
    }

    protected void setStatusBarPadding(Window window, View contentView) {
        // From API 19 the status bar is made translucent so the dialog draws beneath it, and the
        // toolbar is pushed down by the bar's height; older versions keep the default bar and add
        // no padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = this.getStatusBarHeight(this.getActivity());
            Log.d("ss12", "statusBarHeight:" + statusBarHeight);
            FrameLayout toolBar = (FrameLayout)contentView.findViewById(ResourceUtils.getId(this.getActivity(), "fl_toolbar"));
            toolBar.setPadding(0, statusBarHeight, 0, 0);
        }

    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar height dimension; an id of zero means it was not
        // found, so the height stays 0 and no padding is added.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if(resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }
}
