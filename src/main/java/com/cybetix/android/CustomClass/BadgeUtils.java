package com.cybetix.android.CustomClass;

import android.content.Context;
import android.content.Intent;

import com.cybetix.android.Application.MyApplication;

/** The launcher icon badge, through the common badge-count broadcast sent by the application, as the screen that asks may be gone. */
public class BadgeUtils {
    public static void setBadge(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", MyApplication.getInstance().getPackageName());
        MyApplication.getInstance().sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }
}
