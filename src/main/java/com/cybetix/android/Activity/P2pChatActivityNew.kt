/*
 * Hosts P2pChatFragment in fragmentContainer, handing it the launch intent's extras plus a
 * fragment_into_activity flag as its arguments. Activity results arriving here are forwarded to
 * that fragment while it is the one shown, and each resume registers the activity with
 * MyApplication.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Fragment.P2pChatFragment
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class P2pChatActivityNew : ParentAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover)

        val intent = intent
        intent.hasExtra("isFromNotification")
        intent.getStringExtra("_friendID")


        // The intent must carry extras; the fragment receives this bundle with
        // fragment_into_activity set to true.
        val bundle = intent.extras!!
        bundle.putBoolean("fragment_into_activity", true)
        changeFragmentBundle(P2pChatFragment(), bundle)
    }

    /**
     * Hides the soft keyboard, then replaces whatever is in fragmentContainer; a null fragment
     * does nothing, and any exception is printed and swallowed.
     */
    fun changeFragmentBundle(mFragment: Fragment?, b: Bundle) {
        try {
            CommonUtils.hideSoftKeyboard(mActivity)
            if (mFragment != null) {
                mFragment.setArguments(b)
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragmentContainer, mFragment)
                // On API 21 and below the transaction is scheduled with commit; newer versions use
                // commitNow, which runs it before returning.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    fragmentTransaction.commit()
                } else {
                    fragmentTransaction.commitNow()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Results are passed on only when the fragment currently in the container is a
        // P2pChatFragment.
        if (currentFragment != null && currentFragment is P2pChatFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
