/*
 * Carries only the inherited success code and message and declares nothing of its own.
 */
package com.cybetix.android.Model;

public class AcceptRejectFriend extends CommonModel {
}
