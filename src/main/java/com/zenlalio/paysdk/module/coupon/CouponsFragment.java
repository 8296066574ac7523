/*
 * Shows the user's coupons in a list. Once the view exists it looks up its widgets and starts a
 * coupon request through CouponRequest on the shared Volley queue. It also schedules a spinner to
 * appear after 500 ms if no response has come. CouponsResponseListener marks the load done and
 * either fills the list through showCoupons or calls showError, as CouponsErrorListener does.
 * showError keeps the loading state up for at least one second before showing the no-coupon text.
 */
package com.zenlalio.paysdk.module.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.proxy.CouponRequest;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.android.volley.RequestQueue;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * 优惠券列表界面
 */
public class CouponsFragment extends Fragment
{
    
    private ListView listView;
    
    CouponsAdapter adapter;
    
    /**
     * Holds the load start time from initViews until showError turns it into the elapsed time.
     */
    private long startTime;
    
    /**
     * Read by ProgressShowRunnable; the response listener sets it for success and error codes
     * alike.
     */
    boolean dataLoaded;// 是否已收到数据响应
    
    LinearLayout progressLayout;
    
    TextView loadText;// 数据加载进度条文字提示
    
    ProgressWheel progressWheel; // 加载进度条
    
    @Deprecated
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Log.d("ao", "inflater:" + inflater);
        Log.d("ao", "activity:" + getActivity());
        View convertView =
                inflater.inflate(
                        ResourceUtils.getLayoutId(getActivity(), "coolpad_fragment_coupon"),
                        null);
        Log.d("ao", "convertView:" + convertView);
        return convertView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        loadCoupons(view);
        super.onViewCreated(view, savedInstanceState);
    }
    
    void loadCoupons(final View view)
    {
        initViews(view);
        RequestQueue queue = DeviceUtils.getRequestQueue(getActivity());
        new CouponRequest(getActivity(), queue).requestCoupons(
                new CouponsResponseListener(this, view),
                new CouponsErrorListener(this));
    }
    
    // 显示无优惠券提示，加载不足1秒时延迟显示
    void showError(String error)
    {
        // A result that comes after the user has left has no activity to show in.
        if (getActivity() == null)
        {
            return;
        }
        // The progress layout is made visible here because a fast answer can arrive before the 500
        // ms show delay.
        progressLayout.setVisibility(View.VISIBLE);
        // startTime now holds elapsed milliseconds: an answer after 300 ms waits 700 ms more, one
        // after 1500 ms shows at once.
        startTime = System.currentTimeMillis() - startTime;
        if (startTime < 1000)
        {
            new Handler().postDelayed(new EmptyStateRunnable(this, error),
                    1000 - startTime);
        }
        else
        {
            progressWheel.setVisibility(View.GONE);
            loadText.setText(getActivity().getResources().getString(
                    ResourceUtils.getStringId(getActivity(), "coolpad_coupon_none"))
                    + error);
        }
    }
    
    private void initViews(View view)
    {
        startTime = System.currentTimeMillis();
        progressLayout =
                (LinearLayout)view.findViewById(ResourceUtils.getId(getActivity(),
                        "progress_ll"));
        loadText =
                (TextView)view.findViewById(ResourceUtils.getId(getActivity(), "load_tv"));
        progressWheel =
                (ProgressWheel)view.findViewById(ResourceUtils.getId(getActivity(),
                        "progresswheel"));
        listView =
                (ListView)view.findViewById(ResourceUtils.getId(getActivity(), "listview"));
        // Delaying the spinner by 500 ms keeps it from flashing when coupons arrive quickly;
        // ProgressShowRunnable skips it if dataLoaded is already set.
        new Handler().postDelayed(new ProgressShowRunnable(this), 500);
    }
    
    void showCoupons(View view, List<CouponsInfo> coupons)
    {
        // A new adapter is made on each call, replacing any earlier list.
        adapter = new CouponsAdapter(getActivity(), coupons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    
    /**
     * Decides whether a coupon applies to the current order total from PayManager. Type 1 needs
     * the total to be at least enableAmount. Type 2 needs it inside enableAmount to
     * enableMaxAmount inclusive, so a range of 1000 to 5000 accepts 3000, and it fails outright if
     * the minimum exceeds the maximum. Type 3 always passes; null or any other type fails.
     */
    boolean isUsable(CouponsInfo info) {
        
        if (info == null)
        {
            return false;
        }
        
        // 购买总金额
        long costAmount = PayManager.getInstance().getBasePayData().getFee();
        
        boolean enable = false;
        
        int couponType = info.getCouponType();
        long lowerRange = info.getEnableAmount();
        
        switch (couponType)
        {
        case 1:// 代金券
            enable = costAmount >= lowerRange;
            break;
        
        case 2:// 打折券
            long maxRange = info.getEnableMaxAmount();
            Log.d("kiki", "lowerRange = " + lowerRange + " & maxRange = " + maxRange);
            if (lowerRange <= maxRange)
            {
                enable = costAmount >= lowerRange && costAmount <= maxRange;
            }
            break;
        
        case 3:
            enable = true;
            break;
        
        default:
            break;
        }
        return enable;
    }
}
