/*
 * Carries only the inherited success code and message, with nothing added.
 */
package com.cybetix.android.Model;

public class DeletePostModel extends CommonModel {
}
