/*
 * Builds the pages of a ViewPager of highlight posts, one page per entry in friendPostList, and
 * fills each page's views from that entry's model bean. instantiateItem inflates a page, fetches
 * the AudioManager into audio and passes the page to handleData. handleData fills the user header,
 * the counters and the thumbnail strip, then builds the post body by post_type and, for text
 * posts, post_text_subtype. It also wires listeners that forward to onItemViewClickListener or
 * onSwipeDown, or start activities. The full-screen and mute handlers share the
 * isVideoInFullScreen and isVideoMuted flags on the beans, and they write the device music stream
 * from fragment.currentVolume or zero, so audio has to be set by instantiateItem before they run.
 */
package com.cybetix.android.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.media.AudioManager
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.jzvd.OnSwipeDown

import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Activity.VideoPlayActivity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.BlurTransformation
import com.cybetix.android.CustomClass.OnSwipeTouchListener
import com.cybetix.android.CustomClass.RatioImageView
import com.cybetix.android.Fragment.HighLightStoryFragment
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.highlight.HighLightModel
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.squircleview.SquircleView

import java.util.ArrayList

/**
 * isHighLight picks the layout of the thumbnail strip: 0 hides it, and any other value fills it
 * from the bean's story_post list. The fragment supplies currentVolume for the volume restores.
 * The two listeners receive page clicks and gestures together with the page position.
 */
class HighLightPagerAdapter(var fragment: HighLightStoryFragment, var context: Context, var friendPostList: ArrayList<HighLightModel.DataBean.PostsBean>, var onItemViewClickListener: OnItemViewClickListener, var onSwipeDown: OnSwipeDown, var isHighLight: Int) : PagerAdapter() {

    /**
     * Assigned on every instantiateItem call. Reading it before any page has been instantiated,
     * for example through unMuteVideoOnPageChange, throws UninitializedPropertyAccessException.
     */
    lateinit var audio: AudioManager
    private var mDeviceVolume = 0

    /**
     * One page per list entry, so an empty list gives a pager with no pages.
     */
    override fun getCount(): Int {
        return friendPostList.size
    }

