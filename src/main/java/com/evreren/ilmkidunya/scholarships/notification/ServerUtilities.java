/*
 * Reports a device's push registration id to the notification web service. register and unregister
 * differ only in the method name appended to the base path, and both go through post. post sends
 * the id, the member id from StaticData.idUser and a fixed app id. The answer is only logged,
 * nothing is returned or retried, so callers cannot tell whether the server accepted it.
 */
package com.evreren.ilmkidunya.scholarships.notification;

import android.content.Context;
import android.util.Log;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Tells the app's server which GCM registration id belongs to the member. The calls block, so
 * callers run them off the main thread.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";
    private static final String SERVER_URL = "http://m.scholarship-portal.example/API/Comments_Notification/Comments_Notification.asmx/";

    public static void register(Context context, String regId) {
        post("RegisterDevice", regId);
    }

    public static void unregister(Context context, String regId) {
        post("UnregisterDevice", regId);
    }

    /**
     * The method name is final because the anonymous handler below uses it in its log lines.
     */
    private static void post(final String method, String regId) {
        RequestParams params = new RequestParams();
        params.put("RegID", regId);
        // The member id is read at call time, so the request carries whatever StaticData.idUser
        // holds when this runs; it must already be set by a login.
        params.put("MemberID", StaticData.idUser);
        params.put("AppID", "9");
        // The call is sent as a GET with the parameters in the query string. SyncHttpClient runs
        // the handler before get returns, so the log appears on the calling thread.
        new SyncHttpClient().get(SERVER_URL + method, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, method + ": " + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, method + " failed: " + statusCode, throwable);
            }
        });
    }
}
