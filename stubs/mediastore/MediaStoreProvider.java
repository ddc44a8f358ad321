/*
 * Stand-in for the device's media store, which Robolectric lacks: a ContentProvider for the
 * authority "media" over an in-memory SQLite database. Audio rows go in through insert on
 * MediaStore.Audio.Media's content uri; each distinct album, artist and genre gets an id, and the
 * album, artist, genre and genre member tables are derived from the audio rows by SQL. Queries
 * pass their projection, selection, arguments and sort order through to SQLite.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {

    private static final int MEDIA = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, MEMBERS = 5;
    private static final String[] TABLES = {null, "audio", "albums", "artists", "genres", "members"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", MEDIA);
        MATCHER.addURI("media", "*/audio/albums", ALBUMS);
        MATCHER.addURI("media", "*/audio/artists", ARTISTS);
        MATCHER.addURI("media", "*/audio/genres", GENRES);
        MATCHER.addURI("media", "*/audio/genres/#/members", MEMBERS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives only in memory, so its rows last only as long as this provider,
        // unlike the device's media store, which keeps them on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE album_ids (_id INTEGER PRIMARY KEY, album TEXT UNIQUE)");
        db.execSQL("CREATE TABLE artist_ids (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE)");
        db.execSQL("CREATE TABLE genre_ids (_id INTEGER PRIMARY KEY, genre TEXT UNIQUE)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " genre TEXT, year INTEGER, duration INTEGER, _data TEXT, date_added INTEGER,"
                + " album_art TEXT, is_music INTEGER DEFAULT 1, album_id INTEGER, artist_id INTEGER,"
                + " genre_id INTEGER)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, MAX(album_art) AS album_art,"
                + " MIN(artist) AS artist, MIN(year) AS minyear, COUNT(*) AS numsongs"
                + " FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio"
                + " WHERE genre_id IS NOT NULL GROUP BY genre_id");
        db.execSQL("CREATE VIEW members AS SELECT *, _id AS audio_id FROM audio");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != MEDIA) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put("album_id", idOf("album_ids", "album", values.getAsString("album")));
        row.put("artist_id", idOf("artist_ids", "artist", values.getAsString("artist")));
        row.put("genre_id", idOf("genre_ids", "genre", values.getAsString("genre")));
        return ContentUris.withAppendedId(uri, db.insertOrThrow("audio", null, row));
    }

    /** The id of a name in one of the id tables, given on its first sight; null for no name. */
    private Long idOf(String table, String column, String name) {
        if (name == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(column, name);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        try (Cursor cursor = db.query(table, new String[]{"_id"}, column + "=?",
                new String[]{name}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        if (match == MEMBERS) {
            String genre = uri.getPathSegments().get(3);
            selection = "genre_id=?" + (selection == null ? "" : " AND (" + selection + ")");
            selectionArgs = selectionArgs == null ? new String[]{genre} : concat(genre, selectionArgs);
        }
        return db.query(TABLES[match], projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static String[] concat(String first, String[] rest) {
        String[] all = new String[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, where the device's media store reports a MIME type for the
        // uris it serves.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows, where the device's media store removes the
        // matching rows and returns their count.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows, where the device's media store updates the
        // matching rows and returns their count.
        return 0;
    }
}
