/*
 * Checks the date, validation and Base64 helpers of CommonUtils under a fixed default time zone.
 * Each test sets the zone to Asia/Kolkata (UTC+5:30) first and puts the previous zone back
 * afterwards, so the UTC-to-local expectations hold on any machine.
 */
package com.cybetix.android.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The date, validation and encoding rules that the list, chat and sign-in screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private TimeZone saved;

    @Before
    public void setZone() {
        // The old zone is kept because TimeZone.setDefault changes it for the whole JVM, which
        // later test classes in the run share.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /**
     * Formats a moment in the app's input pattern and in UTC, so "now" can be fed in the way the
     * back end's timestamps arrive.
     */
    private static String utc(Date at) {
        SimpleDateFormat f = new SimpleDateFormat(Constant.inputDateCreatedAtAllPost, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(at);
    }

    @Test
    public void utcTimesShowLocalTimeTodayAndDateOtherwise() {
        // Kolkata is UTC+5:30, so 12:00 UTC becomes 17:30, shown as 05:30 PM; a day other than
        // today comes back as the date instead.
        assertEquals("05:30 PM", CommonUtils.getConvertUTCtoLocal("2024-03-01 12:00:00", Constant.inputDateCreatedAtAllPost, "hh:mm a"));
        assertEquals("Mar 01, 2024", CommonUtils.changeDateFormatAndUTCtoLOCAl("2024-03-01 12:00:00",
                Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost));
        // The current moment is today in any zone, so the helper must give the local time rather
        // than the date; an unparsable input comes back unchanged.
        Date now = new Date();
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(now), CommonUtils.changeDateFormatAndUTCtoLOCAl(utc(now),
                Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost));
        assertEquals("not a date", CommonUtils.changeDateFormatAndUTCtoLOCAl("not a date",
                Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost));
    }

    @Test
    public void notificationsAreGroupedTodayOrOlder() {
        // 1 stands for a time from today, 0 for an older one.
        assertEquals(1, CommonUtils.checkForOlderOrRecent(utc(new Date()), Constant.inputDateCreatedAtAllPost));
        assertEquals(0, CommonUtils.checkForOlderOrRecent("2020-01-01 10:00:00", Constant.inputDateCreatedAtAllPost));
    }

    @Test
    public void birthdayMatchesDayAndMonthOnly() {
        // Only today's day and month go in, so the year 1990 must not matter; an empty string must
        // give false rather than throw.
        String today = new SimpleDateFormat("dd-MM", Locale.ENGLISH).format(new Date());
        assertTrue(CommonUtils.isBirthdayToday(today + "-1990", "dd-MM-yyyy"));
        assertFalse(CommonUtils.isBirthdayToday("", "dd-MM-yyyy"));
    }

    @Test
    public void emailAndPhoneValidation() {
        assertTrue(CommonUtils.isValidEmail("ann@host.test"));
        assertFalse(CommonUtils.isValidEmail("ann@"));
        assertTrue(CommonUtils.isValidMobile("9876543210"));
        assertFalse(CommonUtils.isValidMobile("98765abc"));
    }

    @Test
    public void namesRoundTripThroughBase64() {
        // Accented letters and an emoji must survive encoding and decoding unchanged.
        String encoded = CommonUtils.encodeString("Café 🎉");
        assertTrue(CommonUtils.IsBase64Encoded(encoded));
        assertEquals("Café 🎉", CommonUtils.decodeString(encoded));
    }
}
