/*
 * Ticks down a message's remaining lifetime, storing whole seconds left in the shared secondLeft
 * ref. In the last 30 seconds it writes those seconds to tvTime and a rising value into the
 * message's dissolveProgress. On finish it shows 0s and cancels.
 */
package com.cybetix.android.Adapter

import android.util.Log
import android.widget.TextView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.Model.XMPPChatData

import kotlin.jvm.internal.Ref

class TickTimerCountDownTimer(
    private val xmppChatData: XMPPChatData,
    private val secondLeft: Ref.IntRef,
    private val progreessMax: Int,
    private val tvTime: TextView?,
    private val expiredTime: Ref.LongRef,
    private val interval: Long,
    millisInFuture: Long,
    countDownInterval: Long, tvTime1: TextView,
    xmppChatData1: XMPPChatData
) : CustomCountDownTimerWithoutProgressBar(millisInFuture, countDownInterval, tvTime1, xmppChatData1) {

    override fun onTick(ms: Long) {

        // This value is only logged, but !! throws if dissolveProgress is null.
        val progress = xmppChatData?.dissolveProgress!!

        // Rounds to the nearest second, so 29400 ms gives 29 and 29600 gives 30.
        secondLeft.element = Math.round(ms / 1000f)

        Log.e("P2pChat", "Count : " + progress + " Progress : " + secondLeft.element)
        // Only the last 30 seconds are shown
        if (secondLeft.element < 30) {

            // With progreessMax 30 and 12 seconds left, this gives 19, and it rises by one each
            // second.
            val progressValue = progreessMax - secondLeft.element + 1

            tvTime?.setText(secondLeft.element.toString() + "s")

            xmppChatData.dissolveProgress = progressValue
        }
    }

    override fun onFinish() {
        super.onFinish()

        tvTime?.setText("0" + "s")

        this.cancel()
    }
}
