/*
 * Asks the implementer to request a permission, passing an untyped object, the request code and an
 * attended position.
 */
package com.cybetix.android.Interface;

public interface PermissionListener {
    void requestForPermission(Object obj, int requestCode, int attendedPosition);
}
