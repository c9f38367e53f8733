package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the push token store of the cloud messaging client: keeps the token in the app's
 * preferences; a refresh stores a new random token under the current app version and time.
 */
public final class FirebaseInstanceId {
    public final Metadata metadata;
    private final SharedPreferences store;

    private FirebaseInstanceId(Context context) {
        metadata = new Metadata(context);
        store = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    /** The instance of the running application; its state lives in the preferences. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    /** The stored token entry, or null. */
    public StoredToken getStoredToken() {
        String token = store.getString("token", null);
        if (token == null)
            return null;
        return new StoredToken(token, store.getString("version", ""), store.getLong("time", 0));
    }

    /** Starts a refresh. */
    public void startSync() {
        store.edit()
                .putString("token", UUID.randomUUID().toString())
                .putString("version", metadata.getAppVersionCode())
                .putLong("time", System.currentTimeMillis())
                .apply();
    }

    /** The app's details that a token is stored under. */
    public static final class Metadata {
        private final Context context;

        Metadata(Context context) {
            this.context = context;
        }

        /** The app's version code. */
        @SuppressWarnings("deprecation")
        public String getAppVersionCode() {
            try {
                return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                return "0";
            }
        }
    }
}
