/*
 * Full-screen, transparent dialog fragment for typing a text layer over a photo, picking its font
 * from a horizontal list and its color from a vertical slider. Setup runs once in onViewCreated:
 * ButterKnife binds the views, the arguments from getInstance and the activity's static typeface
 * fill the current state, initData builds the font list and styles the field, and setOnListener
 * wires the exit paths. Font taps come back through onSelectFont from FontsAdapter. Tapping the
 * root, pressing back, or the Done/Enter action each hand the text, color, update flag, classic
 * flag and typeface to OnTextLayerCallback and then dismiss.
 */
package com.cybetix.android.PhotoEditing;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.CustomClass.ChatEditText;
import com.cybetix.android.Model.FontModel;
import com.cybetix.android.R;
import com.github.veritas1.verticalslidecolorpicker.VerticalSlideColorPicker;

import java.util.ArrayList;

public class TextEditorDialog extends DialogFragment {

    public static final String TAG = "TextEditorDialog";
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    View rootView;
    @BindView(R.id.edtText)
    ChatEditText edtText;
    @BindView(R.id.colorSlider)
    VerticalSlideColorPicker colorSlider;
    private OnTextLayerCallback callback;
    /**
     * White, loaded in initData; it replaces a color code of 0.
     */
    private int defaultColorCode;
    private int currentColorCode;
    /**
     * Arial loaded from assets in initData; typefaces are compared to this object by reference to
     * decide classic styling.
     */
    private Typeface defaultTypeface;
    private Typeface currentTypeface;
    private FontsAdapter mFontsAdapter;
    private ArrayList<FontModel> arrayFonts = new ArrayList<>();
    /**
     * Asset file names under fonts/, paired by index with fontsName; index 0 is the classic font
     * and is dropped for non-classic text.
     */
    private String fonts[] = new String[]{"Arial.ttf", "waltograph.otf", "akaDora.ttf", "waltograph42.ttf", "TheGodfather_v2.ttf", "Roboto-Regular.ttf", "QuicksandRegular.otf", "QuicksandBold.otf", "Libertango.ttf", "Helvetica.ttf", "GREENPIL.ttf", "Eutemia.ttf"};
    private String fontsName[] = new String[]{"Classic", "Big Text", "AkaDora", "Waltograph", "TheGodfather", "Roboto", "QuicksandRegular", "QuicksandBold", "Libertango", "Helvetica", "GREENPIL", "Eutemia"};
    private String currentText = "";
    /**
     * True when editing an existing layer; it is passed back unchanged in the callback.
     */
    private boolean isUpdate = false;
    private boolean isClassicText = false;

    /**
     * Public no-arg constructor the framework uses to recreate the fragment; callers go through
     * getInstance so the arguments are set.
     */
    @Deprecated
    public TextEditorDialog() {
    }

