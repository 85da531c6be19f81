/*
 * Shows and edits the per-role permission settings of one event or group. The intent supplies an
 * ID, a name and a type, and the type decides which fetch and save endpoints and which bean
 * classes are used. onCreate sets the labels and starts the fetch. The fetch callback hands the
 * first data entry to a setUIData method, which stores the admin and member beans in fields, ticks
 * each checkbox from a "1"/"0" string, locks or hides parts of the screen by the caller's user
 * type, and only then attaches listeners through allViewEvents. After that, onCheckedChanged
 * writes each toggle back into its bean as "1" or "0", and Save sends both beans as JSON and
 * closes the screen when the server reports success.
 */
package com.cybetix.android.Activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.EventSecurityPermissionModel;
import com.cybetix.android.Model.GroupSecurityPermissionModels;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single activity instance is the listener for every checkbox and for the save, back and cancel
 * views. Both handlers therefore switch on the view ID to find out which control fired.
 */
public class SecurityPermissionActivity extends ParentAppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.rbtn_admin)
    RadioButton rbtnAdmin;
    @BindView(R.id.rbtn_member)
    RadioButton rbtnMember;
    /**
     * Tab switch between the admin and member panels. Its change listener is attached in
     * allViewEvents, and the group is hidden for callers whose user type is member, so they only
     * ever see the member panel.
     */
    @BindView(R.id.rgPermissionTab)
    RadioGroup rgPermissionTab;
    /**
     * Each permission has one box per role. In onCheckedChanged an "OfAdmin" box always writes to
     * the admin bean and an "OfMember" box to the member bean of the current type.
     */
    @BindView(R.id.chkImagePermissionOfAdmin)
    AppCompatCheckBox chkImagePermissionOfAdmin;
    @BindView(R.id.chkImagePermissionOfMember)
    AppCompatCheckBox chkImagePermissionOfMember;
    @BindView(R.id.chkVideoPermissionOfAdmin)
    AppCompatCheckBox chkVideoPermissionOfAdmin;
    @BindView(R.id.chkVideoPermissionOfMember)
    AppCompatCheckBox chkVideoPermissionOfMember;
    @BindView(R.id.chkGIFPermissionOfAdmin)
    AppCompatCheckBox chkGIFPermissionOfAdmin;
    @BindView(R.id.chkGIFPermissionOfMember)
    AppCompatCheckBox chkGIFPermissionOfMember;
    @BindView(R.id.chkTextPermissionOfAdmin)
    AppCompatCheckBox chkTextPermissionOfAdmin;
    @BindView(R.id.chkTextPermissionOfMember)
    AppCompatCheckBox chkTextPermissionOfMember;
    /**
     * The four delete-post boxes apply to events only. onCreate hides them for the "group" type,
     * setUIDataOfGroupPermission never sets their checked state, and onCheckedChanged ignores them
     * unless the type is "event".
     */
    @BindView(R.id.chkDeleteOwnPostPermissionOfAdmin)
    AppCompatCheckBox chkDeleteOwnPostPermissionOfAdmin;
    @BindView(R.id.chkDeleteOtherPostPermissionOfAdmin)
    AppCompatCheckBox chkDeleteOtherPostPermissionOfAdmin;
    @BindView(R.id.chkDeleteOwnPostPermissionOfMember)
    AppCompatCheckBox chkDeleteOwnPostPermissionOfMember;
    @BindView(R.id.chkDeleteOtherPostPermissionOfMember)
    AppCompatCheckBox chkDeleteOtherPostPermissionOfMember;
    @BindView(R.id.chkEditPermissionOfAdmin)
    AppCompatCheckBox chkEditPermissionOfAdmin;
    @BindView(R.id.chkEditPermissionOfMember)
    AppCompatCheckBox chkEditPermissionOfMember;
    @BindView(R.id.chkAddMemberPermissionOfAdmin)
    AppCompatCheckBox chkAddMemberPermissionOfAdmin;
    @BindView(R.id.chkAddMemberPermissionOfMember)
    AppCompatCheckBox chkAddMemberPermissionOfMember;
    @BindView(R.id.chkRemoveMemberPermissionOfAdmin)
    AppCompatCheckBox chkRemoveMemberPermissionOfAdmin;
    @BindView(R.id.chkRemoveMemberPermissionOfMember)
    AppCompatCheckBox chkRemoveMemberPermissionOfMember;
    @BindView(R.id.chkAddPollPermissionOfAdmin)
    AppCompatCheckBox chkAddPollPermissionOfAdmin;
    @BindView(R.id.chkAddPollPermissionOfMember)
    AppCompatCheckBox chkAddPollPermissionOfMember;
    /**
     * Labelled "Add Moderator" for groups and "Moderate Attendees" for events. The group bean
     * stores it as add_moderator and the event bean as moderate_attendees.
     */
    @BindView(R.id.chkAddModeratorOfMember)
    AppCompatCheckBox chkAddModeratorOfMember;

    @BindView(R.id.chkAddModeratorOfAdmin)
    AppCompatCheckBox chkAddModeratorOfAdmin;

    /**
     * Labelled from view_member for groups and view_attendees for events. It maps to view_members
     * in the group beans and view_attendees in the event beans.
     */
    @BindView(R.id.chkViewAttendeesofMember)
    AppCompatCheckBox chkViewAttendeesofMember;
    @BindView(R.id.chkViewAttendeesofAdmin)
    AppCompatCheckBox chkViewAttendeesofAdmin;

    /**
     * The delete-message boxes exist for both types and map to the same field names,
     * delete_own_messages and delete_others_messages, in event and group beans.
     */
    @BindView(R.id.chkDeleteOwnMessageAdmin)
    AppCompatCheckBox chkDeleteOwnMessageAdmin;
    @BindView(R.id.chkDeleteOwnMessageMember)
    AppCompatCheckBox chkDeleteOwnMessageMember;
    @BindView(R.id.chkDeleteOtherMessageAdmin)
    AppCompatCheckBox chkDeleteOtherMessageAdmin;
    @BindView(R.id.chkDeleteOtherMessageMember)
    AppCompatCheckBox chkDeleteOtherMessageMember;

    /**
     * At most one of the two panels is shown at a time. The radio group switches them for admins,
     * while the member and admin branches of the setUIData methods fix which one is visible at
     * load time.
     */
    @BindView(R.id.llAdminPermissionView)
    LinearLayout llAdminPermissionView;
    @BindView(R.id.llMemberPermissionView)
    LinearLayout llMemberPermissionView;
    /**
     * This container is made visible only after a fetch returns data, so a failed or empty load
     * never reveals the checkboxes.
     */
    @BindView(R.id.ll_permission_container)
    LinearLayout llPermissionContainer;
    @BindView(R.id.rlTopView)
    RelativeLayout rlTopView;
    /**
     * Set to member_permission_msg or admin_permission_msg according to the user type returned by
     * the server. Other user types keep the layout's text.
     */
    @BindView(R.id.txt_security_prms_msg)
    AppCompatTextView tvSecurityMessage;
    @BindView(R.id.txt_eventName)
    AppCompatTextView txtEventName;
    @BindView(R.id.txt_cancel)
    AppCompatTextView tvCancel;
    /**
     * Its click listener is attached only in allViewEvents, which runs after a successful load.
     * Save therefore cannot fire before the beans it serializes have been filled.
     */
    @BindView(R.id.txt_save)
    AppCompatTextView tvSave;
    /**
     * The delete-post dividers are hidden and shown together with their checkboxes, so the group
     * layout has no stray separators.
     */
    @BindView(R.id.dividerDeleteOwnPostPermissionOfAdmin)
    View dividerDeleteOwnPostPermissionOfAdmin;
    @BindView(R.id.dividerDeleteOtherPostPermissionOfAdmin)
    View dividerDeleteOtherPostPermissionOfAdmin;
    @BindView(R.id.dividerDeleteOwnPostPermissionOfMember)
    View dividerDeleteOwnPostPermissionOfMember;
    @BindView(R.id.dividerDeleteOtherPostPermissionOfMember)
    View dividerDeleteOtherPostPermissionOfMember;
    /**
     * Made visible for both the member and the admin user type, together with the message text
     * above it.
     */
    @BindView(R.id.divider_security_permission)
    View dividerSecurityPermission;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Tag for the Log.e lines that print the bean JSON before each save.
     */
    private static final String TAG = SecurityPermissionActivity.class.getSimpleName();
    /**
     * Holds the "id" extra and is passed unchanged as the group or event ID to both the fetch and
     * the save call.
     */
    private String ID = "";
    /**
     * Holds the "name" extra from the launching intent.
     */
    private String eventName = "";
    /**
     * Holds the "type" extra. Only a case-insensitive "event" selects the event endpoints and
     * beans; every other value takes the group path in the fetch, save and onCheckedChanged code.
     */
    private String isFrom = "";
    /**
     * Created in onCreate and read there only for the theme ID that picks the status bar color.
     */
    private SharedPreferenceClass mSharedPreferenceClass;
    //Group...
    private GroupSecurityPermissionModels.DataBean.AdminBean groupAdminBean;
    /**
     * The group beans are assigned by setUIDataOfGroupPermission from the first data entry.
     * onCheckedChanged then mutates them, and apiCallForSetSecurityPermissionOfGroup serializes
     * them, so the server copy is edited in place.
     */
    private GroupSecurityPermissionModels.DataBean.MemberBean groupMemberBean;
    //Event...
    private EventSecurityPermissionModel.DataBean.AdminBean eventAdminBean;
    /**
     * The event beans play the same role for the event type. They stay null until
     * setUIDataOfEventPermission runs, and the listeners that write into them are attached only
     * after that.
     */
    private EventSecurityPermissionModel.DataBean.MemberBean eventMemberBean;

    /**
     * Builds the window and chooses the labels for the type. It starts the fetch whose callback
     * fills the screen, so no checkbox reflects server data when this method returns.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because the platform
        // rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.security_permission_dialog);
        // Binding has to follow setContentView so that the annotated fields find their views in
        // the inflated layout.
        ButterKnife.bind(this);
        // Each extra that the intent lacks comes back as null and replaces the empty-string
        // default of its field.
        if (getIntent() != null) {
            ID = getIntent().getStringExtra("id");
            eventName = getIntent().getStringExtra("name");
            isFrom = getIntent().getStringExtra("type");
        }


        Window window = getWindow();
        mSharedPreferenceClass = new SharedPreferenceClass(this);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A theme ID of 1 picks eventBg; any other value picks colorPrimary.
            if (mSharedPreferenceClass.getThemeID() == 1) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.eventBg));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }

        // The fetch runs only when a network is available. Otherwise a dialog appears and the
        // permission container stays hidden, because no setUIData method is ever reached.
        if (CommonUtils.isNetworkAvailable(this)) {
            // Any type other than "event", including "group", uses the group endpoint.
            if (isFrom.equalsIgnoreCase("event")) {
                apiCallForGetSecurityPermissionOfEvent(ID);
            } else {
                apiCallForGetSecurityPermissionOfGroup(ID);
            }
        } else {
            // On this path neither allViewEvents nor showLoadError runs, so no click listener is
            // attached to save, back or cancel.
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), this);
        }

        // Labels switch on "group", while the fetch above switches on "event". A type that is
        // neither uses the group endpoint but gets the event labels and visible delete-post rows.
        if (isFrom.equalsIgnoreCase("group")) {
            // Groups have no delete-post permissions, so those rows and their dividers are removed
            // from the layout with GONE rather than INVISIBLE.
            chkDeleteOwnPostPermissionOfAdmin.setVisibility(View.GONE);
            chkDeleteOtherPostPermissionOfAdmin.setVisibility(View.GONE);
            chkDeleteOtherPostPermissionOfMember.setVisibility(View.GONE);
            chkDeleteOwnPostPermissionOfMember.setVisibility(View.GONE);

            dividerDeleteOtherPostPermissionOfAdmin.setVisibility(View.GONE);
            dividerDeleteOtherPostPermissionOfMember.setVisibility(View.GONE);
            dividerDeleteOwnPostPermissionOfAdmin.setVisibility(View.GONE);
            dividerDeleteOwnPostPermissionOfMember.setVisibility(View.GONE);

            // The edit, add, remove, moderator and view boxes are shared by both types and only
            // relabelled. Their bean field names differ and are resolved in onCheckedChanged.
            chkEditPermissionOfAdmin.setText(getString(R.string.edit_group));
            chkEditPermissionOfMember.setText(getString(R.string.edit_group));
            chkAddMemberPermissionOfAdmin.setText(getString(R.string.add_member));
            chkAddMemberPermissionOfMember.setText(getString(R.string.add_member));
            chkRemoveMemberPermissionOfAdmin.setText(getString(R.string.remove_member));
            chkRemoveMemberPermissionOfMember.setText(getString(R.string.remove_member));
            // These two labels are literal strings, unlike the other labels, which come from
            // string resources.
            chkAddModeratorOfMember.setText("Add Moderator");
            chkAddModeratorOfAdmin.setText("Add Moderator");
            chkViewAttendeesofMember.setText(mActivity.getResources().getString(R.string.view_member));
            chkViewAttendeesofAdmin.setText(mActivity.getResources().getString(R.string.view_member));

        } else {
            // The event branch sets every delete-post row back to visible explicitly, whatever the
            // layout declares.
            chkDeleteOwnPostPermissionOfAdmin.setVisibility(View.VISIBLE);
            chkDeleteOtherPostPermissionOfAdmin.setVisibility(View.VISIBLE);
            chkDeleteOtherPostPermissionOfMember.setVisibility(View.VISIBLE);
            chkDeleteOwnPostPermissionOfMember.setVisibility(View.VISIBLE);

            dividerDeleteOtherPostPermissionOfAdmin.setVisibility(View.VISIBLE);
            dividerDeleteOtherPostPermissionOfMember.setVisibility(View.VISIBLE);
            dividerDeleteOwnPostPermissionOfAdmin.setVisibility(View.VISIBLE);
            dividerDeleteOwnPostPermissionOfMember.setVisibility(View.VISIBLE);

            chkEditPermissionOfAdmin.setText(getString(R.string.edit_event));
            chkEditPermissionOfMember.setText(getString(R.string.edit_event));
            chkAddMemberPermissionOfAdmin.setText(getString(R.string.add_attendees));
            chkAddMemberPermissionOfMember.setText(getString(R.string.add_attendees));
            chkRemoveMemberPermissionOfAdmin.setText(getString(R.string.remove_attendees));
            chkRemoveMemberPermissionOfMember.setText(getString(R.string.remove_attendees));
            chkAddModeratorOfMember.setText("Moderate Attendees");
            chkAddModeratorOfAdmin.setText("Moderate Attendees");
            chkViewAttendeesofAdmin.setText(mActivity.getResources().getString(R.string.view_attendees));
            chkViewAttendeesofMember.setText(mActivity.getResources().getString(R.string.view_attendees));
        }
    }

    /**
     * Wires every control and styles the boxes. Both setUIData methods call this last, after the
     * boxes have been ticked from server data, so that initial population does not pass through
     * onCheckedChanged and rewrite the beans.
     */
    private void allViewEvents(int checkBoxMemberResId, int checkBoxAdminResId) {
        // Save, back and cancel all go to onClick. showLoadError attaches back and cancel
        // separately when this method is not reached.
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // A box changed from here on writes straight into its bean. Calling
        // setOnCheckedChangeListener twice on the same box simply keeps the last listener.
        chkImagePermissionOfAdmin.setOnCheckedChangeListener(this);
        chkImagePermissionOfMember.setOnCheckedChangeListener(this);
        chkVideoPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkVideoPermissionOfMember.setOnCheckedChangeListener(this);
        chkGIFPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkGIFPermissionOfMember.setOnCheckedChangeListener(this);
        chkTextPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkTextPermissionOfMember.setOnCheckedChangeListener(this);
        chkDeleteOwnPostPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkDeleteOtherPostPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkDeleteOwnPostPermissionOfMember.setOnCheckedChangeListener(this);
        chkDeleteOtherPostPermissionOfMember.setOnCheckedChangeListener(this);
        chkEditPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkEditPermissionOfMember.setOnCheckedChangeListener(this);
        chkAddMemberPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkAddMemberPermissionOfMember.setOnCheckedChangeListener(this);
        chkRemoveMemberPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkRemoveMemberPermissionOfMember.setOnCheckedChangeListener(this);
        chkAddPollPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkAddPollPermissionOfMember.setOnCheckedChangeListener(this);
        chkAddMemberPermissionOfAdmin.setOnCheckedChangeListener(this);
        chkAddMemberPermissionOfMember.setOnCheckedChangeListener(this);
        chkAddModeratorOfMember.setOnCheckedChangeListener(this);
        chkAddModeratorOfAdmin.setOnCheckedChangeListener(this);
        chkViewAttendeesofAdmin.setOnCheckedChangeListener(this);
        chkViewAttendeesofMember.setOnCheckedChangeListener(this);
        chkDeleteOwnMessageAdmin.setOnCheckedChangeListener(this);
        chkDeleteOwnMessageMember.setOnCheckedChangeListener(this);
        chkDeleteOtherMessageAdmin.setOnCheckedChangeListener(this);
        chkDeleteOtherMessageMember.setOnCheckedChangeListener(this);

        // checkBoxAdminResId goes to most admin boxes and checkBoxMemberResId to the member boxes
        // and to all four delete-message boxes. Both callers pass the same member selector for
        // both arguments.
        chkImagePermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkImagePermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkVideoPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkVideoPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkGIFPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkGIFPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkTextPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkTextPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkDeleteOwnPostPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkDeleteOtherPostPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkDeleteOwnPostPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkDeleteOtherPostPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkEditPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkEditPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkAddMemberPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkAddMemberPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkRemoveMemberPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkRemoveMemberPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkAddPollPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkAddPollPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkAddMemberPermissionOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkAddMemberPermissionOfMember.setButtonDrawable(checkBoxMemberResId);
        chkAddModeratorOfMember.setButtonDrawable(checkBoxMemberResId);
        chkAddModeratorOfAdmin.setButtonDrawable(checkBoxAdminResId);
        chkViewAttendeesofMember.setButtonDrawable(checkBoxMemberResId);
        chkViewAttendeesofAdmin.setButtonDrawable(checkBoxAdminResId);
        chkDeleteOwnMessageAdmin.setButtonDrawable(checkBoxMemberResId);
        chkDeleteOwnMessageMember.setButtonDrawable(checkBoxMemberResId);
        chkDeleteOtherMessageAdmin.setButtonDrawable(checkBoxMemberResId);
        chkDeleteOtherMessageMember.setButtonDrawable(checkBoxMemberResId);
        // Swaps the two panels when the admin switches tabs. Enabling and disabling are set
        // elsewhere, so switching tabs never changes which boxes can be edited.
        rgPermissionTab.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked ID other than rbtn_admin, in practice the member button, shows the
            // member panel.
            if (checkedId == R.id.rbtn_admin) {
                llAdminPermissionView.setVisibility(View.VISIBLE);
                llMemberPermissionView.setVisibility(View.GONE);
            } else {
                llAdminPermissionView.setVisibility(View.GONE);
                llMemberPermissionView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Method used for setup UI of Event
     *
     * @param eventSecurityPermissionModel
     */

    private void setUIDataOfEventPermission(EventSecurityPermissionModel eventSecurityPermissionModel) {
        //adminbean
        eventAdminBean = eventSecurityPermissionModel.getData().get(0).getAdmin();
        // Each box is ticked only when the bean string equals "1"; any other value, such as "0",
        // leaves it unchecked. For example, postimage "1" with postvideo "0" gives image ticked
        // and video clear. Callers check that the data list is non-empty before index 0 is read.
        chkImagePermissionOfAdmin.setChecked(eventAdminBean.getPostimage().equalsIgnoreCase("1"));
        chkVideoPermissionOfAdmin.setChecked(eventAdminBean.getPostvideo().equalsIgnoreCase("1"));
        chkTextPermissionOfAdmin.setChecked(eventAdminBean.getPosttext().equalsIgnoreCase("1"));
        chkGIFPermissionOfAdmin.setChecked(eventAdminBean.getPostgif().equalsIgnoreCase("1"));
        chkEditPermissionOfAdmin.setChecked(eventAdminBean.getEditevent().equalsIgnoreCase("1"));
        chkAddPollPermissionOfAdmin.setChecked(eventAdminBean.getAddPoll().equalsIgnoreCase("1"));
        chkAddMemberPermissionOfAdmin.setChecked(eventAdminBean.getAddattendees().equalsIgnoreCase("1"));
        chkRemoveMemberPermissionOfAdmin.setChecked(eventAdminBean.getRemoveattendees().equalsIgnoreCase("1"));
        chkDeleteOwnPostPermissionOfAdmin.setChecked(eventAdminBean.getDeleteownpost().equalsIgnoreCase("1"));
        chkDeleteOtherPostPermissionOfAdmin.setChecked(eventAdminBean.getDeleteotherpost().equalsIgnoreCase("1"));
        chkAddModeratorOfAdmin.setChecked(eventAdminBean.getModerate_attendees().equalsIgnoreCase("1"));
        chkViewAttendeesofAdmin.setChecked(eventAdminBean.getView_attendees().equalsIgnoreCase("1"));
        chkDeleteOtherMessageAdmin.setChecked(eventAdminBean.getDelete_others_messages().equalsIgnoreCase("1"));
        chkDeleteOwnMessageAdmin.setChecked(eventAdminBean.getDelete_own_messages().equalsIgnoreCase("1"));
        //memberbean
        eventMemberBean = eventSecurityPermissionModel.getData().get(0).getMember();
        // The member bean fills the member boxes the same way, reading from the same first data
        // entry as the admin bean.
        chkImagePermissionOfMember.setChecked(eventMemberBean.getPostimage().equalsIgnoreCase("1"));
        chkVideoPermissionOfMember.setChecked(eventMemberBean.getPostvideo().equalsIgnoreCase("1"));
        chkTextPermissionOfMember.setChecked(eventMemberBean.getPosttext().equalsIgnoreCase("1"));
        chkGIFPermissionOfMember.setChecked(eventMemberBean.getPostgif().equalsIgnoreCase("1"));
        chkEditPermissionOfMember.setChecked(eventMemberBean.getEditevent().equalsIgnoreCase("1"));
        chkAddMemberPermissionOfMember.setChecked(eventMemberBean.getAddattendees().equalsIgnoreCase("1"));
        chkRemoveMemberPermissionOfMember.setChecked(eventMemberBean.getRemoveattendees().equalsIgnoreCase("1"));
        chkAddPollPermissionOfMember.setChecked(eventMemberBean.getAddPoll().equalsIgnoreCase("1"));
        chkDeleteOwnPostPermissionOfMember.setChecked(eventMemberBean.getDeleteownpost().equalsIgnoreCase("1"));
        chkDeleteOtherPostPermissionOfMember.setChecked(eventMemberBean.getDeleteotherpost().equalsIgnoreCase("1"));
        chkAddModeratorOfMember.setChecked(eventMemberBean.getModerate_attendees().equalsIgnoreCase("1"));
        chkViewAttendeesofMember.setChecked(eventMemberBean.getView_attendees().equalsIgnoreCase("1"));
        chkDeleteOtherMessageMember.setChecked(eventMemberBean.getDelete_others_messages().equalsIgnoreCase("1"));
        chkDeleteOwnMessageMember.setChecked(eventMemberBean.getDelete_own_messages().equalsIgnoreCase("1"));


        // Revealed only now, once both beans are set and every box reflects the server values.
        llPermissionContainer.setVisibility(View.VISIBLE);
        // The user type returned with the data, compared case-insensitively, decides the layout.
        // "member" gets a read-only view, "admin" may edit only member permissions, and any other
        // value leaves every box as the layout set it.
        if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
            llMemberPermissionView.setVisibility(View.VISIBLE);
            llAdminPermissionView.setVisibility(View.GONE);

            // With the tabs, save and cancel hidden, a member has no way to switch panels or
            // submit. The screen becomes a read-only list of member permissions.
            rgPermissionTab.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvSecurityMessage.setText(R.string.member_permission_msg);
            dividerSecurityPermission.setVisibility(View.VISIBLE);

            // The member boxes are disabled too, so a member cannot toggle them even though
            // onCheckedChanged would still record the change.
            enableViewForMember(false);
        } else {
            // An admin starts on the admin panel, but its boxes are locked. Switching to the
            // member tab shows editable boxes whose changes Save will send.
            if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
                llMemberPermissionView.setVisibility(View.GONE);
                llAdminPermissionView.setVisibility(View.VISIBLE);
                rgPermissionTab.setVisibility(View.VISIBLE);

                tvSave.setVisibility(View.VISIBLE);
                dividerSecurityPermission.setVisibility(View.VISIBLE);
                tvSecurityMessage.setText(R.string.admin_permission_msg);
                // Order matters only for clarity: both calls touch different box sets, so this
                // results in admin boxes disabled and member boxes enabled.
                enableViewForAdmin(false);
                enableViewForMember(true);
            } else {
                // For any other user type, neither enable method is called, so all boxes keep the
                // layout's enabled state. Both save and cancel are shown, and the tab group and
                // panels keep their inflated visibility.
                tvSave.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);

            }
        }
        // Listeners are attached last so the setChecked calls above did not reach
        // onCheckedChanged.
        allViewEvents(R.drawable.checkbox_member_selector, R.drawable.checkbox_member_selector);

    }


    /**
     * Method use for setup UI of Group
     *
     * @param groupSecurityPermissionModels
     */
    private void setUIDataOfGroupPermission(GroupSecurityPermissionModels groupSecurityPermissionModels) {
        //adminbean
        groupAdminBean = groupSecurityPermissionModels.getData().get(0).getAdmin();
        // Group beans carry no delete-post fields, so the four delete-post boxes are left at their
        // layout state. onCreate has already hidden them for the "group" type.
        chkImagePermissionOfAdmin.setChecked(groupAdminBean.getPostimage().equalsIgnoreCase("1"));
        chkVideoPermissionOfAdmin.setChecked(groupAdminBean.getPostvideo().equalsIgnoreCase("1"));
        chkTextPermissionOfAdmin.setChecked(groupAdminBean.getPosttext().equalsIgnoreCase("1"));
        chkGIFPermissionOfAdmin.setChecked(groupAdminBean.getPostgif().equalsIgnoreCase("1"));
        chkAddPollPermissionOfAdmin.setChecked(groupAdminBean.getAddPoll().equalsIgnoreCase("1"));
        chkEditPermissionOfAdmin.setChecked(groupAdminBean.getEditgroup().equalsIgnoreCase("1"));
        chkAddMemberPermissionOfAdmin.setChecked(groupAdminBean.getAddmember().equalsIgnoreCase("1"));
        chkRemoveMemberPermissionOfAdmin.setChecked(groupAdminBean.getRemovemember().equalsIgnoreCase("1"));
        chkAddModeratorOfAdmin.setChecked(groupAdminBean.getAdd_moderator().equalsIgnoreCase("1"));
        chkViewAttendeesofAdmin.setChecked(groupAdminBean.getView_members().equalsIgnoreCase("1"));
        chkDeleteOtherMessageAdmin.setChecked(groupAdminBean.getDelete_others_messages().equalsIgnoreCase("1"));
        chkDeleteOwnMessageAdmin.setChecked(groupAdminBean.getDelete_own_messages().equalsIgnoreCase("1"));

        //memberbean
        groupMemberBean = groupSecurityPermissionModels.getData().get(0).getMember();
        // Member boxes are ticked by the same "1" rule from the member bean of the first data
        // entry.
        chkImagePermissionOfMember.setChecked(groupMemberBean.getPostimage().equalsIgnoreCase("1"));
        chkVideoPermissionOfMember.setChecked(groupMemberBean.getPostvideo().equalsIgnoreCase("1"));
        chkTextPermissionOfMember.setChecked(groupMemberBean.getPosttext().equalsIgnoreCase("1"));
        chkAddPollPermissionOfMember.setChecked(groupMemberBean.getAddPoll().equalsIgnoreCase("1"));
        chkGIFPermissionOfMember.setChecked(groupMemberBean.getPostgif().equalsIgnoreCase("1"));
        chkEditPermissionOfMember.setChecked(groupMemberBean.getEditgroup().equalsIgnoreCase("1"));
        chkAddMemberPermissionOfMember.setChecked(groupMemberBean.getAddmember().equalsIgnoreCase("1"));
        chkRemoveMemberPermissionOfMember.setChecked(groupMemberBean.getRemovemember().equalsIgnoreCase("1"));
        chkAddModeratorOfMember.setChecked(groupMemberBean.getAdd_moderator().equalsIgnoreCase("1"));
        chkViewAttendeesofMember.setChecked(groupMemberBean.getView_members().equalsIgnoreCase("1"));
        chkDeleteOtherMessageMember.setChecked(groupMemberBean.getDelete_others_messages().equalsIgnoreCase("1"));
        chkDeleteOwnMessageMember.setChecked(groupMemberBean.getDelete_own_messages().equalsIgnoreCase("1"));

        // Same reveal as for events, done only after both group beans are stored in their fields.
        llPermissionContainer.setVisibility(View.VISIBLE);

        // Same three-way split on user type as for events: read-only member view, admin editing
        // member permissions only, or everything left as inflated.
        if (groupSecurityPermissionModels.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
            llMemberPermissionView.setVisibility(View.VISIBLE);
            llAdminPermissionView.setVisibility(View.GONE);

            rgPermissionTab.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvSecurityMessage.setText(R.string.member_permission_msg);
            dividerSecurityPermission.setVisibility(View.VISIBLE);

            enableViewForMember(false);
        } else {
            // Admin layout for groups: the admin panel and tabs are shown, admin boxes are locked
            // and member boxes are editable.
            if (groupSecurityPermissionModels.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
                llMemberPermissionView.setVisibility(View.GONE);
                llAdminPermissionView.setVisibility(View.VISIBLE);
                rgPermissionTab.setVisibility(View.VISIBLE);

                tvSave.setVisibility(View.VISIBLE);
                // In the group admin branch cancel is hidden, while the event admin branch leaves
                // cancel at its inflated visibility.
                tvCancel.setVisibility(View.GONE);
                dividerSecurityPermission.setVisibility(View.VISIBLE);
                tvSecurityMessage.setText(R.string.admin_permission_msg);
                enableViewForAdmin(false);
                enableViewForMember(true);
            } else {
                // Any other user type shows both save and cancel, and no box is disabled.
                tvSave.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);

            }
        }
        // As for events, listeners are attached only after every box has been set from the group
        // beans.
        allViewEvents(R.drawable.checkbox_member_selector, R.drawable.checkbox_member_selector);
    }

    /**
     * Enables or disables the admin permission checkboxes
     *
     * @param isEnable
     */
    private void enableViewForAdmin(boolean isEnable) {
        // The argument is the enabled state: false locks the admin boxes, true unlocks them. All
        // fourteen admin boxes are covered, including the delete-post ones hidden for groups.
        chkImagePermissionOfAdmin.setEnabled(isEnable);
        chkVideoPermissionOfAdmin.setEnabled(isEnable);
        chkGIFPermissionOfAdmin.setEnabled(isEnable);
        chkTextPermissionOfAdmin.setEnabled(isEnable);
        chkDeleteOwnPostPermissionOfAdmin.setEnabled(isEnable);
        chkDeleteOtherPostPermissionOfAdmin.setEnabled(isEnable);
        chkEditPermissionOfAdmin.setEnabled(isEnable);
        chkAddPollPermissionOfAdmin.setEnabled(isEnable);
        chkAddMemberPermissionOfAdmin.setEnabled(isEnable);
        chkRemoveMemberPermissionOfAdmin.setEnabled(isEnable);
        chkAddModeratorOfAdmin.setEnabled(isEnable);
        chkViewAttendeesofAdmin.setEnabled(isEnable);
        chkDeleteOwnMessageAdmin.setEnabled(isEnable);
        chkDeleteOtherMessageAdmin.setEnabled(isEnable);
    }

    /**
     * Enables or disables the member permission checkboxes
     *
     * @param isEnable
     */
    private void enableViewForMember(boolean isEnable) {
        // Called with false for members, which makes the whole screen read-only for them, and with
        // true for admins, which lets them edit member permissions.
        chkImagePermissionOfMember.setEnabled(isEnable);
        chkVideoPermissionOfMember.setEnabled(isEnable);
        chkGIFPermissionOfMember.setEnabled(isEnable);
        chkTextPermissionOfMember.setEnabled(isEnable);
        chkDeleteOwnPostPermissionOfMember.setEnabled(isEnable);
        chkDeleteOtherPostPermissionOfMember.setEnabled(isEnable);
        chkEditPermissionOfMember.setEnabled(isEnable);
        chkAddMemberPermissionOfMember.setEnabled(isEnable);
        chkRemoveMemberPermissionOfMember.setEnabled(isEnable);
        chkAddPollPermissionOfMember.setEnabled(isEnable);
        chkAddModeratorOfMember.setEnabled(isEnable);
        chkViewAttendeesofMember.setEnabled(isEnable);
        chkDeleteOwnMessageMember.setEnabled(isEnable);
        chkDeleteOtherMessageMember.setEnabled(isEnable);
    }


    /**
     * Stores the changed checkbox state in the matching permission bean
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every case stores the new state as "1" when checked or "0" when not. For example,
        // unticking the admin video box for an event sets eventAdminBean's postvideo to "0". The
        // beans are never null here because this listener is attached only after a setUIData
        // method has stored them.
        switch (buttonView.getId()) {
            case R.id.chkImagePermissionOfAdmin:
                // CompoundButton.setChecked returns early when the state is unchanged, so
                // repeating the state that just fired does not call this listener again.
                chkImagePermissionOfAdmin.setChecked(isChecked);
                // As in the fetch and save code, "event" selects the event beans and every other
                // type selects the group beans.
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setPostimage(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setPostimage(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkImagePermissionOfMember:
                chkImagePermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setPostimage(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setPostimage(isChecked ? "1" : "0");
                }
                break;

            case R.id.chkVideoPermissionOfAdmin:
                chkVideoPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setPostvideo(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setPostvideo(isChecked ? "1" : "0");
                }
                break;

            case R.id.chkVideoPermissionOfMember:
                chkVideoPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setPostvideo(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setPostvideo(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkGIFPermissionOfAdmin:
                chkGIFPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setPostgif(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setPostgif(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkGIFPermissionOfMember:
                chkGIFPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setPostgif(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setPostgif(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkTextPermissionOfAdmin:
                chkTextPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setPosttext(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setPosttext(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkTextPermissionOfMember:
                chkTextPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setPosttext(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setPosttext(isChecked ? "1" : "0");
                }
                break;
            // Delete-post boxes update the bean only for events, because the group beans have no
            // such field. The box's own state still flips when it is clicked.
            case R.id.chkDeleteOwnPostPermissionOfAdmin:
                if (isFrom.equalsIgnoreCase("event")) {
                    chkDeleteOwnPostPermissionOfAdmin.setChecked(isChecked);
                    eventAdminBean.setDeleteownpost(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkDeleteOwnPostPermissionOfMember:
                if (isFrom.equalsIgnoreCase("event")) {
                    chkDeleteOwnPostPermissionOfMember.setChecked(isChecked);
                    eventMemberBean.setDeleteownpost(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkDeleteOtherPostPermissionOfAdmin:
                if (isFrom.equalsIgnoreCase("event")) {
                    chkDeleteOtherPostPermissionOfAdmin.setChecked(isChecked);
                    eventAdminBean.setDeleteotherpost(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkDeleteOtherPostPermissionOfMember:
                if (isFrom.equalsIgnoreCase("event")) {
                    chkDeleteOtherPostPermissionOfMember.setChecked(isChecked);
                    eventMemberBean.setDeleteotherpost(isChecked ? "1" : "0");
                }
                break;
            // One box serves both types: editevent in the event beans and editgroup in the group
            // beans.
            case R.id.chkEditPermissionOfAdmin:
                chkEditPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setEditevent(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setEditgroup(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkEditPermissionOfMember:
                chkEditPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setEditevent(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setEditgroup(isChecked ? "1" : "0");
                }
                break;
            // Event beans call this addattendees and group beans addmember. Removal below follows
            // the same pattern with removeattendees and removemember.
            case R.id.chkAddMemberPermissionOfAdmin:
                chkAddMemberPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setAddattendees(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setAddmember(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkAddMemberPermissionOfMember:
                chkAddMemberPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setAddattendees(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setAddmember(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkRemoveMemberPermissionOfAdmin:
                chkRemoveMemberPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setRemoveattendees(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setRemovemember(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkRemoveMemberPermissionOfMember:
                chkRemoveMemberPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setRemoveattendees(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setRemovemember(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkAddPollPermissionOfAdmin:
                chkAddPollPermissionOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setAddPoll(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setAddPoll(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkAddPollPermissionOfMember:
                chkAddPollPermissionOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setAddPoll(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setAddPoll(isChecked ? "1" : "0");
                }
                break;
            // Stored as moderate_attendees for events and add_moderator for groups.
            case R.id.chkAddModeratorOfAdmin:
                chkAddModeratorOfAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setModerate_attendees(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setAdd_moderator(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkAddModeratorOfMember:
                chkAddModeratorOfMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setModerate_attendees(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setAdd_moderator(isChecked ? "1" : "0");
                }
                break;
            // Stored as view_attendees for events and view_members for groups.
            case R.id.chkViewAttendeesofMember:
                chkViewAttendeesofMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setView_attendees(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setView_members(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkViewAttendeesofAdmin:
                chkViewAttendeesofAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setView_attendees(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setView_members(isChecked ? "1" : "0");
                }
                break;
            // The delete-message setters have the same names in event and group beans; only the
            // bean chosen by isFrom differs.
            case R.id.chkDeleteOwnMessageAdmin:
                chkDeleteOwnMessageAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setDelete_own_messages(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setDelete_own_messages(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkDeleteOwnMessageMember:
                chkDeleteOwnMessageMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setDelete_own_messages(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setDelete_own_messages(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkDeleteOtherMessageAdmin:
                chkDeleteOtherMessageAdmin.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventAdminBean.setDelete_others_messages(isChecked ? "1" : "0");
                } else {
                    groupAdminBean.setDelete_others_messages(isChecked ? "1" : "0");
                }
                break;
            case R.id.chkDeleteOtherMessageMember:
                chkDeleteOtherMessageMember.setChecked(isChecked);
                if (isFrom.equalsIgnoreCase("event")) {
                    eventMemberBean.setDelete_others_messages(isChecked ? "1" : "0");
                } else {
                    groupMemberBean.setDelete_others_messages(isChecked ? "1" : "0");
                }
                break;
        }
    }

    /**
     * Handles clicks on save, back and cancel
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes the three clickable views bound in allViewEvents or showLoadError. Any other view
        // ID is ignored.
        switch (v.getId()) {
            // Save sends the current beans, which hold every toggle made since load. Nothing is
            // sent per toggle, so leaving without Save discards all edits.
            case R.id.txt_save:
                if (isFrom.equalsIgnoreCase("event")) {
                    apiCallForSetSecurityPermissionofEvent(ID);
                } else {
                    apiCallForSetSecurityPermissionOfGroup(ID);
                }
                break;
            // Back and cancel share one case and close the screen without saving.
            case R.id.ivBack:
            case R.id.txt_cancel:
                finish();
                break;
        }
    }

    /**
     * Api call for getGroup security permission
     * @param groupID
     */
    private void apiCallForGetSecurityPermissionOfGroup(String groupID) {
        // A new progress dialog is created per call and dismissed in whichever callback runs
        // first, guarded by isShowing so that a dismiss is never attempted on a dialog that is no
        // longer showing.
        RippleProgressDialog mRippleProgressDialog = new RippleProgressDialog(this);
        mRippleProgressDialog.show();
        // The user ID from app preferences and the group ID are each wrapped by
        // ApiClient.toRequestBody as separate parts of the request.
        ApiClient.getApiInterfaceWithHeader(this).getGroupSecurityPermissionList(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(groupID)
        ).enqueue(new Callback<GroupSecurityPermissionModels>() {
            // Retrofit delivers this callback on the Android main thread, so the views can be
            // updated directly.
            @Override
            public void onResponse(Call<GroupSecurityPermissionModels> call, Response<GroupSecurityPermissionModels> response) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                GroupSecurityPermissionModels groupSecurityPermissionModels = response.body();
                // Retrofit returns a null body for a non-2xx status. In that case the screen stays
                // as inflated and a message is shown. Codes -1 and -2 both force a logout; any
                // other code is ignored without a message.
                if (groupSecurityPermissionModels != null) {
                    // Success 1 with data fills the screen. Success 1 with an empty list shows the
                    // server message and closes the screen, since there is no entry 0 to display.
                    if (groupSecurityPermissionModels.getSuccess() == 1) {

                        if (groupSecurityPermissionModels.getData().size() > 0) {
                            setUIDataOfGroupPermission(groupSecurityPermissionModels);
                        } else {
                            Toast.makeText(getApplicationContext(), groupSecurityPermissionModels.getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else if (groupSecurityPermissionModels.getSuccess() == -1) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    } else if (groupSecurityPermissionModels.getSuccess() == -2) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    }
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<GroupSecurityPermissionModels> call, Throwable t) {
                // On a network or conversion failure the dialog is dismissed and a message is
                // shown. The screen stays without loaded data, but back and cancel can close it.
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                showLoadError();
            }
        });
    }

    /**
     * A failed permission fetch tells the user, and lets back and cancel close the empty screen.
     */
    private void showLoadError() {
        // Back and cancel need listeners here because allViewEvents, which normally sets them,
        // only runs after a successful load. Setting the same listener again is harmless if it was
        // already set.
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Save remains without a listener on this path, so a failed load cannot post empty beans.
        CommonUtils.getMessageDialog(getString(R.string.somthingWrong), this);
    }

    /**
     * Api call for getEvent security permission
     * @param eventID
     */
    private void apiCallForGetSecurityPermissionOfEvent(String eventID) {
        // Mirrors the group fetch against the event endpoint, with the same dialog handling and
        // the same result codes.
        RippleProgressDialog mRippleProgressDialog = new RippleProgressDialog(this);
        mRippleProgressDialog.show();
        // Sends the same two parts as the group fetch: the user ID, then the event ID.
        ApiClient.getApiInterfaceWithHeader(this).getEventSecurityPermissionList(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(eventID)
        ).enqueue(new Callback<EventSecurityPermissionModel>() {
            @Override
            public void onResponse(Call<EventSecurityPermissionModel> call, Response<EventSecurityPermissionModel> response) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                EventSecurityPermissionModel eventSecurityPermissionModel = response.body();
                // A null body, which Retrofit returns for a non-2xx status, goes to showLoadError,
                // like a failed request.
                if (eventSecurityPermissionModel != null) {
                    if (eventSecurityPermissionModel.getSuccess() == 1) {
                        // With data, the first entry fills the screen. An empty list shows the
                        // server message and closes the screen.
                        if (eventSecurityPermissionModel.getData().size() > 0) {
                            setUIDataOfEventPermission(eventSecurityPermissionModel);
                        } else {
                            Toast.makeText(getApplicationContext(), eventSecurityPermissionModel.getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else if (eventSecurityPermissionModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    } else if (eventSecurityPermissionModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    }
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<EventSecurityPermissionModel> call, Throwable t) {
                // As with the group fetch, a failure dismisses the dialog and shows a message.
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                showLoadError();
            }
        });
    }

    /**
     * Api call for setGroup security permission
     * @param goupID
     */
    private void apiCallForSetSecurityPermissionOfGroup(String goupID) {
        // The dialog is created first but shown only after the two beans have been logged.
        RippleProgressDialog mRippleProgressDialog = new RippleProgressDialog(this);

        // Logs both beans as JSON at error level, using the same Gson serialization as the request
        // parts below.
        Log.e(TAG, "Adminbean data: " + new Gson().toJson(groupAdminBean));
        Log.e(TAG, "Memberbean data: " + new Gson().toJson(groupMemberBean));

        mRippleProgressDialog.show();
        // Four parts are sent: user ID, group ID, then the admin bean and member bean as JSON
        // strings, each wrapped by ApiClient.toRequestBody.
        ApiClient.getApiInterfaceWithHeader(this).setGroupSecurityPermission(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(goupID),
                ApiClient.toRequestBody(new Gson().toJson(groupAdminBean)),
                ApiClient.toRequestBody(new Gson().toJson(groupMemberBean))
        ).enqueue(new Callback<CommonModel>() {
            // On success the screen closes. Codes -1 and -2 force a logout. Any other code or a
            // null body only dismisses the dialog, so the user stays on the screen with the edits
            // intact and can press Save again.
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                CommonModel commonModel = response.body();
                // A null body shows no message here, unlike the fetch path, which shows one.
                if (commonModel != null) {
                    if (commonModel.getSuccess() == 1) {
                        finish();
                    } else if (commonModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    } else if (commonModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    }

                }
            }

            // A failed save only dismisses the dialog. The beans keep every toggle, so pressing
            // Save again resends the same state.
            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Api call for setEvent security permission
     * @param eventID
     */
    private void apiCallForSetSecurityPermissionofEvent(String eventID) {
        // Event counterpart of the group save: the same logging, the same four-part request and
        // the same result handling, using the event beans and endpoint.
        RippleProgressDialog mRippleProgressDialog = new RippleProgressDialog(this);
        Log.e(TAG, "Adminbean data: " + new Gson().toJson(eventAdminBean));
        Log.e(TAG, "Memberbean data: " + new Gson().toJson(eventMemberBean));

        mRippleProgressDialog.show();
        // Parts in order: user ID, event ID, admin bean JSON, member bean JSON.
        ApiClient.getApiInterfaceWithHeader(this).setEventSecurityPermission(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(eventID),
                ApiClient.toRequestBody(new Gson().toJson(eventAdminBean)),
                ApiClient.toRequestBody(new Gson().toJson(eventMemberBean))
        ).enqueue(new Callback<CommonModel>() {
            // Closes the screen only on success 1. Codes -1 and -2 force a logout. Other outcomes
            // leave the screen open with the dialog dismissed.
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                CommonModel commonModel = response.body();
                if (commonModel != null) {
                    if (commonModel.getSuccess() == 1) {
                        finish();
                    } else if (commonModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    } else if (commonModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(SecurityPermissionActivity.this);
                    }

                }
            }

            // As with groups, a failed save leaves the edited beans in place for another attempt.
            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }

        });
    }

    /**
     * Defers entirely to the default handling, which closes the screen without saving, the same as
     * back and cancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
