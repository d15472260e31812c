/*
 * Shrinks a view's layout width linearly from targetWidth toward zero, re-laying out each frame,
 * and on the final frame hides the view with GONE. For example, with targetWidth 120 at
 * interpolatedTime 0.5 the width becomes 60.
 */
package com.dalbevik.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseWidthAnimation extends Animation {
	private final View view;
	private final int targetWidth;

	CollapseWidthAnimation(View view, int targetWidth) {
		this.view = view;
		this.targetWidth = targetWidth;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) 
			view.setVisibility(View.GONE);
		else {
			view.getLayoutParams().width = targetWidth - (int)(targetWidth * interpolatedTime);
			view.requestLayout(); 
		}
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
