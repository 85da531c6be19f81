/*
 * Binds a list of per-date groups into RecyclerView rows. Each row shows the formatted date, event
 * rows rebuilt on every bind, a play or replay marker taken from the first post's view flag, and
 * up to four thumbnails loaded through Glide. The view holder listens to touches on the
 * enlarged-image card and on the image grid. A short, nearly still tap opens StoriesActivity or
 * AllPostActivity for that row's date, and a horizontal drag past 100 pixels calls a swipe method
 * on MainActivity when the context is one. Taps on event text go to the MeFragment given to the
 * constructor through loadFragment, with the event id.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Activity.ListOfEventsActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.StoriesActivity;
import com.cybetix.android.Fragment.MeFragment;
import com.cybetix.android.Model.MePost;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One row per DataByDateBean; the row's date, post count, posts and events all come from that bean
 * at the adapter position.
 */
public class MePostAdapter extends RecyclerView.Adapter<MePostAdapter.MePostViewHolder> {

    private static final String TAG = "MePostAdapter";

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, and both getItemCount and
     * onBindViewHolder read that same list object.
     */
    private ArrayList<MePost.DataBean.DataByDateBean> arrayPost = new ArrayList<>();
    private Activity mActivity;
    /**
     * Id of the user whose posts are shown; StoriesActivity gets it both as a string extra and as
     * an int extra.
     */
    private int intOtherUserId = 0;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * Receives event taps through loadFragment, with the tapped event's id as a string.
     */
    MeFragment meFragment;

    /**
     * The context is cast to Activity here, so passing a context that is not an Activity throws
     * ClassCastException at construction.
     */
    public MePostAdapter(Context mContext, ArrayList<MePost.DataBean.DataByDateBean> arrayPost, int intId, MeFragment meFragment) {
        this.mContext = mContext;
        this.arrayPost = arrayPost;
        this.mActivity = (Activity) mContext;
        this.intOtherUserId = intId;
        this.meFragment = meFragment;
        mSharedPrefs = new SharedPreferenceClass(mContext);
    }

