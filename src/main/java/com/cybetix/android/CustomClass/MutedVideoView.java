package com.cybetix.android.CustomClass;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that plays without sound; a listener set later is still called. */
public class MutedVideoView extends VideoView {
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            mp.setVolume(0f, 0f);
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }
}
