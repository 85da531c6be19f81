/*
 * Turns edits in the peer chat input into start and stop typing signals over the shared XMPP
 * connection, and reshapes the input bar around them. onIsTypingModified sends start only while
 * the box has text and typing is reported, and sends stop otherwise. If the connection is missing
 * or closed, it asks for a reconnect instead. onTextChange sends start on each change, swaps the
 * camera, plus, search and send buttons by text length and updates the character counter. The
 * caller-owned isAnimationDone flag decides which swaps animate.
 */
package com.cybetix.android.Fragment

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.ChatMessages.sendTypingStatusP2P
import kotlin.jvm.internal.Ref

/**
 * isAnimationDone is a mutable reference shared with the caller, so both sides see its changes.
 */
class P2pTypingModifiedListener(
    private val fragment: P2pChatFragment,
    private val isAnimationDone: Ref.BooleanRef
) : CustomTypingEditText.OnTypingModified {

    override fun onIsTypingModified(editextchat: EditText, isTyping: Boolean) {
        if (Constant.mXMPPTCPConnection != null &&
                Constant.mXMPPTCPConnection!!.isConnected
        ) {
            // An empty box always sends stop, whatever isTyping reports.
            if (editextchat.text.toString() != "") {
                // User started Typing...
                if (isTyping) {
                    sendTypingStatusP2P(
                        "p2pStartTyping", fragment.strToUser,
                        fragment.strFromUser, CommonUtils.getLoginUserNameAndProfilePic()
                    )

                } else { // Stop Typing....p2pStopTyping
                    sendTypingStatusP2P(
                        "p2pStopTyping", fragment.strToUser,
                        fragment.strFromUser, CommonUtils.getLoginUserNameAndProfilePic()
                    )
                }

            } else { // Stop Typing....p2pStopTyping
                sendTypingStatusP2P(
                    "p2pStopTyping", fragment.strToUser,
                    fragment.strFromUser, CommonUtils.getLoginUserNameAndProfilePic()
                )
            }

        } else {
            Log.e("TAG", "P2PChatFragment connectToXmpp")
            CommonUtils.establishConnectionToXMPP(fragment.context)
        }
    }

    override fun onTextChange(textLength: Int) {
        Log.e("TAG", "onTextChange $textLength")
        // Unlike onIsTypingModified, a missing connection here requests no reconnect, and the UI
        // work below still runs.
        if (Constant.mXMPPTCPConnection != null &&
                Constant.mXMPPTCPConnection!!.isConnected
        ) {
            sendTypingStatusP2P(
                "p2pStartTyping", fragment.strToUser,
                fragment.strFromUser, CommonUtils.getLoginUserNameAndProfilePic()
            )
        }

        // While the flag is false, the swap animates over 150 ms and the flag is set to true. The
        // transition's end listener clears it again, so the next change after the animation can
        // animate. While it is true, only a change to empty text animates, and it restores camera,
        // plus and search.
        if (!isAnimationDone.element) {

            val autoTransition = AutoTransition()
            autoTransition.duration = 150
            autoTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    isAnimationDone.element = false
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
            // beginDelayedTransition is called before the visibility changes so that the layout
            // change is captured and animated.
            TransitionManager.beginDelayedTransition(fragment.requireView().findViewById<View>(R.id.llChatView) as LinearLayout, autoTransition)
            isAnimationDone.element = true

            // Any text hides camera, plus and search and shows send, so 3 characters leave only
            // send visible; 0 characters reverses this.
            if (textLength > 0) {
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlCamera).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlPlus).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSend).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlCamera).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlPlus).visibility = View.VISIBLE
                // The safe call means a layout without rlSearch skips just that button, while the
                // other three still change.
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSearch)?.visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            }
        } else {
            if (textLength == 0) {
                val autoTransition = AutoTransition()
                autoTransition.duration = 150
                TransitionManager.beginDelayedTransition(fragment.requireView().findViewById<View>(R.id.llChatView) as LinearLayout, autoTransition)
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlCamera).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlPlus).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSearch)?.visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rlSend).visibility = View.GONE
            }
        }
        // Runs on every change, whatever the connection or animation state, and hands the length
        // to the counter text and the send image.
        CommonUtils.checkCharacterLength(fragment.context,
            textLength,
            fragment.requireView().findViewById<View>(R.id.txt_display_character_length) as TextView,
            fragment.requireView().findViewById<View>(R.id.imgSend) as ImageView)
    }
}
