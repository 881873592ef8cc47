/*
 * Shows the list of server nodes and lets the user pick one. The constructor snapshots
 * NodeSelector.nodes. initView builds an ItemAdapter over that snapshot with a callback that
 * stores the chosen index in AppPrefs. Depending on whether the index changed and on
 * MainActivity.serviceState.connected, the callback may run the home launcher and close the
 * screen. Back press goes through showAdThenFinish, which may show the interstitial preloaded in
 * initView before the activity finishes.
 */
package com.fenberia.projectlink.ui;

import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import app.camouflage.ad.InterstitialHelper;
import app.camouflage.ad.LinkAdLoad;
import app.camouflage.ad.LinkAdManager;
import app.camouflage.ad.LinkResult;

import adapter.ItemAdapter;

import base.BaseActivity;

import com.fenberia.projectlink.MainActivity;
import com.fenberia.projectlink.R;
import com.fenberia.projectlink.bean.NodeBean;

import databinding.ListItemBaseBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import app.camouflage.store.AppPrefs;
import app.camouflage.store.NodeSelector;
import app.camouflage.store.ServerRegion;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.ui.ViewClickHandler;

public final class NodeActivity extends BaseActivity<ListItemBaseBinding> {
    /**
     * Copied from NodeSelector.nodes when the activity is constructed, so later changes to that
     * list do not reach this adapter.
     */
    public final List<NodeBean> nodes;
    public ItemAdapter adapter;

    public NodeActivity() {
        ArrayList<NodeBean> list = new ArrayList<>();
        list.addAll(NodeSelector.nodes);
        nodes = list;
    }

    @Override
    public ListItemBaseBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ListItemBaseBinding binding = ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_node, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void initView() {
        AppPrefs prefs = AppPrefs.INSTANCE;
        int selectTemp = prefs.getSelect2();
        // The selection on entry is saved as the reset selection before any pick can overwrite
        // select2.
        prefs.setResetSelect(selectTemp);
        class NodeSelectedCallback extends Lambda implements Function1 {
            NodeSelectedCallback() {
                super(1);
            }
            @Override
            public Object invoke(Object obj) {
                int select = ((Number) obj).intValue();
                AppPrefs prefs = AppPrefs.INSTANCE;
                // A new pick: while connected, the previous index is kept as oldSelect before the
                // new one is stored. Example: select2 is 2 and the user taps 5 while connected, so
                // oldSelect becomes 2 and select2 becomes 5.
                if (prefs.getSelect2() != select) {
                    if (MainActivity.serviceState.connected) {
                        prefs.setOldSelect(prefs.getSelect2());
                    }
                    prefs.setSelect2(select);
                    // startHomeClickLauncher may be null. The screen still finishes then.
                    kotlin.jvm.functions.Function0<Unit> callback = MainActivity.startHomeClickLauncher;
                    if (callback != null) {
                        callback.invoke();
                    }
                    finish();
                } else if (!MainActivity.serviceState.connected) {
                    kotlin.jvm.functions.Function0<Unit> callback = MainActivity.startHomeClickLauncher;
                    if (callback != null) {
                        callback.invoke();
                    }
                    finish();
                }
                return Unit.INSTANCE;
            }
        }

        adapter = new ItemAdapter(nodes, new NodeSelectedCallback());
        ListItemBaseBinding binding = getBinding();
        ItemAdapter itemAdapter = adapter;
        if (itemAdapter != null) {
            binding.setAdapter(itemAdapter);
            // Preloads the ad for the same region that showAdThenFinish later requests.
            LinkAdLoad.INSTANCE.preload(ServerRegion.IVRES);
            getBinding().ivIcon.setOnClickListener(new ViewClickHandler(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    public final void showAdThenFinish() {
        class AdClosedCallback extends Lambda implements Function1 {
            AdClosedCallback() {
                super(1);
            }
            @Override
            public Object invoke(Object obj) {
                InterstitialHelper.AdCloseResult it = (InterstitialHelper.AdCloseResult) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Only a CLOSE result finishes the activity. Any other result leaves it open.
                if (it == InterstitialHelper.AdCloseResult.CLOSE) {
                    finish();
                }
                return Unit.INSTANCE;
            }
        }

        LinkResult result = LinkAdManager.obtainLink(ServerRegion.IVRES);
        if (result != null) {
            InterstitialHelper.INSTANCE.show(this, result, new AdClosedCallback());
        } else {
            // With no ad available, the activity closes at once.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing depends entirely on showAdThenFinish.
        showAdThenFinish();
    }
}
