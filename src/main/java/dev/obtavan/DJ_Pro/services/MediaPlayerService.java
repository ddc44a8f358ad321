/*
 * Plays a queue of tracks from an Android service that is driven by intent actions. On each start
 * command the service reloads the queue from the tracks table, reads the action string and calls
 * playSong, pausePlay, continuePlay or stopPlay on the static player. In onCreate the queue, the
 * player and the rate, tempo and pitch start from DjSoundActivity's static fields, so the service
 * and that activity share state. Each playback change redraws the notification's play/pause button
 * and reposts it as the foreground notification. Several actions broadcast the result back with
 * the index in "pos", and the "isNoti" preference records whether the notification should be up.
 */
package dev.obtavan.DJ_Pro.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.DjSoundActivity;
import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.soundtouch.SoundStreamAudioPlayer;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.DBHelper;

import java.io.IOException;
import java.util.ArrayList;

public class MediaPlayerService extends Service {
    /**
     * Static player shared with DjSoundActivity. playSong replaces it with a new instance for each
     * track it starts.
     */
    public static SoundStreamAudioPlayer mMediaPlayerOne;
    private NotificationUtil notificationUtil;
    private NotificationManager mNotifyMgr;
    /**
     * Index into tracksOne of the current track, set from the "pos" extra of play and next
     * actions.
     */
    public static int posOne = 0;
    /**
     * getQueueTracks swaps in a new list, so a reference kept from earlier still holds the old
     * contents.
     */
    public static ArrayList<MyTracks> tracksOne;
    public static boolean isPlaying = false;
    /**
     * Counter for pause actions: the "pause" extra is added to it, and its value picks pause or
     * resume (see onStartCommand).
     */
    private int play = 0;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DBHelper dbHelper;
    /**
     * Copied from the activity only in onCreate, then passed to every player that playSong builds.
     * Each defaults to 1.
     */
    private float rate = 1, pitch = 1, tempo = 1;


