/*
 * Shows the members of a group, passed in as a JSON string in the launch intent, as a list where
 * only one member can be picked. onCreate applies status bar colour and theme, inflates the
 * layout, then runs initData and setViewListeners in that order. initData parses the JSON with
 * Gson into GroupMemberModel, and manageList flattens its members into the shared groupMember
 * list. setSeenBy then binds that same list to the RecyclerView through LastAdapter, and row taps
 * change selection flags on its items.
 */
package com.cybetix.android.Activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.Model.GroupMemberModel
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.CustomItemOwnershipMembersBinding
import com.cybetix.android.kotlinDataModel.ChatMessageUserInfo
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import com.google.gson.Gson

class OwnershipActivity : AppCompatActivity() {
    /**
     * Assigned only in initData when the intent carries group_response; reading it before then
     * throws.
     */
    lateinit var groupMemberModel: GroupMemberModel

    val TAG = javaClass.simpleName
    /**
     * Backing list for the adapter: manageList fills it before setSeenBy attaches it, and row taps
     * change its items' isSelected flags.
     */
    private val groupMember = ArrayList<ChatMessageUserInfo>()
    override fun onStart() {
        super.onStart()
        window.setWindowAnimations(R.style.animation_slide_from_right)
    }

    override fun onStop() {
        super.onStop()
    }

    private fun setTheme() {
        val appPref = MyApplication.getAppPref()
        // A themeID of 1 picks the dark toolbar colour; any other value falls back to
        // colorPrimary.
        if (appPref.themeID == 1) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.darkToolbar)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both theme calls run before super.onCreate and setContentView, so the layout is inflated
        // after they apply.
        setTheme()
        CommonUtils.setTheme(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ownership)
        initData()
        setViewListeners()
    }

    private fun initData() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvMemberList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Without the group_response key the member list stays empty, but setSeenBy below still
        // attaches an adapter.
        if (intent.extras!!.containsKey("group_response")) {
            val groupInfoData = intent.extras!!.getString("group_response")

            // getBoolean returns false when leave_group is absent, so the plain "Change ownership"
            // label is the default.
            if (intent.extras!!.getBoolean("leave_group")) {
                val btnChangeOwnership = findViewById<Button>(R.id.btnChangeOwnership)
                btnChangeOwnership.setText("Change ownership and leave group")
            } else {
                val btnChangeOwnership = findViewById<Button>(R.id.btnChangeOwnership)
                btnChangeOwnership.setText("Change ownership")
            }
            Log.i(TAG, "GroupInfoData:  $groupInfoData")
            groupMemberModel = Gson().fromJson(groupInfoData, GroupMemberModel::class.java)
            manageList(groupMemberModel)
        }
        setSeenBy()
    }

    @SuppressLint("SetTextI18n")
    private fun manageList(groupMemberModel: GroupMemberModel) {
        // Only the first data entry is read, so data must hold at least one element; a member with
        // first_name "Ann" and last_name "Lee" becomes the display name "Ann Lee".
        groupMemberModel.data.get(0).group_members.forEach { item ->
            val userId = item.user_id
            val userName = item.first_name + " " + item.last_name
            val userImage = item.user_image
            groupMember.add(
                ChatMessageUserInfo(
                    userId, userName, userImage
                )
            )
        }
    }

    private fun setViewListeners() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener() {
            finish()
        }
        val btnChangeOwnership = findViewById<Button>(R.id.btnChangeOwnership)
        btnChangeOwnership.setOnClickListener() {
        }
    }

    private fun setSeenBy() {
        // Each ChatMessageUserInfo is bound to custom_item_ownership_members through the
        // BR.chatMessageInfo variable.
        LastAdapter(groupMember, BR.chatMessageInfo).map(
            ChatMessageUserInfo::class.java,
            Type<CustomItemOwnershipMembersBinding>(R.layout.custom_item_ownership_members)
                .onBind { item ->
                    if (item.binding.chatMessageInfo!!.isSelected) {
                        // The check mark follows the item's isSelected flag on every bind, so
                        // recycled rows never keep a stale mark.
                        item.binding.imgCheck.visibility = View.VISIBLE
                    } else {
                        item.binding.imgCheck.visibility = View.GONE
                    }
                    item.binding.lnrParentGroupItem.setOnClickListener() {
                        // Clearing every flag first keeps at most one member selected: with member
                        // 2 marked, tapping member 4 clears 2 and marks 4, and
                        // notifyDataSetChanged rebinds all rows so both check marks update.
                        for (member in groupMember) {
                            member.isSelected = false
                        }
                        item.binding.chatMessageInfo!!.isSelected = true
                        findViewById<RecyclerView>(R.id.rvMemberList).adapter!!.notifyDataSetChanged()
                    }
                }
        ).into(findViewById(R.id.rvMemberList))
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the current activity each time it returns to the foreground.
        MyApplication.getInstance().setCurrentActivity(this@OwnershipActivity)
    }
}
