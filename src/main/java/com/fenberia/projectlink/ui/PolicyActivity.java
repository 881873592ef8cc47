/*
 * Shows the privacy policy page in a WebView whose link taps are reloaded inside it through
 * UrlOverrideClient. The icon view gets a ViewClickHandler bound to this activity.
 */
package com.fenberia.projectlink.ui;

import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import base.BaseActivity;

import com.fenberia.projectlink.R;

import databinding.WebPageBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ViewClickHandler;

public final class PolicyActivity extends BaseActivity<WebPageBaseBinding> {

    @Override
    public WebPageBaseBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        WebPageBaseBinding binding = ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_policy, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void initView() {
        getBinding().ivIcon.setOnClickListener(new ViewClickHandler(this));
        WebView webView = getBinding().webView;
        // Set before loadUrl so that links followed from the first page stay in this WebView.
        webView.setWebViewClient(new UrlOverrideClient());
        webView.loadUrl("https://docs.example/document/d/privacy-policy/edit");
    }
}
