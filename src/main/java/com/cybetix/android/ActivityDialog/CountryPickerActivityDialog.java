/*
 * Shows a dialog listing countries parsed from a JSON string, with a search box that narrows the
 * list as the user types. The three-argument constructor supplies the JSON and a
 * CountryPickerCallback, which is handed on to CountryPickerAdapter. onCreate must bind the views
 * before initialization runs, because initialization parses the JSON, fills two lists and then
 * attaches the search watcher to etSearch. mArrayList is the list the adapter displays, and
 * mTempArrayList keeps the full parsed set. Each text change rebuilds mArrayList from that full
 * copy, refreshes the adapter and switches between the list and the no-data layout.
 */
package com.cybetix.android.ActivityDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Adapter.CountryPickerAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CountryPickerCallback;
import com.cybetix.android.Model.CountryPicker;
import com.cybetix.android.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CountryPickerActivityDialog extends AppCompatDialog  {

    /**
     * Used both to build the layout manager and to create the adapter.
     */
    private final Context mContext;
    String[] countryName = {"India", "USA", "UK", "Australia", "Belgium", "Greenland", "India", "USA", "UK", "Australia", "Belgium", "Greenland", "India", "USA", "UK", "Australia", "Belgium", "Greenland"};
    private CountryPicker countryPicker;
    /**
     * This same instance is given to the adapter, and filtering changes its contents in place;
     * assigning a new list here would leave the adapter showing stale data.
     */
    private ArrayList<CountryPicker.DataBean> mArrayList = new ArrayList<>();
    /**
     * Unfiltered copy of the parsed countries; every search is run against this list, never
     * against the shown one.
     */
    private ArrayList<CountryPicker.DataBean> mTempArrayList = new ArrayList<>();
    private static final String TAG = "CountryPickerActivityDialog";
    private RippleProgressDialog progressDialog;
    /**
     * JSON text parsed in initialization; only the three-argument constructor sets it.
     */
    private String strModel;
    private CountryPickerCallback callbacks;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.ivSearchIcon)
    ImageView ivSearchIcon;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llNoDataFound)
    LinearLayout llNoDataFound;
    private RecyclerView mRecyclerView;

    /**
     * Leaves strModel and callbacks null, so the parsed data ends up empty and the adapter gets no
     * callback.
     */
    public CountryPickerActivityDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CountryPickerActivityDialog(Context context, String strModel, CountryPickerCallback callbacks) {
        super(context);
        this.callbacks = callbacks;
        this.mContext = context;
        this.strModel = strModel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the slide-in animation is reapplied each time the dialog is
        // shown.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_dialog_country_picker);
        // Must follow setContentView so the annotated views exist in the window when they are
        // looked up.
        ButterKnife.bind(this);
        initialization();
    }

    private void initialization() {

        ViewCompat.setElevation(getWindow().getDecorView(), 3);

        mRecyclerView = findViewById(R.id.recyclerViewCountryPicker);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Cleared first so a repeated onCreate does not append a second copy of the data.
        mArrayList.clear();
        mTempArrayList.clear();

        countryPicker = new Gson().fromJson(strModel, CountryPicker.class);

        // Gson returns null for a null string, and ArrayList.addAll rejects a null collection;
        // either failure is caught here, leaving both lists empty and the dialog showing no rows.
        try {
            mArrayList.addAll(countryPicker.getData());
            mTempArrayList.addAll(mArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CountryPickerAdapter mAdapter = new CountryPickerAdapter(mContext, mArrayList, callbacks);
        mRecyclerView.setAdapter(mAdapter);
        // Registered after the adapter is set, so getAdapter() in the watcher is not null.
        setClickListener();
    }

    private void setClickListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rebuilds the shown list from the full copy on each keystroke. For example,
                // typing "Us" becomes "us", which keeps "USA" and "Australia" because both
                // lowercased names contain "us"; clearing the field restores every entry.
                mArrayList.clear();
                if (s.length() == 0) {
                    mArrayList.addAll(mTempArrayList);
                } else {
                    mArrayList.addAll(filter(mTempArrayList, s.toString().toLowerCase()));
                }

                // An empty result hides the recycler and shows the no-data layout, and a non-empty
                // result reverses this.
                if (mArrayList.size() == 0) {
                    llNoDataFound.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    llNoDataFound.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Linear scan that keeps the original order. The match is case-insensitive only because the
     * caller has already lowercased searchText, and each country name is lowercased here.
     */
    private ArrayList<CountryPicker.DataBean> filter(ArrayList<CountryPicker.DataBean> list, String searchText) {
        ArrayList<CountryPicker.DataBean> searchedArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCountry().toLowerCase().contains(searchText)) {
                searchedArray.add(list.get(i));
            }
        }
        return searchedArray;
    }

    @OnClick({R.id.ivClose})
    public void onClick() {
        // Clearing the text goes through the watcher and restores the full list before the dialog
        // closes.
        etSearch.setText("");
        this.dismiss();
    }
}
