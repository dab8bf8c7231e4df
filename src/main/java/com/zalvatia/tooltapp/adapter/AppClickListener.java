/*
 * Opens an app as a feed when its card is tapped. The app's id, update time, the shared database
 * helper and its JSON go to FeedApi.parseFeed, and the result is shown by the current
 * TooltappActivity instance. Any exception is printed and otherwise ignored.
 */
package com.zalvatia.tooltapp.adapter;

import android.view.View;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.model.AppItem;

class AppClickListener implements View.OnClickListener {

	final TamindirAppsAdapter adapter;
	final AppItem app;

	AppClickListener(TamindirAppsAdapter adapter, AppItem app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		try {
			TooltappActivity activity = TooltappActivity.instance;
			// App entries are looked up under their id offset by 9999999
			activity.showFeed(FeedApi.parseFeed(9999999 + app.id, app.updatedAt, TooltappDatabaseHelper.getInstance(activity.getApplicationContext()), app.toJson()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
