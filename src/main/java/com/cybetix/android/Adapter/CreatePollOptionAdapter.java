/*
 * Lists the options of a poll being created, with one editable row per Poll object, numbered from
 * 1. Text typed into a row is written straight back into the matching Poll, so the caller's list
 * holds the current text without a separate read step. The delete icon shows only for options
 * flagged as deletable. It reports the row position to the listener the caller supplies.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Model.Poll;
import com.cybetix.android.R;

import java.util.ArrayList;

public class CreatePollOptionAdapter extends RecyclerView.Adapter<CreatePollOptionAdapter.ViewHolder> {

    private onItemClickListener onItemClickListener;
    private Context mContext = null;
    private ArrayList<Poll> mPollOptionList;

    public CreatePollOptionAdapter(Context context, ArrayList<Poll> listPollOption, onItemClickListener onItemClickListener) {
        mContext = context;
        this.mPollOptionList = listPollOption;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_row_poll, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position it was first built for.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        Poll option = mPollOptionList.get(position);
        // Labels are one-based: position 0 is shown as 1, position 2 as 3.
        holder.tvOptionNumber.setText(String.valueOf(position + 1));
        holder.etOption.setText(option.getPollOption());
        // GONE rather than INVISIBLE lets the row reclaim the icon's space when the option cannot
        // be deleted.
        holder.ivDelete.setVisibility(option.isDeleteVisible() ? View.VISIBLE : View.GONE);

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was bound at, as captured when onBindViewHolder
                // ran.
                onItemClickListener.onClickItem(position);
            }
        });

        holder.etOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit replaces the option text of the Poll at the bound position, keeping
                // the model in step with the EditText as the user types.
                mPollOptionList.get(position).setPollOption(editable.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPollOptionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOptionNumber)
        TextView tvOptionNumber;

        @BindView(R.id.etOption)
        EditText etOption;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            //Bind Views
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner of the list; onClickItem receives the index of the row whose delete
     * icon was tapped.
     */
    public interface onItemClickListener {
        void onClickItem(int position);
    }
}
