/*
 * A feed article screen that stacks a header image, a sticky title, product panels and a web view
 * that renders the article body. The toolbar's fade and the title's slide follow the web view's
 * scroll. After inflation it finds its children and the activity toolbar, and setFeed then fills
 * the header, product and source views. Each changed layout re-measures the header and, when the
 * screen is visible, reloads the HTML. Scroll callbacks update the toolbar and title and send
 * one-shot reading-progress events.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.TimeAgoFormatter;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Toolbar.ExtendedToolBar;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.BaseActivity;
import com.zalvatia.tooltapp.View.TextView.FontedTextView;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.listener.DimensionListener;
import com.zalvatia.tooltapp.listener.LayoutListener;
import com.zalvatia.tooltapp.listener.PositionListener;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.model.SelectableProduct;

import java.util.ArrayList;
import java.util.Date;

public class FeedDetailView extends RelativeLayout implements DimensionListener, PositionListener{
    private ReflectionImageView headerImage;
    FontedTextView stickyTitle;
    private CustomWebView webView;

    FrameLayout holderLayout;
    RelativeLayout backgroundLayout;
    private RelativeLayout adContainer;

    private boolean visibleToUser;

    private ProductView productView;
    private MultipleProductView multipleProductView;
    private  ExtendedToolBar toolbar;
    private int toolbarHeight;
    /**
     * A value of 0 means not yet measured, and loadFeedHtml won't run until both heights are
     * non-zero.
     */
    int headerHeight = 0;
    int webContentHeight = 0;
    private int statusBarHeight = 0;

    private Feed feed;
    private ArrayList<Product> products;
    /**
     * Set once the current feed's HTML is in the web view. resetWebView clears it, and so does
     * setupLayout when the screen is visible, which forces a rebuild.
     */
    boolean htmlLoaded = false;

    /**
     * Reading milestones already reported. Nothing in this class clears them, so each event fires
     * at most once per view instance.
     */
    private boolean startedReading = false;
    private boolean halfReading = false;
    private boolean finishedReading = false;
    private LayoutListener layoutListener = new LayoutListener(this);
    public FeedDetailView(Context context) {
        this(context, null);
    }

    public FeedDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only layouts that changed size or position re-measure the header and, if the screen is
        // visible, rebuild the page.
        if(changed) {
            setupLayout();
        }
    }

    private void setupLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        headerHeight = headerImage.getOriginalImageHeight();

        addStickyTitleLayoutListener();
        alignHolderToHeader();

        if(visibleToUser){
            htmlLoaded = false;
            refreshFeed();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerImage = (ReflectionImageView)findViewById(R.id.feed_detail_image);
        stickyTitle = (FontedTextView)findViewById(R.id.sticky_title);
        webView = (CustomWebView)findViewById(R.id.feed_detail_webview);
        productView = (ProductView) findViewById(R.id.feed_detail_product);
        multipleProductView = (MultipleProductView) findViewById(R.id.feed_detail_multipleproduct);
        backgroundLayout = (RelativeLayout) findViewById(R.id.feed_detail_background);
        // The holder and the title, source and author views are looked up inside the web view, not
        // in this layout.
        holderLayout = (FrameLayout)webView.findViewById(R.id.feed_detail_holder);

        adContainer = (RelativeLayout) findViewById(R.id.feed_detail_ad_container);

        // The view must live in a BaseActivity. If the toolbar is null, refreshFeed later does
        // nothing.
        toolbar = ((BaseActivity)getContext()).getToolbar();
        toolbarHeight = (int) getContext().getResources().getDimension(R.dimen.toolbar_height);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        }

        // An ARGB colour with alpha 1 of 255, so the web view is almost fully transparent and the
        // layers behind it show through.
        webView.setBackgroundColor(0x01000000);

        webView.setScrollListener(this);
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
        stickyTitle.setText(feed.getTitle());
        headerImage.setImageSource(feed.getThumbnail());

        // The list may include one ad at index 0. One item uses the single product view, two or
        // more use the multi-product view, and none shows neither.
        products = getProductsWithAd(feed);

        if(products.size() > 0){
            if(products.size()==1){
                productView.setVisibility(View.VISIBLE);
                productView.bind(products.get(0), feed);
            }else{
                multipleProductView.setProducts(products, feed);
            }
        }

        FontedTextView titleText = (FontedTextView) webView.findViewById(R.id.feed_detail_title);
        titleText.setText(feed.getTitle());

        TextView sourceNameText = (TextView) webView.findViewById(R.id.feed_detail_source_name);
        sourceNameText.setText(feed.getSourceName());

        ImageView sourceImage = (ImageView) webView.findViewById(R.id.feed_detail_source_image);
        TooltappActivity.loadImage(feed.getSourceImage(), sourceImage);

        // createdAt is in seconds. Multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow: for example, 1500000000 becomes 1500000000000.
        String authorText = feed.getSourceAuthor() + "   " + TimeAgoFormatter.timeAgo(getContext(), new Date(feed.getCreatedAt() * 1000L));

        TextView authorNameText = (TextView) webView.findViewById(R.id.feed_detail_author_name);
        authorNameText.setText(authorText);

        View sourceLink = webView.findViewById(R.id.feed_detail_source_link);
        sourceLink.setOnClickListener(new FeedDetailClickListener(this));
    }

    private ArrayList<Product> getProductsWithAd(Feed feed) {
        ArrayList<Product> products = new ArrayList<>(feed.getProducts());
        // Copying the feed's list keeps the ad insertion out of the feed itself. getRandomAd is
        // told whether the feed has products, and any ad it returns goes first and is tracked as
        // shown.
        SelectableProduct selectableProduct = TooltappDatabaseHelper.getInstance(getContext()).getRandomAd(products.size() > 0);
        if(selectableProduct != null){
            products.add(0, selectableProduct);
            EventDispatcher.trackEvent("Ads", "Show", selectableProduct.getTitle());
        }
        return products;
    }

    public void setIsVisibleToUser(boolean isVisibleToUser) {
        // Repeated calls with the same value do nothing. Hiding blanks the page so it reloads
        // later, and parks the sticky title fully above its place. Becoming visible doesn't load
        // anything here; that is left to refreshFeed or the next changed layout.
        if(visibleToUser != isVisibleToUser){
            visibleToUser = isVisibleToUser;
            if(!visibleToUser){
                resetWebView();
            }
            if(!visibleToUser && stickyTitle != null && stickyTitle.getHeight() != 0){
                stickyTitle.setTranslationY(-stickyTitle.getHeight());
                setStickyTitleMargin(0);
            }
        }
    }

    private void resetWebView(){
        webView.stopLoading();
        webView.loadUrl("about:blank");
        htmlLoaded = false;
    }

    public void refreshFeed(){
        if(toolbar != null){
            toolbar.setListener(this);
            toolbar.animateShow(0);
            // Passing the current scroll as both the new and old value re-applies toolbar alpha
            // and title position without counting as a scroll in either direction. Equal values
            // take the show branch.
            onSizeChanged(webView.getScrollY(), webView.getScrollY());
            loadFeedHtml();
        }
    }

    final void loadFeedHtml() {
        // Returns early unless the screen is visible, the page isn't loaded yet and both heights
        // are known. Callers can therefore call it freely, and only the first call that qualifies
        // builds the page.
        if(!visibleToUser || htmlLoaded || headerHeight == 0 || webContentHeight == 0){
            return;
        }

        StringBuilder sb = new StringBuilder("<html dir='ltr' xmlns='http://www.w3.org/1999/xhtml'xml:lang='tr'><head>");
        sb.append("<meta name = 'viewport' content = 'initial-scale = 1.0, user-scalable = no, width = 300'/>");
        sb.append("<link rel='stylesheet' type='text/css' href='css/main.css'></head>");
        sb.append("<body><div class='header'>");

        // The spacer pushes the article below the header area. The background's translation is
        // converted with pxToDp before it is used as a CSS height.
        int spacerHeight = (int) DisplayUtils.pxToDp(backgroundLayout.getTranslationY(), getContext());
        sb.append("<div style='height:" + spacerHeight + "px;'></div>");
        sb.append("</div>");

        sb.append("<div class='feed'>");
        sb.append("<div class='feed_content'>");
        sb.append(feed.getBody());
        sb.append("<div style='text-align:center; padding-top:20px'>");
        // A missing source link becomes an empty href. Both the link and the button text are
        // HTML-escaped before they are inserted.
        String sourceLink = feed.getSourceLink() == null ? "" : feed.getSourceLink();
        sb.append("<a href='"+TextUtils.htmlEncode(sourceLink)+"' style='text-decoration:none; padding:10px; border:1px solid #1199ee; border-radius:10px;'>" + TextUtils.htmlEncode(getResources().getString(R.string.read_source)) + "</a>");
        sb.append("</div>");

        // More bottom space is left when any product panel, an ad included, is shown: 100 instead
        // of 30.
        int bottomMargin = products.size() > 0 ? 100 : 30;
        sb.append("<div style='height:"+bottomMargin+"px'></div>");

        sb.append("</div>");
        sb.append("</div>");
        sb.append("</div>");
        sb.append("</body></html>");

        // The asset base URL lets the relative css/main.css link resolve from the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf8", "");
        htmlLoaded = true;

        EventDispatcher.trackFeedEvent("Feed Loaded", feed.getTitle());
        EventDispatcher.trackEvent("Feed Read", feed.getTitle(), DeviceApi.deviceId);
    }

    public void removeLayoutListener(View pView, ViewTreeObserver.OnGlobalLayoutListener pListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pView.getViewTreeObserver().removeOnGlobalLayoutListener(pListener);
        } else {
            pView.getViewTreeObserver().removeGlobalOnLayoutListener(pListener);
        }
    }

    @Override
    public void onSizeChanged(int scrollY, int oldScrollY) {
        // Toolbar opacity grows with scroll across the header height minus the toolbar height.
        // With a header of 600 and a toolbar of 168, scrollY 216 gives 127, and scrollY 500 gives
        // 295, which is capped to 255.
        int alpha = (int) ((float) scrollY / (headerHeight - toolbarHeight) * 255);
        alpha = Math.min(alpha, 255);

        // The title slides in over the last part of the header. With a header of 600 and a title
        // of 120, scrollY 300 gives -300, clamped to -120 (hidden). scrollY 550 gives -50, and 700
        // or more gives 0 (fully shown).
        int titleTranslation = Math.min(scrollY - headerHeight, 0);
        titleTranslation = Math.max(titleTranslation, -stickyTitle.getHeight());
        if(titleTranslation != 0){
            setStickyTitleMargin(0);
        }
        if(stickyTitle.getHeight() != 0) {
            stickyTitle.setTranslationY(titleTranslation);
        }
        toolbar.setBackgroundAlpha(alpha);

        // Once the toolbar is fully opaque, it hides while scrolling down and shows again while
        // scrolling up.
        if(alpha == 255){
            if(scrollY > oldScrollY){
                toolbar.hide();
            }else{
                toolbar.show();
            }
        }

        trackReadingProgress();
    }

    private void trackReadingProgress() {
        float scrollPosition = webView.getScrollY();
        // The content height is converted with dpToPx before the view height is subtracted. For
        // example, content of 3000 and a view of 1000 give a range of 2000. scrollY 1000 is then
        // 50%, which reports the start and half milestones once each.
        float scrollRange = DisplayUtils.dpToPx(webView.getContentHeight(), getContext()) - webView.getHeight();

        // A zero range skips tracking rather than dividing by zero.
        if(scrollRange != 0){
            float scrollPercentage = scrollPosition/scrollRange;
            if(scrollPercentage >= 0.25 && !startedReading){
                EventDispatcher.trackFeedEvent("Start Reading", feed.getTitle());
                startedReading = true;
            }
            if(scrollPercentage >= 0.5 && !halfReading){
                EventDispatcher.trackFeedEvent("Half Of Content", feed.getTitle());
                halfReading = true;
            }
            if(scrollPercentage >= 0.98 && !finishedReading){
                EventDispatcher.trackFeedEvent("End Of Content", feed.getTitle());
                finishedReading = true;
            }
        }
    }

    public void updateMultipleProductsHeight() {
        multipleProductView.setDetailViewHeight(getHeight());
    }

    public boolean isMultipleProductsShowing() {
        return multipleProductView.getVisibility() == VISIBLE && multipleProductView.isExpanded();
    }

    public void closeMultipleProducts(){
        multipleProductView.collapse();
    }

    @Override
    public void onPositionChanged(int toolbarOffset, int toolbarBottom) {
        // The title follows the toolbar only while it is fully shown. Its top margin is the
        // toolbar's bottom plus the offset, minus the status bar height.
        if(stickyTitle.getTranslationY() == 0){
            int top = toolbarBottom + toolbarOffset - statusBarHeight;
            setStickyTitleMargin(top);
        }
    }

    private void setStickyTitleMargin(int margin){
        LayoutParams lp = (LayoutParams) stickyTitle.getLayoutParams();
        lp.topMargin = margin;
        // A margin that would leave the translated title at or above the status bar collapses to
        // 0. For example, with a status bar of 75, a margin of 60 and no translation becomes 0.
        if((margin + stickyTitle.getTranslationY()) <= statusBarHeight){
            lp.topMargin = 0;
        }
        stickyTitle.setLayoutParams(lp);
    }

    private void addStickyTitleLayoutListener() {
        stickyTitle.getViewTreeObserver().addOnGlobalLayoutListener(new FeedDetailTopLayoutListener(this));
    }

    private void alignHolderToHeader() {
        holderLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeedDetailBottomLayoutListener(this));
        holderLayout.setTranslationY(headerHeight);
    }

    public void openSource(){
        // Without a source link (the page's link is empty then) there is nothing to open.
        if (feed.getSourceLink() == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(feed.getSourceLink()));
        getContext().startActivity(intent);

        EventDispatcher.trackEvent("Feed", "Read Source", feed.getTitle());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The teardown removes children, stops loading, clears history and cache, blanks the page
        // and then destroys the web view. Any exception is printed, so detaching still completes.
        // webView is null afterwards, so the view is not meant to be used again.
        try {
            removeAllViews();
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
