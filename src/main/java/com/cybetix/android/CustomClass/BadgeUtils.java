package com.cybetix.android.CustomClass;

import android.content.Context;
import android.content.Intent;

/** The launcher icon badge, through the common badge-count broadcast. */
public class BadgeUtils {
    public static void setBadge(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }
}
