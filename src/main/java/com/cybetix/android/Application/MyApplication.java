package com.cybetix.android.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cybetix.android.Database.DatabaseManager;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.roomDatabase.BubblePostDatabase;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The application: holds the preferences, the local databases, the video cache proxy and the
 * activity in front, and the settings that say where the back end and the chat server are.
 */
public class MyApplication extends Application {

    /** The back end's base URL; system property cybetix.baseUrl points it elsewhere. */
    public static final String BASE_URL = System.getProperty("cybetix.baseUrl", "http://127.0.0.1:8089/api/");
    /** The chat server's host; system property cybetix.chatHost points it elsewhere. */
    public static final String CHAT_HOST = System.getProperty("cybetix.chatHost", "127.0.0.1");
    /** The XMPP domain of the users' JIDs; the rooms live on socialappgroup.CHAT_DOMAIN. */
    public static final String CHAT_DOMAIN = System.getProperty("cybetix.chatDomain", "localhost");
    /** Where calls to outside services go (https://HOST/PATH becomes OUTSIDE_URL + HOST/PATH); empty: as written. */
    public static final String OUTSIDE_URL = System.getProperty("cybetix.outsideUrl", "");

    public static String outside(String url) {
        return OUTSIDE_URL.isEmpty() || url.startsWith(BASE_URL.replaceFirst("(//[^/]*).*", "$1")) ? url : url.replaceFirst("^https?://", OUTSIDE_URL);
    }

    private static MyApplication mInstance;
    public static SharedPreferenceClass appPref;
    private static XMPPDatabaseManager mXMPPDatabaseManager;
    private static DatabaseManager mDatabaseManager;
    private static HttpProxyCacheServer mProxy;
    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        appPref = new SharedPreferenceClass(this);
        new ApiClient(this);
        mXMPPDatabaseManager = new XMPPDatabaseManager(this);
        mDatabaseManager = new DatabaseManager(this);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static SharedPreferenceClass getAppPref() {
        return appPref;
    }

    public static XMPPDatabaseManager getWritableDatabase() {
        return mXMPPDatabaseManager;
    }

    public static DatabaseManager getWritableDatabaseManager() {
        return mDatabaseManager;
    }

    public static BubblePostDatabase getRoomDatabaseInstance() {
        return BubblePostDatabase.Companion.getProjectDataBase(mInstance);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        if (mProxy == null) {
            mProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return mProxy;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }
}
