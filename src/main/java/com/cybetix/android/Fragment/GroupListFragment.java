/*
 * The group list comes from ApiController, and every reply reaches onSuccess. onSuccess builds a
 * new adapter each time and reapplies any search text already typed. onActivityResult routes
 * results by request code: CREATE_GROUP opens the new group, 661 opens the scanner after camera
 * permission, and SCAN_GROUP_QR stores joinedGroupId and reloads. The next onSuccess whose list
 * contains that id opens its chat and clears the id. onDestroyView detaches the listener from the
 * controller.
 */
package com.cybetix.android.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.CreateGroupNewActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.ScanQRActivity;
import com.cybetix.android.Adapter.GroupListAdapter;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.Interface.OnItemViewClickListener;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiController;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.cybetix.android.kotlinDataModel.GroupModelOptimized;

import java.util.List;

/**
 * The Groups tab: the user's groups from the server, filtered by the search field. A row opens the
 * group's chat as the nav_group_chat push does; the create icon opens CreateGroupNewActivity, whose
 * new group's chat opens when it returns. The scan icon opens ScanQRActivity for group codes; a group
 * joined there shows in the reloaded list and its chat opens.
 */
public class GroupListFragment extends Fragment implements OnApiResponseListener, OnItemViewClickListener {
    /**
     * Request codes kept distinct from the camera permission code 661 that onActivityResult also
     * handles.
     */
    private static final int CREATE_GROUP = 301, SCAN_GROUP_QR = 302;
    private RecyclerView rvGroupList;
    private TextView tvNoGroupFound;
    private EditText etSearchGroup;
    private GroupListAdapter groupListAdapter;
    private ApiController apiController;
    /**
     * Null except between a scan result and the first reload whose list contains that group.
     */
    private String joinedGroupId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvGroupList = view.findViewById(R.id.rvGroupList);
        tvNoGroupFound = view.findViewById(R.id.tvNoGroupFound);
        etSearchGroup = view.findViewById(R.id.etSearchGroup);
        rvGroupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.ivCreateGroup).setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), CreateGroupNewActivity.class), CREATE_GROUP));
        view.findViewById(R.id.ivScanGroupQR).setOnClickListener(v -> {
            // The keyboard is hidden before the scanner or the permission prompt takes the screen.
            CommonUtils.hideSoftKeyboard(getActivity());
            // As on the events tab: without the camera, permission is asked and the scanner opens when it is given (661).
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) CommonUtils.requestCameraPermission(this);
            else startActivityForResult(new Intent(getActivity(), ScanQRActivity.class), SCAN_GROUP_QR);
        });
        etSearchGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the first load is ignored here, because the adapter is still
                // null, and onSuccess applies it once the list arrives.
                if (groupListAdapter != null) groupListAdapter.getFilter().filter(s.toString().toLowerCase());
            }
        });
        apiController = new ApiController(getActivity(), this, false);
        apiController.callGroupListOptimized();
    }

    @Override
    public void onSuccess(@NonNull Object mAny) {
        // A reply that arrives after the fragment has left its activity is dropped.
        if (!(mAny instanceof GroupListModelOptimized) || getActivity() == null) return;
        List<GroupModelOptimized> groups = ((GroupListModelOptimized) mAny).getData();
        // A new adapter is built on every load, replacing the old one along with its filter.
        groupListAdapter = new GroupListAdapter(groups, getActivity(), groups);
        groupListAdapter.setOnItemViewClickListener(this);
        rvGroupList.setAdapter(groupListAdapter);
        // The empty label follows the full list, not the filtered one.
        tvNoGroupFound.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        if (etSearchGroup.length() > 0) groupListAdapter.getFilter().filter(etSearchGroup.getText().toString().toLowerCase());
        for (GroupModelOptimized group : groups) {
            // equals against a null joinedGroupId is false, so nothing opens when no scan is
            // pending. Clearing the id before opening keeps later reloads from opening the chat
            // again.
            if (group.getGroup_id().equals(joinedGroupId)) {
                joinedGroupId = null;
                openGroupChat(group.getGroup_id(), group.getGroup_name(), group.getGroup_image());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Throwable mThrowable) {
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // The position is looked up in the adapter's getGroupList, not in the list that was
        // loaded.
        GroupModelOptimized group = groupListAdapter.getGroupList().get(position);
        openGroupChat(group.getGroup_id(), group.getGroup_name(), group.getGroup_image());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing opens unless the result carries a group_id.
        if (requestCode == CREATE_GROUP && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("group_id") != null) {
            openGroupChat(data.getStringExtra("group_id"), data.getStringExtra("group_name"), data.getStringExtra("group_image"));
        } else if (requestCode == 661 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(getActivity(), ScanQRActivity.class), SCAN_GROUP_QR);
        } else if (requestCode == SCAN_GROUP_QR && resultCode == Activity.RESULT_OK && data != null) {
            // The joined group's row comes with the reloaded list, and its chat opens from it as a row's does.
            joinedGroupId = data.getStringExtra("group_id");
            // Reloads the list so the joined group's row is present before its chat opens.
            apiController.callGroupListOptimized();
        }
    }

    private void openGroupChat(String groupId, String groupName, String groupImage) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("group_name", groupName);
        bundle.putString("group_image", groupImage);
        ((MainActivity) requireActivity()).changeFragmentBundle(new GroupChatFragment(), bundle, true, "GroupChatFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the controller from delivering replies to a view that no longer exists.
        if (apiController != null) apiController.destroyListener();
    }
}
