/*
 * Loads and shows the user's coupons, and decides whether a coupon fits the current payment.
 * loadCoupons first runs initViews, which records the start time, finds the views and posts
 * ProgressShowRunnable. It then sends a CouponRequest whose success goes to
 * CouponsResponseListener and whose failure goes to CouponErrorListener, which calls showError.
 * showError keeps the progress view up for at least one second before showing the empty-state
 * text. Events are saved to ReportStore when coupons are shown and when the fragment is destroyed.
 */
package com.zenlalio.paysdk.module.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.proxy.CouponRequest;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Lists the user's coupons; clicking a usable one hands it back to the hosting activity. The
 * progress views, the loaded flag and the adapter are CouponsFragment's, which its listeners and
 * runnables use; each step of that screen is done here with the ReportStore events added.
 */
public class CouponFragment extends CouponsFragment {

    /**
     * Set by initViews; showCoupons needs it, so initViews must run before any response arrives.
     */
    private ListView listView;

    /**
     * Holds the load start time until showError turns it into the elapsed time.
     */
    private long startTime;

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
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("ao", "inflater:" + inflater);
        Log.d("ao", "activity:" + getActivity());
        // The layout is looked up by name at run time; with a null parent, the root's XML layout
        // params are not applied.
        View convertView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "coolpad_fragment_coupon"), null);
        Log.d("ao", "convertView:" + convertView);
        return convertView;
    }

    /**
     * Run by CouponsFragment.onViewCreated.
     */
    @Override
    void loadCoupons(View view) {
        initViews(view);
        RequestQueue mRequestQueue = DeviceUtils.getRequestQueue(getActivity());
        // Both listeners keep this fragment; the success listener also gets the inflated view.
        new CouponRequest(getActivity(), mRequestQueue).executeWith(new CouponsResponseListener(this, view), new CouponErrorListener(this));
    }

    @Override
    void showError(String cause) {
        // A result that comes after the user has left has no activity to show in.
        if (getActivity() == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Example: a start of 10,000 and an error at 10,300 give 300, so EmptyStateRunnable is
        // posted 700 ms later.
        startTime = System.currentTimeMillis() - startTime;
        // keep the progress indicator visible for at least one second
        if (startTime < 1000) {
            new Handler().postDelayed(new EmptyStateRunnable(this, cause), 1000 - startTime);
        } else {
            progressWheel.setVisibility(View.GONE);
            // Appends the cause, such as "(code 2002)" from CouponErrorListener, to the no-coupon
            // text.
            loadText.setText(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_coupon_none")) + cause);
        }
    }


    private void initViews(View view) {
        startTime = System.currentTimeMillis();
        progressLayout = (LinearLayout) view.findViewById(ResourceUtils.getId(getActivity(), "progress_ll"));
        loadText = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "load_tv"));
        progressWheel = (ProgressWheel) view.findViewById(ResourceUtils.getId(getActivity(), "progresswheel"));
        listView = (ListView) view.findViewById(ResourceUtils.getId(getActivity(), "listview"));
        // The Handler binds to the calling thread's looper; ProgressShowRunnable runs 500 ms after
        // the start.
        new Handler().postDelayed(new ProgressShowRunnable(this), 500);
    }

    @Override
    final void showCoupons(View view, List<CouponsInfo> data) {
        // Replaces any earlier adapter; CouponItemClickListener reads coupons through this field.
        adapter = new CouponsAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CouponItemClickListener(this));
        final long endTime = System.currentTimeMillis();
        final String param = "time=" + endTime;
        // Uses the same event id as the failure event, but without a result or error message.
        ReportStore.getInstance(getActivity()).saveEvent("00014", param);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        final long endTime = System.currentTimeMillis();
        final String param = "time=" + endTime;
        // Saved before super.onDestroy, while getActivity() still returns the host.
        ReportStore.getInstance(getActivity()).saveEvent("00016", param);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Compares the current pay amount with the coupon by type: type 1 needs amount >= enable
     * amount, type 2 needs the amount within an ordered enable..max range, and type 3 always
     * passes; null or any other type is not usable.
     */
    @Override
    boolean isUsable(CouponsInfo couponsInfo) {
        if (couponsInfo == null) {
            return false;
        }
        long total = PayFlowManager.getInstance().getPayData().getAmount();
        long lowerRange;
        long maxRange;
        switch (couponsInfo.getCouponType()) {
            case 1:
                lowerRange = couponsInfo.getEnableAmount();
                return total >= lowerRange;
            case 2:
                lowerRange = couponsInfo.getEnableAmount();
                maxRange = couponsInfo.getEnableMaxAmount();
                Log.d("kiki", "lowerRange = " + lowerRange + " & maxRange = " + maxRange);
                // Example: with range 100..500, a total of 300 passes and 600 fails; a reversed
                // range such as 500..100 fails for every total.
                if (lowerRange <= maxRange && total >= lowerRange && total <= maxRange) {
                    return true;
                }
                // Falls through to the final false.
                break;
            case 3:
                return true;
        }
        return false;
    }

}
