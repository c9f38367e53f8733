/*
 * Receives push messages, builds a string map from the message bundle once, and passes selected
 * fields to native onCloudMessage. Numeric fields are parsed by getIntValue and text fields are
 * passed through. The app context is retained around the native call and released after it.
 */
package com.elnenor.lt2;

import android.os.BaseBundle;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class firebaseMessagingService extends FirebaseMessagingService {

  /**
   * Get Integer value form Map Object
   */
  public static int getIntValue(ArrayMap<String, String> data, String name) {
    // Both an absent key and unparsable text give 0; text is parsed as a long and then truncated
    // to int, so "4294967297" yields 1.
    String text = data.getOrDefault(name, null);
    if (text == null) return 0;
    long value;
    try {
      value = Long.parseLong(text);
    } catch (Throwable  e) {
      return 0;
    }
    return (int)value;
  }

  /**
   * Handle cloud messages
   */
  @Override
  public final void onMessageReceived(RemoteMessage remoteMessage) {
    BaseBundle bundle = remoteMessage.bundle;
    // Build the data map once, skipping service keys
    if (remoteMessage.data == null) {
      // The map is cached on the message, so a second call reuses it; entries whose values are not
      // Strings are dropped silently.
      remoteMessage.data = new ArrayMap<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String) {
          String text = (String) value;
          if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
              && !key.equals("message_type") && !key.equals("collapse_key")) {
            remoteMessage.data.put(key, text);
          }
        }
      }
    }
    // Only the filtered map is used from here on; an empty map ends processing before the context
    // is retained.
    ArrayMap<String, String> data = remoteMessage.data;
    Log.i(mainCtx.TAG, " cloud message: " + data);
    // do not parse empty messages
    if (data.size() <= 0) return;

    // Hold app context
    mainCtx.retainCtx(this);

    // pass the message to native code
    onCloudMessage(getIntValue(data,  "SRV"),
                   getIntValue(data,   "id"),
                   getIntValue(data,  "src"),
                   getIntValue(data,  "dst"),
                   getIntValue(data, "time"),
                   data.getOrDefault(   "msg", null),
                   data.getOrDefault("payload", null),
                   data.getOrDefault( "type", null));

    // Release app context
    mainCtx.releaseCtx(this);
  }

  /**
   * Native Methods
   */
  public static native void onCloudMessage(int srv,  int id, int src, int dst,
                                           int time, String msg, String payload, String type);
}
