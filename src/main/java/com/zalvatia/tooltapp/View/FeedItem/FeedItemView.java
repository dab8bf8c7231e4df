/*
 * Shows one feed entry as a card and handles taps on it. bind stores the entry and its list
 * fragment, and refresh, which must follow bind, fills the widgets from the entry and attaches
 * this view as the listener. Taps on the card open the entry's detail fragment, while the
 * favourite, share and download buttons act on the entry directly. A folding action row opens and
 * closes by rotating about its bottom edge; its rotation, 0 when open and 90 when folded, is the
 * state that toggling, the analytics labels and the collapse listener all read.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalvatia.tooltapp.Helper.ShareHelper;
import com.zalvatia.tooltapp.Helper.FragmentSwitcher;
import com.zalvatia.tooltapp.Helper.TimeAgoFormatter;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.BaseActivity;
import com.zalvatia.tooltapp.View.FeedAction.DownloadButtonView;
import com.zalvatia.tooltapp.View.FeedAction.FavoriteButtonView;
import com.zalvatia.tooltapp.View.FeedAction.ShareButtonView;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.FeedListFragment;
import com.zalvatia.tooltapp.View.TextView.FontedTextView;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.Product;

import java.util.Date;

public class FeedItemView extends CardView implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {

    private Feed feedItem;
    private FeedListFragment listFragment;

    // Children
    FeedItemActions actions;

    // Elements
    private FeedItemImageView image;
    private FontedTextView title;
    private ImageView sourceIcon;
    private FontedTextView sourceName;
    private Button contextMenuButton;

    // Sub Elements
    private FontedTextView time;

    // Actions
    private FavoriteButtonView favoriteButton;
    private ShareButtonView shareButton;
    private DownloadButtonView downloadButton;

    public FeedItemView(Context context) {
        this(context, null);
    }

    public FeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (FeedItemImageView)findViewById(R.id.feed_item_image);
        title = (FontedTextView)findViewById(R.id.feed_item_title);
        actions = (FeedItemActions)findViewById(R.id.feed_item_actions);
        sourceIcon = (ImageView)findViewById(R.id.feed_item_source_icon);
        sourceName = (FontedTextView)findViewById(R.id.feed_item_source_name);
        contextMenuButton = (Button)findViewById(R.id.show_context_menu_button);
        time = (FontedTextView)findViewById(R.id.feed_item_time);

        // Looked up inside the action row, since these buttons are its children.
        favoriteButton = (FavoriteButtonView)actions.findViewById(R.id.feed_action_favorite);
        shareButton = (ShareButtonView)actions.findViewById(R.id.feed_action_share);
        downloadButton = (DownloadButtonView)actions.findViewById(R.id.feed_action_product_action);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Pivot at the bottom edge and horizontal middle, so rotating on X folds the row toward
        // its base; a 300 by 120 px row pivots at (150, 120).
        actions.setPivotY(actions.getHeight());
        actions.setPivotX(actions.getWidth() / 2.0F);
    }

    public void bind (Feed feedItem, FeedListFragment listFragment) {
        this.feedItem = feedItem;
        this.listFragment = listFragment;
    }

    public void refresh() {
        if (feedItem == null) {
            return;
        }

        image.setImageFeed(feedItem);

        title.setText(feedItem.getTitle());
        sourceName.setText(feedItem.getSourceName());

        // getCreatedAt is taken as seconds and scaled to milliseconds for Date, so 60 becomes
        // 60000.
        time.setText(TimeAgoFormatter.timeAgo(getContext(), new Date(feedItem.getCreatedAt() * 1000L)));

        TooltappActivity.loadImage(
                feedItem.getSourceImage(),
                sourceIcon
        );

        updateFavoriteIcon();
        updateProductActionVisibility();
        setListeners();
    }

    private void updateProductActionVisibility() {
        View seperator = actions.findViewById(R.id.feed_action_product_action_seperator);
        // With no products, both the button and its separator are gone, so onDownloadClick only
        // runs for one or more products.
        if (feedItem.getProducts().size() == 0) {
            seperator.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        } else {
            seperator.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        actions.setOnFocusChangeListener(this);
        contextMenuButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Long presses and clicks on the card itself also land here, as do focus changes of the
        // action row.
        setOnLongClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(contextMenuButton)) {
            EventDispatcher.trackEvent("Context Menu", getContextMenuAction(), "Click");
            toggleActions();
        } else if (view.equals(favoriteButton)) {
            toggleFavorite();
        } else if (view.equals(shareButton)) {
            shareFeed();
        } else if (view.equals(downloadButton)) {
            onDownloadClick();
        } else {
            openFeedDetail();
        }
    }

    private void onDownloadClick() {
        // Exactly one product opens its link directly through an ACTION_VIEW intent; with several,
        // the detail fragment opens instead.
        if (feedItem.getProducts().size() == 1) {
            openProductAction(feedItem.getProducts().get(0));
        } else {
            openFeedDetail();
        }
    }

    private void openProductAction(Product product) {
        EventDispatcher.trackProductEvent(product.getTitle(), feedItem.getTitle());
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getLink()));
        getContext().startActivity(browserIntent);
    }

    private void shareFeed() {
        getContext().startActivity(Intent.createChooser(ShareHelper.createShareIntent(feedItem), getResources().getString(R.string.share_feed)));
        EventDispatcher.trackShare(feedItem.getTitle());
    }

    /**
     * The analytics event matches the direction of the change, and the icon is redrawn afterwards
     * from the entry's favourite flag.
     */
    private void toggleFavorite() {
        boolean favorite = false;
        if (!feedItem.isFavorite()) {
            EventDispatcher.trackFavourite(feedItem.getTitle());
            favorite = true;
        } else {
            EventDispatcher.trackUnfavourite(feedItem.getTitle());
        }

        TooltappDatabaseHelper.getInstance(getContext()).setFavorite(feedItem, favorite);

        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        if (feedItem.isFavorite()) {
            favoriteButton.setImage(R.drawable.favorite_icon_full);
        } else {
            favoriteButton.setImage(R.drawable.favorite_icon);
        }
    }

    private void openFeedDetail() {
        // Passes the list fragment's type, offset and loaded feeds along with the entry's id, so
        // listFragment must have been bound.
        FeedDetailFragment newFragment = FeedDetailFragment.newInstance(
                feedItem.getFeedId(),
                listFragment.getFeedType(),
                listFragment.getOffset(),
                listFragment.getFeeds()
        );
        // The hosting context must be a BaseActivity for this cast.
        FragmentSwitcher.replaceFragment((BaseActivity)getContext(), newFragment);
    }

    private void toggleActions() {
        // At 90 degrees the row is folded, so the toggle expands it; at any other angle it
        // collapses.
        boolean open = actions.getRotationX() == 90;
        setActionsExpanded(open);
    }

    public void setActionsExpanded(boolean expand) {
        if (expand) {
            actions.setVisibility(VISIBLE);
            // Taking focus lets onFocusChange collapse the row once focus moves elsewhere.
            actions.requestFocus();
            actions.animate()
                    .alpha(1)
                    .rotationX(0)
                    .setDuration(200);
        } else {
            // The row is hidden by the listener only after the fold finishes, so it stays visible
            // while it rotates.
            actions.animate()
                    .rotationX(90)
                    .setDuration(200)
                    .setListener(new CollapseAnimationListener(this));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        EventDispatcher.trackEvent("Context Menu", getContextMenuAction(), "Long Press");
        toggleActions();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the action row losing focus collapses it; gaining focus changes nothing.
        if (!hasFocus && view.equals(actions)) {
            EventDispatcher.trackEvent("Context Menu", getContextMenuAction(), "Focus Change");
            setActionsExpanded(false);
        }
    }

    private String getContextMenuAction() {
        // Labels the action a tap would take: folded means Open, and any other angle means Close.
        return (actions.getRotationX() == 90) ? "Open" : "Close";
    }

}
