/*
 * Runs search-as-you-type over the fragment's chatList. On every text change it lowercases the
 * query, passes it to the adapter and rebuilds searchedTextIndexesList with the positions of
 * messages that contain it. Each message also gets a fresh list of match ranges, and the first
 * range of the first hit gets focus. An empty query instead hides the previous and next buttons,
 * clears focus flags and scrolls to the top. Both paths end by posting a full adapter refresh.
 */
package com.cybetix.android.Fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Adapter.GroupChatAdapterNew
import com.cybetix.android.Model.Occurrences
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

import java.util.ArrayList
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class ChatTextSearchListener(private val fragment: GroupChatFragment) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Both the query and the message bodies are lowercased with the default locale, so the
        // contains checks below ignore case.
        val txtSearch = s.toString().lowercase(Locale.getDefault())
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).apply {
            (adapter as GroupChatAdapterNew).setSearchString(txtSearch)
        }

        // The list is cleared on every keystroke, so no index from an earlier query survives.
        fragment.searchedTextIndexesList.clear()

        if (!txtSearch.equals("", true)) {
            fragment.requireView().findViewById<ImageView>(R.id.imgPreviousclick).visibility = View.VISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.imgNextclick).visibility = View.VISIBLE
            for (i in 0 until fragment.chatList.size) {
                val mXMPPChatData: XMPPGroupChatData = fragment.chatList[i]
                val m: Matcher
                // The search text is matched literally, as in the contains checks below
                val p: Pattern = Pattern.compile(Pattern.quote(txtSearch), Pattern.CASE_INSENSITIVE)
                val message: String = CommonUtils.decodeString(mXMPPChatData.strMessageContent)
                
                // Messages holding this fixed marker string are searched only in the name returned
                // by getNameFromTaggedNameFormat. Their ranges are therefore positions in that
                // name, not in the full decoded content.
                if (message.contains("SocialApp@203.0.113.10")) {
                    val nameOnly: String = CommonUtils.getNameFromTaggedNameFormat(CommonUtils.decodeString(mXMPPChatData.strMessageContent))
                    val messageBody: String = nameOnly.lowercase(Locale.getDefault())

                    if (messageBody.contains(txtSearch)) {
                        fragment.searchedTextIndexesList.add(i)
                    }
                    m = p.matcher(nameOnly)
                } else {
                    // All other messages are searched in their whole decoded content.
                    val decodedMessage: String = CommonUtils.decodeString(mXMPPChatData.strMessageContent)
                    val messageBody: String = decodedMessage.lowercase(Locale.getDefault())

                    if (messageBody.contains(txtSearch)) {
                        fragment.searchedTextIndexesList.add(i)
                    }
                    m = p.matcher(CommonUtils.decodeString(mXMPPChatData.strMessageContent))
                }
                
                // Every message gets a new list, even when it has no matches, which drops the
                // ranges from the last query. For example, the query "ab" in "Abcab" gives ranges
                // 0–2 and 3–5.
                val occurrencesList = ArrayList<Occurrences>()
                while (m.find()) {
                    val occurrences = Occurrences()
                    occurrences.start_pos = m.start()
                    occurrences.end_pos = m.end()

                    occurrencesList.add(occurrences)
                }
                mXMPPChatData.setmOccurrencesList(occurrencesList)
                fragment.chatList[i] = mXMPPChatData
            }
            // Focus is set only when the first hit has at least one range. Every list was just
            // rebuilt, so this is the only range with focus, and both navigation indexes restart
            // at 0.
            if (fragment.searchedTextIndexesList.size > 0 && fragment.chatList[fragment.searchedTextIndexesList[0]].getmOccurrencesList() != null && fragment.chatList[fragment.searchedTextIndexesList[0]].getmOccurrencesList().size > 0) {
                fragment.chatList[fragment.searchedTextIndexesList[0]].getmOccurrencesList()[0].setCurrentFocus(true)

                fragment.currentChildListIndex = 0
                fragment.searchedTextIndexes = 0
            }
            for (j in 0 until fragment.chatList.size) {
                if (fragment.chatList[j].getmOccurrencesList() != null && fragment.chatList[j].getmOccurrencesList().size > 0) {
                    fragment.chatList[j].getmOccurrencesList().size
                }
            }
            
            // With no matches the lookup throws, the exception is caught and no scroll happens.
            try {
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).scrollToPosition(fragment.searchedTextIndexesList[fragment.searchedTextIndexes])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Empty search string
            for (k in 0 until fragment.chatList.size) {
                if (fragment.chatList[k].getmOccurrencesList() != null && fragment.chatList[k].getmOccurrencesList().size > 0) {
                    for (m in 0 until fragment.chatList[k].getmOccurrencesList().size) {
                        fragment.chatList[k].getmOccurrencesList()[m].setCurrentFocus(false)
                    }
                }
            }
            fragment.requireView().findViewById<ImageView>(R.id.imgPreviousclick).visibility = View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.imgNextclick).visibility = View.GONE

            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).scrollToPosition(0)
        }

        // The refresh is posted so the adapter redraws with the new search string and ranges after
        // this callback returns.
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).post {
            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).adapter!!.notifyDataSetChanged()
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
