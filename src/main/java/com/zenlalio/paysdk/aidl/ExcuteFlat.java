/*
 * AIDL stub that forwards each remote call to the ExcuteFlatService given to its constructor:
 * onFlatStart goes to onPayPlatStart, and onPayResult goes to onPayPlatResult with the same three
 * arguments.
 */
package com.zenlalio.paysdk.aidl;

import android.os.RemoteException;
import android.util.Log;

public class ExcuteFlat extends IExcuteFlatService.Stub {
	private static final String TAG = "ExcuteFlat";
	
	private ExcuteFlatService server;

	public ExcuteFlat(){
		
	}
	public ExcuteFlat(ExcuteFlatService service){
		this.server = service;
	}
	@Override
	public void onFlatStart() throws RemoteException {
		Log.d("sstt", "onFlatStart");
		server.onPayPlatStart();
		
	}

	@Override
	public void onPayResult(int resultStatus, String result, int plat)
			throws RemoteException {
		Log.d("sstt", "onPayResult");
		server.onPayPlatResult(resultStatus, result, plat);
	}

}
