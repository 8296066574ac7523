/*
 * Runs the dialog-style checkout: onCreate shows a PayDialog holding every view, and implements
 * MainView so the MainPresenter created there can fill in user info, coupons, price, pay channels
 * and promotion text. Clicks are handled by small listener classes that keep this activity and
 * reach its package-private fields and dialogs. Results from launched pay, charge and coupon
 * screens return through onActivityResult, keyed by request code, while the static ResultReceiver
 * routes broadcast pay results to PayFlowManager. Report events are saved to ReportStore by code
 * along the way, and onDestroy closes the session and sends a behavior report.
 */
package com.zenlalio.paysdk.module.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coolcloud.uac.android.api.Coolcloud;
import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.config.AccessInfoHolder;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.proxy.BehaviorReportProxy;
import com.zenlalio.paysdk.proxy.ActivityInfoRequest;
import com.zenlalio.paysdk.proxy.HeadIconLoader;
import com.zenlalio.paysdk.proxy.CloseSessionProxy;
import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.proxy.WxPayProxy;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;
import com.zenlalio.paysdk.widget.InfoDialog;
import com.zenlalio.paysdk.widget.PayDialog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 加载对话框: the dialog-style pay page. The activity itself shows only a background; the page's
 * views live in a PayDialog, and dismissing that dialog finishes this activity.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CoolPayActivityDialog extends BaseActivity implements MainView{
    
    private ListView listView;
    private RelativeLayout backLayout;
    private TextView titleText, paymentText, couponChoiceText, goodsNameText;
    /**
     * Package-private so the activity-info listeners can set its text and visibility.
     */
    TextView adText;
    private ImageView userHeadImage;
    private LinearLayout  couponLayout;
    /**
     * Shown only while a coupon is selected; showCouponInfo hides it when the coupon is null.
     */
    RelativeLayout couponDeleteLayout;

    private TextView couponNewText;

    /**
     * Created in onCreate; it also takes coupon picker results under request code 2001 and
     * computes the discounted amount.
     */
    MainPresenter presenter;

    /**
     * Built once by initMeDialog and closed through dismissDialog, which records the close code
     * first.
     */
    Dialog meDialog;
    /**
     * 服务信息
     */
    Dialog serverInfoDialog;
    /**
     * 退出支付确认弹窗
     */
    InfoDialog abandonDialog;

    InfoDialog couponsGivenDialog; /**赠送卡券提示弹窗*/

    /**
     * Last coupon passed to showCouponInfo or updateCouponView; null means none is selected.
     */
    CouponsInfo bestCoupon;
    /**
     * Passed to WxPayProxy when a result arrives under request code 0.
     */
    int payId;

    PayDialogTypeAdapter itemAdapter;

    /**
     * Both clients are created in onCreate from the PayInfo app id and stay null when there is no
     * PayInfo.
     */
    Coolcloud coolcloudApi;
    CoolpayApi coolpayApi;

    PaymentLauncher paymentLauncher;

    /**
     * Code from the most recent dismissDialog call, e.g. 0 from the me dialog's close button or 1
     * from the charge path.
     */
    int lastDismissCode;

    /**
     * 支付结果回调
     */
    PayCallback payCallback = new PayResultToastListener(this);

    /**
     * Shown in onCreate; dismissing it finishes this activity through DialogDismissListener.
     */
    private PayDialog mDialog;

    /**
     * Shows the pay dialog. Result broadcasts reach the ResultReceiver the manifest declares.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_pay_dialog"));

        // findViews reads every view from mDialog, so the dialog is created before the presenter
        // is set up.
        mDialog = new PayDialog(this);
        mDialog.setOnDismissListener(new DialogDismissListener(this));
        mDialog.show();

        presenter = new MainPresenter(this);

        PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
        // Without pay info there is no app id for the API clients, so the activity finishes
        // instead of building the page.
        if(payInfo != null){
            String appId = payInfo.getAppId();

            coolcloudApi = Coolcloud.get(this, appId);
            coolpayApi = CoolpayApi.createCoolpayApi(this, appId);

            presenter.setupContent(this);
        }else{
            Log.d("kiki","finish:1");
            finish();
        }

        // Event 00002 is saved with result=0 even when the activity has just finished for lack of
        // pay info.
        long current = System.currentTimeMillis();
        String eventContent = "time=" + current + "&result=" + 0;
        ReportStore.getInstance(this).saveEvent("00002",eventContent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * Sets the list height to the sum of each row's measured height plus the dividers between
     * rows, e.g. three 100px rows with a 2px divider give 304px.
     */
    public void adjustListHeight(ListView listview){
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listview);
            // Specs of 0 mean MeasureSpec.UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
        listview.setLayoutParams(params);
    }


    /**
     * Time of the last click that isRepeatClick accepted.
     */
    private long lastClickTime;


    /**
     * 方法描述：判断某一事件是否快速重复点击事件<br>
     */
    final synchronized boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        long TIME_INTERVAL = 500;
        // Only accepted clicks move lastClickTime, so clicks at 0, 300 and 600 ms give false,
        // true, false, because 600 is measured from 0.
        if ((currentTime - lastClickTime) < TIME_INTERVAL) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    /**
     * plat values carried by the onPayResult broadcast: 9 goes to onQqPayResult and 103 to
     * onWxPayResult.
     */
    private static final int QQ_PAY = 9;

    private static final int WX_PAY = 103;


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ss77","requestCode | resultCode:"+requestCode + " | "+resultCode);
        Log.d("swx", "requestCode:" + requestCode);
        Log.d("swx", "resultCode:" + resultCode);

        // Runs for every request code, before any early return on missing data.
        PayFlowManager.getInstance().dismissLoadingDialog();

        switch (requestCode) {
            case 10:
                if (data == null) {
                    return;
                }
                // Missing extras or a missing pay_result both count as "fail"; the match ignores
                // case, so "SUCCESS" also succeeds.
                String result = data.getExtras() == null ? "fail" : data.getExtras().getString("pay_result", "fail");
                if (payCallback != null) {
                    if (result.equalsIgnoreCase("success")) {
                        payCallback.onPaySuccess();
                    } else if (result.equalsIgnoreCase("cancel")) {
                        payCallback.onPayCancel();
                    } else {
                        payCallback.onPayFail();
                    }
                }
                // PayFlowManager receives the raw result string even when no callback is set.
                PayFlowManager.getInstance().finishPayWithStatus(result, this);
                break;
            case 1003:
            case 1001:
                if (data == null) {
                    return;
                }

                // These codes carry the status in the "result" extra instead of pay_result.
                String payStatus = data.getStringExtra("result");
                if (payCallback != null) {
                    if (payStatus.equalsIgnoreCase("success")) {
                        payCallback.onPaySuccess();
                    } else if (payStatus.equalsIgnoreCase("cancel")) {
                        payCallback.onPayCancel();
                    } else {
                        payCallback.onPayFail();
                    }
                }
                // This overload takes the activity first, unlike the call for code 10.
                PayFlowManager.getInstance().finishPayWithStatus(this, payStatus);

                break;

            case 1005://余额更新
                Log.d("ssc", "updateBalance[CoolPayActivity]");
                if (data == null) {
                    return;
                }

                data.getExtras().getLong("balance");
                break;

            case 0:
                // Only a resultCode of 1 is passed to WxPayProxy together with payId; other codes
                // do nothing here.
                if (1 == resultCode) {

                    WxPayProxy wxHandler = new WxPayProxy(this, payId);
                    wxHandler.handleResult(data, 0);
                }
                break;

            case 2001:
                // Coupon picker results go to the presenter with the raw codes and intent.
                presenter.handleCouponActivityResult(requestCode, resultCode, data);
                break;
        }

    }
    
    
    @Override
    public void setSelectedCoupon(CouponsInfo coupon) {
        // Goes through showCouponInfo so bestCoupon and the coupon text change together.
        showCouponInfo(coupon);
    }


    @Override
    protected void onDestroy() {

        // Closes the server session and lets PayFlowManager report the pay result before the
        // destroy event is saved.
        PayFlowManager payManager = PayFlowManager.getInstance();
        if(payManager != null){
            RequestQueue requestQueue = DeviceUtils.getRequestQueue(this);
            new CloseSessionProxy(this,requestQueue).execute();
            
            payManager.notifyPayResult(this);
        }
        
        long current = System.currentTimeMillis();
        String eventContent = "time=" + current;
        ReportStore.getInstance(this).saveEvent("00003",eventContent);

        // The app id falls back to "default" when no PayInfo exists; a JSONException while setting
        // up the report is logged and does not stop super.onDestroy.
        try {
            BehaviorReportProxy behaviorReportProxy = new BehaviorReportProxy(this);

            String openId = "";
            String appId = "default";
            CoolYunAccessInfo info = AccessInfoHolder.getInstance().getAccessInfo();
            if(info != null){
                openId = info.getOpenId();
            }

            PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
            if(payInfo != null){
                appId = payInfo.getAppId();
            }

            behaviorReportProxy.setReportParams(appId, openId);
            behaviorReportProxy.execute();
        } catch (JSONException e) {
            Log.d("bu01","report_e:"+e.getMessage());
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Left empty, so no status bar padding is applied on this dialog-style page.
     */
    @Override
    public void setStatusBarPadding(Activity activity,int padding) {
    }


    @Override
    public void findViews() {
        // Every lookup goes through mDialog and resolves ids by name with ResourceUtils, because
        // the views live in the dialog's layout.
        backLayout = (RelativeLayout) mDialog.findViewById(ResourceUtils.getId(this, "back_re"));
        titleText  = (TextView) mDialog.findViewById(ResourceUtils.getId(this, "tittle_tv"));

        titleText.setText(getResources().getString(ResourceUtils.getStringId(this, "coolpad_cashier")));

        userHeadImage = (ImageView) mDialog.findViewById(ResourceUtils.getId(this, "user_head_img"));

        couponLayout = (LinearLayout) mDialog.findViewById(ResourceUtils.getId(this, "coupon_ll"));
        couponDeleteLayout = (RelativeLayout) mDialog.findViewById(ResourceUtils.getId(this, "coupon_delete_re"));
        adText = (TextView) mDialog.findViewById(ResourceUtils.getId(this, "ad_tv"));

        couponChoiceText = (TextView) mDialog.findViewById(ResourceUtils.getId(this, "coupon_choice_tv"));
        paymentText = (TextView) mDialog.findViewById(ResourceUtils.getId(this,"goods_payment_tv"));
        
        goodsNameText = (TextView) mDialog.findViewById(ResourceUtils.getId(this,"goods_name_tv"));

        listView = (ListView) mDialog.findViewById(ResourceUtils.getId(this, "listview"));

        couponNewText = (TextView) mDialog.findViewById(ResourceUtils.getId(this,"coolpad_coupon_new_tv"));
        // The new-coupon count stays hidden until showCouponCount sets it.
        couponNewText.setVisibility(View.GONE);
    }


    @Override
    public void showCouponInfo(CouponsInfo coupon) {
        // Stored before the null check, so a null coupon also clears bestCoupon.
        bestCoupon = coupon;

        String couponInfo = null;

        if(coupon == null){
            couponChoiceText.setText("");
            couponDeleteLayout.setVisibility(View.GONE);
            return;
        }

        Log.d("ssw","ci[best]:"+coupon.toString());

        // Types 1 and 3 show the cost amount divided by 100 with the currency text; type 2 shows
        // the discount with the discount text.
        switch(coupon.getCouponType()){
            case 1:
                couponInfo = getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_1"))
                +(coupon.getCostAmount()/100)
                +getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"));
                break;
            case 2://"折"
                String discount = String.valueOf(coupon.getDisCount());

                // Keeps only the text before the first 0, e.g. "80" becomes "8".
                if(discount.contains("0")){
                    discount = discount.split("0")[0];
                }

                couponInfo = getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_2"))
                            +discount
                            +getResources().getString(ResourceUtils.getStringId(this, "coolpad_discount"));
                break;
            case 3:
                couponInfo = getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_3"))
                        +(coupon.getCostAmount()/100)
                        +getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"));
                break;
        }

        couponChoiceText.setText(couponInfo);
        couponDeleteLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void setClickListeners() {

        // Assumes findViews has run, since each view used here comes from it.
        userHeadImage.setOnClickListener(new ShowMeDialogClickListener(this));
        
        adText.setOnClickListener(new OperationClickListener(this));

        couponDeleteLayout.setOnClickListener(new DeleteCouponClickListener(this));
        couponLayout.setOnClickListener(new CouponClickListener(this));
        backLayout.setOnClickListener(new CloseClickListener(this));
        listView.setOnItemClickListener(new PayItemClickListener(this));
        
    }

    
    @Override
    public void updateCouponView(CouponsInfo coupon) {
        bestCoupon = coupon;

        // The amount is in hundredths; with a coupon it is replaced by the presenter's discounted
        // amount.
        long amount = PayFlowManager.getInstance().getPayData().getAmount();
        long actual = 0;

        if(coupon != null){
            actual = presenter.calculateCouponAmount(amount, coupon);
            amount = actual;
        }


        // Dividing as a float keeps the fraction, e.g. 1999 yields 19.99 before formatting.
        String payContent = String.format(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_value")),
                ((float)amount/100));

        SpannableString sp = new SpannableString(payContent);
        // Styles the text from just after the full-width colon up to where the currency text
        // starts; both must appear in the formatted string for the range to be valid.
        sp.setSpan(new TextAppearanceSpan(this, 2131230729),
                payContent.indexOf("：")+1,
                payContent.indexOf(getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"))),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        paymentText.setText(sp);
        
        PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
        // The goods name comes from PayInfo, or else from the pricing response's charge point
        // name; if both are empty the text is left unchanged.
        if(payInfo != null){
            String name = payInfo.getName();
            if(!StringUtils.isEmpty(name)){
                goodsNameText.setText(name);
            }else{
                PricingResponseParams params = PayFlowManager.getInstance().getPricingResponse();
                if(params != null){
                    String chargePointName = params.getChargePointName();
                    if(!StringUtils.isEmpty(chargePointName)){
                        goodsNameText.setText(chargePointName);
                    }
                }
            }

        }

        // actual is only computed with a coupon, so the check runs only then; a coupon that brings
        // the price to 0 or below shows the payment alert.
        if(coupon == null){
            return;
        }else{
            if(0 >= actual){//优惠后实付金额不大于0时弹出提示
                showPaymentAlertDialog(this);
            }
        }       
        
    }

    
    
    @Override
    public void showUserInfo(AccountInfo aInfo) {

        // No account hides both the head image and the coupon row.
        if(aInfo == null){
            userHeadImage.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
        }else{

            // The later call wins: login state 1 leaves the coupon row visible, any other state
            // leaves it hidden.
            if(1 == aInfo.getLoginState()){
                couponLayout.setVisibility(View.GONE);
                couponLayout.setVisibility(View.VISIBLE);
            }else{
            	couponLayout.setVisibility(View.VISIBLE);
            	couponLayout.setVisibility(View.GONE);
            }
        }

        
    }
    
    @Override
    public void showHeadIcon() {
        presenter.loadHeadIcon(this, userHeadImage);
    }

    @Override
    public void showPayChannels(ArrayList<PayType> channels) {
    	// A null list leaves any earlier adapter in place.
    	if(channels == null)return ;
            itemAdapter = new PayDialogTypeAdapter(this,channels);
            listView.setAdapter(itemAdapter);
            // Sized after the adapter is set, because adjustListHeight reads its rows from the
            // adapter.
            adjustListHeight(listView);
            listView.setFocusable(false);

        
    }

    
    @Override
    public void setPayMode(int mode) {
        // Only mode 1 asks the server for promotion text, and the listeners fill or hide adText
        // when it answers; any other mode hides it at once.
        if(1 == mode){
            RequestQueue requestQueue = DeviceUtils.getRequestQueue(this);
            new ActivityInfoRequest(this, requestQueue).executeWith(new ActivityInfoListener(this), 
					new ActivityInfoErrorListener(this));
        }else{
            adText.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Builds a new alert on each call, moved 60 px by the window's y offset, with confirm and
     * cancel buttons.
     */
    public void showPaymentAlertDialog(Context context) {
        InfoDialog dialog = new InfoDialog(context);
        dialog.setTittle(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_alert")));
        Window mwindow = dialog.getWindow();
        WindowManager.LayoutParams lparams = mwindow.getAttributes();
        lparams.y = 60;//对话框纵坐标
        mwindow.setAttributes(lparams);
        dialog.setMessage(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_advice")));
        dialog.setOnPositiveClick(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_confirm")), 
                new PaymentAlertConfirmClickListener(this,dialog));
        dialog.setOnNagtiveClick(context.getString(ResourceUtils.getStringId(context, "coolpad_cancle")), 
                new PayConfirmClickListener(this,dialog));
        dialog.show();
    }
    
    
    
    /**
     * Shows the dialog and saves event 00019; a null dialog does nothing and saves no event.
     */
    public void showDialogWithReportPage(Dialog dialog){
        if(dialog != null){
            dialog.show();

            long current = System.currentTimeMillis();
            String eventContent = "time=" + current;
            ReportStore.getInstance(this).saveEvent("00019",eventContent);
        }
    }
    
    /**
     * The code is stored before dismiss so it is already set when a dismiss listener runs; a null
     * dialog keeps the previous code.
     */
    public void dismissDialog(Dialog dialog,int code){
        if(dialog != null){
            this.lastDismissCode = code;
            dialog.dismiss();
        }
    }
    

    
    @Override
    public void initMeDialog(Context context,String bubbleLogo,String notice,
    		String bubbleNameText, int payOption) {
        // Built only once; later calls keep the first dialog and ignore the new arguments.
        if(meDialog == null){
            meDialog = new Dialog(context, ResourceUtils.getStyleId(context, "coolpad_Dialog"));
            Window window = meDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourceUtils.getStyleId(context, "coolpad_mestyle"));
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(ResourceUtils.getLayoutId(context, "coolpad_dialog_me"), null);
            meDialog.setContentView(v);
            meDialog.setCancelable(true);
            meDialog.setCanceledOnTouchOutside(true);
            
            ImageView headIconImageView = (ImageView) v.findViewById(ResourceUtils.getId(context, "head_icon_img"));
            RelativeLayout coolcoinLayout = (RelativeLayout) v.findViewById(ResourceUtils.getId(context, "coolcoin_re"));
            RelativeLayout contactLayout = (RelativeLayout) v.findViewById(ResourceUtils.getId(context, "contact_re"));
            RelativeLayout closeLayout = (RelativeLayout) v.findViewById(ResourceUtils.getId(context, "close_re"));
            RelativeLayout userLayout = (RelativeLayout) v.findViewById(ResourceUtils.getId(context, "account_re"));

            TextView nameTextView = (TextView) v.findViewById(ResourceUtils.getId(context, "name_tv"));
            TextView notifyTextView = (TextView) v.findViewById(ResourceUtils.getId(context, "note_tv"));
           
            // Empty texts keep the layout's defaults instead of clearing them.
            if(!StringUtils.isEmpty(bubbleNameText)){
            	nameTextView.setText(bubbleNameText);
            }
            
            if(!StringUtils.isEmpty(notice)){
            	notifyTextView.setText(notice);
            }
            
            Log.d("kiki","headUrl:"+bubbleLogo);
            if(!StringUtils.isEmpty(bubbleLogo)){
            	loadHeadImage(bubbleLogo, headIconImageView);
            }

            // Requires account info in PayFlowManager; state 0 hides the account row, state 1
            // shows it, and any other value leaves the layout default.
            int userState = PayFlowManager.getInstance().getAccountInfo().getLoginState();
            if(0 == userState){
            	userLayout.setVisibility(View.GONE);
            }else if(1 == userState){
            	userLayout.setVisibility(View.VISIBLE);
            }
            
            // The coin top-up row appears only when payOption is 1 and the user is logged in with
            // state 1.
            if(1 == payOption
            		&& 1 == userState){
            	coolcoinLayout.setVisibility(View.VISIBLE);
            }else{
            	coolcoinLayout.setVisibility(View.GONE);
            }
            
            userLayout.setOnClickListener(new NoOpClickListener(this));
            coolcoinLayout.setOnClickListener(new ChargeClickListener(this));
            contactLayout.setOnClickListener(new ShowServerInfoClickListener(this));
            closeLayout.setOnClickListener(new CloseMeDialogClickListener(this));
            meDialog.setOnDismissListener(new PayDismissLogListener(this));
        }
        
    }
    
    
    /**
     * Requests the icon at 150x150, stretched with FIT_XY and decoded as ARGB_4444, reporting to
     * ActivityImageCallback.
     */
    public void loadHeadImage(String url,final ImageView headimageView){

		HeadIconLoader iconLoader = new HeadIconLoader();
        iconLoader.loadHeadIcon(this, headimageView, null, url,
				150,
				150,
				ImageView.ScaleType.FIT_XY,
				Bitmap.Config.ARGB_4444,
				new ActivityImageCallback(this));
	}

    public PayProgressCallback getResultCallback() {
        return payCallback;
    }

    @Override
    public void showOperationList(Context context,ArrayList<CustomServerInfo> infos) {
        Log.d("kiki","infos:"+(infos == null ? null : infos.size()));
        // A null or empty list builds nothing, so serverInfoDialog stays null and later show calls
        // do nothing.
        if(infos == null || infos.size() == 0){
            return;
        }else{
            // Built once; a later call with a different list does not change the rows.
            if(serverInfoDialog == null){
                serverInfoDialog = new Dialog(context, ResourceUtils.getStyleId(context, "coolpad_Dialog"));
                Window window = serverInfoDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(ResourceUtils.getLayoutId(context, "coolpad_dialog_serverinfo"), null);
                serverInfoDialog.setContentView(v);
                serverInfoDialog.setCancelable(true);
                serverInfoDialog.setCanceledOnTouchOutside(true);

                LinearLayout contentLayout = (LinearLayout) v.findViewById(ResourceUtils.getId(context, "content_ll"));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                
                // Null entries give no row and are skipped.
                for(int i = 0; i < infos.size();i ++){
                    TextView line = createServerInfoRow(context,infos.get(i), params);
                    if(line != null){
                        contentLayout.addView(line);
                    }
                }

                TextView actionText = (TextView) v.findViewById(ResourceUtils.getId(context, "action_tv"));
                actionText.setClickable(true);
                
                actionText.setOnClickListener(new HideServerInfoClickListener(this));
                serverInfoDialog.setOnDismissListener(new DismissOperationLogListener(this));
            }
        }
    }
    
    
    /**
     * Works like showDialogWithReportPage but saves event 00021.
     */
    public void showDialogWithReportEvent(Dialog dialog){
        if(dialog != null){
            dialog.show();

            long current = System.currentTimeMillis();
            String eventContent = "time=" + current;
            ReportStore.getInstance(this).saveEvent("00021",eventContent);
        }
    }
    
    public void hideDialog(Dialog dialog){
        if(dialog != null){
            dialog.dismiss();
        }
    }
    
    
    /**
     * Builds one selectable single-line row of label followed directly by value, cut with an
     * ellipsis at the end; null info returns null.
     */
    public TextView createServerInfoRow(Context context,CustomServerInfo info,LinearLayout.LayoutParams params){
        TextView tView = null;
        if(info != null){
            tView = new TextView(context);
            tView.setSingleLine();
            tView.setEllipsize(TextUtils.TruncateAt.END);
            tView.setLayoutParams(params);
            tView.setTextIsSelectable(true);
            tView.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "text_dark_51")));
            tView.setText(info.getLabel()+info.getValue());
        }
        
        return tView;
    }
    
    
    /**
     * Cancel goes to DismissDialogClickListener and confirm to FinishActivityClickListener.
     */
    public void initAbandonDialog(Activity context){
        abandonDialog = new InfoDialog(context);
        abandonDialog.setMessage(context.getResources().getString(ResourceUtils.getStringId(this, "coolpad_abandon_wares")));
        abandonDialog.setTittle(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_prompt")));
        abandonDialog.setOnNagtiveClick(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_cancle")), 
                new DismissDialogClickListener(this));
        abandonDialog.setOnPositiveClick(context.getString(ResourceUtils.getStringId(context, "coolpad_confirm")),
                new FinishActivityClickListener(this,context));
    }
    
    public void showAbandonDialog(Activity context){
        // Created on first use and reused afterwards.
        if(abandonDialog == null){
            initAbandonDialog(context);
        }
        
        abandonDialog.show();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back asks for confirmation; returning false without calling super keeps the default back
        // handling from running.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            showAbandonDialog(this);

            return false;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 显示卡券赠送弹窗
     */
    final void showCouponsGivenDialog(){
        // Created on first use and reused afterwards.
        if(couponsGivenDialog == null){
            initCouponsGivenDialog(this);
        }

        couponsGivenDialog.show();
    }


    public void initCouponsGivenDialog(Activity context){
        couponsGivenDialog = new InfoDialog(context);
        couponsGivenDialog.setMessage(context.getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupons_given_info")));
        couponsGivenDialog.setTittle(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_prompt")));

        couponsGivenDialog.setOnPositiveClick(context.getString(ResourceUtils.getStringId(context, "coolpad_confirm")),
                new FinishActivityWithDismissClickListener(this,context));

        // The confirm button and any other dismissal both go to listeners given this activity and
        // the context.
        couponsGivenDialog.setOnDismissListener(new FinishActivityDismissListener(this,context));
    }


    @Override
    public void showCouponCount(int couponCount) {
        // Negative counts change nothing; above 99 the text is capped, e.g. 5 shows "( 5 )" and
        // 120 shows "( 99+ )".
        if(couponCount < 0){
            return;
        }

        String couponText;
        if(couponCount > 99){
            couponText = "( "+ "99+" +" )";
        }else{
            couponText = "( "+ couponCount +" )";
        }

        // couponNewText is null until findViews runs, so an earlier call changes nothing.
        if(couponNewText != null){
            couponNewText.setText(couponText);
            couponNewText.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 支付状态通知. Acts only on an intent that names this app's package.
     */
    public static class ResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("sstt", "onReceive");

            Log.d("ExcuteFlat", "ResultReceiver:"+PayFlowManager.getInstance());
            // Null intents and empty actions are ignored.
            if(intent == null){
                return;
            }

            String packageName = intent.getPackage();

            String action = intent.getAction();
            Log.d("sstt", "onReceive action:"+action);
            Log.d("sstt", "packageName:"+packageName);

            if(StringUtils.isEmpty(action)){
                return;
            }

            // Both actions act only when the intent's package equals this app's package; an intent
            // without a package is ignored.
            if(action.equals("com.zenlalio.paysdk.receiver.ResultReceiver.onFlatStart")){
                if(StringUtils.isEmpty(packageName) || !(packageName.equals(context.getPackageName())))return;

                 PayFlowManager.getInstance().dismissLoadingDialog();
            }else if(action.equals("com.zenlalio.paysdk.receiver.ResultReceiver.onPayResult")){
                Log.d("sstt","packageName | context.getPackageName()[WX_ONPAYRESULT]:"+packageName+" | "+context.getPackageName());
                if(StringUtils.isEmpty(packageName) || !(packageName.equals(context.getPackageName())))return;

                // resultstatu defaults to -3 and plat to -1 when absent; a plat other than 9 or
                // 103 only dismisses the loading dialog.
                int payResult = intent.getIntExtra("resultstatu", -3);//param3为默认值，没有该值则返回默认值
                Log.d("sstt","onPayResult:"+payResult);

                int plat = intent.getIntExtra("plat", -1);
                Log.d("sstt","plat:"+plat);

                if(QQ_PAY == plat){
                    PayFlowManager.getInstance().onQqPayResult(payResult);
                }else if(WX_PAY == plat){
                    PayFlowManager.getInstance().onWxPayResult(payResult);
                }else{
                    PayFlowManager.getInstance().dismissLoadingDialog();
                }
            }
        }
    }

}
