// Stand-in for VanillaPlacePicker (com.vanillaplacepicker): no map; the address is typed and looked up with the platform Geocoder.
package com.vanillaplacepicker.utils;

public enum PickerType { MAP_WITH_AUTO_COMPLETE }
