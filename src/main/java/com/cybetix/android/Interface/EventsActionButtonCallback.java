/*
 * Action callbacks for an event item, each keyed by event id; the accept or reject one also passes
 * the attended state as a string.
 */
package com.cybetix.android.Interface;

public interface EventsActionButtonCallback {
    void AcceptReject(String eventId, String isAttended);
    void mediaCollection(String eventId);
    void users(String eventId);
    void deleteEvent( String eventId);
}
