/*
 * Delivers a finished comment like action: the like or dislike value as a string, the comment id,
 * and its list position.
 */
package com.cybetix.android.Interface;

public interface CommentLikeCallBack {
    void onCommentLikeSuccess(String likeDislike, String commentId, int position);
}
