/*
 * Records which audio effects are available when the activity is created, triggers a push-token
 * update, and passes notification extras from new intents to native code. startActivity launches
 * the activity or reuses the instance already on top.
 */
package com.elnenor.lt2;

import android.content.Intent;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class mainActivity extends baseActivity {

  public static int g_nAE;


  /**
   * startActivity - start mainActivity or bring it to front
   */
  public static void startActivity() {
    Intent intent = new Intent(mainCtx.g_pCtx, mainActivity.class);
    // SINGLE_TOP delivers the intent to onNewIntent when the activity is on top; NEW_TASK is
    // required because an application context, not an activity, starts it.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    mainCtx.g_pCtx.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Detect Audio Effects
    int flags = 0;
    // Bit flags are 1 for echo cancelling, 2 for gain control and 4 for noise suppression, with 8
    // always added; for example, only gain control gives 10.
    if (AcousticEchoCanceler.isAvailable()) flags |= 1;
    if (AutomaticGainControl.isAvailable()) flags |= 2;
    if (NoiseSuppressor.isAvailable())      flags |= 4;
    flags |= 8;
    g_nAE = flags;

    // Pass the current push token, refreshing it when missing or stale
    firebaseInstanceIDService.passStoredToken();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    Bundle bundle = intent == null ? null : intent.getExtras();
    // Only intents carrying a NotificationsExtra bundle reach native code; a missing id or src
    // reads as 0 and a missing payload as null.
    Bundle notifyExtra = bundle == null ? null : bundle.getBundle("NotificationsExtra");
    if (notifyExtra != null) {
      onNotificationsExtra(
          notifyExtra.getInt("id"),
          notifyExtra.getInt("src"),
          notifyExtra.getString("payload"));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  // Native Methods
  public static native void onNotificationsExtra(int id, int src, String payload);
}
