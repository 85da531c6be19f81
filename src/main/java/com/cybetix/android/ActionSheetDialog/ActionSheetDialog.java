/*
 * Builds a dialog pinned to the bottom of the screen whose rows come from a plain string array,
 * with each row tap handed to one settable listener. The constructor sets up the window and wires
 * the list and the cancel button. The chained title methods and the two plain setters change state
 * afterwards, and the adapter reads the remove-member flag each time it draws a row.
 */
package com.cybetix.android.ActionSheetDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetix.android.R;

/** A sheet of options at the bottom of the screen with a title and a cancel button. */
public class ActionSheetDialog extends Dialog {
    /**
     * Matched against the row text as an exact string, so a row whose label differs in any way is
     * never dimmed.
     */
    private static final String REMOVE_MEMBER = "Remove Member";
    private final TextView tvTitle;
    private final ListView lvItems;
    private OnOpenItemClickL onOpenItemClickL;
    /**
     * Starts true, so no row is dimmed until setRemoveMemberPermission(false) is called. The flag
     * only dims the row: a tap on it is still forwarded to the listener.
     */
    private boolean removeMemberPermitted = true;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = findViewById(R.id.tvActionSheetTitle);
        lvItems = findViewById(R.id.lvActionSheetItems);
        lvItems.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Read each time a row is drawn, so a permission change made while the sheet is
                // showing appears only when the list redraws its rows.
                view.setAlpha(!removeMemberPermitted && REMOVE_MEMBER.equals(getItem(position)) ? 0.4f : 1f);
                return view;
            }
        });
        lvItems.setOnItemClickListener((parent, view, position, id) -> {
            if (onOpenItemClickL != null) onOpenItemClickL.onOpenItemClick(parent, view, position, id);
        });
        findViewById(R.id.tvActionSheetCancel).setOnClickListener(v -> dismiss());
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        tvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public void setOnOperItemClickL(OnOpenItemClickL onOpenItemClickL) {
        this.onOpenItemClickL = onOpenItemClickL;
    }

    public void setRemoveMemberPermission(boolean permitted) {
        removeMemberPermitted = permitted;
    }
}
