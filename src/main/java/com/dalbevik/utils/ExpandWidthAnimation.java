/*
 * Grows a view's layout width from zero toward targetWidth each frame, then switches to
 * WRAP_CONTENT on the last frame so the view settles at its natural width. For example,
 * targetWidth 80 at interpolatedTime 0.25 gives 20.
 */
package com.dalbevik.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandWidthAnimation extends Animation {
	private final View view;
	private final int targetWidth;

	ExpandWidthAnimation(View view, int targetWidth) {
		this.view = view;
		this.targetWidth = targetWidth;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		view.getLayoutParams().width = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT: (int)(targetWidth * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
