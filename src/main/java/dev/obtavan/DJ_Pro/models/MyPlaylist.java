/*
 * Holds a playlist's name, its track count and a path as plain mutable fields. The constructor
 * sets all three and the setters can change each one later.
 */
package dev.obtavan.DJ_Pro.models;

public class MyPlaylist {

    private String name;
    /**
     * Stored as given, so nothing here checks it against a real number of tracks.
     */
    private int tracksTotal;
    private String path;

    public MyPlaylist(String name, int tracksTotal, String path) {
        this.name = name;
        this.tracksTotal = tracksTotal;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTracksTotal() {
        return tracksTotal;
    }

    public void setTracksTotal(int tracksTotal) {
        this.tracksTotal = tracksTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
