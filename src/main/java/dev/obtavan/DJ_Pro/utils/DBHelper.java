/*
 * Manages one private SQLite file that holds a Tracks table. doCreateDB must succeed first, with a
 * non-null Context, because every other method uses the database field it sets.
 * doCreateTableTracks must run before any insert, delete or query touches the table.
 */
package dev.obtavan.DJ_Pro.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {

    /**
     * Stays null if doCreateDB gets a null Context.
     */
    private SQLiteDatabase database=null;
    private static final String DATABASE_NAME = "TracksQueue.db";
    private static final String TABLE_NAME = "Tracks";

    public void doCreateDB(Context activity) {
        if (activity != null) {
            database = activity.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
    }

    // All sql fuctions
    public void doCreateTableTracks() {
        // IF NOT EXISTS makes repeated calls harmless. _id is the row key, while id_tracks has no
        // unique rule, so one track can be stored twice.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_tracks LONG, "
                + "name TEXT, "
                + "path TEXT, "
                + "duration LONG, "
                + "artist TEXT, "
                + "album TEXT, "
                + "art TEXT);");

    }

    public long doInsertTracks(long id_tracks, String name, String path, long duration, String artist, String album, String art) {
        ContentValues cv = new ContentValues();

        cv.put("id_tracks", id_tracks);
        cv.put("name", name);
        cv.put("path", path);
        cv.put("duration", duration);
        cv.put("artist", artist);
        cv.put("album", album);
        cv.put("art", art);

        // Returns the new _id, or -1 if the insert fails.
        return database.insert(TABLE_NAME, null, cv);
    }



    /**
     * Returns the number of rows removed; the "1" clause is what makes delete count them.
     */
    public long doDeleteAllTracks() {
        return database.delete(TABLE_NAME, "1", null);
    }

    public long doDeleteTracks(String id_tracks) {
        // Removes every row with this id_tracks, duplicates included, and returns how many were
        // removed.
        return database.delete(TABLE_NAME, "id_tracks=?", new String[]{id_tracks});
    }

    public Cursor queryTracksAll() {
        // Rows come back in ascending id_tracks order, not in insertion order. The caller owns the
        // Cursor and must close it.
        return database.query(TABLE_NAME, null, null, null, null, null, "id_tracks");
    }

    public Cursor queryTracksId(String id) {
        return database.query(TABLE_NAME, null, "id_tracks=?", new String[]{id}, null, null, "id_tracks");
    }

 }
