/*
 * Lists pending member requests for either an event or a group and lets the user accept or reject
 * each one. onCreate reads which id was passed, binds an adapter over mMemberList and fetches the
 * list from the server. Taps on a row's accept or reject icon come back through onItemClick, which
 * posts the action and removes the row on success. mMemberList is shared by the adapter, both
 * network callbacks and the back handler, which returns the remaining count as the "count" extra.
 * In both calls a server success value of -1 forces a logout.
 */
package com.cybetix.android.Activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Adapter.PendingMemberAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.BaseRecyclerAdapter
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.Model.PendingMemberRequestEventGroup
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.kotlinDataModel.PendingMember

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoreMemberActivity : ParentAppCompatActivity(), BaseRecyclerAdapter.RecycleOnItemClickListener, DialogInterface.OnClickListener {

    private lateinit var mAdapter: PendingMemberAdapter
    private lateinit var mProgressDialog: RippleProgressDialog
    internal lateinit var sharedP: SharedPreferenceClass
    /**
     * The same list instance is given to the adapter and is only changed in place (clear, addAll,
     * removeAt), each time followed by notifyDataSetChanged; it is never reassigned.
     */
    private var mMemberList = java.util.ArrayList<PendingMember>()
    /**
     * Set by getIntentData together with mType; both are sent as "id" and "type" in every request.
     */
    private var mEventGroupId = ""
    private var mType = ""
    private val typeEvent = "event"
    private val typeGroup = "group"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_member)
        sharedP = SharedPreferenceClass(this@MoreMemberActivity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // themeID 1 picks eventBg for the status bar and any other value picks colorPrimary;
            // setStatusBarColor exists only from Lollipop, hence the version check.
            if (sharedP.themeID == 1) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this@MoreMemberActivity, R.color.eventBg))
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this@MoreMemberActivity, R.color.colorPrimary))
            }
        }
        // Order matters: the fetch needs mEventGroupId and mType, and the adapter must be bound
        // before the callback calls adapter!!.notifyDataSetChanged, which would throw on a null
        // adapter.
        getIntentData()
        mProgressDialog = RippleProgressDialog(this@MoreMemberActivity)
        clickEvents()
        setPendingMemberData()
        webServiceGetPendingRequest()
    }

    private fun getIntentData() {
        // An "eventId" extra wins; without it the screen treats the caller as a group and reads
        // "groupId".
        if (intent.hasExtra("eventId")) {
            mEventGroupId = intent.getStringExtra("eventId")
            mType = typeEvent
        } else {
            mEventGroupId = intent.getStringExtra("groupId")
            mType = typeGroup
        }
    }

    private fun clickEvents() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setPendingMemberData() {
        findViewById<RecyclerView>(R.id.rvMoreMember).layoutManager = LinearLayoutManager(this@MoreMemberActivity)
        // This activity is passed as the item click listener, which is how icon taps reach
        // onItemClick.
        mAdapter = PendingMemberAdapter(mMemberList, this@MoreMemberActivity, this)
        val rvMoreMember = findViewById<RecyclerView>(R.id.rvMoreMember)
        rvMoreMember.adapter = mAdapter
    }

    fun showProgressDialog(isProgress: Boolean) {
        if (isProgress)
            mProgressDialog.show()
        else
            mProgressDialog.dismiss()
    }

    private fun webServiceGetPendingRequest() {
        var apiInterface: ApiInterface = ApiClient.getClientWithHeader(this@MoreMemberActivity).create(ApiInterface::class.java)

        var map = HashMap<String, RequestBody>()
        map.put("user_id", ApiClient.toRequestBody(MyApplication.getAppPref().getUserID().toString()))
        map.put("id", ApiClient.toRequestBody(mEventGroupId))
        map.put("type", ApiClient.toRequestBody(mType))

        var apiCall: Call<PendingMemberRequestEventGroup> = apiInterface.getPendingMember(map)
        apiCall.enqueue(object : Callback<PendingMemberRequestEventGroup> {
            override fun onResponse(call: Call<PendingMemberRequestEventGroup>, response: Response<PendingMemberRequestEventGroup>) {
                // A null body is ignored: the list and the empty label stay as they were.
                if (response.body() != null) {
                    if (response.body()!!.success == 1) {
                        var pendingData: PendingMemberRequestEventGroup = response.body()!!
                        // Contents are replaced, not appended, so a repeated fetch does not
                        // duplicate rows.
                        mMemberList.clear()
                        mMemberList.addAll(pendingData.pendingRequest)
                        findViewById<RecyclerView>(R.id.rvMoreMember).adapter!!.notifyDataSetChanged()
                        // Show the first non-empty question in the header field
                        for (data in mMemberList) {
                            if (data.question_content.length > 0) {
                                var etSearch = findViewById<TextView>(R.id.etSearch)
                                etSearch.text = data.question_content
                                break
                            }
                        }
                        // The empty label appears when the server returned no pending requests.
                        setDataNotFound()
                    } else if (response.body()!!.success == -1) {
                        CommonUtils.forceLogout(mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<PendingMemberRequestEventGroup>, t: Throwable) {
                t.printStackTrace()
                // On failure the list keeps its previous contents, empty on the first load, so the
                // label reflects that.
                setDataNotFound()
            }
        })
    }

    private fun setDataNotFound() {
        var tvNoDataFound = findViewById<TextView>(R.id.tvNoDataFound)
        tvNoDataFound.visibility = if (mMemberList.size == 0) TextView.VISIBLE else TextView.GONE
    }

    /**
     * action is "accept" or "reject"; mItemClickPos is the row index captured at click time and is
     * used to drop that row once the server confirms.
     */
    private fun webServiceRequestAcceptReject(action: String, mItemClickPos: Int, mOtherUserId: String) {
        // Shown here and dismissed in both callbacks, so every outcome hides it.
        showProgressDialog(true)
        var apiInterface: ApiInterface = ApiClient.getClientWithHeader(mActivity).create(ApiInterface::class.java)

        var map = HashMap<String, RequestBody>()
        map.put("user_id", ApiClient.toRequestBody(MyApplication.getAppPref().getUserID().toString()))
        map.put("id", ApiClient.toRequestBody(mEventGroupId))
        map.put("type", ApiClient.toRequestBody(mType))
        map.put("to_user_id", ApiClient.toRequestBody(mOtherUserId))
        map.put("action", ApiClient.toRequestBody(action))

        var apiCall: Call<CommonResponse> = apiInterface.requestAcceptRequest(map)
        apiCall.enqueue(object : Callback<CommonResponse> {
            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                showProgressDialog(false)
                if (response.body() != null) {
                    if (response.body()!!.success == 1) {
                        CommonUtils.showToast(mActivity, response.body()!!.message)
                        if (mMemberList.size > 0) {
                            // Removes by the index captured when the icon was tapped.
                            mMemberList.removeAt(mItemClickPos)
                            findViewById<RecyclerView>(R.id.rvMoreMember).adapter!!.notifyDataSetChanged()
                            setDataNotFound()
                        }
                    } else if (response.body()!!.success == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                showProgressDialog(false)
                t.printStackTrace()
            }
        })
        setDataNotFound()
    }

    override fun onBackPressed() {
        var intent = Intent()
        // The caller receives how many requests are still pending; for example, 5 loaded and 2
        // accepted gives a count of 3.
        intent.putExtra("count", mMemberList.size)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onItemClick(view: View, position: Int) {
        // The clicked view's id selects the action; taps on any other view in the row are ignored.
        if (view.id == R.id.ivReject) {
            webServiceRequestAcceptReject("reject", position, mMemberList[position].user_id)
        } else if (view.id == R.id.ivAccept) {
            webServiceRequestAcceptReject("accept", position, mMemberList[position].user_id)
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the application's current activity each time it comes to the
        // front.
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
