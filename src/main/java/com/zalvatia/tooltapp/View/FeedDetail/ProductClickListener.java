package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.zalvatia.tooltapp.Helper.PlayStoreUtils;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.model.SelectableProduct;

class ProductClickListener implements View.OnClickListener {
    final ProductView productView;
    final Product product;
    final Feed feed;

    ProductClickListener(ProductView productView, Product product, Feed feed) {
        this.productView = productView;
        this.product = product;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // If the app is not installed, the link is opened directly. Otherwise, the package name
        // taken from the link is launched. appInstalled was fixed at bind time, so a package
        // removed since, or one with no launcher, opens the link too.
        if( !productView.appInstalled )
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getLink()));
        }
        else
        {
            PackageManager packageManager = productView.getContext().getApplicationContext().getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(PlayStoreUtils.extractPackageName(product.getLink()));
            if (intent == null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getLink()));
        }

        productView.getContext().startActivity(intent);
        EventDispatcher.trackProductEvent(product.getTitle(), feed.getTitle());

        // Ad products send an extra "Ads" click event on top of the product event.
        if(product instanceof SelectableProduct){
            EventDispatcher.trackEvent("Ads", "Click", product.getTitle());
        }
    }
}
