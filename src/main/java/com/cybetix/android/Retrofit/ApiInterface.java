/*
 * Declares the HTTP calls the app makes to its backend, for Retrofit to implement at runtime:
 * accounts, friends, posts, chat, groups, events, polls and ticket scans, plus absolute-address
 * GETs to a GIF service and an IP-lookup service. Each method takes its fields as OkHttp
 * RequestBody values. Retrofit sends them as a multipart form or a plain body against the
 * configured base URL, and the converter reads the reply into the Call's type argument. Methods
 * with a String path argument put the caller's value in place of the placeholder. The interface
 * holds no state, and each returned Call runs once through execute or enqueue, so a retry needs
 * clone.
 */
package com.cybetix.android.Retrofit;

import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.AcknowledgeChatHistory;
import com.cybetix.android.Model.ActiveAndPasteventListModel;
import com.cybetix.android.Model.ActiveEventPostModels;
import com.cybetix.android.Model.AddCommentModel;
import com.cybetix.android.Model.AddFriend;
import com.cybetix.android.Model.AddOrRemoveMemberFromGroupModel;
import com.cybetix.android.Model.AddRemoveAdminEventModel;
import com.cybetix.android.Model.AddViewCountModel;
import com.cybetix.android.Model.AllFriendTab;
import com.cybetix.android.Model.AllPostModel;
import com.cybetix.android.Model.AppVersion;
import com.cybetix.android.Model.AssignRole;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.BlockUnblockUser;
import com.cybetix.android.Model.BlockedUserList;
import com.cybetix.android.Model.CancelFriendRequest;
import com.cybetix.android.Model.CategoryList;
import com.cybetix.android.Model.ChangePassword;
import com.cybetix.android.Model.ChatHistory;
import com.cybetix.android.Model.ColorAndIconList;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.Model.CountryPicker;
import com.cybetix.android.Model.CreateGroupModel;
import com.cybetix.android.Model.CreatePollModels;
import com.cybetix.android.Model.DeleteEventModel;
import com.cybetix.android.Model.DeletePostCommentModel;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.EditCommentModel;
import com.cybetix.android.Model.EditGroupInfoModel;
import com.cybetix.android.Model.EditPostModel;
import com.cybetix.android.Model.EditProfile;
import com.cybetix.android.Model.EventChatList;
import com.cybetix.android.Model.EventDetailsModel;
import com.cybetix.android.Model.EventMemberList;
import com.cybetix.android.Model.EventMessageLoadHistory;
import com.cybetix.android.Model.EventSecurityPermissionModel;
import com.cybetix.android.Model.EventsAcceptReject;
import com.cybetix.android.Model.EventsActive;
import com.cybetix.android.Model.EventsCreate;
import com.cybetix.android.Model.EventsDateListing;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FollowUnFollowUserStatus;
import com.cybetix.android.Model.FollowerModeDetailsModels;
import com.cybetix.android.Model.ForgotPassword;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.Model.FriendUpdateModel;
import com.cybetix.android.Model.FriendsOptionModel;
import com.cybetix.android.Model.GetAllCommentsModel;
import com.cybetix.android.Model.GetInitialCountsModel;
import com.cybetix.android.Model.GifTrendingModel;
import com.cybetix.android.Model.GroupChatList;
import com.cybetix.android.Model.GroupEventNoteStatus;
import com.cybetix.android.Model.GroupFriendsListModel;
import com.cybetix.android.Model.GroupJoin;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.Model.GroupMessageLoadHistory;
import com.cybetix.android.Model.GroupSecurityPermissionModels;
import com.cybetix.android.Model.JoinEventModel;
import com.cybetix.android.Model.LeaveEventModel;
import com.cybetix.android.Model.LeaveGroupModel;
import com.cybetix.android.Model.LikeDisLikeCommentModel;
import com.cybetix.android.Model.LikeDislikeNoneModel;
import com.cybetix.android.Model.ListOfPostSlideShow;
import com.cybetix.android.Model.Login;
import com.cybetix.android.Model.Logout;
import com.cybetix.android.Model.MePost;
import com.cybetix.android.Model.MobilePhoneBookModel;
import com.cybetix.android.Model.MobileVerification;
import com.cybetix.android.Model.NotificationSettings;
import com.cybetix.android.Model.NotificationTabListModel;
import com.cybetix.android.Model.P2PChatList;
import com.cybetix.android.Model.P2PMessageLoadHistory;
import com.cybetix.android.Model.PendingMemberRequestEventGroup;
import com.cybetix.android.Model.PendingRequestEventGroup;
import com.cybetix.android.Model.PendingRequestModel;
import com.cybetix.android.Model.PeopleWhoLikesModel;
import com.cybetix.android.Model.PollList;
import com.cybetix.android.Model.PostCommonResponse;
import com.cybetix.android.Model.QRCodeResponse;
import com.cybetix.android.Model.QRDetailModel;
import com.cybetix.android.Model.QuestionListModel;
import com.cybetix.android.Model.ReportPostModel;
import com.cybetix.android.Model.ResendVerificationCode;
import com.cybetix.android.Model.ResetBadgeCountModel;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.Model.SearchUser;
import com.cybetix.android.Model.SharePost;
import com.cybetix.android.Model.SignUp;
import com.cybetix.android.Model.TagListModel;
import com.cybetix.android.Model.TagUnTagFriendModel;
import com.cybetix.android.Model.Unfriend;
import com.cybetix.android.Model.UpdateDeviceToken;
import com.cybetix.android.Model.UpdateEventModel;
import com.cybetix.android.Model.UpdateLatAndLonModel;
import com.cybetix.android.Model.UploadMedia;
import com.cybetix.android.Model.ViewPostCountModel;
import com.cybetix.android.Model.WebSyncedContactsModel;
import com.cybetix.android.Model.highlight.HighLightModel;
import com.cybetix.android.Model.ticketscan.TicketMemberResponse;
import com.cybetix.android.kotlinDataModel.AllFrds;
import com.cybetix.android.kotlinDataModel.AllPostResponseKotlin;
import com.cybetix.android.kotlinDataModel.CountryDataFromIPModel;
import com.cybetix.android.kotlinDataModel.DeleteChatMessageModel;
import com.cybetix.android.kotlinDataModel.GroupDetailsModelOptimized;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.cybetix.android.kotlinDataModel.InitialNotificationCount;
import com.cybetix.android.kotlinDataModel.LoginModel;
import com.cybetix.android.kotlinDataModel.MePostResponse;
import com.cybetix.android.kotlinDataModel.MemberAttendingUser;
import com.cybetix.android.kotlinDataModel.MutualFriendsSuggestionResponse;
import com.cybetix.android.kotlinDataModel.NearByLocation;
import com.cybetix.android.kotlinDataModel.PostNotificationResponse;
import com.cybetix.android.kotlinDataModel.ResendOTPModel;
import com.cybetix.android.kotlinDataModel.StoriesHighlightModel;
import com.cybetix.android.kotlinDataModel.TextPostThemeResponse;
import com.cybetix.android.kotlinDataModel.TicketScanResponse;
import com.cybetix.android.kotlinDataModel.TopFriends;
import com.cybetix.android.kotlinDataModel.UpdateAuthToken;
import com.cybetix.android.kotlinDataModel.VerifyEmailPhone;
import com.cybetix.android.postDatabase.PostDetailsResponse;
import com.cybetix.android.postDatabase.PostSyncResponse;
import com.google.gson.JsonElement;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Api Interface for call api.
 */
public interface ApiInterface {

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @POST("users/sync-phone-book")
    Call<WebSyncedContactsModel> syncContacts(@Body MobilePhoneBookModel users);