    @Override
    public void onCreate() {
        super.onCreate();
        notificationUtil = new NotificationUtil(getBaseContext());
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        sharedPreferences = getSharedPreferences("dj_world", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Reuses the activity's DBHelper when there is one, otherwise makes its own.
        dbHelper = DjSoundActivity.dbHelper;
        if (DjSoundActivity.dbHelper == null) {
            dbHelper = new DBHelper();
        }
        // The database and the tracks table must exist before getQueueTracks queries them.
        dbHelper.doCreateDB(getApplicationContext());
        dbHelper.doCreateTableTracks();
        // The queue first comes from the table; if the activity has a queue, its contents replace
        // the table rows in the new list.
        getQueueTracks();
        if (DjSoundActivity.tracksQueue != null) {
            tracksOne.clear();
            tracksOne.addAll(DjSoundActivity.tracksQueue);
        }

        // Keeps the activity's player so that pause and resume act on the sound it started.
        // Otherwise the static field keeps its current value.
        if (DjSoundActivity.player != null)
            mMediaPlayerOne = DjSoundActivity.player;
        rate = DjSoundActivity.rate;
        tempo = DjSoundActivity.tempoNumber;
        pitch = DjSoundActivity.pitchSemi;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An exception from any branch lands in the catch below, which clears "isNoti".
        try {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    Log.d("ACTION", action);
                    // "isAlive" decides whether results are broadcast back, and whether a pause
                    // action pauses or shuts the service down.
                    boolean isAlive = sharedPreferences.getBoolean("isAlive", false);
                    // Reloaded before every action, so "pos" indexes the table's current rows.
                    getQueueTracks();
                    if (action.equals("dev.obtavan.DJ_Pro.ACTION_PLAY_ONE")) {
                        editor.putBoolean("isNoti", true);
                        editor.commit();
                        posOne = intent.getIntExtra("pos", 0);
                        Log.d("POSITION_Service", posOne + "");
                        // Plays only when the queue is non-empty and pos is below its size.
                        if (tracksOne != null && tracksOne.size() > 0 && posOne < tracksOne.size()) {
                            playSong(tracksOne.get(posOne).getPathSong(), mMediaPlayerOne, tracksOne, posOne);
                        }
                    } else if (action.equals("dev.obtavan.DJ_Pro.ACTION_PAUSE_ONE")) {
                        editor.putBoolean("isNoti", true);
                        editor.commit();
                        Log.e("LIVE", isAlive + "");
                        if (isAlive) {
                            // Counter trace: from 0 with a "pause" extra of 1 it becomes 1, so a
                            // playing track pauses and PAUSE_SONG goes out. The next extra of 1
                            // makes it 2, so a paused track resumes, RESUME_SONG goes out and it
                            // resets to 0. If it is already 2 or more it drops to 1 instead of
                            // adding.
                            if (play < 2) {
                                play += intent.getIntExtra("pause", 0);
                            } else {
                                play = 1;
                            }
                            Log.d("PLAY", play + "");
                            // With a total of 0, for example a missing extra on the first call,
                            // the track pauses and nothing is broadcast.
                            if (play == 0) {
                                pausePlay(mMediaPlayerOne, tracksOne, posOne);
                            } else if (play == 0 && mMediaPlayerOne.getStatePlayer() == ConstantHelper.PAUSED) {

                                continuePlay(mMediaPlayerOne, tracksOne, posOne);

                            } else if (play == 1 && mMediaPlayerOne.getStatePlayer() == ConstantHelper.PLAYING) {

                                pausePlay(mMediaPlayerOne, tracksOne, posOne);
                                Intent intent1 = new Intent("dev.obtavan.DJ_Pro.PAUSE_SONG");
                                intent1.putExtra("pos", posOne);
                                sendBroadcast(intent1);
                            } else if (play == 1 && mMediaPlayerOne.getStatePlayer() == ConstantHelper.PAUSED) {

                                continuePlay(mMediaPlayerOne, tracksOne, posOne);
                                Intent intent1 = new Intent("dev.obtavan.DJ_Pro.RESUME_SONG");
                                intent1.putExtra("pos", posOne);
                                sendBroadcast(intent1);
                            } else if (play == 2 && mMediaPlayerOne.getStatePlayer() == ConstantHelper.PAUSED) {
                                play = 0;
                                continuePlay(mMediaPlayerOne, tracksOne, posOne);
                                Intent intent1 = new Intent("dev.obtavan.DJ_Pro.RESUME_SONG");
                                intent1.putExtra("pos", posOne);
                                sendBroadcast(intent1);
                            } else if (play == 2 && mMediaPlayerOne.getStatePlayer() == ConstantHelper.PLAYING) {
                                play = 0;
                                pausePlay(mMediaPlayerOne, tracksOne, posOne);
                                //Send action to Activity
                                Intent intentService = new Intent();
                                intentService.setAction("dev.obtavan.DJ_Pro.PAUSE_SONG");
                                intentService.putExtra("pos", posOne);
                                sendBroadcast(intentService);
                            }
                        } else {
                            // Without "isAlive" this ends the session: the flag is cleared, the
                            // service leaves the foreground and stops, and PAUSE_SONG is still
                            // broadcast.
                            editor.putBoolean("isNoti", false);
                            editor.commit();
                            stopForeground(true);
                            stopSelf();
                            Intent intent1 = new Intent("dev.obtavan.DJ_Pro.PAUSE_SONG");
                            intent1.putExtra("pos", posOne);
                            sendBroadcast(intent1);
                        }
                    } else if (action.equals("dev.obtavan.DJ_Pro.ACTION_RESUME_ONE")) {
                        editor.putBoolean("isNoti", true);
                        editor.commit();
                        // Uses the current posOne against the reloaded queue. An index out of
                        // range throws into the catch, which clears "isNoti".
                        continuePlay(mMediaPlayerOne, tracksOne, posOne);
                    } else if (action.equals("dev.obtavan.DJ_Pro.ACTION_NEXT_ONE")) {
                        editor.putBoolean("isNoti", true);
                        editor.commit();
                        // Here "pos" already names the track to play and is not advanced.
                        posOne = intent.getIntExtra("pos", 0);
                        isPlaying = false;
                        Log.e("POSITION", "NEXT_SONG_RECEIVER: " + posOne);
                        if (tracksOne != null && posOne < tracksOne.size()) {
                            nextPlay(tracksOne.get(posOne).getPathSong(), mMediaPlayerOne, tracksOne, posOne);
                        }
                    } else if (action.equals("dev.obtavan.DJ_Pro.ACTION_NEXT_NOTI")) {
                        editor.putBoolean("isNoti", true);
                        editor.commit();
                        isPlaying = false;
                        // The running player is stopped before the index moves, so two tracks do
                        // not overlap.
                        if (mMediaPlayerOne != null) {
                            mMediaPlayerOne.pause();
                            mMediaPlayerOne.stop();
                        }
                        // Without an extra, the current index is kept and then advanced.
                        posOne = intent.getIntExtra("pos", posOne);
                        if (tracksOne != null && posOne < tracksOne.size()) {
                            // Advances only when not on the last track. With 5 tracks, index 2
                            // becomes 3, but index 4 stays 4 and that track restarts.
                            if (posOne < tracksOne.size() - 1) posOne++;
                            nextPlay(tracksOne.get(posOne).getPathSong(), mMediaPlayerOne, tracksOne, posOne);
                            if (isAlive) {
                                Intent intent1 = new Intent("dev.obtavan.DJ_Pro.NEXT_SONG");
                                intent1.putExtra("pos", posOne);
                                sendBroadcast(intent1);
                            }
                        }
                    } else if (action.equals("dev.obtavan.DJ_Pro.ACTION_STOP_ONE")) {
                        editor.putBoolean("isNoti", false);
                        editor.commit();
                        stopPlay(mMediaPlayerOne);
                        stopForeground(true);
                        stopSelf();
                    } else if (action.equals("dev.obtavan.DJ_Pro.ACTION_CLOSE_NOTI")) {
                        editor.putBoolean("isNoti", false);
                        editor.commit();
                        if (isAlive) {
                            // Passes the close on to the activity under the same action string.
                            Intent intent1 = new Intent("dev.obtavan.DJ_Pro.ACTION_CLOSE_NOTI");
                            sendBroadcast(intent1);
                        }
                        if (mMediaPlayerOne != null) {
                            mMediaPlayerOne.pause();
                            mMediaPlayerOne.stop();
                        }
                        stopForeground(true);
                        stopSelf();
                    }
                }
            }
        } catch (Exception e) {
            editor.putBoolean("isNoti", false);
            editor.commit();
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until a new
        // intent arrives.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so clients reach the service only through start intents.
        return null;
    }

