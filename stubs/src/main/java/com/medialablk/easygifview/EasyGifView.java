// Stand-in for EasyGifView (com.medialablk.easygifview): plays a GIF resource with the platform's ImageDecoder.
package com.medialablk.easygifview;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EasyGifView extends ImageView {
    public EasyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifFromResource(int resId) {
        // Below API 28, or when decoding fails, this stub shows a still image, whereas EasyGifView
        // animates on older versions too.
        if (Build.VERSION.SDK_INT < 28) {
            setImageResource(resId);
            return;
        }
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            setImageDrawable(gif);
            if (gif instanceof Animatable) ((Animatable) gif).start();
        } catch (Exception e) {
            setImageResource(resId);
        }
    }
}
