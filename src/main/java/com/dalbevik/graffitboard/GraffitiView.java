/*
 * A touch-drawing view that keeps the picture in an offscreen ARGB bitmap and paints with one
 * shared Paint in one of five brush modes. Touch down starts a path, moves extend it with smoothed
 * curves, spray bursts posted to a Handler, or eraser squares, and lifting commits the path into
 * the bitmap. onDraw shows the bitmap with the unfinished path on top. The brush methods switch
 * the mode and reconfigure the paint from the store, so setStore must come first, and drawing
 * needs the bitmap created by onSizeChanged or setBitmapImage.
 */
package com.dalbevik.graffitboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalbevik.utils.SmartDrawPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GraffitiView extends View {
    /*
   HOLD IMAGE BITMAP
    */
    private Bitmap backgroundBitmap;
    private Canvas drawCanvas;
    /**
     * Starts at the spray mode value, so the view sprays until one of the brush methods is called.
     */
    private int brushMode = 101;
    private float lastX;
    private float lastY;
    /**
     * Source of color, stroke size and opacity for the brush methods; it has to be set through
     * setStore before any of them runs.
     */
    private SmartDrawPreferences store;

    /*constants*/
    private final int DRAWMODE_SPRAY = 101;
    private final int DRAWMODE_MARKER = 105;
    private final int DRAWMODE_EMBOSS = 102;
    private final int DRAWMODE_BLUR = 103;
    private final int DRAWMODE_ERASER = 106;
    /**
     * The stroke width saved at touch down and restored at touch up, because drawSpray sets the
     * shared paint's width to 1.5.
     */
    private float savedStrokeWidth = 0;

    private boolean touching = false;
    /*THREAD UNITS*/
    private Handler handler = new Handler();


    /**
     * The dither flag applies only when the offscreen bitmap is copied to the screen in onDraw.
     */
    private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * Draws into backgroundBitmap; every committed stroke, spray point and eraser square lands
     * here.
     */
    Canvas bitmapCanvas;
    /**
     * One paint shared by all brush modes and returned by getPaint, so changes made by callers
     * apply to the next stroke.
     */
    Paint paint = new Paint();

    /*DRAWING PATHS*/
    private Path currentPath;

    /*BRUSH FILTERS*/
    private MaskFilter embossFilter;
    private MaskFilter blurFilter;
    /**
     * At touch up each finished path is appended here, and its color and mask filter are stored in
     * the two maps, keyed by that path.
     */
    private ArrayList paths = new ArrayList();
    private ArrayList masks = new ArrayList();
    private Map pathColors = new HashMap();
    private Map pathMasks = new HashMap();
    /**
     * Points drawn per spray burst; sprayRadius sets how widely those points spread.
     */
    int sprayDensity;
    float sprayRadius;


    public GraffitiView(Context context, AttributeSet attrs) {

        /*INIT*/
        super(context, attrs);
        currentPath = new Path();
        sprayDensity = 350;
        sprayRadius = 3;
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The emboss arguments are light direction, ambient level, specular level and blur radius;
        // the blur filter uses radius 8.
        embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
        blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        paint.setColor(Color.BLUE);
    }


    public final void clear() {
        // CLEAR mode resets every pixel of the offscreen bitmap to transparent; the view's
        // background drawable is not touched.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }


    // ACTIVATES EMBOSS BRUSH
    public final void enableEmboss() {
        // Setting the transfer mode to null undoes the eraser's clearing mode, which would
        // otherwise carry over into this brush.
        brushMode = DRAWMODE_EMBOSS;
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(embossFilter);
        paint.setColor(store.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
        paint.setStrokeWidth(store.loadInt("com.dalbevik.smartdraw.stroke_size", 20));
        paint.setAlpha(store.loadInt("com.dalbevik.smartdraw.stroke_opacity", 255));

    }


    // ACTIVATES BLUR BRUSH
    public final void enableBlur() {
        // Same setup as the emboss brush except for the blur mask filter.
        brushMode = DRAWMODE_BLUR;
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(blurFilter);
        paint.setColor(store.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
        paint.setStrokeWidth(store.loadInt("com.dalbevik.smartdraw.stroke_size", 20));
        paint.setAlpha(store.loadInt("com.dalbevik.smartdraw.stroke_opacity", 255));

    }

    // ACTIVATES ERASER BRUSH
    public final void enableEraser() {
        brushMode = DRAWMODE_ERASER;
        paint.setMaskFilter(null);
        // Width, alpha and transfer mode are fixed here and ignore the stored size and opacity;
        // with CLEAR, whatever this paint draws removes pixels.
        paint.setStrokeWidth(20);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


    }

    /*
   * GET BRUSH PAINT
   * */

    public Paint getPaint() {
        return paint;
    }

  /*ON DRAW*/


    @Override
    protected void onDraw(Canvas canvas) {
        //CURRENT DRAWN CANVAS
        drawCanvas = canvas;


        // The committed picture is drawn first and the stroke in progress on top, so a stroke is
        // visible while drawing but reaches the bitmap only at touch up.
        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(currentPath, paint);

    }

    /**
     * Every size change replaces the bitmap with a blank one of the new size; nothing is copied
     * over from the old one.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        /*ON SIZE CHANGED*/
        super.onSizeChanged(w, h, oldw, oldh);
        // CREATES BITMAP
        backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // CREATES CANVAS
        bitmapCanvas = new Canvas(backgroundBitmap);
    }


    /*
    * SPRAY HANDLER
    * Sprays immediately after receiving a touch event
    * */

    private void postSpray(float x, float y) {

        // The burst runs as a GraffitiDrawTask posted to the view's handler, so it happens after
        // the current touch event has been handled.
        handler.post(new GraffitiDrawTask(this, x, y));
    }

    /*
    * DRAWS ONE SPRAY BURST
    * scatters points around (x, y) with a gaussian spread
    * */
    void drawSpray(float x, float y) {
        int density = sprayDensity;
        // The 1.5 width lasts until onTouchEvent restores savedStrokeWidth at touch up.
        paint.setStrokeWidth(1.5f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        double radius = sprayRadius;
        // Each offset is a normal deviate times the radius, so with radius 5 about two thirds of
        // the points land within 5 px of the touch on each axis and nearly all within 10 px.
        for (int i = 0; i < density; i++) {
            Random random = new Random();
            // The int cast truncates the coordinate, snapping each point to a whole pixel.
            int pointX = (int) (x + random.nextGaussian() * radius);
            int pointY = (int) (y + random.nextGaussian() * radius);
            bitmapCanvas.drawPoint(pointX, pointY, paint);
            invalidate();
        }
    }

    /* SET DENSITY FOR SPRAY PAINT*/
    private void setDensity(float density) {
        // Ignored unless the brush is already spray, so callers must switch the mode first.
        if (brushMode == DRAWMODE_SPRAY) sprayDensity = (int) density;
    }

    /* SET SPRAY RADIUS FOR SPRAY PAINT*/
    private void setSpraySize(float spraySize) {
        if (brushMode == DRAWMODE_SPRAY) {
            // The int cast drops the fraction, e.g. a spraySize of 5.75 becomes radius 5.
            sprayRadius = (int) spraySize;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float ptx = event.getX();
        float pty = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;

                // Resetting and moving to the touch point starts a fresh stroke, and lastX/lastY
                // seed the smoothing done in ACTION_MOVE.
                currentPath.reset();
                currentPath.moveTo(ptx, pty);
                lastX = ptx;
                lastY = pty;

                if (brushMode == DRAWMODE_SPRAY)
                    postSpray(ptx, pty);
                // Read after postSpray, but the posted burst has not run yet, so this is still the
                // brush's own width.
                savedStrokeWidth = paint.getStrokeWidth();
                invalidate();
                break;

            // Cancel is treated like lifting the finger: the stroke is committed rather than
            // discarded.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                // Commits the whole path into the bitmap using the paint as it is at this moment.
                bitmapCanvas.drawPath(currentPath, paint);
                paths.add(currentPath);
                pathColors.put(currentPath, paint.getColor());
                pathMasks.put(currentPath, paint.getMaskFilter());
                // A new Path object is needed because the finished one stays in paths and serves
                // as a map key; resetting it on the next touch down would change the stored one.
                currentPath = new Path();
                currentPath.reset();
                // Puts back the width that a spray burst may have set to 1.5.
                paint.setStrokeWidth(savedStrokeWidth);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:

                switch (brushMode) {
                    case DRAWMODE_SPRAY:

                        postSpray(ptx, pty);
                        break;
                }


                if (brushMode != DRAWMODE_SPRAY) {
                    // The eraser clears a 20 by 20 square whose top-left corner is the touch
                    // point.
                    if (brushMode == DRAWMODE_ERASER)
                        bitmapCanvas.drawRect(ptx, pty, ptx + 20, pty + 20, paint);
                    else {
                        float finX = Math.abs(ptx - lastX);
                        float finY = Math.abs(pty - lastY);
                        // Moves under 4 px on both axes are skipped. Example: with last point
                        // (0,0), a touch at (10,2) adds a curve with control point (0,0) ending at
                        // the midpoint (5,1), and (10,2) becomes the last point; a touch at (2,1)
                        // would add nothing.
                        if (finX >= 4 || finY >= 4) {
                            currentPath.quadTo(lastX, lastY, (lastX + ptx) / 2, (lastY + pty) / 2);
                            lastX = ptx;
                            lastY = pty;
                        }
                    }
                }
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so the move and up events keep arriving.
        return true;
    }

    /*
    * SETS DRAWN BMP IMAGE TO BACKGROUND
    * */
    public void setBitmapImage(Bitmap bitmapImage) {
        backgroundBitmap = bitmapImage;
        // Strokes are painted into the loaded image from now on; it must be mutable.
        bitmapCanvas = new Canvas(backgroundBitmap);
    }


    //ACTIVATES MARKER BRUSH
    public void setMarker(Context context) {
        brushMode = DRAWMODE_MARKER;
        paint.setMaskFilter(null);
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(store.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
        paint.setStrokeWidth(store.loadInt("com.dalbevik.smartdraw.stroke_size", 20));
        paint.setAlpha(store.loadInt("com.dalbevik.smartdraw.stroke_opacity", 255));
    }

    /* SET PAINT BRUSH*/
    public void setPaint(Paint paint) {
        // Replaces the shared paint object, so settings made earlier on the old object no longer
        // apply.
        this.paint = paint;
    }

    // ACTIVATES SPRAY PAINT BRUSH and SETS SPRAY SIZE
    public final void setSpray(float radius) {
        // The mode is set before setDensity because setDensity only acts in spray mode; density
        // becomes 300, and the radius is taken as given, without truncation.
        brushMode = DRAWMODE_SPRAY;
        paint.setXfermode(null);
        paint.setMaskFilter(null);
        setDensity(300);
        sprayRadius = radius;
    }

    /* SET DATA STORE */
    public void setStore(SmartDrawPreferences store) {
        this.store = store;
    }

    /* SET STROKE SIZE*/
    public void setStrokeSize(float size) {
        // In spray mode the size becomes a radius of size / 4, truncated, e.g. 22 gives 5; in
        // every other mode it is used as the stroke width.
        if (brushMode == DRAWMODE_SPRAY) {
            setDensity(300);
            setSpraySize(size / 4);
        } else paint.setStrokeWidth(size);
    }
}
