package dev.obtavan.DJ_Pro.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.DjSoundActivity;
import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;

/**
 * Builds the playback notification on two RemoteViews, an expanded and a collapsed one. The
 * service sets the play/pause icon on both before each showNotification.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "dj_player";

    public RemoteViews bigViews;
    public RemoteViews remoteViews1;
    public int mNotificationId = 1;
    private Context context;

    public NotificationUtil(Context context) {
        this.context = context;
        bigViews = new RemoteViews(context.getPackageName(), R.layout.notification_big);
        remoteViews1 = new RemoteViews(context.getPackageName(), R.layout.notification_small);
    }

    public Notification showNotification(MyTracks track, int pos) {
        Intent pause = new Intent(context, MediaPlayerService.class)
                .setAction(ConstantHelper.ACTION_PAUSE_ONE).putExtra("pause", 1);
        Intent next = new Intent(context, MediaPlayerService.class)
                .setAction(ConstantHelper.ACTION_NEXT_NOTI).putExtra("pos", pos);
        Intent close = new Intent(context, MediaPlayerService.class)
                .setAction(ConstantHelper.ACTION_CLOSE_NOTI);
        Bitmap art = track.getCoverArt() == null ? null : BitmapFactory.decodeFile(track.getCoverArt());
        for (RemoteViews views : new RemoteViews[]{bigViews, remoteViews1}) {
            views.setTextViewText(R.id.txtNotiTitle, track.getTitle());
            views.setTextViewText(R.id.txtNotiArtist, track.getArtist());
            if (art != null) {
                views.setImageViewBitmap(R.id.imgNotiArt, art);
            }
            views.setOnClickPendingIntent(R.id.btnNotiPlay, PendingIntent.getService(context, 1, pause,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.btnNotiNext, PendingIntent.getService(context, 2, next,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.btnNotiClose, PendingIntent.getService(context, 3, close,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContent(remoteViews1)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, DjSoundActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .build();
        notification.bigContentView = bigViews;
        return notification;
    }
}
