/*
 * Requests the logged-in user's QR details by user id, then shows the first entry's share link
 * both as text and as a QR image drawn by encode. The request runs asynchronously from
 * onCreateView. Success code 1 with data fills the views, codes -1 and -2 force a logout, and a
 * network failure shows a toast. Any other reply changes nothing.
 */
package com.cybetix.android.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Model.QRCodeResponse;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The "show" tab of FragmentQRCodeParent: the user's share link and its QR code. */
public class QRCodeGeneratorFragment extends Fragment {
    /**
     * Kept in fields so the callback can fill them after onCreateView has returned.
     */
    private ImageView imgQRCode;
    private TextView txtQRCodeLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code_generator, container, false);
        imgQRCode = view.findViewById(R.id.imgQRCode);
        txtQRCodeLink = view.findViewById(R.id.txtQRCodeLink);
        ApiClient.getApiInterfaceWithHeader(getActivity()).getUserQRcodeDetail(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()))).enqueue(new Callback<QRCodeResponse>() {
            @Override
            public void onResponse(Call<QRCodeResponse> call, Response<QRCodeResponse> response) {
                QRCodeResponse body = response.body();
                // The views are filled only if every check passes. A null body, an empty data list
                // or a detached fragment leaves them blank.
                if (body != null && body.getSuccess() == 1 && body.getData() != null && !body.getData().isEmpty() && isAdded()) {
                    String link = body.getData().get(0).getShare_link();
                    txtQRCodeLink.setText(link);
                    // If encode returns null, the image view is cleared.
                    imgQRCode.setImageBitmap(encode(link));
                } else if (body != null && (body.getSuccess() == -1 || body.getSuccess() == -2)) {
                    CommonUtils.forceLogout(getActivity());
                }
            }

            @Override
            public void onFailure(Call<QRCodeResponse> call, Throwable t) {
                if (isAdded()) CommonUtils.showToast(getContext(), getString(R.string.internetNotAvailable));
            }
        });
        return view;
    }

    /**
     * Draws text as a QR bitmap of 512 by 512 pixels, with one pixel per matrix cell: set cells
     * are black and the rest are white. Returns null if the text cannot be encoded.
     */
    static Bitmap encode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
            // RGB_565 is enough because only black and white are drawn, and it uses half the
            // memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
