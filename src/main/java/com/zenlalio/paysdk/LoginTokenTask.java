/*
 * AsyncTask that turns a login code into tokens. onPreExecute shows loading, and doInBackground
 * calls the activity's fetchAccessToken on a worker thread. onPostExecute, back on the main
 * thread, parses the response with AccountProxy, copies the tokens onto the activity when the
 * return code is 0, shows a toast and hides loading.
 */
package com.zenlalio.paysdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zenlalio.paysdk.proxy.AccountProxy;

class LoginTokenTask extends AsyncTask<String, Integer, String> {
    final TestActivity activity;

    LoginTokenTask(TestActivity testActivity) {
        this.activity = testActivity;
    }

    protected String requestToken(String... strings) {
        // Only the first argument is read, so execute must be given at least one string or this
        // throws ArrayIndexOutOfBoundsException.
        return activity.fetchAccessToken(strings[0], "YOUR_APP_ID");
    }

    protected void handleLoginResult(String result) {
        // A null response counts as a failed login and is not parsed.
        if (result == null) {
            Toast.makeText(this.activity, "登陆失败", Toast.LENGTH_SHORT).show();
        } else {
            AccountProxy proxy = new AccountProxy();
            proxy.parseResponse(result);
            // Return code 0 means success; any other code leaves the activity's stored tokens
            // unchanged.
            if (proxy.getRtnCode() == 0) {
                activity.accessToken = proxy.getAccessToken();
                activity.expiresIn = proxy.getExpiresIn();
                activity.openId = proxy.getOpenId();
                activity.refreshToken = proxy.getRefreshToken();
                Toast.makeText(this.activity, "登陆成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "登陆失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Loading is dismissed on every path, success or failure.
        activity.dismissLoading();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }

    protected void reportProgress(Integer... integers) {
        super.onProgressUpdate(integers);
    }

    @Override
    protected String doInBackground(String... strings) {
        return requestToken(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        handleLoginResult(s);
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        reportProgress(integers);
    }
}
