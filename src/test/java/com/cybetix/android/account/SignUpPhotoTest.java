package com.cybetix.android.account;

import static com.cybetix.android.account.AccountBackend.data;
import static com.cybetix.android.TestBackend.post;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cybetix.android.Activity.Act_Upload_Profile_Picture;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Job: sign-up's last step: skip the photo, the account is registered and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SignUpPhotoTest {
    @Test
    public void skippingThePhotoRegistersAndOpensMain() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("first_name", "Gus"); map.put("last_name", "Hale"); map.put("login_type", "phone");
        map.put("mobile_number", "9876500501"); map.put("country_code", "+91"); map.put("country_image", "");
        Act_Upload_Profile_Picture photo = Robolectric.buildActivity(Act_Upload_Profile_Picture.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_Upload_Profile_Picture.class).putExtra("map_data", map)).setup().get();
        photo.findViewById(R.id.text_next).performClick();
        AccountBackend.awaitStarted(photo, MainActivity.class);
        assertEquals("existing", data(post("users/send-otp", null, "mobile_number", "9876500501", "country_code", "+91")).get("user_status").getAsString());
        assertEquals(true, MyApplication.getAppPref().getUserID() > 0);
    }
}
