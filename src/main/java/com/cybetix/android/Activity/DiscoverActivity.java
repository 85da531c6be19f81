/*
 * Hosts the highlights fragment in discover mode by putting a from_discover flag in its arguments.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;

import com.cybetix.android.Fragment.HighLightStoryFragment;
import com.cybetix.android.R;

public class DiscoverActivity extends ParentAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // that already exists, so it is not replaced again.
        if (savedInstanceState == null) {
            HighLightStoryFragment fragment = new HighLightStoryFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_discover", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.discoverContainer, fragment).commit();
        }
    }
}
