package com.cybetix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** What a user does on a laid-out screen: a finger on a view, a dialog's window laid out, the screen drawn to look at. */
public final class Screen {
    /** A finger on the middle of the view, held for the given time: only a view with a size, on the screen, can be touched. */
    public static void touch(View v, long holdMillis) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        org.junit.Assert.assertTrue("no size: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        org.junit.Assert.assertTrue("off the screen: " + v, x < v.getRootView().getWidth() && y < v.getRootView().getHeight() && x >= 0 && y >= 0);
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void touch(View v) { touch(v, 0); }

    /** A finger laid on the view and drawn quickly to its left, as a swipe; what it slides has time to settle. */
    public static void swipeLeft(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * 0.9f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, x - i * v.getWidth() * 0.15f, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** What a user's scroll does: the scrolling parents move until the view is on the screen. */
    public static void bringIntoView(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on a control of the dialog, once the dialog is on the screen and laid out. */
    public static void touch(Dialog dialog, int id) {
        onScreen(dialog);
        touch(dialog.findViewById(id));
    }

    /** A finger on a row of the app's action sheet; its list acts a moment after the finger lifts. */
    public static void touchRow(Dialog sheet, int position) {
        onScreen(sheet);
        ListView rows = sheet.findViewById(R.id.lvActionSheetItems);
        touch(rows.getChildAt(position - rows.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void onScreen(Dialog dialog) {
        for (int i = 0; i < 200 && !dialog.getWindow().getDecorView().isAttachedToWindow(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        layOut(dialog);
    }

    /** Dialog windows get no layout pass here; the screen's size is given by hand. */
    public static void layOut(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 480);
    }

    /** The view as it draws itself. */
    public static Bitmap drawn(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The colour of the nearest opaque background at or behind the view: what its words are read against. */
    public static int behind(View v) {
        while (!(v.getBackground() instanceof ColorDrawable) || ((ColorDrawable) v.getBackground()).getAlpha() < 255) v = (View) v.getParent();
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Draws the view's window to target/screens/NAME.png, to be looked at (the test needs @GraphicsMode(NATIVE)). */
    public static void draw(View v, String name) throws Exception {
        Bitmap b = drawn(v.getRootView());
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
