package com.dalbevik.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows and hides the pad's panels: a main panel grows and shrinks in height, a sub panel in
 * width. Show expands a panel to its measured size; hide collapses it and ends with it GONE.
 */
public final class PanelAnimator {
	private static final int DURATION = 200;
	private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

	private PanelAnimator() {
	}

	public static void showMainPanel(View panel) {
		panel.measure(UNBOUNDED, UNBOUNDED);
		panel.getLayoutParams().height = 0;
		panel.setVisibility(View.VISIBLE);
		start(panel, new ExpandHeightAnimation(panel, panel.getMeasuredHeight()));
	}

	public static void hideMainPanel(View panel) {
		start(panel, new CollapseHeightAnimation(panel, panel.getHeight()));
	}

	public static void showSubPanel(View panel) {
		panel.measure(UNBOUNDED, UNBOUNDED);
		panel.getLayoutParams().width = 0;
		panel.setVisibility(View.VISIBLE);
		start(panel, new ExpandWidthAnimation(panel, panel.getMeasuredWidth()));
	}

	public static void hideSubPanel(View panel) {
		start(panel, new CollapseWidthAnimation(panel, panel.getWidth()));
	}

	private static void start(View panel, Animation animation) {
		animation.setDuration(DURATION);
		panel.startAnimation(animation);
	}
}