    /**
     * The address is users/ followed by the path argument, which Retrofit URL-encodes, so passing
     * login gives users/login. Each RequestBody becomes one part named by its annotation, and a
     * null argument drops that part instead of sending an empty field.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{login}")
    Call<Login> loginToServer(@Path("login") String path, @Part("email") RequestBody email, @Part("password") RequestBody password, @Part("device_token") RequestBody device_token, @Part("device_type") RequestBody device_type
            , @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("time_zone") RequestBody time_zone);

    /**
     * Sends fifteen named parts after the path segment. The parameter order only sets the order of
     * parts in the body, because the server reads them by name. user_id and follower_mode travel
     * with the sign-up fields, and any of them may be null to leave it out.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{sign-up}")
    Call<SignUp> signUp(@Path("sign-up") String path, @Part("first_name") RequestBody first_name, @Part("last_name") RequestBody last_name, @Part("email") RequestBody email, @Part("password") RequestBody password, @Part("phone") RequestBody phone
            , @Part("birth_date") RequestBody birth_date, @Part("device_token") RequestBody device_token, @Part("device_type") RequestBody device_type, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude
            , @Part("user_id") RequestBody user_id, @Part("country_phone_code") RequestBody country_phone_code, @Part("country_image") RequestBody country_image, @Part("follower_mode") RequestBody follower_mode, @Part("time_zone") RequestBody time_zone);

    @POST("users/{get-countries}")
    Call<CountryPicker> getCountryCode(@Path("get-countries") String path);

    /**
     * Both parts may be null individually. If both are null, building the request fails, because
     * OkHttp will not build a multipart body with no parts.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{resend-verification-code}")
    Call<ResendVerificationCode> resendVerificationCode(@Path("resend-verification-code") String path, @Part("phone") RequestBody phone, @Part("user_id") RequestBody user_id);

    /**
     * Same endpoint pattern and result type as mobileVerificationForEditProfile below, but this
     * variant sends only user_id and activation_code.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{mobile-verification}")
    Call<MobileVerification> mobileVerification(@Path("mobile-verification") String path, @Part("user_id") RequestBody user_id, @Part("activation_code") RequestBody activation_code);

    /**
     * Adds parts for the new phone number, country code, country image and email. A caller
     * changing only the email can pass null for the phone fields, and those parts are then
     * omitted.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{mobile-verification}")
    Call<MobileVerification> mobileVerificationForEditProfile(@Path("mobile-verification") String path, @Part("user_id") RequestBody user_id, @Part("activation_code") RequestBody activation_code,
                                                               @Part("new_phone_number") RequestBody new_phone_number, @Part("new_country_phone_code") RequestBody new_country_phone_code,
                                                               @Part("new_country_image") RequestBody new_country_image, @Part("new_email") RequestBody new_email);

    /**
     * Takes both email and phone parts. If one of them is null, only the other is sent.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{forgot-password}")
    Call<ForgotPassword> forgotPassword(@Path("forgot-password") String path, @Part("email") RequestBody email, @Part("phone") RequestBody phone);

    /**
     * The old and new passwords go as separate plain form parts next to user_id. Their encoding is
     * set by the RequestBody the caller builds.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{change-password}")
    Call<ChangePassword> changePassword(@Path("change-password") String path, @Part("user_id") RequestBody user_id, @Part("old_password") RequestBody old_password, @Part("new_password") RequestBody new_password);

    /**
     * Sends device_type and current_version as text. The converter reads the reply into
     * AppVersion; no comparison happens in this declaration.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{get-app-version}")
    Call<AppVersion> checkAppVersion(@Path("get-app-version") String path, @Part("device_type") RequestBody device_type, @Part("current_version") RequestBody current_version);

    /**
     * Coordinates and time zone are text parts, so the caller decides how latitude and longitude
     * are formatted as strings.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{update-latitude-longitude}")
    Call<UpdateLatAndLonModel> updateLatitudeAndLongitude(@Path("update-latitude-longitude") String path, @Part("user_id") RequestBody user_id, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("time_zone") RequestBody time_zone);

    /**
     * The caller supplies one prebuilt RequestBody as the whole payload, so its content type and
     * fields are set where that body is made. No static headers are attached.
     */
    @POST("users/{logout}")
    Call<Logout> logout(@Path("logout") String path, @Body RequestBody requestBody);

