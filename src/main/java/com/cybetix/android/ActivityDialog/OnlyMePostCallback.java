/*
 * Single-method callback that hands an EditPostModel back to its implementer.
 */
package com.cybetix.android.ActivityDialog;

import com.cybetix.android.Model.EditPostModel;

public interface OnlyMePostCallback {

    void onOnlyMEPostCallBack(EditPostModel editPostModel);
}
