/*
 * Shows a list of nearby places from ApiController.callNearByLocation and returns the chosen one
 * to the caller as "location", "lat" and "lng" string extras with RESULT_OK. The activity is the
 * controller's response listener, so each call ends in onSuccess or onFailure, which refill
 * locationList and switch between the list and the no-result text. An empty string is sent as the
 * query when there is no search text: on open, when the field is cleared, and when a search is run
 * on an empty field. Searches run from the search icon or the keyboard's search action.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.BR
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.databinding.CustomItemLocationBinding
import com.cybetix.android.kotlinDataModel.NearByLocation.NearByLocationModel
import com.cybetix.android.kotlinDataModel.NearByLocation.NearByLocationResult
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class LocationSelectionActivity : AppCompatActivity(), OnApiResponseListener,
    GoogleApiClient.OnConnectionFailedListener {

    private var apiControllerWithProgress: ApiController? = null
    private var apiControllerWithoutProgress: ApiController? = null
    var locationList: ArrayList<NearByLocationResult> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_selection)

        // Both controllers report back to this activity. The third argument is the only difference
        // between them, and only apiControllerWithProgress is called in this class.
        this.apiControllerWithProgress = ApiController(this, this, true)
        this.apiControllerWithoutProgress = ApiController(this, this, false)

        this.apiControllerWithProgress?.callNearByLocation("")
        findViewById<RecyclerView>(R.id.rvLocationList).layoutManager = LinearLayoutManager(this)
        // LastAdapter keeps a reference to locationList, so later clear/addAll calls followed by
        // notifyDataSetChanged update the list in place. BR.LocationModel is the binding variable
        // each row's item is set into.
        LastAdapter(locationList, BR.LocationModel)
            .map<NearByLocationResult, CustomItemLocationBinding>(R.layout.custom_item_location) {
                onBind { item ->
                    item.binding.tvLocation.setOnClickListener {
                        val returnIntent = Intent()
                        returnIntent.putExtra("location", item.binding.locationModel?.name)
                        // Kotlin's toString on a nullable value gives the text "null", so a result
                        // without a geometry location still returns an extra, with "null" as the
                        // value.
                        returnIntent.putExtra(
                            "lat",
                            item.binding.locationModel?.geometry?.location?.lat.toString()
                        )
                        returnIntent.putExtra(
                            "lng",
                            item.binding.locationModel?.geometry?.location?.lng.toString()
                        )

                        setResult(RESULT_OK, returnIntent)
                        finish()
                    }
                }
            }
            .into(findViewById(R.id.rvLocationList))

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        // SEARCH CLICK
        findViewById<RelativeLayout>(R.id.rlSearch).setOnClickListener {
            val autoCompleteTextView = findViewById<AppCompatAutoCompleteTextView>(R.id.edtSearch)

            // Same branching as the keyboard search action below: trimmed-free text is sent as-is,
            // and an empty field reloads the unfiltered list.
            if (autoCompleteTextView.text.isNotEmpty()) {
                // CALL API WITH SEARCH PARAM
                apiControllerWithProgress?.callNearByLocation(autoCompleteTextView.text.toString())
            } else {
                // CALL API WITHOUT PARAM
                apiControllerWithProgress?.callNearByLocation("")
            }

        }

        // IMAGE CLEAR CLICK
        findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            val autoCompleteTextView = findViewById<AppCompatAutoCompleteTextView>(R.id.edtSearch)
            // Clearing the text lets afterTextChanged hide both icons and reload the unfiltered
            // list, so no API call is needed here.
            autoCompleteTextView.setText("")
        }

        // EDITTEXT ACTION LISTENER
        findViewById<AppCompatAutoCompleteTextView>(R.id.edtSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val autoCompleteTextView =
                    findViewById<AppCompatAutoCompleteTextView>(R.id.edtSearch)

                if (autoCompleteTextView.text.isNotEmpty()) {
                    // CALL API WITH SEARCH PARAM
                    apiControllerWithProgress?.callNearByLocation(
                        autoCompleteTextView.text.toString()
                    )
                } else {
                    // CALL API WITHOUT PARAM
                    apiControllerWithProgress?.callNearByLocation("")
                }
                // Returning true consumes the search action, so the keyboard does not handle it
                // further. Any other action returns false and keeps its default behaviour.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // AUTOCOMPLETE TEXTVIEW LISTENER
        findViewById<AppCompatAutoCompleteTextView>(R.id.edtSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit. Only the transition to empty text makes an API call;
                // non-empty text just reveals the clear and search icons until the user searches.
                if (s.toString() == "") {
                    //SHOW/HIDE ICON
                    findViewById<ImageView>(R.id.imgClear).hide()
                    findViewById<RelativeLayout>(R.id.rlSearch).hide()

                    apiControllerWithProgress?.callNearByLocation("")
                } else {
                    //SHOW/HIDE ICON
                    findViewById<ImageView>(R.id.imgClear).show()
                    findViewById<RelativeLayout>(R.id.rlSearch).show()
                }
            }
        })
    }

    override fun onFailure(mThrowable: Throwable) {
        // Any failed call empties the list and shows the no-result text. The safe call tolerates a
        // RecyclerView that has no adapter.
        locationList.clear()
        findViewById<RecyclerView>(R.id.rvLocationList).adapter?.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvNoResult).show()
        findViewById<RecyclerView>(R.id.rvLocationList).hide()
    }

    override fun onSuccess(mAny: Any) {
        // Only NearByLocationModel responses are handled; any other type reaching this listener is
        // ignored.
        when (mAny) {
            is NearByLocationModel -> {
                // The list is emptied before results are checked. For example, a response with
                // zero results leaves locationList empty and shows tvNoResult.
                locationList.clear()

                try {
                    if (mAny.results != null && !mAny.results.isEmpty()) {
                        locationList.clear()
                        locationList.addAll(mAny.results)
                        findViewById<RecyclerView>(R.id.rvLocationList).adapter!!.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tvNoResult).hide()
                        findViewById<RecyclerView>(R.id.rvLocationList).show()
                    } else {
                        findViewById<TextView>(R.id.tvNoResult).show()
                        findViewById<RecyclerView>(R.id.rvLocationList).hide()
                    }
                } catch (e: Exception) {
                    // Any exception while filling the list shows the no-result state instead of
                    // crashing the screen.
                    findViewById<TextView>(R.id.tvNoResult).show()
                    findViewById<RecyclerView>(R.id.rvLocationList).hide()
                }
            }
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }
}