    /**
     * Sends user_id, device_token and device_type to the caller's segment. Compare
     * callUpdateAuthToken, which posts user_id and device_token to the fixed
     * users/update-auth-token path.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{update-device-token}")
    Call<UpdateDeviceToken> updateDeviceToken(@Path("update-device-token") String path, @Part("user_id") RequestBody user_id, @Part("device_token") RequestBody device_token, @Part("device_type") RequestBody device_type);

    /**
     * Fixed path with no segment argument. It sends the viewer's user_id with other_id and reads
     * the reply as FriendsOptionModel.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/get-user-details")
    Call<FriendsOptionModel> getUserProfileOptions(@Part("user_id") RequestBody user_id, @Part("other_id") RequestBody other_id);

    /**
     * The cover_image and user_image part names embed a quoted filename, so Retrofit's
     * Content-Disposition header gains a filename attribute and the server receives them as file
     * uploads. Here user_image is labelled image.gif and cover_image is labelled image.jpeg. The
     * label is only a name; the bytes and media type come from the RequestBody passed in.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("users/{edit-profile}")
    Call<EditProfile> editProfileWithGIF(@Path("edit-profile") String path, @Part("user_id") RequestBody user_id, @Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName, @Part("relationship_status") RequestBody relationship_status
            , @Part("birth_date") RequestBody birth_date, @Part("email") RequestBody email, @Part("phone_number") RequestBody phone_number, @Part("cover_image\"; filename=\"image.jpeg\" ") RequestBody cover_image
            , @Part("user_image\"; filename=\"image.gif\" ") RequestBody user_image, @Part("country_phone_code") RequestBody country_phone_code, @Part("country_image") RequestBody country_image, @Part("start_time") RequestBody start_time);

    /**
     * Same path pattern, parts and result as editProfileWithGIF. The only difference is that
     * user_image is labelled image.jpeg instead of image.gif.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("users/{edit-profile}")
    Call<EditProfile> editProfileWithoutGIF(@Path("edit-profile") String path, @Part("user_id") RequestBody user_id, @Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName, @Part("relationship_status") RequestBody relationship_status
            , @Part("birth_date") RequestBody birth_date, @Part("email") RequestBody email, @Part("phone_number") RequestBody phone_number, @Part("cover_image\"; filename=\"image.jpeg\" ") RequestBody cover_image
            , @Part("user_image\"; filename=\"image.jpeg\" ") RequestBody user_image, @Part("country_phone_code") RequestBody country_phone_code, @Part("country_image") RequestBody country_image, @Part("start_time") RequestBody start_time);

    /**
     * Sends user_id and follower_list. getFriendsListApi uses the same list-of-friends placeholder
     * and reads the reply as AllFriendTab; getP2PChat uses it with only user_id and reads
     * P2PChatList.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-friends}")
    Call<FriendListModel> getFriendsList(@Path("list-of-friends") String path, @Part("user_id") RequestBody user_id, @Part("follower_list") RequestBody follower_list);

    /**
     * Reads the reply as FriendListModelNearBy. getFriendsListList sends the same five parts to
     * the same pattern, and getNearByFriendsListApi sends them without set_nearby_friends.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{get-near-by-friends}")
    Call<FriendListModelNearBy> getFriendsListNearBy(@Path("get-near-by-friends") String path, @Part("user_id") RequestBody user_id, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("set_nearby_friends") RequestBody set_nearby_friends, @Part("follower_list") RequestBody follower_list);

    /**
     * The request is identical to getFriendsListNearBy. The type argument GroupFriendsListModel
     * makes the converter read the reply into a different model class.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{get-near-by-friends}")
    Call<GroupFriendsListModel> getFriendsListList(@Path("get-near-by-friends") String path, @Part("user_id") RequestBody user_id, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("set_nearby_friends") RequestBody set_nearby_friends, @Part("follower_list") RequestBody follower_list);

    /**
     * Sends only user_id. getFeaturedFriendsListApi uses the same pattern but returns AllFriendTab
     * instead of FriendListModel.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-featured-posts-friends}")
    Call<FriendListModel> getFeaturedFriendsList(@Path("list-of-featured-posts-friends") String path, @Part("user_id") RequestBody user_id);

    /**
     * page_index, keyword, category_id and user_mode are all text parts, so the caller formats the
     * page number as a string, for example "1". Null filters are omitted from the form.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{search-users}")
    Call<SearchUser> getUserList(@Path("search-users") String path, @Part("user_id") RequestBody user_id, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("category_id") RequestBody category_id, @Part("from_user_id") RequestBody from_user_id, @Part("keyword") RequestBody keyword, @Part("page_index") RequestBody page_index, @Part("user_mode") RequestBody user_mode);

    /**
     * Sends the requester, the target to_user_id, a category_id and a free-text user_note. A null
     * note leaves that part out.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{add-friend}")
    Call<AddFriend> addFriend(@Path("add-friend") String path, @Part("user_id") RequestBody user_id, @Part("category_id") RequestBody category_id, @Part("to_user_id") RequestBody to_user_id, @Part("user_note") RequestBody user_note);

    /**
     * Sends only user_id and to_user_id to the caller's users/ segment.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{cancel-friend-request}")
    Call<CancelFriendRequest> cancelFriendRequest(@Path("cancel-friend-request") String path, @Part("user_id") RequestBody user_id, @Part("to_user_id") RequestBody to_user_id);

    /**
     * One call shape covers both accept and reject. Besides the two ids it carries type,
     * category_id and user_note.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{accept-reject-friend}")
    Call<AcceptRejectFriend> acceptRejectFriendRequest(@Path("accept-reject-friend") String path, @Part("user_id") RequestBody user_id, @Part("to_user_id") RequestBody to_user_id, @Part("category_id") RequestBody category_id
            , @Part("type") RequestBody type, @Part("user_note") RequestBody user_note);

    /**
     * Same two-id shape as cancelFriendRequest, read into Unfriend.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{unfriend}")
    Call<Unfriend> unFriendRequest(@Path("unfriend") String path, @Part("user_id") RequestBody user_id, @Part("to_user_id") RequestBody to_user_id);

    /**
     * Fixed path users/follow-friend. A type part travels with the two ids, and the reply is read
     * as the shared CommonModel, as for several fixed-path setters below.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/follow-friend")
    Call<CommonModel> followUnFollowUser(@Part("user_id") RequestBody user_id, @Part("to_user_id") RequestBody to_user_id, @Part("type") RequestBody type);

    /**
     * Fixed users/list-of-notification path with notification_type and page_index.
     * getListOfNotification sends the same three parts to a caller-chosen segment and returns
     * PostNotificationResponse.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/list-of-notification")
    Call<NotificationTabListModel> getListOfNotificationPendingRequestFragment(@Part("user_id") RequestBody user_id, @Part("notification_type") RequestBody notification_type, @Part("page_index") RequestBody page_index);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-combine-notification}")
    Call<PostNotificationResponse> getListOfNotification(@Path("list-of-combine-notification") String path, @Part("user_id") RequestBody user_id, @Part("notification_type") RequestBody notification_type, @Part("page_index") RequestBody page_index);

    /**
     * Shares its name with the map overload below but goes to a different endpoint. Java picks the
     * overload from the argument types, so passing a path String selects this version.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-pending-requests}")
    Call<PendingRequestModel> getPendingRequest(@Path("list-of-pending-requests") String path, @Part("user_id") RequestBody user_id, @Part("page_index") RequestBody page_index);

    /**
     * Each map key becomes a part name and each value that part's body, so the caller controls
     * which fields are sent. Retrofit throws IllegalArgumentException for a null key or value when
     * it builds the request. getPendingMember and exportGroupEventPendingData post to this same
     * path.
     */
    @Multipart
    @POST("users/list-of-pending-requests-of-join-group-event")
    Call<PendingRequestEventGroup> getPendingRequest(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * Same path and map shape as the map overload of getPendingRequest. Only the result type
     * differs, so the reply is read into PendingMemberRequestEventGroup.
     */
    @Multipart
    @POST("users/list-of-pending-requests-of-join-group-event")
    Call<PendingMemberRequestEventGroup> getPendingMember(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * One call shape for both blocking and unblocking, with a type part alongside the two ids.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{block-unblock-user}")
    Call<BlockUnblockUser> blockUnBlockUser(@Path("block-unblock-user") String path, @Part("user_id") RequestBody user_id, @Part("to_user_id") RequestBody to_user_id, @Part("type") RequestBody type);

    /**
     * Sends only user_id. It has no page_index part, unlike most listing calls in this interface.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-blocked-users}")
    Call<BlockedUserList> blockedUserListing(@Path("list-of-blocked-users") String path, @Part("user_id") RequestBody user_id);

    /**
     * comment_text is a text part, and its character encoding follows the media type the caller
     * gave the RequestBody.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{add-post-comments}")
    Call<AddCommentModel> addComment(@Path("add-post-comments") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("comment_text") RequestBody comment_text);

    /**
     * The thirteen parts after the segment carry owner, event, tagged user, category, date range,
     * paging and time zone values. A null value drops its part, whereas an empty RequestBody would
     * still send the field with no content.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{get-user-post}")
    Call<AllPostResponseKotlin> getAllPost(@Path("get-user-post") String path, @Part("user_id") RequestBody user_id, @Part("other_user_id") RequestBody other_user_id, @Part("post_type") RequestBody post_type
            , @Part("page_index") RequestBody page_index, @Part("event_id") RequestBody event_id, @Part("tagged_user_id") RequestBody tagged_user_id, @Part("start_date") RequestBody start_date, @Part("end_date") RequestBody end_date
            , @Part("category_id") RequestBody category_id, @Part("timezone_offset") RequestBody timezone_offset, @Part("owner_id") RequestBody owner_id, @Part("show_created_at") RequestBody show_created_at, @Part("time_zone") RequestBody timeZone);

    /**
     * Sends user_id and post_id. getViewPostCount below reads the view list back with an extra
     * page_index part.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{add-post-view}")
    Call<AddViewCountModel> addViewCount(@Path("add-post-view") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{view-post-count}")
    Call<ViewPostCountModel> getViewPostCount(@Path("view-post-count") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("page_index") RequestBody page_index);

    /**
     * Paged the same way as the like and dislike lists: each takes user_id, post_id and
     * page_index.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{get-all-post-comments}")
    Call<GetAllCommentsModel> getAllComments(@Path("get-all-post-comments") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("page_index") RequestBody page_index);

    /**
     * Shares the fixed path post/get-post-details with getSinglePostDetails. This method reads the
     * reply as AllPostModel, the other as PostDetailsResponse.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/get-post-details")
    Call<AllPostModel> getPostDetails(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id);

    /**
     * Sends user_id, post_id and comment_id only. It has no action part, unlike likeDislikeNone
     * for posts.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{like-dislike-comment}")
    Call<LikeDisLikeCommentModel> likeDislikeComment(@Path("like-dislike-comment") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("comment_id") RequestBody comment_id);

    /**
     * Fixed path. It sends comment_id together with the new comment_text and the post and user
     * ids.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/edit-post-comment")
    Call<EditCommentModel> editComment(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("comment_id") RequestBody comment_id, @Part("comment_text") RequestBody comment_text);

    /**
     * Same three ids as likeDislikeComment, sent to a caller-chosen post/ segment.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{delete-post-comment}")
    Call<DeletePostCommentModel> deleteComment(@Path("delete-post-comment") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("comment_id") RequestBody comment_id);

    /**
     * The ten parts after the segment carry friend_id, a start_date and end_date window, paging,
     * post and category filters, and both timezone_offset and time_zone. The ListOfPostSlideShow
     * result is shared with listOfEventPostSlideShow and listOfFriendsPostSlideShow.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{list-of-posts}")
    Call<ListOfPostSlideShow> listOfPostSlideShow(@Path("list-of-posts") String path, @Part("user_id") RequestBody user_id, @Part("friend_id") RequestBody friend_id, @Part("start_date") RequestBody start_date, @Part("end_date") RequestBody end_date
            , @Part("page_index") RequestBody page_index, @Part("post_type") RequestBody post_type, @Part("category_id") RequestBody category_id, @Part("timezone_offset") RequestBody timezone_offset, @Part("show_created_at") RequestBody show_created_at
            , @Part("time_zone") RequestBody time_zone);

    /**
     * Goes under event/ rather than post/ and sends only user_id and event_id, yet reads into the
     * same ListOfPostSlideShow model.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/{post-in-events}")
    Call<ListOfPostSlideShow> listOfEventPostSlideShow(@Path("post-in-events") String path, @Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/list-of-tagged-friends")
    Call<TagListModel> getPostTagFriendList(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("page_index") RequestBody page_index);

    /**
     * deleteEventPost below uses the same segment pattern with an extra event_id part. Since both
     * take a path String, the caller's segment decides the address for each.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{delete-post}")
    Call<DeletePostModel> deletePost(@Path("delete-post") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{delete-post}")
    Call<DeletePostModel> deleteEventPost(@Path("delete-post") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("event_id") RequestBody event_id);

    /**
     * The action part carries the reaction as text. The values it accepts are set by the server,
     * not by this signature.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{like-dislike-post}")
    Call<LikeDislikeNoneModel> likeDislikeNone(@Path("like-dislike-post") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("action") RequestBody action);

    /**
     * Sends only category_id and featured_type for an existing post_id; no text or media parts are
     * included.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{edit-post}")
    Call<EditPostModel> editPost(@Path("edit-post") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("category_id") RequestBody category_id, @Part("featured_type") RequestBody featured_type);

    /**
     * Get and set share the map shape and the NotificationSettings result but use different fixed
     * paths. The map's keys decide which fields go out, and no static headers are set.
     */
    @Multipart
    @POST("post/get-like-comment-tag-notification")
    Call<NotificationSettings> getNotificationSettings(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Multipart
    @POST("post/set-like-comment-tag-notification")
    Call<NotificationSettings> setNotificationSettings(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * getPostMeTab sends the identical request to the same users/ segment pattern and differs only
     * in returning MePostResponse.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{view-user-profile}")
    Call<MePost> getMePost(@Path("view-user-profile") String path, @Part("user_id") RequestBody user_id, @Part("other_user_id") RequestBody other_user_id, @Part("category_id") RequestBody category_id, @Part("page_index") RequestBody page_index, @Part("date") RequestBody date
            , @Part("timezone_offset") RequestBody timezone_offset, @Part("time_zone") RequestBody timeZone);

    /**
     * The result type is the NearByLocationModel class nested in NearByLocation. No static headers
     * are set for this call.
     */
    @Multipart
    @POST("users/get-near-location-place")
    Call<NearByLocation.NearByLocationModel> callNearByLocation(@Part("user_id") RequestBody user_id, @Part("place_name") RequestBody place_name, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

    /**
     * Five file-style parts carry filename labels in their names: four are labelled image.jpeg and
     * edited_video is labelled video.mp4. A null argument omits its part, so an image-only upload
     * passes null for the video parts.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("chat/{upload-images-and-videos}")
    Call<UploadMedia> uploadMedia(@Path("upload-images-and-videos") String path, @Part("user_id") RequestBody user_id, @Part("original_image\"; filename=\"image.jpeg\" ") RequestBody original_image
            , @Part("edited_image\"; filename=\"image.jpeg\" ") RequestBody edited_image, @Part("thumb\"; filename=\"image.jpeg\" ") RequestBody thumb
            , @Part("edited_video\"; filename=\"video.mp4\" ") RequestBody edited_video, @Part("video_thumb\"; filename=\"image.jpeg\" ") RequestBody video_thumb);

    /**
     * Media travel as RequestBody parts with filename labels in their names, one slot each for the
     * images, the videos and a video thumbnail. uploadPosts posts to post/share-post without a
     * path argument and takes up to five ready-made MultipartBody.Part images instead.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{share-post}")
    Call<SharePost> sharePost(@Path("share-post") String path, @Part("user_id") RequestBody user_id, @Part("share_type") RequestBody share_type, @Part("original_image\"; filename=\"image.jpeg\" ") RequestBody original_image
            , @Part("edited_image\"; filename=\"image.jpeg\" ") RequestBody edited_image, @Part("original_video\"; filename=\"video.mp4\" ") RequestBody original_video, @Part("edited_video\"; filename=\"video.mp4\" ") RequestBody edited_video
            , @Part("video_thumb\"; filename=\"image.jpeg\" ") RequestBody video_thumb, @Part("event_id") RequestBody event_id, @Part("category_id") RequestBody category_id
            , @Part("featured_type") RequestBody featured_type, @Part("tagged_friend") RequestBody tagged_friend, @Part("post_text") RequestBody post_text);

    /**
     * The five MultipartBody.Part parameters have no name in their annotation, because each Part
     * already carries its own name and filename headers. Any of them may be null and is skipped,
     * so from zero to five images can be attached. The text parts before them carry location,
     * link-preview and background fields.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/share-post")
    Call<SharePost> uploadPosts(@Part("user_id") RequestBody userId, @Part("post_lat") RequestBody post_lat, @Part("post_lng") RequestBody post_lng, @Part("post_location") RequestBody post_location, @Part("share_type") RequestBody share_type, @Part("event_id") RequestBody event_id, @Part("category_id") RequestBody category_id
            , @Part("tagged_friend") RequestBody tagged_friend, @Part("post_text") RequestBody post_text, @Part("featured_type") RequestBody featured_type, @Part("is_high_light") RequestBody is_high_light, @Part("is_post_discover") RequestBody is_post_discover
            , @Part("share_user_id") RequestBody shareUserId, @Part("post_link_url") RequestBody postLinkUrl, @Part("post_link_url_description") RequestBody postLinkUrlDescription, @Part("post_link_icon") RequestBody postLinkIcon
            , @Part("post_background_id") RequestBody postBackgroundId, @Part("post_text_subtype") RequestBody postTextSubType
            , @Part MultipartBody.Part image1, @Part MultipartBody.Part image2, @Part MultipartBody.Part image3, @Part MultipartBody.Part image4, @Part MultipartBody.Part image5);

    /**
     * Sends only user_id and reads the reply into TextPostThemeResponse.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/list-of-post-background-image")
    Call<TextPostThemeResponse> getTextPostTheme(@Part("user_id") RequestBody user_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/get-post-details")
    Call<PostDetailsResponse> getSinglePostDetails(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id);

    /**
     * Takes a map and still sends the keep-alive and language headers. Nothing in the signature
     * checks the keys, so they must match the server's field names exactly.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/share-delete-post-in-event")
    Call<CommonResponse> shareAndRemoveEvent(@PartMap HashMap<String, RequestBody> params);

    /**
     * getPeopleWhoDisLikes below has the same request shape with a different segment and shares
     * the PeopleWhoLikesModel result.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{listof-user-who-likes}")
    Call<PeopleWhoLikesModel> getPeopleWhoLikes(@Path("listof-user-who-likes") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("page_index") RequestBody page_index);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{listof-user-who-dis-likes}")
    Call<PeopleWhoLikesModel> getPeopleWhoDisLikes(@Path("listof-user-who-dis-likes") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("page_index") RequestBody page_index);

    /**
     * Two overloads go to the list-of-category pattern, this one without is_follower_cat.
     * getCategoryListApi and getCategoryListForMeTab reuse the pattern with their own result
     * types.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-category}")
    Call<FeaturedProfile> getCategoryList(@Path("list-of-category") String path, @Part("user_id") RequestBody user_id);

    /**
     * Adds is_follower_cat. Passing null for it sends the same form as the two-argument overload.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-category}")
    Call<FeaturedProfile> getCategoryList(@Path("list-of-category") String path, @Part("user_id") RequestBody user_id, @Part("is_follower_cat") RequestBody is_follower_cat);

    /**
     * time_stamp travels as text beside post_id, in whatever format the caller writes into the
     * RequestBody.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/post-sync-details")
    Call<PostSyncResponse> getPostSyncData(@Part("user_id") RequestBody user_Id, @Part("post_id") RequestBody post_id, @Part("time_stamp") RequestBody time_stamp);

    /**
     * No static headers. The reply is read into StoriesHighlightModel, which getFriendsByNear at
     * the end of the interface also returns.
     */
    @Multipart
    @POST("post/get-story-post")
    Call<StoriesHighlightModel> getStoriesPost(@Part("user_id") RequestBody userId, @Part("category_id") RequestBody categoryId);

    /**
     * Besides the reporter and post ids, it sends creator_id and a free-text post_reason.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{report-post}")
    Call<ReportPostModel> reportPost(@Path("report-post") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("creator_id") RequestBody creator_id, @Part("post_reason") RequestBody post_reason);

    /**
     * Sends a category_id and an other_category_id for the user, and reads the reply as
     * CommonModel.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/move-friednds-into-another-categoery")
    Call<CommonModel> moveFriendsToCategory(@Part("user_id") RequestBody user_id, @Part("category_id") RequestBody category_id, @Part("other_category_id") RequestBody other_category_id);

    /**
     * Sends the same user_note and category_id fields as addFriend, for an existing to_user_id.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{edit-friend-profile}")
    Call<FriendUpdateModel> editFriendProfile(@Path("edit-friend-profile") String path, @Part("user_id") RequestBody user_id, @Part("to_user_id") RequestBody to_user_id, @Part("user_note") RequestBody user_note, @Part("category_id") RequestBody category_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/get-one-post-all-details")
    Call<PostCommonResponse> getPostAllCount(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id);

    /**
     * Map-based like the other setters here: keys become part names as written, and no static
     * headers are sent.
     */
    @Multipart
    @POST("users/add-edit-friends-category-and-permission")
    Call<CommonResponse> setCategoriesData(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * The status part is sent as the caller's text next to post_id. setGroupMuteStatus and
     * seteEventMuteStatus follow the same three-part shape for groups and events.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("post/set-post-notification")
    Call<CommonModel> setPostMuteStatus(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("status") RequestBody status);

    /**
     * Sends one friend_id with a type part. tagUnTagMultipleFriend below sends friend_id without a
     * type to a fixed path, so any set of ids must already be encoded in that one text part.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("post/{tag-untag-friend}")
    Call<TagUnTagFriendModel> tagUnTagFriend(@Path("tag-untag-friend") String path, @Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("friend_id") RequestBody friend_id, @Part("type") RequestBody type);

    @Multipart
    @POST("post/tag-multiple-untag-friend")
    Call<TagUnTagFriendModel> tagUnTagMultipleFriend(@Part("user_id") RequestBody user_id, @Part("post_id") RequestBody post_id, @Part("friend_id") RequestBody friend_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/{roser-list}")
    Call<RosterList> rosterList(@Path("roser-list") String path, @Part("user_id") RequestBody user_id);

    /**
     * Reads counts for one notification_type into GetInitialCountsModel.
     * getInitialNotificationCount sends the same two parts to a fixed chat path and returns
     * InitialNotificationCount.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/{get-inital-counts}")
    Call<GetInitialCountsModel> getInitalCount(@Path("get-inital-counts") String path, @Part("user_id") RequestBody user_id, @Part("notification_type") RequestBody notification_type);

    /**
     * Two overloads share this segment pattern, and the five-argument one adds notification_id.
     * The argument count at the call site chooses between them.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/{reset-badge-counts}")
    Call<ResetBadgeCountModel> resetBadgeCount(@Path("reset-badge-counts") String path, @Part("user_id") RequestBody user_id, @Part("action") RequestBody action, @Part("notification_type") RequestBody notification_type);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/{reset-badge-counts}")
    Call<ResetBadgeCountModel> resetBadgeCount(@Path("reset-badge-counts") String path, @Part("user_id") RequestBody user_id, @Part("action") RequestBody action, @Part("notification_type") RequestBody notification_type, @Part("notification_id") RequestBody notification_id);

    /**
     * The three loadChatHistoryWithPagination methods send identical parts to one fixed path and
     * differ only in the model the reply is read into. The caller must pick the method whose model
     * matches the chat_type it sends, because nothing here ties the two together.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/load-chat-history-with-pagination")
    Call<GroupMessageLoadHistory> loadChatHistoryWithPaginationGROUP(@Part("user_id") RequestBody user_id, @Part("chat_id") RequestBody chat_id, @Part("chat_type") RequestBody chat_type, @Part("time_stamp") RequestBody time_stamp);

    /**
     * One-to-one variant of the request above, read into P2PMessageLoadHistory.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/load-chat-history-with-pagination")
    Call<P2PMessageLoadHistory> loadChatHistoryWithPaginationP2P(@Part("user_id") RequestBody user_id, @Part("chat_id") RequestBody chat_id, @Part("chat_type") RequestBody chat_type, @Part("time_stamp") RequestBody time_stamp);

    /**
     * Event variant. loadEventChatHistory also returns EventMessageLoadHistory, but it uses a
     * caller-chosen chat/ segment and sends no time_stamp.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/load-chat-history-with-pagination")
    Call<EventMessageLoadHistory> loadChatHistoryWithPaginationEVENT(@Part("user_id") RequestBody user_id, @Part("chat_id") RequestBody chat_id, @Part("chat_type") RequestBody chat_type, @Part("time_stamp") RequestBody time_stamp);

    /**
     * Sends only user_id and type and returns the ChatHistory list model.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/all-chat-history-with-pagination")
    Call<ChatHistory> getGroupChatHistoryList(@Part("user_id") RequestBody user_id, @Part("type") RequestBody type);

    /**
     * The segment comes from the path argument. It sends user_id, chat_id and chat_type and reads
     * AcknowledgeChatHistory.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST(" chat/{acknowledge-load-chat-history}")
    Call<AcknowledgeChatHistory> acknowledgeChatHistory(@Path("acknowledge-load-chat-history") String path, @Part("user_id") RequestBody user_id, @Part("chat_id") RequestBody chat_id, @Part("chat_type") RequestBody chat_type);

    /**
     * Identifies a one-to-one message by message_id, chat_id and opponent_user_id.
     * destroyGroupEventChatMessage uses group_id and event_id instead.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/destory-msg")
    Call<DeleteChatMessageModel> destroyP2PChatMessage(@Part("user_id") RequestBody user_id, @Part("message_id") RequestBody message_id, @Part("chat_id") RequestBody chat_id, @Part("opponent_user_id") RequestBody opponent_user_id);

    /**
     * Sends both group_id and event_id. Passing null for one of them omits that part from the
     * form.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/destory-group-event-msg")
    Call<DeleteChatMessageModel> destroyGroupEventChatMessage(@Part("user_id") RequestBody user_id, @Part("message_id") RequestBody message_id, @Part("group_id") RequestBody group_id, @Part("event_id") RequestBody event_id);

    /**
     * group_image carries an image.jpeg filename label. The ticket, moderation, group_type,
     * request_note and question_name parts travel in the same form.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{create-group}")
    Call<CreateGroupModel> createGroup(@Path("create-group") String path, @Part("user_id") RequestBody user_id, @Part("group_name") RequestBody group_name, @Part("members_id") RequestBody members_id, @Part("group_image\"; filename=\"image.jpeg\" ") RequestBody group_image, @Part("is_ticket") RequestBody is_ticket, @Part("is_moderation") RequestBody is_moderation, @Part("group_type") RequestBody group_type, @Part("request_note") RequestBody request_note, @Part("question_name") RequestBody question_name);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/get-notifications-count")
    Call<InitialNotificationCount> getInitialNotificationCount(@Part("user_id") RequestBody user_id, @Part("notification_type") RequestBody notification_type);

    @Multipart
    @POST("post/list-of-high-light-user-post")
    Call<HighLightModel> getHighlightPost(@Part("user_id") RequestBody user_id, @Part("page_index") RequestBody page_index, @Part("category_id") RequestBody category_id, @Part("is_high_light") RequestBody is_high_light);

    /**
     * The new_position_categoery part holds whatever ordering data the caller serializes into a
     * single text value.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/change-user-categoery-position")
    Call<CommonModel> changeUserCategoryPos(@Part("user_id") RequestBody user_id, @Part("new_position_categoery") RequestBody new_position_categoery);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/delete-user-categoery")
    Call<CommonModel> deleteCategory(@Part("user_id") RequestBody user_id, @Part("category_id") RequestBody category_id);

    /**
     * Same parts as getFriendsListNearBy minus set_nearby_friends, read into AllFriendTab like the
     * two calls below.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{get-near-by-friends}")
    Call<AllFriendTab> getNearByFriendsListApi(@Path("get-near-by-friends") String path, @Part("user_id") RequestBody user_id, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("follower_list") RequestBody follower_list);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-friends}")
    Call<AllFriendTab> getFriendsListApi(@Path("list-of-friends") String path, @Part("user_id") RequestBody user_id, @Part("follower_list") RequestBody follower_list);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-featured-posts-friends}")
    Call<AllFriendTab> getFeaturedFriendsListApi(@Path("list-of-featured-posts-friends") String path, @Part("user_id") RequestBody user_id);

    /**
     * The list-of-category pattern again, here reading the reply into CategoryList.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-category}")
    Call<CategoryList> getCategoryListApi(@Path("list-of-category") String path, @Part("user_id") RequestBody user_id, @Part("is_follower_cat") RequestBody is_follower_cat);

    /**
     * The return type is fully qualified because FeaturedProfile from the Model package is already
     * imported; this one is the kotlinDataModel class of the same simple name.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-category}")
    Call<com.cybetix.android.kotlinDataModel.FeaturedProfile> getCategoryListForMeTab(@Path("list-of-category") String path, @Part("user_id") RequestBody user_id);

    /**
     * Paged by a text page_index next to user_id.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/list-friends-suggestion")
    Call<MutualFriendsSuggestionResponse> getMutualFriendSuggestionList(@Part("user_id") RequestBody user_id, @Part("page_index") RequestBody page_index);

    /**
     * Reuses the list-of-friends pattern without follower_list and reads the reply as P2PChatList.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{list-of-friends}")
    Call<P2PChatList> getP2PChat(@Path("list-of-friends") String path, @Part("user_id") RequestBody user_id);

    //event api...

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/{list-of-active-and-past-event}")
    Call<ActiveAndPasteventListModel> getActiveAndPasteventList(@Path("list-of-active-and-past-event") String path, @Part("user_id") RequestBody user_id, @Part("page_index") RequestBody page_index);

    /**
     * Sends only user_id to the caller's event/ segment.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("event/{active-event}")
    Call<ActiveEventPostModels> onlyActiveEvent(@Path("active-event") String path, @Part("user_id") RequestBody user_id);

    /**
     * pollVotingApi below posts to the same path but returns a raw Gson JsonElement, so its caller
     * reads the reply by key instead of through CreatePollModels.
     */
    @Multipart
    @POST("group/vote-poll")
    Call<CreatePollModels> pollVoting(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Multipart
    @POST("group/vote-poll")
    Call<JsonElement> pollVotingApi(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * endPoll and listOfPoll share the CreatePollModels result with pollVoting and createPoll;
     * only the fixed path differs.
     */
    @Multipart
    @POST("group/end-poll")
    Call<CreatePollModels> endPoll(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Multipart
    @POST("group/list-of-poll")
    Call<CreatePollModels> listOfPoll(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * date and page_index are text parts, so the caller formats the date string.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/{list-of-event}")
    Call<EventsDateListing> getEventsList(@Path("list-of-event") String path, @Part("user_id") RequestBody user_id, @Part("date") RequestBody date, @Part("page_index") RequestBody page_index);

    /**
     * A null event_image part is left out, so an event can be saved without a picture.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/{create-event}")
    Call<EventsCreate> createEvents(@Path("create-event") String path, @Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("event_name") RequestBody event_name, @Part("start_date") RequestBody start_date, @Part("end_date") RequestBody end_date
            , @Part("notes") RequestBody notes, @Part("friend_id") RequestBody friend_id, @Part("event_image\"; filename=\"image.jpeg\" ") RequestBody event_image, @Part("address") RequestBody address
            , @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("event_type") RequestBody event_type, @Part("location_radius") RequestBody location_radius
            , @Part("is_radius_set") RequestBody is_radius_set, @Part("is_ticket") RequestBody is_ticket, @Part("is_moderation") RequestBody is_moderation, @Part("request_note") RequestBody request_note,
                                    @Part("question_name") RequestBody questionNote, @Part("question_id") RequestBody questionId);

    /**
     * Sends user_id and event_id to the caller's event/ segment.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/{delete-event}")
    Call<DeleteEventModel> deleteEvent(@Path("delete-event") String path, @Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id);

    /**
     * The two paths differ by one letter: getEventList posts to event/get-list-of-event and
     * returns EventChatList, while getEventLists posts to event/get-list-of-events and returns
     * EventsActive.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/get-list-of-event")
    Call<EventChatList> getEventList(@Part("user_id") RequestBody user_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/get-list-of-events")
    Call<EventsActive> getEventLists(@Part("user_id") RequestBody user_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("chat/{load-chat-history}")
    Call<EventMessageLoadHistory> loadEventChatHistory(@Path("load-chat-history") String path, @Part("user_id") RequestBody user_id, @Part("chat_id") RequestBody chat_id, @Part("chat_type") RequestBody chat_type);

    /**
     * No static headers; sends user_id and event_id and reads EventMemberList.
     */
    @Multipart
    @POST("event/list-of-memebers-in-event")
    Call<EventMemberList> getEventMemberList(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id);

    /**
     * Returns a JsonElement tree, so the caller reads the reply by key. The map lets one call
     * carry whichever member fields the caller puts in it.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/add-remove-members")
    Call<JsonElement> addMemberInEvent(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * Fixed path with seven parts. Unlike createEvents it sends no name, dates or image, only
     * radius, moderation, type and ticket settings.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/update-event")
    Call<UpdateEventModel> updateEvent(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("is_radius_set") RequestBody is_radius_set, @Part("location_radius") RequestBody location_radius, @Part("is_moderation") RequestBody is_moderation, @Part("event_type") RequestBody event_type, @Part("is_ticket") RequestBody is_ticket);

    /**
     * The placeholder is named add-remove-admin, but the address comes from the caller's segment.
     * other_id and type go with the event. removeEventMember below uses a fixed path.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/{add-remove-admin}")
    Call<AddRemoveAdminEventModel> addRemoveMemberEvent(@Path("add-remove-admin") String path, @Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("other_id") RequestBody other_id, @Part("type") RequestBody type);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/remove-member")
    Call<CommonModel> removeEventMember(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("other_id") RequestBody other_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/leave-event")
    Call<LeaveEventModel> leaveEvent(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id);

    /**
     * joinEventWithQuestion posts to the same path and adds question_id, question_answer and a
     * question_attached part labelled image.jpeg. refer_user_id, join_via and timestamp are common
     * to both.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/join-event")
    Call<JoinEventModel> joinEvent(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("refer_user_id") RequestBody refer_user_id,
                                   @Part("join_via") RequestBody join_via, @Part("timestamp") RequestBody timestamp);

    /**
     * A null question_attached omits the file part, so an answer can be sent without an
     * attachment.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/join-event")
    Call<JoinEventModel> joinEventWithQuestion(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("question_id") RequestBody question_id, @Part("refer_user_id") RequestBody refer_user_id,
                                               @Part("question_answer") RequestBody question_answer, @Part("question_attached\"; filename=\"image.jpeg\" ") RequestBody question_attached,
                                               @Part("join_via") RequestBody join_via, @Part("timestamp") RequestBody timestamp);

    /**
     * Group counterpart of joinEvent, with group_id in place of event_id. joinQuestionGroup adds
     * the same question parts as joinEventWithQuestion.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/join-group")
    Call<GroupJoin> joinGroup(@Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("refer_user_id") RequestBody refer_user_id,
                              @Part("join_via") RequestBody join_via, @Part("timestamp") RequestBody timestamp);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/join-group")
    Call<GroupJoin> joinQuestionGroup(@Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("question_id") RequestBody question_id, @Part("refer_user_id") RequestBody refer_user_id,
                                      @Part("question_answer") RequestBody question_answer, @Part("question_attached\"; filename=\"image.jpeg\" ") RequestBody question_attached,
                                      @Part("join_via") RequestBody join_via, @Part("timestamp") RequestBody timestamp);

    /**
     * Map-based with no static headers; it shares the ListOfPostSlideShow result with the two
     * slideshow calls above.
     */
    @Multipart
    @POST("post/list-of-featured-posts-friends-user")
    Call<ListOfPostSlideShow> listOfFriendsPostSlideShow(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/{list-of-group}")
    Call<GroupChatList> getGroupChat(@Path("list-of-group") String path, @Part("user_id") RequestBody user_id);

    @Multipart
    @POST("users/get-user-top-six-friend")
    Call<TopFriends> getTopSixFriends(@Part("user_id") RequestBody user_id);

    /**
     * Every chosen id goes through the single friend_id part, so the ids must be encoded into one
     * text value.
     */
    @Multipart
    @POST("users/set-user-top-six-friend")
    Call<CommonModel> setTopSixFriends(@Part("user_id") RequestBody user_id, @Part("friend_id") RequestBody friend_id);

    @Multipart
    @POST("users/list-of-category-icon-color")
    Call<ColorAndIconList> listOfColorIcon(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * The segment comes from the caller, and the reply is read into GroupDetailsModelOptimized.
     * groupMembers uses a separate pattern with its own model.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{group-details-optimized}")
    Call<GroupDetailsModelOptimized> getGroupDetailsOptimized(@Path("group-details-optimized") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/{list-of-group-optimized}")
    Call<GroupListModelOptimized> getGroupListOptimized(@Path("list-of-group-optimized") String path, @Part("user_id") RequestBody user_id);

    /**
     * Identical request to getMePost, read into MePostResponse.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/{view-user-profile}")
    Call<MePostResponse> getPostMeTab(@Path("view-user-profile") String path, @Part("user_id") RequestBody user_id, @Part("other_user_id") RequestBody other_user_id, @Part("category_id") RequestBody category_id, @Part("page_index") RequestBody page_index, @Part("date") RequestBody date
            , @Part("timezone_offset") RequestBody timezone_offset, @Part("time_zone") RequestBody timeZone);

    @Multipart
    @POST("users/check-follow-unfollow")
    Call<FollowUnFollowUserStatus> getfollowUnfollowUserStatus(@Part("user_id") RequestBody user_id, @Part("other_id") RequestBody other_id);

    /**
     * makeMemberGroupAdmin below sends the same four parts and shares
     * AddOrRemoveMemberFromGroupModel; only the caller's segment tells the two apart.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{add-remove-members}")
    Call<AddOrRemoveMemberFromGroupModel> addOrRemoveFromGroup(@Path("add-remove-members") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("member_id") RequestBody member_id, @Part("type") RequestBody type);

    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{add-remove-admin}")
    Call<AddOrRemoveMemberFromGroupModel> makeMemberGroupAdmin(@Path("add-remove-admin") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("member_id") RequestBody member_id, @Part("type") RequestBody type);

    /**
     * This five-argument overload sends group_image labelled image.png, while createGroup labels
     * its image image.jpeg.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{edit-group-details}")
    Call<EditGroupInfoModel> editGroupInfo(@Path("edit-group-details") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("group_name") RequestBody group_name, @Part("group_image\"; filename=\"image.png\" ") RequestBody group_image);

    /**
     * This ten-argument overload sends the settings and question fields but no image part.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{edit-group-details}")
    Call<EditGroupInfoModel> editGroupInfo(@Path("edit-group-details") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("group_name") RequestBody group_name
            , @Part("is_ticket") RequestBody is_ticket, @Part("is_moderation") RequestBody is_moderation, @Part("group_type") RequestBody group_type,
                                           @Part("request_note") RequestBody request_note, @Part("question_name") RequestBody question_name, @Part("question_id") RequestBody question_id);

    /**
     * Sends a member_id in addition to user_id and group_id.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{leave-group}")
    Call<LeaveGroupModel> leaveGroup(@Path("leave-group") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id, @Part("member_id") RequestBody member_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/{group-details}")
    Call<GroupMemberModel> groupMembers(@Path("group-details") String path, @Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id);

    //otp login
    @Multipart
    @POST("users/send-otp")
    Call<LoginModel> callLoginWithPhone(@Part("mobile_number") RequestBody mobilenumber, @Part("country_code") RequestBody countryCode, @Part("device_type") RequestBody deviceType, @Part("otp_type") RequestBody otp, @Part("user_id") RequestBody userId);

    /**
     * Phone variant. callResendOTPWithEmail posts to the same fixed path with only an email part.
     */
    @Multipart
    @POST("users/resend-verification-coode")
    Call<ResendOTPModel> callResendOTPWithPhone(@Part("mobile_number") RequestBody mobilenumber, @Part("country_code") RequestBody countryCode);

    /**
     * Eight parts: the is_email_verified and is_mobile_verified flags go as text beside
     * activation_code and the contact details.
     */
    @Multipart
    @POST("users/verify-email-mobile")
    Call<VerifyEmailPhone> callVerifyEmailAndMobile(@Part("user_id") RequestBody userId, @Part("activation_code") RequestBody activation_code, @Part("is_email_verified") RequestBody isverified, @Part("is_mobile_verified") RequestBody isMobileVerified, @Part("email") RequestBody email, @Part("phone") RequestBody phone, @Part("country_code") RequestBody countrycode, @Part("country_image") RequestBody countryImage);

    /**
     * Same users/send-otp path and LoginModel result as callLoginWithPhone, with an email part in
     * place of mobile_number and country_code.
     */
    @Multipart
    @POST("users/send-otp")
    Call<LoginModel> callLoginWithEmail(@Part("email") RequestBody email, @Part("device_type") RequestBody deviceType, @Part("otp_type") RequestBody otp, @Part("user_id") RequestBody userId);

    @Multipart
    @POST("users/resend-verification-coode")
    Call<ResendOTPModel> callResendOTPWithEmail(@Part("email") RequestBody email);

    /**
     * profilePic is a MultipartBody.Part with no name in its annotation, so its own headers set
     * the field name and filename. Passing null leaves the picture part out.
     */
    @Multipart
    @POST("users/register-user")
    Call<LoginModel> callRegisterUser(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName, @Part("mobile_number") RequestBody mobileNumber, @Part("country_code") RequestBody countryCode,
                                      @Part("country_image") RequestBody countryImage, @Part("device_type") RequestBody deviceType, @Part("device_token") RequestBody deviceToken, @Part("email") RequestBody email,
                                      @Part("time_zone") RequestBody timezone, @Part MultipartBody.Part profilePic);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("users/get-user-qr-details")
    Call<QRCodeResponse> getUserQRcodeDetail(@Part("user_id") RequestBody userId);

    /**
     * Fixed path, no static headers; sends user_id and device_token.
     */
    @Multipart
    @POST("users/update-auth-token")
    Call<UpdateAuthToken> callUpdateAuthToken(@Part("user_id") RequestBody userId, @Part("device_token") RequestBody deviceToken);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/get-event-detail")
    Call<EventDetailsModel> getEventDetails(@Part("user_id") RequestBody userId, @Part("event_id") RequestBody eventId);

    /**
     * Takes both group_id and event_id, and a null one is omitted. checkEventGroupNoteStatus and
     * questionList below share this three-part shape.
     */
    @Multipart
    @POST("group/get-group-event-qr-details")
    Call<QRDetailModel> groupEventQRDetail(@Part("user_id") RequestBody userId, @Part("group_id") RequestBody groupId, @Part("event_id") RequestBody eventId);

    @Multipart
    @POST("group/check-event-group-request-note-status")
    Call<GroupEventNoteStatus> checkEventGroupNoteStatus(@Part("user_id") RequestBody userId, @Part("group_id") RequestBody groupId, @Part("event_id") RequestBody eventId);

    @Multipart
    @POST("group/questions-list")
    Call<QuestionListModel> questionList(@Part("user_id") RequestBody userId, @Part("group_id") RequestBody groupId,
                                         @Part("event_id") RequestBody eventId);

    /**
     * deleteUserAcount and activeUserAccount are both map-based, return CommonResponse and send no
     * static headers.
     */
    @Multipart
    @POST("users/delete-user-account")
    Call<CommonResponse> deleteUserAcount(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Multipart
    @POST("users/active-user-account")
    Call<CommonResponse> activeUserAccount(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * Map-based; the reply is read as CommonModel.
     */
    @Multipart
    @POST("users/update-mobile-number")
    Call<CommonModel> updateMobile(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/list-of-active-completed-polls")
    Call<PollList> listOfActiveAndCompletedPoll(@PartMap HashMap<String, RequestBody> paramHashMap);

    @GET("http://ip-api.com/json/")
    Call<CountryDataFromIPModel> getCountryDataFromIp();

    /**
     * admin_setting and member_setting are single text parts. setGroupSecurityPermission sends the
     * same shape for a group_id.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/set-event-permission")
    Call<CommonModel> setEventSecurityPermission(@Part("user_id") RequestBody userId, @Part("event_id") RequestBody eventId, @Part("admin_setting") RequestBody admin, @Part("member_setting") RequestBody member);

    /**
     * Reads the event's settings into EventSecurityPermissionModel; the group version below
     * returns GroupSecurityPermissionModels.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/get-event-permission")
    Call<EventSecurityPermissionModel> getEventSecurityPermissionList(@Part("user_id") RequestBody userId, @Part("event_id") RequestBody eventId);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/list-of-attend-events")
    Call<AttendedEventList> attendingEventList(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * Map-based call to users/set-and-get-follower-mode-details; the reply is read into
     * FollowerModeDetailsModels.
     */
    @Multipart
    @POST("users/set-and-get-follower-mode-details")
    Call<FollowerModeDetailsModels> getAndSetFollwerModeDetails(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * Map-based, no static headers, CommonResponse result.
     */
    @Multipart
    @POST("users/accept-reject-join-request-group-event")
    Call<CommonResponse> requestAcceptRequest(@PartMap HashMap<String, RequestBody> paramHashMap);

    /**
     * No static headers. event_action and timestamp go with the question fields, and
     * question_attached carries an image.jpeg label; a null attachment is omitted.
     */
    @Multipart
    @POST("event/{accept-reject-event}")
    Call<EventsAcceptReject> callAcceptRejectEvents(@Path("accept-reject-event") String path, @Part("user_id") RequestBody userId, @Part("event_id") RequestBody event_id, @Part("event_action") RequestBody event_action, @Part("timestamp") RequestBody timestamp,
                                                    @Part("question_id") RequestBody question_id, @Part("question_answer") RequestBody question_answer, @Part("question_attached\"; filename=\"image.jpeg\" ") RequestBody question_attached);

    @Multipart
    @POST("group/add-answers")
    Call<CommonModel> callAddAnswer(@Part("user_id") RequestBody userId, @Part("answer") RequestBody answer);

    /**
     * The absolute Giphy address overrides the base URL, and each argument becomes a query value;
     * a null argument is left out of the query. limit is a String, so the caller formats the
     * number, for example "25".
     */
    @GET("https://api.giphy.com/v1/gifs/trending")
    Call<GifTrendingModel> getTrendingGif(@Query("api_key") String apiKey, @Query("limit") String limit, @Query("rating") String rating);

    /**
     * Adds the q query value to the trending parameters for a search.
     */
    @GET("https://api.giphy.com/v1/gifs/search")
    Call<GifTrendingModel> getSearchGif(@Query("api_key") String apiKey, @Query("limit") String limit, @Query("rating") String rating, @Query("q") String query);

    /**
     * Sticker calls add an offset query value for paging, formatted by the caller like limit.
     */
    @GET("https://api.giphy.com/v1/stickers/trending")
    Call<GifTrendingModel> getGifStickers(@Query("api_key") String apiKey, @Query("limit") String limit, @Query("offset") String offset, @Query("rating") String rating);

    @GET("https://api.giphy.com/v1/stickers/search")
    Call<GifTrendingModel> searchGifStickers(@Query("api_key") String apiKey, @Query("limit") String limit, @Query("offset") String offset, @Query("rating") String rating, @Query("q") String query);

    /**
     * The event counterpart of assignRole below; both send role_id and role_name for
     * assign_user_id and return AssignRole.
     */
    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("event/assign-user-role-event")
    Call<AssignRole> assignRoleEvent(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id,
                                     @Part("assign_user_id") RequestBody assign_user_id, @Part("role_id") RequestBody role_id,
                                     @Part("role_name") RequestBody role_name);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/assign-user-role-group")
    Call<AssignRole> assignRole(@Part("user_id") RequestBody user_id, @Part("group_id") RequestBody group_id,
                                @Part("assign_user_id") RequestBody assign_user_id, @Part("role_id") RequestBody role_id,
                                @Part("role_name") RequestBody role_name);

    /**
     * The four-argument overload adds user_status. Both return the nested TicketScanResponseModel.
     */
    @Multipart
    @POST("event/scan-event-ticket")
    Call<TicketScanResponse.TicketScanResponseModel> callScanEventTicket(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("event_user_id") RequestBody event_user_id);

    @Multipart
    @POST("event/scan-event-ticket")
    Call<TicketScanResponse.TicketScanResponseModel> callScanEventTicket(@Part("user_id") RequestBody user_id, @Part("event_id") RequestBody event_id, @Part("event_user_id") RequestBody event_user_id,
                                                                         @Part("user_status") RequestBody user_status);

    /**
     * Declares event_id before user_id, which only changes the order of parts in the body, since
     * the parts are named.
     */
    @Multipart
    @POST("event/get-check-in-pending-user-list")
    Call<TicketMemberResponse> callCheckInPendingUserList(@Part("event_id") RequestBody event_id, @Part("user_id") RequestBody user_id);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @POST("group/create-poll")
    @Multipart
    Call<CreatePollModels> createPoll(@PartMap HashMap<String, RequestBody> paramHashMap);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/set-group-permission")
    Call<CommonModel> setGroupSecurityPermission(@Part("user_id") RequestBody userId, @Part("group_id") RequestBody groupId, @Part("admin_setting") RequestBody admin, @Part("member_setting") RequestBody member);

    @Headers({"Connection: Keep-Alive", "Accept-Language: en-US"})
    @Multipart
    @POST("group/get-group-permission")
    Call<GroupSecurityPermissionModels> getGroupSecurityPermissionList(@Part("user_id") RequestBody userId, @Part("group_id") RequestBody groupId);

    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("group/set-group-notification")
    Call<CommonModel> setGroupMuteStatus(@Part("user_id") RequestBody userId, @Part("group_id") RequestBody groupId, @Part("status") RequestBody status);

    @Headers({"Connection: Keep-Alive", "Accept-Language:en-US"})
    @Multipart
    @POST("event/set-event-notification")
    Call<CommonModel> seteEventMuteStatus(@Part("user_id") RequestBody userId, @Part("event_id") RequestBody eventId, @Part("status") RequestBody status);

    @Multipart
    @POST("event/event-invite-user-info")
    @Streaming
    Call<ResponseBody> exportEventInviteData(@Part("event_id") RequestBody eventId,
                                             @Part("user_id") RequestBody userId,
                                             @Part("export_type") RequestBody export_type);

    /**
     * Adds export_filter_type and export_sort_type to the export request. The reply is streamed
     * raw.
     */
    @Multipart
    @POST("group/group-attend-user-info")
    @Streaming
    Call<ResponseBody> exportGroupAttendData(@Part("group_id") RequestBody groupId,
                                             @Part("user_id") RequestBody userId,
                                             @Part("export_type") RequestBody export_type,
                                             @Part("export_filter_type") RequestBody export_filter_type,
                                             @Part("export_sort_type") RequestBody export_sort_type);

    /**
     * Event counterpart of exportGroupAttendData with the same filter and sort parts.
     * callEventAttendUserInfo is the JSON version of the same path.
     */
    @Multipart
    @POST("event/event-attend-user-info")
    @Streaming
    Call<ResponseBody> exportEventAttendData( @Part("event_id") RequestBody eventId,
                                              @Part("user_id") RequestBody userId,
                                              @Part("export_type") RequestBody export_type,
                                              @Part("export_filter_type") RequestBody export_filter_type,
                                              @Part("export_sort_type") RequestBody export_sort_type);

    /**
     * Posts to the same path as the map overload of getPendingRequest and getPendingMember, but
     * uses the named parts id, type, user_id and export_type and streams a raw body back.
     */
    @Multipart
    @POST("users/list-of-pending-requests-of-join-group-event")
    @Streaming
    Call<ResponseBody> exportGroupEventPendingData(@Part("id") RequestBody id,
                                                   @Part("type") RequestBody type,
                                                   @Part("user_id") RequestBody userId,
                                                   @Part("export_type") RequestBody export_type);

    /**
     * JSON counterpart of exportEventInviteData, with no export_type; it is read into
     * MemberAttendingUser.
     */
    @Multipart
    @POST("event/event-invite-user-info")
    Call<MemberAttendingUser> callEventInviteUserInfo(
            @Part("event_id") RequestBody event_id,
            @Part("user_id") RequestBody user_id
    );

    @Multipart
    @POST("event/event-attend-user-info")
    Call<MemberAttendingUser> callEventAttendUserInfo(
            @Part("event_id") RequestBody event_id,
            @Part("user_id") RequestBody user_id
    );

    /**
     * Group counterpart of callEventAttendUserInfo, sending group_id in place of event_id.
     */
    @Multipart
    @POST("group/group-attend-user-info")
    Call<MemberAttendingUser> callGroupAttendUserInfo(
            @Part("group_id") RequestBody group_id,
            @Part("user_id") RequestBody user_id
    );

    /**
     * remove_members is a text part sent with type and the coordinates; the reply is read into
     * AllFrds.
     */
    @Multipart
    @POST("users/list-of-all-near-cat-event-group-friends")
    Call<AllFrds> getListOfAllNearcatGroupEventFriends(@Part("user_id") RequestBody user_id,
                                                       @Part("type") RequestBody type,
                                                       @Part("latitude") RequestBody latitude,
                                                       @Part("longitude") RequestBody longitude,
                                                       @Part("remove_members") RequestBody remove_members
    );

    /**
     * Sends user_id and coordinates, with no static headers, and reads the same
     * StoriesHighlightModel as getStoriesPost.
     */
    @Multipart
    @POST("users/get-friends-by-near")
    Call<StoriesHighlightModel> getFriendsByNear(@Part("user_id") RequestBody user_id, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

}
