/*
 * Resolves Android data-binding objects for the app's layouts, translating in both directions
 * between layout resource ids, root-view tag strings and binding classes. getDataBinder first maps
 * a resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 50. It then checks
 * the root view's tag against the expected string before constructing the matching binding.
 * getLayoutId runs the reverse path, from tag string to resource id, via InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric binding-variable id into its name through InnerBrLookup. All
 * lookup tables are static, filled once in static initializers and only read afterwards.
 */
package com.cybetix.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.databinding.ActivitySelectFriendsBindingImpl;
import com.cybetix.android.databinding.ActivitySelectSingleFriendBindingImpl;
import com.cybetix.android.databinding.CustomItemChatMessageInfoBindingImpl;
import com.cybetix.android.databinding.CustomItemLocationBindingImpl;
import com.cybetix.android.databinding.CustomItemMemberAttendingUserInfoBindingImpl;
import com.cybetix.android.databinding.CustomItemMemberInvitedUserInfoBindingImpl;
import com.cybetix.android.databinding.CustomItemMemberPendingUserInfoBindingImpl;
import com.cybetix.android.databinding.CustomItemMemberUserInfoBindingImpl;
import com.cybetix.android.databinding.CustomItemOwnershipMembersBindingImpl;
import com.cybetix.android.databinding.FragmentSelectFrdAllBindingImpl;
import com.cybetix.android.databinding.FragmentSelectFrdCategoryBindingImpl;
import com.cybetix.android.databinding.FragmentSelectFrdEventBindingImpl;
import com.cybetix.android.databinding.FragmentSelectFrdGroupBindingImpl;
import com.cybetix.android.databinding.FragmentSelectFrdNearByBindingImpl;
import com.cybetix.android.databinding.FragmentSelectFrdRecentBindingImpl;
import com.cybetix.android.databinding.FragmentSelectGroupForPostBindingImpl;
import com.cybetix.android.databinding.ItemAllFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemCategoryFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemDistanceFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemEventForPostBindingImpl;
import com.cybetix.android.databinding.ItemEventFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemEveryoneFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemFriendSuggestionBindingImpl;
import com.cybetix.android.databinding.ItemGroupForPostBindingImpl;
import com.cybetix.android.databinding.ItemGroupFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemMultipartBindingImpl;
import com.cybetix.android.databinding.ItemPeopleFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemRecentFrdTabBindingImpl;
import com.cybetix.android.databinding.ItemSelectedFrdBindingImpl;
import com.cybetix.android.databinding.ItemSelectedPeopleBindingImpl;
import com.cybetix.android.databinding.ItemSingleDistanceFrdsBindingImpl;
import com.cybetix.android.databinding.ItemSingleEventFrdsBindingImpl;
import com.cybetix.android.databinding.ItemSingleEveryoneFrdsBindingImpl;
import com.cybetix.android.databinding.ItemSingleStoriesHighlightBindingImpl;
import com.cybetix.android.databinding.ItemStoriesHighlightBindingImpl;
import com.cybetix.android.databinding.ItemTextPostThemeBindingImpl;
import com.cybetix.android.databinding.ItemTicketMembersBindingImpl;
import com.cybetix.android.databinding.MulticlipSliderDialogBindingImpl;
import com.cybetix.android.databinding.RowAddRemoveTopFriendsBindingImpl;
import com.cybetix.android.databinding.RowImageGalleryBindingImpl;
import com.cybetix.android.databinding.RowMeTabCategoryBindingImpl;
import com.cybetix.android.databinding.RowMeTabPostBindingImpl;
import com.cybetix.android.databinding.RowMeTabSubPlusPostBindingImpl;
import com.cybetix.android.databinding.RowMeTabSubPostBindingImpl;
import com.cybetix.android.databinding.RowPostNotificationBindingImpl;
import com.cybetix.android.databinding.RowPostNotificationLabelBindingImpl;
import com.cybetix.android.databinding.RowSelectSingleFriendBindingImpl;
import com.cybetix.android.databinding.RowTopFriendsBindingImpl;
import com.cybetix.android.databinding.RowVideoGalleryBindingImpl;
import com.cybetix.android.databinding.TimerIntervalDialogBindingImpl;
import com.cybetix.android.databinding.TimerIntervalDialogBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every method reads the static tables below. Adding a layout needs four
 * coordinated edits here: a new constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the
 * single-view getDataBinder, and a tag entry in InnerLayoutIdLookup. Leaving out the constant and
 * put makes getDataBinder return null for that layout, leaving out the case lets the switch fall
 * through to null, and leaving out the tag entry makes getLayoutId answer 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get yields 0 for an absent key and
     * getDataBinder treats any value above 0 as a known layout. A constant of 0 would make its
     * layout indistinguishable from an unknown one. The numbers run without gaps up to 50 and are
     * private to this class, so they can be renumbered freely as long as the puts and case labels
     * move with them.
     */
    private static final int LAYOUT_ACTIVITYSELECTFRIENDS = 1;

    private static final int LAYOUT_ACTIVITYSELECTSINGLEFRIEND = 2;

    private static final int LAYOUT_CUSTOMITEMCHATMESSAGEINFO = 3;

    private static final int LAYOUT_CUSTOMITEMLOCATION = 4;

    private static final int LAYOUT_CUSTOMITEMMEMBERATTENDINGUSERINFO = 5;

    private static final int LAYOUT_CUSTOMITEMMEMBERINVITEDUSERINFO = 6;

    private static final int LAYOUT_CUSTOMITEMMEMBERPENDINGUSERINFO = 7;

    private static final int LAYOUT_CUSTOMITEMMEMBERUSERINFO = 8;

    private static final int LAYOUT_CUSTOMITEMOWNERSHIPMEMBERS = 9;

    /**
     * Constants 10 through 16 cover the fragment layouts. Like the others, each value is used
     * twice: as the target of a put in the static block and as a case label in getDataBinder, so
     * the two must change together.
     */
    private static final int LAYOUT_FRAGMENTSELECTFRDALL = 10;

    private static final int LAYOUT_FRAGMENTSELECTFRDCATEGORY = 11;

    private static final int LAYOUT_FRAGMENTSELECTFRDEVENT = 12;

    private static final int LAYOUT_FRAGMENTSELECTFRDGROUP = 13;

    private static final int LAYOUT_FRAGMENTSELECTFRDNEARBY = 14;

    private static final int LAYOUT_FRAGMENTSELECTFRDRECENT = 15;

    private static final int LAYOUT_FRAGMENTSELECTGROUPFORPOST = 16;

    /**
     * Constants 17 to 37 cover the item layouts. Across the whole file the constants, the put
     * list, the case list and the tag table follow the alphabetical order of the layout names, so
     * a missing entry shows up as a misalignment when the lists are compared side by side.
     */
    private static final int LAYOUT_ITEMALLFRDTAB = 17;

    private static final int LAYOUT_ITEMCATEGORYFRDTAB = 18;

    private static final int LAYOUT_ITEMDISTANCEFRDTAB = 19;

    private static final int LAYOUT_ITEMEVENTFORPOST = 20;

    private static final int LAYOUT_ITEMEVENTFRDTAB = 21;

    private static final int LAYOUT_ITEMEVERYONEFRDTAB = 22;

    private static final int LAYOUT_ITEMFRIENDSUGGESTION = 23;

    private static final int LAYOUT_ITEMGROUPFORPOST = 24;

    private static final int LAYOUT_ITEMGROUPFRDTAB = 25;

    private static final int LAYOUT_ITEMMULTIPART = 26;

    private static final int LAYOUT_ITEMPEOPLEFRDTAB = 27;

    private static final int LAYOUT_ITEMRECENTFRDTAB = 28;

    private static final int LAYOUT_ITEMSELECTEDFRD = 29;

    private static final int LAYOUT_ITEMSELECTEDPEOPLE = 30;

    private static final int LAYOUT_ITEMSINGLEDISTANCEFRDS = 31;

    private static final int LAYOUT_ITEMSINGLEEVENTFRDS = 32;

    private static final int LAYOUT_ITEMSINGLEEVERYONEFRDS = 33;

    private static final int LAYOUT_ITEMSINGLESTORIESHIGHLIGHT = 34;

    private static final int LAYOUT_ITEMSTORIESHIGHLIGHT = 35;

    private static final int LAYOUT_ITEMTEXTPOSTTHEME = 36;

    private static final int LAYOUT_ITEMTICKETMEMBERS = 37;

    /**
     * The only dialog-style layout here with a single tag variant; unlike timer_interval_dialog it
     * has no landscape entry anywhere in the tables.
     */
    private static final int LAYOUT_MULTICLIPSLIDERDIALOG = 38;

    /**
     * Constants 39 to 49 cover the row layouts, continuing the same alphabetical sequence.
     */
    private static final int LAYOUT_ROWADDREMOVETOPFRIENDS = 39;

    private static final int LAYOUT_ROWIMAGEGALLERY = 40;

    private static final int LAYOUT_ROWMETABCATEGORY = 41;

    private static final int LAYOUT_ROWMETABPOST = 42;

    private static final int LAYOUT_ROWMETABSUBPLUSPOST = 43;

    private static final int LAYOUT_ROWMETABSUBPOST = 44;

    private static final int LAYOUT_ROWPOSTNOTIFICATION = 45;

    private static final int LAYOUT_ROWPOSTNOTIFICATIONLABEL = 46;

    private static final int LAYOUT_ROWSELECTSINGLEFRIEND = 47;

    private static final int LAYOUT_ROWTOPFRIENDS = 48;

    private static final int LAYOUT_ROWVIDEOGALLERY = 49;

    /**
     * The highest local number. It equals the capacity passed to INTERNAL_LAYOUT_ID_LOOKUP and the
     * count of puts in the static block. Although timer_interval_dialog has a portrait and a
     * landscape variant, both share this single number because they share one resource id; the
     * variant is chosen later from the view tag.
     */
    private static final int LAYOUT_TIMERINTERVALDIALOG = 50;

    /**
     * Keyed by generated R.layout resource ids, which are large arbitrary ints, so a
     * SparseIntArray keeps them in sorted arrays and finds them by binary search rather than
     * indexing an array by id. The initial size of 50 matches the number of entries, so the static
     * block fills it without growing.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

    static {
        // Runs once when the class is initialised, before any method can read the table.
        // SparseIntArray.put replaces the value for a key that is already present, so each
        // resource id may appear only once; a second put for the same id would overwrite the
        // earlier mapping.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_friends, LAYOUT_ACTIVITYSELECTFRIENDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_single_friend, LAYOUT_ACTIVITYSELECTSINGLEFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_chat_message_info, LAYOUT_CUSTOMITEMCHATMESSAGEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_location, LAYOUT_CUSTOMITEMLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_member_attending_user_info, LAYOUT_CUSTOMITEMMEMBERATTENDINGUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_member_invited_user_info, LAYOUT_CUSTOMITEMMEMBERINVITEDUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_member_pending_user_info, LAYOUT_CUSTOMITEMMEMBERPENDINGUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_member_user_info, LAYOUT_CUSTOMITEMMEMBERUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_ownership_members, LAYOUT_CUSTOMITEMOWNERSHIPMEMBERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_frd_all, LAYOUT_FRAGMENTSELECTFRDALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_frd_category, LAYOUT_FRAGMENTSELECTFRDCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_frd_event, LAYOUT_FRAGMENTSELECTFRDEVENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_frd_group, LAYOUT_FRAGMENTSELECTFRDGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_frd_near_by, LAYOUT_FRAGMENTSELECTFRDNEARBY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_frd_recent, LAYOUT_FRAGMENTSELECTFRDRECENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_group_for_post, LAYOUT_FRAGMENTSELECTGROUPFORPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_frd_tab, LAYOUT_ITEMALLFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_frd_tab, LAYOUT_ITEMCATEGORYFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_distance_frd_tab, LAYOUT_ITEMDISTANCEFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_for_post, LAYOUT_ITEMEVENTFORPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_frd_tab, LAYOUT_ITEMEVENTFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_everyone_frd_tab, LAYOUT_ITEMEVERYONEFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_suggestion, LAYOUT_ITEMFRIENDSUGGESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_for_post, LAYOUT_ITEMGROUPFORPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_frd_tab, LAYOUT_ITEMGROUPFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multipart, LAYOUT_ITEMMULTIPART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_people_frd_tab, LAYOUT_ITEMPEOPLEFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_frd_tab, LAYOUT_ITEMRECENTFRDTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_frd, LAYOUT_ITEMSELECTEDFRD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_people, LAYOUT_ITEMSELECTEDPEOPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_distance_frds, LAYOUT_ITEMSINGLEDISTANCEFRDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_event_frds, LAYOUT_ITEMSINGLEEVENTFRDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_everyone_frds, LAYOUT_ITEMSINGLEEVERYONEFRDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_stories_highlight, LAYOUT_ITEMSINGLESTORIESHIGHLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stories_highlight, LAYOUT_ITEMSTORIESHIGHLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_post_theme, LAYOUT_ITEMTEXTPOSTTHEME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket_members, LAYOUT_ITEMTICKETMEMBERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiclip_slider_dialog, LAYOUT_MULTICLIPSLIDERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add_remove_top_friends, LAYOUT_ROWADDREMOVETOPFRIENDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_image_gallery, LAYOUT_ROWIMAGEGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me_tab_category, LAYOUT_ROWMETABCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me_tab_post, LAYOUT_ROWMETABPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me_tab_sub_plus_post, LAYOUT_ROWMETABSUBPLUSPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me_tab_sub_post, LAYOUT_ROWMETABSUBPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_post_notification, LAYOUT_ROWPOSTNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_post_notification_label, LAYOUT_ROWPOSTNOTIFICATIONLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_select_single_friend, LAYOUT_ROWSELECTSINGLEFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_top_friends, LAYOUT_ROWTOPFRIENDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_video_gallery, LAYOUT_ROWVIDEOGALLERY);
        // One put covers both timer_interval_dialog variants, since layouts of the same name in
        // the plain and landscape folders resolve to the same R.layout id. getDataBinder then
        // tells them apart by tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer_interval_dialog, LAYOUT_TIMERINTERVALDIALOG);
    }

    /**
     * Builds the binding for a single layout root view in two checks. The resource id is first
     * translated to a local number; for ids not in the table this yields 0 and the method returns
     * null rather than throwing. For a known id, the view's tag selects the class. For example,
     * R.layout.custom_item_location gives 4, and a tag of "layout/custom_item_location_0" then
     * yields a new CustomItemLocationBindingImpl, while any other tag raises
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that was never put, so every layoutId outside the
        // table maps to 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the numbers 1 to 50 pass this test, so the tag checks below never run for layouts
        // outside this table, and such views need no tag.
        if(localizedLayoutId > 0) {
            // The tag is read once and then compared as an object. A tag that is not a String
            // never equals any literal, so it lands on the IllegalArgumentException of its case,
            // with its toString text in the message.
            final Object tag = view.getTag();
            // A known layout without a tag is rejected before the switch, so a missing tag
            // surfaces as a RuntimeException rather than as the per-layout
            // IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every local number from 1 to 50 has a case, and every case either returns or throws.
            // For a known layout the method therefore never reaches the final return null, which
            // is why no default branch is needed.
            switch(localizedLayoutId) {
                // Each case follows one pattern. The literal tag is compared with equals, which is
                // exact and case-sensitive, so a tag that differs in prefix, folder qualifier or
                // numeric suffix fails. Calling equals on the literal rather than on the tag keeps
                // the comparison valid for a tag of any type.
                case  LAYOUT_ACTIVITYSELECTFRIENDS: {
                    if ("layout/activity_select_friends_0".equals(tag)) {
                        return new ActivitySelectFriendsBindingImpl(component, view);
                    }
                    // The message names the layout and includes the received tag. For instance, a
                    // view tagged "layout/activity_select_single_friend_0" passed with the
                    // activity_select_friends id reports that tag, which exposes the mismatch
                    // between the id and the view.
                    throw new IllegalArgumentException("The tag for activity_select_friends is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECTSINGLEFRIEND: {
                    if ("layout/activity_select_single_friend_0".equals(tag)) {
                        return new ActivitySelectSingleFriendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_single_friend is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMCHATMESSAGEINFO: {
                    if ("layout/custom_item_chat_message_info_0".equals(tag)) {
                        return new CustomItemChatMessageInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_chat_message_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMLOCATION: {
                    if ("layout/custom_item_location_0".equals(tag)) {
                        return new CustomItemLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_location is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMMEMBERATTENDINGUSERINFO: {
                    if ("layout/custom_item_member_attending_user_info_0".equals(tag)) {
                        return new CustomItemMemberAttendingUserInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_member_attending_user_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMMEMBERINVITEDUSERINFO: {
                    if ("layout/custom_item_member_invited_user_info_0".equals(tag)) {
                        return new CustomItemMemberInvitedUserInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_member_invited_user_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMMEMBERPENDINGUSERINFO: {
                    if ("layout/custom_item_member_pending_user_info_0".equals(tag)) {
                        return new CustomItemMemberPendingUserInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_member_pending_user_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMMEMBERUSERINFO: {
                    if ("layout/custom_item_member_user_info_0".equals(tag)) {
                        return new CustomItemMemberUserInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_member_user_info is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMITEMOWNERSHIPMEMBERS: {
                    if ("layout/custom_item_ownership_members_0".equals(tag)) {
                        return new CustomItemOwnershipMembersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_item_ownership_members is invalid. Received: " + tag);
                }
                // Fragment layouts resolve exactly like the others; nothing in this mapper
                // distinguishes an activity, fragment or list-item layout beyond its own tag
                // literal and binding class.
                case  LAYOUT_FRAGMENTSELECTFRDALL: {
                    if ("layout/fragment_select_frd_all_0".equals(tag)) {
                        return new FragmentSelectFrdAllBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_frd_all is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTFRDCATEGORY: {
                    if ("layout/fragment_select_frd_category_0".equals(tag)) {
                        return new FragmentSelectFrdCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_frd_category is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTFRDEVENT: {
                    if ("layout/fragment_select_frd_event_0".equals(tag)) {
                        return new FragmentSelectFrdEventBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_frd_event is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTFRDGROUP: {
                    if ("layout/fragment_select_frd_group_0".equals(tag)) {
                        return new FragmentSelectFrdGroupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_frd_group is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTFRDNEARBY: {
                    if ("layout/fragment_select_frd_near_by_0".equals(tag)) {
                        return new FragmentSelectFrdNearByBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_frd_near_by is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTFRDRECENT: {
                    if ("layout/fragment_select_frd_recent_0".equals(tag)) {
                        return new FragmentSelectFrdRecentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_frd_recent is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTGROUPFORPOST: {
                    if ("layout/fragment_select_group_for_post_0".equals(tag)) {
                        return new FragmentSelectGroupForPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_group_for_post is invalid. Received: " + tag);
                }
                // The item layouts start here and run through local number 37. Each returns a
                // distinct binding class, so layouts with similar names, such as item_selected_frd
                // and item_selected_people, are never given the same binding type.
                case  LAYOUT_ITEMALLFRDTAB: {
                    if ("layout/item_all_frd_tab_0".equals(tag)) {
                        return new ItemAllFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_all_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCATEGORYFRDTAB: {
                    if ("layout/item_category_frd_tab_0".equals(tag)) {
                        return new ItemCategoryFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDISTANCEFRDTAB: {
                    if ("layout/item_distance_frd_tab_0".equals(tag)) {
                        return new ItemDistanceFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_distance_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEVENTFORPOST: {
                    if ("layout/item_event_for_post_0".equals(tag)) {
                        return new ItemEventForPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_event_for_post is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEVENTFRDTAB: {
                    if ("layout/item_event_frd_tab_0".equals(tag)) {
                        return new ItemEventFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_event_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEVERYONEFRDTAB: {
                    if ("layout/item_everyone_frd_tab_0".equals(tag)) {
                        return new ItemEveryoneFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_everyone_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFRIENDSUGGESTION: {
                    if ("layout/item_friend_suggestion_0".equals(tag)) {
                        return new ItemFriendSuggestionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_friend_suggestion is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGROUPFORPOST: {
                    if ("layout/item_group_for_post_0".equals(tag)) {
                        return new ItemGroupForPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_group_for_post is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGROUPFRDTAB: {
                    if ("layout/item_group_frd_tab_0".equals(tag)) {
                        return new ItemGroupFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_group_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMULTIPART: {
                    if ("layout/item_multipart_0".equals(tag)) {
                        return new ItemMultipartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_multipart is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPEOPLEFRDTAB: {
                    if ("layout/item_people_frd_tab_0".equals(tag)) {
                        return new ItemPeopleFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_people_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECENTFRDTAB: {
                    if ("layout/item_recent_frd_tab_0".equals(tag)) {
                        return new ItemRecentFrdTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recent_frd_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSELECTEDFRD: {
                    if ("layout/item_selected_frd_0".equals(tag)) {
                        return new ItemSelectedFrdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selected_frd is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSELECTEDPEOPLE: {
                    if ("layout/item_selected_people_0".equals(tag)) {
                        return new ItemSelectedPeopleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selected_people is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSINGLEDISTANCEFRDS: {
                    if ("layout/item_single_distance_frds_0".equals(tag)) {
                        return new ItemSingleDistanceFrdsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_distance_frds is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSINGLEEVENTFRDS: {
                    if ("layout/item_single_event_frds_0".equals(tag)) {
                        return new ItemSingleEventFrdsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_event_frds is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSINGLEEVERYONEFRDS: {
                    if ("layout/item_single_everyone_frds_0".equals(tag)) {
                        return new ItemSingleEveryoneFrdsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_everyone_frds is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSINGLESTORIESHIGHLIGHT: {
                    if ("layout/item_single_stories_highlight_0".equals(tag)) {
                        return new ItemSingleStoriesHighlightBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_stories_highlight is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSTORIESHIGHLIGHT: {
                    if ("layout/item_stories_highlight_0".equals(tag)) {
                        return new ItemStoriesHighlightBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stories_highlight is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTEXTPOSTTHEME: {
                    if ("layout/item_text_post_theme_0".equals(tag)) {
                        return new ItemTextPostThemeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_text_post_theme is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTICKETMEMBERS: {
                    if ("layout/item_ticket_members_0".equals(tag)) {
                        return new ItemTicketMembersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ticket_members is invalid. Received: " + tag);
                }
                // Only the plain-folder tag is accepted, so a view tagged from the landscape
                // folder for this layout fails here with IllegalArgumentException.
                case  LAYOUT_MULTICLIPSLIDERDIALOG: {
                    if ("layout/multiclip_slider_dialog_0".equals(tag)) {
                        return new MulticlipSliderDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multiclip_slider_dialog is invalid. Received: " + tag);
                }
                // The row layouts, local numbers 39 to 49, follow with the same single-tag
                // pattern.
                case  LAYOUT_ROWADDREMOVETOPFRIENDS: {
                    if ("layout/row_add_remove_top_friends_0".equals(tag)) {
                        return new RowAddRemoveTopFriendsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_add_remove_top_friends is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWIMAGEGALLERY: {
                    if ("layout/row_image_gallery_0".equals(tag)) {
                        return new RowImageGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_image_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWMETABCATEGORY: {
                    if ("layout/row_me_tab_category_0".equals(tag)) {
                        return new RowMeTabCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_me_tab_category is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWMETABPOST: {
                    if ("layout/row_me_tab_post_0".equals(tag)) {
                        return new RowMeTabPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_me_tab_post is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWMETABSUBPLUSPOST: {
                    if ("layout/row_me_tab_sub_plus_post_0".equals(tag)) {
                        return new RowMeTabSubPlusPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_me_tab_sub_plus_post is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWMETABSUBPOST: {
                    if ("layout/row_me_tab_sub_post_0".equals(tag)) {
                        return new RowMeTabSubPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_me_tab_sub_post is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWPOSTNOTIFICATION: {
                    if ("layout/row_post_notification_0".equals(tag)) {
                        return new RowPostNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_post_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWPOSTNOTIFICATIONLABEL: {
                    if ("layout/row_post_notification_label_0".equals(tag)) {
                        return new RowPostNotificationLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_post_notification_label is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWSELECTSINGLEFRIEND: {
                    if ("layout/row_select_single_friend_0".equals(tag)) {
                        return new RowSelectSingleFriendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_select_single_friend is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWTOPFRIENDS: {
                    if ("layout/row_top_friends_0".equals(tag)) {
                        return new RowTopFriendsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_top_friends is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWVIDEOGALLERY: {
                    if ("layout/row_video_gallery_0".equals(tag)) {
                        return new RowVideoGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_video_gallery is invalid. Received: " + tag);
                }
                // The only layout with two accepted tags. The portrait tag, under the plain layout
                // folder, yields TimerIntervalDialogBindingImpl, and the tag naming the
                // layout-land folder yields TimerIntervalDialogBindingLandImpl. Both share local
                // number 50, so the tag alone decides which class is built for the inflated view.
                case  LAYOUT_TIMERINTERVALDIALOG: {
                    if ("layout/timer_interval_dialog_0".equals(tag)) {
                        return new TimerIntervalDialogBindingImpl(component, view);
                    }
                    // Checked only after the portrait tag fails; since the two literals differ,
                    // reversing the order would not change the outcome.
                    if ("layout-land/timer_interval_dialog_0".equals(tag)) {
                        return new TimerIntervalDialogBindingLandImpl(component, view);
                    }
                    // Reached when neither variant's tag matches, for example a tag that names any
                    // other folder qualifier.
                    throw new IllegalArgumentException("The tag for timer_interval_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the local number is 0, that is, when layoutId is not in
        // INTERNAL_LAYOUT_ID_LOOKUP. No tag is read in that case, so the view may be untagged.
        return null;
    }

    /**
     * Handles the overload that receives several root views. A null or empty array gives null at
     * once. For a known layout it still requires the first view to carry a tag and throws
     * RuntimeException otherwise, but every path ends in return null, so none of this file's
     * layouts becomes a binding through this overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Answering null or empty input before any lookup also keeps the views[0] access below
        // from throwing.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as in the single-view overload; unknown layouts skip the tag check
        // entirely and fall to the final null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is inspected; the remaining entries of the array are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root tag string to the layout resource id, going through
     * InnerLayoutIdLookup's HashMap. Null and unknown tags both yield 0, so the result alone does
     * not tell them apart. Both "layout/timer_interval_dialog_0" and
     * "layout-land/timer_interval_dialog_0" return the same R.layout.timer_interval_dialog.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get would also return null for a null key, so this branch gives the same 0 that
        // a map miss would.
        if (tag == null) {
            return 0;
        }
        // Tags are matched exactly as HashMap keys: "layout/item_multipart_0" finds
        // R.layout.item_multipart, while "layout/item_multipart_1" or a differently cased string
        // misses.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A miss yields a null Integer, which must be caught before unboxing, since unboxing null
        // throws NullPointerException. Because the branches are int and Integer, a non-null tmpVal
        // is unboxed to int here.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding-variable id into its name through InnerBrLookup. SparseArray.get returns
     * null for a key that was never put, so ids outside 0 to 6 come back as null rather than as an
     * exception. For example, 5 gives "locationModel" and 7 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // No bounds check is needed: SparseArray accepts any int key, negative ones included, and
        // answers null when the key is absent.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a fresh list on each call holding one new mapper from the data binding base adapters
     * library, naming it as the single dependency of this mapper. The list is sized for exactly
     * that one element.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Written fully qualified because that mapper shares the simple name DataBinderMapperImpl
        // with this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * As a nested class, its static initializer runs only when convertBrIdToString first reads
     * sKeys, not when DataBinderMapperImpl itself is loaded, so the names are built on first use.
     */
    private static class InnerBrLookup {
        /**
         * A capacity of 8 exceeds the seven entries put below, so the table does not grow during
         * initialisation.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            // Ids run from 0 to 6 without gaps, each naming one variable. Ids 4 and 5 hold names
            // that differ only in the case of the first letter; they are separate entries, and the
            // lookup returns whichever spelling belongs to the numeric id asked for.
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "attendUserData");
            sKeys.put(3, "pendingRequestList");
            sKeys.put(4, "LocationModel");
            sKeys.put(5, "locationModel");
            sKeys.put(6, "chatMessageInfo");
        }
    }

    /**
     * Like InnerBrLookup, initialised on first use, here by getLayoutId. It is keyed by the same
     * tag literals that getDataBinder compares against, so each tag accepted there maps here to
     * the layout id whose case accepted it.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 51 keys: one per layout plus the extra landscape tag for timer_interval_dialog.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

        static {
            // Values use the fully qualified R class; they are the same ids that
            // INTERNAL_LAYOUT_ID_LOOKUP reads unqualified, since this class sits in the same
            // package as R.
            sKeys.put("layout/activity_select_friends_0", com.cybetix.android.R.layout.activity_select_friends);
            sKeys.put("layout/activity_select_single_friend_0", com.cybetix.android.R.layout.activity_select_single_friend);
            sKeys.put("layout/custom_item_chat_message_info_0", com.cybetix.android.R.layout.custom_item_chat_message_info);
            sKeys.put("layout/custom_item_location_0", com.cybetix.android.R.layout.custom_item_location);
            sKeys.put("layout/custom_item_member_attending_user_info_0", com.cybetix.android.R.layout.custom_item_member_attending_user_info);
            sKeys.put("layout/custom_item_member_invited_user_info_0", com.cybetix.android.R.layout.custom_item_member_invited_user_info);
            sKeys.put("layout/custom_item_member_pending_user_info_0", com.cybetix.android.R.layout.custom_item_member_pending_user_info);
            sKeys.put("layout/custom_item_member_user_info_0", com.cybetix.android.R.layout.custom_item_member_user_info);
            sKeys.put("layout/custom_item_ownership_members_0", com.cybetix.android.R.layout.custom_item_ownership_members);
            sKeys.put("layout/fragment_select_frd_all_0", com.cybetix.android.R.layout.fragment_select_frd_all);
            sKeys.put("layout/fragment_select_frd_category_0", com.cybetix.android.R.layout.fragment_select_frd_category);
            sKeys.put("layout/fragment_select_frd_event_0", com.cybetix.android.R.layout.fragment_select_frd_event);
            sKeys.put("layout/fragment_select_frd_group_0", com.cybetix.android.R.layout.fragment_select_frd_group);
            sKeys.put("layout/fragment_select_frd_near_by_0", com.cybetix.android.R.layout.fragment_select_frd_near_by);
            sKeys.put("layout/fragment_select_frd_recent_0", com.cybetix.android.R.layout.fragment_select_frd_recent);
            sKeys.put("layout/fragment_select_group_for_post_0", com.cybetix.android.R.layout.fragment_select_group_for_post);
            sKeys.put("layout/item_all_frd_tab_0", com.cybetix.android.R.layout.item_all_frd_tab);
            sKeys.put("layout/item_category_frd_tab_0", com.cybetix.android.R.layout.item_category_frd_tab);
            sKeys.put("layout/item_distance_frd_tab_0", com.cybetix.android.R.layout.item_distance_frd_tab);
            sKeys.put("layout/item_event_for_post_0", com.cybetix.android.R.layout.item_event_for_post);
            sKeys.put("layout/item_event_frd_tab_0", com.cybetix.android.R.layout.item_event_frd_tab);
            sKeys.put("layout/item_everyone_frd_tab_0", com.cybetix.android.R.layout.item_everyone_frd_tab);
            sKeys.put("layout/item_friend_suggestion_0", com.cybetix.android.R.layout.item_friend_suggestion);
            sKeys.put("layout/item_group_for_post_0", com.cybetix.android.R.layout.item_group_for_post);
            sKeys.put("layout/item_group_frd_tab_0", com.cybetix.android.R.layout.item_group_frd_tab);
            sKeys.put("layout/item_multipart_0", com.cybetix.android.R.layout.item_multipart);
            sKeys.put("layout/item_people_frd_tab_0", com.cybetix.android.R.layout.item_people_frd_tab);
            sKeys.put("layout/item_recent_frd_tab_0", com.cybetix.android.R.layout.item_recent_frd_tab);
            sKeys.put("layout/item_selected_frd_0", com.cybetix.android.R.layout.item_selected_frd);
            sKeys.put("layout/item_selected_people_0", com.cybetix.android.R.layout.item_selected_people);
            sKeys.put("layout/item_single_distance_frds_0", com.cybetix.android.R.layout.item_single_distance_frds);
            sKeys.put("layout/item_single_event_frds_0", com.cybetix.android.R.layout.item_single_event_frds);
            sKeys.put("layout/item_single_everyone_frds_0", com.cybetix.android.R.layout.item_single_everyone_frds);
            sKeys.put("layout/item_single_stories_highlight_0", com.cybetix.android.R.layout.item_single_stories_highlight);
            sKeys.put("layout/item_stories_highlight_0", com.cybetix.android.R.layout.item_stories_highlight);
            sKeys.put("layout/item_text_post_theme_0", com.cybetix.android.R.layout.item_text_post_theme);
            sKeys.put("layout/item_ticket_members_0", com.cybetix.android.R.layout.item_ticket_members);
            sKeys.put("layout/multiclip_slider_dialog_0", com.cybetix.android.R.layout.multiclip_slider_dialog);
            sKeys.put("layout/row_add_remove_top_friends_0", com.cybetix.android.R.layout.row_add_remove_top_friends);
            sKeys.put("layout/row_image_gallery_0", com.cybetix.android.R.layout.row_image_gallery);
            sKeys.put("layout/row_me_tab_category_0", com.cybetix.android.R.layout.row_me_tab_category);
            sKeys.put("layout/row_me_tab_post_0", com.cybetix.android.R.layout.row_me_tab_post);
            sKeys.put("layout/row_me_tab_sub_plus_post_0", com.cybetix.android.R.layout.row_me_tab_sub_plus_post);
            sKeys.put("layout/row_me_tab_sub_post_0", com.cybetix.android.R.layout.row_me_tab_sub_post);
            sKeys.put("layout/row_post_notification_0", com.cybetix.android.R.layout.row_post_notification);
            sKeys.put("layout/row_post_notification_label_0", com.cybetix.android.R.layout.row_post_notification_label);
            sKeys.put("layout/row_select_single_friend_0", com.cybetix.android.R.layout.row_select_single_friend);
            sKeys.put("layout/row_top_friends_0", com.cybetix.android.R.layout.row_top_friends);
            sKeys.put("layout/row_video_gallery_0", com.cybetix.android.R.layout.row_video_gallery);
            sKeys.put("layout/timer_interval_dialog_0", com.cybetix.android.R.layout.timer_interval_dialog);
            // The second key for the same layout. HashMap lets several keys share one value, so
            // both tags lead back to R.layout.timer_interval_dialog, while getDataBinder uses the
            // difference between the tags to pick the portrait or the landscape binding.
            sKeys.put("layout-land/timer_interval_dialog_0", com.cybetix.android.R.layout.timer_interval_dialog);
        }
    }
}
