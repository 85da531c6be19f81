/*
 * Sends the friends-tab requests (category list, all friends, story-update friends, nearby
 * friends, initial counts and a location update) asynchronously with the stored user ID through a
 * header-carrying Retrofit client, and reports results to the FriendsTabApiResponses given at
 * construction. Four of these handlers react to a non-null body the same way: success 1 passes the
 * model on, and -1 or -2 calls logout. After a successful story-update fetch, an AsyncTask walks
 * the returned posts, preloads media into Glide and starts BackgroundFileDownloadService for files
 * not yet in external storage. setFriendsTabData turns a friend list and the category list into
 * per-category copies with ordered friends, counts and open or clickable flags.
 */
package com.cybetix.android.ApiClass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Interface.FriendsTabApiResponses;
import com.cybetix.android.Model.AllFriendTab;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.CategoryList;
import com.cybetix.android.Model.Friends;
import com.cybetix.android.Model.GetInitialCountsModel;
import com.cybetix.android.Model.UpdateLatAndLonModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the context and listener used by every request and by the download task; the constructor
 * takes an Activity because the download task casts the context back to Activity to request
 * storage permissions.
 */
public class FriendsTabApiCall {
    Context context;
    FriendsTabApiResponses apiResponses;

    public FriendsTabApiCall(Activity context, FriendsTabApiResponses responsesI) {
        this.context = context;
        this.apiResponses = responsesI;
    }

