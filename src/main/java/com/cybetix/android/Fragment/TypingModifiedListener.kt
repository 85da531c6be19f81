/*
 * Reacts to typing in the chat's custom edit text. Changes in typing state go to the fragment.
 * Changes in text length swap the camera, plus and search buttons for the send button, using a 150
 * ms animated layout transition. The isAnimationDone flag sits in a Ref, so the caller and this
 * listener share one value. It is set when a transition starts and cleared when it ends, so while
 * a transition runs only a return to empty text is animated. Every text change ends by passing the
 * length to CommonUtils.checkCharacterLength.
 */
package com.cybetix.android.Fragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import kotlin.jvm.internal.Ref

internal class TypingModifiedListener(private val fragment: GroupChatFragment, private val isAnimationDone: Ref.BooleanRef) : CustomTypingEditText.OnTypingModified {
    override fun onIsTypingModified(editText: EditText, isTyping: Boolean) {
        fragment.onTypingTextMessage(isTyping)
    }

    override fun onTextChange(length: Int) {
        // When no transition is running, start one and choose the buttons by whether any text is
        // present. For example, length 1 shows only send, and length 0 shows camera, plus and
        // search.
        if (!isAnimationDone.element) {
            val transition = AutoTransition()
            transition.duration = 150
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    // Clearing the flag here lets the next text change start a new transition.
                    isAnimationDone.element = false
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
            // This call must come before the visibility changes so the transition records the
            // layout both before and after them.
            TransitionManager.beginDelayedTransition(fragment.requireView().findViewById<LinearLayout>(R.id.llChatView), transition)
            isAnimationDone.element = true
            if (length > 0) {
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlCamera).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlPlus).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSend).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlCamera).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlPlus).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            }
        } else {
            // While a transition runs, only clearing the text brings back the camera, plus and
            // search buttons. A non-empty length leaves the layout as it is.
            if (length == 0) {
                val transition = AutoTransition()
                transition.duration = 150
                TransitionManager.beginDelayedTransition(fragment.requireView().findViewById<LinearLayout>(R.id.llChatView), transition)
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlCamera).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlPlus).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            }
        }
        CommonUtils.checkCharacterLength(
            fragment.context, length, fragment.requireView().findViewById<TextView>(R.id.txt_display_character_length),
            fragment.requireView().findViewById(R.id.imgSend)
        )
    }
}
