/*
 * Holds the app's shared names and values: file names for the JSON caches, broadcast actions,
 * badge preference keys, category screen codes and names, and SimpleDateFormat patterns. It also
 * holds mutable static state that screens and chat code share for the life of the process. Nothing
 * guards the static fields, so they are plain globals that any thread can read or write.
 * storeSelectedCategoryID is the only method, and it fills categoriesID.
 */
package com.cybetix.android.Utility;

import com.cybetix.android.Service.UploadService;
import android.text.TextUtils;

import com.cybetix.android.XMPP.ModelClasses.ChatMessageInfo;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.util.ArrayList;

public class Constant {
    // Cache files (ResponseDataUtils / WriteDataToTextFile)
    public static final String ALL_FRIENDS_LIST_FILE = "all_friends_list";
    public static final String ALL_POST_DATA = "all_post_data";
    public static final String POST_DATA_IMAGE = "post_data_image";
    public static final String POST_DATA_VIDEO = "post_data_video";
    public static final String POST_DATA_STATUS = "post_data_status";
    public static final String CATEGORY_FRIENDS_ALL = "category_friends_all";
    public static final String CATEGORY_FRIENDS_LIST_FILE = "category_friends_list";
    public static final String DATA_LIST_OF_CATEGORY = "data_list_of_category";
    public static final String EVENT_FRIENDS_LIST_FILE = "event_friends_list";
    public static final String EVENT_LIST_FILE = "event_list";
    /** The category list cache; the contacts screen reads it under this name, the others write it as DATA_LIST_OF_CATEGORY. */
    public static final String FEATURED_PROFILE_DATA = DATA_LIST_OF_CATEGORY;
    public static final String FRIEND_LIST_DATA = "friend_list_data";
    public static final String GROUP_FRIENDS_LIST_FILE = "group_friends_list";
    public static final String GROUP_LIST_FILE = "group_list";
    public static final String HIGHTLIGHT_POSTS = "highlight_posts";
    public static final String HIGHTLIGHT_DISCOVER_POSTS = "highlight_discover_posts";
    public static final String ME_POST_DATA = "me_post_data";
    public static final String MUTUAL_FRIEND_LIST = "mutual_friend_list";
    public static final String NEARBY_FRIENDS_LIST_FILE = "nearby_friends_list";
    public static final String NOTIFICATION_LISTS = "notification_lists";
    public static final String P2P_CHAT_LIST = "p2p_chat_list";
    public static final String PENDING_REQUESTS = "pending_requests";
    public static final String RECENT_FRIENDS_LIST_FILE = "recent_friends_list";
    public static final String ROASTER_LIST_FILE = "roaster_list";
    public static final String TOP_SIX_FRIENDS = "top_six_friends";
    // Broadcast actions and extras
    public static final String BROADCAST_UPLOADING = "com.cybetix.android.BROADCAST_UPLOADING";
    public static final String POST_UPLOAD = "com.cybetix.android.POST_UPLOAD";
    public static final String BROADCAST_NETWORK_CHANGE = "com.cybetix.android.BROADCAST_NETWORK_CHANGE";
    public static final String BROADCAST_PENDING_REQUEST_COUNT = "com.cybetix.android.BROADCAST_PENDING_REQUEST_COUNT";
    public static final String BROADCAST_TICKET_SCANNED = "com.cybetix.android.BROADCAST_TICKET_SCANNED";
    public static final String NOTIFICATION_TICKET_SCANNED = "notification_ticket_scanned";
    public static final String BROADCAST_VIDEO_EDITING_COMPLETED = "com.cybetix.android.BROADCAST_VIDEO_EDITING_COMPLETED";
    public static final String BROADCAST_MULTICLIP_VIDEO_EDITING_COMPLETED = "com.cybetix.android.BROADCAST_MULTICLIP_VIDEO_EDITING_COMPLETED";
    // Preference keys of the tab badges
    public static final String FRIEND_TAB = "friend_tab";
    public static final String GROUP_MESSAGE_TAB = "group_message_tab";
    public static final String MESSAGE_TAB = "message_tab";
    public static final String EVENT_TAB = "event_tab";
    public static final String ME_TAB = "me_tab";
    // Which screen a category list serves (ListOfCategoriesAdapter's purpose), and category names
    public static final int FOR_ALL_POST = 0;
    public static final int FOR_EVENT = 1;
    public static final int FOR_SLIDE_SHOW = 5;
    public static final int FOR_SLIDE_FRIENDS_SHOW = 6;
    public static final String ALL_VALUE = "All";
    public static final String ONLY_ME_VALUE = "Only Me";
    // Date formats: the back end sends UTC "yyyy-MM-dd HH:mm:ss"
    public static final String inputDateCreatedAtAllPost = "yyyy-MM-dd HH:mm:ss";
    public static final String inputDateCreatedAtComment = "yyyy-MM-dd HH:mm:ss";
    public static final String InputEventDate = "yyyy-MM-dd HH:mm:ss";
    public static final String INPUT_POLL_END_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final String inputDateFromMeTab = "yyyy-MM-dd";
    /**
     * Birth dates come day first with dashes and InputFromate is day first with slashes, unlike
     * the year-first server patterns.
     */
    public static final String InputBirthDate = "dd-MM-yyyy";
    public static final String InputFromate = "dd/MM/yyyy";
    public static final String outputDateCreatedAtAllPost = "MMM dd, yyyy";
    public static final String outputDateForAllPost = "dd MMM yyyy";
    public static final String outputDateCreatedAtHighlight = "MMM dd, yyyy";
    /**
     * hh together with a gives 12-hour time, so 14:05 prints as 02:05 PM in an English locale.
     */
    public static final String outputTimeCreatedAtAllPost = "hh:mm a";
    public static final String outPutDateFromMeTab = "MMM dd, yyyy";
    public static final String outPutDateFromMeTabWithDay = "EEEE, MMM dd, yyyy";
    public static final String outputBirthDate = "MMM dd, yyyy";
    public static final String outputEventDate = "hh:mm a";
    public static final String outputEventDateCreated = "dd MMM";
    /**
     * Leaves out the year and adds the 12-hour time.
     */
    public static final String outputDateFormateForSameYear = "MMM dd, hh:mm a";
    public static final String OUTPUT_POLL_END_DATE = "MMM dd, yyyy";
    // Shared state
    public static XMPPTCPConnection mXMPPTCPConnection;
    public static boolean XMPP_IS_CONNECTING = false;
    /**
     * Shared reference to the upload service; isUploading is a separate flag, and nothing here
     * keeps the two in step.
     */
    public static UploadService mUploadService;
    public static boolean isUploading = false;
    /**
     * These ids start empty and are plain process-wide strings, so they are lost when the process
     * dies.
     */
    public static String P2P_CHAT_ID = "";
    public static String GROUP_CHAT_ID = "";
    public static String EVENT_CHAT_ID = "";
    public static String currentOpenP2PUserId = "";
    public static String currentOpenGroupId = "";
    public static String currentOpenEventId = "";
    /**
     * One list shared by reference, so a caller that adds to it changes it for every reader.
     */
    public static ArrayList<ChatMessageInfo> currentOpenGroupChatMembers = new ArrayList<>();
    public static String chattingId = "";
    public static String categoriesID = "";
    public static int otherUserId = 0;
    public static boolean isMeTaggedInPost = false;
    public static String fromLastTextVideoImageScreen = "";
    public static String strselectedBottomSheetItem = "";

    /**
     * Joins the ids with commas into categoriesID and replaces the previous value; for example,
     * [3, 7] gives "3,7" and an empty list gives an empty string.
     */
    public static void storeSelectedCategoryID(ArrayList<String> arrayList) {
        categoriesID = TextUtils.join(",", arrayList);
    }
}
