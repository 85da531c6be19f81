/*
 * Builds and caches the Retrofit clients and ApiInterface proxies used to call
 * MyApplication.BASE_URL, plus helpers that turn maps, strings, JSON arrays and files into OkHttp
 * request bodies. getApiInterface uses a client whose interceptor rewrites each request URL
 * through MyApplication.outside. getApiInterfaceWithHeader uses a client that adds the stored auth
 * token as an auth_token header. Both Retrofit instances and both proxies are static and built on
 * first use, so later calls return the cached objects whatever arguments they pass.
 */
package com.cybetix.android.Retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();
    private Context mContext = null;
    private static Retrofit retrofit;
    private static Retrofit retrofitWithHeader;
    private static RequestBody requestBody;
    private static ApiInterface apiInterface;
    private static ApiInterface apiInterfaceWithHeader;
    /**
     * Shared by all callers. The constructor and getClientWithHeader replace it, and the header
     * interceptor reads it at request time, so the most recently set preferences supply the token.
     */
    private static SharedPreferenceClass mSharedPrefs;

    public ApiClient(Context mContext) {
        this.mContext = mContext;
        mSharedPrefs = new SharedPreferenceClass(mContext);
    }


    /**
     * A new OkHttpClient is built on every call, but only the client from the first call is kept
     * inside the cached Retrofit; later clients are discarded.
     */
    public static Retrofit getClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES);
        // The first interceptor replaces the whole request URL with what MyApplication.outside
        // returns for the original URL string, so the logging interceptor added after it sees the
        // rewritten URL.
        OkHttpClient client = httpClient.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(MyApplication.outside(chain.request().url().toString())).build()))
                .addInterceptor(httpLoggingInterceptor).build();

        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientWithHeader(Context mContext) {
        HttpLoggingInterceptor httpLoggingInterceptor = new
                HttpLoggingInterceptor();

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        Log.e(TAG, "getClientWithHeader: AuthToken present >> " + !TextUtils.isEmpty(mSharedPrefs.getAuthToken()));
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Adds the stored auth token to every request
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The token is read when each request is made, not when the client is built, so a
                // token saved later is still sent. OkHttp rejects a null header value, so if
                // getAuthToken returns null the request fails with an exception.
                Request request = original.newBuilder()
                        .addHeader("auth_token", mSharedPrefs.getAuthToken())
                        .build();

                return chain.proceed(request);
            }
        });

        // Added after the header interceptor; at BASIC it logs only the request and status lines,
        // not the auth_token header or the bodies.
        OkHttpClient client = httpClient.connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor).build();

        // The context matters only on the first call; later calls still replace mSharedPrefs,
        // which the existing interceptor reads, but they return the Retrofit already built.
        if (retrofitWithHeader==null) {
            retrofitWithHeader = new Retrofit.Builder()
                    .baseUrl(MyApplication.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return retrofitWithHeader;
    }

    /**
     * Returns the URL-rewriting Retrofit built by getClient, not the header one, and returns null
     * until getClient has run once.
     */
    public static Retrofit getHeaderClient(){
        return retrofit;
    }

    /**
     * Each JSON body builder serializes the map with org.json's JSONObject as UTF-8 JSON and also
     * stores the result in the static requestBody field, which the next call overwrites.
     */
    public static RequestBody setRequestBody(Map<String, RequestBody> parameters) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        requestBody = RequestBody.create(JSON, new JSONObject(parameters).toString());

        return requestBody;
    }

    public static RequestBody getRequestBody(HashMap<String, Object> parameters) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        requestBody = RequestBody.create(JSON, new JSONObject(parameters).toString());

        return requestBody;
    }

    public static RequestBody RequestBody(HashMap<String, Object> parameters) {


        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        requestBody = RequestBody.create(JSON, new JSONObject(parameters).toString());

        return requestBody;
    }

    /**
     * Built from getClient on the first call and reused afterwards.
     */
    public static ApiInterface getApiInterface() {

        if (null == apiInterface) {
            apiInterface = getClient().create(ApiInterface.class);

        }
        return apiInterface;
    }

    public static ApiInterface getApiInterfaceWithHeader(Context mContext) {

        if (null == apiInterfaceWithHeader) {
            apiInterfaceWithHeader = getClientWithHeader(mContext).create(ApiInterface.class);

        }
        return apiInterfaceWithHeader;
    }

    public static RequestBody toRequestTextBody(final String value) {
        // The condition holds only when value is null, so an empty string still yields an empty
        // text/plain body; non-null text first passes through CommonUtils.forceUtf8Coding.
        if (TextUtils.isEmpty(value) && value == null)
            return null;
        return RequestBody.create(MediaType.parse("text/plain"), CommonUtils.forceUtf8Coding(value));
    }

    public static RequestBody toRequestBody(final String value) {

        // Same null-only rule as toRequestTextBody, but the text is sent unchanged and logged at
        // debug level first.
        if (TextUtils.isEmpty(value) && value == null) {
            return null; // Nothing todo
        } else {
            Logger.debugD("Value: " + value);
        }
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }


    public static RequestBody toRequestBody(final JSONArray values) {
        // String.valueOf turns a null array into the text "null" rather than failing.
        return RequestBody.create(MediaType.parse("application/json"), String.valueOf(values));
    }

    /**
     * Returns null when the file is null or does not exist, so callers must handle a null part;
     * otherwise the body streams the file's contents as image/jpeg.
     */
    public static RequestBody toRequestImageBody(File file) {
        RequestBody requestBody = null;
        if (file != null && file.exists()) {
            Logger.debugD("toRequestImageBody File Path: " + file.getPath());
            requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        }
        return requestBody;
    }

    /**
     * Same null rules as toRequestImageBody, but with the video/mp4 type.
     */
    public static RequestBody toRequestVideoBody(File file) {
        RequestBody requestBody = null;
        if (file != null && file.exists()) {
            Logger.debugD("toRequestImageBody File Path: " + file.getPath());
            requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        }
        return requestBody;
    }
}
