/*
 * Binds a list of AppItem objects to app cards in the horizontal apps row. The list is shared with
 * AppsViewHolder, and changes made there appear after notifyDataSetChanged.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.model.AppItem;

import java.util.ArrayList;

public class TamindirAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<AppItem> apps;

	public TamindirAppsAdapter(ArrayList<AppItem> apps) {
		this.apps = apps;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tamindir_apps, parent, false);
		return new AppViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AppViewHolder appViewHolder = (AppViewHolder) holder;
		AppItem appItem = apps.get(position);
		appViewHolder.getTitle().setText(appItem.title + " - " + appItem.titleTranslated);
		appViewHolder.getPrice().setText(appItem.getPriceLabel(appViewHolder.price.getContext()));
		// The rating is multiplied by 20 before it is drawn, so a rating of 4 becomes 80 and 2.5
		// becomes 50.
		appViewHolder.getStars().setStars(appItem.rating * 20.0F);
		TooltappActivity.loadImage(appItem.image, appViewHolder.getImage());
		// A new listener is set on each bind, so a recycled card opens the app it now shows.
		appViewHolder.getCard().setOnClickListener(new AppClickListener(this,appItem));
	}

	@Override
	public int getItemCount() {
		return apps.size();
	}
}
