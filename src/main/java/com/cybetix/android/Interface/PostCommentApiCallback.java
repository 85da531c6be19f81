/*
 * Extends CommonApiCallback with AddCommentModel as the generic success type, so adding a comment
 * reports through onSuccess. Listing, liking, deleting and editing comments each get their own
 * success method, while failure and logout come from the parent.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.AddCommentModel;
import com.cybetix.android.Model.DeletePostCommentModel;
import com.cybetix.android.Model.EditCommentModel;
import com.cybetix.android.Model.GetAllCommentsModel;
import com.cybetix.android.Model.LikeDisLikeCommentModel;

public interface PostCommentApiCallback extends CommonApiCallback<AddCommentModel> {
    void onSuccessCommentList(GetAllCommentsModel.DataBean dataBean);

    void onSuccessLikeDislikeComment(LikeDisLikeCommentModel model);

    void onSuccessDeleteComment(DeletePostCommentModel deletePostCommentModel);

    void onSuccessCommentEdit(EditCommentModel editCommentModel);
}
