package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner (plain: no ad service is reached). It shows its state as its
 * text: loaded, resumed, paused or destroyed.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad loaded");
    }

    public void resume() {
        setText("Ad resumed");
    }

    public void pause() {
        setText("Ad paused");
    }

    public void destroy() {
        setText("Ad destroyed");
    }
}
