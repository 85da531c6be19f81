package com.cybetix.android.CustomClass;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** A countdown that can be paused and resumed; it starts on create() when runAtStart is set. */
public abstract class CountDownTimerWithPause {
    private final long millisInFuture;
    private final long countDownInterval;
    private final boolean runAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private long pauseTimeRemaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                pauseTimeRemaining = 0;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownTimerWithPause create() {
        pauseTimeRemaining = millisInFuture;
        if (runAtStart) resume();
        return this;
    }

    public void pause() {
        if (!running) return;
        handler.removeCallbacks(tick);
        pauseTimeRemaining = stopTimeInFuture - SystemClock.elapsedRealtime();
        running = false;
    }

    public void resume() {
        if (running) return;
        stopTimeInFuture = SystemClock.elapsedRealtime() + pauseTimeRemaining;
        running = true;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        pauseTimeRemaining = 0;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return !running && pauseTimeRemaining > 0;
    }
}
