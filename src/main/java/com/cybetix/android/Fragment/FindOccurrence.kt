package com.cybetix.android.Fragment

import com.cybetix.android.Model.Occurrences
import java.util.regex.Pattern

/** Start and end of each case-insensitive match of the search text in a message. */
fun FindOccurrence(search: String, text: String): ArrayList<Occurrences> {
    val list = ArrayList<Occurrences>()
    val m = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE).matcher(text)
    while (m.find()) list.add(Occurrences().apply { start_pos = m.start(); end_pos = m.end() })
    return list
}
