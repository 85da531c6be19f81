/*
 * Loads a post's stored details by the activity's postId on a background thread, and passes a
 * non-empty result to the activity on the UI thread. If isBackFromDialog is set, the first entry
 * updates the summary and the flag is cleared. Otherwise the whole list goes to
 * getPostDataFromLocalAndUpdateUI. An empty result leaves the activity unchanged.
 */
package com.cybetix.android.Activity;

import com.cybetix.android.postDatabase.PostDetails;
import com.cybetix.android.postDatabase.PostRepository;

import java.util.List;

class PostStoriesLoaderThread extends Thread
{
    final PostStoriesActivity activity;
    PostStoriesLoaderThread(PostStoriesActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        super.run();
        final List<PostDetails> postDetail = new PostRepository().getPostDetail(activity.postId);
        if (postDetail.size() > 0)
        {
            // runOnUiThread only calls run() on the Thread it is given and never starts it, so
            // this block runs on the UI thread.
            activity.runOnUiThread(new Thread(() ->
            {
                if (activity.isBackFromDialog)
                {
                    activity.mPostDetailsObject = postDetail.get(0);
                    activity.setPostSummeryMessageAndCount();
                    activity.isBackFromDialog = false;
                }
                else
                {
                    activity.getPostDataFromLocalAndUpdateUI(postDetail);
                }
            }));
        }
    }
}
