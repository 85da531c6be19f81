/*
 * Helpers that decode Base64 text, compare dates with today, format milliseconds and copy server
 * login or verification responses into the shared preferences held by MyApplication. Both profile
 * methods read only the first entry of the response's data list and write field by field into
 * MyApplication.getAppPref(), so later reads of those preferences see the most recently saved
 * response. The date helpers parse with SimpleDateFormat in the device's default time zone and
 * locale.
 */
package com.cybetix.android.kotlinUtils

import android.content.Context
import android.util.Base64
import android.view.View
import android.view.WindowManager
import cn.jzvd.JZUtils
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.LoginModel
import com.cybetix.android.kotlinDataModel.VerifyEmailPhone
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object Utils {



    /**
     * Decodes Base64 without line wrapping and reads the bytes as UTF-8. Input that is not valid
     * Base64 makes Base64.decode throw IllegalArgumentException, which the Throwable branch
     * swallows, so the caller gets an empty string.
     */
    fun decodeString(encoded: String): String {
        var decodedStr = ""
        try {
            val decodedBytes = Base64.decode(encoded, Base64.NO_WRAP)
            decodedStr = String(decodedBytes, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            // any other failure yields an empty string
        }

        return decodedStr
    }

    /**
     * Returns true when the parsed date falls on today's month and day of month, ignoring the
     * year. For example, "1990-03-14" with the pattern "yyyy-MM-dd" is true on every March 14. A
     * pattern that SimpleDateFormat rejects throws from its constructor, and that exception is not
     * caught.
     */
    fun isBirthdayToday(dateAndTime: String, strInputFormat: String): Boolean {
        val sdf = SimpleDateFormat(strInputFormat)

        // If parsing fails, no birthday is reported.
        var milliseconds: Long = 0
        try {
            val d = sdf.parse(dateAndTime)
            milliseconds = d.time
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }

        val c = Calendar.getInstance()
        val tz = c.timeZone
        val offset = tz.rawOffset
        val currentDateTime = sdf.format(Date(milliseconds))
        var isBirthDay = false
        try {
            val d = sdf.parse(currentDateTime)
            val today = Calendar.getInstance()
            today.time = Date()//To set Today's date only
            val birthdate = Calendar.getInstance()
            birthdate.time = d
            if (birthdate[Calendar.MONTH] == today[Calendar.MONTH] && birthdate[Calendar.DATE] == today[Calendar.DATE])
                isBirthDay = true
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return isBirthDay
    }


    /**
     * Returns the seconds left over after whole minutes, padded to two digits: 125000 ms is 125 s,
     * minus 2 whole minutes (120 s), which gives "05".
     */
    fun convertSecond(milliSeconds: Long): String {
        return String.format("%02d",
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))
        )
    }

    fun requestFocus(view: View ,context: Context) {
        // The soft keyboard mode is changed only when the view actually took focus; the window
        // comes from the context through JZUtils.
        if (view.requestFocus()) {
            JZUtils.getWindow(context).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }



    /**
     * Reads only data[0], so an empty data list throws. userId must be a decimal integer string,
     * or toInt() throws NumberFormatException before anything else is stored.
     */
    fun saveUserProfileData(mLogin: LoginModel, mContext: Context) {
        MyApplication.getAppPref().userID = mLogin.data[0].userId.toInt()
        MyApplication.getAppPref().setXMPPLoginUserName(mLogin.data[0].userId)
        MyApplication.getAppPref().setAuthToken(mLogin.data[0].authToken)
        MyApplication.getAppPref().setFirstName( mLogin.data[0].firstName)
        MyApplication.getAppPref().setLastName( mLogin.data[0].lastName)
        MyApplication.getAppPref().setCountryCode( mLogin.data[0].countryPhoneCode)

        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                Glide.with(mContext).load(MyApplication.getAppPref().coverImage).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                Glide.with(mContext).load(MyApplication.getAppPref().userProfileURL).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        MyApplication.getAppPref().setEmailId(mLogin.data[0].email)
        MyApplication.getAppPref().setUserProfileURL(mLogin.data[0].userImage)
        MyApplication.getAppPref().setCoverImage(mLogin.data[0].coverImage) //back round profile
        MyApplication.getAppPref().setRelationshipStatus(mLogin.data[0].relationshipStatus)
        MyApplication.getAppPref().setQRCode(mLogin.data[0].qrImage)
        MyApplication.getAppPref().setBirthDate(mLogin.data[0].birthDate)
        MyApplication.getAppPref().setCountryFlag(mLogin.data[0].countryImage)


        MyApplication.getAppPref().setStartTime(mLogin.data[0].startTime)

        MyApplication.getAppPref().businessProfileMode = ""
        MyApplication.getAppPref().friendsCount = mLogin.data[0].friendCount
        // Only the string "1" counts as verified; any other value, including "0", stores false,
        // and the email flag below follows the same rule.
        if (mLogin.data[0].isMobileVerified == "1")
            MyApplication.getAppPref().setMobileVerfiedFlag(true)
        else
            MyApplication.getAppPref().setMobileVerfiedFlag(false)
        if (mLogin.data[0].isEmailVerified == "1")
            MyApplication.getAppPref().isEmailVerified = true
        else
            MyApplication.getAppPref().isEmailVerified = false
    }

    fun updateUserVerifiedStatus(mVerifyEmailPhone: VerifyEmailPhone) {

        // Empty strings leave the stored email, phone and country flag unchanged, while both
        // verified flags below are always overwritten.
        if (mVerifyEmailPhone.data[0].email!="")
        MyApplication.getAppPref().setEmailId(mVerifyEmailPhone.data[0].email)
        if (mVerifyEmailPhone.data[0].phone!="")
        MyApplication.getAppPref().setPhoneNumber(mVerifyEmailPhone.data[0].phone)
        if (mVerifyEmailPhone.data[0].country_image!="")
        MyApplication.getAppPref().setCountryFlag( mVerifyEmailPhone.data[0].country_image)

        if (mVerifyEmailPhone.data[0].isMobileVerified == "1")
            MyApplication.getAppPref().setMobileVerfiedFlag(true)
        else
            MyApplication.getAppPref().setMobileVerfiedFlag(false)
        if (mVerifyEmailPhone.data[0].isEmailVerified == "1")
            MyApplication.getAppPref().isEmailVerified = true
        else
            MyApplication.getAppPref().isEmailVerified = false
    }

    @Throws(ParseException::class)
    fun checkDateIsOlder(date: String): Boolean {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val startDate = dateFormat.parse(date)
        val currentTime = System.currentTimeMillis()
        if (currentTime > startDate.time) {
        }
        return false
    }

}
