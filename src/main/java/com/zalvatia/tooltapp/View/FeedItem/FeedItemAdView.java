/*
 * Renders a sponsored card in the feed from a FacebookAd. Widgets are looked up once after
 * inflation, setData stores the ad, and reset clears the widgets and then rebinds them from that
 * ad, so setData must come before reset or bindAd dereferences a null ad. Binding fills the image,
 * title, source icon and call-to-action, keeps a single ad-choices badge in the time container,
 * and registers the card's child views for ad taps.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.TextView.FontedTextView;
import com.zalvatia.tooltapp.ads.FacebookAd;
import com.facebook.ads.AdChoicesView;

import java.util.ArrayList;
import java.util.List;

public class FeedItemAdView extends CardView {

    private FacebookAd ad;

    // Widgets
    private FeedItemImageView image;
    private FontedTextView title;
    private ImageView sourceIcon;
    private RelativeLayout timeContainer;
    private FontedTextView sourceName;
    private Button callToAction;

    // Ads
    private AdChoicesView adChoices;

    public FeedItemAdView(Context context) {
        this(context, null);
    }

    public FeedItemAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (FeedItemImageView)findViewById(R.id.feed_item_image);
        title = (FontedTextView)findViewById(R.id.feed_item_title);
        sourceIcon = (ImageView)findViewById(R.id.feed_item_source_icon);
        timeContainer = (RelativeLayout)findViewById(R.id.feed_item_time_container);
        sourceName = (FontedTextView)findViewById(R.id.feed_item_source_name);
        callToAction = (Button)findViewById(R.id.ad_call_to_action);

        // The ad card reuses the feed item layout but shows no time icon, and its source line is
        // set to the sponsored label once for the card's whole life.
        findViewById(R.id.feed_item_time_icon).setVisibility(GONE);
        sourceName.setText(getResources().getString(R.string.sponsered));
    }

    public void setData(FacebookAd ad) {
        this.ad = ad;
    }

    /**
     * Blanking and hiding the widgets first means no text or image from a previous ad stays on
     * screen while the new ad's images load.
     */
    public void reset() {
        title.setText("");
        image.setImageDrawable(null);
        sourceIcon.setImageDrawable(null);
        callToAction.setVisibility(GONE);

        bindAd();
    }

    private void bindAd() {
        // The AdChoicesView is made from the ad it is bound to. A card bound again to another ad
        // drops it for one made from that ad.
        if (adChoices != null && adChoices.getTag() != ad) {
            timeContainer.removeView(adChoices);
            adChoices = null;
        }
        if (adChoices == null) {
            adChoices = new AdChoicesView(getContext(), ad.getAdRequest(), true);
            adChoices.setTag(ad);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adChoices.getLayoutParams();
            // Places the badge 3 dp below the container's top, converted to pixels for this
            // display, and to the right of the call-to-action button.
            lp.setMargins(0, DisplayUtils.dpToPx(3.0F, getContext()),0,0);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ad_call_to_action);
            adChoices.setLayoutParams(lp);
            timeContainer.addView(adChoices);
        }

        image.setImageFeed(ad);
        title.setText(ad.getTitle());
        callToAction.setText(ad.getCallToAction());
        callToAction.setVisibility(VISIBLE);

        TooltappActivity.loadImage(ad.getSourceImage(), sourceIcon);

        // These five views become the tappable area that the ad request handles for this card.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(image);
        clickableViews.add(title);
        clickableViews.add(sourceIcon);
        clickableViews.add(sourceName);
        clickableViews.add(callToAction);
        ad.getAdRequest().registerViewForInteraction(this, clickableViews);
    }
}
