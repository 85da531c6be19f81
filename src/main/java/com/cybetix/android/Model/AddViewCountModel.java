/*
 * Declares no members, so only the inherited success code and message remain.
 */
package com.cybetix.android.Model;

public class AddViewCountModel extends CommonModel {
}
