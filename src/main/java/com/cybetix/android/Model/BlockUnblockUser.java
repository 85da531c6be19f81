/*
 * Carries only the inherited success code and message and adds nothing.
 */
package com.cybetix.android.Model;

public class BlockUnblockUser extends CommonModel {
}
