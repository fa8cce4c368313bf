/*
 * Shows an about dialog with three tappable views: a privacy text opens a link in a browser, a
 * rate text opens this app's store page, and a dismiss button closes the dialog. onCreateView
 * inflates the layout, finds the views, reads the installed package's version from the package
 * manager, and then wires the click handlers. The setup methods use the view fields, so they must
 * run after the lookups.
 */
package com.zenlarex.anivar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class AboutFragment extends DialogFragment {
    private TextView privacyView;
    private TextView rateView;

    private String versionName;
    private String versionCode;
    private Button dismissButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        getDialog().setTitle("Tentang Aplikasi");
        privacyView = rootView.findViewById(R.id.privacyPolicy);
        dismissButton = rootView.findViewById(R.id.dismiss);
        rateView = rootView.findViewById(R.id.rate_app);
        // If the package lookup throws, the error is only printed and versionName and versionCode
        // stay null.
        try {
            PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
            PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
            // versionCode is the integer build number turned into text, so 12 becomes "12".
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version_info = versionName + "." + versionCode;
        setupPrivacyLink();
        setupRateLink();
        setupDismissButton();
        setupPrivacyLink();
        setupDismissButton();
        return rootView;
    }

    //  Dismiss the about fragment when tapped the dismiss button
    private void setupDismissButton() {
        dismissButton.setOnClickListener(view -> {
            dismiss();
        });
    }

    // Load Privacy Link to Default Browser
    private void setupPrivacyLink() {
        privacyView.setOnClickListener(view -> {
            try {
                // The link comes from a string resource. If no app can handle ACTION_VIEW for it,
                // the exception is swallowed and the tap does nothing.
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
                startActivity(privacyIntent);
            } catch (ActivityNotFoundException e) {
            }
        });
    }

    // Setup Rate Link
    private void setupRateLink() {
        rateView.setOnClickListener(view -> {
            try {
                // The market: scheme is tried first, and only a store app handles it. Without one,
                // ActivityNotFoundException falls through to the https store page for the same
                // package id, which a browser can open.
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (Objects.requireNonNull(getActivity())).getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ( Objects.requireNonNull(getActivity())).getPackageName())));
            }
        });
    }
}
