package com.cybetix.android.PhotoEditing;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/** The video filter strip's fragment: the views its binding sets (nothing shows it). */
public class VideoFiltersFragment extends Fragment {
    LinearLayout llFilterContainer;
    RecyclerView rvThumbnails;
}
