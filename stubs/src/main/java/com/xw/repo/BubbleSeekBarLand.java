// Stand-in for BubbleSeekBar (com.xw.repo): the upright variant for landscape screens.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

public class BubbleSeekBarLand extends BubbleSeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBarLand bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBarLand bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBarLand bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private OnProgressChangedListener landListener;

    public BubbleSeekBarLand(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        landListener = listener;
    }

    @Override
    void notifyListener(int kind, boolean fromUser) {
        if (landListener == null) return;
        float p = getProgressFloat();
        if (kind == CHANGED) landListener.onProgressChanged(this, Math.round(p), p, fromUser);
        else if (kind == ACTION_UP) landListener.getProgressOnActionUp(this, Math.round(p), p);
        else landListener.getProgressOnFinally(this, Math.round(p), p, fromUser);
    }
}
