/*
 * Adds no members, so it carries only what CommonModel declares.
 */
package com.cybetix.android.Model;

public class UpdateLatAndLonModel extends CommonModel {
}