    /**
     * The key object for each page is the View that instantiateItem returns, so an identity check
     * against the view is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * The view is inflated with attachToRoot false and then added to the container by hand, as
     * PagerAdapter requires. The same View is returned as the page's key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val postView = LayoutInflater.from(context).inflate(R.layout.item_hightlight, container, false)
        // Fetched again for each page. handleData's video branch and the mute and full-screen
        // handlers need it.
        audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        handleData(postView, position)
        // Tagging the page with its index lets code holding only the pager find a page's view
        // again, for example to call unMuteVideoOnPageChange on it.
        postView.tag = position
        container.addView(postView)
        return postView
    }


    @SuppressLint("SetTextI18n")
    fun handleData(itemView: View, position: Int) {
        // position must be a valid index into friendPostList, or this throws
        // IndexOutOfBoundsException. Every listener below captures this position and this bean.
        val postBean: HighLightModel.DataBean.PostsBean =
            friendPostList[position]

        itemView.findViewById<TextView>(R.id.tvUserName).setText(
            postBean.getUser().first_name + " " + postBean.getUser().last_name
        )

        // No else branch clears the tint, because each page is a fresh inflation from
        // instantiateItem, so the heart starts untinted unless this line sets it.
        if (postBean.isLike == "like") {
            itemView.findViewById<ImageView>(R.id.ivHeart).setColorFilter(ContextCompat.getColor(context, R.color.red_color), PorterDuff.Mode.MULTIPLY)
        }

        // A null or empty location hides the row. The text-post branch below hides it again
        // whatever this check decided.
        if (postBean.post_location == null || postBean.post_location.length == 0) {
            itemView.findViewById<TextView>(R.id.tvPostLocation).hide()
        } else {
            itemView.findViewById<TextView>(R.id.tvPostLocation).show()
            itemView.findViewById<TextView>(R.id.tvPostLocation).setText(postBean.post_location)
        }

        // Prefixing with "" turns highlight_date into a String before CommonUtils converts it from
        // UTC to local time between the two Constant formats.
        itemView.findViewById<TextView>(R.id.tvPostCreatedDate).setText(
            CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetDate(
                "" + postBean.highlight_date,
                Constant.inputDateCreatedAtAllPost,
                Constant.outputDateCreatedAtHighlight
            )
        )

        // Opens the profile of the post's author and passes the bean's user_id as the
        // "otherUserId" extra.
        itemView.findViewById<SquircleView>(R.id.ivUserProfile).setOnClickListener {
            val intent = Intent(context, OtherUserProfileActivity::class.java)
            intent.putExtra("otherUserId", postBean.user_id)
            context.startActivity(intent)
        }

        CommonUtils.displayImageWithNormalView(
            postBean.getUser().user_image,
            context,
            itemView.findViewById<SquircleView>(R.id.ivUserProfile),
            R.drawable.placeholder
        )

        // Like, comment and tag counts arrive as strings and are compared with "0". A zero count
        // shows an empty label and any other value is shown as is, so "0" shows nothing and "12"
        // shows 12.
        itemView.findViewById<TextView>(R.id.tvLikeList).setText(
            postBean.like.getMessage()
        )
        if (postBean.like.getTotalLikes() == "0") {
            itemView.findViewById<TextView>(R.id.tvPostLikeCount).setText("")
        } else {
            itemView.findViewById<TextView>(R.id.tvPostLikeCount).text = "" + postBean.like.getTotalLikes()
        }
        itemView.findViewById<TextView>(R.id.tvCommentList).setText(
            postBean.comment.getMessage()
        )
        if (postBean.comment.getTotalComments() == "0") {
            itemView.findViewById<TextView>(R.id.tvCommentCount).setText("")
        } else {
            itemView.findViewById<TextView>(R.id.tvCommentCount).text = "" + postBean.comment.getTotalComments()
        }

        itemView.findViewById<TextView>(R.id.tvTagList).setText(
            postBean.tagged.getMessage()
        )
        if (postBean.tagged.getTotalTagged() == "0") {
            itemView.findViewById<TextView>(R.id.tvPostTagCount).setText("")
        } else {
            itemView.findViewById<TextView>(R.id.tvPostTagCount).text = "" + postBean.tagged.getTotalTagged()
        }

        // The view count follows the same rule: "0" blanks the label, and anything else is set
        // straight from getTotal_views().
        if (postBean.getTotal_views() == "0") {
            itemView.findViewById<TextView>(R.id.tvPostViewCount).setText("")
        } else {
            itemView.findViewById<TextView>(R.id.tvPostViewCount).setText(postBean.getTotal_views())
        }

        // With isHighLight 0, the six thumbnail slots become INVISIBLE, so they keep their layout
        // space, and the overflow label becomes GONE.
        if (isHighLight == 0) {
            itemView.findViewById<SquircleView>(R.id.iv_user_one).setVisibility(View.INVISIBLE)
            itemView.findViewById<SquircleView>(R.id.iv_user_two).setVisibility(View.INVISIBLE)
            itemView.findViewById<SquircleView>(R.id.iv_user_three).setVisibility(View.INVISIBLE)
            itemView.findViewById<SquircleView>(R.id.iv_user_four).setVisibility(View.INVISIBLE)
            itemView.findViewById<SquircleView>(R.id.iv_user_five).setVisibility(View.INVISIBLE)
            itemView.findViewById<SquircleView>(R.id.iv_user_six).setVisibility(View.INVISIBLE)
            itemView.findViewById<TextView>(R.id.txtMorePostCount).setVisibility(View.GONE)
        }
        else
        {
            // The strip works with n = post_count - 1. Slot k (0 to 5) shows story_post[k] when n
            // > k and turns INVISIBLE otherwise. For post_count "4", n is 3, so slots one to three
            // show story posts 0 to 2 and slots four to six are hidden. post_count must parse as
            // an Int, or toInt throws NumberFormatException, and story_post must hold at least
            // min(n, 6) entries.
            if((friendPostList[position].post_count.toInt() - 1) > 0)
            {
                val bean = friendPostList[position]
                setPostThumb(bean, 0, itemView.findViewById(R.id.iv_user_one))
            }
            else
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_one).setVisibility(View.INVISIBLE)
            }

            // Second slot: needs n > 1, that is post_count of at least 3.
            if((friendPostList[position].post_count.toInt() - 1) > 1)
            {
                val bean = friendPostList[position]
                setPostThumb(bean, 1, itemView.findViewById(R.id.iv_user_two))
            }
            else
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_two).setVisibility(View.INVISIBLE)
            }

            // Third slot: needs n > 2.
            if((friendPostList[position].post_count.toInt() - 1) > 2)
            {
                val bean = friendPostList[position]
                setPostThumb(bean, 2, itemView.findViewById(R.id.iv_user_three))
            }
            else
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_three).setVisibility(View.INVISIBLE)
            }

            // Fourth slot: needs n > 3.
            if((friendPostList[position].post_count.toInt() - 1) > 3)
            {
                val bean = friendPostList[position]
                setPostThumb(bean, 3, itemView.findViewById(R.id.iv_user_four))
            }
            else
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_four).setVisibility(View.INVISIBLE)
            }

            // Fifth slot: needs n > 4.
            if((friendPostList[position].post_count.toInt() - 1) > 4)
            {
                val bean = friendPostList[position]
                setPostThumb(bean, 4, itemView.findViewById(R.id.iv_user_five))
            }
            else
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_five).setVisibility(View.INVISIBLE)
            }

            // Sixth slot: needs n > 5, that is post_count of at least 7.
            if((friendPostList[position].post_count.toInt() - 1) > 5)
            {
                val bean = friendPostList[position]
                setPostThumb(bean, 5, itemView.findViewById(R.id.iv_user_six))
            }
            else
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_six).setVisibility(View.INVISIBLE)
            }

            // When n > 6, the sixth slot is loaded again with R.drawable.top_strip and the
            // overflow label shows "+" followed by n - 5. For post_count "10", n is 9, so five
            // thumbnails show and the label reads "+4".
            if ((friendPostList[position].post_count.toInt() - 1) > 6)
            {
                itemView.findViewById<SquircleView>(R.id.iv_user_six).setVisibility(View.VISIBLE)
                CommonUtils.displayImageWithCircleView(R.drawable.top_strip, context,itemView.findViewById(R.id.iv_user_six))
                itemView.findViewById<TextView>(R.id.txtMorePostCount).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.txtMorePostCount).setText("+" + ((friendPostList[position].post_count.toInt() - 1) - 5))
            }
            else
            {
                itemView.findViewById<TextView>(R.id.txtMorePostCount).setVisibility(View.GONE)
            }
        }

        // Image post: only the image view and the blurred background stay visible. The text and
        // video containers are made INVISIBLE.
        if (postBean.post_type == "image") {
            itemView.findViewById<FrameLayout>(R.id.relativeParentTextPostActiveEvent).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground).visibility = View.INVISIBLE
            itemView.findViewById<RelativeLayout>(R.id.relativeParentVideoPostActiveEvent).visibility = View.INVISIBLE
            itemView.findViewById<RatioImageView>(R.id.ivImageDetailActiveEvent).visibility = View.VISIBLE
            // A non-empty edited_image wins. When edited_image is null or empty, original_image is
            // used.
            val post_image: String = if (postBean.edited_image == null ||
                postBean.edited_image.length == 0
            ) {
                postBean.original_image
            } else {
                postBean.edited_image
            }
            Log.i("HighLightPager", "handleData: postBean.edited_image: " + postBean.edited_image)

            // The sharp copy is fit-centred into the detail view, and a load failure leaves a
            // black fill. RESOURCE caching keeps the decoded result on disk.
            Glide.with(context).load(post_image).error(R.color.black).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                .into(itemView.findViewById<RatioImageView>(R.id.ivImageDetailActiveEvent))

            // The same image, blurred by BlurTransformation(25, 8), fills the background behind
            // the fitted image.
            Glide.with(context).load(post_image).apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(25, 8)
                )
            )
                .into(itemView.findViewById<ImageView>(R.id.ivPostImageBackground))

            itemView.findViewById<ImageView>(R.id.ivPostImageBackground).visibility = View.VISIBLE
        } else if (postBean.post_type == "video" || postBean.post_type == "multiclip") {
            itemView.findViewById<FrameLayout>(R.id.relativeParentTextPostActiveEvent).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground).visibility = View.INVISIBLE
            itemView.findViewById<RelativeLayout>(R.id.relativeParentVideoPostActiveEvent).visibility = View.VISIBLE
            itemView.findViewById<RatioImageView>(R.id.ivImageDetailActiveEvent).visibility = View.INVISIBLE
            // The source is set up only while the player's currentState is not 3, so a player
            // already in that state keeps its current source. The thumbnail and blurred background
            // are also loaded only inside this check.
            if (itemView.findViewById<JzvdStd>(R.id.videoPlayer).currentState != 3) {
                // Playback goes through the URL that MyApplication's proxy returns for
                // original_video. The source loops, and setUp is called with 0 as its second
                // argument.
                val proxy = MyApplication.getProxy(context)
                val proxyUrl = proxy.getProxyUrl(postBean.original_video)
                val jzDataSource: JZDataSource
                jzDataSource = JZDataSource(proxyUrl, "")
                jzDataSource.looping = true
                itemView.findViewById<JzvdStd>(R.id.videoPlayer).setUp(jzDataSource, 0)
                // Called on the Jzvd class rather than on this player, so the setting is not
                // limited to this page's player.
                Jzvd.setVideoImageDisplayType(2)
                Glide.with(context).load(postBean.video_thumb).placeholder(R.drawable.bg_login_dark).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop()
                    .into(itemView.findViewById<JzvdStd>(R.id.videoPlayer).thumbImageView)
                Glide.with(context).load(postBean.video_thumb).apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(25, 8)
                    )
                )
                    .into(itemView.findViewById<ImageView>(R.id.ivPostImageBackground))

                itemView.findViewById<ImageView>(R.id.ivPostImageBackground).visibility = View.VISIBLE
            }

        } else if (postBean.post_type == "text") {
            // Text post: the text container, its background and the blurred post background are
            // shown, while the video and image-detail views are hidden.
            itemView.findViewById<ImageView>(R.id.ivPostImageBackground).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.relativeParentTextPostActiveEvent).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.relativeParentVideoPostActiveEvent).visibility = View.INVISIBLE
            itemView.findViewById<RatioImageView>(R.id.ivImageDetailActiveEvent).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tvPostLocation).hide()
            // The post text is passed through CommonUtils.decodeString before display.
            // ScrollingMovementMethod lets text longer than the view scroll inside it.
            itemView.findViewById<TextView>(R.id.tvTextPostText).setText(CommonUtils.decodeString(postBean.post_text))
            itemView.findViewById<TextView>(R.id.tvTextPostText).setMovementMethod(ScrollingMovementMethod())


            // A non-empty post_link_url shows the link card with the underlined URL and its
            // description. The icon is loaded only when post_link_icon is non-empty too.
            if (postBean.post_link_url != "") {
                itemView.findViewById<LinearLayout>(R.id.containerLink).show()
                itemView.findViewById<TextView>(R.id.tvTextPostLink).text = postBean.post_link_url
                itemView.findViewById<TextView>(R.id.tvTextPostLink).setPaintFlags(itemView.findViewById<TextView>(R.id.tvTextPostLink).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                itemView.findViewById<TextView>(R.id.tvTextPostLinkContent).text =
                    postBean.post_link_url_description

                if (postBean.post_link_icon != "") {
                    itemView.findViewById<ImageView>(R.id.ivImageURL).show()
                    Glide.with(context).load(postBean.post_link_icon)
                        .into(itemView.findViewById<ImageView>(R.id.ivImageURL))
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.containerLink).hide()
            }
            // A subtype outside these four cases leaves the text-post video and image views as the
            // layout inflated them.
            when (postBean.post_text_subtype) {
                "text" -> {
                    // Plain-text subtype: the media views are GONE, and the link card from above
                    // is swapped for containerOnlyLink.
                    itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).visibility = View.GONE
                    itemView.findViewById<RatioImageView>(R.id.ivTextPostImage).visibility = View.GONE

                    itemView.findViewById<ImageView>(R.id.ivEye).hide()
                    itemView.findViewById<LinearLayout>(R.id.containerLink).hide()
                    itemView.findViewById<LinearLayout>(R.id.containerOnlyLink).show()

                    // The icon, its blurred copy as background, and the link URL and description
                    // are filled only when an icon is present. Without one, containerOnlyLink
                    // stays shown without them.
                    if (postBean.post_link_icon != "") {
                        itemView.findViewById<ImageView>(R.id.ivImageIconOnlyLink).show()
                        Glide.with(context).load(postBean.post_link_icon)
                            .into(itemView.findViewById<ImageView>(R.id.ivImageIconOnlyLink))

                        Glide.with(context).load(postBean.post_link_icon).apply(
                            RequestOptions.bitmapTransform(
                                BlurTransformation(25, 8)
                            )
                        )
                            .into(itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground))

                        itemView.findViewById<TextView>(R.id.tvPostLink).text = postBean.post_link_url
                        itemView.findViewById<TextView>(R.id.tvTextPostLinkDesc).text = postBean.post_link_url_description
                    }
                }
                "image" -> {
                    // Image subtype: the same edited-over-original choice as image posts. The
                    // image loads both sharp into ivTextPostImage and blurred into the text
                    // background.
                    itemView.findViewById<ImageView>(R.id.ivEye).hide()

                    itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).visibility = View.GONE
                    itemView.findViewById<RatioImageView>(R.id.ivTextPostImage).visibility = View.VISIBLE
                    val post_image: String = if (postBean.edited_image == null || postBean.edited_image.length == 0) {
                        postBean.original_image
                    } else {
                        postBean.edited_image
                    }
                    // requestLayout asks for a new layout pass on the background before Glide
                    // loads into it.
                    itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground).requestLayout()
                    Glide.with(context).load(post_image).apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(25, 8)
                        )
                    )
                        .into(itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground))

                    Glide.with(context).load(post_image).into(itemView.findViewById<RatioImageView>(R.id.ivTextPostImage))
                }
                "theme" -> {
                    // Theme subtype: background_image_url is used for both the sharp image and the
                    // blurred background.
                    itemView.findViewById<ImageView>(R.id.ivEye).hide()
                    itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).visibility = View.GONE
                    itemView.findViewById<RatioImageView>(R.id.ivTextPostImage).visibility = View.VISIBLE
                    val post_image: String = postBean.background_image_url
                    itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground).requestLayout()
                    Glide.with(context).load(post_image).apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(25, 8)
                        )
                    )
                        .into(itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground))

                    Glide.with(context).load(post_image).into(itemView.findViewById<RatioImageView>(R.id.ivTextPostImage))
                }
                "video" -> {
                    // Video subtype: the current music stream volume is read into mDeviceVolume
                    // first. Then isVideoMuted picks the mute icon and whether the player is muted
                    // or unmuted.
                    mDeviceVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                    if (postBean.isVideoMuted) {
                        itemView.findViewById<ImageView>(R.id.ivMuteVideo).setImageResource(R.drawable.ic_mute_off)
                        itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).muteVideo()
                    } else {
                        itemView.findViewById<ImageView>(R.id.ivMuteVideo).setImageResource(R.drawable.ic_mute_button_dark)
                        // Unmuting writes fragment.currentVolume into the device-wide music
                        // stream, so it changes volume for every app, not just this player.
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, fragment.currentVolume, 0)
                        itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).unmuteVideo()
                    }
                    // The eye button is shown only for this subtype. It is the entry point to
                    // hideShowFullScreenControls.
                    itemView.findViewById<ImageView>(R.id.ivEye).show()

                    itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).visibility = View.VISIBLE
                    itemView.findViewById<RatioImageView>(R.id.ivTextPostImage).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground).requestLayout()
                    Glide.with(context).load(postBean.video_thumb).apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(25, 8)
                        )
                    )
                        .into(itemView.findViewById<ImageView>(R.id.ivTextPostImageBackground))

                    // The same currentState check as the main player: the looping proxied source
                    // and thumbnail are set only when the text-post player is not in state 3.
                    if (itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).currentState != 3) {
                        val proxy = MyApplication.getProxy(context)
                        val proxyUrl = proxy.getProxyUrl(postBean.original_video)
                        val jzDataSource: JZDataSource
                        jzDataSource = JZDataSource(proxyUrl, "")
                        jzDataSource.looping = true
                        itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).setUp(jzDataSource, 0)
                        Glide.with(context).load(postBean.video_thumb).placeholder(R.drawable.bg_login_dark)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                            .into(itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).thumbImageView)
                    }
                }
            }
        }
        // Each of these targets sends the clicked view and this page's position to
        // onItemViewClickListener. The receiver can tell targets apart only through the view it
        // gets.
        itemView.findViewById<LinearLayout>(R.id.rlPostComment).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<LinearLayout>(R.id.rlPostTag).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<LinearLayout>(R.id.rlPostLike).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<LinearLayout>(R.id.llWhoView).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<SquircleView>(R.id.iv_user_one).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<SquircleView>(R.id.iv_user_two).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<SquircleView>(R.id.iv_user_three).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<SquircleView>(R.id.iv_user_four).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<SquircleView>(R.id.iv_user_five).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<SquircleView>(R.id.iv_user_six).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<ImageView>(R.id.iv_more_option).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<ImageView>(R.id.ivHeart).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<TextView>(R.id.tvLikeList).setOnClickListener { v -> onItemViewClickListener.onItemViewClick(v, position) }
        itemView.findViewById<LinearLayout>(R.id.containerLink).setOnClickListener { v ->
            val url =
                if (friendPostList[position].post_link_url.startsWith(
                        "http"
                    )
                ) friendPostList[position].post_link_url else "http://" + friendPostList[position].post_link_url
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            context.startActivity(intent)
        }
        // Same URL handling as the link card, for the link-only container used by the plain-text
        // subtype.
        itemView.findViewById<LinearLayout>(R.id.containerOnlyLink).setOnClickListener { v ->
            val url =
                if (friendPostList[position].post_link_url.startsWith(
                        "http"
                    )
                ) friendPostList[position].post_link_url else "http://" + friendPostList[position].post_link_url
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            context.startActivity(intent)
        }
        // Same URL handling again, for a tap on the underlined link text itself.
        itemView.findViewById<TextView>(R.id.tvTextPostLink).setOnClickListener(View.OnClickListener { v ->
            val url =
                if (friendPostList[position].post_link_url.startsWith(
                        "http"
                    )
                ) friendPostList[position].post_link_url else "http://" + friendPostList[position].post_link_url
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            context.startActivity(intent)
        })
        // The eye button toggles from the model flag rather than from view state, so the flag must
        // match what is on screen.
        itemView.findViewById<ImageView>(R.id.ivEye).setOnClickListener { view ->
            if (friendPostList[position].isVideoInFullScreen) {
                hideShowFullScreenControls(itemView, position, false)
            } else {
                hideShowFullScreenControls(itemView, position, true)
            }
        }
        // Flips isVideoMuted on the bean. Muting sets the device music stream to 0. Unmuting
        // writes fragment.currentVolume back and unmutes the text-post player.
        itemView.findViewById<ImageView>(R.id.ivMuteVideo).setOnClickListener { view ->
            postBean.isVideoMuted = !postBean.isVideoMuted
            if (postBean.isVideoMuted) {
                itemView.findViewById<ImageView>(R.id.ivMuteVideo).setImageResource(R.drawable.ic_mute_off)
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            } else {
                itemView.findViewById<ImageView>(R.id.ivMuteVideo).setImageResource(R.drawable.ic_mute_button_dark)
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, fragment.currentVolume, 0)
                itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).unmuteVideo()
            }
        }
        // Opens VideoPlayActivity with the original video path, its thumbnail, and
        // is_from_advanced_text_post set to false.
        itemView.findViewById<ImageView>(R.id.ivFullScreen).setOnClickListener { view ->
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("video_path", postBean.original_video)
            intent.putExtra("video_thumb", postBean.video_thumb)
            intent.putExtra("is_from_advanced_text_post", false)
            context.startActivity(intent)
        }

        // Gestures on the whole page go to onSwipeDown: a double tap calls onDoubleTap and a left
        // swipe calls onSwipeLeft. Each override calls super first.
        itemView.setOnTouchListener(object : OnSwipeTouchListener(context) {
            override fun onDoubleClick() {
                super.onDoubleClick()
                onSwipeDown.onDoubleTap()
            }

            override fun onSwipeLeft() {
                super.onSwipeLeft()
                onSwipeDown.onSwipeLeft()
            }
        })
        // The main video player gets its own touch listener. A double tap there shows a toast and
        // does not reach onSwipeDown.
        itemView.findViewById<JzvdStd>(R.id.videoPlayer).setOnTouchListener(object : OnSwipeTouchListener(context) {
            override fun onDoubleClick() {
                super.onDoubleClick()
                Toast.makeText(context, "Double tap", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * isFullScreen true hides the comment, user and text overlays and the link card, and shows the
     * mute and full-screen buttons. false reverses this and also clears isVideoMuted.
     */
    fun hideShowFullScreenControls(itemView: View, position: Int, isFullScreen: Boolean) {
        if (isFullScreen) {
            // The flag is stored on the bean, so the eye button's next tap reads the new mode.
            val friendPostBean = friendPostList[position]
            friendPostBean.isVideoInFullScreen = true
            itemView.findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.ic_eye_show)
            itemView.findViewById<LinearLayout>(R.id.ll_comment_like).hide()
            itemView.findViewById<RelativeLayout>(R.id.rl_user_post).hide()
            itemView.findViewById<RelativeLayout>(R.id.containerText).hide()
            itemView.findViewById<LinearLayout>(R.id.containerLink).hide()
            itemView.findViewById<ImageView>(R.id.ivMuteVideo).show()
            itemView.findViewById<ImageView>(R.id.ivFullScreen).show()
        } else {
            val friendPostBean = friendPostList[position]
            friendPostBean.isVideoInFullScreen = false
            friendPostBean.isVideoMuted = false
            itemView.findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.ic_eye_hide)
            itemView.findViewById<LinearLayout>(R.id.ll_comment_like).show()
            itemView.findViewById<RelativeLayout>(R.id.rl_user_post).show()
            itemView.findViewById<RelativeLayout>(R.id.containerText).show()

