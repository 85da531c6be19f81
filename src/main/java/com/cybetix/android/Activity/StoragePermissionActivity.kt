/*
 * Passes its layout and the external storage read and write permissions to
 * SinglePermissionActivity.
 */
package com.cybetix.android.Activity

import android.Manifest
import com.cybetix.android.R

class StoragePermissionActivity : SinglePermissionActivity(R.layout.activity_storage_permission, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
