/*
 * A base activity shows the layout it is given and, when its button is tapped, requests the
 * permissions passed to its constructor. It finishes with RESULT_OK only when every requested
 * permission is granted. The camera screen is that base with its own layout and the camera
 * permission.
 */
package com.cybetix.android.Activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.cybetix.android.R

/** Asks for one permission (storage: reading and writing); the caller's request code comes back with RESULT_OK once it is granted. */
abstract class SinglePermissionActivity(private val layout: Int, private vararg val permission: String) : ParentAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        findViewById<Button>(R.id.btnAllowPermission).setOnClickListener {
            ActivityCompat.requestPermissions(this, permission, 57)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a denial, or on an empty result when the request is cancelled, the screen stays open
        // and sets no result.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

class CameraPermissionActivity : SinglePermissionActivity(R.layout.activity_camera_permission, Manifest.permission.CAMERA)
