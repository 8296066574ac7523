/*
 * Runs one payment session as a process-wide singleton that holds its state. startPay checks the
 * caller's PayInfo and listener, replaces the singleton with a fresh one, records a launch event
 * and starts init messaging on a new Volley queue. The post* helpers each fix an endpoint and
 * retry policy and pass to sendRequest, where resolveUrl can redirect the host through a system
 * property. Channel callbacks arrive through onWxPayResult, onQqPayResult and the finishPay*
 * methods; the finishPay* methods map a raw status to a numeric code and text, save a 00007 report
 * event and store a CoolPayResult. notifyPayResult later hands that stored result to the listener,
 * or a cancel result if none was stored. calculateDiscountedPay derives the amount and coin to
 * charge from the base PayData, an optional coupon and the pay type.
 */
package com.zenlalio.paysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.config.AccessInfoHolder;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.data.model.InitMessageParams;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.alipay.AliPayResult;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivityDialog;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.proxy.AppInfoReportProxy;
import com.zenlalio.paysdk.proxy.AliPayProxy;
import com.zenlalio.paysdk.proxy.CoolPayProxy;
import com.zenlalio.paysdk.proxy.CoolPayProxy2;
import com.zenlalio.paysdk.proxy.HardInfoReportTask;
import com.zenlalio.paysdk.proxy.InitMessageProxy;
import com.zenlalio.paysdk.proxy.UnionPayProxy;
import com.zenlalio.paysdk.request.JsonRequestSender;
import com.zenlalio.paysdk.utils.DeviceInfo;
import com.zenlalio.paysdk.utils.PrefsHelper;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.zenlalio.paysdk.widget.LoadingDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理器
 */
public class PayFlowManager {

    private ConfigInfo payChannel;
    private LoadingDialog loadingDialog = null;
    private OrderResponseParams channel;
    private int payStage;// 支付阶段
    private PayData payData;

    /**
     * Written by the finishPay* methods and read by notifyPayResult; it stays null until one of
     * them runs while a result listener is registered.
     */
    private CoolPayResult payResult;

    /**
     * Handler that onQqPayResult forwards the result code to; nothing in this class creates it, it
     * only arrives through setQqPayHandler.
     */
    private CoolPayProxy qqPayHandler;
    public ConfigInfo getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(ConfigInfo payChannel) {
        this.payChannel = payChannel;
    }

    public OrderResponseParams getChannel() {
        return channel;
    }

    public void setChannel(OrderResponseParams channel) {
        this.channel = channel;
    }

    public int getPayStage() {
        return payStage;
    }

    public void setPayStage(int payStage) {
        this.payStage = payStage;
    }

    public PayData getPayData() {
        return payData;
    }

    public void setPayData(PayData payData) {
        this.payData = payData;
    }

    public CoolPayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(CoolPayResult payResult) {
        this.payResult=payResult;
    }
    public CoolPayProxy getQqPayHandler() {
        return qqPayHandler;
    }

    public void setQqPayHandler(CoolPayProxy qqPayHandler) {
        this.qqPayHandler=qqPayHandler;
    }

    private String payId;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
    /**
     * Created lazily by getPayDataCache, then overwritten and returned by each
     * calculateDiscountedPay call, so callers share one object and an earlier return value changes
     * when a later call runs.
     */
    private PayData payDataCache;


    public PayData getPayDataCache() {
        if (payDataCache == null) {
            payDataCache = new PayData();
        }
        return payDataCache;
    }
    /**
     * Starts at 1 and is replaced by the payMode argument of startPay.
     */
    private int payMode = 1;

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    /**
     * Handler that onWxPayResult forwards the result code to, supplied through setWxPayHandler.
     */
    private CoolPayProxy2 wxPayHandler;

    public CoolPayProxy2 getWxPayHandler() {
        return wxPayHandler;
    }

    public void setWxPayHandler(CoolPayProxy2 wxPayHandler) {
        this.wxPayHandler = wxPayHandler;
    }
    private UnionPayProxy unionPayProxy;
    private AliPayProxy  aliPayProxy;

