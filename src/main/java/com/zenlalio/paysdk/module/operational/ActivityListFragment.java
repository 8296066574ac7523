/*
 * Drives the operational activities screen. requestData finds the views and starts the
 * ActivityInfoRequest on the shared Volley queue. showList then installs the results, and on
 * failure CouponErrorListener calls showEmptyMessage. initViews stamps startTime, and
 * showEmptyMessage holds its message until at least one second after that stamp. Each tap builds a
 * new detail dialog, padded below a translucent status bar on KitKat and later.
 */
package com.zenlalio.paysdk.module.operational;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Lists activities fetched through ActivityInfoRequest, opens a detail dialog on tap, and records
 * list, detail and exit events in ReportStore. The progress views and the loaded flag are
 * OperationFragment's, which its listeners and runnables use; each step of that screen is done
 * here with the events added.
 */
public class ActivityListFragment extends OperationFragment{
    /**
     * Found in initViews; showList gives it a new adapter each time.
     */
    private ListView listView;
    /**
     * initViews sets this to the request start time; showEmptyMessage overwrites it with the
     * elapsed time.
     */
    private long startTime;
    /**
     * Package-visible so ActivityItemClickListener can resolve tapped positions; it stays null
     * until showList runs.
     */
    ActivityListAdapter adapter;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public ActivityListFragment(){

    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name through ResourceUtils and inflated with no parent, so no
        // layout params from the container are applied.
        View convertView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "coolpad_fragment_operation"), null);
        Log.d("ao", "convertView:" + convertView);
        return convertView;
    }

    @Override
    public void onDestroyView() {
        // Event 00010 records the exit time in milliseconds, saved before super.onDestroyView
        // runs.
        long exitTime = System.currentTimeMillis();
        String data = "time="+exitTime;
        ReportStore.getInstance(getActivity()).saveEvent("00010",data);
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

    /**
     * Run by OperationFragment.onViewCreated.
     */
    @Override
    void requestData(View view){
        // initViews must run first: it stamps startTime and finds the views that the listeners
        // later fill.
        initViews(view);
        RequestQueue requestQueue = DeviceUtils.getRequestQueue(getActivity());
        ActivityInfoRequest proxy = new ActivityInfoRequest(getActivity(),requestQueue);
        // OperationResponseListener receives the root view, and CouponErrorListener reports
        // failures through showEmptyMessage.
        proxy.executeWith(new OperationResponseListener(this, view),
                new CouponErrorListener(this));
    }

    @Override
    void showEmptyMessage(String s) {
        progressLayout.setVisibility(View.VISIBLE);
        // Turns the start stamp into elapsed milliseconds; from here on startTime holds a
        // duration, not a timestamp.
        startTime = System.currentTimeMillis() - startTime;
        // For example, a failure 300 ms after initViews gives 300, so EmptyMessageRunnable is
        // posted 700 ms later and runs about one second after the request began. At 1500 ms the
        // message is shown at once.
        if (startTime < 1000){
            new Handler().postDelayed(new EmptyMessageRunnable(this,s),1000 - startTime);
        }else {
            progressWheel.setVisibility(View.GONE);
            // Hides the progress wheel and appends the caller's suffix to the fixed text, for
            // example (code 2002) from CouponErrorListener.
            loadText.setText("没有找到靠谱的活动"+s);
        }
    }

    private void initViews(View view){
        startTime = System.currentTimeMillis();
        progressLayout = (LinearLayout)view.findViewById(ResourceUtils.getId(getActivity(), "progress_ll"));
        loadText = (TextView)view.findViewById(ResourceUtils.getId(getActivity(), "load_tv"));
        progressWheel = (ProgressWheel)view.findViewById(ResourceUtils.getId(getActivity(), "progresswheel"));
        listView = (ListView)view.findViewById(ResourceUtils.getId(getActivity(),"listview"));
        // Runs ShowProgressRunnable 500 ms later, on a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new ShowProgressRunnable(this), 500L);
    }

    @Override
    void showList(View view,List<ActivityInfo> items){
        // A new adapter replaces any previous one. The click listener is set afterwards, so taps
        // resolve through this adapter.
        adapter = new ActivityListAdapter(getActivity(),items);
        listView.setAdapter(adapter);
        long exitTime = System.currentTimeMillis();
        // result=0 goes with event 00009 here; CouponErrorListener records the same event with
        // result=-1 and the error message.
        String data = "time="+exitTime+"&result="+0;
        ReportStore.getInstance(getActivity()).saveEvent("00009",data);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
    }

    void showActivityDetail(ActivityInfo info){
        // A null entry opens nothing and records no event.
        if (info == null){
            return;
        }
        long time = System.currentTimeMillis();
        String data = "time="+time+"&id="+info.getActivityId();
        ReportStore.getInstance(getActivity()).saveEvent("00011",data);
        // Builds a new dialog on every call, using the coolpad_fullscreen style looked up by name.
        Dialog detail = new Dialog(getActivity(), ResourceUtils.getStyleId(getActivity(),"coolpad_fullscreen"));
        // requestWindowFeature must come before setContentView, which is called further down.
        detail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = detail.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View convertView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(),"coolpad_operation_details"), null);
        RelativeLayout backLayout = (RelativeLayout)convertView.findViewById(ResourceUtils.getId(getActivity(), "back_re"));
        backLayout.setOnClickListener(new DismissClickListener(this,detail));
        // The dialog is cancelable, so the back key also ends in a dismiss, which
        // ActivityDismissListener reports.
        detail.setOnDismissListener(new ActivityDismissListener(this));
        TextView titleText = (TextView)convertView.findViewById(ResourceUtils.getId(getActivity(),"tittle_tv"));
        titleText.setText("活动详情");
        // Must run after the content view is inflated so the toolbar can be found in it.
        applyFullscreenStatusBar(window,convertView);
        TextView nameView = (TextView)convertView.findViewById(ResourceUtils.getId(getActivity(),"name_tv"));
        TextView descView = (TextView)convertView.findViewById(ResourceUtils.getId(getActivity(),"desc_tv"));
        TextView deadlineView = (TextView)convertView.findViewById(ResourceUtils.getId(getActivity(),"deadline_tv"));
        // Uses the same format patterns and arguments as ActivityListAdapter.getView, so the
        // dialog repeats the row's text.
        String name = String.format(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(),"coolpad_operational_name")),info.getName());//name
        String desc = String.format(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(),"coolpad_operational_desc")),info.getContent());//desc
        String deadline = String.format(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(),"coolpad_operational_deadline"))
                ,info.getStartTime(),info.getEndTime());//deadline
        nameView.setText(name);
        descView.setText(desc);
        deadlineView.setText(deadline);
        detail.setContentView(convertView);
        detail.setCancelable(true);
        detail.show();
    }

    protected void applyFullscreenStatusBar(Window window,View convertView) {
        // Below KitKat the status bar is left unchanged and no padding is added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        // With a translucent status bar the content starts under it, so the toolbar is padded down
        // by the bar's height.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = getStatusBarHeight(getActivity());
        Log.d("ss12","statusBarHeight:"+statusBarHeight);
        FrameLayout toolbar = (FrameLayout)convertView.findViewById(ResourceUtils.getId(getActivity(), "fl_toolbar"));
        toolbar.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Reads the platform dimension status_bar_height. getIdentifier returns 0 when that dimension
     * is absent, which leaves the result at 0 and the toolbar unpadded.
     */
    private int getStatusBarHeight(Context context){
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
