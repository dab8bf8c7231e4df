/*
 * Receives loaded app items for an AppsViewHolder, replaces that holder's list and tells its
 * adapter to redraw. Failures are only printed.
 */
package com.zalvatia.tooltapp.adapter;

import com.zalvatia.tooltapp.listener.ItemsCallback;
import com.zalvatia.tooltapp.model.AppItem;

import java.util.ArrayList;

class AppsListener extends ItemsCallback {

	final AppsViewHolder owner;

	AppsListener(AppsViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onItemsLoaded(ArrayList<AppItem> entries) {
		// Clearing and refilling keeps the same list object the adapter was given.
		owner.apps.clear();
		owner.apps.addAll(entries);
		owner.appsAdapter.notifyDataSetChanged();
		System.out.println("Tamindir apps listed " + owner.apps.toString());
	}

	@Override
	public void onFailure(String reason) {
		System.out.println(reason);
	}
}
