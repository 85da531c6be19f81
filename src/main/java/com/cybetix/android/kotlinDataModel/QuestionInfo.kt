/*
 * Question record whose question_answer and temp_answer are mutable; changing either alters equals
 * and hashCode results.
 */
package com.cybetix.android.kotlinDataModel

data class QuestionInfo(
    val que_id: String,
    val queans_id: String,
    var question_answer: String,
    var temp_answer: String = "",
    val question_content: String
)
