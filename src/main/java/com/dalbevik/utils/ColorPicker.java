/*
 * Draws a square HSV color picker. A hue and saturation wheel sits in the middle, a left half-ring
 * previews the current color, and a right half-ring works as a brightness slider. onSizeChanged
 * derives every radius from the width and pre-renders the wheel bitmap and ring paths, which
 * onDraw needs. onDraw paints them with the selector circle, the brightness line and a triangle
 * marker, all read from the shared hsv array. onTouchEvent writes touches back into hsv and
 * invalidates, and hsv also survives state saves through a Bundle.
 */
package com.dalbevik.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
	/**
	 * Current color as hue in degrees, saturation 0..1 and value 0..1. It starts as white
	 * (saturation 0, value 1) and is written by touches, setColor and state restore.
	 */
	private float[] hsv = new float[] { 0f, 0f, 1f };

	/**
	 * Holds the wheel bitmap for drawing
	 */
	private Bitmap wheelBitmap;

	/**
	 * Paints for drawing various elemnets
	 */
	private Paint wheelPaint, sweepPaint, colorPaint, indicatorPaint, linePaint, trianglePaint;

	private Path ringPath, sweepPath, trianglePath;
	private RectF outerRect, innerRect, indicatorRect;
	private Matrix hueRotation;

	private final int selectorSize = 5;

	private final int handleSize = 10;
	private final int strokeWidth = 2;
	private final int triangleSpacing = 4;

	/**
	 * Derived from the view width in onSizeChanged. outerRadius and innerRadius bound both
	 * half-rings, and wheelRadius is the hue wheel's radius.
	 */
	private int ringWidth;
	private int outerRadius;
	private int innerRadius;
	private int wheelGap;
	private int wheelRadius;
	private int outerPadding;
	private int hueGap;

	public ColorPicker(Context context) {
		super(context);
		initPaints();
	}

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		indicatorPaint = new Paint();
		indicatorPaint.setStyle(Paint.Style.STROKE);
		indicatorPaint.setStrokeWidth(strokeWidth);
		indicatorPaint.setARGB(128, 0, 0, 0);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(strokeWidth);
		trianglePaint = new Paint();

		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		wheelPaint.setDither(true);
		sweepPaint = new Paint();
		sweepPaint.setAntiAlias(true);
		sweepPaint.setDither(true);

		colorPaint = new Paint();
		colorPaint.setAntiAlias(true);

		ringPath = new Path();
		sweepPath = new Path();
		trianglePath = new Path();
		outerRect = new RectF();
		innerRect = new RectF();
		indicatorRect = new RectF();
	}

	public int getColor() {
		// HSVToColor returns the color with full alpha.
		return Color.HSVToColor(hsv);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int mCenterX = getWidth() / 2;
		int mCenterY = getHeight() / 2;

		// wheelBitmap is 2 × wheelRadius square, so offsetting by wheelRadius centres it on the
		// view.
		canvas.drawBitmap(wheelBitmap, mCenterX - wheelRadius, mCenterY - wheelRadius, null);

		colorPaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(ringPath, colorPaint);

		// Black, pure hue and white are spaced evenly, and the 270° rotation moves the start to
		// the top. Over the right half the ring shades from black at the top to the hue at the
		// bottom, matching the value mapping in onTouchEvent.
		float[] pureHueColor = { hsv[0], hsv[1], 1.0f };
		SweepGradient gradient = new SweepGradient(mCenterX, mCenterY, new int[] { Color.BLACK,
				Color.HSVToColor(pureHueColor), Color.WHITE }, null);
		gradient.setLocalMatrix(hueRotation);
		sweepPaint.setShader(gradient);
		canvas.drawPath(sweepPath, sweepPaint);

		float angleAsRadians = (float) Math.toRadians(hsv[0]);
		// Inverse of the touch mapping: hue 180 puts the selector right of centre, at a distance
		// of hsv[1] × wheelRadius.
		int selectorX = (int) (-Math.cos(angleAsRadians) * hsv[1] * wheelRadius) + mCenterX;
		int selectorY = (int) (-Math.sin(angleAsRadians) * hsv[1] * wheelRadius) + mCenterY;
		float selectorHalfWidth = 0.075f * wheelRadius;

		// The oval fits a square of side 0.075 × wheelRadius centred on the selector point.
		int leftTopX = (int) (selectorX - selectorHalfWidth / 2);
		int leftTopY = (int) (selectorY - selectorHalfWidth / 2);
		indicatorRect.set(leftTopX, leftTopY, leftTopX + selectorHalfWidth, leftTopY + selectorHalfWidth);
		canvas.drawOval(indicatorRect, indicatorPaint);

		// The line's grey level is 1 - value, so it contrasts with the ring shade under it.
		linePaint.setColor(Color.HSVToColor(new float[] { 0f, 0f, 1 - hsv[2] }));
		// Value 0 maps to -π/2 (top), 0.5 to 0 (pointing right) and 1 to π/2 (bottom).
		double valPointAngle = (hsv[2] - 0.5f) * Math.PI;
		float cosValPointAngle = (float) Math.cos(valPointAngle);
		float sinValPointAngle = (float) Math.sin(valPointAngle);
		canvas.drawLine(innerRadius * cosValPointAngle + mCenterX, innerRadius * sinValPointAngle + mCenterY,
				outerRadius * cosValPointAngle + mCenterX, outerRadius * sinValPointAngle + mCenterY, linePaint);
		
		// The tip sits on outerRadius at the value angle. The base corners sit ±π/32 away at
		// outerRadius + ringWidth, which equals half the width minus outerPadding, so the marker
		// stays inside the view. It is filled with the current color, then outlined in black.
		if (ringWidth > 0) {
			// Draw the triangle at the end of the line
			int cx = getWidth() / 2;
			int cy = getHeight() / 2;
	
			double angle = (hsv[2] - 0.5f) * Math.PI;
			double alterAngle1 = angle + Math.PI / 32;
			double alterAngle2 = angle - Math.PI / 32;
	
			double innerX = outerRadius * Math.cos(angle);
			double innerY = outerRadius * Math.sin(angle);
			double outerX1 = (outerRadius + ringWidth) * Math.cos(alterAngle1);
			double outerY1 = (outerRadius + ringWidth) * Math.sin(alterAngle1);
			double outerX2 = (outerRadius + ringWidth) * Math.cos(alterAngle2);
			double outerY2 = (outerRadius + ringWidth) * Math.sin(alterAngle2);
	
			trianglePath.reset();
			trianglePath.moveTo((float) innerX + cx, (float) innerY + cy);
			trianglePath.lineTo((float) outerX1 + cx, (float) outerY1 + cy);
			trianglePath.lineTo((float) outerX2 + cx, (float) outerY2 + cy);
			trianglePath.lineTo((float) innerX + cx, (float) innerY + cy);
	
			trianglePaint.setColor(Color.HSVToColor(hsv));
			trianglePaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(trianglePath, trianglePaint);
	
			trianglePaint.setStyle(Paint.Style.STROKE);
			trianglePaint.setStrokeJoin(Paint.Join.ROUND);
			trianglePaint.setColor(Color.BLACK);
			canvas.drawPath(trianglePath, trianglePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure modes are ignored; the smaller size wins, so the view is square, and
		// onSizeChanged can size everything from the width alone.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Try for a square
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Replaces hsv with the saved array, then unwraps the parent's state from the "super"
			// key where onSaveInstanceState put it.
			hsv = bundle.getFloatArray("color");
			super.onRestoreInstanceState(bundle.getParcelable("super"));
		} else
			super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putFloatArray("color", hsv);
		state.putParcelable("super", super.onSaveInstanceState());
		return state;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example for w = 400: gap 20, padding 8, ring 16, hueGap 40, so outerRadius = 200 - 8 -
		// 16 = 176, innerRadius 136 and wheelRadius 116, giving a 232 px bitmap.
		int xSize = w / 2;
		int ySize = h / 2;

		wheelGap = w * 5 / 100;
		outerPadding = w * 2 / 100;
		ringWidth = w * 4 / 100;
		hueGap = w * 10 / 100;

		outerRadius = xSize - outerPadding - ringWidth;
		innerRadius = outerRadius - hueGap;
		wheelRadius = innerRadius - wheelGap;

		outerRect.set(xSize - outerRadius, ySize - outerRadius, xSize + outerRadius, ySize + outerRadius);
		innerRect.set(xSize - innerRadius, ySize - innerRadius, xSize + innerRadius, ySize + innerRadius);

		// Create bitmaps of hue wheel
		Bitmap bitmap = Bitmap.createBitmap(wheelRadius * 2, wheelRadius * 2, Bitmap.Config.ARGB_8888);
		// Thirteen stops 30° apart start at hue 180 on the right and run clockwise. The last stop
		// repeats the first so the sweep closes without a seam. Below the centre (stop 3) the hue
		// is 270, as onTouchEvent expects.
		int[] wheelColors = new int[13];
		float[] hsvColor = new float[] { 0, 1f, 1f };
		for (int i = 0; i < wheelColors.length; i++) {
			hsvColor[0] = (i * 30 + 180) % 360;
			wheelColors[i] = Color.HSVToColor(hsvColor);
		}
		wheelColors[12] = wheelColors[0];

		SweepGradient sweepGradient = new SweepGradient(wheelRadius * 2 / 2, wheelRadius * 2 / 2, wheelColors, null);
		// White at the centre fades to transparent at wheelRadius and is drawn over the hues, so
		// saturation drops toward the middle.
		RadialGradient radialGradient = new RadialGradient(wheelRadius * 2 / 2, wheelRadius * 2 / 2,
				this.wheelRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
		ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);

		wheelPaint.setShader(composeShader);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(wheelRadius * 2 / 2, wheelRadius * 2 / 2, this.wheelRadius, wheelPaint);
		wheelBitmap = bitmap;

		hueRotation = new Matrix();
		hueRotation.preRotate(270f, xSize, ySize);

		ringPath.reset();
		// ringPath runs the outer arc from top to bottom through the left, then the inner arc back
		// up, giving the left half-ring. sweepPath mirrors it on the right.
		ringPath.arcTo(outerRect, 270, -180);
		ringPath.arcTo(innerRect, 90, 180);

		sweepPath.reset();
		sweepPath.arcTo(outerRect, 270, 180);
		sweepPath.arcTo(innerRect, 90, -180);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Touch position relative to the view centre.
			int x = (int) (event.getX()) - getWidth() / 2;
			int y = (int) (event.getY()) - getHeight() / 2;

			double centerDist = Math.sqrt(x * x + y * y);
			if (centerDist <= wheelRadius) {
				// Example: a touch right of centre gives atan2 0 and hue 180, and a touch straight
				// below gives 90 + 180 = 270, matching the wheel bitmap.
				hsv[0] = (float) (Math.toDegrees(Math.atan2(y, x)) + 180f);
				hsv[1] = Math.max(0f, Math.min(1f, (float) (centerDist / wheelRadius)));
				invalidate();
			} else if (((int) (event.getX()) >= getWidth() / 2) && (centerDist >= innerRadius)) {
				double angle = Math.atan2(y, x);
				double fractions = angle / Math.PI;
				// On the right half atan2 spans -π/2..π/2, so value runs 0..1; a touch straight
				// right gives 0.5.
				hsv[2] = (float) Math.max(0.0, Math.min(1.0, fractions + 0.5));
				invalidate();
			}
			// Returning true for ACTION_DOWN keeps later ACTION_MOVE events coming to this view.
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setColor(final int color) {
		// Writes into the shared hsv array in place; the new color appears on the next draw.
		Color.colorToHSV(color, hsv);
	}
}
