/*
 * Immutable value of three join strings; equality and hashCode compare all three fields.
 */
package com.cybetix.android.kotlinDataModel

data class JoinInfo (
    val join_by:String,
    val join_time:String,
    val join_type:String
)
