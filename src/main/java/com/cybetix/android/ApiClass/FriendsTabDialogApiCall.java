/*
 * Sends the two requests behind the category edit dialog, loading the colors and icons and saving
 * edited category data, through the header-carrying Retrofit client. Each call shows a
 * RippleProgressDialog before enqueueing and dismisses it in both callbacks, then reports to the
 * FriendsTabDialogApiResponses given at construction. Success 1 goes to the matching success
 * method; any other value, a null body or a network failure goes to failure with a message.
 */
package com.cybetix.android.ApiClass;

import android.content.Context;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.ColorAndIconList;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.Retrofit.ApiClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsTabDialogApiCall {
    Context context;
    FriendsTabDialogApiResponses apiResponses;


    public FriendsTabDialogApiCall(Context context, FriendsTabDialogApiResponses apiResponses) {
        this.context = context;
        this.apiResponses = apiResponses;
    }

    /**
     * Sends only the current user ID, under the part name user_id.
     */
    public void callWebServiceListOfColorAndIcon() {
        final RippleProgressDialog pDialog = new RippleProgressDialog(context);
        pDialog.show();
        try {
            HashMap<String, RequestBody> param = new HashMap<>();
            param.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            ApiClient.getApiInterfaceWithHeader(context).listOfColorIcon(param).enqueue(new Callback<ColorAndIconList>() {
                @Override
                public void onResponse(Call<ColorAndIconList> call, Response<ColorAndIconList> response) {
                    // Checking isShowing first means the dismiss runs only on a dialog that is
                    // still visible.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A null body, which is what Retrofit returns for non-2xx responses, closes
                    // the dialog and passes the HTTP status message to failure.
                    if (response.body() != null) {
                        ColorAndIconList responseBody = response.body();
                        if (responseBody.getSuccess() == 1) {
                            apiResponses.onSuccessColorAndIcon(responseBody.getData());
                        } else {
                            // A body whose success is not 1 passes the server's own message, which
                            // may be null.
                            apiResponses.failure(responseBody.getMessage());
                        }
                    } else {
                        apiResponses.failure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ColorAndIconList> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    apiResponses.failure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or enqueueing the request are only printed, and no
            // callback follows.
            e.printStackTrace();
        }

    }

    /**
     * Sends the caller-built part map as given and adds no user ID, so the caller has to include
     * every field the edit needs.
     */
    public void callApiEditCategoriesData(HashMap<String, RequestBody> param) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(context);
        pDialog.show();
        try {
            ApiClient.getApiInterfaceWithHeader(context).setCategoriesData(param).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            apiResponses.onSuccessEditCategories(response.body());
                        } else {
                            apiResponses.failure(response.body().getMessage());
                        }
                    } else {
                        apiResponses.failure(response.message());
                    }

                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    apiResponses.failure(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * failure receives a server message, an HTTP status message or a throwable message, and any of
     * them may be null or empty.
     */
    public interface FriendsTabDialogApiResponses {
        void failure(String error);

        void onSuccessColorAndIcon(List<ColorAndIconList.DataBean> colorAndIconList);

        void onSuccessEditCategories(CommonResponse commonResponse);
    }


}
