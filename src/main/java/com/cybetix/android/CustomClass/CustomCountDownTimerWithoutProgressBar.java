package com.cybetix.android.CustomClass;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down a dissolving chat message, showing the seconds left in a TextView when one is given. */
public class CustomCountDownTimerWithoutProgressBar extends CountDownTimer {
    private final TextView textView;
    private final Object message;

    public CustomCountDownTimerWithoutProgressBar(long millisInFuture, long countDownInterval, TextView textView, Object message) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.message = message;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) textView.setText(String.valueOf(Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onFinish() {
        onFinish(message, true);
        onFinish(textView, message);
    }

    public void onFinish(Object message, boolean isMine) {
    }

    public void onFinish(Object view, Object statusObject) {
    }
}
