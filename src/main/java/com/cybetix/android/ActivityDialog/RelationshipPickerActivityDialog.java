/*
 * Shows a dialog listing four fixed relationship options, reports the chosen one to a callback and
 * stores its index in shared preferences. Each option's id equals its index in arrayRelationship
 * and its list position. The stored index pre-selects an option on open, with 100 meaning none. On
 * the button click the adapter's selected position is saved. If the adapter has a selected model,
 * the callback gets it and the dialog closes; otherwise a snackbar asks for a choice.
 */
package com.cybetix.android.ActivityDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.RelationshipPickerAdapter;
import com.cybetix.android.Interface.RelationPickerCallback;
import com.cybetix.android.Model.RelationshipPicker;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class RelationshipPickerActivityDialog extends AppCompatDialog implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private static final String TAG = RelationshipPickerActivityDialog.class.getSimpleName();
    /**
     * The order sets the ids 0 to 3 given to each option, and the stored preference index refers
     * to this order.
     */
    String[] arrayRelationship = {"Single", "In Relationship", "Married", "Complicated"};
    private RelationshipPickerAdapter adapter;
    private Context mContext;
    private String strModel;
    private RelationPickerCallback callbacks;
    private RelationshipPicker relationshipPicker;
    private ProgressDialog progressDialog;
    private ArrayList<RelationshipPicker> mArrayList;
    private Button btnSelectRelationship;
    private LinearLayout linearRelationshipPickerParent;
    private SharedPreferenceClass mSharedPrefs;

    public RelationshipPickerActivityDialog(Context context, RelationPickerCallback callback) {
        super(context);
        this.callbacks = callback;
        this.mContext = context;
        // Created in the constructor, so preferences are ready before onCreate reads the stored
        // index.
        mSharedPrefs = new SharedPreferenceClass(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_relationship_picker);
        initialization();
    }

    private void initialization() {
        mArrayList = new ArrayList<>();
        // Raises the dialog window's decor view by 3 units of elevation.
        ViewCompat.setElevation(getWindow().getDecorView(), 3.0F);
        mRecyclerView = findViewById(R.id.recyclerViewRelationshipPicker);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        linearRelationshipPickerParent = findViewById(R.id.linearRelationshipPickerParent);
        btnSelectRelationship = findViewById(R.id.btnSelectUserRelationship);
        btnSelectRelationship.setOnClickListener(this);
        // Example: "Married" is at index 2, so it gets relationship id 2 and sits at list position
        // 2.
        for (int i = 0; i < arrayRelationship.length; i++) {
            RelationshipPicker relationshipPickerModel = new RelationshipPicker();
            relationshipPickerModel.setRelationName(arrayRelationship[i].toString());
            relationshipPickerModel.setRelationshipID(i);
            relationshipPickerModel.setSelected(false);
            mArrayList.add(relationshipPickerModel);
        }



        // 100 marks "no relationship stored yet"
        int checkDialogPosition = mSharedPrefs.getTempRelationshipStatusId();
        // Any other stored value is used directly as a list index, so it has to be in the range 0
        // to 3.
        if (checkDialogPosition != 100) {

            if (mArrayList != null) {
                if (mArrayList.size() > 0) {
                    mArrayList.get(checkDialogPosition).setSelected(true);
                }
            }
        }

        // The callback is passed to the adapter as well as used by the button handler.
        adapter = new RelationshipPickerAdapter(mContext, mArrayList, callbacks);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the given index selected and refreshes the list, but does not clear other entries; 100
     * is ignored.
     */
    public void NotifyArrayList(int indexPosition) {
        if (mArrayList != null) {
            if (mArrayList.size() > 0) {
                if (indexPosition != 100) {
                    mArrayList.get(indexPosition).setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSelectUserRelationship:


                // The position is saved before the null check, so it is stored even when no option
                // is selected.
                mSharedPrefs.setTempRelationshipStatusId(adapter.getSelectedPosition());

                int position = adapter.getSelectedPosition();
                RelationshipPicker relationshipPicker = null;
                if (adapter.getSelectedModel() != null) {
                    relationshipPicker = adapter.getSelectedModel();
                }

                if (relationshipPicker != null) {
                    callbacks.relationshipSelected(relationshipPicker);
                    // The adapter's position indexes arrayRelationship directly, which works
                    // because ids and positions match.
                    Log.i(TAG, "" + arrayRelationship[position]);
                    dismiss();
                } else {
                    CommonUtils.setSnackBar(linearRelationshipPickerParent, mContext.getString(R.string.selectionRelationship));
                }
                break;
        }
    }
}
