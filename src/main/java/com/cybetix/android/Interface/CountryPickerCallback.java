/*
 * Returns a picked country as four strings: name, code, dial code and flag.
 */
package com.cybetix.android.Interface;

public interface CountryPickerCallback {
    void selectedCountry(String name, String code, String dial_code, String flag);
}
