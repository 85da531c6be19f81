/*
 * Declares nothing of its own beyond the inherited success code and message.
 */
package com.cybetix.android.Model;

public class ChangePassword extends CommonModel {
}
