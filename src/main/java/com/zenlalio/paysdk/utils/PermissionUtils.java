/*
 * Requests Android runtime permissions for a payment flow and reports back through a
 * PermissionRequireCallback. One shared instance keeps the activity, callback and reject code
 * between two calls. requestPermissions finds which SMS, phone state, external storage and account
 * permissions are missing, then either starts the task at once or asks the system for them.
 * onRequestPermissionsResult later reads the grant results, starts the task or carries out the
 * chosen reject action, and then clears the stored state. The two calls must happen in that order
 * for the stored state to be used.
 */
package com.zenlalio.paysdk.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;
import com.zenlalio.paysdk.widget.InfoDialog;

import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
	
	/**
	 * Request codes are offsets from 1000, so REQUEST_PAY is 1011. Only REQUEST_PAY is acted on by
	 * requestPermissions, which passes it unchanged to Activity.requestPermissions.
	 */
	public final static int REQUEST_STORAGE_PERMISSIONS = 1000;
	public final static int REQUEST_CONTACTS_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 1;
	public final static int REQUEST_CAMERA_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 3;
	public final static int REQUEST_CONTACTS_STORAGE_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 4;
	public final static int REQUEST_CAMERA__STORAGE_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 5;
	public final static int REQUEST_PHONE_STATE_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 6;
	public final static int REQUEST_WRITE_SETTINGS_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 7;
	
	public final static int REQUEST_LOCATION_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 8;
	public final static int REQUEST_PHONE_LOCATION__STORAGE_PERMISSIONS = REQUEST_STORAGE_PERMISSIONS + 9;
	public final static int REQUEST_READ_CONTACT_STATE = REQUEST_STORAGE_PERMISSIONS + 10;
	public final static int REQUEST_PAY = REQUEST_STORAGE_PERMISSIONS + 11;
	
	
	/**
	 * Reject codes are picked by the caller of requestPermissions and read by
	 * onRequestPermissionsResult when any permission is denied. REQUEST_REJECT_SYSTEM_NONE, or any
	 * value not matched there, only logs.
	 */
	public final static int REQUEST_REJECT_SYSTEM_NONE = 200;
	public final static int REQUEST_REJECT_SYSTEM_EXIT = 201;
	public final static int REQUEST_REJECT_ACTIVITY_EXIT = 202;
	public final static int REQUEST_REJECT_TASK_EXIT = 203;
	public final static int REQUEST_REJECT_Activity_TOAST = 204;
	public final static int REQUEST_REJECT_Activity_DIALOG = 205;
	public static final int WRITE_SETTING_REQUESTCODE = 0;

	/**
	 * Per-request state is written by requestPermissions and cleared at the end of
	 * onRequestPermissionsResult. Because the instance is shared, a second request made before the
	 * first result arrives overwrites the first request's activity, callback and reject code.
	 */
	private Activity m_Activity = null;
	private String TAG = "PermissionUtils";
	List<String> permissionsNeeded = null;
	private PermissionRequireCallback m_RequireCallback = null;
	private static PermissionUtils m_mPermissionUtils = null;
	
	public int m_Requirereject_Code = REQUEST_REJECT_SYSTEM_NONE;
	
	/**
	 * These permission groups are merged into the request array by the static addPermission.
	 */
	String[] sms_Permission = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
            
    };
	
	String[] accounts_Permission = {
            Manifest.permission.GET_ACCOUNTS,
    };
	
	String[] phone_Permission = {
            Manifest.permission.READ_PHONE_STATE,
    };
	
	String[] external_Permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
	

		
	public static PermissionUtils getInstance()
    {
    	// The instance is created on the first call and kept in a static field, so every caller
    	// gets the same object and shares its stored state.
    	if(m_mPermissionUtils == null)
    	{
    		m_mPermissionUtils = new PermissionUtils();
    	}
    	return m_mPermissionUtils;
    }

	/**@brief	权限申请主接口
	 * @param	RequestCode		申请权限类型
	 * @param	reject_code		拒绝权限时做什么动作
	 * @param	activity		申请权限的界面
	 * @param	requireCallback	权限获得后的回调
	 */
	public void requestPermissions(int RequestCode,int reject_code,Activity activity,PermissionRequireCallback requireCallback)
	{
		Log.d("paydebug", "requestPermissions");
		this.m_RequireCallback = requireCallback;
		this.m_Requirereject_Code = reject_code;
		
		// Below Android 6.0 permissions are granted at install time, so the task starts at once
		// and m_Activity is not stored. requireCallback must be non-null, since it is called
		// directly here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			this.m_RequireCallback.startTask();
		}
		else
		{
			if(this.m_Activity != activity)
			{
				this.m_Activity = activity;
			}
			// Only REQUEST_PAY builds a request. Any other code reaches default, which neither
			// requests permissions nor calls startTask.
			switch (RequestCode) 
			{
			case REQUEST_PAY:
			{
				String[] missingPermissions = {};
				
				// If any one of the three SMS permissions is missing, all three are appended, so
				// ones already granted are asked for again.
				if(this.m_Activity.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
						|| this.m_Activity.checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
						|| this.m_Activity.checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED	
						)
				{
					missingPermissions = addPermission(missingPermissions,sms_Permission);
				}	
			if(this.m_Activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			{
				missingPermissions = addPermission(missingPermissions,phone_Permission);
			}
			
			if(this.m_Activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				missingPermissions = addPermission(missingPermissions,external_Permission);
			}	
			
			if(this.m_Activity.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
			{
				missingPermissions = addPermission(missingPermissions,accounts_Permission);
			}	
					
					// Example: SMS granted, phone state and storage missing gives
					// [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE], requested with code 1011. When
					// nothing is missing, the task starts right away.
					if(missingPermissions.length>0)
					{
						this.m_Activity.requestPermissions(missingPermissions,RequestCode);
					}
			else
			{
					this.m_RequireCallback.startTask();
			}
			break;
		    }
			default:
				break;
			
			}
			
			
		}
	}
	
		/**@brief	权限未授予时加入列表
		 * @param	permissionsList	待申请的权限列表
		 * @param	permission		要检查的权限
		 * @return	已授予返回true
		 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(List<String> permissionsList, String permission) {
        if (m_Activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        	permissionsList.add(permission);

            return false;
        }

        return true;
    }
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// The loop runs over permissions.length and reads grantResults at the same index, so both
		// arrays must be the same length. One denial fails the whole request. An empty array
		// leaves the flag true, so startTask runs.
		boolean bRequirePermissionSucess = true;
		Log.d("paydebug", "grantResults.length:"+grantResults.length);
		for(int i = 0; i < permissions.length; i++)
		{
			Log.d("paydebug", "grantResults.length(i):"+i);
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				bRequirePermissionSucess = false;
			}
		}
		Log.i("paydebug", "bRequirePermissionSucess"+permissions.length+"--"+bRequirePermissionSucess);
	
		if(bRequirePermissionSucess)
		{
			if(this.m_RequireCallback!=null)
			{
				this.m_RequireCallback.startTask();
			}
			Log.d(TAG, "Permissions require sucess");
		}
		else
		{
			// SYSTEM_EXIT, ACTIVITY_EXIT and TASK_EXIT each show a long toast and finish only
			// m_Activity. Activity_TOAST shows the toast but keeps the activity open.
			if(REQUEST_REJECT_SYSTEM_EXIT == this.m_Requirereject_Code)
			{
				Toast.makeText(m_Activity, "权限获取失败，需要开启权限进入！", Toast.LENGTH_LONG).show();
				this.m_Activity.finish();
			}
			else if(REQUEST_REJECT_ACTIVITY_EXIT == this.m_Requirereject_Code)
			{
				Toast.makeText(m_Activity, "202", Toast.LENGTH_LONG).show();
				this.m_Activity.finish();
			}
			else if(REQUEST_REJECT_Activity_TOAST == this.m_Requirereject_Code)
			{
				Toast.makeText(m_Activity, "权限获取失败，需要开启权限进入！", Toast.LENGTH_LONG).show();
			}
			else if(REQUEST_REJECT_TASK_EXIT == this.m_Requirereject_Code)
			{
				Toast.makeText(m_Activity, "203", Toast.LENGTH_LONG).show();
				this.m_Activity.finish();
			}
			else if(REQUEST_REJECT_Activity_DIALOG == this.m_Requirereject_Code)
			{
				// Both buttons only dismiss the dialog, so the activity stays open and nothing is
				// retried.
				InfoDialog mdialogInfo = new InfoDialog(m_Activity);
				mdialogInfo.setTittle("提示");
				mdialogInfo.setMessage("用户拒绝授权或者获取权限失败，请到“权限管理”开启权限");
				mdialogInfo.setOnPositiveClick("确定",new InfoDialog.OnPositiveClickListener()
				{
                   @Override
                   public void onClicked()
                   {
                   	mdialogInfo.dismiss();
                   }
                });
				mdialogInfo.setOnNagtiveClick("取消",new InfoDialog.OnNegativeClickListener()
				{
	                 @Override
	                 public void onClicked()
	                 {
	                 	mdialogInfo.dismiss();
	                 }
	            });
				mdialogInfo.show();
			}
			Log.d(TAG, "Permissions require error");
		}
		// This reset runs on success and on failure. A repeated result with no new request finds a
		// null callback and the NONE reject code, so it only logs.
		m_Activity = null;
		m_RequireCallback = null;
		m_Requirereject_Code = REQUEST_REJECT_SYSTEM_NONE;
	}
	
	  /**
	   * Returns a new array of length original.length + elements.length, with original first and
	   * then elements; for example, {} and {A} give {A}. Neither input is changed.
	   */
	  public static <T> T[] addPermission(T[] original, T[] elements)
	    {
	        final T[] result = Arrays.copyOf(original, original.length + elements.length);
	        System.arraycopy(elements, 0, result, original.length, elements.length);
	        return result;
	    }
}
