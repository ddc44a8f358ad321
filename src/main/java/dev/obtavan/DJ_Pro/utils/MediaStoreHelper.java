package dev.obtavan.DJ_Pro.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import dev.obtavan.DJ_Pro.models.MyAlbum;
import dev.obtavan.DJ_Pro.models.MyArtist;
import dev.obtavan.DJ_Pro.models.MyGenres;
import dev.obtavan.DJ_Pro.models.MyTracks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the device's music from MediaStore.Audio: songs, albums, artists and genres in the tabs'
 * sort orders, and the songs of one album, artist or genre. A null cursor gives an empty list.
 */
public class MediaStoreHelper {

    private static final String IS_MUSIC = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public ArrayList<MyTracks> getSongList(Context context) {
        return getMusic(context, MediaStore.Audio.Media.TITLE + " ASC");
    }

    public ArrayList<MyTracks> getSongListSortByZA(Context context) {
        return getMusic(context, MediaStore.Audio.Media.TITLE + " DESC");
    }

    public ArrayList<MyTracks> getSongListSortByAlbum(Context context) {
        return getMusic(context, MediaStore.Audio.Media.ALBUM + " ASC");
    }

    public ArrayList<MyTracks> getSongListSortByArtist(Context context) {
        return getMusic(context, MediaStore.Audio.Media.ARTIST + " ASC");
    }

    public ArrayList<MyTracks> getSongListSortByDuration(Context context) {
        return getMusic(context, MediaStore.Audio.Media.DURATION + " ASC");
    }

    public ArrayList<MyTracks> getSongListSortByYear(Context context) {
        return getMusic(context, MediaStore.Audio.Media.YEAR + " ASC");
    }

    public ArrayList<MyTracks> getSongListSortByFile(Context context) {
        return getMusic(context, MediaStore.Audio.Media.DATA + " ASC");
    }

    public ArrayList<MyTracks> getSongListSortByDate(Context context) {
        return getMusic(context, MediaStore.Audio.Media.DATE_ADDED + " ASC");
    }

    public ArrayList<MyTracks> getSongListOfAlbum(Context context, long albumId) {
        return getSongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                IS_MUSIC + " AND " + MediaStore.Audio.Media.ALBUM_ID + "=?",
                new String[]{String.valueOf(albumId)}, MediaStore.Audio.Media.TITLE + " ASC");
    }

    public ArrayList<MyTracks> getSongListOfArtist(Context context, long artistId) {
        return getSongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                IS_MUSIC + " AND " + MediaStore.Audio.Media.ARTIST_ID + "=?",
                new String[]{String.valueOf(artistId)}, MediaStore.Audio.Media.TITLE + " ASC");
    }

    public ArrayList<MyTracks> getSongListOfGenre(Context context, long genreId) {
        return getSongs(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                IS_MUSIC, null, MediaStore.Audio.Media.TITLE + " ASC");
    }

    /** Every piece of music in the library, in the given order. */
    private ArrayList<MyTracks> getMusic(Context context, String sortOrder) {
        return getSongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, IS_MUSIC, null, sortOrder);
    }

    /**
     * The songs of one query, each with its album's art as cover art.
     */
    private ArrayList<MyTracks> getSongs(Context context, Uri uri, String selection,
                                         String[] selectionArgs, String sortOrder) {
        final HashMap<Long, String> albumArt = new HashMap<>();
        for (MyAlbum album : getAlbums(context, null)) {
            albumArt.put(album.getId(), album.getAlbumImg());
        }
        return query(context, uri, new String[]{
                        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID},
                selection, selectionArgs, sortOrder, cursor -> {
                    MyTracks track = new MyTracks();
                    track.setId(cursor.getLong(0));
                    track.setTitle(cursor.getString(1));
                    track.setPathSong(cursor.getString(2));
                    track.setTime(cursor.getLong(3));
                    track.setArtist(cursor.getString(4));
                    track.setAlbum(cursor.getString(5));
                    track.setCoverArt(albumArt.get(cursor.getLong(6)));
                    return track;
                });
    }

    /** Reads one model from the cursor's current row. */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    /** One model per row of the query; a null cursor gives an empty list. */
    private <T> ArrayList<T> query(Context context, Uri uri, String[] projection, String selection,
                                   String[] selectionArgs, String sortOrder, RowReader<T> reader) {
        ArrayList<T> rows = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
            cursor.close();
        }
        return rows;
    }

    public ArrayList<MyAlbum> getAlbumsList(Context context) {
        return getAlbums(context, MediaStore.Audio.Albums.ALBUM + " ASC");
    }

    public ArrayList<MyAlbum> getAlbumsListSortByZA(Context context) {
        return getAlbums(context, MediaStore.Audio.Albums.ALBUM + " DESC");
    }

    public ArrayList<MyAlbum> getAlbumsListSortByArtist(Context context) {
        return getAlbums(context, MediaStore.Audio.Albums.ARTIST + " ASC");
    }

    public ArrayList<MyAlbum> getAlbumsListSortByYear(Context context) {
        return getAlbums(context, MediaStore.Audio.Albums.FIRST_YEAR + " ASC");
    }

    public ArrayList<MyAlbum> getAlbumsListSortByNumberSong(Context context) {
        return getAlbums(context, MediaStore.Audio.Albums.NUMBER_OF_SONGS + " ASC");
    }

    private ArrayList<MyAlbum> getAlbums(Context context, String sortOrder) {
        return query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.ALBUM_ART},
                null, null, sortOrder,
                cursor -> new MyAlbum(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
    }

    public ArrayList<MyArtist> getArtistList(Context context) {
        return getArtists(context, MediaStore.Audio.Artists.ARTIST + " ASC");
    }

    public ArrayList<MyArtist> getArtistListSortByZA(Context context) {
        return getArtists(context, MediaStore.Audio.Artists.ARTIST + " DESC");
    }

    public ArrayList<MyArtist> getArtistListSortByNumberAlbum(Context context) {
        return getArtists(context, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS + " ASC");
    }

    public ArrayList<MyArtist> getArtistListSortByNumberSong(Context context) {
        return getArtists(context, MediaStore.Audio.Artists.NUMBER_OF_TRACKS + " ASC");
    }

    private ArrayList<MyArtist> getArtists(Context context, String sortOrder) {
        return query(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST},
                null, null, sortOrder, cursor -> new MyArtist(cursor.getLong(0), cursor.getString(1)));
    }

    public ArrayList<MyGenres> getGenresList(Context context) {
        return query(context, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, MediaStore.Audio.Genres.NAME + " ASC",
                cursor -> new MyGenres(cursor.getLong(0), cursor.getString(1)));
    }
}
