package com.fenberia.projectlink.ui;

import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseActivity;

import com.fenberia.projectlink.R;

import databinding.WebPageBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ViewClickHandler;

/**
 * Shows the privacy policy page in a WebView. Clicks on the icon view go to ViewClickHandler.
 */
public final class PolicyActivity extends BaseActivity {

    public static final int initialState = 0;

    @Override
    public ViewDataBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        int i = WebPageBaseBinding.defaultIndex;
        DataBinderMapper mapper = DataBindingUtil.sMapper;
        WebPageBaseBinding binding = (WebPageBaseBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_policy, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void initView() {
        ((WebPageBaseBinding) getBinding()).ivIcon.setOnClickListener(new ViewClickHandler(this));
        WebView webView = ((WebPageBaseBinding) getBinding()).webView;
        // The client is set before loadUrl, so links followed from the first page load inside this
        // WebView too.
        webView.setWebViewClient(new UrlOverrideClient());
        webView.loadUrl("https://docs.example/document/d/privacy-policy/edit");
    }
}
