/*
 * Extends CommonApiCallback with PostCommonResponse as the generic success type and adds a success
 * method for each post request: view count, like or dislike, attended events, delete, categories,
 * edit, post detail and mute status list.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.AddViewCountModel;
import com.cybetix.android.Model.AllPostModel;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.EditPostModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.LikeDislikeNoneModel;
import com.cybetix.android.Model.PostCommonResponse;

public interface PostStoriesApiCallBack extends CommonApiCallback<PostCommonResponse> {
    void onSuccessAddViewCountModel(AddViewCountModel addViewCountModel);

    void onSuccessLikeDisLike(LikeDislikeNoneModel response);

    void onSuccessAttendedEventList(AttendedEventList response);

    /**
     * Overload of the like or dislike result that also passes the item's list position, so an
     * implementer must handle both forms.
     */
    void onSuccessLikeDisLike(LikeDislikeNoneModel response, int position);

    /**
     * Like the like or dislike overloads, the view count result comes with and without a position.
     */
    void onSuccessAddViewCountModel(AddViewCountModel response, int position);

    void onSuccessDeletePost(DeletePostModel deletePostModel);

    void onSuccessCategoriesList(FeaturedProfile body);

    void onSuccessEditPost(EditPostModel body);

    void onSuccessPostDetail(AllPostModel body);

    /**
     * Mute status arrives as a raw String, not a parsed model.
     */
    void onSuccessMuteStatusList(String response);
}
