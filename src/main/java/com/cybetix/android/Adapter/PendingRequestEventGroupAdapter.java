/*
 * Shows pending members as rows with name, note, birthday and relationship icons and a profile
 * image. Holders are inflated from one layout and filled in onBindViewHolder from the list given
 * at construction. A long press on the avatar opens a profile popup for that member. Saving in the
 * popup forwards its menu option to the OnNoteDataUpdate callback supplied by the caller, and
 * removing a friend sends the user back to the home screen.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.kotlinDataModel.PendingMember;

import java.util.List;

// Users Pending Request adapter class
public class PendingRequestEventGroupAdapter extends BaseRecyclerAdapter<PendingRequestEventGroupAdapter.DataViewHolder, PendingMember> {


  /**
   * Used to load images and as the host Activity for the popup, so it must be an Activity instance
   * or the casts in the long-press handler throw ClassCastException.
   */
  private Context context;
    private List<PendingMember> mPendingRequestList;

    private OnNoteDataUpdate mOnNoteDataUpdate;
    /**
     * Holds the most recently opened popup so its listener callbacks can dismiss it; each long
     * press replaces it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    public PendingRequestEventGroupAdapter(List<PendingMember> membersList, Context context, OnNoteDataUpdate mOnNoteDataUpdate) {
        super(membersList);
        this.mPendingRequestList = membersList;
        this.context = context;
        this.mOnNoteDataUpdate = mOnNoteDataUpdate;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pending_request, parent, false));
    }


    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {

        // Rows read from the list passed to the constructor, so position must be within that
        // list's current size.
        final PendingMember pendingRequestList = mPendingRequestList.get(position);
        holder.tvUserName.setText(pendingRequestList.getFirst_name() + " " + pendingRequestList.getLast_name());
        String encodedMsg = CommonUtils.decodeString(pendingRequestList.getFriend_note());
        holder.tvNotes.setText(encodedMsg);

        CommonUtils.setBirthday(holder.ivBirthday, pendingRequestList.getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, pendingRequestList.getRelationship_status_updated());

        CommonUtils.displayImageWithNormalView(pendingRequestList.getUser_image(), context, holder.ivUserProfile, R.drawable.placeholder);
        // Each bind replaces this listener, so the popup always opens for the member most recently
        // bound to this holder.
        holder.ivUserProfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mProfilePopupDialog = new ProfilePopupActivityDialog(context, (Activity) context, pendingRequestList.getUser_id(), new ProfilePopupListener() {
                    @Override
                    public void onSaveProfileData(String menuOptionData) {
                        // The chosen option is forwarded to the caller first, then the popup is
                        // closed.
                        mOnNoteDataUpdate.onNoteDataUpdate(menuOptionData);
                        mProfilePopupDialog.dismiss();
                    }

                    @Override
                    public void onRemoveFriend() {
                        mProfilePopupDialog.dismiss();
                        CommonUtils.callHomeScreen((Activity) context);
                        CommonUtils.callHomeScreen((Activity) context);
                    }
                });
                // Keeps the soft keyboard hidden when the popup window gets focus; it is set
                // before show so it is in place when the window first appears.
                mProfilePopupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mProfilePopupDialog.show();
                // Returning false leaves the long press unconsumed, so Android can still deliver a
                // click on release.
                return false;
            }
        });
    }

    public void openProfileActivity(int pos) {

    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder
    {
        @BindView(R.id.imgBlackBorder)
        ImageView imgBlackBorder;

        @BindView(R.id.iv_user_profile)
        ImageView ivUserProfile;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.tv_notes)
        TextView tvNotes;

        @BindView(R.id.iv_birthday)
        ImageView ivBirthday;

        @BindView(R.id.iv_relationship)
        ImageView ivRelationship;

        @BindView(R.id.ll_birthday_layout)
        LinearLayout llBirthdayLayout;

        @BindView(R.id.iv_accept)
        ImageView ivAccept;

        @BindView(R.id.iv_reject)
        ImageView ivReject;

        @BindView(R.id.ll_right_layout)
        LinearLayout llRightLayout;

        @BindView(R.id.relativeParentSingleItemNotification)
        RelativeLayout relativeParentSingleItemNotification;
        @BindView(R.id.relativeParentNotificationItem)
        RelativeLayout relativeParentNotificationItem;

        /**
         * Registers the whole row and the accept and reject icons with the base class's
         * clickableViews.
         */
        public DataViewHolder(View itemView) {
            super(itemView);
            clickableViews(itemView);
            clickableViews(ivAccept, ivReject);
        }
    }

    /**
     * Callback that receives the menu option string saved in the profile popup.
     */
    public interface OnNoteDataUpdate {
        void onNoteDataUpdate(String menuOption);
    }
}
