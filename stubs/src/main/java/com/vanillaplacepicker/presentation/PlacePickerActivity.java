// Stand-in for VanillaPlacePicker (com.vanillaplacepicker): a text field for the address; Done looks it up with the Geocoder and returns it.
package com.vanillaplacepicker.presentation;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vanillaplacepicker.data.VanillaAddress;
import com.vanillaplacepicker.presentation.builder.VanillaPlacePicker;

import java.util.List;
import java.util.Locale;

public class PlacePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText query = new EditText(this);
        query.setHint("Address");
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        root.addView(query);
        root.addView(done);
        setContentView(root);
        done.setOnClickListener(v -> {
            final String text = query.getText().toString().trim();
            new Thread(() -> {
                // If the Geocoder finds nothing or throws, the typed text is returned with null
                // coordinates, whereas the library returns the coordinates of the point picked on
                // its map.
                VanillaAddress result = new VanillaAddress(text, null, null);
                try {
                    List<Address> found = new Geocoder(this, Locale.ENGLISH).getFromLocationName(text, 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : text;
                        result = new VanillaAddress(line, a.getLatitude(), a.getLongitude());
                    }
                } catch (Exception ignored) {
                }
                final VanillaAddress picked = result;
                runOnUiThread(() -> {
                    setResult(RESULT_OK, new Intent().putExtra(VanillaPlacePicker.EXTRA_ADDRESS, picked));
                    finish();
                });
            }).start();
        });
    }
}
