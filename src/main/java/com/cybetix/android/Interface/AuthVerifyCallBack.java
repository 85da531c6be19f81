/*
 * Reports a verification outcome: a string-to-string map on success, or a boolean status on
 * failure.
 */
package com.cybetix.android.Interface;

import java.util.HashMap;

public interface AuthVerifyCallBack {
    void verifySuccess(HashMap<String, String> hashMap);
    void verifyFail(boolean status);
}
