/*
 * Carries one song for Gson, where each @SerializedName ties a JSON key to the public field of the
 * same name. The ids and time are read as numbers and the duration as text.
 */
package dev.obtavan.DJ_Pro.models;

import com.google.gson.annotations.SerializedName;

public class MySong {

    @SerializedName("id")
    public long id;

    @SerializedName("album_id")
    public long album_id;

    @SerializedName("artist_id")
    public long artist_id;

    @SerializedName("name")
    public String name;

    @SerializedName("album")
    public String album;

    @SerializedName("duration")
    public String duration;

    @SerializedName("coverArt")
    public String coverArt;

    @SerializedName("artist")
    public String artist;

    @SerializedName("pathSong")
    public String pathSong;

    /**
     * Kept as a number, apart from the text duration above.
     */
    @SerializedName("time")
    public long time;
}
