/*
 * Holds a country value that may be null.
 */
package com.cybetix.android.kotlinDataModel

data class CountryDataFromIPModel(
    val country: String?
)
