/*
 * Shows the user's top friends in a list that can be reordered, and posts every new order to the
 * server. onCreate fetches the list once. The response refills topFriends, the one list the
 * adapter displays, and setTopSixFriendsAdapter then builds a fresh adapter and touch helper
 * around it. Both onItemMoved and a result with request code 125 change topFriends and then send
 * the order through saveTopFriends.
 */
package com.cybetix.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.TopSixFriendRecyclerViewAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.SwipeAndDragHelper;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.kotlinDataModel.TopFriendDetails;
import com.cybetix.android.kotlinDataModel.TopFriends;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopFriendsListingActivity extends ParentAppCompatActivity {
    /**
     * Cleared and refilled in place, never replaced, so the adapter built on it keeps seeing the
     * current contents.
     */
    private final ArrayList<TopFriendDetails> topFriends = new ArrayList<>();
    private RecyclerView recyclerTopFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_friends_listing);
        recyclerTopFriends = findViewById(R.id.recyclerTopFriends);
        recyclerTopFriends.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivTopFriendsBack).setOnClickListener(v -> finish());
        ApiClient.getApiInterfaceWithHeader(this).getTopSixFriends(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())))
                .enqueue(new Callback<TopFriends>() {
                    @Override
                    public void onResponse(Call<TopFriends> call, Response<TopFriends> response) {
                        // An error status gives Retrofit a null body, so the screen stays empty
                        // and shows no message; only a transport failure shows the toast.
                        if (response.body() == null) return;
                        topFriends.clear();
                        topFriends.addAll(response.body().getData());
                        setTopSixFriendsAdapter();
                    }

                    @Override
                    public void onFailure(Call<TopFriends> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), R.string.somthingWrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void setTopSixFriendsAdapter() {
        TopSixFriendRecyclerViewAdapter adapter = new TopSixFriendRecyclerViewAdapter(this, this, topFriends, this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeAndDragHelper(adapter));
        adapter.setTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recyclerTopFriends);
        recyclerTopFriends.setAdapter(adapter);
    }

    public void onItemMoved(int oldPosition, int newPosition) {
        // This exchanges just the two positions. With [A,B,C], a move from 0 to 1 gives [B,A,C],
        // but a move from 0 to 2 gives [C,B,A], so it matches a drag only when moves arrive one
        // step at a time.
        Collections.swap(topFriends, oldPosition, newPosition);
        recyclerTopFriends.getAdapter().notifyItemMoved(oldPosition, newPosition);
        // Each step posts the whole order, so a long drag sends one request per step.
        saveTopFriends();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125 && resultCode == RESULT_OK && data != null) {
            topFriends.clear();
            // The returned list replaces the current one entirely and is saved as the new order,
            // just as after a move.
            topFriends.addAll((ArrayList<TopFriendDetails>) data.getSerializableExtra("updatedFriendsList"));
            setTopSixFriendsAdapter();
            saveTopFriends();
        }
    }

    private void saveTopFriends() {
        StringBuilder ids = new StringBuilder();
        // Joins the user ids in display order with commas: ids 7, 3 and 9 give "7,3,9". A comma
        // goes before every id but the first.
        for (TopFriendDetails friend : topFriends) ids.append(ids.length() > 0 ? "," : "").append(friend.getUser_id());
        ApiClient.getApiInterfaceWithHeader(this).setTopSixFriends(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(ids.toString())).enqueue(new Callback<CommonModel>() {
            // Nothing to update on success, because the local list already holds the saved order.
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Could not save top friends order", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
