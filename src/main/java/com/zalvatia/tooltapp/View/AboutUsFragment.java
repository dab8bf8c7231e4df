/*
 * Shows a fixed web page in a CustomWebView as a drawer destination with the shared menu.
 * BaseFragment uses getMenuResId and getDrawerKey to set up the menu and the drawer selection.
 * This class pads its root view so the page clears the toolbar at the top and the inset reported
 * by DisplayUtils at the bottom. It repeats that padding after configuration changes.
 */
package com.zalvatia.tooltapp.View;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.View.FeedDetail.CustomWebView;

public class AboutUsFragment extends BaseFragment {
    private View rootView;

    @Override
    public String getTitle() {
        // Untranslated name, unlike getTitleText, which reads the localized string shown in the
        // toolbar.
        return "About Us";
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.about_us);
    }

    public static Fragment newInstance() {
        Fragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.main_justmenu;
    }

    @Override
    protected String getDrawerKey() {
        // Being non-null, this key makes BaseFragment.onStart select this entry in the left drawer
        // and close the drawer.
        return "aboutus";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aboutus_view, container, false);
        CustomWebView mWebView = (CustomWebView) rootView.findViewById(R.id.about_us_webview);
        mWebView.loadUrl("http://www.company.example/hakkimizda.html");
        rootView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.toolbar_height), 0
                , DisplayUtils.getBottomInset(getActivity()));
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed rather than cached, since the toolbar dimension and the bottom inset can
        // differ after a rotation.
        rootView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.toolbar_height), 0
                , DisplayUtils.getBottomInset(getActivity()));
    }
}
