/*
 * Tests MediaStoreHelper's song, album, artist and genre queries against a freshly registered
 * provider per test. The data is built so that each sort key gives its own order, so a sort on the
 * wrong column fails. The detail queries are checked to return only songs of the given album,
 * artist or genre id.
 */
package dev.obtavan.DJ_Pro.utils;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dev.obtavan.DJ_Pro.MediaLibrary;
import dev.obtavan.DJ_Pro.models.MyAlbum;
import dev.obtavan.DJ_Pro.models.MyArtist;
import dev.obtavan.DJ_Pro.models.MyGenres;
import dev.obtavan.DJ_Pro.models.MyTracks;
import mediastore.MediaStoreProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreHelperTest {

    private final MediaStoreHelper helper = new MediaStoreHelper();
    private Context context;
    private MediaStoreProvider provider;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        provider = MediaLibrary.register();
    }

    @After
    public void tearDown() {
        provider.shutdown();
    }

    /** Four songs whose every sort key gives another order. */
    private void addSongsWithDistinctKeys() {
        // Ascending orders: by artist Charlie, Alpha, Delta, Bravo; by duration Delta, Bravo,
        // Alpha, Charlie; by year Bravo, Charlie, Delta, Alpha; by path Alpha, Charlie, Delta,
        // Bravo; by date added Charlie, Bravo, Delta, Alpha.
        MediaLibrary.addSong(context, "Alpha", "Bob", "Moon", "Rock", 2005, 300, "m/a.mp3", 40);
        MediaLibrary.addSong(context, "Bravo", "Dan", "Earth", "Jazz", 1990, 200, "m/d.mp3", 20);
        MediaLibrary.addSong(context, "Charlie", "Ann", "Sun", "Rock", 1995, 400, "m/b.mp3", 10);
        MediaLibrary.addSong(context, "Delta", "Cat", "River", "Jazz", 2000, 100, "m/c.mp3", 30);
    }

    private static List<String> titles(ArrayList<MyTracks> tracks) {
        List<String> titles = new ArrayList<>();
        for (MyTracks track : tracks) {
            titles.add(track.getTitle());
        }
        return titles;
    }

    @Test
    public void songSortsFollowTheirColumn() {
        addSongsWithDistinctKeys();
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), titles(helper.getSongList(context)));
        assertEquals(Arrays.asList("Delta", "Charlie", "Bravo", "Alpha"), titles(helper.getSongListSortByZA(context)));
        // By album name: Earth (Bravo), Moon (Alpha), River (Delta), Sun (Charlie).
        assertEquals(Arrays.asList("Bravo", "Alpha", "Delta", "Charlie"), titles(helper.getSongListSortByAlbum(context)));
        assertEquals(Arrays.asList("Charlie", "Alpha", "Delta", "Bravo"), titles(helper.getSongListSortByArtist(context)));
        assertEquals(Arrays.asList("Delta", "Bravo", "Alpha", "Charlie"), titles(helper.getSongListSortByDuration(context)));
        assertEquals(Arrays.asList("Bravo", "Charlie", "Delta", "Alpha"), titles(helper.getSongListSortByYear(context)));
        assertEquals(Arrays.asList("Alpha", "Charlie", "Delta", "Bravo"), titles(helper.getSongListSortByFile(context)));
        assertEquals(Arrays.asList("Charlie", "Bravo", "Delta", "Alpha"), titles(helper.getSongListSortByDate(context)));
    }

    @Test
    public void songCarriesItsFieldsAndItsAlbumsArt() {
        addSongsWithDistinctKeys();
        MyTracks track = helper.getSongList(context).get(0);
        assertEquals("Alpha", track.getTitle());
        assertEquals("Bob", track.getArtist());
        assertEquals("Moon", track.getAlbum());
        assertEquals("m/a.mp3", track.getPathSong());
        assertEquals(300, track.getTime());
        // The cover art is Moon's art path, as built by MediaLibrary.addSong.
        assertEquals("art/Moon.png", track.getCoverArt());
    }

    @Test
    public void albumSortsFollowTheirColumn() {
        // Moon: 1 song by Cat from 1990; Earth: 3 songs by Bob from 2000; Sun: 2 songs by Ann from 2010.
        MediaLibrary.addSong(context, "M1", "Cat", "Moon", "Rock", 1990, 1, "m1", 1);
        // Earth's three songs carry the years 2000 to 2002.
        for (int i = 0; i < 3; i++) {
            MediaLibrary.addSong(context, "E" + i, "Bob", "Earth", "Rock", 2000 + i, 1, "e" + i, 1);
        }
        MediaLibrary.addSong(context, "S1", "Ann", "Sun", "Jazz", 2010, 1, "s1", 1);
        MediaLibrary.addSong(context, "S2", "Ann", "Sun", "Jazz", 2011, 1, "s2", 1);

        assertEquals(Arrays.asList("Earth", "Moon", "Sun"), albumNames(helper.getAlbumsList(context)));
        assertEquals(Arrays.asList("Sun", "Moon", "Earth"), albumNames(helper.getAlbumsListSortByZA(context)));
        // By artist: Ann (Sun), Bob (Earth), Cat (Moon); by year: Moon 1990, Earth 2000, Sun 2010;
        // by song count: Moon 1, Sun 2, Earth 3.
        assertEquals(Arrays.asList("Sun", "Earth", "Moon"), albumNames(helper.getAlbumsListSortByArtist(context)));
        assertEquals(Arrays.asList("Moon", "Earth", "Sun"), albumNames(helper.getAlbumsListSortByYear(context)));
        assertEquals(Arrays.asList("Moon", "Sun", "Earth"), albumNames(helper.getAlbumsListSortByNumberSong(context)));
        // Earth sorts first A-Z, so its art is "art/Earth.png".
        assertEquals("art/Earth.png", helper.getAlbumsList(context).get(0).getAlbumImg());
    }

    private static List<String> albumNames(ArrayList<MyAlbum> albums) {
        List<String> names = new ArrayList<>();
        for (MyAlbum album : albums) {
            names.add(album.getAlbumName());
        }
        return names;
    }

    @Test
    public void artistSortsFollowTheirColumn() {
        // Ann: 3 songs on 3 albums; Bob: 1 song on 1 album; Cat: 4 songs on 2 albums.
        MediaLibrary.addSong(context, "A1", "Ann", "Earth", "Rock", 2000, 1, "a1", 1);
        MediaLibrary.addSong(context, "A2", "Ann", "Moon", "Rock", 2000, 1, "a2", 1);
        MediaLibrary.addSong(context, "A3", "Ann", "Sun", "Rock", 2000, 1, "a3", 1);
        MediaLibrary.addSong(context, "B1", "Bob", "Earth", "Rock", 2000, 1, "b1", 1);
        for (int i = 0; i < 4; i++) {
            MediaLibrary.addSong(context, "C" + i, "Cat", i < 2 ? "Moon" : "Sun", "Rock", 2000, 1, "c" + i, 1);
        }

        assertEquals(Arrays.asList("Ann", "Bob", "Cat"), artistNames(helper.getArtistList(context)));
        assertEquals(Arrays.asList("Cat", "Bob", "Ann"), artistNames(helper.getArtistListSortByZA(context)));
        // By album count: Bob 1, Cat 2, Ann 3; by song count: Bob 1, Ann 3, Cat 4.
        assertEquals(Arrays.asList("Bob", "Cat", "Ann"), artistNames(helper.getArtistListSortByNumberAlbum(context)));
        assertEquals(Arrays.asList("Bob", "Ann", "Cat"), artistNames(helper.getArtistListSortByNumberSong(context)));
    }

    private static List<String> artistNames(ArrayList<MyArtist> artists) {
        List<String> names = new ArrayList<>();
        for (MyArtist artist : artists) {
            names.add(artist.getArtist());
        }
        return names;
    }

    @Test
    public void detailsListOnlyTheirAlbumArtistOrGenre() {
        addSongsWithDistinctKeys();
        // A-Z albums are Earth, Moon, River, Sun, so index 1 is Moon, whose only song is Alpha.
        MyAlbum moon = helper.getAlbumsList(context).get(1);
        assertEquals("Moon", moon.getAlbumName());
        assertEquals(Arrays.asList("Alpha"), titles(helper.getSongListOfAlbum(context, moon.getId())));

        // The first artist A-Z is Ann, who sings only Charlie.
        MyArtist ann = helper.getArtistList(context).get(0);
        assertEquals(Arrays.asList("Charlie"), titles(helper.getSongListOfArtist(context, ann.getId())));

        // Genres come back A-Z: Jazz (Bravo, Delta), then Rock (Alpha, Charlie).
        ArrayList<MyGenres> genres = helper.getGenresList(context);
        assertEquals("Jazz", genres.get(0).getName());
        assertEquals("Rock", genres.get(1).getName());
        assertEquals(Arrays.asList("Bravo", "Delta"), titles(helper.getSongListOfGenre(context, genres.get(0).getId())));
        assertEquals(Arrays.asList("Alpha", "Charlie"), titles(helper.getSongListOfGenre(context, genres.get(1).getId())));
    }
}
