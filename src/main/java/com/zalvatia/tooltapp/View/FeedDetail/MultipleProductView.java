/*
 * A panel that shows a feed's products twice: as a strip of icons beside a title, and as a
 * vertical list that slides into view when the panel is expanded. setProducts and
 * setDetailViewHeight both store their input and then rebuild the icons, the list adapter, the
 * layout manager, a layout listener and the toggle handler; nothing is built while products are
 * null. The panel's Y is measured up from the detail view's height. Collapsed, it sits arrowHeight
 * plus offset above that height; expanded, it rises by the list's height as well. Expand and
 * collapse run a 500 ms animation through the two animation listeners, which cross-fade icons
 * against title and slide the panel.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.adapter.ProductAdapter;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.listener.MultipleProductLayoutListener;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.layout.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class MultipleProductView extends LinearLayout {

    /**
     * Package-visible so the alpha listener can fade the strip and set it GONE.
     */
    final HorizontalScrollView iconsList;
    /**
     * Package-visible so the alpha listener can fade the title opposite the icons.
     */
    final TextView title;
    private LinearLayout iconHolder;
    private MultipleProductListView listView;
    private View actionButton;

    private ArrayList<Product> products;
    private Feed feed;
    /**
     * Subtracted in every Y position below; it starts at 0.
     */
    private int offset = 0;
    /**
     * Package-visible for the toggle listener. It is updated at the start of each expand or
     * collapse, before the animation runs.
     */
    boolean expanded = false;
    /**
     * 50 dp in pixels, set in setDetailViewHeight; it stays 0 until then.
     */
    private int arrowHeight;
    /**
     * The reference height that all Y positions are computed from. It is also handed to the list's
     * layout manager.
     */
    private int detailViewHeight;

    public MultipleProductView(Context context) {
        this(context, null);
    }

    public MultipleProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the layout's children into this panel, so the lookups below can find them.
        inflate(context, R.layout.feed_detail_multiple_product, this);

        iconsList = (HorizontalScrollView) findViewById(R.id.feed_detail_multipleproduct_iconslist);
        title = (TextView) findViewById(R.id.feed_detail_multipleproduct_title);
        iconHolder = (LinearLayout) findViewById(R.id.feed_detail_multipleproduct_icon_holder);
        listView = (MultipleProductListView) findViewById(R.id.feed_detail_multiple_product_listview);
        actionButton = findViewById(R.id.multiple_product_action);
    }

    /**
     * The feed must be non-null whenever products are non-null, because populate reads its title
     * for each icon.
     */
    public void setProducts(ArrayList<Product> products, Feed feed) {
        this.feed = feed;
        this.products = products;
        populate();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Detaching clears the icon strip; it stays empty until populate runs again.
        if( iconHolder != null )
        {
            iconHolder.removeAllViews();
        }
    }

    /**
     * Converts 50 dp to pixels, then repopulates so the list's layout manager receives the new
     * height.
     */
    public void setDetailViewHeight(int detailViewHeight){
        arrowHeight = DisplayUtils.dpToPx(50, getContext());
        this.detailViewHeight = detailViewHeight;

        populate();
    }

    /**
     * Does nothing while products are null. Otherwise it rebuilds the strip with one
     * ProductIconView per product, then gives the list a fresh adapter and layout manager that
     * carry the current detailViewHeight.
     */
    private void populate() {
        if (products != null) {
            // The strip is cleared first so repeated calls do not append duplicate icons.
            iconHolder.removeAllViews();

            for (Product product : products) {

                ProductIconView productView = new ProductIconView(this.getContext());
                iconHolder.addView(productView);
                productView.bind(product, feed.getTitle());
            }

            listView.setAdapter(new ProductAdapter(products, feed));
            listView.setLayoutManager(new WrapContentLinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false, detailViewHeight));

            listView.getViewTreeObserver().addOnGlobalLayoutListener(new MultipleProductLayoutListener(this, listView));
            actionButton.setOnClickListener(new MultipleProductToggleListener(this));
        }
    }

    /**
     * Jumps to the resting Y for the current state without animating, then shows the panel. For
     * example, detailViewHeight 1000, arrowHeight 150, offset 0 and a 400 px list give Y 850 when
     * collapsed and 450 when expanded.
     */
    public void updatePosition() {
        if (expanded) {
            setY(detailViewHeight - arrowHeight - offset - listView.getHeight());
        } else {
            setY(detailViewHeight - arrowHeight - offset);
        }
        setVisibility(View.VISIBLE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The flag and arrow background change before the animation, so a second click during it
     * collapses again. Both animators start from the current alpha and Y, so a reversal carries on
     * from wherever the panel is.
     */
    public void expand() {
        this.expanded = true;
        actionButton.setBackgroundResource(R.drawable.feed_detail_action_button_arrowed_close);

        AnimatorSet animatorSet = new AnimatorSet();

        // Fades the icons out and the title in, while raising the panel by the list's current
        // height.
        animatorSet.playTogether(createAlphaAnimator(0), createYAnimator(detailViewHeight - arrowHeight - offset - listView.getHeight()));

        animatorSet.setDuration(500);
        animatorSet.start();

        EventDispatcher.trackEvent("Product List", "Open", feed.getTitle());
    }

    public void collapse() {
        this.expanded = false;
        actionButton.setBackgroundResource(R.drawable.feed_detail_action_button_arrowed_open);

        AnimatorSet animatorSet = new AnimatorSet();

        // Restores the icons and returns the panel to its collapsed Y above the detail view's
        // height.
        animatorSet.playTogether(createAlphaAnimator(1.0f), createYAnimator(detailViewHeight - arrowHeight - offset));

        animatorSet.setDuration(500);
        animatorSet.start();

        EventDispatcher.trackEvent("Product List", "Close", feed.getTitle());
    }

    /**
     * Animates from the current Y to the target. The listener casts each frame's value to float
     * and applies it.
     */
    private ValueAnimator createYAnimator(int y) {
        ValueAnimator animator = ValueAnimator.ofFloat(getY(), y);
        animator.addUpdateListener(new MultipleProductYAnimationListener(this));
        return animator;
    }

    private ValueAnimator createAlphaAnimator(float alpha) {
        // On a fade-in, the strip is made visible before the animator starts, because an earlier
        // fade-out left it GONE.
        if (alpha == 1f) {
            iconsList.setVisibility(VISIBLE);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(iconsList.getAlpha(), alpha);
        animator.addUpdateListener(new MultipleProductAlphaAnimationListener(this, alpha));

        return animator;
    }
}