    public void setUnionPayProxy(UnionPayProxy unionPayProxy) {

        this.unionPayProxy=unionPayProxy;
    }

    public void setAliPayProxy(AliPayProxy aliPayProxy) {
        this.aliPayProxy=aliPayProxy;
    }
    /**
     * Starts at 0; startPay stores its style argument here, and saveLaunchEvent also reports that
     * style.
     */
    private int lastStyle = 0;
    public int getLastStyle() {
        return lastStyle;
    }

    public void setLastStyle(int lastStyle) {
        this.lastStyle=lastStyle;
    }
    /**
     * A non-null listener gates the finishPay* methods: without one they build no result and save
     * no 00007 event. startPay throws if it is given a null one.
     */
    private IPayResult payResultListener;
    private PayInfo payInfo;
    public IPayResult getPayResultListener() {
        return payResultListener;
    }

    public void setPayResultListener(IPayResult payResultListener) {
        this.payResultListener=payResultListener;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public PricingResponseParams getPricingResponse() {
        return pricingResponse;
    }
    public void setPricingResponse(PricingResponseParams pricingResponse) {
        this.pricingResponse=pricingResponse;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo=payInfo;
    }
    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken=sessionToken;
    }
    private InitMessageParams paymentConfig;

    public InitMessageParams getPaymentConfig() {
        return paymentConfig;
    }

