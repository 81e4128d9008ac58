package com.sytadex.duishi.adapter;

import android.content.Context;

/**
 * The single-choice list of the pop_select_city popup (cities, salaries, degrees, work times, job
 * types, scales): ScaleListAdapter showing each item's "name".
 */
public class CityListAdapter extends ScaleListAdapter {

    public CityListAdapter(Context context) {
        super(context);
        textKey = "name";
    }
}
