/*
 * Stand-in for the GCM client library's GCMRegistrar, which is not served here. register hands a
 * registration id to the app's GCMIntentService through a REGISTRATION intent, as GCM does; the
 * service stores it, and getRegistrationId returns it ("" before).
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8");
        }
    }

    public static void checkManifest(Context context) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, serviceName(context)), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No " + serviceName(context) + " declared in the manifest");
        }
    }

    /**
     * The library asks GCM and receives the id later; this stub instead makes a random UUID once,
     * keeps it as deviceId, and starts the app's service with it as the registration id.
     */
    public static void register(Context context, String... senderIds) {
        SharedPreferences prefs = prefs(context);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        context.startService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .setClassName(context, serviceName(context))
                .putExtra("registration_id", deviceId));
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).apply();
    }

    private static String serviceName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }
}