    /**
     * Replaces tracksOne with a new list built from every row of the tracks table. Columns 1 to 5
     * map to id, title, path, time and artist, and column 7 to the cover art (6 is the album). A
     * null cursor leaves the queue empty, and references to the old list keep its contents.
     */
    private void getQueueTracks() {
        Cursor cursor = dbHelper.queryTracksAll();
        tracksOne = new ArrayList<>();
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // adds nothing.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MyTracks myTracks = new MyTracks();
                myTracks.setId(cursor.getLong(1));
                myTracks.setTitle(cursor.getString(2));
                myTracks.setPathSong(cursor.getString(3));
                myTracks.setTime(cursor.getLong(4));
                myTracks.setArtist(cursor.getString(5));
                myTracks.setCoverArt(cursor.getString(7));
                // The log also prints column 6, which is not stored in the track.
                Log.d("DATABASE", cursor.getLong(1) + " - " + cursor.getString(2) + " - " + cursor.getString(3) + " - " + cursor.getLong(4) + " - " + cursor.getString(5) + " - " + cursor.getString(6));
                tracksOne.add(myTracks);
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    /**
     * Any exception from playSong is printed here instead of reaching onStartCommand's catch, so
     * "isNoti" stays true after a failed skip.
     */
    public void nextPlay(final String path, final SoundStreamAudioPlayer mMediaPlayer,
                         ArrayList<MyTracks> tracks, int pos) {
        try {
            Log.e("POSITION", "NEXT_SERVICE");
            playSong(path, mMediaPlayer, tracks, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the given player and, when it is the static player, builds a new one for path and
     * keeps it there. It then runs the player on its own thread and shows a foreground notification
     * for tracks[pos], which must exist. A file that cannot be opened plays nothing.
     */
    public void playSong(String path, SoundStreamAudioPlayer mMediaPlayer, ArrayList<MyTracks> tracks, int pos) {
        if (mMediaPlayer != null) {
            // The old player is stopped first, whether or not a new one replaces it.
            mMediaPlayer.stop();
        }
        try {
                // A new player is built only when the argument is the static one; both being null
                // also counts as equal. Any other player is restarted as it is.
                if (mMediaPlayer == mMediaPlayerOne) {
                    Log.e("POSITION", "PLAY_SERVICE");
                    // Tempo and pitch go to the constructor; rate is set afterwards. All three
                    // come from the values copied in onCreate.
                    mMediaPlayer = new SoundStreamAudioPlayer(0, path,tempo,pitch);
                    mMediaPlayer.setRate(rate);
                    mMediaPlayerOne = mMediaPlayer;
                }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The player runs as a Runnable on its own new thread, and start is then called on the
        // same object.
        new Thread(mMediaPlayer).start();
        mMediaPlayer.start();
        Log.d("PATH", path + " -  pos: " + pos);

        // Both the expanded and the compact layout show the pause icon while a track plays.
        notificationUtil.bigViews.setImageViewResource(R.id.btnNotiPlay,
                R.drawable.btn_noti_pause);
        notificationUtil.remoteViews1.setImageViewResource(R.id.btnNotiPlay,
                R.drawable.btn_noti_pause);

        // The same id is used for notify and startForeground, so one notification is updated and
        // the service stays in the foreground. showNotification is called once for each.
        mNotifyMgr.notify(notificationUtil.mNotificationId, notificationUtil.showNotification(
                tracks.get(pos), pos));
        startForeground(notificationUtil.mNotificationId, notificationUtil.showNotification(
                tracks.get(pos), pos));
    }

    /**
     * Pauses if a player exists and switches both layouts to the play icon; tracks.get(pos) must
     * be a valid index.
     */
    private void pausePlay(SoundStreamAudioPlayer mMediaPlayer, ArrayList<MyTracks> tracks, int pos) {
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
        notificationUtil.bigViews.setImageViewResource(R.id.btnNotiPlay,
                R.drawable.btn_noti_play);
        notificationUtil.remoteViews1.setImageViewResource(R.id.btnNotiPlay,
                R.drawable.btn_noti_play);

        mNotifyMgr.notify(notificationUtil.mNotificationId, notificationUtil.showNotification(
                tracks.get(pos), pos));
        startForeground(notificationUtil.mNotificationId, notificationUtil.showNotification(
                tracks.get(pos), pos));

    }

    /**
     * Mirrors pausePlay: restarts the player if there is one and shows the pause icon again.
     */
    private void continuePlay(SoundStreamAudioPlayer mMediaPlayer, ArrayList<MyTracks> tracks, int pos) {
        if (mMediaPlayer != null)
            mMediaPlayer.start();
        notificationUtil.bigViews.setImageViewResource(R.id.btnNotiPlay,
                R.drawable.btn_noti_pause);
        notificationUtil.remoteViews1.setImageViewResource(R.id.btnNotiPlay,
                R.drawable.btn_noti_pause);

        mNotifyMgr.notify(notificationUtil.mNotificationId, notificationUtil.showNotification(
                tracks.get(pos), pos));
        startForeground(notificationUtil.mNotificationId, notificationUtil.showNotification(
                tracks.get(pos), pos));

    }

    /**
     * Pauses and then stops, in the same order as the notification actions. The notification is
     * left as it is, and callers remove it with stopForeground.
     */
    private void stopPlay(SoundStreamAudioPlayer mMediaPlayer) {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
        }
    }


}
