/*
 * Handles a tap on a product icon. It opens the product's link with a view intent, logs a product
 * event tagged with the given source, and logs an extra ad click when the product is a
 * SelectableProduct.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.model.SelectableProduct;

class ProductIconClickListener implements View.OnClickListener {
    final ProductIconView iconView;
    final Product product;
    final String source;

    ProductIconClickListener(ProductIconView iconView, Product product, String source) {
        this.iconView = iconView;
        this.product = product;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        // Always opens the link itself. By contrast, the list row's handler may launch an
        // installed app instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getLink()));
        iconView.getContext().startActivity(intent);
        // source is the feed title when the icon is built by MultipleProductView.
        EventDispatcher.trackProductEvent(product.getTitle(), source);

        if(product instanceof SelectableProduct){
            EventDispatcher.trackEvent("Ads", "Click", product.getTitle());
        }
    }
}