            // The link card is decided again from post_link_url rather than simply shown, so posts
            // without a link keep it hidden after leaving full screen.
            if (friendPostList[position].post_link_url != "") {
                itemView.findViewById<LinearLayout>(R.id.containerLink).show()
            } else {
                itemView.findViewById<LinearLayout>(R.id.containerLink).hide()
            }

            itemView.findViewById<ImageView>(R.id.ivMuteVideo).hide()
            itemView.findViewById<ImageView>(R.id.ivFullScreen).hide()
            itemView.findViewById<ImageView>(R.id.ivMuteVideo).setImageResource(R.drawable.ic_mute_button_dark)
            // Leaving full screen always restores the fragment's volume and the unmuted icon,
            // and clears isVideoMuted on the model to match.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, fragment.currentVolume, 0)
            itemView.findViewById<JzvdStd>(R.id.ivTextPostVideo).unmuteVideo()
        }
    }

    /**
     * Same restore as leaving full screen, except that isVideoInFullScreen and isVideoMuted on the
     * model are left unchanged and the text-post player is not unmuted.
     */
    fun unMuteVideoOnPageChange(itemView: View, position: Int) {
        // Puts the page back into its non-full-screen layout, as the false branch of
        // hideShowFullScreenControls does.
        itemView.findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.ic_eye_hide)
        itemView.findViewById<LinearLayout>(R.id.ll_comment_like).show()
        itemView.findViewById<RelativeLayout>(R.id.rl_user_post).show()
        itemView.findViewById<RelativeLayout>(R.id.containerText).show()

        // The same link rule as leaving full screen: the card returns only for a non-empty
        // post_link_url.
        if (friendPostList[position].post_link_url != "") {
            itemView.findViewById<LinearLayout>(R.id.containerLink).show()
        } else {
            itemView.findViewById<LinearLayout>(R.id.containerLink).hide()
        }

        itemView.findViewById<ImageView>(R.id.ivMuteVideo).hide()
        itemView.findViewById<ImageView>(R.id.ivFullScreen).hide()
        itemView.findViewById<ImageView>(R.id.ivMuteVideo).setImageResource(R.drawable.ic_mute_button_dark)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, fragment.currentVolume, 0)
    }

    /**
     * Picks the thumbnail for story_post[postPosition]. Image posts use the edited image. Text
     * posts use post_text_thumb when it is non-empty and otherwise the edited image, with the text
     * placeholder in both cases. Every other post_type uses video_thumb.
     */
    private fun setPostThumb(postBean: HighLightModel.DataBean.PostsBean, postPosition: Int, circleImageView: ImageView) {
        // Set VISIBLE first, so a filled slot shows whatever visibility the layout gave it.
        circleImageView.setVisibility(View.VISIBLE)
        if (postBean.story_post.get(postPosition).post_type == "image") {
            CommonUtils.displayImageWithNormalView(
                postBean.story_post.get(postPosition).getEdited_image(),
                context,
                circleImageView,
                R.drawable.placeholder
            )
        } else if (postBean.story_post.get(postPosition).post_type == "text") {
            if (postBean.story_post.get(postPosition).getPost_text_thumb() != "") {
                CommonUtils.displayImageWithNormalView(
                    postBean.story_post.get(postPosition).getPost_text_thumb(),
                    context,
                    circleImageView,
                    R.drawable.ic_text_dark_placeholder
                )
            } else {
                CommonUtils.displayImageWithNormalView(
                    postBean.story_post.get(postPosition).getEdited_image(),
                    context,
                    circleImageView,
                    R.drawable.ic_text_dark_placeholder
                )
            }
        } else {
            CommonUtils.displayImageWithNormalView(
                postBean.story_post.get(postPosition).getVideo_thumb(),
                context,
                circleImageView,
                R.drawable.placeholder
            )

        }
    }

    /**
     * The object is the View that instantiateItem returned, so removing it from the container
     * undoes the addView there.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Returning POSITION_NONE for every key makes notifyDataSetChanged destroy the existing pages
     * and build them again through instantiateItem and handleData.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
