/*
 * Hosts a two-tab QR screen in which the show and scan buttons swap a child fragment inside
 * R.id.fragmentContainerQRCode and recolor themselves to mark the active tab. onCreateView
 * inflates the layout and runs initialization, which looks up the tab views and selects the show
 * tab, then immediately opens the scanner, so the scan tab is what the user first sees. Tab state
 * lives only in which underline view is visible and in the button colors. showQRCode and
 * scanQRCode let other code switch tabs by simulating a button tap through onClick.
 */
package com.cybetix.android.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

public class FragmentQRCodeParent extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentQRCodeParent";
    private boolean isStartFromPermission = false;
    private Context mContext;
    private View mView;
    private ImageView imgQRCode,imgBack;
    private LinearLayout linearQRCodeParent;
    private Button btnShowQR, btnScanQR;
    private View viewShowQR, viewScanQR;
    private TextView txtActionbarTitle;
    private Activity mActivity;
    private SharedPreferenceClass mSharedPreferenceClass;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so whatever theme it sets is in place when the layout is
        // inflated.
        CommonUtils.setTheme(getContext());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_qr_code, container, false);

        initialization();

        // Must come after initialization, because it calls setSelection, which needs the tab views
        // and mSharedPreferenceClass already set; the show selection made there is at once
        // replaced by scan.
        startQRCodeScannerFragment();


        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialization() {
        Log.i(TAG, "initialization: ");
        mActivity = getActivity();
        mContext = getActivity();
        mSharedPreferenceClass = new SharedPreferenceClass(mActivity);
        linearQRCodeParent = mView.findViewById(R.id.linearQRCodeParent);

        // Show / scan tab selector
        viewShowQR = mView.findViewById(R.id.viewQRCodeShow);
        viewScanQR = mView.findViewById(R.id.viewQRCodeScan);
        btnShowQR = mView.findViewById(R.id.btnQRCodeShow);
        btnScanQR = mView.findViewById(R.id.btnQRCodeScan);

        btnScanQR.setOnClickListener(this);
        btnShowQR.setOnClickListener(this);

        setSelection(0);
    }

    /**
     * Index 0 selects the show tab and any other value selects the scan tab; the idle underline
     * becomes INVISIBLE, so it keeps its space. Theme ID 1 colors the active label white and the
     * idle one gray, and any other theme uses colorPrimary and tabTextColor. For example,
     * setSelection(1) under theme 2 shows viewScanQR and colors btnScanQR colorPrimary.
     */
    private void setSelection(int index) {

        if (index == 0) {
            viewScanQR.setVisibility(View.INVISIBLE);
            viewShowQR.setVisibility(View.VISIBLE);
            if (mSharedPreferenceClass.getThemeID()==1) {
                btnShowQR.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                btnScanQR.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }else {
                btnShowQR.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                btnScanQR.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
            }
        } else {
            viewScanQR.setVisibility(View.VISIBLE);
            viewShowQR.setVisibility(View.INVISIBLE);
            if (mSharedPreferenceClass.getThemeID()==1) {
                btnShowQR.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                btnScanQR.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }else {
                btnShowQR.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
                btnScanQR.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }
    }

    private void checkCameraPermission() {
        Log.i(TAG, "checkCameraPermission: Called #############");
        // Check For Camera Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Runtime permission checks apply only from API 23 on. Because the request goes
            // through the activity, request code 1 comes back in the host activity's
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    public void permissionDeniedMessageDialog(boolean isFinish) {
        final Dialog dialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.cameraPermissionDenied), getString(R.string.mdtp_ok), mActivity);
        Button btnDismiss = dialog.findViewById(R.id.btnCustomAlertOK);
        // Replaces the OK label passed above on the same button; tapping it only closes the
        // dialog.
        btnDismiss.setText("Dismiss");
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    void startQRCodeScannerFragment() {
        changeFragment(new QRCodeScannerFragment());

        setSelection(1);
    }

    public void changeFragment(Fragment targetFragment) {
        try {
            // The swap runs only when the host activity's layout contains R.id.frameLayout and the
            // target is non-null. Any exception is printed and swallowed, so a failed switch
            // leaves the current child in place.
            if (getActivity().findViewById(R.id.frameLayout) != null) {
                if (targetFragment == null) {
                    return;
                }
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The child manager keeps the scanner or generator inside this fragment's
                // container. Each switch pushes a back stack entry, and commitAllowingStateLoss
                // lets a switch made after state saving go through instead of throwing.
                transaction.replace(R.id.fragmentContainerQRCode, targetFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnQRCodeScan:
                setSelection(1);
                startQRCodeScannerFragment();
                break;
            case R.id.btnQRCodeShow:
                changeFragment(new QRCodeGeneratorFragment());
                setSelection(0);

                break;
        }
    }

    public void showQRCode(){
        // performClick routes through onClick with this button, so callers get the same swap and
        // recolor as a user tap.
        btnShowQR.performClick();
    }

    public void scanQRCode(){
        btnScanQR.performClick();
    }
}
