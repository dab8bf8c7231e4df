/*
 * A full-screen tutorial overlay for the feed that cannot be cancelled, with a transparent
 * background and no dimming. show() wires the OK button and records the start time. Closing by OK,
 * by back or by a state save reports the elapsed time to EventDispatcher and dismisses the dialog.
 * addLayoutListener passes the dialog, toolbar and menu to a ToolbarTutorialListener that runs on
 * the toolbar's layout passes.
 */
package com.zalvatia.tooltapp.View.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Toolbar.ExtendedToolBar;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.listener.ToolbarTutorialListener;

public class FeedTutorialDialog extends Dialog implements View.OnClickListener {

	private Long startTime;

	public FeedTutorialDialog(Context context) {
		super(context, R.style.FadeInDialog);
		configureWindow();
	}

	private void configureWindow() {
		// requestWindowFeature has to run before setContentView, which comes next.
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.tutorial_feed);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
	}

	public void addLayoutListener(ExtendedToolBar toolBar, Menu optionsMenu) {
		ViewTreeObserver vto = toolBar.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ToolbarTutorialListener(this, toolBar, optionsMenu));
	}

	@Override
	public void show() {
		findViewById(R.id.tutorial_button_ok).setOnClickListener(this);
		super.show();
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// trackClose subtracts this value, so show() must run before any close path.
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onBackPressed() {
		trackClose();
		dismiss();
		super.onBackPressed();
	}

	@Override
	public Bundle onSaveInstanceState() {
		// Saving instance state counts as a close too: it is tracked and the dialog is dismissed
		// before the base class saves.
		trackClose();
		dismiss();
		return super.onSaveInstanceState();
	}

	@Override
	public void onClick(View v) {
		trackClose();
		dismiss();
	}

	private void trackClose() {
		EventDispatcher.trackTimedEvent("Feed", "Feed Tutorial", "Close", System.currentTimeMillis() - startTime);
	}
}
