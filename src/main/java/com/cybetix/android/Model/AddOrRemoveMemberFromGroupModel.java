/*
 * Adds no fields; only the inherited success code and message are carried.
 */
package com.cybetix.android.Model;

public class AddOrRemoveMemberFromGroupModel extends CommonModel {
}
