/*
 * Declares nothing of its own and carries only the inherited success code and message.
 */
package com.cybetix.android.Model;

public class AddFriend extends CommonModel {
}
