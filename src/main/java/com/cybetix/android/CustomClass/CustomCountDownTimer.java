package com.cybetix.android.CustomClass;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

/** Counts down a dissolving chat message on a ProgressBar that fills as the time runs out. */
public class CustomCountDownTimer extends CountDownTimer {
    private final ProgressBar progressBar;
    private final Object message;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, ProgressBar progressBar, Object message) {
        super(millisInFuture, countDownInterval);
        this.progressBar = progressBar;
        this.message = message;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        progressBar.setProgress(progressBar.getMax() - Math.round(millisUntilFinished / 1000f));
    }

    @Override
    public void onFinish() {
        onFinish(progressBar, message);
    }

    public void onFinish(Object view, Object statusObject) {
    }
}
