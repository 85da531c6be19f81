/*
 * Runs a camera QR scanner that checks event tickets against the event id from the launching
 * intent, and reports check-in results through an API controller. Scanned text goes from
 * handleResult to handleTicketScanResult, which parses it as JSON, compares its "id" with eventId
 * and sends a scan request with status "1". The reply arrives in onSuccess or onFailure, which
 * colour a status panel and update the check-in and pending counts. showTicketScanStatus then
 * restarts the camera after five seconds, while eventUserId and isManualCheckIn carry state from a
 * scan reply to a later checkout-button request with status "2".
 */
package com.cybetix.android.Activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.TicketScanResponse
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.google.zxing.Result
import kotlinx.android.synthetic.main.act_scan_ticket.*
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.json.JSONException
import org.json.JSONObject

class ScanTicketActivity : ParentAppCompatActivity(), ZXingScannerView.ResultHandler, OnApiResponseListener {
    private var apiControllerWithProgress: ApiController? = null
    private var eventId = ""
    private var eventUserId = ""
    private var scannedCount = 0
    private var unScannedCount = 0
    /**
     * Holds at most one pending callback that hides the status panel and restarts the camera; it
     * is replaced on each new status display.
     */
    private var handler: Handler? = null
    /**
     * Set only by the checkout button, so that a status-1 reply restarts the scanner quietly
     * instead of showing the green panel.
     */
    private var isManualCheckIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_scan_ticket)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without camera permission, init is skipped here and runs later from onActivityResult
        // when request code 661 returns RESULT_OK.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            CommonUtils.requestCameraPermission(this)
        } else init()
        setListener()
    }

    private fun init() {
        // The !! throws if the launching intent has no "event_id" extra, so callers must always
        // supply it.
        eventId = intent.getStringExtra("event_id")!!
        scannedCount = intent.getIntExtra("ScannedCount", 0)
        unScannedCount = intent.getIntExtra("UnscannedCount", 0)
        apiControllerWithProgress = ApiController(this, this, true)
        // A transparent border and mask plus a disabled laser hide the scanner's own viewfinder;
        // the blinking red line drawn by this activity stands in its place.
        QRCodeScanner.setBorderColor(ContextCompat.getColor(this, R.color.transparent))
        QRCodeScanner.setMaskColor(ContextCompat.getColor(this, R.color.transparent))
        QRCodeScanner.setLaserEnabled(false)
        QRCodeScanner.setSquareViewFinder(true)
        setScannedUnScannedCount()
    }

    private fun startRedLineBlinkAnimation() {
        // Opacity fades from 0.1 to 1.0 over 800 ms and then reverses without end, so one full
        // blink takes 1.6 s.
        val anim: Animation = AlphaAnimation(0.1f, 1.0f)
        anim.duration = 800
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                rl_red_blink_line.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        rl_red_blink_line.startAnimation(anim)
    }

    private fun setScannedUnScannedCount() {
        // With scannedCount 12, the label shows the check-in text, a line break, then "(12)".
        tv_ticket_check_in.text = "${getString(R.string.check_in)}\n($scannedCount)"
        tv_ticket_pending.text = "${getString(R.string.pending)}\n($unScannedCount)"
    }

    private fun setListener() {
        iv_close.setOnClickListener { onBackPressed() }
        iv_ticket_check_in.setOnClickListener { openTicketMemberScreen(checkIn = true, pending = false) }
        iv_ticket_pending.setOnClickListener { openTicketMemberScreen(checkIn = false, pending = true) }
        tv_ticket_user_search.setOnClickListener { openTicketMemberScreen(checkIn = true, pending = true) }
        iv_checkout_out.setOnClickListener {
            // Cancels the pending auto-restart so the yellow panel stays up until the manual
            // request is answered.
            handler?.removeCallbacksAndMessages(null)
            isManualCheckIn = true
            // Status "2" reuses the eventUserId kept from the last scan that came back as already
            // checked in.
            apiControllerWithProgress?.callScanEventTicket(
                MyApplication.getAppPref().userID.toString() + "",
                eventId,
                eventUserId,
                "2"
            )
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
        // The result handler is set again on each resume, and the camera starts again after
        // onPause stopped it.
        QRCodeScanner.setResultHandler(this)
        QRCodeScanner.startCamera()
        startRedLineBlinkAnimation()
    }

    public override fun onPause() {
        super.onPause()
        QRCodeScanner.stopCamera()
        // Dropping the delayed callback keeps it from restarting the camera while the activity is
        // paused.
        handler?.removeCallbacksAndMessages(null)
        ll_ticket_scanned_icon.hide()
        rl_red_blink_line.animation.cancel()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun openTicketMemberScreen(checkIn: Boolean, pending: Boolean) {
        val intent = Intent(this, TicketEventMemberActivity::class.java)
        intent.putExtra("event_id", eventId)
        intent.putExtra("checkIn", checkIn)
        intent.putExtra("pending", pending)
        intent.putExtra("ScannedCount", scannedCount)
        intent.putExtra("UnscannedCount", unScannedCount)
        // Request code 101 is matched in onActivityResult, which shows the header views hidden
        // below and reads back updated counts.
        startActivityForResult(intent, 101)
        ll_header.hide()
        tv_ticket_user_search.hide()
        ll_ticket_member_count.hide()
    }

    // function to handle scan events based on QR code data.
    private fun handleTicketScanResult(result: String) {
        try {
            // The decoded text must be JSON holding "id" and "user_id"; a missing key or non-JSON
            // text throws JSONException and is shown as an invalid ticket.
            val ticketData = JSONObject(CommonUtils.decodeString(result))
            val scannedTicketEventId = ticketData.getString("id")
            // The user id is stored before the event check. It is reused by the
            // iv_checkout_out request after an "already checked in" reply.
            eventUserId = ticketData.getString("user_id")
            // A ticket for any other event is refused locally, without a network call.
            if (scannedTicketEventId == eventId) { // call API to scan Ticket
                if (CommonUtils.isNetworkAvailable(this)) {
                    apiControllerWithProgress?.callScanEventTicket(
                        MyApplication.getAppPref().userID.toString() + "",
                        eventId,
                        eventUserId,
                        "1"
                    )
                } else {
                    CommonUtils.showToast(this, getString(R.string.internetNotAvailable))
                    // The scanner delivers no further results until the preview is resumed, so
                    // each path that shows no status panel resumes it directly.
                    QRCodeScanner.resumeCameraPreview(this)
                }
            } else { // Ticket invalid
                invalidTicket()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            invalidTicket()
        }
    }

    private fun invalidTicket() {
        // Clearing the user id means a later checkout request cannot act on a rejected ticket.
        eventUserId = ""
        iv_checkout_out.hide()
        ll_ticket_scanned_icon.setBackgroundColor(ContextCompat.getColor(this, R.color.ticket_scan_red_alpha))
        tv_ticket_scan_msg.text = getString(R.string.msg_invalid_ticket)
        iv_ticket_status_icon.setImageResource(R.drawable.ic_unchecked_ticket)
        showTicketScanStatus()
    }

    override fun onSuccess(mAny: Any) {
        if (mAny is TicketScanResponse.TicketScanResponseModel) {
            // Status 1 is a new check-in, 2 means already checked in, and any other value is
            // treated as invalid.
            if (mAny.data[0].ticketScanStatus == 1) { // ticket CHECK IN success
                eventUserId = ""
                iv_checkout_out.hide()
                if (!isManualCheckIn) {
                    ll_ticket_scanned_icon.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.ticket_scan_green_alpha
                        )
                    )
                    tv_ticket_scan_msg.text = getString(R.string.msg_ticket_checkin)
                    iv_ticket_status_icon.setImageResource(R.drawable.ic_valid_green)
                    showTicketScanStatus()
                } else {
                    // After a manual checkout the camera is restarted at once and the panel
                    // hidden, instead of waiting five seconds.
                    isManualCheckIn = false
                    QRCodeScanner.stopCamera()
                    QRCodeScanner.setResultHandler(this)
                    QRCodeScanner.startCamera()
                    ll_ticket_scanned_icon.hide()
                }
            } else if (mAny.data[0].ticketScanStatus == 2) { // ticket already CHECK IN
                ll_ticket_scanned_icon.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.ticket_scan_yellow_alpha
                    )
                )
                tv_ticket_scan_msg.text = getString(R.string.msg_ticket_already_checkin)
                iv_ticket_status_icon.setImageResource(R.drawable.ic_ticket_valid)
                // Only this branch keeps eventUserId and shows the checkout button, so a manual
                // request is possible only after an already-checked-in reply.
                iv_checkout_out.show()
                showTicketScanStatus()
            } else { // Invalid ticket
                eventUserId = ""
                iv_checkout_out.hide()
                invalidTicket()
                showTicketScanStatus()
            }
            // The server's totals replace the local counts after every reply, whatever the status.
            scannedCount = mAny.data[0].event_scanned_user
            unScannedCount = mAny.data[0].event_unscanned_user
            setScannedUnScannedCount()
            isManualCheckIn = false
        }
    }

    /**
     * On failure only a toast is shown; the flag is reset and the preview resumed so scanning goes
     * on.
     */
    override fun onFailure(mThrowable: Throwable) {
        CommonUtils.showToast(this, mThrowable.message)
        isManualCheckIn = false
        QRCodeScanner.resumeCameraPreview(this)
    }

    private fun showTicketScanStatus() {
        ll_ticket_scanned_icon.show()
        // Removing the earlier callback keeps the five-second timer counting from the newest
        // status; two results 3 s apart hide the panel 5 s after the second.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler()
        handler?.postDelayed({
            // Hiding scanner cameras popup.
            ll_ticket_scanned_icon.hide()
            QRCodeScanner.stopCamera()
            QRCodeScanner.setResultHandler(this)
            QRCodeScanner.startCamera()
        }, 5000)
    }

    override fun handleResult(rawResult: Result?) {
        // Trimming drops every leading and trailing character at or below a space, including
        // control characters; text that ends up empty is ignored.
        val text = rawResult?.text!!.trim { it <= ' ' }
        if (text.isNotEmpty()) {
            handleTicketScanResult(text)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 661 is the permission path, where init runs only on RESULT_OK, while for code 101
        // the views are restored whatever the result code is.
        if (resultCode == Activity.RESULT_OK && requestCode == 661) {
            init()
        } else if (requestCode == 101) {
            ll_header.show()
            tv_ticket_user_search.show()
            ll_ticket_member_count.show()
            // Counts are read only when the member screen returns data, and they default to 0 when
            // an extra is missing.
            if (data != null) {
                scannedCount = data.getIntExtra("ScannedCount", 0)
                unScannedCount = data.getIntExtra("UnscannedCount", 0)
                setScannedUnScannedCount()
            }
        }
    }

    override fun onBackPressed() {
        // The current counts are always returned with RESULT_OK, so the calling screen can refresh
        // its totals.
        val intent = Intent()
        intent.putExtra("ScannedCount", scannedCount)
        intent.putExtra("UnscannedCount", unScannedCount)
        setResult(RESULT_OK, intent)
        finish()
    }
}
