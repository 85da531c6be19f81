/*
 * Generic result callback: onSuccess carries a response of type T and onFailure carries a message,
 * plus a no-argument logout path that the post and comment callbacks inherit.
 */
package com.cybetix.android.Interface;

public interface CommonApiCallback<T> {
    void logout();

    void onSuccess(T t);

    void onFailure(String msg);
}
