/*
 * Starts a payment through a separate plugin app, then turns the payment outcome into callbacks
 * and a stored result. startPayment parses the JSON payment string into a PayApi and gets an
 * IOpenApi for its appid. It then checks that the plugin package is installed and current, and
 * that the client is installed and supports "pay", before launching the plugin's PayActivity with
 * the raw string. Every branch that stops early closes PayFlowManager's loading dialog, while the
 * launch path leaves it open. A missing or outdated plugin gets a dialog that offers install or
 * update through InstallClickListener.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.utils.AppUtils;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.InfoDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CoolPayProxy extends BasePayProxy {

    /**
     * Set on each startPayment call that gets past the appid check, and read only inside
     * startPayment.
     */
    private IOpenApi openApi;

    public CoolPayProxy(Activity activity) {
        super(activity);
        // Registers this instance with PayFlowManager as its QQ pay handler as soon as it is
        // built.
        PayFlowManager.getInstance().setQqPayHandler(this);
    }

    @Override
    public void startPayment(String payInfoStr) {
        
        // payInfoStr must be non-null, because length() is called on it here before parsePayApi's
        // null branch can apply.
        Log.d("ssqq:", "length " + payInfoStr.length());
        PayApi api = null;
        // A JSON syntax error or a timeStamp that cannot be read as a long is only logged, so api
        // stays null and the next check ends the call.
        try {
            api = parsePayApi(payInfoStr);
        } catch (JSONException e) {
            Log.d("ssqq", "解析支付数据异常");
            e.printStackTrace();
        }
        if (api == null) {
            Log.e("ssqq:", "获取api 失败");
            PayFlowManager.getInstance().dismissLoadingDialog();
            return;
        }
        // A payload without "appid" stops here, before OpenApiFactory is asked for an instance.
        if (StringUtils.isEmpty(api.appId)) {
            Log.e("ssqq:", "获取appId 失败");
            PayFlowManager.getInstance().dismissLoadingDialog();
            return;
        }
        openApi = OpenApiFactory.getInstance(activity, api.appId);
        if (openApi == null) {
            PayFlowManager.getInstance().dismissLoadingDialog();
            Log.e("ssqq:", "获取openAPI 失败");
            return;
        }
        // Without the plugin package, the install dialog (type 0) is shown instead of any launch.
        if (AppUtils.isInstalled(activity, "com.zenlalio.coolpay")) {
            String versionName = DeviceUtils.getVersionName(activity,
                    "com.zenlalio.coolpay");
            boolean needUpdate;
            // AppUtils decides from the installed plugin's version name whether it is too old; if
            // so, the update dialog (type 1) replaces the launch.
            needUpdate = AppUtils.isUpdateRequired(versionName);
            if (needUpdate) {
                showInstallDialog(
                        activity,
                        activity.getResources().getString(
                                ResourceUtils.getStringId(activity,
                                        "coolpad_prompt")),
                        activity.getString(ResourceUtils.getStringId(activity,
                                "coolpad_prompt_update_plugui")), 1);
                PayFlowManager.getInstance().dismissLoadingDialog();
            } else {
                // Both checks run on the OpenApi for the payload's appid, and either failing shows
                // a short toast instead of launching.
                if (openApi.isMobileQQInstalled()) {
                    if (openApi.isMobileQQSupportApi("pay")) {
                        try {
                            // On a successful launch the loading dialog stays up; only the
                            // exception path closes it here.
                            launchCoolPay(payInfoStr);
                        } catch (ClassNotFoundException e) {
                            PayFlowManager.getInstance().dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(
                                activity,
                                activity.getString(ResourceUtils
                                        .getStringId(activity,
                                        "coolpad_qq_version_not_support")),
                                Toast.LENGTH_SHORT).show();
                        PayFlowManager.getInstance().dismissLoadingDialog();
                    }
                } else {
                    Toast.makeText(
                            activity,
                            activity.getString(ResourceUtils.getStringId(
                                    activity, "coolpad_qq_not_install")),
                            Toast.LENGTH_SHORT).show();
                    PayFlowManager.getInstance().dismissLoadingDialog();
                }
            }
        } else {
            showInstallDialog(
                    activity,
                    activity.getString(ResourceUtils.getStringId(activity,
                            "coolpad_prompt")),
                    activity.getString(ResourceUtils.getStringId(activity,
                            "coolpad_plugui_not_install")), 0);
            PayFlowManager.getInstance().dismissLoadingDialog();
        }
    }

    /**
     * Builds an InfoDialog whose positive button copies and installs the bundled plugin APK and
     * whose negative button only closes the dialog. A type of 1 labels the positive button with
     * the update string, and any other value uses the install string. Both listeners get the
     * dialog so they can dismiss it.
     */
    private void showInstallDialog(Context context, String tittle,
            String message, int type) {

        final InfoDialog dialog = new InfoDialog(context);
        dialog.setTittle(tittle);
        dialog.setMessage(message);
        String ok = activity.getResources().getString(
                ResourceUtils.getStringId(activity, "coolpad_install"));
        if (1 == type) {
            ok = activity.getResources().getString(
                    ResourceUtils.getStringId(activity, "coolpad_update"));
        }
        dialog.setOnPositiveClick(ok, new InstallClickListener(this, dialog));
        dialog.setOnNagtiveClick(
                activity.getString(ResourceUtils.getStringId(activity,
                        "coolpad_cancle")), new DismissClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Sends the unparsed JSON string as the "payinfo" extra to the plugin's PayActivity. The
     * explicit ComponentName decides which activity opens, and the action marks the QQ pay type.
     * An ActivityNotFoundException from startActivity is not caught here.
     */
    private void launchCoolPay(String payInfoStr) throws ClassNotFoundException {

        ComponentName componentName = new ComponentName(
                "com.zenlalio.coolpay",
                "com.zenlalio.coolpay.PayActivity");
        Intent intent = new Intent();
        intent.setAction("com.zenlalio.coolpay.paytype.qq");
        intent.putExtra("payinfo", payInfoStr);
        intent.setPackage(activity.getPackageName());
        intent.setComponent(componentName);
        activity.startActivity(intent);

    }

    /**
     * Copies each known key present in the JSON object onto a new PayApi, and absent keys leave
     * that field at its default. For example, {"appid":"x"} yields a PayApi with only appId set.
     * The method returns null only for a null string; text that is not a JSON object throws
     * JSONException.
     */
    private PayApi parsePayApi(String payInfoStr) throws JSONException {
        PayApi payApi = new PayApi();
        JSONObject infoObj;
        if (payInfoStr == null) {
            return null;
        } else {
            infoObj = new JSONObject(payInfoStr);
            Log.d("ssqq", "infoObj:" + infoObj.toString());
            if (infoObj != null) {
                if (infoObj.has("appid")) {
                    payApi.appId = infoObj.getString("appid");
                }
                if (infoObj.has("timeStamp")) {
                    payApi.timeStamp = infoObj.getLong("timeStamp");
                }
                if (infoObj.has("tokenId")) {
                    payApi.tokenId = infoObj.getString("tokenId");
                }
                if (infoObj.has("pubAcc")) {
                    payApi.pubAcc = infoObj.getString("pubAcc");
                }
                if (infoObj.has("pubAccHint")) {
                    payApi.pubAccHint = infoObj.getString("pubAccHint");
                }
                if (infoObj.has("bargainorId")) {
                    payApi.bargainorId = infoObj.getString("bargainorId");
                }
                if (infoObj.has("sig")) {
                    payApi.sig = infoObj.getString("sig");
                }
                if (infoObj.has("sigType")) {
                    payApi.sigType = infoObj.getString("sigType");
                }
                if (infoObj.has("serialNumber")) {
                    payApi.serialNumber = infoObj.getString("serialNumber");
                }
                if (infoObj.has("callbackScheme")) {
                    payApi.callbackScheme = infoObj.getString("callbackScheme");
                }
                if (infoObj.has("nonce")) {
                    payApi.nonce = infoObj.getString("nonce");
                }
            }
        }
        return payApi;
    }

    /**
     * Maps the status to a message and a callback: 0 is success, -1 is cancel, and any other value
     * is failure. For example, 2 gives the fail text and onPayFail. The payInterface callback runs
     * whatever the payType.
     */
    public void onPayResult(int resultStatus, IPayResult payResult) {
        String info = "";
        if (resultStatus == 0) {
            info = activity.getResources().getString(
                    ResourceUtils.getStringId(activity,
                            "coolpad_pay_result_success"));
            if (payInterface != null) {
                payInterface.onPaySuccess();
            }
        } else if (-1 == resultStatus) {
            info = activity.getString(ResourceUtils.getStringId(activity,
                    "coolpad_pay_result_cancle"));
            if (payInterface != null) {
                payInterface.onPayCancel();
            }
        } else {
            info = activity.getString(ResourceUtils.getStringId(activity,
                    "coolpad_pay_result_fail"));
            if (payInterface != null) {
                payInterface.onPayFail();
            }
        }
        // A CoolPayResult is stored only when payType is 0 and payResult is non-null. payResult's
        // contents are never read, and the stored result carries the status and the message text.
        if (payType == 0 && payResult != null) {
            CoolPayResult payPlugResult = new CoolPayResult();
            payPlugResult.setResultStatus(resultStatus);
            payPlugResult.setResult(info);
            PayFlowManager.getInstance().setPayResult(payPlugResult);
        }
    }
}
