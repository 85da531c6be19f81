/*
 * Shows a list of countries in a RecyclerView, one row per entry of the supplied list, each with a
 * country name and an image loaded by Glide. Tapping a row's name text sends that country's name,
 * code, phone code and image URL as four strings to the callback given to the constructor. The
 * screen that owns the callback decides what a selection means.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Interface.CountryPickerCallback;
import com.cybetix.android.Model.CountryPicker;
import com.cybetix.android.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.CountryPickerViewHolder> {

    private Context mContext;
    private CountryPickerCallback callbacks;
    /**
     * The list is held by reference, not copied, so the caller's changes appear once the adapter
     * is notified; getItemCount reads its size directly.
     */
    private ArrayList<CountryPicker.DataBean> mArrayList;

    //Constructor for Country Picker
    public CountryPickerAdapter(Context context, ArrayList<CountryPicker.DataBean> countries, CountryPickerCallback callbacks) {
        this.mContext = context;
        this.mArrayList = countries;
        this.callbacks=callbacks;
    }

    @Override
    public CountryPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_country_picker_row, parent, false);
        return new CountryPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryPickerViewHolder holder, final int position) {
        // toString is called on each getter's result, so a null country name in the data throws
        // while binding.
        holder.txtCountryName.setText(mArrayList.get(position).getCountry().toString());
        // The same placeholder drawable is shown while the image loads and is kept if the load
        // fails, so every row still shows an image.
        Glide.with(mContext).load(mArrayList.get(position).getCountry_image().toString()).error(R.mipmap.ic_country_placeholder).placeholder(R.mipmap.ic_country_placeholder).into(holder.imgCountry);
        // The listener is set on the name text alone, so tapping the image does not select the
        // country.
        holder.txtCountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String country_name=mArrayList.get(position).getCountry().toString();
                String country_code=mArrayList.get(position).getCountry_code().toString();
                String country_phopne_code=mArrayList.get(position).getCountry_phone_code().toString();
                String country_image=mArrayList.get(position).getCountry_image().toString();
                // The four values go to the callback in the order name, code, phone code, image
                // URL; callbacks must be non-null or a tap throws.
                callbacks.selectedCountry(country_name,country_code,country_phopne_code,country_image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class CountryPickerViewHolder extends RecyclerView.ViewHolder {

        TextView txtCountryName;
        ImageView imgCountry;

        public CountryPickerViewHolder(View itemView) {
            super(itemView);

            imgCountry = (ImageView) itemView.findViewById(R.id.imgSingleCountryPicker);

            txtCountryName = (TextView) itemView.findViewById(R.id.txtSingleCountryPicker);
        }
    }
}
