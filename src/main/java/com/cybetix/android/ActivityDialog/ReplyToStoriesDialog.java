/*
 * Shows a full-screen, transparent dialog where the user types a reply to a story and sends it as
 * a peer-to-peer chat message. getInstance packs the post owner's id, the post as JSON and the
 * owner's name into arguments, and onViewCreated unpacks them and wires the send button. On send,
 * the typed text is written into the post model's caption, and the whole model is serialized,
 * encoded and sent as a "story_reply" message. onResume focuses the field, shows the keyboard and
 * registers a keyboard toggle listener. Keyboard-hidden events dismiss the dialog only after a 500
 * ms delay has set isKeyEventEnable.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.StoryPostDataModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.KeyboardUtils;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.google.gson.Gson;

public class ReplyToStoriesDialog extends DialogFragment {
    public static final String TAG ="ReplyToStoriesDialog";
    private StoryPostDataModel storyPostDataModel;
    private int postOwnerID;
    private String postOwnerName;
    protected EditText edtReply;
    protected ImageView ivSendReply;
    /**
     * Starts false and is set by mInitVariable 500 ms after onResume, so keyboard-hidden events
     * arriving earlier do not dismiss the dialog.
     */
    private boolean isKeyEventEnable = false;
    private Handler handler;

    /**
     * These argument keys are written by getInstance and read back in onViewCreated; both sides
     * must use the same constants.
     */
    private static final String KEY_POST_ID = "postOwnerId";
    private static final String KEY_POST_DATA = "postData";
    private static final String KEY_POST_OWNER_NAME = "postOwnerName";

    /**
     * Deprecate constructor.
     * Use static method getInstance(args) instead.
     */
    @Deprecated
    public ReplyToStoriesDialog() {
    }

    /**
     * postData is expected to be JSON for StoryPostDataModel; onViewCreated parses it with Gson.
     */
    public static ReplyToStoriesDialog getInstance(int postOwnerId, String postData, String postOwnerName) {
        ReplyToStoriesDialog replyStoriesDialog = new ReplyToStoriesDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_POST_ID, postOwnerId);
        arguments.putString(KEY_POST_DATA, postData);
        arguments.putString(KEY_POST_OWNER_NAME, postOwnerName);
        replyStoriesDialog.setArguments(arguments);
        return replyStoriesDialog;
    }

    /**
     * onViewCreated never reads the "text" key, so with this factory postOwnerID falls back to 0
     * (the Bundle default) and postOwnerName stays null.
     */
    public static ReplyToStoriesDialog getInstance(String text) {
        ReplyToStoriesDialog replyStoriesDialog = new ReplyToStoriesDialog();
        Bundle arguments = new Bundle();
        arguments.putString("text", text);
        replyStoriesDialog.setArguments(arguments);
        return replyStoriesDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reply_to_stories, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onViewCreated; onResume posts mInitVariable to it.
        handler = new Handler();
        if (args != null) {
            postOwnerID = args.getInt(KEY_POST_ID);
            final String json = args.getString(KEY_POST_DATA);
            postOwnerName = args.getString(KEY_POST_OWNER_NAME);
            Gson gson = new Gson();
            // With no JSON, storyPostDataModel stays null here, and the send handler builds an
            // empty model instead.
            if (json != null) {
                storyPostDataModel = gson.fromJson(json, StoryPostDataModel.class);
            }
        }
        edtReply = view.findViewById(R.id.edtReply);
        ivSendReply = view.findViewById(R.id.ivSendReply);
        // Stops the keyboard from switching to a full-screen extracted editor in landscape, which
        // would cover this overlay.
        edtReply.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        ivSendReply.setOnClickListener(v -> {
            // Empty input sends nothing and shows a toast asking for a message.
            if (!TextUtils.isEmpty(edtReply.getText())) {
                if (storyPostDataModel == null)
                    storyPostDataModel = new Gson().fromJson("{}", StoryPostDataModel.class);
                storyPostDataModel.setPost_caption(edtReply.getText().toString());
                if (CommonUtils.isNetworkAvailable(getActivity())) {

                    // The sender is the logged-in XMPP user name at the chat domain; the receiver
                    // is "socialapp_" plus the owner id, so owner 42 becomes socialapp_42 at the
                    // same domain.
                    String senderJID = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
                    String receiverJID = "socialapp_" + postOwnerID + "@" + MyApplication.CHAT_DOMAIN;

                    // Concatenates the two numeric ids with the smaller first, so both users
                    // derive the same id: user 7 replying to owner 42 gives "742", and user 42
                    // replying to owner 7 also gives "742".
                    String connectionID = MyApplication.getAppPref().getUserID() < postOwnerID ? MyApplication.getAppPref().getUserID() + String.valueOf(postOwnerID) : String.valueOf(postOwnerID) + MyApplication.getAppPref().getUserID();
                    XMPPDatabaseManager databaseManager = new XMPPDatabaseManager(getActivity());
                    // The chat counts as incognito only when the latest private-mode row for this
                    // connection reads "PrivateModeOn", ignoring case.
                    boolean isIncognito = databaseManager.getLastRowOfPrivateMode(connectionID).equalsIgnoreCase("PrivateModeOn");
                    // The message body is the post model, now carrying the reply as its caption,
                    // turned to JSON and passed through CommonUtils.encodeString; the trailing
                    // empty strings fill the remaining parameters.
                    ChatSendStanzaKt.sendP2PMessage(getActivity(),
                            databaseManager,
                            connectionID,
                            "story_reply",
                            receiverJID,
                            postOwnerName,
                            senderJID,
                            isIncognito,
                            CommonUtils.encodeString(new Gson().toJson(storyPostDataModel)),
                            "", "", "", "", "", "");

                    Toast.makeText(getActivity(), R.string.sent, Toast.LENGTH_SHORT).show();
                    // The dialog stays open here; hiding the keyboard can still dismiss it through
                    // the listener from keyboardEvents once isKeyEventEnable is true.
                    edtReply.setText("");
                    hideKeyboard();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } else
                CommonUtils.showToast(getActivity(), getString(R.string.plz_enter_msg));
        });
        edtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Tapping the background outside the input only hides the keyboard.
        view.findViewById(R.id.rlRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // A downward swipe on the background also hides the keyboard.
        view.findViewById(R.id.rlRoot).setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                Log.e("TAG", "onSwipeDown: ");
                hideKeyboard();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Called from each onResume; the callback dismisses only when the keyboard is reported hidden
     * and the 500 ms delay has passed.
     */
    public void keyboardEvents() {
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (!isVisible && isKeyEventEnable)
                    dismiss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here before the dialog is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background, a full-screen layout and zero dimming let the content
                // behind stay visible while this layout covers the whole screen.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                window.setDimAmount(0.0f);
                window.setAttributes(windowParams);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the EditText's queue defers focus and showSoftInput until the view is
        // attached, so the keyboard request targets a view that is in the window.
        edtReply.post(new Runnable() {
            @Override
            public void run() {
                setEditText(true);
                edtReply.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtReply, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        keyboardEvents();
        // Sets isKeyEventEnable after 500 ms, so keyboard toggles caused by opening the dialog are
        // ignored.
        handler.postDelayed(mInitVariable, 500);
    }

    Runnable mInitVariable = new Runnable() {
        @Override
        public void run() {
            isKeyEventEnable = true;
        }
    };

    /**
     * Passing false first clears focus and any composing text before making the field unfocusable;
     * passing true only restores focusability.
     */
    private void setEditText(boolean isEditable) {
        if (!isEditable) {
            edtReply.clearFocus();
            edtReply.clearComposingText();
        }
        edtReply.setFocusableInTouchMode(isEditable);
        edtReply.setFocusable(isEditable);
    }

    public void hideKeyboard() {
        Context context = edtReply.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an input method is active, using the field's window token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(edtReply.getWindowToken(), 0);
        }
    }
}
