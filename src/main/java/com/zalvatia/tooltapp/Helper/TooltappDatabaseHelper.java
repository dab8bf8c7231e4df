/*
 * Stores feeds, products, the links between them, favorites, notifications and ads in one SQLite
 * file through a single helper shared across the process. Each public method opens a database
 * handle, runs raw SQL or a ContentValues insert, update or delete, then closes its cursor and
 * database in a finally block. Failures are printed and turned into a default result: null, an
 * empty list or false. Several methods build on others: saveFeed and getFavoriteFeeds call
 * getFeed, and getProductsForFeed calls getProduct once per link row. The ads table is not created
 * by onCreate, so getRandomAd and saveAd only find it after resetAdsTable has run.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.FeedContent;
import com.zalvatia.tooltapp.model.NotificationItem;
import com.zalvatia.tooltapp.model.Product;
import com.zalvatia.tooltapp.model.SelectableProduct;
import com.zalvatia.tooltapp.type.NotificationSource;

import java.util.ArrayList;

public class TooltappDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Lazily created shared instance; getInstance is the only place that assigns it.
     */
    private static TooltappDatabaseHelper instance;

    /**
     * Locks on the application context, so callers passing different Activities of the same app
     * share one lock and get the same helper, which keeps only the application context rather than
     * a shorter-lived Activity.
     */
    public static TooltappDatabaseHelper getInstance(Context context)
    {
        synchronized (context.getApplicationContext()) {
            if(instance == null) {
                instance = new TooltappDatabaseHelper(context.getApplicationContext());
            }
        }

        return instance;
    }

    private TooltappDatabaseHelper(Context context)
    {
        // Fixes the file name and schema version 2; a device holding an older version goes through
        // onUpgrade instead of onCreate.
        super(context, "TOOLTAPP.db", null, 2);
    }

    /**
     * Runs only when the database file does not exist yet. feed_products uses a composite key, so
     * a product can be linked to a feed only once. favorite_feeds has its own autoincrement id
     * that records insertion order, and its feed_id is not unique. notifications is keyed by
     * feed_id, so each feed has at most one notification row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlFeed = "CREATE TABLE feeds (id INTEGER PRIMARY KEY, title TEXT,thumbnail TEXT,body TEXT, link TEXT, source_name TEXT,source_link TEXT,source_image TEXT,source_author TEXT,read INTEGER,is_game INTEGER,created_at INTEGER, updated_at INTEGER)";
        String sqlProduct = "CREATE TABLE products (id INTEGER PRIMARY KEY, title TEXT,image TEXT,link TEXT,point INTEGER, action TEXT)";

        String feedProducts = "CREATE TABLE feed_products (product_id INTEGER, feed_id INTEGER, PRIMARY KEY(product_id,feed_id) )";

        String likedFeeds = "CREATE TABLE liked_feeds (feed_id INTEGER PRIMARY KEY)";
        String favoriteFeeds = "CREATE TABLE favorite_feeds (id INTEGER PRIMARY KEY   AUTOINCREMENT,feed_id INTEGER)";
        String notifications = "CREATE TABLE notifications (feed_id INTEGER PRIMARY KEY,is_read INTEGER,notification_type INTEGER)";

        db.execSQL(sqlFeed);
        db.execSQL(sqlProduct);
        db.execSQL(feedProducts);
        db.execSQL(likedFeeds);
        db.execSQL(favoriteFeeds);
        db.execSQL(notifications);
    }

    /**
     * Only the notifications table is rebuilt; the other tables and their rows survive the
     * upgrade, but every stored notification is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notifications");
        db.execSQL("CREATE TABLE notifications (feed_id INTEGER PRIMARY KEY,is_read INTEGER,notification_type INTEGER)");
    }


    /**
     * Returns null when no row matches or the query fails. The id is concatenated into the SQL, so
     * a null feedId becomes "id = null", which matches no row.
     */
    public Feed getFeed(Integer feedId)
    {
        Feed feed = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from feeds where id = " + feedId, null);
            if(cursor.moveToFirst()){
                feed = Feed.getOrCreate(feedId);
                feed.loadFromCursor(cursor);
            }

        } catch(Exception e){
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return feed;
    }

    /**
     * Unlike getFeed, this always returns a FeedContent object. When the row is missing, loading
     * from the empty cursor is still attempted; any exception is printed and the object is
     * returned in whatever state it reached.
     */
    public FeedContent getFeedData(Integer feedId)
    {
        Cursor cursor = null;
        FeedContent feed = new FeedContent();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from feeds where id = " + feedId, null);
            cursor.moveToFirst();
            feed.loadFromCursor(cursor);
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return feed;
    }

    /**
     * Builds entries newest favorite first, ordered by the favorite row id, and looks up each feed
     * only to read its updated time. For example, favorite rows (1, feed 7) and (2, feed 9) give
     * entries for 9 then 7. A favorite whose feed row is gone still yields an entry, with a null
     * updated time.
     */
    public ArrayList<FeedEntry> getFavoriteFeeds()
    {
        ArrayList<FeedEntry> feedEntries = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from favorite_feeds ORDER BY id DESC", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                int feed_id = cursor.getInt(cursor.getColumnIndex("feed_id"));
                Feed feed = getFeed(feed_id);
                Integer updateAt = null;

                if(feed != null){
                    updateAt = feed.getUpdatedAt();
                }

                feedEntries.add(new FeedEntry(feed_id,updateAt));

                cursor.moveToNext();
            }

        } catch(Exception e){
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return feedEntries;
    }

    /**
     * True as soon as at least one favorite row exists for the feed.
     */
    public  boolean isFavorite(Integer feed_id){
        boolean isFavorite = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from favorite_feeds where feed_id = " + feed_id, null);
            isFavorite = cursor.moveToFirst();

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return isFavorite;
    }
    /**
     * Returns null when the product id is unknown or the query fails.
     */
    public Product getProduct(Integer productId)
    {
        Product product = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from products where id = " + productId, null);
            if(cursor.moveToFirst()){
                product = new Product();
                product.loadFromCursor(cursor);
            }

        } catch(Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return product;
    }

    /**
     * Issues one getProduct lookup per link row. A link whose product row is missing adds a null
     * element to the list.
     */
    public ArrayList<Product> getProductsForFeed(Integer feedId)
    {
        Cursor cursor = null;
        ArrayList<Product> products = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from feed_products where feed_id = " + feedId, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                products.add(getProduct(cursor.getInt(cursor.getColumnIndex("product_id"))));
                cursor.moveToNext();
            }
        } catch(Exception e){
            e.printStackTrace();
        }finally{
            closeCursor(cursor);
            closeDatabase(db);
        }
        return products;
    }

    /**
     * Upserts a feed: it inserts when getFeed finds no row and updates otherwise, then reads the
     * row back so the caller gets the stored state. It returns null if anything fails.
     */
    public Feed saveFeed(FeedContent feedContent)
    {
        Feed feed = null;
        SQLiteDatabase db = null;
        try {
            ContentValues values = new ContentValues();
            values.put("id", feedContent.id);
            values.put("title", feedContent.title);
            values.put("thumbnail", feedContent.thumbnail);
            values.put("body", feedContent.body);
            values.put("link", feedContent.link);
            values.put("read", feedContent.read);
            values.put("is_game", feedContent.isGame);
            values.put("created_at", feedContent.createdAt);
            values.put("updated_at", feedContent.updatedAt);
            values.put("source_name", feedContent.sourceName);
            values.put("source_image", feedContent.sourceImage);
            values.put("source_link", feedContent.sourceLink);
            values.put("source_author", feedContent.sourceAuthor);

            // Check if this feed already in the db
            Feed existing = getFeed(feedContent.id);

            db = getWritableDatabase();
            if(existing == null){
                db.insert("feeds", null, values);
            } else {
                // Keeps the locally stored read flag when a feed that already exists is refreshed,
                // so a feed marked read stays read.
                values.remove("read");
                db.update("feeds", values, "id = " + feedContent.id, null);
            }

            feed = getFeed(feedContent.id);
        } catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDatabase(db);
        }
        return feed;
    }

    /**
     * Same upsert pattern as saveFeed, storing the action label obtained with a null argument. It
     * returns true whenever no exception occurs, even if SQLite's insert reports a failure by
     * returning -1.
     */
    public boolean saveProduct(Product product)
    {
        boolean isSaved = false;
        SQLiteDatabase db = null;
        try {
            ContentValues values = new ContentValues();
            values.put("id", product.getId());
            values.put("title", product.getTitle());
            values.put("image", product.getImage());
            values.put("link", product.getLink());
            values.put("point", product.getPoint());
            values.put("action", product.getActionLabel(null));

            // Check if this product already in the db
            Product existing = getProduct(product.getId());

            db = getWritableDatabase();
            if(existing == null){
                db.insert("products", null, values);
            } else {
                db.update("products", values, "id = " + product.getId(), null);
            }

            isSaved = true;
        } catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDatabase(db);
        }
        return isSaved;
    }

    /**
     * Empties only feeds and products, then runs VACUUM to shrink the file. Link, favorite and
     * notification rows are left in place.
     */
    public boolean clearFeedsAndProducts()
    {
        boolean isCleared = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("DELETE FROM feeds");
            db.execSQL("DELETE FROM products");
            db.execSQL("VACUUM");

            isCleared = true;
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            closeDatabase(db);

        }

        return isCleared;
    }

    /**
     * A duplicate feed and product pair breaks the composite key. SQLiteDatabase.insert reports
     * that as -1 rather than throwing, so this still returns true.
     */
    public boolean linkProductToFeed(int feedId,int productId)
    {
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
             db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("product_id", productId);
            values.put("feed_id", feedId);

            db.insert("feed_products", null, values);
            isSuccess = true;

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDatabase(db);
        }

        return isSuccess;
    }

    /**
     * Removes every link for the feed. It returns false only when an exception is raised, not when
     * nothing was deleted.
     */
    public boolean unlinkProductsFromFeed(int feedId)
    {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("feed_products", "feed_id = " + feedId, null);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Routes to the insert or delete helper using the feed's id.
     */
    public boolean setFavorite(Feed feed, boolean isFavorite)
    {
        boolean isSuccess = false;

        if(isFavorite){
            isSuccess = insertFavorite(feed.getFeedId());
        } else {
            isSuccess = deleteFavorite(feed.getFeedId());
        }

        return isSuccess;
    }

    /**
     * Because feed_id is not unique in favorite_feeds, repeated calls add duplicate rows.
     * deleteFavorite clears all of them at once.
     */
    private boolean insertFavorite(int feedId)
    {
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("feed_id", feedId);
            db.insert("favorite_feeds", null, values);
            isSuccess = true;

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDatabase(db);
        }
        return isSuccess ;
    }

    /**
     * Deletes every favorite row for the feed; success means no exception, even when no row
     * matched.
     */
    private boolean deleteFavorite(int feedId)
    {
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete("favorite_feeds", "feed_id = " + feedId, null);
            isSuccess = true;

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDatabase(db);
        }
        return isSuccess ;
    }

    /**
     * Sets read to 1. It does nothing when no feed row has that id.
     */
    public void markFeedRead(int feedId)
    {
        SQLiteDatabase db = null;
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            db = getWritableDatabase();
            db.update("feeds", values, "id = " + feedId, null);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDatabase(db);
        }
    }


    /*
    Notification helper functions.
     */

    public boolean addNotification(int feedId, NotificationSource notificationType)
    {
        // Creates an unread notification storing the source's numeric value. A second call for the
        // same feed hits the feed_id primary key; insert returns -1 without throwing, so the
        // result is still true.
        boolean isAdded = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("feed_id", feedId);
            values.put("is_read", 0);
            values.put("notification_type",notificationType.getValue());
            db.insert("notifications", null, values);
            isAdded = true;

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDatabase(db);
        }
        return isAdded;
    }

    /**
     * Deletes every notification row, then runs VACUUM.
     */
    public boolean clearNotifications()
    {
        boolean isCleared = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("DELETE FROM notifications");
            db.execSQL("VACUUM");

            isCleared = true;
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            closeDatabase(db);

        }

        return isCleared;
    }

    /**
     * Type 1 is the value getNotificationsByType treats as "no filter".
     */
    public ArrayList<NotificationItem> getAllNotifications() {
        return getNotificationsByType(1);
    }

    /**
     * Type 1 returns every notification; any other value filters by notification_type. Each item
     * is inserted at index 0, so the list is the reverse of the cursor order. For example, rows
     * read as A, B, C come back as [C, B, A]. Each item receives this helper.
     */
    public ArrayList<NotificationItem> getNotificationsByType(int type)
    {
        Cursor cursor = null;
        ArrayList<NotificationItem> notifications = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            if(type == 1){
                cursor = db.rawQuery("select * from notifications", null);
            } else {
                cursor = db.rawQuery("select * from notifications WHERE notification_type = " + type, null);
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                NotificationItem notification = new NotificationItem(this);
                notification.loadFromCursor(cursor);
                notifications.add(0,notification);
                cursor.moveToNext();
            }
        } catch(Exception e){
            e.printStackTrace();
        }finally{
            closeCursor(cursor);
            closeDatabase(db);
        }

        return notifications;
    }

    /**
     * Checks for the row first because an update that matches nothing does not throw, so without
     * the check a missing notification would still report true.
     */
    public boolean markNotificationRead(int feedId)
    {
        boolean isMarked = false;
        if (hasNotification(feedId)) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("is_read", 1);
                db.update("notifications", values, "feed_id = " + feedId, null);
                isMarked = true;

            } catch (Exception e) {
                e.printStackTrace();
                isMarked = false;
            } finally {
                closeDatabase(db);
            }
        }
        return isMarked;
    }

    /**
     * True when a notification row exists for the feed, whatever its read state.
     */
    public boolean hasNotification(int feedId)
    {
        boolean hasNotification = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from notifications where feed_id = " + feedId, null);
            hasNotification = cursor.moveToFirst();

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return hasNotification;
    }

    /**
     * Accepts null because callers pass cursors that may never have been opened if the query
     * threw.
     */
    private void closeCursor(Cursor cursor)
    {
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }
    /**
     * Accepts null for the same reason, when getting the database handle itself failed.
     */
    private void closeDatabase(SQLiteDatabase database)
    {
        if(database != null){
            database.close();
        }
    }

    /**
     * Picks one ad row at random. When the flag is true, only rows saved with forMultipleProducts
     * = 1 qualify, and the returned product is marked selected to match. It returns null if no row
     * qualifies or the ads table does not exist.
     */
    public SelectableProduct getRandomAd(boolean forMultipleProducts)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        SelectableProduct product = null;
        try{
            db = getReadableDatabase();
            if(forMultipleProducts){
                cursor = db.rawQuery("select * from ads WHERE forMultipleProducts = 1 ORDER BY RANDOM() LIMIT 1", null);
            } else {
                cursor = db.rawQuery("select * from ads ORDER BY RANDOM() LIMIT 1", null);
            }


            if(cursor.moveToFirst()){
                product = new SelectableProduct();
                product.loadFromCursor(cursor);
                product.setSelected(forMultipleProducts);
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return product;
    }

    /**
     * The product's selected state is what saveAd stores as forMultipleProducts (1 or 0), so it
     * later decides which ads getRandomAd offers for multiple products. Reusing an existing id
     * breaks the primary key; insert returns -1 without throwing, so this still returns true.
     */
    public boolean saveAd(SelectableProduct product)
    {
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", product.getId());
            values.put("title", product.getTitle());
            values.put("image", product.getImage());
            values.put("link", product.getLink());
            values.put("point", product.getPoint());
            values.put("action", product.getActionLabel(null));
            values.put("forMultipleProducts",product.isSelected() ? 1 : 0);
            db.insert("ads", null, values);
            isSuccess = true;
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            closeDatabase(db);


        }
        return isSuccess;
    }

    /**
     * Drops and recreates the ads table, which wipes every saved ad; this is the only place the
     * table is created. Only SQLException is caught here, so other exceptions reach the caller.
     */
    public void resetAdsTable()
    {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            db.execSQL("DROP TABLE IF EXISTS ads");
            String ads = "CREATE TABLE ads (id INTEGER PRIMARY KEY, title TEXT,image TEXT,link TEXT,point INTEGER, action TEXT, forMultipleProducts INTEGER)";
            db.execSQL(ads);
        } catch(SQLException e){
            e.printStackTrace();
        }  finally{
            closeDatabase(db);
        }
    }

}
