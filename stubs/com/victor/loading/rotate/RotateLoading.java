/*
 * Stand-in for the RotateLoading spinner view, a library no registry serves: a plain view with
 * the members TracksFragment calls. It draws nothing, so start and stop have nothing to do.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
    }

    public void stop() {
    }
}
