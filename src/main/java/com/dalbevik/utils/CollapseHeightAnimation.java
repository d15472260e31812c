/*
 * Shrinks a view's layout height linearly from targetHeight toward zero, requesting layout each
 * frame so the parent reflows. On the final frame it sets the view to GONE instead of resizing it.
 * For example, with targetHeight 200 at interpolatedTime 0.25 the height is 200 - 50 = 150.
 */
package com.dalbevik.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseHeightAnimation extends Animation {
	private final View view;
	private final int targetHeight;
	
	CollapseHeightAnimation(View view, int targetHeight) {
		this.view = view;
		this.targetHeight = targetHeight;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) 
			view.setVisibility(View.GONE);
		else {
			view.getLayoutParams().height = targetHeight - (int)(targetHeight * interpolatedTime);
			view.requestLayout(); 
		}
	}
	
	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
