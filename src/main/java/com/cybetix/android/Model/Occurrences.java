/*
 * Marks one range in a text by start and end positions, plus a flag for whether this range
 * currently has focus; all three are mutable and the flag starts false.
 */
package com.cybetix.android.Model;

public class Occurrences {

    private int start_pos;
    private int end_pos;
    private boolean currentFocus;

    public int getStart_pos() {
        return start_pos;
    }

    public void setStart_pos(int start_pos) {
        this.start_pos = start_pos;
    }

    public int getEnd_pos() {
        return end_pos;
    }

    public void setEnd_pos(int end_pos) {
        this.end_pos = end_pos;
    }

    public boolean isCurrentFocus() {
        return currentFocus;
    }

    public void setCurrentFocus(boolean currentFocus) {
        this.currentFocus = currentFocus;
    }
}
