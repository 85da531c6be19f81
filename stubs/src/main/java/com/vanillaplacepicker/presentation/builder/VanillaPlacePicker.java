// Stand-in for VanillaPlacePicker (com.vanillaplacepicker): no map; the address is typed and looked up with the platform Geocoder.
package com.vanillaplacepicker.presentation.builder;

import android.content.Context;
import android.content.Intent;

import com.vanillaplacepicker.data.VanillaAddress;
import com.vanillaplacepicker.presentation.PlacePickerActivity;
import com.vanillaplacepicker.utils.MapType;
import com.vanillaplacepicker.utils.PickerLanguage;
import com.vanillaplacepicker.utils.PickerType;

public final class VanillaPlacePicker {
    public static final String EXTRA_ADDRESS = "vanilla_address";

    private VanillaPlacePicker() {
    }

    public static VanillaAddress onActivityResult(Intent data) {
        return data == null ? null : (VanillaAddress) data.getSerializableExtra(EXTRA_ADDRESS);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        // Without a map, the picker type, map type and style change nothing; English is the only language.
        public Builder with(PickerType type) {
            return this;
        }

        public Builder setPickerLanguage(PickerLanguage language) {
            return this;
        }

        public Builder enableShowMapAfterSearchResult(boolean show) {
            return this;
        }

        public Builder setMapType(MapType type) {
            return this;
        }

        public Builder setMapStyle(int rawRes) {
            return this;
        }

        public Intent build() {
            return new Intent(context, PlacePickerActivity.class);
        }
    }
}
