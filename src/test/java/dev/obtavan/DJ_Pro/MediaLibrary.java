/*
 * Registers the media-store content provider under the "media" authority and inserts audio rows
 * into it through the app's content resolver. This lets code that queries MediaStore read a
 * prepared library, so register must run before addSong.
 */
package dev.obtavan.DJ_Pro;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import mediastore.MediaStoreProvider;

/**
 * Registers the media store stand-in and fills it, for the tests and the start.
 */
public final class MediaLibrary {

    private MediaLibrary() {
    }

    /**
     * Returns the provider so each test can shut it down in its tear-down.
     */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static void addSong(Context context, String title, String artist, String album,
                               String genre, int year, long duration, String path, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.GENRE, genre);
        values.put(MediaStore.Audio.Media.YEAR, year);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        // The art path is built from the album name, so "Moon" gives "art/Moon.png"; tests expect
        // this exact string back as the track's or album's cover art.
        values.put(MediaStore.Audio.Albums.ALBUM_ART, "art/" + album + ".png");
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }
}
