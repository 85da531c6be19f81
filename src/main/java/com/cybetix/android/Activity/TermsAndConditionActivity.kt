package com.cybetix.android.Activity

import android.os.Bundle
import android.webkit.WebView
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.R

/* Shows the terms of service and privacy policy page of the back end. */
class TermsAndConditionActivity : ParentAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_condition)
        findViewById<android.view.View>(R.id.ivBackTerms).setOnClickListener { finish() }
        findViewById<WebView>(R.id.webViewTerms).loadUrl(MyApplication.BASE_URL + "terms")
    }
}
