/*
 * Subclasses CommonModel and adds nothing, so it holds only inherited members.
 */
package com.cybetix.android.Model;

public class EventsAcceptReject extends CommonModel {
}