    @Override
    public MePostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new MePostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_me_post, parent, false));
    }

    @Override
    public void onBindViewHolder(final MePostViewHolder holder, final int position) {
        // Any exception in the bind is caught at the end and only printed, so a row with bad data
        // stays partly bound instead of crashing the list.
        try {
            holder.txtDate.setText(CommonUtils.changeDateFormatWithDay(arrayPost.get(position).getOrdering_date().toString(), Constant.inputDateFromMeTab, Constant.outPutDateFromMeTabWithDay));
            // The server-sent post count, not the size of getPosts(), decides whether the grid
            // shows and which of grid slots two to four try to load a post.
            final int intSizeForParticularDate = arrayPost.get(position).getPost_counts();
            // With zero posts the whole image grid is hidden; any other count shows it.
            if (intSizeForParticularDate == 0) {
                holder.linearPostParent.setVisibility(View.GONE);
            } else {
                holder.linearPostParent.setVisibility(View.VISIBLE);
            }
            // The play icons are set only when getPosts() has an entry, so an empty list leaves
            // them as they were and the steps below still run.
            if (!arrayPost.get(position).getPosts().isEmpty() && arrayPost.get(position).getPosts().get(0).getIs_views() == 1) {
                holder.imgSingleMePostPlay.setVisibility(View.GONE);
                holder.imgSingleMePostRePlay.setVisibility(View.VISIBLE);
            } else if (!arrayPost.get(position).getPosts().isEmpty() && arrayPost.get(position).getPosts().get(0).getIs_views() == 2) {
                holder.imgSingleMePostPlay.setVisibility(View.VISIBLE);
                holder.imgSingleMePostRePlay.setVisibility(View.GONE);
            }
            // Event rows are shown only when the event count is positive, but the loop below runs
            // over the size of getEvent_data().
            final int intEventCount = arrayPost.get(position).getEvent_counts();
            if (intEventCount > 0) {
                holder.linearEventsParent.setVisibility(View.VISIBLE);
                // Holders are recycled, so rows added by an earlier bind must be removed or they
                // would pile up under the new ones.
                holder.linearEventsParent.removeAllViews();
                for (int i = 0; i < arrayPost.get(position).getEvent_data().size(); i++) {
                    final int finalI = i;
                    // Start and end times go through a UTC-to-local conversion using the event
                    // input and output patterns from Constant.
                    final String strStartDate = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetTime(arrayPost.get(position).getEvent_data().get(i).getStart_date(), Constant.InputEventDate, Constant.outputEventDate);
                    final String strEndDate = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetTime(arrayPost.get(position).getEvent_data().get(i).getEnd_date(), Constant.InputEventDate, Constant.outputEventDate);
                    String strEventName = "";
                    // If decoding the name throws, the raw name from the bean is shown instead.
                    try {
                        strEventName = CommonUtils.decodeString(arrayPost.get(position).getEvent_data().get(i).getEvent_name());
                    } catch (Exception e) {

                        strEventName = arrayPost.get(position).getEvent_data().get(i).getEvent_name();
                        e.printStackTrace();
                    }
                    // Inflated with no parent because the view is added by hand to
                    // linearEventsParent at the end of this pass.
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.custom_event_post, null, false);
                    TextView textView = view1.findViewById(R.id.txtSingleMePostEvents);
                    ImageView imageView = view1.findViewById(R.id.imgMePostMore);

                    // The more icon opens the full event list for this row's ordering date.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, ListOfEventsActivity.class);
                            intent.putExtra("_date", arrayPost.get(position).getOrdering_date());
                            mActivity.startActivity(intent);
                        }
                    });

                    // With formatted start S, end E and name N the text reads "S - E N".
                    textView.setText(strStartDate + " - " + strEndDate + " " + strEventName);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finalI pins this row's event index, and the list is read again at
                            // click time using the bound position.
                            meFragment.loadFragment(String.valueOf(arrayPost.get(position).getEvent_data().get(finalI).getId()));
                        }
                    });
                    // The more icon shows on the third event row and each later one (i = 2, 3,
                    // ...); the first two rows hide it.
                    if (i > 1) {
                        imageView.setVisibility(View.VISIBLE);
                    } else
                        imageView.setVisibility(View.GONE);
                    holder.linearEventsParent.addView(view1);
                }
            } else {
                holder.linearEventsParent.setVisibility(View.GONE);

            }
            // Computed once per bind; it is the placeholder for every load and also the image
            // loaded into empty grid slots.
            final int loaderImagePlaceholder = CommonUtils.getGradientImagePlaceHolder(mContext);
            // The first post fills both the enlarged image and the first grid cell: "image" loads
            // the edited image, "video" the video thumbnail, and any other type the transparent
            // text drawable without centerCrop.
            if (arrayPost.get(position).getPosts().size() > 0) {
                if (arrayPost.get(position).getPosts().get(0).getPost_type().equals("image")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(0).getEdited_image())
                            .placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgEnlarge);
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(0).getEdited_image())
                            .placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgFirst);
                } else if (arrayPost.get(position).getPosts().get(0).getPost_type().equals("video")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(0).getVideo_thumb()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgEnlarge);
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(0).getVideo_thumb()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgFirst);
                } else {
                    Glide.with(mContext).load(R.drawable.text_t_transparent).placeholder(loaderImagePlaceholder).into(holder.imgFirst);
                    Glide.with(mContext).load(R.drawable.text_t_transparent).placeholder(loaderImagePlaceholder).into(holder.imgEnlarge);
                }
            }
            // Slot two uses post index 1 only when the count is above one; otherwise it gets the
            // placeholder, so a recycled holder does not keep an old thumbnail. With a count of 2,
            // slot two is filled and slots three and four get placeholders.
            if (intSizeForParticularDate > 1) {
                if (arrayPost.get(position).getPosts().get(1).getPost_type().equals("image")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(1).getEdited_image()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgSecond);
                } else if (arrayPost.get(position).getPosts().get(1).getPost_type().equals("video")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(1).getVideo_thumb()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgSecond);
                } else {
                    Glide.with(mContext).load(R.drawable.text_t_transparent).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgSecond);
                }
            } else {
                Glide.with(mContext).load(loaderImagePlaceholder).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgSecond);
            }

            // Same rule for slot three, using post index 2 when the count is above two.
            if (intSizeForParticularDate > 2) {
                if (arrayPost.get(position).getPosts().get(2).getPost_type().equals("image")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(2).getEdited_image()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgThird);
                } else if (arrayPost.get(position).getPosts().get(2).getPost_type().equals("video")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(2).getVideo_thumb()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgThird);
                } else {
                    Glide.with(mContext).load(R.drawable.text_t_transparent).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgThird);
                }

            } else {
                Glide.with(mContext).load(loaderImagePlaceholder).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgThird);
            }

            // Same rule for slot four, using post index 3 when the count is above three.
            if (intSizeForParticularDate > 3) {
                if (arrayPost.get(position).getPosts().get(3).getPost_type().equals("image")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(3).getEdited_image()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgFourth);
                } else if (arrayPost.get(position).getPosts().get(3).getPost_type().equals("video")) {
                    Glide.with(mContext).load(arrayPost.get(position).getPosts().get(3).getVideo_thumb()).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgFourth);
                } else {
                    Glide.with(mContext).load(R.drawable.text_t_transparent).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgFourth);
                }
            } else {
                Glide.with(mContext).load(loaderImagePlaceholder).placeholder(loaderImagePlaceholder).centerCrop().into(holder.imgFourth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per date group in the list.
        return arrayPost.size();
    }

    /**
     * Also serves as the touch listener for its grid and enlarged-image card, so its gesture
     * fields track one touch sequence at a time per row.
     */
    public class MePostViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {


        /**
         * A tap must end within 100 ms of ACTION_DOWN, measured with wall-clock time from
         * Calendar.
         */
        private static final int MAX_CLICK_DURATION = 100;
        private long startClickTime;
        //defining variables to store action
        private float downX;
        private float downY;
        private float upX;
        private float upY;
        private float currentX;
        private float currentY;
        /**
         * Pixel distance in view coordinates, used both as the swipe threshold and as the largest
         * movement a tap may have.
         */
        private float min_distance = 100;
        ImageView imgSingleMePostPlay, imgSingleMePostRePlay, imgFirst, imgSecond, imgThird, imgFourth, imgEnlarge, imgTriangleLeft, imgTriangleRight;
        LinearLayout linearEventsMore, linearEventsParent, linearEventsChild, linearPostParent, linearPostChild, linearGridItem;
        CardView relativeEnlargeImage;
        TextView txtDate, txtEvent;

        public MePostViewHolder(View itemView) {
            super(itemView);

            imgSingleMePostPlay = itemView.findViewById(R.id.imgSingleMePostPlay);
            imgSingleMePostRePlay = itemView.findViewById(R.id.imgSingleMePostRePlay);
            imgFirst = itemView.findViewById(R.id.imgSingleMePostGridImageFirst);
            imgSecond = itemView.findViewById(R.id.imgSingleMePostGridImageSecond);
            imgThird = itemView.findViewById(R.id.imgSingleMePostGridImageThird);
            imgFourth = itemView.findViewById(R.id.imgSingleMePostGridImageFourth);
            imgEnlarge = itemView.findViewById(R.id.imgSingleMePostEnlargeImage);
            imgTriangleLeft = itemView.findViewById(R.id.imgSingleMePostTriangleLeft);
            imgTriangleRight = itemView.findViewById(R.id.imgSingleMePostTriangleRight);

            linearEventsMore = itemView.findViewById(R.id.linearSingleMePostEventsChildMore);
            linearEventsParent = itemView.findViewById(R.id.linearSingleMePostEventsParent);
            linearEventsChild = itemView.findViewById(R.id.linearSingleMePostEventsChild);

            linearPostParent = itemView.findViewById(R.id.linearSingleMePostImageGridParent);
            linearPostChild = itemView.findViewById(R.id.linearSingleMePostImageGridChild);
            // Both views share this listener; onTouch tells them apart by view id.
            linearPostChild.setOnTouchListener(this);
            linearGridItem = itemView.findViewById(R.id.linearSingleMePostGridItem);
            relativeEnlargeImage = itemView.findViewById(R.id.relativeSingleMePostEnlargeImageParent);
            relativeEnlargeImage.setOnTouchListener(this);

            txtDate = itemView.findViewById(R.id.txtSingleMePostDate);
            txtEvent = itemView.findViewById(R.id.txtSingleMePostEvents);


        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every branch below sets handled to true, so the listener consumes each event;
            // returning true on ACTION_DOWN is what makes Android deliver the later MOVE and UP
            // events here.
            boolean handled = false;


            switch (event.getAction()) {
                //when the user first touches the screen we get x and y coordinate
                case MotionEvent.ACTION_DOWN: {
                    // Start time and start point of the gesture; UP and MOVE both measure from
                    // these.
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    downX = event.getX();
                    downY = event.getY();
                    Log.i(TAG, "onTouch: DOWNX  " + downX);
                    Log.i(TAG, "onTouch: DOWNY  " + downY);
                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // For example, down at time t and up at t + 80 ms with 30 pixels of movement
                    // opens a screen, while up at t + 150 ms does nothing.
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    // A tap must also stay within the swipe thresholds, so a fast drag released
                    // under 100 ms does not count as a tap.
                    if(clickDuration < MAX_CLICK_DURATION && Math.abs(downX - event.getX()) <= min_distance && Math.abs(downY - event.getY()) <= min_distance){
                        // The card opens stories for one day: start and end date are both this
                        // row's create ordering date.
                        if(v.getId() == R.id.relativeSingleMePostEnlargeImageParent)
                        {
                            Intent intent = new Intent(mActivity, StoriesActivity.class);
                            intent.putExtra("_friendID",""+intOtherUserId);
                            intent.putExtra("intSelectedCategoryID",MeFragment.intSelectedCategoryID);
                            // getPosition gives this holder's adapter position at touch time,
                            // which picks the date group the extras come from.
                            intent.putExtra("_startDate",arrayPost.get(getPosition()).getCreate_ordering_date());
                            intent.putExtra("_endDate",arrayPost.get(getPosition()).getCreate_ordering_date());
                            intent.putExtra("create_date",arrayPost.get(getPosition()).getOrdering_date());
                            intent.putExtra("otherUserId",intOtherUserId);
                            mContext.startActivity(intent);
                        }
                        else if(v.getId() == R.id.linearSingleMePostImageGridChild)
                        {
                            Intent intent = new Intent(mActivity, AllPostActivity.class);
                            intent.putExtra("otherUserId",intOtherUserId);
                            intent.putExtra("intSelectedCategoryID",MeFragment.intSelectedCategoryID);
                            intent.putExtra("strStartDate",""+arrayPost.get(getPosition()).getCreate_ordering_date());
                            intent.putExtra("strEndDate",""+arrayPost.get(getPosition()).getCreate_ordering_date());
                            intent.putExtra("showDateFilter",false);
                            intent.putExtra("date",arrayPost.get(getPosition()).getOrdering_date());
                            // Started for result with request code 101, so the result goes to the
                            // Activity's onActivityResult.
                            mActivity.startActivityForResult(intent, 101);
                        }
                    }
                    handled = true;
                    break;
                }


                //when the user drags, we get current x and y
                case MotionEvent.ACTION_MOVE: {
                    // Movement is measured from the ACTION_DOWN point, not from the last move, so
                    // each later move that stays past the threshold calls the swipe method again.
                    currentX = event.getX();
                    currentY = event.getY();
                    Log.i(TAG, "onTouch: CURRENTX  " + currentX);
                    Log.i(TAG, "onTouch: CURRENTY  " + currentY);
                    float deltaX = downX - currentX;
                    float deltaY = downY - currentY;
                    Log.i(TAG, "onTouch: deltaX  " + deltaX);
                    Log.i(TAG, "onTouch: deltaY  " + deltaY);
                    //vertical swipe detection
                    if (Math.abs(deltaY) > min_distance) {
                        // top or down
                        if (deltaY < 0) {
                            handled = true;
                            break;
                        }
                        if (deltaY > 0) {
                            handled = true;
                            break;
                        }
                    } else {
                        //horizontal swipe detection
                        if (Math.abs(deltaX) > min_distance) {
                            // left or right
                            if (deltaX < 0) {
                                Log.i(TAG, "onTouch: CURRENTX  left to right touch");
                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).onSwipeRightToOpenTextPost();
                                }
                                handled = true;
                                break;
                            }
                            // A positive deltaX means the finger moved left, for example down at x
                            // 300 and now at x 150 gives 150, which calls onSwipeLeftToOpenCamera.
                            if (deltaX > 0) {
                                Log.i(TAG, "onTouch: CURRENTX  right to left touch");
                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).onSwipeLeftToOpenCamera();
                                }
                                handled = true;
                                break;
                            }
                        } else {
                            handled = true;
                            break;
                        }
                    }
                    break;
                }
                // Any other action, such as ACTION_CANCEL, is consumed without changing any state.
                default: {
                    handled = true;
                    break;
                }
            }
            return handled;
        }
    }

    /**
     * Callback shape for passing an event id as a string; the adapter itself calls loadFragment
     * directly on its MeFragment field.
     */
    public interface ChangeFragmentInterFace {
        void loadFragment(String type);
    }
}
