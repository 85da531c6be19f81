package com.cybetix.android.BottomSheetClasses;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A fragment shown as a bottom sheet; the id form names the sheet by a view id. */
public class BottomSheetFragment extends BottomSheetDialogFragment {
    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        show(manager, String.valueOf(bottomSheetLayoutId));
    }
}
