/*
 * Serializes one model object to JSON with Gson and writes it to a .txt file in the app's internal
 * files directory, on a worker thread when run as an AsyncTask. Each constructor stores one object
 * and the file name, and sets DATA_TYPE, which writeToFile later uses to choose the field to
 * serialize. execute() runs writeToFile in doInBackground, while a direct call to writeToFile does
 * the same work on the caller's thread. Failures are only logged, so callers get no signal that a
 * write failed.
 */
package com.cybetix.android.Utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.cybetix.android.Model.EventChatList;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.kotlinDataModel.AllFrds;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.cybetix.android.kotlinDataModel.StoriesHighlightModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

public class WriteDataToTextFile extends AsyncTask<Void,Void,Void> {

    private static final String TAG = "WriteDataToTextFile";
    private Context mContext;
    private String fileName;
    private AllFrds allFrds;
    private GroupListModelOptimized groupListModelOptimized;
    private EventChatList mEventChatList;
    private RosterList mRosterList;

    private final String ROASTER_LIST = "roaster_list";
    private final String GROUP_LIST = "group_list";
    private final String EVENT_LIST = "event_list";
    private final String FRIEND_LIST = "friend_list";
    private final String CATEGORY_LIST = "category_list";
    private final String GENERIC = "generic";
    private final String TOP_SIX_FRIENDS = "category_list";


    /**
     * Set once by whichever constructor ran and matched with equals in writeToFile, so the other
     * model fields stay null and are ignored.
     */
    private String DATA_TYPE;

    private StoriesHighlightModel storiesHighlightModel;

    /**
     * Read only in GENERIC mode, and the generic constructor always replaces this default before
     * then.
     */
    private Object genericObject = "object";


    public WriteDataToTextFile(Context context,String fileName,EventChatList mEventChatList) {
        this.mContext = context;
        this.fileName = fileName;
        this.mEventChatList = mEventChatList;
        DATA_TYPE = EVENT_LIST;
    }

    public WriteDataToTextFile(Context context,String fileName,RosterList mRosterList) {
        this.mContext = context;
        this.fileName = fileName;
        this.mRosterList = mRosterList;
        DATA_TYPE = ROASTER_LIST;
    }

    public WriteDataToTextFile(Context context,String fileName,AllFrds allFrds) {
        this.mContext = context;
        this.fileName = fileName;
        this.allFrds = allFrds;
        DATA_TYPE = FRIEND_LIST;
    }

    public WriteDataToTextFile(Context context,String fileName,GroupListModelOptimized groupListModelOptimized) {
        this.mContext = context;
        this.fileName = fileName;
        this.groupListModelOptimized = groupListModelOptimized;
        DATA_TYPE = GROUP_LIST;
    }

    public WriteDataToTextFile(Context context,String fileName,StoriesHighlightModel storiesHighlightModel) {
        this.mContext = context;
        this.fileName = fileName;
        this.storiesHighlightModel = storiesHighlightModel;
        DATA_TYPE = CATEGORY_LIST;
    }

    /**
     * Receives any argument whose static type matches no more specific overload, since Java picks
     * the most specific constructor at compile time.
     */
    public WriteDataToTextFile(Context context,String fileName,Object genericObject) {
        this.mContext = context;
        this.fileName = fileName;
        this.genericObject = genericObject;
        DATA_TYPE = GENERIC;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on the AsyncTask worker thread; the pre and post hooks add nothing beyond the
        // superclass.
        writeToFile();
        return null;
    }

    @Override
    protected void onPostExecute(Void integer) {
        super.onPostExecute(integer);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void writeToFile() {
        try {
            String jsonStringReceivedGson = "";
            File dir = mContext.getFilesDir();

            // For example, fileName "chats" gives chats.txt under getFilesDir(), and a later write
            // with the same name replaces that file.
            File file = new File(dir, fileName+".txt");
            // Opening the stream truncates any existing file before serialization, so if toJson
            // throws, the old contents are already gone and the file is left empty.
            FileOutputStream writer = new FileOutputStream(file);
            try {
            // Types without a branch here write an empty file
            if (DATA_TYPE.equals(ROASTER_LIST)){
                jsonStringReceivedGson = new Gson().toJson(mRosterList);
            }else if (DATA_TYPE.equals(GROUP_LIST)){
                jsonStringReceivedGson = new Gson().toJson(groupListModelOptimized);
            }else if (DATA_TYPE.equals(EVENT_LIST)){
                jsonStringReceivedGson = new Gson().toJson(mEventChatList);
            }else if (DATA_TYPE.equals(FRIEND_LIST)){
                jsonStringReceivedGson = new Gson().toJson(allFrds);
            }else if (DATA_TYPE.equals(CATEGORY_LIST)){
                jsonStringReceivedGson = new Gson().toJson(storiesHighlightModel);
            }else if (DATA_TYPE.equals(GENERIC)){
                jsonStringReceivedGson = new Gson().toJson(genericObject);
            }
            // Gson writes a null model as the text null, and the bytes use the platform default
            // charset.
            writer.write(jsonStringReceivedGson.getBytes());
            } finally {
                // Closed in finally so the descriptor is released even when serialization or the
                // write throws.
                writer.close();
            }
        } catch (Exception e) {
            // Also catches failures from opening the stream, and nothing is rethrown to the
            // caller.
            Log.e(TAG, "File write failed: " + e.toString());
        }

    }
}
