/*
 * Counts down the lifetime of one chat message and, when it runs out, removes itself from the
 * adapter's arrayTimer list and reports the message through the adapter's messageTimerCallback.
 * Ticking is left to CustomCountDownTimerWithoutProgressBar, which receives tvTime and
 * xmppChatData1. The callback is given the xmppChatData held here instead.
 */
package com.cybetix.android.Adapter

import android.widget.TextView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.Model.XMPPChatData

import kotlin.jvm.internal.Ref

class EndTimerCountDownTimer(
    private val p2PChatAdapter: P2PChatAdapter,
    private val xmppChatData: XMPPChatData,
    private val expiredTime: Ref.LongRef, millisInFuture: Long, countDownInterval: Long,
    tvTime: TextView,
    xmppChatData1: XMPPChatData
) : CustomCountDownTimerWithoutProgressBar(millisInFuture, countDownInterval, tvTime, xmppChatData1) {

    override fun onTick(millisUntilFinished: Long) {
        super.onTick(millisUntilFinished)
    }

    // Unregisters this timer and tells the callback that the message has expired
    override fun onFinish() {
        // The adapter's timer list stops holding this finished timer before the callback runs.
        p2PChatAdapter.arrayTimer.remove(this)
        // The callback is optional; when none is set, expiry only clears the timer from the list.
        if (p2PChatAdapter.messageTimerCallback != null) {
            p2PChatAdapter.messageTimerCallback?.onMessageTimeExpired(xmppChatData)
        }
        this.cancel()
    }
}
