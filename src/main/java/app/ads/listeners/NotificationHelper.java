/*
 * Builds and posts the app's notifications, using the framework Notification.Builder on API 26 and
 * later and NotificationCompat on older releases. The constructor registers the "default" channel
 * that every API 26+ builder here names, so a helper must be constructed before any show method
 * posts. Each of the four show methods picks its layout by whether style equals "bt". Each then
 * attaches a tap action from createContentIntent, createTypedContentIntent or
 * createViewPendingIntent and posts under the caller's id, so a repeated id replaces the earlier
 * notification. Images come from downloadBitmap, which falls back to the logo resource, and every
 * show method catches and prints any exception instead of posting.
 */
package app.ads.listeners;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

/**
 * Extends ContextWrapper so that getResources, getPackageName and getSystemService resolve against
 * the wrapped context. The same context is also kept in the context field for the builders and
 * intents.
 */
public class NotificationHelper extends ContextWrapper {

    public Context context;
    /**
     * Stays null below API 26, where no channel is created.
     */
    public NotificationChannel channel = null;

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;
        // Channels exist only from API 26; on older releases the notification itself carries sound
        // and priority, which the pre-Oreo branches below set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "default" must match the channel id given to every Notification.Builder
            // below; on API 26+ a notification posted to an unregistered channel is not shown.
            channel = new NotificationChannel("default",
                    "Primary Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(true);
            // Content is hidden on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Creating a channel whose id already exists does not reset settings the user changed,
            // so constructing a new helper for each notification is allowed.
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * Decodes the logo drawable again on every call; the pre-26 branches use it as the large icon
     * instead of a downloaded image.
     */
    public final Bitmap loadLogoBitmap() {
        return BitmapFactory.decodeResource(this.getResources(),
                R.drawable.logo);
    }

    /**
     * Builds the tap action that opens activityClass. Callers pass the label as the "title" extra.
     */
    public PendingIntent createContentIntent(String title, String message, int id, Class activityClass) {

        // The extras hold the message, the id under "idd" and a fixed "Noti_add" of 1, which the
        // opened activity can read.
        android.content.Intent intent = new android.content.Intent(
                context, activityClass);
        // CLEAR_TOP reuses an existing instance of activityClass by finishing the activities above
        // it.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("idd", id);
        intent.putExtra("Noti_add", 1);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the manifest-declared parents of activityClass, so Back from the opened screen goes up
        // through them instead of leaving the app.
        stackBuilder.addParentStack(activityClass);
        stackBuilder.addNextIntent(intent);

        // The request code is the current time in milliseconds truncated to int. Calls made in
        // different milliseconds therefore get separate PendingIntents, instead of
        // FLAG_UPDATE_CURRENT overwriting the extras of an earlier notification's intent.
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same as createContentIntent, plus a "type" string extra; showImageNotification uses it to
     * pass the type through to the opened activity.
     */
    public PendingIntent createTypedContentIntent(String title, String message, String type, int id, Class activityClass) {

        android.content.Intent intent = new android.content.Intent(
                context, activityClass);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("idd", id);
        intent.putExtra("type", type);
        intent.putExtra("Noti_add", 1);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(activityClass);
        stackBuilder.addNextIntent(intent);

        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Posts a notification whose visible title is label, with title used only as the group key.
     * With style "bt", the heading is the fixed string and label becomes the expanded text;
     * otherwise the expanded view shows the image from imageUrl. A null style throws inside the
     * try, so nothing is posted.
     */
    public void showTitledNotification(int id, String title, String message, String imageUrl, String style, String label, Class activityClass) {
        try {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // API 26+ uses the framework builder on the "default" channel and downloads imageUrl
            // for the large icon. Older releases use NotificationCompat with the logo as the large
            // icon and maximum priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification notification = null;
                Notification.Builder builder = null;

                if (style.equals("bt")) {
                    // The "" + title group key turns a null title into the group "null" rather
                    // than throwing.
                    builder = new Notification.Builder(context, "default")
                            .setContentTitle("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930")
                            .setSound(defaultSoundUri)
                            .setContentText("")
                            .setContentIntent(createContentIntent(label, message, id, activityClass))
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(downloadBitmap(imageUrl))
                            .setGroup("" + title);
                    builder.setStyle(new Notification.BigTextStyle().setBigContentTitle("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930").setSummaryText("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930").bigText(label));


                } else {
                    // Both the large icon and createBigPictureStyle call downloadBitmap, so
                    // imageUrl is fetched twice here; nothing is cached between calls.
                    builder = new Notification.Builder(context, "default")
                            .setContentTitle(label)
                            .setSound(defaultSoundUri)
                            .setContentText("")
                            .setContentIntent(createContentIntent(label, message, id, activityClass))
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(downloadBitmap(imageUrl))
                            .setGroup("" + title);
                    builder.setStyle(createBigPictureStyle("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930", label, imageUrl));
                }

                // Auto-cancel removes the notification once the user taps it.
                builder.setAutoCancel(true);
                notification = builder.build();
                getNotificationManager().notify(id, notification);

            } else {

                Notification notification = null;
                if (style.equals("bt")) {

                    // NotificationCompat accepts a null channel id, and the pre-26 releases this
                    // branch runs on do not use one.
                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadLogoBitmap())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(createContentIntent(label, message, id, activityClass))
                            .setContentTitle("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930")
                            .setContentText("")
                            .setGroup("" + title)
                            .setStyle(createCompatBigTextStyle("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930", "2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930", label));
                    notification = compatBuilder.build();

                } else

                {

                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadLogoBitmap())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(createContentIntent(label, message, id, activityClass))
                            .setContentTitle(label)
                            .setContentText("")
                            .setGroup("" + title)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .setBigContentTitle("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930")
                                    .bigPicture(downloadBitmap(imageUrl)));
                    notification = compatBuilder.build();
                }
                getNotificationManager().notify(id, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showTitledNotification, but title is the visible heading. For a non-"bt" style, tapping
     * opens label as a URL rather than activityClass.
     */
    public void showNotification(int id, String title, String message, String imageUrl, String style, String label, Class activityClass) {
        try {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification notification = null;
                Notification.Builder builder = null;

                // For "bt", the expanded text is empty, so only title and the fixed summary
                // appear; tapping still opens activityClass through createContentIntent.
                if (style.equals("bt")) {
                    builder = new Notification.Builder(context, "default")
                            .setContentTitle(title)
                            .setSound(defaultSoundUri)
                            .setContentText("")
                            .setContentIntent(createContentIntent(label, message, id, activityClass))
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(downloadBitmap(imageUrl))
                            .setGroup("" + title);
                    builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title).setSummaryText("2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930").bigText(""));


                } else {
                    // Here label is parsed as a URI, and the tap starts an ACTION_VIEW for it in a
                    // new task instead of opening activityClass.
                    builder = new Notification.Builder(context, "default")
                            .setContentTitle(title)
                            .setSound(defaultSoundUri)
                            .setContentText("")
                            .setContentIntent(createViewPendingIntent(label))
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(downloadBitmap(imageUrl))
                            .setGroup("" + title);
                    builder.setStyle(createBigPictureStyle(title, "2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930", imageUrl));
                }

                builder.setAutoCancel(true);
                notification = builder.build();
                getNotificationManager().notify(id, notification);

            } else {

                Notification notification = null;
                // Pre-26 paths mirror the API 26+ ones, except that the large icon is always the
                // logo; only the big picture is downloaded.
                if (style.equals("bt")) {

                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadLogoBitmap())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(createContentIntent(label, message, id, activityClass))
                            .setContentTitle(title)
                            .setContentText("")
                            .setGroup("" + title)
                            .setStyle(createCompatBigTextStyle(title, "2020 \u0915\u0948\u0932\u0947\u0902\u0921\u0930", ""));
                    notification = compatBuilder.build();

                } else

                {

                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setLargeIcon(loadLogoBitmap())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(createViewPendingIntent(label))
                            .setContentTitle(title)
                            .setContentText("")
                            .setGroup("" + title)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .setBigContentTitle(title)
                                    .bigPicture(downloadBitmap(imageUrl)));
                    notification = compatBuilder.build();
                }
                getNotificationManager().notify(id, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the API 26+ branches, hence the annotation. The picture comes from
     * downloadBitmap, so a URL of five characters or fewer, or an IOException while loading, shows
     * the logo.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.BigPictureStyle createBigPictureStyle(String contentTitle,
                                                              String bigText, String url) {
        return new Notification.BigPictureStyle()

                .setBigContentTitle(contentTitle)
                .setSummaryText(bigText)
                .bigPicture(downloadBitmap(url));

    }

    /**
     * Compat counterpart of the framework big text style, used by the pre-26 "bt" branches, which
     * pass the fixed string as the summary.
     */
    public NotificationCompat.BigTextStyle createCompatBigTextStyle(String contentTitle,
                                                                   String summaryText, String bigText) {
        return new NotificationCompat.BigTextStyle()
                .setBigContentTitle(contentTitle)
                .setSummaryText(summaryText)
                .bigText(bigText);
    }

    /**
     * Posts a notification with custom layouts. The collapsed notification_shown_st view shows the
     * logo and label, and for any style other than "bt" an expanded notification_shown_bi view
     * adds the downloaded image in imgg. Tapping goes through createTypedContentIntent, so the
     * activity also receives type. The sound argument is read only on releases before API 26.
     */
    public void showImageNotification(int id, String title, String message, String imageUrl, String style, String label, String type, int sound, Class activityClass) {
        try {

            Notification notification = null;
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification.Builder builder = null;
                RemoteViews bigViews = null;
                // The collapsed view is built before the style branch because both branches use
                // it.
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                views.setImageViewResource(R.id.image, R.drawable.logo);
                views.setTextViewText(R.id.title, label);

                if (style.equals("bt")) {

                    builder = new Notification.Builder(context, "default")

                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup("" + title)
                            .setCustomContentView(views);

                } else {
                    bigViews = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    bigViews.setImageViewResource(R.id.image, R.drawable.logo);
                    bigViews.setTextViewText(R.id.title, label);

                    bigViews.setImageViewBitmap(R.id.imgg, downloadBitmap(imageUrl));
                    builder = new Notification.Builder(context, "default")
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setGroup("" + title)
                            .setColor(Color.parseColor("#6460AA"))
                            .setCustomContentView(views)
                            .setCustomBigContentView(bigViews);


                }
                // Priority, flags and the content intent are written to the built Notification
                // object, not the builder, so they must follow build().
                notification = builder.build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From API 26 this field is deprecated and the channel's importance governs
                    // how the notification is shown.
                    notification.priority |= Notification.PRIORITY_MAX;

                }

                // FLAG_AUTO_CANCEL clears the notification on tap, standing in for the builder's
                // setAutoCancel; FLAG_SHOW_LIGHTS asks for the notification light.
                notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createTypedContentIntent(label, message, type, id, activityClass);

            } else {

                // Below API 26 the same layouts are attached with setContent, and sound is set on
                // the built notification instead of through a channel.
                RemoteViews bigViews = null;
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                views.setImageViewResource(R.id.image, R.drawable.logo);
                views.setTextViewText(R.id.title, label);

                if (style.equals("bt")) {

                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup("" + title)
                            .setContent(views);
                    notification = compatBuilder.build();
                } else {
                    bigViews = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    bigViews.setImageViewResource(R.id.image, R.drawable.logo);
                    bigViews.setTextViewText(R.id.title, label);
                    bigViews.setImageViewBitmap(R.id.imgg, downloadBitmap(imageUrl));


                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)
                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setGroup("" + title)
                            .setColor(Color.parseColor("#6460AA"))
                            .setContent(views)
                            .setCustomBigContentView(bigViews);
                    notification = compatBuilder.build();
                }

                // A sound of 0 sets the DEFAULT_SOUND bit; any other value, for example 3, takes
                // the else branch and sets the default notification ringtone URI explicitly.
                if (sound == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = soundUri;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;

                }
                notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createTypedContentIntent(label, message, type, id, activityClass);
            }
            // Both version branches fall through to this single notify call under the caller's id.
            getNotificationManager().notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same layouts, flags and sound handling as showImageNotification. The tap action
     * comes from createContentIntent instead, so the opened activity gets no "type" extra.
     */
    public void showRemoteNotification(int id, String title, String message, String imageUrl, String style, String label, int sound, Class activityClass) {
        try {

            Notification notification = null;
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Stays null for "bt", where no expanded view is attached.
            RemoteViews bigViews = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification.Builder builder = null;
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                views.setImageViewResource(R.id.image, R.drawable.logo);
                views.setTextViewText(R.id.title, label);

                if (style.equals("bt")) {

                    builder = new Notification.Builder(context, "default")

                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup("" + title)
                            .setCustomContentView(views);

                } else {
                    bigViews = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    bigViews.setImageViewResource(R.id.image, R.drawable.logo);
                    bigViews.setTextViewText(R.id.title, label);
                    bigViews.setImageViewBitmap(R.id.imgg, downloadBitmap(imageUrl));


                    builder = new Notification.Builder(context, "default")



                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setGroup("" + title)
                            .setColor(Color.parseColor("#6460AA"))
                            .setCustomContentView(views)
                            .setCustomBigContentView(bigViews);


                }
                notification = builder.build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;

                }

                notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                // Built after build() and assigned directly, as in showImageNotification.
                notification.contentIntent = createContentIntent(label, message, id, activityClass);
            } else {
// pre-Oreo

                RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
                views.setImageViewResource(R.id.image, R.drawable.logo);
                views.setTextViewText(R.id.title, label);

                if (style.equals("bt")) {

                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)



                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setColor(Color.parseColor("#6460AA"))
                            .setGroup("" + title)
                            .setContent(views);
                    notification = compatBuilder.build();

                } else {

                    bigViews = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                    bigViews.setImageViewResource(R.id.image, R.drawable.logo);
                    bigViews.setTextViewText(R.id.title, label);
                    bigViews.setImageViewBitmap(R.id.imgg, downloadBitmap(imageUrl));


                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, (String) null)


                            .setSmallIcon(R.drawable.ic_stat_noti_icon)
                            .setGroup("" + title)
                            .setColor(Color.parseColor("#6460AA"))
                            .setContent(views)
                            .setCustomBigContentView(bigViews);
                    notification = compatBuilder.build();
                }

