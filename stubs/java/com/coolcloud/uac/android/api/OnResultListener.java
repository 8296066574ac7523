// Stand-in for the Coolcloud account SDK's login result listener.
package com.coolcloud.uac.android.api;

import android.os.Bundle;

public interface OnResultListener {
	void onResult(Bundle bundle);

	void onError(ErrInfo errInfo);

	void onCancel();
}
