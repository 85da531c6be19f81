/*
 * Carries just the inherited success code and message, with no fields added.
 */
package com.cybetix.android.Model;

public class AddRemoveAdminEventModel extends CommonModel {
}
