/*
 * Stand-in for the SoundTouch player, which time-stretches audio and writes it to the sound
 * device: this one opens the file, and run() reads it through in blocks while playing, waits while
 * paused, and returns on stop or at the end of the file. Nothing is decoded or heard. The state
 * changes only through start, pause and stop.
 */
package dev.obtavan.DJ_Pro.soundtouch;

import dev.obtavan.DJ_Pro.utils.ConstantHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundStreamAudioPlayer implements Runnable {

    private final InputStream input;
    private int state = ConstantHelper.PAUSED;

    public SoundStreamAudioPlayer(int id, String path, float tempo, float pitchSemi) throws IOException {
        this.input = new FileInputStream(path);
    }

    public void setRate(float rate) {
        // Nothing is heard, so the rate changes nothing here.
    }

    public synchronized void start() {
        state = ConstantHelper.PLAYING;
        notifyAll();
    }

    public synchronized void pause() {
        if (state != ConstantHelper.STOP) {
            state = ConstantHelper.PAUSED;
        }
    }

    public synchronized void stop() {
        state = ConstantHelper.STOP;
        notifyAll();
    }

    public synchronized int getStatePlayer() {
        return state;
    }

    @Override
    public void run() {
        byte[] block = new byte[4096];
        try {
            while (true) {
                synchronized (this) {
                    while (state == ConstantHelper.PAUSED) {
                        wait();
                    }
                    if (state == ConstantHelper.STOP) {
                        return;
                    }
                }
                if (input.read(block) < 0) {
                    return;
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }
}
