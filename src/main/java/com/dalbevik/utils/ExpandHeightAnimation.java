/*
 * Grows a view's layout height from zero toward targetHeight as the animation runs, then sets
 * WRAP_CONTENT on the final frame so the view keeps its natural height afterwards. For example,
 * targetHeight 300 at interpolatedTime 0.5 gives 150.
 */
package com.dalbevik.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandHeightAnimation extends Animation {
	private final View view;
	private final int targetHeight;

	ExpandHeightAnimation(View view, int targetHeight) {
		this.view = view;
		this.targetHeight = targetHeight;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT: (int)(targetHeight * interpolatedTime);
		view.requestLayout();
	}
	
	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
