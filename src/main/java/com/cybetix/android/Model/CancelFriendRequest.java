/*
 * Adds no fields, leaving only the inherited success code and message.
 */
package com.cybetix.android.Model;

public class CancelFriendRequest extends CommonModel {
}