    /**
     * Must be set before any exit path fires, since each of them calls callback directly.
     */
    public void setOnTextLayerCallback(OnTextLayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Packs the inputs into the argument Bundle under the keys getIntentData reads back; the
     * typeface is not passed here but taken from PhotoEditingActivity.updatedTypeFace.
     */
    public static TextEditorDialog getInstance(String text, int colorCode, boolean isUpdate, boolean isClassicText) {
        TextEditorDialog textEditorDialog = new TextEditorDialog();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putBoolean("isUpdate", isUpdate);
        args.putInt("colorCode", colorCode);
        args.putBoolean("isClassicText", isClassicText);
        textEditorDialog.setArguments(args);
        return textEditorDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so they are set on the
        // fresh dialog here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background, match-parent size and zero dim let the photo behind
                // show through the whole-screen editor.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setLayout(width, height);
                WindowManager.LayoutParams wlp = window.getAttributes();
                window.setDimAmount(0);
                window.setAttributes(wlp);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting waits until the view is attached and laid out, so the focus request and keyboard
        // show take effect; focus is cleared first so that requestFocus fires again.
        edtText.post(new Runnable() {
            @Override
            public void run() {
                edtText.clearFocus();
                edtText.clearComposingText();
                edtText.setFocusableInTouchMode(true);
                edtText.setFocusable(true);
                edtText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDetach() {
        // Drops the host reference so a detached fragment no longer holds the listener.
        callback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_editor_dialog, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every later step uses the bound fields; getIntentData must
        // precede initData, which styles the field from its values, and initData sets
        // defaultTypeface and the adapter that the listeners and onSelectFont use.
        ButterKnife.bind(this, view);
        rootView = view;
        getIntentData();
        initViews();
        initData();
        setOnListener();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        currentText = bundle.getString("text");
        // A missing color gives 0, which initData replaces with white.
        currentColorCode = bundle.getInt("colorCode");
        currentTypeface = PhotoEditingActivity.updatedTypeFace;
        isClassicText = bundle.getBoolean("isClassicText", false);
        isUpdate = bundle.getBoolean("isUpdate", false);
    }

    private void initViews() {
        edtText.setFocusable(true);
    }

    private void initData() {
        defaultTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Arial.ttf");
        defaultColorCode = ContextCompat.getColor(getActivity(), R.color.white);
        colorSlider.setColors(getResources().getIntArray(R.array.loading_colors));

        // 0 means no color was given; for example getInstance(text, 0, false, false) shows white
        // text.
        if (currentColorCode == 0)
            currentColorCode = defaultColorCode;

        // keep the keyboard out of fullscreen/extract mode and show a "done" action
        edtText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN |
                EditorInfo.IME_ACTION_DONE);

        edtText.setText(currentText);
        edtText.setTypeface(currentTypeface);
        edtText.setTextColor(currentColorCode);
        // Places the cursor after the existing text.
        edtText.setSelection(edtText.getText().length());

        // Builds one FontModel per asset, 12 in all, with only the first marked selected.
        for (int i = 0; i < fonts.length; i++) {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fonts[i]);
            FontModel model = new FontModel();
            model.setName(fontsName[i]);
            model.setTypeFace(typeface);
            if (i == 0)
                model.setSelected(true);
            else
                model.setSelected(false);
            arrayFonts.add(model);
        }

        // Non-classic text uses 70sp on a transparent background and drops the classic Arial
        // entry, leaving 11 fonts; for a new layer the first of those, Big Text, is marked
        // selected. Classic text keeps all 12 at 28sp on semi-transparent black.
        if (!isClassicText) {
            edtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat("70"));
            edtText.setBackgroundColor(Color.parseColor("#00000000"));
            arrayFonts.remove(0);
            if (!isUpdate)
                arrayFonts.get(0).setSelected(true);
        } else {
            edtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat("28"));
            edtText.setBackgroundColor(Color.parseColor("#B3000000"));
        }
        // Looks for the entry whose typeface is the same object as currentTypeface; if none
        // matches, position 0 is marked and scrolled to.
        int selectedPosition = 0;
        for (int i = 0; i < arrayFonts.size(); i++) {
            if (arrayFonts.get(i).getTypeFace() == currentTypeface) {
                selectedPosition = i;
                break;
            }
        }

        arrayFonts.get(selectedPosition).setSelected(true);
        // The adapter gets this dialog so that font taps call back into onSelectFont.
        mFontsAdapter = new FontsAdapter(getActivity(), this, arrayFonts);
        rvFonts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvFonts.setAdapter(mFontsAdapter);
        rvFonts.scrollToPosition(selectedPosition);
    }

    private void setOnListener() {
        rootView.findViewById(R.id.text_editor_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Classic is reported only when the text started classic and the typeface is still
                // the default object; any other font turns it off.
                if (currentTypeface == defaultTypeface && isClassicText) {
                    isClassicText = true;
                } else {
                    isClassicText = false;
                }
                callback.onTextEditorDismiss(edtText.getText().toString(), currentColorCode,
                        isUpdate, isClassicText, edtText.getTypeface());
                dismiss();
            }
        });

        // ChatEditText reports IME key events, so the back key that would hide the keyboard also
        // saves and closes the editor.
        edtText.setKeyImeChangeListener(new ChatEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if (currentTypeface == defaultTypeface && isClassicText) {
                        isClassicText = true;
                    } else {
                        isClassicText = false;
                    }
                    callback.onTextEditorDismiss(edtText.getText().toString(), currentColorCode,
                            isUpdate, isClassicText, edtText.getTypeface());
                    dismiss();
                }
            }
        });


        edtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats the Done action and a hardware Enter key the same way as a tap on the
                // root.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId ==
                        EditorInfo.IME_ACTION_DONE)) {
                    if (currentTypeface == defaultTypeface && isClassicText) {
                        isClassicText = true;
                    } else {
                        isClassicText = false;
                    }
                    callback.onTextEditorDismiss(edtText.getText().toString(), currentColorCode,
                            isUpdate, isClassicText, edtText.getTypeface());
                    dismiss();
                }
                // Returning false leaves the event to the editor's default handling as well.
                return false;
            }
        });

        colorSlider.setOnColorChangeListener(new VerticalSlideColorPicker.OnColorChangeListener() {
            @Override
            public void onColorChange(int selectedColor) {
                // A color of 0 is ignored, so the text keeps its last color.
                if (selectedColor != 0) {
                    currentColorCode = selectedColor;
                    edtText.setTextColor(currentColorCode);
                }

            }
        });
    }

    /**
     * Called by FontsAdapter with the tapped font and its list position. The default typeface
     * switches the field to classic styling (28sp on semi-transparent black), and any other font
     * to 70sp on a transparent background. Every entry is cleared before the chosen one is marked,
     * so exactly one stays selected, and then the whole list is redrawn.
     */
    public void onSelectFont(Typeface item, int selectedPosition) {
        currentTypeface = item;
        if (currentTypeface == defaultTypeface) {
            edtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat("28"));
            edtText.setBackgroundColor(Color.parseColor("#B3000000"));
        } else {
            edtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat("70"));
            edtText.setBackgroundColor(Color.parseColor("#00000000"));
        }
        edtText.setTypeface(currentTypeface);
        for (int i = 0; i < arrayFonts.size(); i++) {
            arrayFonts.get(i).setSelected(false);
        }
        arrayFonts.get(selectedPosition).setSelected(true);
        mFontsAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the final state when the editor closes; isClassicText reflects the check made at
     * dismissal, not the initial argument.
     */
    public interface OnTextLayerCallback {
        void onTextEditorDismiss(String inputText, int colorCode, boolean isUpdate,
                                 boolean isClassicText, Typeface updateTypeFace);
    }
}
