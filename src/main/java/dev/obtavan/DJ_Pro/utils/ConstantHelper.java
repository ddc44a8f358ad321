/*
 * Shared integer and string constants used across the app. The request codes step by 10 from 150
 * to 230, and each result code is its request code plus one: for example, queue is 170 → 171. The
 * theme pair follows the same rule at 1002 → 1003. Every int value here is distinct, so any code
 * can be matched against the whole set without clashes. Each action string is the package name
 * followed by the constant's own name, so the strings stay unique as long as the names do.
 */
package dev.obtavan.DJ_Pro.utils;

public class ConstantHelper {

    /**
     * Both fragment identifiers, 1 and 2, sit below every other int constant in this class.
     */
    public static final int FRAGMENT_ONE= 1;
    public static final int FRAGMENT_TWO= 2;

    /**
     * Request codes 150 to 230 step by 10 and leave the units digit free. Only the start code,
     * 230, has no matching result code.
     */
    public static final int REQUEST_CODE_DJ_ONE =150;
    public static final int REQUEST_CODE_DJ_TWO =160;
    public static final int REQUEST_CODE_QUEUE =170;
    public static final int REQUEST_CODE_PLAYLIST =180;
    public static final int REQUEST_CODE_ALBUM =190;
    public static final int REQUEST_CODE_ARTIST =200;
    public static final int REQUEST_CODE_GENRES =210;
    public static final int REQUEST_CODE_SETTING =220;
    public static final int REQUEST_CODE_START =230;

    /**
     * These are the request codes plus one. SETTING_BACK (222) and STORE_BACK (223) have no
     * request code of their own and take the slots just after the setting result code, 221.
     */
    public static final int RESULT_CODE_DJ_ONE =151;
    public static final int RESULT_CODE_DJ_TWO =161;
    public static final int RESULT_CODE_QUEUE =171;
    public static final int RESULT_CODE_PLAYLIST =181;
    public static final int RESULT_CODE_ALBUM =191;
    public static final int RESULT_CODE_ARTIST =201;
    public static final int RESULT_CODE_GENRES =211;
    public static final int RESULT_CODE_SETTING =221;
    public static final int RESULT_CODE_SETTING_BACK =222;
    public static final int RESULT_CODE_STORE_BACK =223;

    /**
     * The playback states 20, 21 and 22 stay below every request and result code, so a state can't
     * be mistaken for one.
     */
    public static final int PAUSED = 20;
    public static final int PLAYING = 21;
    public static final int STOP = 22;


    /**
     * The theme codes reuse the plus-one rule, with request 1002 and result 1003, but sit far
     * above the 150 to 230 block.
     */
    public static final int RESULT_CODE_THEME =1003;
    public static final int REQUEST_CODE_THEME =1002;

    /**
     * The first deck's controls all end in _ONE, and the second deck's strings at 44 mirror them
     * with _TWO.
     */
    public static final String ACTION_PLAY_ONE = "dev.obtavan.DJ_Pro.ACTION_PLAY_ONE";
    public static final String ACTION_PAUSE_ONE = "dev.obtavan.DJ_Pro.ACTION_PAUSE_ONE";
    public static final String ACTION_RESUME_ONE = "dev.obtavan.DJ_Pro.ACTION_RESUME_ONE";
    public static final String ACTION_STOP_ONE = "dev.obtavan.DJ_Pro.ACTION_STOP_ONE";
    public static final String ACTION_NEXT_ONE = "dev.obtavan.DJ_Pro.ACTION_NEXT_ONE";

    public static final String ACTION_PLAY_TWO = "dev.obtavan.DJ_Pro.ACTION_PLAY_TWO";
    public static final String ACTION_PAUSE_TWO = "dev.obtavan.DJ_Pro.ACTION_PAUSE_TWO";
    public static final String ACTION_RESUME_TWO = "dev.obtavan.DJ_Pro.ACTION_RESUME_TWO";
    public static final String ACTION_STOP_TWO = "dev.obtavan.DJ_Pro.ACTION_STOP_TWO";
    public static final String ACTION_NEXT_TWO = "dev.obtavan.DJ_Pro.ACTION_NEXT_TWO";

    public static final String ACTION_CLOSE_NOTI = "dev.obtavan.DJ_Pro.ACTION_CLOSE_NOTI";
    public static final String ACTION_NEXT_NOTI = "dev.obtavan.DJ_Pro.ACTION_NEXT_NOTI";
    public static final String ACTION_COMPLETE_MUSIC = "dev.obtavan.DJ_Pro.ACTION_COMPLETE_MUSIC";

    public static final String ACTION_UPDATE_TRACKS = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";
    public static final String ACTION_UPDATE_PLAYLIST = "dev.obtavan.DJ_Pro.ACTION_UPDATE_PLAYLIST";

    /**
     * Each sort order has its own action string, so the string alone says which ordering to apply.
     */
    public static final String ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG";
    public static final String ACTION_UPDATE_TRACKS_SORT_FILE = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_FILE";
    public static final String ACTION_UPDATE_TRACKS_SORT_ALBUM = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ALBUM";
    public static final String ACTION_UPDATE_TRACKS_SORT_ARTIST = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST";
    public static final String ACTION_UPDATE_TRACKS_SORT_DATE_ADD = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DATE_ADD";
    public static final String ACTION_UPDATE_TRACKS_SORT_DURATION = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DURATION";
    public static final String ACTION_UPDATE_TRACKS_SORT_ZA = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA";
    public static final String ACTION_UPDATE_TRACKS_SORT_YEAR = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR";
    public static final String ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM";


    public static final String PLAY_SONG = "dev.obtavan.DJ_Pro.PLAY_SONG";
    public static final String PAUSE_SONG = "dev.obtavan.DJ_Pro.PAUSE_SONG";
    public static final String RESUME_SONG = "dev.obtavan.DJ_Pro.RESUME_SONG";
    public static final String NEXT_SONG = "dev.obtavan.DJ_Pro.NEXT_SONG";
    public static final String PREVIOUS_SONG = "dev.obtavan.DJ_Pro.PREVIOUS_SONG";



}
