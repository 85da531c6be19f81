/*
 * Keeps the user on a full-screen prompt until location access is granted, then finishes with
 * RESULT_OK for whatever started it. On open a purpose dialog is shown, and the allow button, or
 * the OK button of the back-press dialog, runs requestPermission. That method either asks the
 * system for the permissions or shows a dialog that sends the user to the app's system settings
 * page. A grant is detected on two paths: onRequestPermissionsResult after a system request, and
 * onResume after the settings dialog has set isAppSettingsClicked.
 */
package com.cybetix.android.Activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class LocationPermissionActivity : ParentAppCompatActivity() {

    /**
     * Set only by the settings dialog's button, so onResume rechecks permissions only after a
     * return from the system settings page.
     */
    var isAppSettingsClicked = false

    companion object {

        const val PERMISSION_CALLBACK_CODE = 55

        const val REQUEST_CODE_LOCATION_PERMISSION = 301

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_permission)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        showLocationPurposeDialog()
        findViewById<Button>(R.id.btnAllowPermission).setOnClickListener {
            requestPermission()
        }

    }

    private fun showLocationPurposeDialog() {
        AlertDialog.Builder(mActivity)
            .setTitle("Background Location Access")
            .setMessage("This app collects location data to enable location tagging and friend distance sharing even when the app is closed or not in use.")
            .setPositiveButton("Close") { _, _ -> }
            .show()
    }

    private fun requestPermission() {
        // The first tap always goes straight to the system request, and the preference setter is
        // called before it so later taps take the else branch.
        if (MyApplication.getAppPref().isLocationPermissionFirstTime) {
            MyApplication.getAppPref().setIsLocationPermissionFirstTime()
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ),
                PERMISSION_CALLBACK_CODE
            )
        } else {

            // After an earlier denial the platform returns true here, and asking again is still
            // allowed. When it returns false on a later tap, such as after a denial marked not to
            // ask again, the code falls back to the settings page.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ),
                    PERMISSION_CALLBACK_CODE
                )
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Location Permission")
                builder.setMessage("This app needs location permission")

                builder.setPositiveButton("Settings") { dialog, which ->

                    isAppSettingsClicked = true

                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
                // Not cancelable, so the only way to dismiss it is the Settings button, which also
                // arms the onResume check.
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_CALLBACK_CODE && grantResults.isNotEmpty()) {
            // Result indexes follow the order of the requested array, so index 0 is
            // ACCESS_COARSE_LOCATION. If it is denied, the screen stays open and the user can tap
            // again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (isAppSettingsClicked) {
            // Either coarse or fine access is enough to finish here.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }

    }

    /**
     * super is not called, so Back never closes this screen. It only offers another permission
     * request through the dialog's OK button.
     */
    override fun onBackPressed() {
        CommonUtils.getMessageDialogWithOneAction(
            "App need location permission",
            getString(R.string.mdtp_ok),
            this
        ).also { mDialog ->
            mDialog.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener {
                requestPermission()
                mDialog.dismiss()
            }
        }

    }

}
