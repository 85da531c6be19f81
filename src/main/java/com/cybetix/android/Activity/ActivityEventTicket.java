/*
 * Shows a full-screen event ticket for the signed-in user: names, date, event title, profile
 * pictures, a QR code and a colour-cycling background. onCreate binds the views, then init reads
 * the launching intent and stored preferences and builds the QR payload, and setData fills the
 * views, starts two timers and loads the images. A 100 ms timer redraws the live clock and a 1 s
 * timer drives the colour fade; both post their view work to the UI thread, and onDestroy cancels
 * them. While the activity is started, a local broadcast for this ticket's event can switch the
 * frame and QR code to the scanned look.
 */
package com.cybetix.android.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.CustomClass.VerticalTextView;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventTicket extends AppCompatActivity {

    private static final String TAG = "ActivityEventTicket";
    @BindView(R.id.tv_name_top)
    TextView tvNameTop;
    @BindView(R.id.tv_name_bottom)
    TextView tvNameBottom;
    @BindView(R.id.tv_date_top)
    TextView tvDateTop;
    @BindView(R.id.tv_date_bottom)
    TextView tvDateBottom;
    @BindView(R.id.tv_event_name_left)
    VerticalTextView tvEventNameLeft;
    @BindView(R.id.tv_event_name_right)
    VerticalTextView tvEventNameRight;
    @BindView(R.id.iv_user_top)
    ImageView ivUserTop;
    @BindView(R.id.iv_user_bottom)
    ImageView ivUserBottom;
    @BindView(R.id.iv_qrcode)
    ImageView ivQRcode;
    @BindView(R.id.iv_ticket_background)
    ImageView ivTicketBackground;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;
    @BindView(R.id.ll_user_detail_top)
    LinearLayout llUserDetailTop;
    @BindView(R.id.ll_user_detail_bottom)
    LinearLayout llUserDetailBottom;
    @BindView(R.id.rl_ticket_main)
    RelativeLayout rlTicketMain;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_ticket_frame)
    RelativeLayout rlTicketFrame;

    /**
     * Colour resources resolved in setData; changeColor picks one of them from the last digit of
     * the current second.
     */
    int red, green, blue, yellow, magenta;
    private String userName;
    private String eventName;
    private String userProfileURL;
    private String backgroundImageURL;
    private String dateTime;
    private String startDateTime;
    private String seconds;
    /**
     * Counter shown after the seconds in the clock text; the 100 ms task steps it 2, 3 … 10, 1, so
     * it runs on its own and is not read from the real clock.
     */
    int tenths = 1;
    private Timer timer;
    private Timer timerColorChange;
    /**
     * Last seconds digit seen by the 100 ms task; starting at -1 makes the first tick differ from
     * any digit 0-9, so that tick always triggers a colour change.
     */
    int oldSecondsCount = -1;
    /**
     * color is the target of the latest fade and previousColor is where the next fade starts, with
     * 0 meaning no fade has run yet.
     */
    int color = 0;
    int previousColor = 0;
    /**
     * Event of this ticket, read from the intent in init and compared against the event_id of
     * incoming scan broadcasts.
     */
    private String eventId = "";
    /**
     * Encoded JSON with the ticket id and user id, used as the data of the QR code request; it
     * stays empty if building the JSON fails.
     */
    private String jsonString = "";
    /**
     * Scan state: 1 selects the scanned frame and QR colours, and any other value selects the
     * unscanned ones; it is -1 until the intent or a broadcast supplies a value.
     */
    private int isTicketScanned = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_event_ticket);
        // Views must be bound before init and setData, because both use the annotated fields.
        ButterKnife.bind(this);

        init();

        setData();
    }

    /**
     * Acts only on intents whose scanned flag is true and whose event_id matches this ticket's
     * event, case-insensitively. If eventId is empty, it is first re-read from the launching
     * intent. When a network connection is available, the broadcast's ticket_scanned value (0 if
     * absent) is stored and the frame is redrawn: 1 gives the scanned look, and anything else
     * restores the unscanned one.
     */
    private BroadcastReceiver mBroadcaseTicket = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.hasExtra(Constant.NOTIFICATION_TICKET_SCANNED) &&
                    intent.getBooleanExtra(Constant.NOTIFICATION_TICKET_SCANNED, false)) {

                Log.i(TAG, "onReceive: "+Constant.NOTIFICATION_TICKET_SCANNED);
                Log.d(TAG, "onReceive: event_id : " + intent.getStringExtra("event_id"));
                if (eventId.equalsIgnoreCase("")){
                    eventId = getIntent().getStringExtra("ticket_event_id");
                }
                Log.d(TAG, "onReceive: TICKET_EVENT_ID event_id : " + eventId);
                if (eventId.equalsIgnoreCase(intent.getStringExtra("event_id"))) {
                    if (CommonUtils.isNetworkAvailable(ActivityEventTicket.this)) {
                        Log.i(TAG, "onReceive: executed : "+Constant.NOTIFICATION_TICKET_SCANNED);
                        isTicketScanned = intent.getIntExtra("ticket_scanned", 0);
                        changeTicketFrameBackground(isTicketScanned);
                    }
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so scan broadcasts are handled only while
        // the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcaseTicket, new IntentFilter(Constant.BROADCAST_TICKET_SCANNED));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcaseTicket);
    }

    /**
     * Collects display data: the user's name and picture from stored preferences, and the event
     * details from intent extras. It also wires a downward swipe and the close button to finish
     * the activity.
     */
    private void init() {

        Intent intent = getIntent();
        if (intent != null) {
            userName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();
            userProfileURL = MyApplication.getAppPref().getUserProfileURL();
            eventName = CommonUtils.decodeString(intent.getStringExtra("TicketEventName"));
            eventId = intent.getStringExtra("ticket_event_id");
            backgroundImageURL = intent.getStringExtra("TicketBackgroundImage");
            dateTime = intent.getStringExtra("TicketDateTime");
            startDateTime = intent.getStringExtra("TicketStartDateTime");
            isTicketScanned = intent.getIntExtra("isTicketScanned", -1);

            // A background URL containing this particular file name is replaced by an empty string
            // before any loading.
            if (backgroundImageURL.contains("5b8798d930982.jpeg"))
                backgroundImageURL = "";

            String ticketId = intent.getStringExtra("TicketId");
            String ticketType = intent.getStringExtra("TicketType");
            String userId = "" + MyApplication.getAppPref().getUserID();

            // The QR payload is a JSON object holding the ticket id and user id, both as strings,
            // which is then passed through CommonUtils.encodeString.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", ticketId);
                jsonObject.put("user_id", userId);
                jsonString = CommonUtils.encodeString(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            rlTicketMain.setOnTouchListener(new OnSwipeTouchListener(ActivityEventTicket.this) {
                public void onSwipeDown() {
                    super.onSwipeDown();
                    finish();
                    // Passing 0, 0 suppresses the exit transition animation.
                    overridePendingTransition(0, 0);
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * Fills the views from the fields set in init, starts the clock and colour timers, and loads
     * the profile and background images. It finishes by drawing the initial scan state.
     */
    private void setData() {
        tvEventNameLeft.setText(eventName);
        tvEventNameRight.setText(eventName);
        tvNameBottom.setText(userName);
        tvNameTop.setText(userName);
        tvDateTop.setText(dateTime);
        tvDateBottom.setText(dateTime);

        red = ContextCompat.getColor(this, R.color.red_alpha);
        green = ContextCompat.getColor(this, R.color.green_alpha);
        blue = ContextCompat.getColor(this, R.color.blue_alpha);
        yellow = ContextCompat.getColor(this, R.color.yellow_alpha);
        magenta = ContextCompat.getColor(this, R.color.magenta_alpha);

        timer = new Timer();
        timerColorChange = new Timer();
        // Used only inside the 100 ms task, to take the two-digit seconds of the current time.
        final SimpleDateFormat dateFormatInSeconds = new SimpleDateFormat("ss");


        // Runs every 1000 ms on the Timer's thread. The second character of "ss" is the last digit
        // of the current second, so 47 gives 7. changeColor is posted to the UI thread because it
        // starts a view animation.
        timerColorChange.schedule(new TimerTask() {
            @Override
            public void run() {
                final Date newDate = new Date(Calendar.getInstance().getTimeInMillis());
                final String seconds = new SimpleDateFormat("ss").format(newDate);
                Log.e("Seconds", "" + seconds.substring(1, 2));
                final int secondsInt = Integer.parseInt(seconds.substring(1, 2));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeColor(secondsInt);
                    }
                });
            }
        }, 0, 1000); //refresh time

        // hh is the 12-hour clock, so the AM or PM marker is appended separately from am_pmFormat.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy - hh:mm:ss");
        final SimpleDateFormat am_pmFormat = new SimpleDateFormat("a");
        final DecimalFormat formatter = new DecimalFormat("00");

        // Every 100 ms, rebuilds the clock text as "MMM dd yyyy - hh:mm:ss:NN AM", where NN is
        // tenths padded to two digits.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // tenths wraps from 10 back to 1, which gives 01 to 10 after two-digit formatting.
                if (tenths < 10) {
                    tenths = tenths + 1;
                } else {
                    tenths = 1;
                }
                final Date newDate = new Date(Calendar.getInstance().getTimeInMillis());
                String date = dateFormat.format(newDate);
                dateTime = date + ":" + formatter.format(tenths) + " " + am_pmFormat.format(newDate).toUpperCase();

                seconds = dateFormatInSeconds.format(newDate);
                // "ss" always yields two digits, so substring(1, 2) is the units digit: 09 gives 9
                // and 30 gives 0.
                final int secondsInt = Integer.parseInt(seconds.substring(1, 2));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDateTop.setText(dateTime);
                        tvDateBottom.setText(dateTime);

                        // The colour changes only when the seconds digit differs from the previous
                        // tick's, so roughly once a second, in addition to the separate 1 s colour
                        // task.
                        if (oldSecondsCount != secondsInt) {
                            Log.e("Seconds", secondsInt + ", " + oldSecondsCount);

                            changeColor(secondsInt);
                        }
                        // Updated on the UI thread after the comparison, so the next tick compares
                        // against this tick's value.
                        oldSecondsCount = secondsInt;

                    }
                });
            }
        }, 0, 100); //refresh time


        // Both profile images load the same URL cropped by CircleTransform, and show the
        // placeholder while loading and on error.
        Glide.with(this)
                .load(userProfileURL)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new CircleTransform(this)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .into(ivUserTop);

        Glide.with(this)
                .load(userProfileURL)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new CircleTransform(this)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .into(ivUserBottom);

        // The background is loaded as a raw Bitmap into a custom target, so it can be rotated
        // before it is shown.
        Glide.with(this)
                .asBitmap()
                .load(backgroundImageURL)
                .dontAnimate()
                .placeholder(R.drawable.bg_login)
                .error(CommonUtils.getGradientImagePlaceHolder(this))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Only a landscape bitmap (height below width) is rotated 90 degrees and
                        // set; any other bitmap leaves the view as it is.
                        if (resource.getHeight() < resource.getWidth())
                            ivTicketBackground.setImageBitmap(CommonUtils.rotateImage(resource, 90.0f));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // Applies the scan state taken from the intent; a matching broadcast later calls the same
        // method.
        changeTicketFrameBackground(isTicketScanned);
    }

    /**
     * Scan state 1 picks the scanned frame drawable, one set of QR colours and a matching
     * background colour behind the QR image; any other value, including -1 and 0, picks the white
     * frame and the other colours. The QR image is requested from a public QR code generation
     * service with jsonString as its data parameter, and the URL is passed through
     * MyApplication.outside first.
     */
    private void changeTicketFrameBackground(int isTicketScanned){
        if (isTicketScanned == 1){
            rlTicketFrame.setBackground(getDrawable(R.drawable.green_rectangle_frame));

            Glide.with(this)
                    .load(backgroundImageURL)
                    .dontAnimate()
                    .placeholder(R.drawable.icn_qr_code_placeholder)
                    .error(R.drawable.icn_qr_code_placeholder)
                    .load(MyApplication.outside("https://api.qrserver.com/v1/create-qr-code/?size=150x150&color=000000&bgcolor=35b95a&data=" + jsonString))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivQRcode);

            ivQRcode.setBackgroundColor(ContextCompat.getColor(ActivityEventTicket.this, R.color.ticket_scan_green));
        }else {
            rlTicketFrame.setBackground(getDrawable(R.drawable.white_rect_frame));

            Glide.with(this)
                    .load(backgroundImageURL)
                    .dontAnimate()
                    .placeholder(R.drawable.icn_qr_code_placeholder)
                    .error(R.drawable.icn_qr_code_placeholder)
                    .load(MyApplication.outside("https://api.qrserver.com/v1/create-qr-code/?size=150x150&color=1102bc&data=" + jsonString))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivQRcode);

            ivQRcode.setBackgroundColor(ContextCompat.getColor(ActivityEventTicket.this, R.color.white));
        }
    }

    /**
     * Maps the digit 0-9 onto five colours that repeat every five digits: 0 and 5 red, 1 and 6
     * green, 2 and 7 blue, 3 and 8 yellow, 4 and 9 magenta, and anything else red. The ivAnimation
     * background then fades over 1000 ms from the previous colour to the new one.
     */
    private void changeColor(int secondsInt) {
        switch (secondsInt) {
            case 0:
                color = red;
                break;
            case 1:
                color = green;
                break;
            case 2:
                color = blue;
                break;
            case 3:
                color = yellow;
                break;
            case 4:
                color = magenta;
                break;
            case 5:
                color = red;
                break;
            case 6:
                color = green;
                break;
            case 7:
                color = blue;
                break;
            case 8:
                color = yellow;
                break;
            case 9:
                color = magenta;
                break;
            default:
                color = red;
        }

        // On the first call there is no earlier colour, so the fade starts and ends on the same
        // colour.
        if (previousColor == 0) {
            previousColor = color;
        }
        ObjectAnimator.ofObject(ivAnimation, "backgroundColor", new ArgbEvaluator(), previousColor, color).
                setDuration(1000).
                start();
        // Remembered so the next fade starts where this one ends.
        previousColor = color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Timer threads keep running after the activity is gone unless they are cancelled, and
        // they would keep posting updates to its views.
        timer.cancel();
        timerColorChange.cancel();
        timer = null;
        timerColorChange = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this activity with the application as the current one.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
