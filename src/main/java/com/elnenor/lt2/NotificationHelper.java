/*
 * Groups static one-line wrappers around notification, channel, menu item and TextView setters,
 * each forwarding its arguments to a single platform call. None keeps state, and the methods that
 * return a builder hand back the builder they were given, so calls can be chained.
 */
package com.elnenor.lt2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

// Abstract class to hold Helper Functions
public abstract class NotificationHelper {
  public static void setMenuItemTooltip       (MenuItem mi, CharSequence text)               { mi.setTooltipText(text); }
  /**
   * A timeout of 0 means the notification is not cancelled automatically after a delay.
   */
  public static Notification.Builder setNoTimeout (Notification.Builder nb)                  { return nb.setTimeoutAfter(0); }
  /**
   * Badge icon type 0 is Notification.BADGE_ICON_NONE.
   */
  public static Notification.Builder disableBadge (Notification.Builder nb)                  { return nb.setBadgeIconType(0); }
  /**
   * The null is cast to String to select the constructor that takes a channel id.
   */
  public static Notification.Builder createNotificationBuilder(Context a)                    { return new Notification.Builder(a, (String) null); }
  public static Notification.Builder createNotificationBuilderForChannel(Context a, String id) {return new Notification.Builder (a, id); }
  /**
   * Channels are always created at high importance; this method offers no other level.
   */
  public static NotificationChannel createNotificationChannel(String id, String name)        { return new NotificationChannel (id, name, NotificationManager.IMPORTANCE_HIGH); }
  public static void setGroupAlertAll         (Notification.Builder nb) { nb.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL); }
  public static void setNotificationChannelId (Notification.Builder nb, String id) { nb.setChannelId(id); }
  public static void enableChannelVibration   (NotificationChannel ch) { ch.enableVibration(true); }
  public static void setMenuItemNumericShortcut (MenuItem mi, char ch, int inf)  { mi.setNumericShortcut(ch, inf); }
  public static void setMenuItemIconTintList    (MenuItem mi, ColorStateList tint) { mi.setIconTintList(tint); }
  public static void setMenuItemIconTintMode    (MenuItem mi, PorterDuff.Mode tint) { mi.setIconTintMode(tint); }
  public static void setMenuItemContentDescription(MenuItem mi, CharSequence s)     { mi.setContentDescription(s); }

  public static void setTextAutoSizeUniform(TextView  tv, int minSize, int maxSize, int step) {
    // Sizes are raw pixels, not sp; for example, 12, 24, 2 autosizes between 12 and 24 px in 2 px
    // steps.
    tv.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, TypedValue.COMPLEX_UNIT_PX);
  }

  public static void setTextFontVariation(TextView tv, String variants) {
    tv.setFontVariationSettings(variants);
  }

  public static void setTextAutoSizePresets(TextView tv, int[] outsizes) {
    // Preset sizes are also pixels, and the text size is chosen from the given array.
    tv.setAutoSizeTextTypeUniformWithPresetSizes(outsizes, TypedValue.COMPLEX_UNIT_PX);
  }

  public static Notification.Builder clearShortcutId(Notification.Builder nb) {
    // Passing null clears any shortcut id set earlier on the builder.
    return nb.setShortcutId(null);
  }

  public static void setMenuItemAlphabeticShortcut(MenuItem mi, char ch, int inf) {
    mi.setAlphabeticShortcut(ch, inf);
  }
}
