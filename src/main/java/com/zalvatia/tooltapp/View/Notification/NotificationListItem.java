/*
 * Renders one stored notification in the list and opens its feed when tapped. Child views are
 * looked up once in onFinishInflate; setData stores the item and bind fills the views. An item
 * without a feed is shown as a centred no-content message with no background and no click
 * handling. An item with a feed shows its thumbnail, source, title and age, is dimmed once read,
 * and on click replaces the current screen with a detail view of that single feed.
 */
package com.zalvatia.tooltapp.View.Notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.FragmentSwitcher;
import com.zalvatia.tooltapp.Helper.TimeAgoFormatter;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.BaseActivity;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.NotificationItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * Notification List Item
 * Contains the notification data displayed under the notifications tab
 */
public class NotificationListItem extends LinearLayout implements View.OnClickListener {

    @SuppressWarnings("unused")
    public NotificationListItem(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public NotificationListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set by setData; bind does nothing while it is null.
     */
    private NotificationItem notification;
    private ImageView thumbnail;
    private TableLayout sourceContainer;
    private TextView sourceName;
    private TextView title;
    private TextView timeAgoText;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until these lookups run the child fields are null, and bind skips its work.
        thumbnail = (ImageView) findViewById(R.id.notification_item_thumbnail);
        sourceContainer = (TableLayout) findViewById(R.id.notification_item_source_container);
        sourceName = (TextView) findViewById(R.id.notification_item_source_name);
        title = (TextView) findViewById(R.id.notification_item_title);
        timeAgoText = (TextView) findViewById(R.id.notification_item_ago_text);
    }

    public void setData(NotificationItem notification) {
        this.notification = notification;
        bind();
    }

    public void bind() {
        // The guards let bind be called before inflation or before data arrives without effect;
        // thumbnail stands in for all the child views.
        if (thumbnail != null && notification != null) {
            final View layout = findViewById(R.id.notification_item);
            final View seperator = findViewById(R.id.notification_item_seperator);
            if (notification.getFeed() == null) {
                thumbnail.setVisibility(View.GONE);
                sourceContainer.setVisibility(View.INVISIBLE);
                seperator.setVisibility(View.GONE);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                // Each branch resets every property the other branch changes, so a view bound
                // earlier to the other kind of item is fully restored.
                setAlpha(1.0f);
                title.setText(getResources().getString(R.string.no_content_for_notification));
                // Removing the background and listener leaves the no-content row inert.
                layout.setBackgroundDrawable(null);
                layout.setOnClickListener(null);
            } else {
                title.setGravity(Gravity.START);
                thumbnail.setVisibility(View.VISIBLE);
                sourceContainer.setVisibility(View.VISIBLE);
                seperator.setVisibility(View.VISIBLE);
                setAlpha(1.0f);
                // Read notifications are drawn at 40% opacity; unread ones keep the 1.0 set just
                // above.
                if (notification.isRead()) {
                    setAlpha(0.4f);
                }
                Feed feed = notification.getFeed();
                TooltappActivity.loadImage(feed.getThumbnail(), thumbnail);
                sourceName.setText(feed.getSourceName());
                title.setText(feed.getTitle());
                // createdAt is in seconds, and multiplying by the long 1000L gives milliseconds
                // without int overflow, so 1,000,000,000 s becomes 1,000,000,000,000 ms.
                timeAgoText.setText(TimeAgoFormatter.timeAgo(getContext(), new Date(feed.getCreatedAt() * 1000L)));
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_item_background));
                layout.setOnClickListener(this);
            }
        }
    }

    /**
     * Only reachable through the click listener, which is set only when the item has a feed. The
     * detail view gets a one-element list holding this feed, the context must be a BaseActivity,
     * and the click is tracked with the feed title.
     */
    private void openNotification() {
        TooltappActivity.hideBanner();
        final ArrayList<Feed> feeds = new ArrayList<>();
        feeds.add(notification.getFeed());
        FeedDetailFragment feedDetail = FeedDetailFragment.newInstance(notification.getFeed().getFeedId(), -1, -1, feeds);
        FragmentSwitcher.replaceFragment((BaseActivity) getContext(), feedDetail);
        EventDispatcher.trackEvent("Feed", "In App Notification Click", notification.getFeed().getTitle());
    }

    @Override
    public void onClick(View view) {
        openNotification();
    }
}