    /**
     * Requests the categories with type "1". Only a success value of 1 leads to a callback: a
     * non-empty data list goes to onSuccessCategoryList, and a null or empty list goes to
     * onDataNotFound(true). A null body or any other success value produces no callback, and -1 or
     * -2 does not trigger logout here.
     */
    public void callWebServiceCategoryList() {
        Logger.debugD("callWebServiceCategoryList() called");
        String type="1";
        ApiClient.getClientWithHeader(context).create(ApiInterface.class).getCategoryListApi("list-of-category", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(type)).enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        CategoryList responseModel = response.body();
                        if (responseModel.getData() != null && responseModel.getData().size() > 0) {
                            apiResponses.onSuccessCategoryList(responseModel.getData());
                        } else {
                            apiResponses.onDataNotFound(true);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {
                // Network and conversion errors pass the throwable's message to failure, and that
                // message may be null.
                apiResponses.failure(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches all friends of the current user with type "1". Success 1 hands the whole
     * AllFriendTab to onSuccessAllFriends, -1 or -2 calls logout with the stored context, and any
     * other value or a null body is ignored.
     */
    public void callWebServiceAllFriendsList() {
        String type="1";
        ApiClient.getClientWithHeader(context).create(ApiInterface.class).getFriendsListApi("list-of-friends", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),ApiClient.toRequestBody(type)).enqueue(new Callback<AllFriendTab>() {
            @Override
            public void onResponse(Call<AllFriendTab> call, Response<AllFriendTab> response) {
                if (response.body() != null) {
                    AllFriendTab allFriendTab = response.body();
                    if (allFriendTab.getSuccess() == 1) {
                        apiResponses.onSuccessAllFriends(allFriendTab);
                    } else if (allFriendTab.getSuccess() == -2 || allFriendTab.getSuccess() == -1) {
                        //logout
                        apiResponses.logout(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllFriendTab> call, Throwable t) {
                apiResponses.failure(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches friends with featured posts. Unlike the other friend requests, it sends only the
     * user ID and no type field.
     */
    public void callWebServiceStoryUpdatesFriendsList() {
        ApiClient.getClientWithHeader(context).create(ApiInterface.class).getFeaturedFriendsListApi("list-of-featured-posts-friends", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()))).enqueue(new Callback<AllFriendTab>() {
            @Override
            public void onResponse(Call<AllFriendTab> call, Response<AllFriendTab> response) {
                if (response.body() != null) {
                    AllFriendTab allFriendTab = response.body();
                    if (allFriendTab.getSuccess() == 1) {
                        apiResponses.onSuccessStoryUpdateFriends(allFriendTab);

                        // The background media prefetch starts only after the listener has been
                        // given the data, and it runs on AsyncTask's default serial executor.
                        new downloadFilesAsync(response.body().getData()).execute();
                    } else if (allFriendTab.getSuccess() == -2 || allFriendTab.getSuccess() == -1) {
                        apiResponses.logout(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllFriendTab> call, Throwable t) {
                apiResponses.failure(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the latitude and longitude stored in the app preferences, so the nearby results
     * reflect the last saved location rather than a fresh fix. Success 1 goes to
     * onSuccessDistance, and -1 or -2 logs out.
     */
    public void callWebServiceDistanceFriendsList() {
        String type="1";
        ApiClient.getClientWithHeader(context).create(ApiInterface.class).getNearByFriendsListApi("get-near-by-friends", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getLatitude())), ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getLongitude())),ApiClient.toRequestBody(type)).enqueue(new Callback<AllFriendTab>() {
            @Override
            public void onResponse(Call<AllFriendTab> call, Response<AllFriendTab> response) {
                if (response.body() != null) {
                    AllFriendTab allFriendTab = response.body();
                    if (allFriendTab.getSuccess() == 1) {
                        apiResponses.onSuccessDistance(allFriendTab);
                    } else if (allFriendTab.getSuccess() == -2 || allFriendTab.getSuccess() == -1) {
                        //logout
                        apiResponses.logout(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllFriendTab> call, Throwable t) {
                t.printStackTrace();
                apiResponses.failure(t.getMessage());
            }
        });
    }

    /**
     * Fetches the initial counts with type "friend_request". Success 1 gives the model to
     * onSuccessNotificationCount, and -1 or -2 logs out.
     */
    public void callWebserviceToGetInitalCount() {
        String type="friend_request";
        ApiClient.getApiInterfaceWithHeader(context).getInitalCount("get-inital-counts",ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),ApiClient.toRequestBody(type)).enqueue(new Callback<GetInitialCountsModel>() {
            @Override
            public void onResponse(Call<GetInitialCountsModel> call, Response<GetInitialCountsModel> response) {
                if(response.body()!=null)
                {
                    GetInitialCountsModel initialCountsModel = response.body();
                    if (initialCountsModel.getSuccess()==1)
                    {
                        apiResponses.onSuccessNotificationCount(initialCountsModel);
                    }
                    else if (initialCountsModel.getSuccess() == -2 || initialCountsModel.getSuccess() == -1){
                        apiResponses.logout(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetInitialCountsModel> call, Throwable t) {
                apiResponses.failure(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Reports the stored coordinates and the time zone name to the backend. The outcome is only
     * logged, so the listener gets no callback on success, on another success value or on failure.
     */
    public void callWebServiceUpdateLatLon() {
        // The short time zone name is the one in force on the current date.
        ApiClient.getClientWithHeader(context).create(ApiInterface.class).updateLatitudeAndLongitude("update-latitude-longitude", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody("" + MyApplication.getAppPref().getLatitude()), ApiClient.toRequestBody("" + MyApplication.getAppPref().getLongitude()), ApiClient.toRequestBody(CommonUtils.getTimezoneName())).enqueue(new Callback<UpdateLatAndLonModel>() {
            @Override
            public void onResponse(Call<UpdateLatAndLonModel> call, Response<UpdateLatAndLonModel> response) {
                UpdateLatAndLonModel latAndLonModel = response.body();
                if (latAndLonModel != null) {
                    if (latAndLonModel.getSuccess() == 1) {
                        Log.i("location", "onResponse: Location updated to backend ###### ");
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateLatAndLonModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Prefetches media for story-update posts off the main thread. doInBackground returns null,
     * and the pre- and post-execute hooks only call super, so the task's only effects are Glide
     * preloads and download-service starts.
     */
    class downloadFilesAsync extends AsyncTask<Void, Integer, String> {

        List<Friends> friendArrayList;

        downloadFilesAsync(List<Friends> friendArrayList) {
            this.friendArrayList = friendArrayList;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... strings) {
            try {
                // Walks every post of every friend; post type "2" is handled as an image, "3" as a
                // video, and other types are skipped. Any exception, such as from a null list or
                // field, reaches the outer catch and ends the whole walk, so the remaining posts
                // are not processed.
                for (int i = 0; i < friendArrayList.size(); i++) {
                    for (int j = 0; j < friendArrayList.get(i).getPost().size(); j++) {
                        if (friendArrayList.get(i).getPost().get(j).getPost_type().equalsIgnoreCase("2")) {
                            String originalImage = friendArrayList.get(i).getPost().get(j).getOriginal_image();
                            String editedImage = friendArrayList.get(i).getPost().get(j).getEdited_image();
                            // guessFileName takes the name from the URL's last path segment; for
                            // example, a URL ending in /pics/a1.jpg gives a1.jpg.
                            String fileName = URLUtil.guessFileName(originalImage, null, null);
                            String editedFileName = URLUtil.guessFileName(editedImage, null, null);
                            File file;
                            // A blank edited URL selects the original URL and its name; otherwise
                            // the edited URL and name are used. After this branch, editedImage
                            // holds the URL to fetch and fileName the local name in the external
                            // storage root.
                            if (editedImage.trim().isEmpty()) {
                                editedImage = originalImage;
                                file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
                            } else {
                                fileName = editedFileName;
                                file = new File(Environment.getExternalStorageDirectory() + File.separator + editedFileName);
                            }
                            // A missing local file leads to a Glide preload of the remote URL into
                            // the resource cache and a download service start. An existing file is
                            // preloaded from disk instead, so no network fetch is made for it.
                            if (!file.exists()) {
                                Glide.with(context).load(editedImage)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .preload();
                                // Passes the URL, the target directory and the file name to the
                                // service as string extras under these keys.
                                Intent intent = new Intent(context, BackgroundFileDownloadService.class);
                                intent.putExtra("fileUrl", editedImage);
                                intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                                intent.putExtra("filename", fileName);
                                context.startService(intent);
                            } else {
                                Glide.with(context)
                                        .load(file.getAbsoluteFile())
                                        .placeholder(R.color.black)
                                        .error(R.color.black)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .dontAnimate()
                                        .preload();
                            }
                        } else if (friendArrayList.get(i).getPost().get(j).getPost_type().equalsIgnoreCase("3")) {
                            // Video posts use the same edited-or-original choice as images, but
                            // with the video URLs.
                            String originalImage = friendArrayList.get(i).getPost().get(j).getOriginal_video();
                            String editedImage = friendArrayList.get(i).getPost().get(j).getEdited_video();
                            String fileName = URLUtil.guessFileName(originalImage, null, null);
                            String editedFileName = URLUtil.guessFileName(editedImage, null, null);

                            File file;
                            String thumbUrl = friendArrayList.get(i).getPost().get(j).getVideo_thumb();
                            // The thumbnail is preloaded on every pass, whether or not the video
                            // file is already stored.
                            Glide.with(context).load(thumbUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .preload();

                            if (editedImage.trim().isEmpty()) {
                                editedImage = originalImage;
                                file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
                            } else {
                                fileName = editedFileName;
                                file = new File(Environment.getExternalStorageDirectory() + File.separator + editedFileName);
                            }

                            // A connect failure leaves 0, and getContentLength gives -1 when the
                            // length is unknown.
                            int fileLength = 0;
                            URLConnection connection = null;
                            try {
                                // The connection exists only to read Content-Length, which still
                                // sends a request (a GET by default for HTTP). For example, a
                                // server length of 5242880 against a 4000000-byte local copy fails
                                // the size check below, so the file is downloaded again.
                                URL url = new URL(editedImage);
                                connection = url.openConnection();
                                connection.connect();
                                // getting file length
                                fileLength = connection.getContentLength();
                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {
                                // HTTP and HTTPS connections are disconnected whether or not the
                                // length was read; other URLConnection types are left as they are.
                                if (connection instanceof HttpURLConnection) {
                                    ((HttpURLConnection) connection).disconnect();
                                }
                            }


                            // A missing file is always downloaded. An existing file is fetched
                            // again only when the length is known and differs from its size.
                            if (!file.exists() || (fileLength > 0 && fileLength != file.length())) {
                                // Downloads only when both storage permissions are granted.
                                // Otherwise it requests them with code 1 through the Activity
                                // cast, and this post is not downloaded in this run; only a later
                                // run of the task can start the download.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(context, BackgroundFileDownloadService.class);
                                    intent.putExtra("fileUrl", editedImage);
                                    intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                                    intent.putExtra("filename", fileName);
                                    context.startService(intent);

                                } else {

                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                            1);
                                }


                            }
                        }

                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, and the task still returns null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


    //sorting friends list on the basis of distance
    public void sortByDistance(ArrayList<Friends> friendsArrayList) {
        // Sorts in place by ascending numeric distance, and ties keep their input order. A null or
        // empty distance counts as 0, so "2.5", "", "0.8" becomes "", "0.8", "2.5". A non-numeric
        // value makes parseDouble throw NumberFormatException out of the sort.
        Collections.sort(friendsArrayList, new Comparator<Friends>() {
            @Override
            public int compare(Friends o1, Friends o2) {
                double value2 = 0;
                double value1 = 0;
                if (o2.getDistance() != null && !o2.getDistance().equals("")) {
                    value2 = Double.parseDouble(o2.getDistance());
                }
                if (o1.getDistance() != null && !o1.getDistance().equals("")) {
                    value1 = Double.parseDouble(o1.getDistance());
                }
                return Double.compare(value1, value2);
            }
        });
    }

    /**
     * Builds one copy per category, in catagoryList order, and fills each with the friends whose
     * category_id matches. Matching friends fall into three groups: those with a distance updated
     * on the same day, those with a distance from another day, and those without a distance. The
     * result lists them in that order, and the Friends objects from friendsList get their tabType
     * set. An empty catagoryList yields an empty list.
     */
    public List<Categories> setFriendsTabData(List<Friends> friendsList, String tabName, List<Categories> catagoryList) {
        ArrayList<Categories> categoriesArrayList = new ArrayList<>();

        for (Categories c : catagoryList) {
            Categories categories = null;

            try {
                // If clone throws CloneNotSupportedException, categories stays null and its first
                // use below throws NullPointerException.
                categories = (Categories) c.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            ArrayList<Friends> sameDayListDistance = new ArrayList<>();//distance
            ArrayList<Friends> alphabetList = new ArrayList<>();//no distance
            ArrayList<Friends> otherDayListDistance = new ArrayList<>();//distance
            ArrayList<Friends> resultantList = new ArrayList<>();
            int relationshipUserCount = 0,birthdayUserCount=0;

            if (friendsList != null && friendsList.size() != 0) {

                for (Friends friendsData : friendsList) {
                    // An empty category_id is skipped before parseInt, but a null or non-numeric
                    // id would throw. The comparison is numeric, so "07" matches category 7.
                    if (!friendsData.getCategory_id().equals("")&& categories.getCategory_id() == Integer.parseInt(friendsData.getCategory_id())) {
                        friendsData.setTabType(tabName);

                        // updated_at is concatenated with "", so a null value reaches isSameDay as
                        // the string "null".
                        if (CommonUtils.isSameDay(friendsData.getUpdated_at()+"", Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost)) {
                            if (friendsData.getDistance() != null && !friendsData.getDistance().isEmpty()) {
                                sameDayListDistance.add(friendsData);
                            }else{
                                alphabetList.add(friendsData);
                            }


                        } else {
                            if (friendsData.getDistance() != null && !friendsData.getDistance().isEmpty()) {
                                otherDayListDistance.add(friendsData);
                            }else {
                                alphabetList.add(friendsData);
                            }
                        }
                        // The relationship flag matches "yes" in any case, and birthdays are
                        // parsed with the dd-MM-yyyy pattern. Both counts include friends from all
                        // three groups.
                        if (friendsData.getRelationship_status_updated().equalsIgnoreCase("yes")) {
                            relationshipUserCount++;
                        }
                        if (CommonUtils.isBirthdayToday(friendsData.getUser_birthdate(), "dd-MM-yyyy")) {
                            birthdayUserCount++;
                        }
                    }
                }
            }
            // The counts are stored even when friendsList is null or empty, in which case both are
            // 0.
            categories.setBirthdayUserCount(birthdayUserCount);
            categories.setRelationshipCount(relationshipUserCount);

            //sort list by distance
            sortByDistance(sameDayListDistance);
            // Each distance group is sorted on its own before they are joined, so a same-day
            // friend 9 km away still comes before an other-day friend 1 km away. The no-distance
            // group keeps its input order.
            sortByDistance(otherDayListDistance);
            //add distance lists first, then friends without distance
            resultantList.addAll(sameDayListDistance);//same day distance
            resultantList.addAll(otherDayListDistance);//other day distance
            resultantList.addAll(alphabetList);//no distance
            categories.setFriendsList(resultantList);
            categories.setTabType(tabName);
            categories.setClickable(true);

            // Rows start clickable; tab names not listed here keep the copy's open state.
            switch (tabName) {
                // A category opens when at least one of its friends has posts; the loop stops at
                // the first such friend, and if none has posts the last pass leaves it closed. An
                // empty category is closed and not clickable.
                case "story_updates":
                    if (categories.getFriendsList() != null && categories.getFriendsList().size() > 0) {
                        for (Friends friend : categories.getFriendsList()) {
                            if (friend.getPost().size() > 0) {
                                categories.setOpen(true);
                                break;
                            } else {
                                categories.setOpen(false);
                            }

                        }
                    } else {
                        categories.setOpen(false);
                        categories.setClickable(false);
                    }
                    break;
                // A non-empty category keeps its open state unless can_see_location is "false" in
                // any case, which closes it and sets closeLocation. An empty category is closed
                // and not clickable.
                case "distance":

                    if (categories.getFriendsList() != null && categories.getFriendsList().size() > 0) {
                        if (categories.getCan_see_location().equalsIgnoreCase("false")) {
                            categories.setOpen(false);
                            categories.setCloseLocation(true);
                        }
                    } else {
                        categories.setOpen(false);
                        categories.setClickable(false);
                    }
                    break;
                // A non-empty category is left unchanged, and an empty one is closed and not
                // clickable.
                case "all_friends":
                    if (categories.getFriendsList() == null || categories.getFriendsList().size()==0) {
                        categories.setOpen(false);
                        categories.setClickable(false);
                    }
                    break;
            }
            categoriesArrayList.add(categories);
        }


        return categoriesArrayList;
    }

}
