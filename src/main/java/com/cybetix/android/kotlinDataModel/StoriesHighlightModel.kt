/*
 * Holds highlight categories in a mutable ArrayList under the data key.
 */
package com.cybetix.android.kotlinDataModel

data class StoriesHighlightModel(
    val `data`: ArrayList<CategoryList>
)
