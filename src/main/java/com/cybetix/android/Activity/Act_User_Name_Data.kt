/*
 * On each tap of next, checks the two trimmed name fields. When both are filled, it adds them to
 * the sign-up map it was started with and sends that map on to the picture step.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

/* Sign-up: asks for the first and last name, then goes on to the profile picture. */
class Act_User_Name_Data : ParentAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_user_name_data)
        // The map_data extra must be present and must be a HashMap, or this cast throws. The map
        // keeps the entries from earlier steps, and this screen adds to them.
        val map = intent.getSerializableExtra("map_data") as HashMap<String, String>
        findViewById<TextView>(R.id.text_next).setOnClickListener {
            val firstName = findViewById<EditText>(R.id.edit_first_name).text.toString().trim()
            val lastName = findViewById<EditText>(R.id.edit_last_name).text.toString().trim()
            // The first name is checked before the last name, so only one message shows when both
            // fields are blank.
            when {
                firstName.isEmpty() -> CommonUtils.getMessageDialog(getString(R.string.enterFirstname), mActivity)
                lastName.isEmpty() -> CommonUtils.getMessageDialog(getString(R.string.enterLastname), mActivity)
                else -> {
                    map["first_name"] = firstName
                    map["last_name"] = lastName
                    val intent = Intent(mActivity, Act_Upload_Profile_Picture::class.java)
                    intent.putExtra("map_data", map)
                    startActivity(intent)
                }
            }
        }
    }
}
