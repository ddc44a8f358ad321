/*
 * Stand-in for the RotateLoading spinner view, a library no registry serves: a plain view with
 * the members TracksFragment calls. start and stop only mark whether it spins; it draws nothing.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    private boolean started;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStart() {
        return started;
    }
}
