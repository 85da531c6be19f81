/*
 * An activity that only inflates its layout and shows a short "oncreate" toast each time it is
 * created.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cybetix.android.R;

public class NotificationMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        Toast.makeText(this, "oncreate", Toast.LENGTH_SHORT).show();
    }
}
