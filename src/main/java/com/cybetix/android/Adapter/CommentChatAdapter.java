/*
 * Fills fifteen rows from the single_chat_comment_item layout and labels each with its position as
 * the user name. The holder looks up the views for the comment text, date, like count and profile
 * picture. Binding sets only the name, so those other views show whatever the layout gives them.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

import java.util.ArrayList;

public class CommentChatAdapter extends RecyclerView.Adapter<CommentChatAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> arrayList = new ArrayList<>();

    public CommentChatAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_chat_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtUserName.setText("User " + position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 15 and does not depend on arrayList, so positions 0 to 14 are
        // bound as User 0 to User 14.
        return 15;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtComment, txtUserName, txtDate, txtLikeCount;
        ImageView imgProfilePicture;

        public ViewHolder(View itemView) {
            super(itemView);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtDate = (TextView) itemView.findViewById(R.id.txtCommentDate);
            txtLikeCount = (TextView) itemView.findViewById(R.id.txtLikeCount);
            imgProfilePicture = (ImageView) itemView.findViewById(R.id.imgProfilePicture);
        }
    }
}
