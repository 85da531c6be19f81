/*
 * Pairs a font's display name with its loaded Typeface and a selection flag, which starts false
 * and changes only through setSelected.
 */
package com.cybetix.android.Model;

import android.graphics.Typeface;

public class FontModel {

    private String Name;
    private Typeface typeFace;

    private boolean isSelected = false;

    public Typeface getTypeFace() {
        return typeFace;
    }

    public void setTypeFace(Typeface typeFace) {
        this.typeFace = typeFace;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
