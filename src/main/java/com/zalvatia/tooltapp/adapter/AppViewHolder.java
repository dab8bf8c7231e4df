/*
 * Holds the card, image, title, price and star views of one app row. They are looked up by id
 * once, when the holder is created, and TamindirAppsAdapter fills them through the getters on each
 * bind.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.View.FeedDetail.StarsView;

public class AppViewHolder extends RecyclerView.ViewHolder {

	private CardView cardView;
	private ImageView image;
	private TextView title;
	/**
	 * Package-private as well as exposed by getPrice, because the adapter reads its context
	 * directly.
	 */
	TextView price;
	private StarsView stars;

	public AppViewHolder(View itemView) {
		super(itemView);
		cardView = (CardView) itemView.findViewById(R.id.app_cardview);
		image = (ImageView) itemView.findViewById(R.id.app_image);
		title = (TextView) itemView.findViewById(R.id.app_title);
		price = (TextView) itemView.findViewById(R.id.app_price);
		stars = (StarsView) itemView.findViewById(R.id.app_stars);
	}

	public ImageView getImage() {
		return image;
	}

	public TextView getTitle() {
		return title;
	}

	public TextView getPrice() {
		return price;
	}

	public StarsView getStars() {
		return stars;
	}

	public CardView getCard() {
		return cardView;
	}
}
