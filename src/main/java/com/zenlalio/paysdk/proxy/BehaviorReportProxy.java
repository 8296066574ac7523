/*
 * Uploads locally stored report events and deletes them from the store once the server answers
 * with success. buildReportRequest snapshots every key currently in ReportStore into reportIds,
 * builds the content from those keys, and adds device and version fields. onSuccess removes
 * exactly that snapshot, so events saved after the snapshot stay in the store for a later upload.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.request.params.BaseReportRequest;
import com.zenlalio.paysdk.request.params.BehaviorReportRequest;
import com.zenlalio.paysdk.utils.ReportStore;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class BehaviorReportProxy extends BaseReportProxy {
    private String reportKey;
    private String reportValue;
    /**
     * Holds the keys included in the current upload. It is set while the request is built and
     * cleared after a successful send, linking the two steps.
     */
    private String[] reportIds;

    public BehaviorReportProxy(Activity activity) {
        super(activity);
    }

    public void setReportParams(String key, String value) {
        reportKey = key;
        reportValue = value;
    }

    @Override
    protected BaseReportRequest createRequest(Activity activity) {
        return buildReportRequest(activity);
    }

    protected BehaviorReportRequest buildReportRequest(Activity activity) {
        BehaviorReportRequest report = new BehaviorReportRequest();
        report.msgtype = "3";
        report.terminalid = DeviceUtils.getDeviceFingerprint(activity);
        // The keys are read once and reused for both content and deletion, so the content sent and
        // the entries removed always match.
        reportIds = ReportStore.getInstance(activity).getKeys();
        String content = ReportStore.getInstance(activity).buildReport(reportIds);
        report.setContent(content);
        report.setOsVersion(Build.VERSION.SDK_INT + "");
        report.setAppVersion(DeviceUtils.getAppVersionName(activity));
        report.setPaySDKVersion("AndriodPlug_V1.3.05");
        report.setTerminalId(DeviceUtils.getDeviceFingerprint(activity));
        Log.d("bu01", "打点上报内容:" + content);
        Log.d("bu01", "打点上报内容getcontent:" + report.getContent());
        return report;
    }

    @Override
    protected Map<String, String> getParams(Activity activity) {
        return paramsMap;
    }

    @Override
    public void sendRequest(Map paramsMap, JSONObject params, RequestQueue mRequestQueue,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        PayFlowManager.getInstance().postUserActiveLog(
                paramsMap,
                params,
                mRequestQueue, listener, errorListener);
    }

    @Override
    public void onSuccess(JSONObject response) {
        Log.d("bu01", "打点上报结果:" + response.toString());
        // Only the snapshot keys are removed. After an error nothing is removed, so those events
        // remain for the next report.
        ReportStore.getInstance(activity).removeKeys(reportIds);
        reportIds = null;
    }

    @Override
    public void onError(VolleyError error) {
        Log.d("ssqq", "error:" + error.getMessage());
    }
}
