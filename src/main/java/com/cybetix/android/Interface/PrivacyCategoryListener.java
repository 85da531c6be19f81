/*
 * Asks the implementer to set new model data; it takes nothing and returns nothing.
 */
package com.cybetix.android.Interface;

public interface PrivacyCategoryListener {
 void    setNewModelData();
}
