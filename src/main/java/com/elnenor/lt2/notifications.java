/*
 * Posts and removes status-bar notifications identified by a server and number pair. The
 * NotificationManager is fetched lazily on first use and kept in a static field; if fetching fails
 * it stays null and notify gives up. On Android O and later each category id names a notification
 * channel, created on first use. The same id also names the drawable used as the small icon.
 * Tapping a notification opens mainActivity with the server, state and optional payload in a
 * bundle.
 */
package com.elnenor.lt2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class notifications {

	private static String[] keys =
		{
			"Message"
			, "Intercom"
			, "Warning"
			, "Alert"
		};

	static private NotificationManager  mgr;
	private static int notification_large_icon_height;
	private static int notification_large_icon_width;

	private static void createNotifications()
	{
		try{
			if (mgr == null)
				mgr = (NotificationManager) mainCtx.g_pCtx.getSystemService(Context.NOTIFICATION_SERVICE);

			Resources res = mainCtx.g_pCtx.getResources();
			notification_large_icon_height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
			notification_large_icon_width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
		}
		catch (Throwable e)
		{
			Log.e("lt2.log", "notifications " + e);
			mgr = null;
		}
	}

	/**
	 * Returns the existing channel with this id, or creates and registers one with vibration
	 * enabled and named after the id with its first letter upper-cased, e.g. "alert" becomes
	 * "Alert". cid must be non-empty, which notify ensures.
	 */
	private static NotificationChannel getChannel(String cid)
	{
		NotificationChannel acid = mgr.getNotificationChannel(cid);

		if (acid == null)
		{
			String sname = cid.substring(0, 1).toUpperCase() + cid.substring(1);
			acid = NotificationHelper.createNotificationChannel(cid, sname);
			NotificationHelper.enableChannelVibration(acid);
			AudioAttributes.Builder builder = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION);
			mgr.createNotificationChannel(acid);
		}
		return acid;
	}
		
	private static void notify(int server, int num, int state, String text, String payload, String cid, String stitle)
    {

		// XOR of the two numbers gives the notification id and the PendingIntent request code. For
		// example, server 5 and num 3 give 6, but 6 and 0 also give 6, so those pairs share one
		// notification slot.
		int id = server ^ num;

		// An empty category becomes "unknown", which keeps getChannel's substring calls in range.
		if (cid.length() == 0)
			cid = "unknown";

		if (mgr == null)
		{
			createNotifications();
			if (mgr == null)
				return;
		}

		try
		{
			Intent intent = new Intent(mainCtx.g_pCtx, mainActivity.class);
			Bundle b = new Bundle();
			b.putInt("id", server);
			b.putInt("src", state);

			// An empty payload adds no "payload" key, so the receiver sees it as absent rather
			// than empty.
			if (payload.length() != 0)
				b.putCharSequence("payload", payload);

			Notification.Builder builder;
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
				builder = new Notification.Builder(mainCtx.g_pCtx);
			else {

				// The channel must exist before the builder posts to it; the returned channel
				// object itself is not needed here.
				getChannel(cid);
				builder = NotificationHelper.createNotificationBuilderForChannel(mainCtx.g_pCtx, cid);
			}

			intent.putExtra("NotificationsExtra", b);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			// FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
			// request code, so a repeated id opens with the latest bundle.
			PendingIntent pint = PendingIntent.getActivity(mainCtx.g_pCtx, id, intent, PendingIntent.FLAG_IMMUTABLE
				| PendingIntent.FLAG_UPDATE_CURRENT);

			// getIdentifier returns 0 when no drawable carries the category's name.
			int res_id = mainCtx.g_pCtx.getResources().getIdentifier(cid, "drawable", mainCtx.PACKAGE_NAME);

			builder.setContentTitle(stitle)
				.setContentText(text)
				.setSmallIcon(res_id)
				.setNumber(0)
				.setContentIntent(pint)
				.setAutoCancel(true);


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				NotificationHelper.setNotificationChannelId(builder, cid);

			builder.setPriority(Notification.PRIORITY_MAX);

			builder.setCategory(Notification.CATEGORY_MESSAGE)
				.setVisibility(Notification.VISIBILITY_PUBLIC);

			Notification n = builder.build();

			// Posting with an id that is already showing replaces that notification.
			mgr.notify(id, n);
			Log.i("lt2.log", "notify " + server + ":" + num);
		}
		catch (Throwable e)
		{
			Log.e("lt2.log", "notify " + e);
		}
    }
	

	public static void removeNotification(int server, int num)
	{
		if (mgr == null)
			createNotifications();

		try{
			// Uses the same XOR as notify, so it cancels whichever colliding pair posted last;
			// failures are logged rather than thrown.
			mgr.cancel(server ^ num);
			Log.i("lt2.log", "removeNotification " + server + ":" + num);
		}
		catch (Throwable e) {
			Log.e("lt2.log", "removeNotification " + e);
		}
	}
}
