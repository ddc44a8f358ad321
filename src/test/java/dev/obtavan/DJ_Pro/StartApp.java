/*
 * Drives one full start of the DJ screen. Each library line becomes a media-store row through
 * MediaLibrary, and the activity is then built through its whole lifecycle. Its decor view is
 * walked for visible text and rendered into a bitmap. The library must be filled before the
 * activity is built, because the screen reads it on start.
 */
package dev.obtavan.DJ_Pro;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dev.obtavan.DJ_Pro.activities.DjSoundActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app under Robolectric (README: the start command): fills the media store stand-in
 * from stubs/mediastore/sample-library.txt, or from the file given with -Dmedia=FILE, creating
 * each listed audio file that is missing, then launches the DJ screen, prints its texts and
 * draws it into target/screen.png. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaLibrary.register();
        // The system property "media" overrides the sample library path; a relative path resolves
        // against the working directory.
        File library = new File(System.getProperty("media", "stubs/mediastore/sample-library.txt"));
        for (String line : Files.readAllLines(library.toPath(), StandardCharsets.UTF_8)) {
            // Only the untrimmed line is tested for "#", so a comment marker after leading spaces
            // is treated as data.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Fields in order: title|artist|album|genre|year|duration|path|dateAdded. A line with
            // fewer than eight fields throws ArrayIndexOutOfBoundsException, and a non-numeric
            // year, duration or date throws NumberFormatException, ending the run.
            String[] f = line.split("\\|");
            File audio = new File(f[6]);
            if (!audio.exists()) {
                // getAbsoluteFile comes first so a bare name like "song.mp3" still has a parent
                // directory rather than null.
                audio.getAbsoluteFile().getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(audio)) {
                    // The missing file is created with 64 KiB of zero bytes, so the listed path
                    // exists on disk.
                    out.write(new byte[64 * 1024]);
                }
            }
            MediaLibrary.addSong(app, f[0], f[1], f[2], f[3], Integer.parseInt(f[4]),
                    Long.parseLong(f[5]), audio.getPath(), Long.parseLong(f[7]));
            System.out.println("Library: " + f[0] + " - " + f[1]);
        }

        // setup() runs create, start, postCreate, resume and visible, so the window's decor view
        // exists before it is read below.
        DjSoundActivity activity = Robolectric.buildActivity(DjSoundActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's size; createBitmap throws IllegalArgumentException if
        // either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn into target/screen.png");
    }

    /**
     * Walks the view tree depth first and prints each TextView with text. isShown also checks
     * ancestors, so text inside a hidden group is skipped even though the group itself is still
     * walked.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("Screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
