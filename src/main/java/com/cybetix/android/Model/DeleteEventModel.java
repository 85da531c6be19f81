/*
 * Adds no fields, so only the inherited success code and message remain.
 */
package com.cybetix.android.Model;

public class DeleteEventModel extends CommonModel {
}
