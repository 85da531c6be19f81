/*
 * Fills a list of poll rows from the poll details list. Each bind sets the text and button states,
 * then shows either radio buttons for an open poll the user hasn't voted in, or one inflated
 * progress bar per option. Taps are passed to the caller's onItemClickListener. Long presses on
 * the owner's picture are handled here by opening a profile popup or a profile screen. Holders are
 * reused, so every bind clears and rebuilds the option views and listeners.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.PollList;
import com.cybetix.android.Model.PollOptionsBean;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Collections;

public class PollListAdapter extends RecyclerView.Adapter<PollListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PollList.DataBean.PollDetail> mArrayList;
    /**
     * Read on every bind for the theme id. Theme 1 switches the option text, radio tint and
     * progress drawable to dark-theme variants.
     */
    SharedPreferenceClass mSharedP;
    /**
     * Latest popup opened by a long press. It is replaced on each press so that the listener
     * callbacks dismiss the one currently shown.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    /**
     * Receives every tap from a row. It is called without a null check, so a listener must be
     * supplied.
     */
    private onItemClickListener callbacks;


    /**
     * The list is kept by reference, not copied, so later edits the caller makes to it change what
     * rows show and what getItemCount returns.
     */
    public PollListAdapter(Context context, ArrayList<PollList.DataBean.PollDetail> pollLists, onItemClickListener callBack) {
        this.mContext = context;
        this.mArrayList = pollLists;
        this.callbacks = callBack;
        mSharedP = new SharedPreferenceClass(context);
    }


    @Override
    public PollListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_row_poll_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PollListAdapter.ViewHolder holder, final int position) {
        PollList.DataBean.PollDetail mModel = mArrayList.get(position);

        holder.tvPollQuestion.setText(mModel.getPoll_question());
        holder.tvUserName.setText(mModel.getPoll_owner_name());
        holder.tvTotalVotes.setText(mModel.getPoll_total_vote());
        holder.tvPollQuestion.setText(mModel.getPoll_question());


        // An ended poll hides both buttons whatever the vote or owner state. Otherwise the vote
        // button appears only when is_your_vote is "0", and the end button only when the owner id
        // equals the current user id turned into text, e.g. user 42 matches "42".
        if (mModel.getPoll_status().equalsIgnoreCase("end")) {
            holder.btnPollVoting.setVisibility(View.GONE);
            holder.btnPollEnd.setVisibility(View.GONE);
            holder.tvEndPollDates.setText(R.string.voting_ends);
        } else {
            holder.btnPollVoting.setVisibility(mModel.getIs_your_vote().equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);
            holder.btnPollEnd.setVisibility(mModel.getPoll_owner_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "") ? View.VISIBLE : View.GONE);
            holder.tvEndPollDates.setText(R.string.voting_open);
        }

        // getFriend may be null, which is treated like any value other than "no_friends" and hides
        // the border.
        if (mModel.getFriend() != null && mModel.getFriend().equalsIgnoreCase("no_friends")) {
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        } else {
            holder.imgBlackBorder.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind because a reused holder still carries closures
        // over its previous position.
        setPollVoteData(holder, mModel);
        clickListener(holder, position);

        CommonUtils.displayImageWithCircleView(mModel.getPoll_owner_profile_pic(), mContext, holder.imgChatProfilePicture);
    }

    /**
     * The profile picture and end button share the two-argument callback, so the receiver must
     * tell them apart by the view it is given. The vote button also passes the radio group, whose
     * checked id is the chosen option id (see setPollVoteData).
     */
    private void clickListener(final ViewHolder holder, final int position) {
        holder.imgChatProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.onClick(position, view);
            }
        });

        holder.btnPollEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.onClick(position, view);
            }
        });
        holder.btnPollVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.onClick(position, view, holder.rgPollOption);
            }
        });


        // A long press on another user's picture opens the profile popup. When the owner is the
        // current user, it starts OtherUserProfileActivity with that id instead. Both branches
        // cast mContext to Activity, so the adapter must be built with an Activity context.
        holder.imgChatProfilePicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!mArrayList.get(position).getPoll_owner_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID()+"")) {
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, mArrayList.get(position).getPoll_owner_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String isComeFrom) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            // Removing a friend dismisses the popup and leaves for the home
                            // screen.
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    mProfilePopupDialog.show();
                } else {
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", mArrayList.get(position).getPoll_owner_id());
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press, so the click listener on the same
                // picture does not also fire.
                return true;
            }
        });
    }

    /**
     * Copies the model's options into a new list for the radio buttons. The group is emptied first
     * because a reused holder still holds the previous poll's buttons.
     */
    private void setPollVoteData(final ViewHolder holder, final PollList.DataBean.PollDetail pollData) {
        ArrayList<PollOptionsBean> poll_options = new ArrayList<PollOptionsBean>();
        poll_options.addAll(pollData.getPoll_options());

        if (holder.rgPollOption.getChildCount() > 0)
            holder.rgPollOption.removeAllViews();


        // Only a poll with status "open" and no vote from this user gets radio buttons. Every
        // other case, whether ended, already voted or any other status, shows the progress bars.
        if (pollData.getPoll_status().equalsIgnoreCase("open") && pollData.getIs_your_vote().equalsIgnoreCase("0")) {
            holder.rgPollOption.setVisibility(View.VISIBLE);
            holder.llPollProgress.setVisibility(View.GONE);
            for (int i = 0; i < poll_options.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(poll_options.get(i).getOption_name());


                if (mSharedP.getThemeID() == 1) {
                    radioButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.white)));

                }

                // The option id becomes the button's view id, so the group's checked id is the
                // option id itself, e.g. option "17" gives id 17. An id that is not numeric throws
                // NumberFormatException.
                radioButton.setId(Integer.parseInt(poll_options.get(i).getOption_id()));
                RadioGroup.LayoutParams layoutParams =
                        new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.rgPollOption.addView(radioButton, layoutParams);
            }
        }else {
            holder.rgPollOption.setVisibility(View.GONE);
            holder.llPollProgress.setVisibility(View.VISIBLE);
            setPollProgressData(pollData, holder);
        }
    }
    /**
     * Sorts the model's own option list in place with sortByVoteCounts, then inflates one bar per
     * option in that order, after clearing any bars left from a reused holder.
     */
    private void setPollProgressData(PollList.DataBean.PollDetail pollData, ViewHolder holder){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        if (holder.llPollProgress.getChildCount() > 0)
            holder.llPollProgress.removeAllViews();

        Collections.sort(pollData.getPoll_options(), new PollList.DataBean.PollDetail.sortByVoteCounts());
        // The bar maximum is the poll's member count, not the total votes, so each bar shows votes
        // over members. For example, 3 votes among 12 members fills a quarter of the bar.
        int totalVotes = pollData.getMember_count();

        for (int i = 0; i < pollData.getPoll_options().size(); i++) {
            // Inflated against the container for its layout params but not attached yet; it is
            // added only after it is filled in.
            View view = layoutInflater.inflate(R.layout.poll_progress_view, holder.llPollProgress, false);

            TextView tvName = view.findViewById(R.id.tvOptionName);
            TextView tvCount = view.findViewById(R.id.tvOptionCount);
            ProgressBar pollProgress = view.findViewById(R.id.pbVote);
            ImageView ivProfile = view.findViewById(R.id.iv_voted_user_profile);
            RelativeLayout main_content = view.findViewById(R.id.main_content);

            if (mSharedP.getThemeID() == 1) {
                pollProgress.setProgressDrawable(mContext.getDrawable(R.drawable.custom_poll_progress_view_dark));
            } else {
                pollProgress.setProgressDrawable(mContext.getDrawable(R.drawable.custom_poll_progress_view));
            }



            tvName.setText(pollData.getPoll_options().get(i).getOption_name());
            tvCount.setText(pollData.getPoll_options().get(i).getOption_vote_count());

            // When the current user's id is found in an option's voter ids, the user's own picture
            // marks that option.
            String userId = MyApplication.getAppPref().getUserID() + "";
            if (pollData.getPoll_options().get(i).getOption_vote_users_id().contains(userId)) {
                ivProfile.setVisibility(View.VISIBLE);
                CommonUtils.displayImageWithCircleView(MyApplication.getAppPref().getUserProfileURL(), mContext,
                        ivProfile);
            } else {
                ivProfile.setVisibility(View.GONE);
            }

            pollProgress.setMax(totalVotes);
            // The vote count is text and is parsed here, so a non-numeric count throws
            // NumberFormatException.
            pollProgress.setProgress(Integer.parseInt(pollData.getPoll_options().get(i).getOption_vote_count()));

            // The cast requires the progress drawable to be a LayerDrawable with at least two
            // layers; its second layer receives the tint.
            LayerDrawable layerDrawable = (LayerDrawable) pollProgress.getProgressDrawable();
            // The first five bars, in sorted order, get distinct option colours. A sixth or later
            // bar keeps the drawable's own colour.
            switch (i) {
                case 0:
                    layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(mContext, R.color.option_color_1), PorterDuff.Mode.SRC_IN);
                    break;
                case 1:
                    layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(mContext, R.color.option_color_2), PorterDuff.Mode.SRC_IN);
                    break;
                case 2:
                    layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(mContext, R.color.option_color_3), PorterDuff.Mode.SRC_IN);
                    break;
                case 3:
                    layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(mContext, R.color.option_color_4), PorterDuff.Mode.SRC_IN);
                    break;
                case 4:
                    layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(mContext, R.color.option_color_5), PorterDuff.Mode.SRC_IN);
                    break;
            }

            holder.llPollProgress.addView(view);
        }
    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Two overloads: the plain one for taps that need only the row and view, the other for voting,
     * where the caller reads the selection from the radio group.
     */
    public interface onItemClickListener {
        void onClick(int position, View view);

        void onClick(int position, View view, RadioGroup rgPollOption);
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are usable by the time
     * onCreateViewHolder returns the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgBlackBorder)
        ImageView imgBlackBorder;
        @BindView(R.id.imgChatProfilePicture)
        ImageView imgChatProfilePicture;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvPollQuestion)
        TextView tvPollQuestion;
        @BindView(R.id.rgPollOption)
        RadioGroup rgPollOption;
        @BindView(R.id.llPollProgress)
        LinearLayout llPollProgress;
        @BindView(R.id.tvTotalVotes)
        TextView tvTotalVotes;
        @BindView(R.id.tvEndPollDates)
        TextView tvEndPollDates;
        @BindView(R.id.btnPollVoting)
        AppCompatButton btnPollVoting;
        @BindView(R.id.btnPollEnd)
        AppCompatButton btnPollEnd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
