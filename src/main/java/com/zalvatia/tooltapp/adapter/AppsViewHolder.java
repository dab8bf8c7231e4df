/*
 * A feed row that shows a horizontal list of apps or games. loadApps or loadGames asks
 * TamindirFeedService for items, and an AppsListener puts the results into the list this holder
 * shares with its TamindirAppsAdapter.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.api.TamindirFeedService;
import com.zalvatia.tooltapp.listener.ItemsCallback;
import com.zalvatia.tooltapp.model.AppItem;

import java.util.ArrayList;

public class AppsViewHolder extends RecyclerView.ViewHolder{

	/**
	 * The adapter holds this same instance, and AppsListener refills it in place.
	 */
	ArrayList<AppItem> apps = new ArrayList<>();
	private RecyclerView appsList;
	TamindirAppsAdapter appsAdapter;

	public AppsViewHolder(View itemView) {
		super(itemView);
		appsList = (RecyclerView) itemView.findViewById(R.id.tamindir_apps);
		appsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false));
		appsAdapter = new TamindirAppsAdapter(apps);
		appsList.setAdapter(appsAdapter);
	}

	public void loadApps() {
		TamindirFeedService.fetchApps(createCallback());
	}

	public void loadGames() {
		TamindirFeedService.fetchGames(createCallback());
	}

	private ItemsCallback createCallback() {
		return new AppsListener(this);
	}
}
