package dev.obtavan.DJ_Pro.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.services.MediaPlayerService;
import dev.obtavan.DJ_Pro.soundtouch.SoundStreamAudioPlayer;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.DBHelper;

import java.util.ArrayList;

/**
 * The launcher and DJ screen: two decks, each loaded from StoreMusicActivity. Deck one plays
 * through MediaPlayerService, whose broadcasts keep it up to date while this screen lives. The
 * statics are what the service reads when it starts.
 */
public class DjSoundActivity extends Activity {

    public static DBHelper dbHelper;
    public static ArrayList<MyTracks> tracksQueue;
    public static SoundStreamAudioPlayer player;
    public static float rate = 1, tempoNumber = 1, pitchSemi = 0;

    private TextView deckOneTitle, deckOneArtist, deckOneState, deckTwoTitle, deckTwoArtist;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_sound);
        dbHelper = new DBHelper();
        dbHelper.doCreateDB(this);
        dbHelper.doCreateTableTracks();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    ConstantHelper.REQUEST_CODE_START);
        }
        getSharedPreferences("dj_world", MODE_PRIVATE).edit().putBoolean("isAlive", true).commit();

        deckOneTitle = findViewById(R.id.txtDeckOneTitle);
        deckOneArtist = findViewById(R.id.txtDeckOneArtist);
        deckOneState = findViewById(R.id.txtDeckOneState);
        deckTwoTitle = findViewById(R.id.txtDeckTwoTitle);
        deckTwoArtist = findViewById(R.id.txtDeckTwoArtist);
        findViewById(R.id.btnLoadOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(1, ConstantHelper.REQUEST_CODE_DJ_ONE);
            }
        });
        findViewById(R.id.btnLoadTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(2, ConstantHelper.REQUEST_CODE_DJ_TWO);
            }
        });

        broadcastReceiver = new ServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantHelper.NEXT_SONG);
        filter.addAction(ConstantHelper.PAUSE_SONG);
        filter.addAction(ConstantHelper.RESUME_SONG);
        filter.addAction(ConstantHelper.ACTION_CLOSE_NOTI);
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        getSharedPreferences("dj_world", MODE_PRIVATE).edit().putBoolean("isAlive", false).commit();
    }

    private void load(int type, int requestCode) {
        Intent intent = new Intent(this, StoreMusicActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == ConstantHelper.RESULT_CODE_DJ_ONE) {
            deckOneTitle.setText(data.getStringExtra("tracks"));
            deckOneArtist.setText(data.getStringExtra("artist"));
            deckOneState.setText(R.string.playing);
            Intent play = new Intent(this, MediaPlayerService.class);
            play.setAction(ConstantHelper.ACTION_PLAY_ONE);
            play.putExtra("pos", queuePosition(data.getLongExtra("id", -1)));
            startService(play);
        } else if (resultCode == ConstantHelper.RESULT_CODE_DJ_TWO) {
            deckTwoTitle.setText(data.getStringExtra("tracks"));
            deckTwoArtist.setText(data.getStringExtra("artist"));
        }
    }

    /** The track's place among the queue's rows, in the id_tracks order the service reads. */
    private int queuePosition(long id) {
        Cursor cursor = dbHelper.queryTracksAll();
        int pos = 0;
        while (cursor.moveToNext() && cursor.getLong(1) != id) {
            pos++;
        }
        cursor.close();
        return pos;
    }

    /** Keeps deck one in step with the service's broadcasts. */
    private class ServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConstantHelper.NEXT_SONG.equals(action)) {
                Cursor cursor = dbHelper.queryTracksAll();
                if (cursor.moveToPosition(intent.getIntExtra("pos", 0))) {
                    deckOneTitle.setText(cursor.getString(2));
                    deckOneArtist.setText(cursor.getString(5));
                    deckOneState.setText(R.string.playing);
                }
                cursor.close();
            } else if (ConstantHelper.PAUSE_SONG.equals(action)) {
                deckOneState.setText(R.string.paused);
            } else if (ConstantHelper.RESUME_SONG.equals(action)) {
                deckOneState.setText(R.string.playing);
            } else if (ConstantHelper.ACTION_CLOSE_NOTI.equals(action)) {
                deckOneState.setText(R.string.stopped);
            }
        }
    }
}
