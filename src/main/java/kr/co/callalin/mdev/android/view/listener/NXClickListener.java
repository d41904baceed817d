package kr.co.callalin.mdev.android.view.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that swallows the clicks that follow an accepted one too closely, so a double
 * tap acts once.
 */
public abstract class NXClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSwallowClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSwallowClick(v);
    }
}
