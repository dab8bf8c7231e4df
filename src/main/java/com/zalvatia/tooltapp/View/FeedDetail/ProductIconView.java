/*
 * A small icon tile for one product. bind loads the product image, attaches a handler that opens
 * the product's link, and shows the ad container only for SelectableProduct items.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.model.SelectableProduct;

public class ProductIconView extends RelativeLayout {


    private ImageView icon;
    private View adContainer;

    public ProductIconView(Context context) {
        this(context, null);
    }

    public ProductIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this layout, so the lookups below can find the icon and the ad container.
        inflate(context, R.layout.product_icon_view, this);

        icon = (ImageView) findViewById(R.id.product_icon);
        adContainer = findViewById(R.id.product_icon_ad_container);
    }

    /**
     * source is passed through unchanged to the click handler, for event tracking.
     */
    public void bind(final Product product, final String source) {
        // Hidden first, so a view bound again after a selectable product does not keep the ad
        // container showing.
        adContainer.setVisibility(GONE);
        TooltappActivity.loadImage(product.getImage(), icon);
        icon.setOnClickListener(new ProductIconClickListener(this, product, source));
        if(product instanceof SelectableProduct){
            adContainer.setVisibility(VISIBLE);
        }
    }
}
