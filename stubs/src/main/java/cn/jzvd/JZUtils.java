// Stand-in for the JiaoZi video player (cn.jzvd): a MediaPlayer drawn on a TextureView, with a thumbnail on top.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;

public class JZUtils {
    public static Window getWindow(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return ((Activity) context).getWindow();
    }
}
