package dev.obtavan.DJ_Pro.models;

/**
 * An album of the device's library: its media store id, name and art path.
 */
public class MyAlbum {

    private long id;
    private String albumName;
    private String albumImg;

    public MyAlbum(long id, String albumName, String albumImg) {
        this.id = id;
        this.albumName = albumName;
        this.albumImg = albumImg;
    }

    public long getId() {
        return id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }
}
