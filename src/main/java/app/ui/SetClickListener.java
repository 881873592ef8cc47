/*
 * Handles the two settings rows. clickType 0 opens a mail chooser addressed to the support
 * address, and any other value opens the policy screen. For mail, the package manager lists
 * activities that can handle a mailto SENDTO intent, and each one counts only if its package also
 * has a launch intent. The chooser is started only when that count is positive.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenberia.projectlink.APP;
import com.fenberia.projectlink.ui.PolicyActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SetClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    /**
     * 0 selects the mail action, and every other value selects the policy screen.
     */
    public final int clickType;

    public SetClickListener(SettingsFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Uri uri = Uri.parse("mailto:" + "support@mail.example");
                int count = 0;
                // Flag 0 applies no extra match filtering to the query.
                List contacts = settingsFragment.requireActivity().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);
                Intrinsics.checkNotNullExpressionValue(contacts, "requireActivity().packag\u2026       ), 0\n            )");
                Iterator iterator = contacts.iterator();

                // Count mail apps that can actually be launched.
                while(iterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                    if (settingsFragment.requireActivity().getPackageManager().getLaunchIntentForPackage(resolveInfo.activityInfo.packageName) != null) {
                        ++count;
                    }
                }

                // The same address is also passed as a one-entry CC list extra.
                Intent intent = (new Intent(Intent.ACTION_SENDTO, uri)).putExtra(Intent.EXTRA_CC, CollectionsKt.arrayListOf(new String[]{"support@mail.example"}));
                Intrinsics.checkNotNullExpressionValue(intent, "Intent(Intent.ACTION_SEN…A_CC, arrayListOf(email))");
                Intent chooser = Intent.createChooser(intent, "Contact us");
                // With no launchable mail app, a toast shows the address so the user still sees
                // it.
                if (count > 0 && chooser != null) {
                    // Example: two handlers found, of which only one has a launch intent, give
                    // count 1, so the chooser opens.
                    settingsFragment.startActivity(chooser);
                } else {
                    Toast.makeText(APP.getApp(), "Contact us by email:" + "support@mail.example", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Needs the fragment to be attached, because requireContext() throws otherwise.
                settingsFragment.startActivity(new Intent(settingsFragment.requireContext(), PolicyActivity.class));
        }
    }
}
