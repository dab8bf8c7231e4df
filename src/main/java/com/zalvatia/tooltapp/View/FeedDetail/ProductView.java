/*
 * One row of the product list. bind fills the icon, title, star rating and action label from a
 * Product, and records whether the product's link can be opened as an installed app. It then
 * attaches one click handler to both the action text and the clickable container. That handler
 * reads appInstalled when tapped, so it acts on what was true at bind time.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.model.SelectableProduct;

public class ProductView extends RelativeLayout {


    private final ImageView icon;
    private final TextView title;
    private final StarsView stars;
    private final TextView actionText;
    private final View adContainer;

    private LinearLayout clickableContainer;

    /**
     * Package-visible for ProductClickListener, and reset on each bind from canOpenLink.
     */
    boolean appInstalled = false;

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.feed_detail_product, this);

        clickableContainer = (LinearLayout) findViewById(R.id.product_clickable_container);
        icon = (ImageView) findViewById(R.id.product_icon);
        title = (TextView) findViewById(R.id.product_title);
        stars = (StarsView) findViewById(R.id.product_stars);
        actionText = (TextView) findViewById(R.id.product_action);
        adContainer = findViewById(R.id.product_ad_container);
    }

    public void bind(final Product product, final Feed feed) {
        // Cancels any pending load into this icon before starting the new one. Without it, a late
        // image from an earlier bind could overwrite the current product's icon.
        TooltappActivity.getImageLoader().cancelRequest(icon);
        TooltappActivity.loadImage(product.getImage(), icon);

        // Reset on each bind, so a reused row does not keep the ad container from a previous
        // product.
        adContainer.setVisibility(GONE);
        title.setText(product.getTitle());
        // Selecting the TextView is what allows a marquee-ellipsized title to scroll.
        title.setSelected(true);

        appInstalled = product.canOpenLink(getContext().getApplicationContext());

        actionText.setText(product.getActionLabel(getContext().getApplicationContext()));
        // StarsView treats the value as a percentage; for example, 80 fills four fifths of the
        // star strip.
        stars.setStars(product.getPoint());

        ProductClickListener listener = new ProductClickListener(this, product, feed);
        // The same listener instance serves both targets, so either tap behaves identically.
        actionText.setOnClickListener(listener);
        clickableContainer.setOnClickListener(listener);
        if(product instanceof SelectableProduct){
            adContainer.setVisibility(VISIBLE);
        }
    }
}
