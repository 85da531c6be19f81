/*
 * A mutable start-and-end pair marking a range; both are ints and default to 0.
 */
package com.cybetix.android.Model;

public class SpanModel {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