                if (sound == 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = soundUri;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    notification.priority |= Notification.PRIORITY_MAX;

                }

                notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                notification.contentIntent = createContentIntent(label, message, id, activityClass);

            }
            getNotificationManager().notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Filled lazily by getNotificationManager; on API 26+ the constructor fills it already when it
     * registers the channel.
     */
    public NotificationManager notificationManager;

    /**
     * Looks up the system service on first use and returns the cached instance afterwards.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Returns the logo unless url is longer than five characters and loads. For example, "" or
     * "none" keeps the logo, while a full http URL is fetched with URL.getContent on the calling
     * thread and decoded. An IOException, including a malformed URL, keeps the logo; a stream that
     * BitmapFactory cannot decode yields null. A null url throws, which the show methods catch.
     */
    public final Bitmap downloadBitmap(String url) {

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.logo);
        if (url.length() > 5) {

            try {
                URL location = new URL(url);
                InputStream input = (InputStream) location.getContent();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Wraps an ACTION_VIEW intent for url, so tapping opens whatever installed app handles that
     * URI.
     */
    public PendingIntent createViewPendingIntent(String url) {

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // The request code uses the same time-based truncation as createContentIntent, so separate
        // notifications usually get separate PendingIntents.
        int pendingIntentRequestCode = (int) System.currentTimeMillis();

        ArrayList<Intent> intents = new ArrayList<>();
        intents.add(notificationIntent);


        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[intents.size()]);

        // the first intent starts a fresh task on top of home
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // getActivities starts the intents as a task stack; with the single intent here, it starts
        // just the view activity, with no extra options.
        return PendingIntent.getActivities(
                context,
                pendingIntentRequestCode,
                intentArray,
                PendingIntent.FLAG_UPDATE_CURRENT,
                null);
    }
}
