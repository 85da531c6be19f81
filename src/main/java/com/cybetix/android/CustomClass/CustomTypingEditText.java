package com.cybetix.android.CustomClass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that reports when the user starts and stops typing (after a pause) and each new length. */
public class CustomTypingEditText extends AppCompatEditText {
    private static final long TYPING_PAUSE = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTypingModified onTypingModified;
    private boolean isTyping;
    private final Runnable stopTyping = () -> {
        isTyping = false;
        if (onTypingModified != null) onTypingModified.onIsTypingModified(this, false);
    };

    public CustomTypingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTypingModified == null) return;
                onTypingModified.onTextChange(s.length());
                if (!isTyping && s.length() > 0) {
                    isTyping = true;
                    onTypingModified.onIsTypingModified(CustomTypingEditText.this, true);
                }
                handler.removeCallbacks(stopTyping);
                if (isTyping) handler.postDelayed(stopTyping, TYPING_PAUSE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(stopTyping);
        if (isTyping) stopTyping.run();
        super.onDetachedFromWindow();
    }

    public void setOnTypingModified(OnTypingModified onTypingModified) {
        this.onTypingModified = onTypingModified;
    }

    /** Listeners implement either the typing flag with the length, or the start and stop pair. */
    public interface OnTypingModified {
        default void onIsTypingModified(EditText view, boolean isTyping) {
            if (isTyping) onTypingStarted();
            else onTypingStopped();
        }

        default void onTextChange(int length) {
        }

        default void onTypingStarted() {
        }

        default void onTypingStopped() {
        }
    }
}
