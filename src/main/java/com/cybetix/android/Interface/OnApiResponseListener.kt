/*
 * Untyped listener: success hands over any result object, failure hands over the throwable.
 */
package com.cybetix.android.Interface

interface OnApiResponseListener {
    abstract fun onSuccess(mAny: Any)
    abstract fun onFailure(mThrowable: Throwable)
}
