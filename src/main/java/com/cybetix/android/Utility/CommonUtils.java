/*
 * Static helpers that the app calls directly, covering network checks, dialogs built from one
 * shared layout, the keyboard, Base64 and text checks, and UTC-to-local date formatting. Others
 * load images with Glide, size views, check the device and permissions, store media files, and
 * navigate through intents. Nothing is cached between calls; the date helpers build a fresh
 * SimpleDateFormat through format each time. Most converters catch their own exceptions and return
 * the input, an empty string, false or 0 instead of throwing. forceLogout is what the Retrofit
 * callbacks call when the back end answers success -1 or -2.
 */
package com.cybetix.android.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Activity.CameraPermissionActivity;
import com.cybetix.android.Activity.LocationPermissionActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.MicroPhonePermissionActivity;
import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.Activity.StoragePermissionActivity;
import com.cybetix.android.PhotoEditing.PhotoEditingActivity;
import com.cybetix.android.PhotoEditing.VideoEditing.PhotoVideoEditingActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.R;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * The limit that checkCharacterLength shows after the slash and enforces by disabling send.
     */
    private static final int MAX_MESSAGE_LENGTH = 1000;
    /**
     * A tagged name is a marker, a pipe, the shown name, a pipe, a second field, a pipe and the
     * marker again. Each marker is a fixed word, an @ and four dot-separated runs of digits. Group
     * 1 is the shown name; group 2 is matched lazily and dropped.
     */
    private static final String TAGGED_NAME = "SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*\\|(.*?)\\|(.*?)\\|SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*";

    /**
     * Any whitespace in the inserted text rejects the whole insertion: returning the empty string
     * replaces the inserted range, so pasting "a b" adds nothing. Returning null keeps the input
     * as typed.
     */
    public static final InputFilter whiteSpaceFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) return "";
        }
        return null;
    };

    // ---- network ----
    public static boolean isNetworkAvailable(Context context) {
        // Only the active network counts; a missing ConnectivityManager or no active network means
        // offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasNetworkAvailable(Context context) {
        // Same answer as isNetworkAvailable under a second name.
        return isNetworkAvailable(context);
    }

    // ---- dialogs ----
    /** One layout serves every caller: the button ids that callers read are aliases of its three buttons. */
    private static final int[] POSITIVE_IDS = {R.id.btnCustomAlertYes, R.id.btnYes, R.id.btnDialogPrimaryAction, R.id.btnPositive,
            R.id.yesButton, R.id.btnCustomAlertLeft, R.id.btnOKPurpleNormal, R.id.btnCustomDialogPositiveButton, R.id.yes_button,
            R.id.btnPositiveDialog, R.id.btn_dialog_ok, R.id.btnDialogShareOne, R.id.btn_yes, R.id.btnCustomRetry, R.id.btnSubmit,
            R.id.btnSecondCustomAlertONE, R.id.btnCustomDialogYes, R.id.btnOkDialog, R.id.btnCustomAlertAction1,
            R.id.btnCustomPopupPositive, R.id.btnOKCustomAlert, R.id.btnOkay, R.id.btnAdd, R.id.btnCustomPopupYES};
    private static final int[] NEGATIVE_IDS = {R.id.btnCustomAlertNO, R.id.btnNo, R.id.btnCancel, R.id.btnDialogBottomAction,
            R.id.btnNegative, R.id.noButton, R.id.btnCustomAlertRight, R.id.btnCancelPurpleNormal, R.id.btnCustomDialogNegativeButton,
            R.id.no_button, R.id.btnNegativeDialog, R.id.btn_dialog_no, R.id.btnDialogShareTwo, R.id.btn_no, R.id.btnCustomCancel,
            R.id.btnSecondCustomAlertZERO, R.id.btnCustomDialogNo, R.id.btnCancelDialog, R.id.btnCustomAlertAction2,
            R.id.btnCustomPopupNegative, R.id.btnCancelCustomAlert, R.id.btnRemove, R.id.btnCustomPopupNo};

    /**
     * Lets a caller look up its own button id and still get the matching button of
     * popup_custom_alert; ids in neither table and not the popup normal id fall through to the
     * normal lookup.
     */
    private static class AliasDialog extends Dialog {
        AliasDialog(Context context) {
            super(context);
        }

        @Override
        public <T extends View> T findViewById(int id) {
            // The positive table is scanned first, so an id in both tables resolves to the OK
            // button.
            for (int p : POSITIVE_IDS) if (p == id) return super.findViewById(R.id.btnCustomAlertOK);
            for (int n : NEGATIVE_IDS) if (n == id) return super.findViewById(R.id.btnCustomAlertCancel);
            if (id == R.id.btnCustomPopupNormal) return super.findViewById(R.id.btnCustomAlertNormal);
            return super.findViewById(id);
        }
    }

    /**
     * Builds and shows the dialog in one step, so callers attach listeners to the returned,
     * already visible dialog. A null or empty title or button text hides that view. That is how
     * the one-, two- and three-action variants differ: they pass null for the buttons they don't
     * want.
     */
    private static Dialog customDialog(String title, String message, String okText, String cancelText, String normalText,
                                       boolean cancelable, boolean cancelOnTouchOutside, Context context) {
        Dialog dialog = new AliasDialog(context);
        // Must run before setContentView, since Android refuses window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_custom_alert);
        // A transparent window background means only the layout's own background is drawn.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        TextView txtTitle = dialog.findViewById(R.id.txtCustomAlertTitle);
        txtTitle.setText(title);
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.txtCustomAlertMessage)).setText(message);
        setButton(dialog.findViewById(R.id.btnCustomAlertOK), okText);
        setButton(dialog.findViewById(R.id.btnCustomAlertCancel), cancelText);
        setButton(dialog.findViewById(R.id.btnCustomAlertNormal), normalText);
        dialog.show();
        return dialog;
    }

    private static void setButton(Button button, String text) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void getMessageDialog(String message, Context context) {
        // Cancelable by back and by touching outside, with no title.
        Dialog dialog = customDialog("", message, context.getString(android.R.string.ok), null, null, true, true, context);
        // The only wired button just dismisses; nothing is returned, so callers cannot react to
        // OK.
        dialog.findViewById(R.id.btnCustomAlertOK).setOnClickListener(v -> dialog.dismiss());
    }

    public static Dialog getMessageDialogWithOneAction(String message, String okText, Context context) {
        // Neither back nor an outside touch closes it, so it stays up until code dismisses it,
        // normally a listener the caller sets on the OK button or one of its aliases.
        return customDialog("", message, okText, null, null, false, false, context);
    }

    public static Dialog getCustomDialogWithTwoAction(String title, String message, String okText, String cancelText,
                                                      boolean cancelable, boolean cancelOnTouchOutside, Context context) {
        return customDialog(title, message, okText, cancelText, null, cancelable, cancelOnTouchOutside, context);
    }

    public static Dialog getCustomDialogForVersionUpdate(String title, String message, String okText, String cancelText,
                                                         boolean cancelable, boolean cancelOnTouchOutside, Context context) {
        // Builds the same dialog as getCustomDialogWithTwoAction.
        return customDialog(title, message, okText, cancelText, null, cancelable, cancelOnTouchOutside, context);
    }

    public static Dialog getCustomDialogWithThreeAction(String title, String message, String yesText, String noText, String normalText,
                                                        boolean cancelable, boolean cancelOnTouchOutside, Context context) {
        // yesText goes to the OK button, noText to Cancel and normalText to the third button.
        return customDialog(title, message, yesText, noText, normalText, cancelable, cancelOnTouchOutside, context);
    }

    public static ProgressDialog getLodingDialog(Activity activity) {
        // Returned unshown and not cancelable, so the caller must both show and dismiss it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String message) {
        // As showToast, but shown for the long duration.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void setSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    // ---- keyboard ----
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the window's decor view supplies the token, so the keyboard is
        // still hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity, Dialog dialog) {
        // The dialog has its own window, so focus is read from it rather than from the activity.
        // With no focused view and no window, nothing is hidden.
        View view = dialog.getCurrentFocus();
        if (view == null && dialog.getWindow() != null) view = dialog.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard with SHOW_FORCED as the show flag, so once shown it stays up until
        // hidden explicitly, e.g. by hideSoftKeyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void openSoftKeyboard(Activity activity) {
        // Same as showSoftKeyboard.
        showSoftKeyboard(activity);
    }

    // ---- strings ----
    public static String encodeString(String text) {
        // Prefixing "" turns a null into the text null before encoding instead of throwing.
        // NO_WRAP keeps the output on one line, e.g. "hi" becomes "aGk=".
        return Base64.encodeToString(("" + text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Any failure, including a null or malformed input, gives the empty string.
     */
    public static String decodeString(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean IsBase64Encoded(String text) {
        // A syntax check only: the length is a multiple of four, only the standard alphabet is
        // used, and at most two = end it. A plain word can pass, e.g. "test"; null gives false.
        return text != null && text.length() % 4 == 0 && text.matches("^[A-Za-z0-9+/]*={0,2}$");
    }

    public static String forceUtf8Coding(String text) {
        // For valid text the result equals the input; a null becomes the text null.
        return new String(("" + text).getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    public static String getEmojiByUnicode(int unicode) {
        // Turns a code point into its chars; one above 0xFFFF, such as 0x1F600, becomes a
        // surrogate pair.
        return new String(Character.toChars(unicode));
    }

    public static String getNameFromTaggedNameFormat(String message) {
        // Replaces every tagged span with its name and leaves the rest: with M standing for a
        // marker, "Hi M|Ann|42|M" becomes "Hi Ann".
        return message.replaceAll(TAGGED_NAME, "$1");
    }

    public static boolean isValidEmail(String email) {
        // Null and empty fail before the platform pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobile(String phone) {
        // Digits only, 6 to 15 of them, across the whole string, so "+4412345" and "123 456" both
        // fail.
        return Pattern.matches("[0-9]{6,15}", phone);
    }

    public static String convertInToTwoDecimal(double value) {
        // Locale.US keeps the dot separator whatever the device language: 3.456 gives "3.46".
        return String.format(Locale.US, "%.2f", value);
    }

    public static void checkCharacterLength(Context context, int length, TextView txtLength, ImageView imgSend) {
        // Worked example: 1001 characters show "1001/1000" with send disabled and dimmed. The
        // counter hides at zero, and send is enabled only from 1 to 1000.
        txtLength.setText(length + "/" + MAX_MESSAGE_LENGTH);
        txtLength.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        imgSend.setEnabled(length > 0 && length <= MAX_MESSAGE_LENGTH);
        imgSend.setAlpha(imgSend.isEnabled() ? 1f : 0.4f);
    }

    // ---- dates and times (the back end sends UTC) ----
    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        // Locale.ENGLISH fixes the month and AM/PM words whatever the device language. A new
        // instance per call means no formatter is shared between threads, which SimpleDateFormat
        // does not tolerate.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        sdf.setTimeZone(zone);
        return sdf;
    }

    private static Date parseUTC(String date, String pattern) throws Exception {
        // Reads the text as UTC clock time; text that doesn't match the pattern throws.
        return format(pattern, TimeZone.getTimeZone("UTC")).parse(date);
    }

    private static boolean isToday(Date date) {
        // Compares local calendar dates as yyyyMMdd text, so 23:59 and 00:01 local count as
        // different days though two minutes apart.
        return format("yyyyMMdd", TimeZone.getDefault()).format(date).equals(format("yyyyMMdd", TimeZone.getDefault()).format(new Date()));
    }

    public static String changeDateFormat(String date, String inFormat, String outFormat) {
        try {
            // Both sides use the device zone, so the clock time is only reformatted, not shifted.
            // On a parse failure the input comes back unchanged.
            return format(outFormat, TimeZone.getDefault()).format(format(inFormat, TimeZone.getDefault()).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static String convertDateFormat(String date, String inFormat, String outFormat) {
        // Same as changeDateFormat.
        return changeDateFormat(date, inFormat, outFormat);
    }

    public static String ConvertDatetoTime(String date, String inFormat, String outFormat) {
        // Same as changeDateFormat.
        return changeDateFormat(date, inFormat, outFormat);
    }

    public static String changeDateFormatWithDay(String date, String inFormat, String outFormat) {
        // Same as changeDateFormat.
        return changeDateFormat(date, inFormat, outFormat);
    }

    public static String convert24hourTo12hour(String time) {
        // Worked example: "14:05" becomes "02:05 PM"; text that isn't HH:mm comes back unchanged.
        return changeDateFormat(time, "HH:mm", "hh:mm a");
    }

    /** Today's times show the time alone, other days the date. */
    public static String changeDateFormatAndUTCtoLOCAl(String date, String inFormat, String outDate, String outTime) {
        try {
            // 23:30 UTC seen at UTC+2 is 01:30 local on the next day, and the today test uses that
            // local day.
            Date d = parseUTC(date, inFormat);
            return format(isToday(d) ? outTime : outDate, TimeZone.getDefault()).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    public static String changeDateFormatAndUTCtoLOCAlForLocal(String date, String inFormat, String outDate, String outTime) {
        // Same as changeDateFormatAndUTCtoLOCAl.
        return changeDateFormatAndUTCtoLOCAl(date, inFormat, outDate, outTime);
    }

    public static String changeDateFormatAndUTCtoLOCAlEvent(String date, String inFormat, String outDate, String outTime) {
        try {
            // Always shows both parts, joined by one space, in local time.
            return format(outDate + " " + outTime, TimeZone.getDefault()).format(parseUTC(date, inFormat));
        } catch (Exception e) {
            return date;
        }
    }

    public static String getConvertUTCtoLocal(String date, String inFormat, String outFormat) {
        try {
            // UTC in, device zone out; an unparsable input comes back as it was.
            return format(outFormat, TimeZone.getDefault()).format(parseUTC(date, inFormat));
        } catch (Exception e) {
            return date;
        }
    }

    public static String changeDateFormatAndUTCtoLOCAlEventsGetDate(String date, String inFormat, String outFormat) {
        // Same as getConvertUTCtoLocal.
        return getConvertUTCtoLocal(date, inFormat, outFormat);
    }

    public static String changeDateFormatAndUTCtoLOCAlEventsGetTime(String date, String inFormat, String outFormat) {
        // Same as getConvertUTCtoLocal.
        return getConvertUTCtoLocal(date, inFormat, outFormat);
    }

    public static String convertDateInto12HourFormat(String date) {
        // Reads the post creation pattern from Constant and shows only the 12-hour local time.
        return getConvertUTCtoLocal(date, Constant.inputDateCreatedAtAllPost, "hh:mm a");
    }

    public static String convertDateAndTime(String date) {
        // The post creation time in local time, as date and time joined by a space.
        return getConvertUTCtoLocal(date, Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost + " " + Constant.outputTimeCreatedAtAllPost);
    }

    /** A time stamp in milliseconds, shown in local time. */
    public static String getConvertUTCtoLocal(String timeStamp, String outFormat) {
        try {
            // Epoch milliseconds carry no zone, so only the output is zoned; non-numeric text
            // comes back unchanged.
            return format(outFormat, TimeZone.getDefault()).format(new Date(Long.parseLong(timeStamp)));
        } catch (Exception e) {
            return timeStamp;
        }
    }

    public static String getChatMessageTimeFormat(String timeStamp) {
        // A chat time stamp shown as a 12-hour local time.
        return getConvertUTCtoLocal(timeStamp, "hh:mm a");
    }

    public static String getConvertLocalToUTC(String date, String pattern) {
        try {
            // The reverse of getConvertUTCtoLocal with one pattern for both sides, e.g. 10:00 in a
            // UTC+2 zone becomes 08:00.
            return format(pattern, TimeZone.getTimeZone("UTC")).format(format(pattern, TimeZone.getDefault()).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static boolean isSameDay(String date, String inFormat, String outDate, String outTime) {
        try {
            // True when the UTC time falls on today's local date; unparsable input gives false.
            return isToday(parseUTC(date, inFormat));
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether both times fall on the same calendar day: the year and the day of the year. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        // Fields are read in each calendar's own zone, so pass calendars in the same zone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** 1 for today's items ("New"), 0 for older ones (the sticky header groups). */
    public static int checkForOlderOrRecent(String date, String inFormat) {
        try {
            // Unparsable input falls into the older group.
            return isToday(parseUTC(date, inFormat)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNotificationTime(String date, String inFormat) {
        try {
            Date d = parseUTC(date, inFormat);
            // Whole minutes, truncated: 59 s gives Just now, 61 min gives 1 hr ago and 1439 min
            // gives 23 hr ago. From 24 h on, the local date is shown. A future time gives a
            // negative count and so Just now.
            long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
            if (minutes < 1) return "Just now";
            if (minutes < 60) return minutes + " min ago";
            if (minutes < 24 * 60) return (minutes / 60) + " hr ago";
            return format(Constant.outputDateCreatedAtAllPost, TimeZone.getDefault()).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** True when the date has today's month and day; the year is ignored. */
    public static boolean isBirthdayToday(String date, String inFormat) {
        try {
            Calendar birth = Calendar.getInstance();
            // Parsed in the device zone and compared with local today; an unparsable date gives
            // false.
            birth.setTime(format(inFormat, TimeZone.getDefault()).parse(date));
            Calendar today = Calendar.getInstance();
            return birth.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birth.get(Calendar.DATE) == today.get(Calendar.DATE);
        } catch (Exception e) {
            return false;
        }
    }

    public static String[] eventDateSplit(String date) {
        // Splits at the first space only, so "a b c" gives "a" and "b c", and text with no space
        // gives one element.
        return date.split(" ", 2);
    }

    public static Spanned displayDateFormatWithHTML(String day, String month) {
        // The day in bold on the first line and the month on the second.
        return Html.fromHtml("<b>" + day + "</b><br/>" + month);
    }

    public static String getDate(long milliSeconds) {
        // Local time on a 12-hour clock with seconds.
        return format("dd/MM/yyyy hh:mm:ss a", TimeZone.getDefault()).format(new Date(milliSeconds));
    }

    public static long getCurrentUTCTimeStamp() {
        // Epoch milliseconds have no zone, so this and getCurrentTimeStamp return the same value.
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /** The end of the private-mode view: 30 seconds from now. */
    public static long getFutureTimeStamp() {
        return System.currentTimeMillis() + 30000L;
    }

    /** The zone's short name in force now, e.g. "CET" in winter and "CEST" in summer. */
    public static String getTimezoneName() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT);
    }

    public static String getTimezoneOffset() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        // The offset in force now, daylight saving included, as a sign, hours and minutes: 330
        // gives +05:30, -210 gives -03:30 and zero gives +00:00.
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** The message time in milliseconds folded into an int: each message's notification has its own id, which the chat cancels by. */
    public static int getNotificationIdFromTimeStamp(String timeStamp) {
        try {
            // Long.hashCode xors the high and low 32 bits, so different times can share an id;
            // unparsable text gives 0.
            return Long.hashCode(Long.parseLong(timeStamp));
        } catch (Exception e) {
            return 0;
        }
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is cancelled.
        if (nm != null) nm.cancel(notificationId);
    }

    // ---- images and views ----
    /** A drawable id, for Glide placeholders and the int-typed callers alike. */
    public static int getGradientImagePlaceHolder(Context context) {
        return R.drawable.bg_gradient_placeholder;
    }

    public static int getProfileImagePlaceHolder(Context context) {
        return R.drawable.placeholder_circle;
    }

    /** The image is a URL or a drawable id. */
    public static void displayImageWithCircleView(Object image, Context context, ImageView imageView) {
        // CircleTransform crops to a circle; the same circle placeholder shows while loading and
        // when the load fails.
        Glide.with(context).load(image).apply(RequestOptions.bitmapTransform(new CircleTransform(context)))
                .placeholder(R.drawable.placeholder_circle).error(R.drawable.placeholder_circle).into(imageView);
    }

    public static void displayImageWithNormalView(String url, Context context, ImageView imageView, int placeholder) {
        // The given placeholder also serves as the error image.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void setBirthday(ImageView imageView, String birthDate) {
        // Expects dd-MM-yyyy and shows the icon only when the month and day match today.
        imageView.setVisibility(isBirthdayToday(birthDate, "dd-MM-yyyy") ? View.VISIBLE : View.GONE);
    }

    public static void setRelationship(ImageView imageView, String relationshipUpdated) {
        // Case-insensitive "yes" shows the icon; anything else, null included, hides it.
        imageView.setVisibility("yes".equalsIgnoreCase(relationshipUpdated) ? View.VISIBLE : View.GONE);
    }

    public static void setTintColorForImage(int color, ImageView imageView) {
        // SRC_IN keeps the image's shape and alpha and replaces its colors with the given one.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void setTextViewDrawableColor(Context context, TextView textView, int colorRes, int padding) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            // mutate gives each drawable its own state, so the tint does not spread to other views
            // using the same resource.
            if (drawable != null) DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorRes));
        }
        textView.setCompoundDrawablePadding(padding);
    }

    public static void setTypeFace(Context context, TextView... textViews) {
        // Keeps each view's current family and makes it bold.
        for (TextView textView : textViews) textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    public static void scaleImage(Context context, ImageView imageView, Bitmap bitmap) {
        // Before layout the view's width is 0, so two thirds of the screen width is used instead.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : widthOfScreen(context) * 2 / 3;
        // Height follows the bitmap's aspect ratio in integer math: width 720 with a 1080x1920
        // bitmap gives 720*1920/1080 = 1280. A zero-width bitmap gets a square.
        int height = bitmap.getWidth() == 0 ? width : width * bitmap.getHeight() / bitmap.getWidth();
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.setImageBitmap(bitmap);
        imageView.requestLayout();
    }

    /**
     * Loads the image as a Bitmap into a target tied to the view, so a new load cancels the
     * view's earlier one, then sizes the view from it with scaleImage. RESOURCE caches the
     * decoded image on disk rather than the source data.
     */
    public static void loadScaledImage(Context context, String imageUrl, ImageView imageView) {
        // SIZE_ORIGINAL loads the full-size bitmap, so scaleImage works from its true dimensions.
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                .placeholder(R.mipmap.placeholder_no_image).error(R.mipmap.placeholder_no_image).override(Target.SIZE_ORIGINAL)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        scaleImage(context, imageView, resource);
                    }

                    // Left empty: on failure the view keeps whatever it shows.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // Glide calls this when the load is cleared or replaced; the view switches
                        // to the placeholder so it no longer shows a bitmap Glide may reuse.
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotation is about the origin and createBitmap sizes the output to the rotated bounds,
        // e.g. 90 degrees turns 400x300 into 300x400; the filter flag smooths other angles.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static void runEnterAnimation(View view, Activity activity) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
    }

    public static void collapseToUpside(View view) {
        // Slides the view up by its own height, then hides it once the slide ends. An unlaid view
        // has height 0, so only the hiding happens.
        view.animate().translationY(-view.getHeight()).withEndAction(() -> view.setVisibility(View.GONE));
    }

    public static void expandFromDownside(View view) {
        // Shown first so the slide back to its resting place can be seen; this undoes
        // collapseToUpside.
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0);
    }

    public static void setBottomMarginOfPostList(int lastVisibleItem, int lastIndex, RecyclerView recyclerView) {
        // Adds 60 dp of bottom padding only while the last visible item is the last one, and
        // removes it otherwise; the other sides keep their padding.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                lastVisibleItem == lastIndex ? dpToPx(recyclerView.getContext(), 60) : 0);
    }

    public static int dpToPx(Context context, int dp) {
        // Worked example: 60 dp at density 2.0 is 120 px; a fractional result is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int Height(int dp) {
        // Uses the system density rather than a context's and truncates: 10 dp at 2.75 gives 27.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    public static int widthOfScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarViewHeight(Context context, View view) {
        // Sizes a spacer view to the status bar; the view needs layout params already.
        view.getLayoutParams().height = getStatusBarHeight(context);
        view.requestLayout();
    }

    public static void setPaddingBottomNavigation(Context context, View view) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The bottom padding becomes the platform navigation bar height, or 0 when that dimen
        // doesn't exist; the other sides keep their padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                id > 0 ? context.getResources().getDimensionPixelSize(id) : 0);
    }

    public static void setScreenWithNoLimits(Window window) {
        // Lets the window extend past the screen decorations, such as under the status bar;
        // setScreenWithLimits clears the flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void setScreenWithLimits(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    // ---- device ----
    public static boolean isMobileSilent(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate both count as silent; without an AudioManager the answer is not
        // silent.
        return am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public static void muteDeviceVolume(AudioManager audioManager) {
        // Only the media stream goes to 0, with no flags, so no volume panel shows and other
        // streams keep their level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no process list the app is treated as in the background.
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Foreground means a running process at IMPORTANCE_FOREGROUND lists this package.
                for (String p : info.pkgList) if (p.equals(context.getPackageName())) return false;
            }
        }
        return true;
    }

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        // Any result other than SUCCESS, including services that are present but need an update,
        // counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public static String getAppVersionName(Context context) {
        try {
            // An empty string when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraRequestPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean isStorageRequestPermission(Context context) {
        // Checks only WRITE_EXTERNAL_STORAGE.
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isMicrophoneRequestPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isHaveAudioRecord(Context context) {
        // Same check as isMicrophoneRequestPermission.
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isLocationRequestPermission(Context context) {
        // Checks only fine location; coarse location alone gives false.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isContactsRequestPermission(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    // ---- files ----
    /** 11111 gives an image file, 22222 a video file, in the app's media folder. */
    public static File getOutputMediaFile(Context context, int type) {
        File dir = new File(context.getExternalFilesDir(null), "Media");
        // Returns null when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) return null;
        // Stamping to the millisecond keeps names distinct for files made within the same second.
        String stamp = format("yyyyMMdd_HHmmss_SSS", TimeZone.getDefault()).format(new Date());
        // Any type other than 22222 gives a .jpg.
        return new File(dir, type == 22222 ? "VID_" + stamp + ".mp4" : "IMG_" + stamp + ".jpg");
    }

    public static String storeImage(Bitmap bitmap, Context context) {
        // Saves as JPEG and returns the path, or an empty string if writing fails.
        return storeImage(bitmap, context, Bitmap.CompressFormat.JPEG);
    }

    /** As storeImage, in the given format: a PNG keeps the bitmap's transparent parts. */
    public static String storeImage(Bitmap bitmap, Context context, Bitmap.CompressFormat format) {
        File file = getOutputMediaFile(context, 11111);
        // getOutputMediaFile names image files .jpg, so PNG output swaps the extension.
        if (format == Bitmap.CompressFormat.PNG) file = new File(file.getPath().replace(".jpg", ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    private static void copy(InputStream in, File target) throws Exception {
        // Both streams are closed, the given input included, whether or not the copy succeeds.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    public static String downLoadImageAndSave(String url, File file) {
        try {
            // Blocks while downloading, so call it off the main thread; any failure gives an empty
            // string.
            copy(new URL(url).openStream(), file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /** Copies a sent file into dirPath under the name of the uploaded file's URL. */
    public static void getCopyOfFile(String dirPath, String sourcePath, String url) {
        try {
            File dir = new File(dirPath);
            // A failed mkdirs is not checked here; the copy below then fails and is only logged.
            if (!dir.exists()) dir.mkdirs();
            // The target name is the URL's last path segment, so a URL ending in /media/abc.jpg
            // gives abc.jpg.
            copy(new FileInputStream(sourcePath), new File(dir, Uri.parse(url).getLastPathSegment()));
        } catch (Exception e) {
            Logger.debugE("getCopyOfFile", "" + e.getMessage());
        }
    }

    public static String getMimeType(String path) {
        // The extension is taken from the path as from a URL; an unknown extension, or a path
        // MimeTypeMap cannot read, gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
    }

    public static Uri getImageContentUri(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Inserts a new MediaStore image row pointing at the path and returns its content Uri, or
        // null if the insert is refused.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        // A file Uri already holds the path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Otherwise the provider is asked for the DATA column of the first row.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            Logger.debugE("getRealPathFromURI", "" + e.getMessage());
        }
        // Reached when the query fails or returns no row; the Uri's own path is the fallback.
        return uri.getPath();
    }

    public static String getActualPathFromUri(Context context, Uri uri) {
        // Same as getRealPathFromURI.
        return getRealPathFromURI(context, uri);
    }

    public static void callHomeScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so the home screen becomes the only
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void redirectFragmentWithCategory(Object holder, com.cybetix.android.kotlinDataModel.DataByDate item, Activity activity) {
        // otherUserId is read from the current activity's intent as text and passed on as an int,
        // so a missing or non-numeric extra throws. The date filter is hidden and its range left
        // empty.
        activity.startActivity(new Intent(activity, AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(activity.getIntent().getStringExtra("otherUserId")))
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", item.getOrdering_date()).putExtra("showDateFilter", false));
    }

    public static void callEventScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Same reset as callHomeScreen, with navigation_type asking MainActivity for the event
        // list.
        intent.putExtra("navigation_type", "nav_event_list");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** The permission screens answer in onActivityResult: 661 camera, 662 storage, 663 microphone, 664 location. */
    public static void requestCameraPermission(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraPermissionActivity.class), 661);
    }

    public static void requestCameraPermission(Fragment fragment) {
        // The fragment form, so the result comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), CameraPermissionActivity.class), 661);
    }

    public static void requestStoragePermission(Activity activity) {
        activity.startActivityForResult(new Intent(activity, StoragePermissionActivity.class), 662);
    }

    public static void requestStoragePermission(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), StoragePermissionActivity.class), 662);
    }

    public static void requestLocationPermission(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LocationPermissionActivity.class), 664);
    }

    public static void requestCameraMicroPhoneStoragePermission(Activity activity) {
        // Asks for one permission per call, in the order camera, storage, microphone. Only the
        // first missing one gets its screen, so the caller calls again after each result.
        if (!isCameraRequestPermission(activity)) requestCameraPermission(activity);
        else if (!isStorageRequestPermission(activity)) requestStoragePermission(activity);
        else activity.startActivityForResult(new Intent(activity, MicroPhonePermissionActivity.class), 663);
    }

    public static void requestContactPermission(Activity activity) {
        // Asks the system directly, so the answer comes to onRequestPermissionsResult with code
        // 665.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 665);
    }

    /** The camera reads the editors' results under 1100 (image) and 2200 (video), the text post's under 8800. */
    public static void callImageEditingActivity(Activity activity, String imagePath, int orientation) {
        Intent intent = new Intent(activity, PhotoEditingActivity.class);
        intent.putExtra("media_url", imagePath);
        intent.putExtra("orientation", orientation);
        activity.startActivityForResult(intent, 1100);
    }

    public static void callVideoEditingActivity(Activity activity, String videoPath, int orientation) {
        // A plain video with an empty video_type.
        callVideoEditingActivity(activity, videoPath, orientation, "");
    }

    public static void callVideoEditingActivity(Activity activity, String videoPath, int orientation, String videoType) {
        Intent intent = new Intent(activity, PhotoVideoEditingActivity.class);
        intent.putExtra("media_url", videoPath);
        intent.putExtra("orientation", orientation);
        intent.putExtra("video_type", videoType);
        activity.startActivityForResult(intent, 2200);
    }

    public static void callVideoEditingActivity(Activity activity, String videoPath, ArrayList<String> multiClipVideos, int orientation,
                                                ArrayList<Integer> multiClipParts, int totalDuration, boolean isAudioSelected, String songPath) {
        // The multi-clip form uses the same screen and request code 2200. It sets is_multiclip and
        // attaches the clip paths, clip parts, total duration and music choice.
        Intent intent = new Intent(activity, PhotoVideoEditingActivity.class);
        intent.putExtra("media_url", videoPath);
        intent.putExtra("orientation", orientation);
        intent.putExtra("is_multiclip", true);
        intent.putStringArrayListExtra("multiclip_videos", multiClipVideos);
        intent.putIntegerArrayListExtra("multiclip_parts", multiClipParts);
        intent.putExtra("total_duration", totalDuration);
        intent.putExtra("is_audio_selected", isAudioSelected);
        intent.putExtra("song_path", songPath);
        activity.startActivityForResult(intent, 2200);
    }

    /** Hands a text post (with its optional image or video) to the posting screen. */
    public static void postText(Activity activity, String taggedFriendsID, String postText, String imagePath, String videoPath, String postMetaData) {
        Intent intent = new Intent(activity, PostFeaturedActivity.class);
        intent.putExtra("post_type", "Text");
        intent.putExtra("StrTaggedFriendsID", taggedFriendsID);
        intent.putExtra("post_text", postText);
        intent.putExtra("postMetaData", postMetaData);
        intent.putExtra("original_image_path", imagePath);
        // The original and edited paths are the same, for the image and for the video.
        intent.putExtra("edited_image_path", imagePath);
        intent.putExtra("original_video_path", videoPath);
        intent.putExtra("edited_video_path", videoPath);
        activity.startActivityForResult(intent, 8800);
    }
    // ---- the signed-in user (preferences) ----
    public static void setTheme(Context context) {
        // Theme id 1 gives the dark theme and anything else the default. Call it before the
        // activity inflates its views, since a theme applies only to views made afterwards.
        context.setTheme(MyApplication.getAppPref().getThemeID() == 1 ? R.style.Theme_Dark : R.style.AppTheme);
    }

    /** The user's id, name and picture that group typing notices carry. */
    public static String getLoginUserNameAndProfilePic() {
        JSONObject json = new JSONObject();
        // A JSONException skips the remaining puts; whatever was added is still returned.
        try {
            json.put("id", MyApplication.getAppPref().getUserID());
            json.put("name", MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName());
            json.put("profile_pic", MyApplication.getAppPref().getUserProfileURL());
            json.put("stanza_type", "typing");
        } catch (JSONException e) {
            Logger.debugE("getLoginUserNameAndProfilePic", "" + e.getMessage());
        }
        return json.toString();
    }

    /** True when the user's stored position lies within radius miles of the point. */
    public static boolean isWithinRadiusRange(String latitude, String longitude, String radius) {
        try {
            float[] meters = new float[1];
            Location.distanceBetween(Double.parseDouble(MyApplication.getAppPref().getLatitude()), Double.parseDouble(MyApplication.getAppPref().getLongitude()),
                    Double.parseDouble(latitude), Double.parseDouble(longitude), meters);
            // 1609.344 metres per mile: a radius of "2" allows up to 3218.688 m. Any unparsable
            // coordinate or radius gives false.
            return meters[0] <= Double.parseDouble(radius) * 1609.344;
        } catch (Exception e) {
            return false;
        }
    }

    /** Ends the session the back end refused: closes the chat connection, clears the stored user and caches, and opens the log-in screen. */
    public static void forceLogout(Activity activity) {
        // Disconnects before the shared connection is dropped, so no session stays open once the
        // reference is gone.
        if (Constant.mXMPPTCPConnection != null) Constant.mXMPPTCPConnection.disconnect();
        Constant.mXMPPTCPConnection = null;
        // Stored user data is cleared before log-in opens, so that screen starts with no one
        // signed in.
        MyApplication.getAppPref().clearSharedPreference(activity);
        ResponseDataUtils.getInstance(activity).deleteDataStoredDir();
        Intent intent = new Intent(activity, Act_Login.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void establishConnectionToXMPP(Context context) {
        // Delegates to the chat helper's connect function with the given context.
        XMPPutilsKt.connectToXmpp(context);
    }
}
