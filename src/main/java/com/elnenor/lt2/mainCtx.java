/*
 * Holds process-wide static state around a reference-counted application Context. retainCtx sets
 * up paths, ABI info and native state whenever no context is held, and reports the app name when
 * the count goes from 0 to 1. releaseCtx notifies native code and drops the context when the count
 * returns to 0. The other helpers read resources, device data and launcher preferences through the
 * stored context, so they need a prior retainCtx. Loading the class loads the native library lt2.
 */
package com.elnenor.lt2;

import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TimeZone;

@Keep
public class mainCtx {

  public final static String TAG = "lt2.log";

  public  static Context g_pCtx; // application context

  /**
   * Counts retainCtx calls not yet matched by releaseCtx; it is changed only under sync.
   */
  private static int refCount; // references count

  public static int g_nWatch;

  // Static data
  public static String docDir;
  public static String dcimPath;
  public static String cpuABI;
  public static String supportedABIS;
  private static Object sync = new Object();

  public static int glVersion = 2;
  public static String PACKAGE_NAME;
  public static String s_AppName;

  // Copy raw resource to application file
  public static void copyRes(int resId, String name) {
    Resources res = mainCtx.g_pCtx.getResources();
    InputStream fs= res.openRawResource(resId);

    try {
      FileOutputStream file = mainCtx.g_pCtx.openFileOutput(name, Context.MODE_PRIVATE);

      byte[] buff = new byte[8*1024];
      int count;

      while ( (count = fs.read(buff, 0, buff.length)) != -1) {
        file.write(buff, 0, count);
      }
      file.close();
      fs.close();

    } catch (Throwable e) {
      Log.e(TAG, "copyRes " + e);
    }
  }

  // get Android ID of the device
  public static String getDevSerial() {
    return Settings.Secure.getString(mainCtx.g_pCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getLocalHostName() {
    return Build.MODEL;
  }

  // get a local time offset
  public static int getLocalTimeOffset() {
    TimeZone tz = TimeZone.getDefault();
    // Uses only the raw offset in milliseconds, so daylight saving is ignored; for example, UTC+2
    // gives 7200000.
    return tz.getRawOffset();
  }

  public static boolean isMyLauncherDefault() {
    final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_HOME);

    ArrayList<IntentFilter> filters = new ArrayList<>();
    filters.add(filter);

    final String myPackageName = mainCtx.g_pCtx.getPackageName();
    ArrayList<ComponentName> activities = new ArrayList<>();
    final PackageManager packageManager = mainCtx.g_pCtx.getPackageManager();

    // Collects the preferred activities for the HOME filter; the result is true when any of them
    // belongs to this package.
    packageManager.getPreferredActivities(filters, activities, null);

    for (ComponentName activity : activities)
      if (myPackageName.equals(activity.getPackageName()))
        return true;

    return false;
  }

  /* Load raw resource by name */
  public static byte[] loadRawResource(String name, int type) {

    Resources res = g_pCtx.getResources();

    // Type 1 looks in drawable and any other value in raw; an unknown name gives id 0 and the
    // method returns null.
    int id = res.getIdentifier(
        name,
        type == 1 ?  "drawable" : "raw",
        PACKAGE_NAME);
    if (id == 0) return null;

    InputStream inputStream = res.openRawResource(id);
    if (inputStream == null) return null;

    ByteArrayOutputStream byteBuffer;

      byteBuffer = new ByteArrayOutputStream();

      try {
        int len;
        byte[] buffer = new byte[1024];

        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
          byteBuffer.write(buffer, 0, len);
        }
        inputStream.close();
        byteBuffer.close();
      } catch (Throwable t) {
        Log.e(TAG, "read Res " + t);
      }

    // Read errors are only logged, so the bytes read before the error are returned.
    return byteBuffer.toByteArray();
  }

  /**
   * Backup Application Settings
   */
  public static void onBackupSettings() {
    Log.i(TAG, "****** onBackupSettings ******");
    // Asks the backup service to schedule a backup for this package.
    BackupManager.dataChanged(PACKAGE_NAME);
  }

  /**
   * Release Application Context
   */
  public static void releaseCtx(Context ctx) {
    synchronized(sync) {
      // The context is cleared only when the count reaches exactly 0, after native onReleasedJ has
      // run.
      refCount--;
      Log.i(TAG, "releaseCtx refs:" + refCount + " ctx:" + ctx);
      if (refCount == 0) {
        onReleasedJ();
        g_pCtx = null;
      }
    }
  }

  /**
   * Place Application Context
   */
  public static void retainCtx(Context ctx) {
    synchronized(sync) {
      // Init
      if (g_pCtx == null) {
        g_pCtx = ctx;
        PACKAGE_NAME = mainCtx.g_pCtx.getPackageName();
        int version = Build.VERSION.SDK_INT;
        Log.i(TAG,"app inited " + PACKAGE_NAME + " SDK:" + version);

        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The result of mkdirs is ignored, and the path is recorded whether or not the directory
        // exists.
        dcimDir.mkdirs();
        dcimPath = dcimDir.getAbsolutePath();
        cpuABI = Build.CPU_ABI;
        supportedABIS = TextUtils.join(",", Build.SUPPORTED_ABIS);

        // get base dir
        docDir = mainCtx.g_pCtx.getFilesDir().getAbsolutePath();
        onCreateJ(version);
        mainCtx.ltLog(48, "onCreate() completed");
      }
      refCount++;
      Log.i(TAG, "retainCtx refs:" + refCount + " ctx:" + ctx + " g_pCtx:" + g_pCtx);

      // retained for the first time
      if (refCount == 1) {
        // Get application name
        ApplicationInfo appInfo = mainCtx.g_pCtx.getApplicationInfo();
        // A label resource id of 0 means there is none, so the non-localized label is used
        // instead.
        int id = appInfo.labelRes;
        s_AppName = id == 0 ?
            appInfo.nonLocalizedLabel.toString() :
            mainCtx.g_pCtx.getString(id);
        onRetainedJ(s_AppName);
      }
    }
  }


  static {
    System.loadLibrary("lt2");
  }

  /**
   * Application Native Methods
   */
  public static native void onCreateJ(int version);
  public static native void onRetainedJ(String AppName);
  public static native void onReleasedJ();
  public static native  void ltLog(int a, String text);
}
