// Stand-in for PhotoFilters (com.zomato.photofilters): colour-matrix filters drawn with Canvas instead of the native processor.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.Arrays;
import java.util.List;

public final class FilterPack {
    private FilterPack() {
    }

    public static List<Filter> getFilterPack(Context context) {
        return Arrays.asList(
                new Filter("Bright", new BrightnessSubFilter(30)),
                new Filter("Punch", new ContrastSubFilter(1.3f), new SaturationSubfilter(1.3f)),
                new Filter("Vivid", new SaturationSubfilter(1.8f)),
                new Filter("Soft", new ContrastSubFilter(0.8f), new BrightnessSubFilter(15)),
                new Filter("Mono", new SaturationSubfilter(0f)),
                new Filter("Noir", new SaturationSubfilter(0f), new ContrastSubFilter(1.5f)));
    }
}
