/*
 * Shows, updates and removes one ongoing status-bar notification with a determinate progress bar.
 * create builds it (and a low-importance channel on Android O and later), update replaces it with
 * each new percent, and cancel removes it.
 */
package com.obdera.lib.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** A status-bar notification with a progress bar. */
public class ProgressNotification {

	/**
	 * Fixed, so every instance posts into the same slot and replaces the others' notification.
	 */
	private static final int NOTIFICATION_ID = 1;

	private static final String CHANNEL_ID = "progress";

	private final NotificationManager manager;

	private final Notification.Builder builder;

	private ProgressNotification(Context context, String title, int icon) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The title doubles as the channel name the user sees in system settings.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Ongoing, so the user cannot swipe it away; only cancel removes it.
		builder.setSmallIcon(icon).setContentTitle(title).setOngoing(true);
	}

	public static ProgressNotification create(Context context, String title, int icon) {
		return new ProgressNotification(context, title, icon);
	}

	/** Shows percent (0-100) of the item named text. */
	public void update(int percent, String text) {
		// Determinate bar out of 100. For percent 42 and text "a.mp4" the line reads "a.mp4  42%",
		// with two spaces.
		builder.setProgress(100, percent, false).setContentText(text + "  " + percent + "%");
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	public void cancel() {
		manager.cancel(NOTIFICATION_ID);
	}
}
