package com.cybetix.android.Activity

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cybetix.android.Application.MyApplication

/**
 * The launcher. Notifications open it with "id" (the notification to clear) and, for the update
 * reminder, "version_update" = "1", which opens the app's store page. It then routes by the stored
 * session: to the main screen when signed in, else to the sign-in screen.
 */
class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getIntExtra("id", -1)
        if (id != -1) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
        }
        if (intent.getStringExtra("version_update") == "1") {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                // No store app to show the page; carry on to the usual screen.
            }
        }
        val next = if (MyApplication.getAppPref().isUserLoggedIn) MainActivity::class.java else Act_Login::class.java
        startActivity(Intent(this, next).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
