package dev.obtavan.DJ_Pro.models;

/**
 * An artist of the device's library: its media store id and name.
 */
public class MyArtist {

    private long id;
    private String artist;

    public MyArtist(long id, String artist) {
        this.id = id;
        this.artist = artist;
    }

    public long getId() {
        return id;
    }

    public String getArtist() {
        return artist;
    }
}
