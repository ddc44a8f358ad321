package dev.obtavan.DJ_Pro.models;

/**
 * A genre of the device's library: its media store id and name.
 */
public class MyGenres {

    private long id;
    private String name;

    public MyGenres(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
