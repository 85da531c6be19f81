/*
 * Drives a text-entry panel for adding or editing text on a photo. The user types into edtText,
 * picks a color from colorSlider and a font from rvFonts, and the result goes to a TextEditor
 * listener through onDone. Menu state lives only in view visibility, enabled flags and tints. The
 * font list and color picker are never open together, and both menu items stay grayed out and
 * disabled while the text is empty. isUpdate records whether the panel was opened to edit existing
 * text, which changes what the add and classic buttons do; setOnTextEditorListener must be called
 * before the classic button is tapped, since that handler calls the listener directly.
 */
package com.cybetix.android.PhotoEditing;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.KeyboardUtils;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class TextEditorFragment extends Fragment {
    public static final String TAG = "TextEditorFragment";
    @BindView(R.id.edtText)
    EditText edtText;

    @BindView(R.id.colorSlider)
    ColorSeekBar colorSlider;

    @BindView(R.id.tvAdd)
    TextView tvAdd;

    @BindView(R.id.tvColor)
    TextView tvColor;

    @BindView(R.id.tvFont)
    TextView tvFont;

    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.ivColor)
    ImageView ivColor;

    @BindView(R.id.ivFont)
    ImageView ivFont;

    @BindView(R.id.ivDone)
    ImageView ivDone;

    @BindView(R.id.add_text_done_tv)
    TextView add_text_done_tv;

    @BindView(R.id.llColorPicker)
    LinearLayout llColorPicker;

    @BindView(R.id.llAddText)
    LinearLayout llAddText;

    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;

    @BindView(R.id.llFonts)
    LinearLayout llFonts;

    @BindView(R.id.llColor)
    LinearLayout llColor;

    @BindView(R.id.llAdd)
    LinearLayout llAdd;

    @BindView(R.id.llClassic)
    LinearLayout llClassic;

    @BindView(R.id.llBottomMenuContainer)
    LinearLayout llBottomMenuContainer;

    /**
     * Color sent with onDone; set by the slider, reset to white by resetSettings, or loaded by
     * updateText.
     */
    private int mColorCode;

    private TextEditor mTextEditor;
    /**
     * Mirrors the EditText on every change, so it becomes "" when the field is cleared.
     */
    public String currentText = "";
    /**
     * Last font applied through setFont, resetSettings or updateText; the onDone calls pass
     * edtText.getTypeface(), which holds the same face once applied.
     */
    Typeface mTypeface;

    /**
     * True only after enableControls(true), which only updateText calls; onClickAddText's
     * enableControls(false) puts it back to false.
     */
    boolean isUpdate = false;

    /**
     * Cleared on the first tap of the color menu.
     */
    boolean isFirstTime = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every @BindView field stays null until this call, so it must come before any view access
        // below.
        ButterKnife.bind(this, view);
        // While the keyboard is up only ivDone shows, which just hides the keyboard; once it
        // hides, add_text_done_tv appears and submits the text.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    ivDone.setVisibility(View.VISIBLE);
                    add_text_done_tv.setVisibility(View.GONE);
                    edtText.setFocusable(true);
                    edtText.requestFocus();
                } else {
                    ivDone.setVisibility(View.GONE);
                    add_text_done_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        edtText.setFocusable(true);
        // Starts collapsed: color and font menus disabled, white Arial with empty text, input area
        // hidden.
        disableControls();
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s.toString();
                if (s.length() != 0) {
                    enableFontColor();
                    enableFontStyles();
                    if (rvFonts.getVisibility() == View.VISIBLE) {
                        selectFontStyles();
                        deselectFontColor();
                    } else if (llColorPicker.getVisibility() == View.VISIBLE) {
                        deselectFontStyles();
                        selectFontColor();
                    } else {
                        deselectFontStyles();
                        deselectFontColor();
                    }
                } else {
                    disableFontColor();
                    disableFontStyles();
                    llColorPicker.setVisibility(View.GONE);
                    rvFonts.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        colorSlider.setColorSeeds(R.array.loading_colors);
        colorSlider.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Stored so the next onDone sends the slider's color; the text is recolored at
                // once as a preview.
                mColorCode = color;
                edtText.setTextColor(color);
            }
        });

        Bundle bundle = getArguments();
        // Only the presence of the "isUpdate" key is checked, not its value; the panel then opens
        // pre-filled and in update mode.
        if (bundle != null && bundle.containsKey("isUpdate")) {
            updateText(bundle.getString("text"), bundle.getInt("colorCode"), PhotoEditingActivity.updatedTypeFace);
        }
    }

    public void setFont(String font) {
        // The argument must be a file name with extension under assets/fonts, e.g. "Arial.ttf"
        // becomes "fonts/Arial.ttf"; createFromAsset throws a RuntimeException when the asset is
        // missing, and getActivity() must be non-null.
        mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font);
        edtText.setTypeface(mTypeface);
    }

    /**
     * To notify the activity that user has tapped in the finish button
     * and see the final modification on image
     */
    public interface TextEditor {
        /**
         * updateText carries isUpdate so the receiver can tell editing from adding; inputText is
         * always trimmed and non-empty.
         */
        void onDone(boolean updateText, String inputText, int colorCode, Typeface mTypeface);

        void showClassicTextDialog();
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @OnClick(R.id.llFonts)
    public void onClickFonts() {
        llColorPicker.setVisibility(View.GONE);
        deselectFontColor();
        if (rvFonts.getVisibility() == View.VISIBLE) {
            deselectFontStyles();
        } else {
            selectFontStyles();
        }
    }

    @OnClick(R.id.llColor)
    public void onClickColor() {
        // Mirror of onClickFonts: hides the font list, then toggles the color picker.
        isFirstTime = false;
        rvFonts.setVisibility(View.GONE);
        deselectFontStyles();
        if (llColorPicker.getVisibility() == View.VISIBLE) {
            deselectFontColor();
        } else {
            selectFontColor();
        }
    }


    @OnClick(R.id.llClassic)
    public void onClickAddClassicText() {
        if (isUpdate) {
            String inputText = edtText.getText().toString().trim();
            if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                CommonUtils.hideSoftKeyboard(getActivity());
                mTextEditor.onDone(isUpdate, inputText, mColorCode, edtText.getTypeface());
                // Clearing fires onTextChanged with empty text, which disables and closes the
                // style menus.
                edtText.setText("");
            } else
                Toast.makeText(getActivity(), "Please type some text", Toast.LENGTH_LONG).show();

        }

        mTextEditor.showClassicTextDialog();


    }

    @OnClick(R.id.llAdd)
    public void onClickAddText() {
        if (llAddText.getVisibility() == View.VISIBLE) {
            if (isUpdate) {
                String inputText = edtText.getText().toString().trim();
                if (!TextUtils.isEmpty(inputText)) {
                    CommonUtils.hideSoftKeyboard(getActivity());
                    mTextEditor.onDone(isUpdate, inputText, mColorCode, edtText.getTypeface());
                    edtText.setText("");
                }
            }

            disableControls();
        } else {
            enableControls(false);
        }
    }

    @OnClick(R.id.add_text_done_tv)
    public void onClickApply() {


        String inputText = edtText.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
            CommonUtils.hideSoftKeyboard(getActivity());
            mTextEditor.onDone(isUpdate, inputText, mColorCode, edtText.getTypeface());
            edtText.setText("");
        } else
            Toast.makeText(getActivity(), "Please type some text", Toast.LENGTH_LONG).show();


    }


    @OnClick(R.id.ivDone)
    public void onClickTextDone() {
        // Only hides the keyboard; the keyboard listener then reveals add_text_done_tv for
        // submitting.
        CommonUtils.hideSoftKeyboard(getActivity());
    }

    /**
     * Full reset. Deselect runs before disable so disable's gray overrides the white that deselect
     * sets. resetSettings clears the text, which fires the watcher too. Any exception stops the
     * remaining steps and is only printed.
     */
    public void disableControls() {
        try {
            deselectFontColor();
            deselectFontStyles();
            disableFontColor();
            disableFontStyles();
            resetSettings();
            CommonUtils.hideSoftKeyboard(getActivity());
            tvAdd.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            llColorPicker.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            llAddText.setVisibility(View.GONE);
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.white), ivAdd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the mode first so later submissions know whether to edit or add, then shows the
     * keyboard, focuses the field and accent-tints the add item.
     */
    public void enableControls(boolean isUpdate) {
        try {
            this.isUpdate = isUpdate;
            CommonUtils.showSoftKeyboard(getActivity());
            edtText.requestFocus();
            llAddText.setVisibility(View.VISIBLE);
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.colorAccent), ivAdd);
            tvAdd.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Select shows a panel with accent tint; the matching deselect hides it and turns its label
     * and icon white.
     */
    public void selectFontColor() {
        try {
            tvColor.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            llColorPicker.setVisibility(View.VISIBLE);
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.colorAccent), ivColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deselectFontColor() {
        try {
            llColorPicker.setVisibility(View.GONE);
            tvColor.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.white), ivColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectFontStyles() {
        try {
            tvFont.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            rvFonts.setVisibility(View.VISIBLE);
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.colorAccent), ivFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deselectFontStyles() {
        try {
            rvFonts.setVisibility(View.GONE);
            tvFont.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.white), ivFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disable grays the item and blocks its clicks; enable restores white and clicks without
     * opening its panel.
     */
    public void disableFontStyles() {
        try {
            llFonts.setEnabled(false);
            tvFont.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.gray), ivFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableFontStyles() {
        try {
            llFonts.setEnabled(true);
            tvFont.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.white), ivFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disableFontColor() {
        try {
            llColor.setEnabled(false);
            tvColor.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.gray), ivColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableFontColor() {
        try {
            llColor.setEnabled(true);
            tvColor.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(), R.color.white), ivColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetSettings() {
        try {
            mColorCode = ContextCompat.getColor(getActivity(), R.color.white);
            // Arial.ttf must exist under assets/fonts for the reset to succeed.
            mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Arial.ttf");
            edtText.setTypeface(mTypeface);
            edtText.setTextColor(mColorCode);
            // Done last so the watcher sees empty text after color and font are set.
            edtText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * setText fires the watcher with non-empty text, enabling the style menus before
     * enableControls(true) enters update mode.
     */
    public void updateText(String text, int colorCode, Typeface typeface) {
        try {
            mColorCode = colorCode;
            mTypeface = typeface;
            edtText.setText(text);
            edtText.setTypeface(mTypeface);
            edtText.setTextColor(colorCode);
            // Places the cursor at the end, e.g. after "Hello" the selection is 5.
            edtText.setSelection(edtText.getText().length());
            enableControls(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
