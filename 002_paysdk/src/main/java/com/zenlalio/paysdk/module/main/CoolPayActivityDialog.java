package com.zenlalio.paysdk.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.proxy.PayResultHandler;
import com.zenlalio.paysdk.proxy.RequestCanceller;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.VolleyUtils;
import com.android.volley.RequestQueue;
import com.zenlalio.paysdk.widget.PayDialog;

/**
 * 加载对话框
 */
public class CoolPayActivityDialog extends BaseActivity {
    /**
     * 支付结果回调
     */
    private PayProgressCallback resultCallback = new DialogPayResultCallback(this);

    /**
     * Shown in onCreate; dismissing it finishes this activity through DialogDismissListener.
     */
    private PayDialog mDialog;
    private ResultReceiver resultReceiver;


    /**
     * Shows the loading dialog, then starts listening for result broadcasts. The receiver
     * registered here is unregistered in onDestroy, so the two calls must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_pay_dialog"));

        mDialog = new PayDialog(this);
        mDialog.setOnDismissListener(new DialogDismissListener(this));
        mDialog.show();

        registerResultReceiver();
    }

    /**
     * Closes any dialog held by PayManager, then routes the result by request code. Codes other
     * than 0, 10 and 1001 only close that dialog. Status matching ignores case. Success calls
     * onStart, which shows the success toast and finishes this activity. Cancel calls onCancel.
     * Any other status calls onFinish, which shows the failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ss77", "requestCode | resultCode:" + requestCode + " | " + resultCode);
        Log.d("swx", "requestCode:" + requestCode);
        Log.d("swx", "resultCode:" + resultCode);

        PayManager payManager = PayManager.getInstance();
        //dismiss Dialog
        payManager.dismissDialog();
        switch (requestCode) {
            case 0:
                // Request code 0 is passed on only when resultCode is 1; any other result is
                // dropped once the dialog is closed.
                if (1 == resultCode) {
                    PayResultHandler alipayHandler = new PayResultHandler(this);
                    alipayHandler.handleResult(data, 0);
                }
            break;
            case 10:
                // A null intent returns before PayManager is told, so no status is reported for
                // it.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                String resultType = bundle.getString("pay_result");
                if (resultCallback != null) {
                    if (resultType.equalsIgnoreCase("success")) {
                        resultCallback.onStart();
                    } else if (resultType.equalsIgnoreCase("cancel")) {
                        resultCallback.onCancel();
                    } else {
                        resultCallback.onFinish();
                    }
                }
                // PayManager is notified after the local callback for every non-null result.
                payManager.notifyResultByStatus(resultType, this);
            break;

            case 1001:
                if (data == null) {
                    return;
                }
                String flatStatus = data.getStringExtra("result");
                if (resultCallback != null) {
                    if (flatStatus.equalsIgnoreCase("success")) {
                        resultCallback.onStart();
                    } else if (flatStatus.equalsIgnoreCase("cancel")) {
                        resultCallback.onCancel();
                    } else {
                        resultCallback.onFinish();
                    }
                }
                // Same mapping as request code 10, but the status comes from the "result" extra
                // and goes to notifyResultByStatusArgs.
                payManager.notifyResultByStatusArgs(this, flatStatus);
            break;
        }
    }

    public PayProgressCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * One receiver instance is created and then reused for the life of this activity.
     */
    private void registerResultReceiver() {
        if (resultReceiver == null) {
            resultReceiver = new ResultReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenlalio.paysdk.receiver.ResultReceiver.onFlatStart");   //onFlatStart
        intentFilter.addAction("com.zenlalio.paysdk.receiver.ResultReceiver.onPayResult");  //onPayResult
        // From Android 13 the export flag can be passed. RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering these actions. Older releases take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, intentFilter);
        }
    }

    /**
     * The null check skips unregistering when no receiver was ever created.
     */
    private void unregisterResultReceiver() {
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Cancels this activity's pending network requests before unregistering the receiver.
     * PayManager is told the flow was cancelled on every destroy, including after a success
     * result.
     */
    @Override
    protected void onDestroy() {
        RequestQueue mQueue = VolleyUtils.getRequestQueue(this);
        RequestCanceller canceller = new RequestCanceller(this, mQueue);
        canceller.cancel();
        unregisterResultReceiver();
        PayManager.getInstance().notifyCancelled(this);
        super.onDestroy();
    }


    /**
     * Handles the two actions registered in registerResultReceiver. Both are ignored unless the
     * intent names an explicit package equal to this app's package.
     */
    public class ResultReceiver extends BroadcastReceiver {

        final CoolPayActivityDialog dialog;

        public ResultReceiver(CoolPayActivityDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("sstt", "onReceive");
            Log.d("ExcuteFlat", "ResultReceiver:" + PayManager.getInstance());
            if (intent == null)
                return;
            String packageName = intent.getPackage();
            //onPayResult or onFlatStart
            String action = intent.getAction();
            Log.d("sstt", "onReceive action:" + action);
            if (StringUtils.isEmpty(action))
                return;
            if (action.equals("com.zenlalio.paysdk.receiver.ResultReceiver.onFlatStart")) {
                if (StringUtils.isEmpty(packageName))
                    return;
                if (!packageName.equals(context.getPackageName()))
                    return;
                PayManager.getInstance().dismissDialog();
            } else if (action.equals("com.zenlalio.paysdk.receiver.ResultReceiver.onPayResult")) {
                Log.d("sstt", "packageName | context.getPackageName()[WX_ONPAYRESULT]:" + packageName + " | " + context.getPackageName());
                if (StringUtils.isEmpty(packageName))
                    return;
                if (!packageName.equals(context.getPackageName()))
                    return;
                // Missing extras default to -3 for the status and -1 for the platform. A missing
                // platform falls to the last branch and only closes the dialog.
                int onPayResult = intent.getIntExtra("resultstatu", -3);
                Log.d("sstt", "onPayResult:" + onPayResult);
                int plat = intent.getIntExtra("plat", -1);
                Log.d("sstt", "plat:" + plat);
                // Only platforms 9 and 103 forward the status, and they pass it on unchanged.
                if (9 == plat) {
                    PayManager.getInstance().notifyPayResult(onPayResult);
                }
                else if (103 == plat) {// 微信
                    PayManager.getInstance().notifyWxPayResult(onPayResult);
                }
                else { // 其他
                    PayManager.getInstance().dismissDialog();
                }
            }

        }
    }

}
