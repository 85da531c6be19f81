/*
 * Counts down a message's lifetime on a progress bar. On each tick it stores whole seconds left in
 * the shared secondLeft ref. In the last 30 seconds it fills progressBar and copies the value into
 * the message's dissolveProgress. On finish it sets the bar to 30 and cancels.
 */
package com.cybetix.android.Adapter

import android.util.Log
import android.widget.ProgressBar

import com.cybetix.android.CustomClass.CustomCountDownTimer
import com.cybetix.android.Model.XMPPChatData

import kotlin.jvm.internal.Ref

class TickTimerProgressCountDownTimer(
    private val xmppChatData: XMPPChatData,
    private val secondLeft: Ref.IntRef,
    private val progressBar: ProgressBar,
    private val expiredTime: Ref.LongRef,
    private val interval: Long,
    millisInFuture: Long,
    countDownInterval: Long,
    progressBar1: ProgressBar,
    xmppChatData1: XMPPChatData
) : CustomCountDownTimer(millisInFuture, countDownInterval, progressBar1, xmppChatData1) {

    override fun onTick(ms: Long) {

        val progress = xmppChatData?.dissolveProgress!!

        // Rounding means 29400 ms counts as 29 seconds and is shown, while 29600 counts as 30 and
        // is not.
        secondLeft.element = Math.round(ms / 1000f)

        Log.e("P2pChat", "Count : " + progress + " Progress : " + secondLeft.element)
        // Only the last 30 seconds are shown
        if (secondLeft.element < 30) {

            // With a bar max of 30 and 5 seconds left, progress is 26.
            val progressValue = progressBar.max - secondLeft.element + 1

            progressBar?.progress = progressValue

            xmppChatData.dissolveProgress = progressValue
        }
    }

    override fun onFinish() {
        super.onFinish()

        // At finish the progress is set to exactly 30, whatever the bar's max is.
        progressBar?.progress = 30

        this.cancel()
    }
}
