/*
 * Tests DBHelper's tracks table on a fresh database per test. Rows are inserted with ids 30, 10
 * and 20, so list order can be told apart from insert order.
 */
package dev.obtavan.DJ_Pro.utils;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper dbHelper = new DBHelper();

    @Before
    public void setUp() {
        dbHelper.doCreateDB(RuntimeEnvironment.getApplication());
        dbHelper.doCreateTableTracks();
        dbHelper.doInsertTracks(30, "Third", "c.mp3", 300, "Cat", "Sun", "c.png");
        dbHelper.doInsertTracks(10, "First", "a.mp3", 100, "Ann", "Moon", "a.png");
        dbHelper.doInsertTracks(20, "Second", "b.mp3", 200, "Bob", "Earth", "b.png");
    }

    @Test
    public void insertedTrackIsFoundByIdAndListedInIdOrder() {
        // The id is passed as a string; "name" and "art" are the expected column names.
        Cursor cursor = dbHelper.queryTracksId("20");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Second", cursor.getString(cursor.getColumnIndex("name")));
        assertEquals("b.png", cursor.getString(cursor.getColumnIndex("art")));
        cursor.close();

        cursor = dbHelper.queryTracksAll();
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext()) {
            // Column index 1 holds the track id, as the expected output "10 20 30 " shows.
            ids.append(cursor.getLong(1)).append(' ');
        }
        cursor.close();
        assertEquals("10 20 30 ", ids.toString());
    }

    @Test
    public void deleteOneThenAll() {
        // Deletes return the number of rows removed: 1 for id 10, then 2 for the rest.
        assertEquals(1, dbHelper.doDeleteTracks("10"));
        assertEquals(0, dbHelper.queryTracksId("10").getCount());
        assertEquals(2, dbHelper.doDeleteAllTracks());
        assertEquals(0, dbHelper.queryTracksAll().getCount());
    }
}