    public void setPaymentConfig(InitMessageParams paymentConfig) {
        this.paymentConfig=paymentConfig;
    }
    private PricingResponseParams pricingResponse;
    private String orderId;
    /**
     * Holds the AccountInfo exposed through getAccountInfo and setAccountInfo, despite the field's
     * name.
     */
    private AccountInfo orderInfo;
    private DeviceInfo deviceInfo;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId=orderId;
    }

    public AccountInfo getAccountInfo() {
        return orderInfo;
    }

    public void setAccountInfo(AccountInfo orderInfo) {
        this.orderInfo=orderInfo;
    }
    // 请求序列号，(0,10000]循环
    private static AtomicInteger requestSeq = new AtomicInteger();
    private boolean processing = false;

    /**
     * 获取请求序列号
     *
     * @return
     */
    public synchronized static int nextRequestSeq() {
        // Hands out 1 through 10000 in turn. When the counter holds 10000 the call returns 10000
        // and leaves 10001, so the next call resets it to 1 and returns 1. A counter at zero or
        // below is reset the same way. The counter is static, so it keeps counting across
        // clearInstance.
        final int MAX_SEQ = 10000;
        if (requestSeq.get() > MAX_SEQ || requestSeq.get() <= 0) {
            requestSeq.set(1);
        }
        return requestSeq.getAndIncrement();
    }



    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo=deviceInfo;
    }
    private static PayFlowManager instance;
    /**
     * Creates the manager lazily. After clearInstance the next call builds a new manager with
     * every field back to its default, so the state of an earlier session is not carried over.
     */
    public static PayFlowManager getInstance() {
        Log.d("ExcuteFlat", "instance :" + instance);
        if (instance == null) {
            instance = new PayFlowManager();
        }
        return instance;
    }



    /**
     * 发送请求
     *
     * @return
     */
    public void sendRequest(String url, Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
        JsonRequestSender requestSender = new JsonRequestSender();
        // A null policy becomes Volley's DefaultRetryPolicy with a 12000 ms timeout, zero retries
        // and backoff multiplier 1.0. Passing null therefore behaves the same as passing that
        // policy explicitly, as several post* methods do.
        if(retryPolicy==null)
            retryPolicy=new DefaultRetryPolicy(12000, 0, 1.0F);
        requestSender.sendJsonRequest(headers, resolveUrl(url), body, requestQueue, listener, errorListener, retryPolicy);
    }

    /**
     * 服务器设置: 系统属性 paysdk.server (如 http://127.0.0.1:PORT) 存在时, 请求发往该地址,
     * 原主机名留在路径中 (https://charge.example/command/ -> http://127.0.0.1:PORT/charge.example/command/);
     * 未设置时 URL 不变
     */
    public static String resolveUrl(String url) {
        // The property is read on every call, so changing it takes effect on the next request. An
        // empty value behaves like an unset one. The url needs a scheme, because everything after
        // its first "://" is appended after the server and a slash.
        String server = System.getProperty("paysdk.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        return server + "/" + url.substring(url.indexOf("://") + 3);
    }

    /**
     * 请求Passport
     *
     */
    public void postPassportCommand(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Passes null, so sendRequest applies its default 12-second, no-retry policy.
        // postPassportLogin, postPassportRefresh and postPassportQuery below post to this same
        // endpoint in the same way and differ only in name.
        sendRequest("https://passport.service.example/command/", headers, body, requestQueue, listener, errorListener,null);
    }

    /**
     * 请求Passport
     *
     * @return
     */
    public void postPassportLogin(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        sendRequest("https://passport.service.example/command/", headers, body, requestQueue, listener, errorListener,null);
    }

    /**
     * 请求Passport
     *
     */
    public void postPassportRefresh(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        sendRequest("https://passport.service.example/command/", headers, body, requestQueue, listener, errorListener,null);
    }

    /**
     * 请求Passport
     *
     * @return
     */
    public void postPassportQuery(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        sendRequest("https://passport.service.example/command/", headers, body, requestQueue, listener, errorListener, null);

    }

    /**
     * @param headers
     * @param body
     * @param requestQueue
     * @param listener
     * @param errorListener
     */
    public void postChargeCommand(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This explicit policy has the same values as sendRequest's default, so this method and
        // postChargeCommandPlain send to the same endpoint with the same timeout.
        sendRequest("https://charge.service.example/command/", headers, body, requestQueue, listener, errorListener,new DefaultRetryPolicy(12000, 0, 1.0F));
    }

    /**
     * 支付单号后台处理请求
     *
     * @param headers
     * @param body
     * @param requestQueue
     * @param listener
     * @param errorListener
     */
    public void postPaymentRequest(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Targets the root of the payment host, unlike postPaymentCommandPlain and
        // postPaymentQueryPlain, which use its command path.
        sendRequest("https://payment.service.example/", headers, body, requestQueue, listener, errorListener,new DefaultRetryPolicy(12000, 0, 1.0F));
    }



    public void postPaymentCommandPlain(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This path has no trailing slash, while postPaymentQueryPlain posts to the same path with
        // one. The two are distinct URLs to the server.
        sendRequest("https://payment.service.example/command", headers, body, requestQueue, listener, errorListener, null);

    }


    public void dismissLoadingDialog() {
        Log.d("ExcuteFlat", "dialog :" + loadingDialog);
        // Nulling the field after dismissing makes the next showLoadingDialog build a new dialog
        // bound to the activity it is given.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showLoadingDialog(String msg, Activity activity) {
        Log.d("sstt","dialog:"+loadingDialog);
        Log.d("sstt","1:");
        // An existing dialog is reused, so the activity argument matters only when no dialog
        // exists; the message is replaced and the dialog shown on every call. The dialog cannot be
        // cancelled by back or an outside touch, so dismissLoadingDialog is the way to close it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            Log.d("sstt","2:");
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
        Log.d("sstt","3:");
    }

    public void clearInstance() {
        Log.d("ExcuteFlat", "clearCache :");
       Log.d("sstt","clearCache:");
        // Only the static reference is dropped. Objects that still hold the old manager keep using
        // it, while getInstance callers get a new one.
        if (instance != null) {
            instance = null;
        }
    }
    /**
     * 启动支付请求界面
     *
     * @param activity
     */
    public void startPayActivity(Activity activity) {
        // No extras are attached to the intent; the cashier screen is started with only its class
        // set.
        Intent intent = new Intent();
        intent.setClass(activity, CoolPayActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 启动支付请求界面(对话框样式)
     *
     * @param activity
     */
    public void startPayDialogActivity(Activity activity) {
        // Same as startPayActivity, but targets the dialog-styled cashier activity.
        Intent intent = new Intent();
        intent.setClass(activity, CoolPayActivityDialog.class);
        activity.startActivity(intent);
    }

    public void onWxPayResult(int code) {
        Log.d("sstt","onWXPayResult");
        // The result code and the currently registered listener are passed to the handler. If no
        // handler was set, the code is dropped.
        CoolPayProxy2 wxPayHandler = getWxPayHandler();
        if (wxPayHandler != null) {
            wxPayHandler.onPayResult(code,getPayResultListener());
        }

    }

    public void onQqPayResult(int code){
        // The null check goes through the getter, but the call uses the field directly. Both refer
        // to the same qqPayHandler.
        if(getQqPayHandler()!=null){
            IPayResult payResultListener = getPayResultListener();
            qqPayHandler.onPayResult(code, payResultListener);
        }

    }

    /**
     * The status is matched without regard to case: "success" gives 0 with the success text,
     * "cancel" gives -2 with the cancel text, and anything else gives -1 with the fail text. A
     * null status throws once a listener is registered.
     */
    public void finishPayWithStatus(Context context,String status) {
        if (PayFlowManager.getInstance().getPayResultListener() != null) {

            CoolPayResult coolPayResult = new CoolPayResult();

            int resultStatus = -1;
            String resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_fail"));

            if (status.equalsIgnoreCase("success")) {
                resultStatus = 0;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_success"));


            } else if (status.equalsIgnoreCase("cancel")) {
                resultStatus = -2;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_cancle"));


            } else {
                // 其他状态看作支付失败即可
                resultStatus = -1;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_fail"));
            }

            String eventTime =System.currentTimeMillis()+"";
            StringBuilder sb = new StringBuilder();
            // Builds the report body as "time=<millis>&result=<code>&payid=900". For example, a
            // cancel gives result=-2. It is saved under event 00007 through ReportStore.
            sb.append("time").append("=").append(eventTime).append("&")
                    .append("result").append("=").append(resultStatus).append("&")
                    .append("payid").append("=").append("900");
            String content = sb.toString();
            ReportStore.getInstance(context).saveEvent("00007", content);

            // The result is only stored here, not delivered; the listener receives it when
            // notifyPayResult runs.
            coolPayResult.setResultStatus(resultStatus);
            coolPayResult.setResult(resultText);
            setPayResult(coolPayResult);

        }
    }
    /**
     * Same mapping, 00007 event and stored result as the overload above; only the argument order
     * and the reported payid value, 41, differ.
     */
    public void finishPayWithStatus(String status,Context context) {
        if (PayFlowManager.getInstance().getPayResultListener() != null) {

            CoolPayResult coolPayResult = new CoolPayResult();
            int resultStatus = -1;
            String resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_fail"));

            if (status.equalsIgnoreCase("success")) {
                resultStatus = 0;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_success"));


            } else if (status.equalsIgnoreCase("cancel")) {
                resultStatus = -2;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_cancle"));


            } else {
                // 其他状态看作支付失败即可
                resultStatus = -1;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_fail"));
            }

            String eventTime =System.currentTimeMillis()+"";
            StringBuilder sb = new StringBuilder();
            sb.append("time").append("=").append(eventTime).append("&")
                    .append("result").append("=").append(resultStatus).append("&")
                    .append("payid").append("=").append("41");
            String content = sb.toString();
            ReportStore.getInstance(context).saveEvent("00007", content);

            coolPayResult.setResultStatus(resultStatus);
            coolPayResult.setResult(resultText);
            setPayResult(coolPayResult);

        }
    }

    public void finishPayWithResult(AliPayResult pr,Context context) {
        // The loading dialog is dismissed first, even when no listener is registered and nothing
        // else happens.
        dismissLoadingDialog();
        if (PayFlowManager.getInstance().getPayResultListener() != null) {

            CoolPayResult coolPayResult = new CoolPayResult();
            String resultStatus = pr.getResultStatus();
            int status = -1;
            // resultStatus 为9000则代表支付成功
            String resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_fail"));
            // The status is compared as an exact string, so a null value throws. The codes map as
            // follows: "9000" gives 0, "8000" gives -3 with the paying text, "6001" gives -2, and
            // anything else gives -1.
            if (resultStatus.equals("9000")) {
                status = 0;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_success"));
            } else if (resultStatus.equals("8000")) {
                status = -3;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_paying"));
            } else if (resultStatus.equals("6001")) {
                status = -2;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_cancle"));
            } else {
                // 其他状态看作支付失败即可
                status = -1;
                resultText = context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_pay_result_fail"));
            }
            Log.d("ss77","resultStatus:"+resultStatus+" | "+resultText);

            String eventTime = +System.currentTimeMillis()+"";
            StringBuilder sb = new StringBuilder();
            // Reports the mapped numeric code, not the raw status string, with payid 1. For
            // example, a raw "8000" is saved as result=-3.
            sb.append("time").append("=").append(eventTime).append("&")
                    .append("result").append("=").append(status).append("&")
                    .append("payid").append("=").append("1");
            String content = sb.toString();
            ReportStore.getInstance(context).saveEvent("00007", content);

            coolPayResult.setResultStatus(status);
            coolPayResult.setResult(resultText);
            setPayResult(coolPayResult);

        }
    }
    /**
     * 启动支付方法
     *
     * @param activity
     * @param payInfo
     * @param payResult
     */
    public void startPay(Activity activity, PayInfo payInfo, CoolYunAccessInfo coolYunAccessInfo, IPayResult payResult, int style, int payMode) {
        // Checks run before any state is touched, so a bad call leaves the current session intact.
        // An empty appId or payKey is rejected the same way as a null one, also with
        // NullPointerException.
        if(payInfo==null){
            throw  new NullPointerException("payInfo is null , please check it");
        }
        if(payResult==null){
            throw  new NullPointerException("payResult is null , please check it");
        }
        String appId=payInfo.getAppId();

        if(appId==null || "".equals(appId)){
            throw  new NullPointerException("appId is null , please check it");
        }
        String payKey=payInfo.getPayKey();
        if(payKey==null|| "".equals(payKey)){
            throw  new NullPointerException("payKey is null , please check it");
        }
        // From here on the settings go to a new singleton, reached through getInstance(), not to
        // the manager this method was called on.
        getInstance().clearInstance();

        // Access info already held by AccessInfoHolder is replaced only when new info is passed; a
        // null argument keeps the old info.
        if(coolYunAccessInfo!=null){
            AccessInfoHolder.getInstance().setAccessInfo(coolYunAccessInfo);
        }
        getInstance().saveLaunchEvent(activity, appId, coolYunAccessInfo, style);
        getInstance().setLastStyle(style);
        getInstance().setPayMode(payMode);
        getInstance().setPayResultListener(payResult);
        getInstance().setPayInfo(payInfo);
        // Each startPay builds its own Volley request queue and hands it to InitMessageProxy.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);

        new InitMessageProxy(activity, requestQueue).execute();

    }


    /**
     * 记录一次支付的启动(启动 key 与 00001 事件), 收银台之后的打点都存放在这个 key 下
     */
    public void saveLaunchEvent(Activity activity, String appId, CoolYunAccessInfo coolYunAccessInfo, int style) {
        // A null access info reports an empty openId to the launch record.
        String openId="";
        if(coolYunAccessInfo!=null){
            openId=coolYunAccessInfo.getOpenId();
        }
        // One timestamp is shared by the launch record and the 00001 event body, for example
        // "time=<millis>&style=1", so the two can be matched.
        final String eventTime = System.currentTimeMillis()+"" ;
        ReportStore.getInstance(activity).saveLaunchInfo(eventTime, appId, openId);

        StringBuilder sb = new StringBuilder();
        sb.append("time").append("=").append(eventTime).append("&").append("style").append("=").append(style);
        String content = sb.toString();
        ReportStore.getInstance(activity).saveEvent("00001", content);
    }

    public void postPassportCommandPlain(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        sendRequest("https://passport.service.example/command", headers, body, requestQueue, listener, errorListener, null);
    }
    public void postUserActiveLog(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Posts to the stats endpoint with an explicit policy equal to sendRequest's default.
        sendRequest("http://stats.service.example/useractive/log", headers, body, requestQueue, listener, errorListener, new DefaultRetryPolicy(12000, 0, 1.0F));
    }



    /**
     * 开启硬件信息任务和APP信息收集任务
     * @param context
     */
    public void startInfoReports(Activity context,String appId) {
        // The report info is set before either task starts. If the hard-info report throws
        // JSONException, the app-info report is not executed.
        try {

            HardInfoReportTask hardInfoReportTask = new HardInfoReportTask(context);
            AppInfoReportProxy appInfoReportProxy = new AppInfoReportProxy(context);
            // Sets the ids on the app-info report with appId and an empty second id before either
            // task runs.
            appInfoReportProxy.setIds(appId,"");
            hardInfoReportTask.execute();
            appInfoReportProxy.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知支付结果
     */
    public void notifyPayResult(Context context) {
        CoolPayResult payResult=getPayResult();
        // With no stored result, for example when the cashier closes before any finishPay* call,
        // the listener is told the payment was cancelled: status -2 with the cancel text.
        if(payResult==null){
            payResult=new CoolPayResult();
            payResult.setResult(context.getResources().getString(ResourceUtils.getStringId(context,"coolpad_pay_result_cancle")));
            payResult.setResultStatus(-2);
        }
        IPayResult payResultListener=getPayResultListener();

        // A null listener means the result, stored or default, is not delivered anywhere.
        if(payResultListener!=null) {
            payResultListener.onResult(payResult);
        }
    }
        /**
         * @param headers
         * @param body
         * @param requestQueue
         * @param listener
         * @param errorListener
         */
        public void postChargeCommandPlain(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // Sends to the same endpoint as postChargeCommand; the null policy resolves to the
            // same 12000 ms, no-retry values.
            sendRequest("https://charge.service.example/command/", headers, body, requestQueue, listener, errorListener, null);
        }
    /**
     * 支付单号后台处理请求
     *
     * @param headers
     * @param body
     * @param requestQueue
     * @param listener
     * @param errorListener
     */
    public void postPaymentQueryPlain(Map<String, String> headers, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Uses the payment command path with a trailing slash and the default policy from
        // sendRequest.
        sendRequest("https://payment.service.example/command/", headers, body, requestQueue, listener, errorListener,null);
    }

    /**
     * 计算出实际需要支付的金额和金币
     * @param context
     * @param type
     * @param coupon
     * @return
     */
    public PayData calculateDiscountedPay(Context context, int type, CouponsInfo coupon) {
        // getPayData must have been set before this call, because toString is called on it
        // directly. Its fields are then copied into the shared cache object, so the base data is
        // never changed.
        PayData basePayData = getPayData();
        Log.d("ssw", "payInfo1:" + basePayData.toString());
        PayData payInfo2 = getPayDataCache();
        // 复制当前支付数据
        payInfo2.setProductName(basePayData.getProductName());
        payInfo2.setProductDesc(basePayData.getProductDesc());
        payInfo2.setPrice(basePayData.getPrice());
        payInfo2.setCoin(basePayData.getCoin());
        payInfo2.setAmount(basePayData.getAmount());
        payInfo2.setQuantity(basePayData.getQuantity());
        // The copy's coolPay flag is taken from the base data's isRechargeable value.
        payInfo2.setCoolPay(basePayData.isRechargeable());
        long real = payInfo2.getAmount();// 合计

        long payAmount = real;
        long coinAmount = 0;

        if (coupon == null) {
            payInfo2.setCoupon(null);
            // Only type 7 changes the figures when there is no coupon. It charges in coin at one
            // coin per 10 units, rounded up: an amount of 25 gives 25/10 = 2.5, so coin 3 and
            // amount 0. Other types keep the copied amount and coin.
            switch (type) {
                case 7:
                    double coinFee = payAmount / 10f;
                    coinAmount = (long) Math.ceil(coinFee);
                    payAmount = 0;
                    payInfo2.setAmount(payAmount);
                    payInfo2.setCoin(coinAmount);
                    Log.d("ssw", "fee | coinFee | coin:"+real+" | "+coinFee+" | "+coinAmount);
                    Log.d("ssw", "payInfo2:" + basePayData.toString());
                    break;
                default:
                    break;
            }
        } else {
            // The coupon object itself is updated with the stored failure flag before being
            // attached, so the caller's CouponsInfo changes as well.
            applyLastFailedCoupon(context, coupon);
            payInfo2.setCoupon(coupon);

            // 这里计算，如果有优惠，优惠了多少，实际支付多少
            payAmount = calculateCouponAmount(payAmount, coupon);

            // With a coupon, type 7 converts the discounted amount to coin, rounded up (discounted
            // 850 gives coin 85, amount 0). Every other type charges the discounted amount and
            // clears coin to 0, unlike the coupon-free path, which keeps the copied coin.
            switch (type) {
                case 7:
                    coinAmount = (long) Math.ceil(payAmount / 10f);
                    payInfo2.setAmount(0);
                    payInfo2.setCoin(coinAmount);
                    break;
                default:
                    payInfo2.setAmount(payAmount);
                    payInfo2.setCoin(0);
                    break;
            }
        }
        Log.d("ssw", "payData:" + payInfo2.toString());

        return payInfo2;
    }

    /**
     * 读取上次支付失败的优惠券标记
     *
     * @param context
     * @param coupon
     */
    private void applyLastFailedCoupon(Context context, CouponsInfo coupon) {
        // 从配置文件中获取上次使用失败的优惠券标记

        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        SharedPreferences preferences=prefsHelper.getPreferences();

        long userCouponID = coupon.getUserCouponId();
        // Only positive coupon ids are looked up. The preference key is the id as decimal text, so
        // id 42 reads key "42". The flag is copied only when the stored value is 1; other values
        // leave the coupon untouched.
        if (0 < userCouponID) {
            int isLastPayFailed = preferences.getInt(userCouponID + "",
                    0);
            if (1 == isLastPayFailed) {
                coupon.setIsLastPayFailed(isLastPayFailed);
            }
        }
    }

    /**
     * 根据优惠券类型计算优惠后的支付金额
     *
     * @param fee
     * @param coupon
     * @return
     */
    private long calculateCouponAmount(long fee,
                                       CouponsInfo coupon) {
        // 默认优惠金额
        long payAmount = 0;
        // The coupon-free path in calculateDiscountedPay never calls this, so a null coupon is
        // reached only by another caller; it returns 0.
        if (coupon == null) {
            return payAmount;
        }
        int couponType = coupon.getCouponType();

        // Types 1 and 3 subtract a fixed cost, clamped at zero: fee 1000 and cost 300 give 700,
        // and cost 1200 gives 0. Type 2 treats the discount as a percentage and rounds up: fee
        // 1000 at 85 gives ceil(850.0) = 850, and fee 999 at 85 gives ceil(849.15) = 850. Any
        // other type leaves the result at its starting value of 0.
        switch (couponType) {
            case 1:
                // 减免券
                payAmount = fee - coupon.getCostAmount();
                if (0 > payAmount) {
                    payAmount = 0;
                }

                break;
            case 2:
                // 折扣券
                payAmount = (long) Math.ceil(fee * coupon.getDisCount() / 100.0f);
                break;
            case 3:
                // 减免券
                payAmount = fee - coupon.getCostAmount();
                if (0 > payAmount) {
                    payAmount = 0;
                }

                break;
            default:
                break;
        }

        Log.d("ssw", "castAmount[12] | type:"+payAmount+" | "+couponType);
        return payAmount;
    }
}
