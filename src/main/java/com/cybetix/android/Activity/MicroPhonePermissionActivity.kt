/*
 * Shows a screen that asks for the RECORD_AUDIO (microphone) permission and closes with RESULT_OK
 * once it is granted. Tapping the allow button runs requestPermission. That method asks the system
 * directly on the first tap, or whenever a rationale may be shown. Otherwise it opens a dialog
 * that leads to this app's system settings page. A grant is detected either in
 * onRequestPermissionsResult or, after the settings detour, in onResume, which checks the
 * permission again. Back press does not close the screen; its override calls no super.
 */
package com.cybetix.android.Activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class MicroPhonePermissionActivity : ParentAppCompatActivity() {

    companion object {
        const val REQUEST_CODE_MICROPHONE_PERMISSION = 303
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
         * both uses must stay the same value.
         */
        const val PERMISSION_CALLBACK_CODE = 57
    }

    /**
     * Set only when the user leaves for the settings screen, so onResume rechecks the permission
     * only after that detour and not on ordinary resumes.
     */
    var isAppSettingsClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the theme is in place when the
        // layout is inflated.
        CommonUtils.setTheme(this@MicroPhonePermissionActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_micro_phone_permission)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val btnAllowPermission = findViewById<Button>(R.id.btnAllowPermission)
        btnAllowPermission.setOnClickListener { requestPermission() }
    }

    private fun requestPermission() {
        // shouldShowRequestPermissionRationale is false both before any request and after a
        // permanent denial, so this stored flag tells the two cases apart; it is cleared first so
        // later taps go to the rationale check.
        if (MyApplication.getAppPref().isMicroPhonePermissionFirstTime) {
            MyApplication.getAppPref().setIsMicroPhonePermissionFirstTime()
            ActivityCompat.requestPermissions(this@MicroPhonePermissionActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_CALLBACK_CODE)
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this@MicroPhonePermissionActivity, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this@MicroPhonePermissionActivity,
                        arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_CALLBACK_CODE)
            } else {
                // Permission was permanently denied: send the user to the app's settings screen
                val builder = AlertDialog.Builder(this@MicroPhonePermissionActivity)
                builder.setTitle("Micro Phone Permission")
                builder.setMessage("This app needs micro phone permission")
                builder.setPositiveButton("Settings") { dialog, which ->
                    isAppSettingsClicked = true
                    val intent = Intent()
                    // The "package" URI built from packageName opens this app's own details page,
                    // where the user can switch the permission on.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
                // With only a Settings button and no cancel, the dialog cannot be dismissed by
                // back or an outside touch.
                builder.setCancelable(false)
                builder.show()
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults means the request was interrupted; then, and on a denial, nothing
        // happens and the screen stays open. Only index 0 is checked because a single permission
        // was requested.
        if (requestCode == PERMISSION_CALLBACK_CODE && grantResults.isNotEmpty()) {
            val SUCC = PackageManager.PERMISSION_GRANTED
            if (grantResults[0] == SUCC) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAppSettingsClicked) {
            if (ActivityCompat.checkSelfPermission(this@MicroPhonePermissionActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Instead of leaving, back press builds a message dialog whose OK button asks for the
        // permission again and dismisses it.
        val mDialog = CommonUtils.getMessageDialogWithOneAction("App need micro phone permission", getString(R.string.mdtp_ok), this@MicroPhonePermissionActivity)
        var btnOk = mDialog.findViewById<Button>(R.id.btnCustomAlertOK)
        btnOk.setOnClickListener { requestPermission(); mDialog.dismiss() }
    }
}
