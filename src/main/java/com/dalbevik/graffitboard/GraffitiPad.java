/*
 * Runs the drawing screen: it wires a GraffitiView to two slide-in panel groups, five tool buttons
 * and several setting dialogs, and saves or shares the picture. Clicks routed to btn_click are
 * dispatched on view id. Tool buttons reload paint settings from the shared settings store and
 * switch the view's brush, while dialog buttons attach listener objects that write the picked
 * value back. The image name stored in settings and the imageSaved and saveDisabled flags are
 * shared with SaveImageTask and the listeners. mediaScanner exists only between onResume and
 * onPause.
 */
package com.dalbevik.graffitboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.c_2;
import com.google.ads.e_2;
import com.dalbevik.graffitboard.store.ItemType;
import com.dalbevik.utils.PanelAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraffitiPad extends HomeActivity implements c_2 {

    
    /**
     * Background entries for BackgroundDialog: maps with IS_COLOR, COLOR_ID, COLOR_THUMB and
     * IS_LOCKED keys, followed by whatever the database returns for background items, all filled
     * in onCreate.
     */
    private List backgroundItems;
    private Animation bounceAnimation;
    com.google.ads.j adView;

    /**
     * Posts refreshRunnable from onCreate; onDestroy removes it from this same handler.
     */
    Handler handler;




    /*GraffitiView view*/
    GraffitiView sketchpad;



    /*layout*/
    LinearLayout overlayPanel;
    /*tool panel*/
    private LinearLayout leftTopPanel;

    /*bottom bar*/
    private LinearLayout bottomPanel;
    private LinearLayout bottomRightPanel;

    /*bottom bar*/
    private LinearLayout rightBottomPanel;

    /*TOOL BUTTONS*/
    private Button sprayButton;
    private Button blurButton;
    private Button markerButton;
    private Button embossButton;
    private Button eraserButton;

    /*Menu Button*/
    private Button toolButton;
    private Button menuButton;

    /*TOOL,MENU PANEL VISIBILITY flag*/
    private boolean toolPanelHidden = true;
    /**
     * Both panel flags start true, so the first tap on the tool or menu button shows its panels
     * rather than hiding them.
     */
    private boolean menuPanelHidden = true;

    /*temp variables*/
    boolean imageSaved = true;
    /**
     * imageSaved decides whether back asks to save; it becomes true when a new image starts or a
     * save succeeds. saveDisabled, when true, skips the save prompt, the save behind share, and
     * the quit prompt.
     */
    boolean saveDisabled = false;


    /**
     * Created and connected in each onResume and disconnected in onPause, so it is null before the
     * first onResume.
     */
    MediaScannerConnection mediaScanner;
    /**
     * A compile-time constant, which is what lets onActivityResult use it as a switch case label.
     */
    final int cameraRequestCode = 1000001;
    /**
     * Kept in a field so onDestroy can remove the very instance that onCreate posted.
     */
    private Runnable refreshRunnable = new AdRefreshTask(this);


    /*manages selection of tool buttons*/
    private void updateToolSelection(int buttonID) {
        // All five buttons are cleared first so at most one ends up selected; an id that matches
        // none of them leaves all five unselected.
        sprayButton.setSelected(false);
        blurButton.setSelected(false);
        markerButton.setSelected(false);
        embossButton.setSelected(false);
        eraserButton.setSelected(false);

        if (buttonID == sprayButton.getId()) {
            sprayButton.setSelected(true);
        } else if (buttonID == blurButton.getId()) {
            blurButton.setSelected(true);
        } else if (buttonID == markerButton.getId()) {
            markerButton.setSelected(true);
        } else if (buttonID == embossButton.getId()) {
            embossButton.setSelected(true);
        } else if (buttonID == eraserButton.getId()) {
            eraserButton.setSelected(true);
        }
    }


    /*
    * SCANS SAVED FILE INTO THE MEDIA LIBRARY
    * */
    void scanFile(String path) {
        // connect works asynchronously, so a scan asked for before the connection completes, or
        // after onPause, is dropped rather than queued.
        if (mediaScanner.isConnected()) {
            mediaScanner.scanFile(path, null);
        }
    }


    /*
   * ACTIVATES MARKER TOOL
   * CALLED ON BUTTON CLICKS
   * */
    private void activateMarker() {
        // The color comes from settings with red as fallback; setMarker then switches the view to
        // the marker brush and reads width and opacity from the store the view was given in
        // onCreate.
        sketchpad.getPaint().setColor(settings.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
        sketchpad.setMarker(this);
        hideToolPanel();
    }


    /*
    * SHOWS OR HIDES THE OVERLAY
    * showing it also starts a new image
    * */
    void setOverlayVisible(boolean visible) {
        // Showing starts a new image first, which clears the canvas and hides the tool panel
        // before the overlay appears.
        if (visible) {
            startNewImage();
            overlayPanel.setVisibility(View.VISIBLE);
        } else {
            overlayPanel.setVisibility(View.GONE);
        }
    }


    /*
    * CREATES NEW IMAGE
    * */
    final void startNewImage() {
        // A blank canvas has nothing to lose, so it counts as saved. The millisecond timestamp
        // becomes the name under which save and share write Painting_<name>.jpg.
        imageSaved = true;
        settings.saveString("com.dalbevik.smartdraw.image_name", "" + System.currentTimeMillis());
        // clear draws through the view's offscreen canvas, which only exists once the view has
        // been given a size.
        sketchpad.clear();
        hideToolPanel();
    }

    /*
   * HIDES TOOL PANEL
   * */
    final void hideToolPanel() {

        // The guard keeps the hide animations from replaying on an already hidden panel; the flag
        // is also what btn_click checks before showing it again.
        if (!toolPanelHidden) {
            toolButton.setSelected(false);
            PanelAnimator.hideMainPanel(leftTopPanel);
            PanelAnimator.hideSubPanel(bottomPanel);
            toolPanelHidden = true;
        }

    }

    /*
    * HIDES MENU PANEL
    * */
    private void hideMenuPanel() {
        // Same pattern as hideToolPanel, applied to the menu button and the menu's two panels.
        if (!menuPanelHidden) {
            menuButton.setSelected(false);
            PanelAnimator.hideMainPanel(bottomRightPanel);
            PanelAnimator.hideSubPanel(rightBottomPanel);
            menuPanelHidden = true;
        }
    }


    /*ADDS WATERMARK TO BITMAP*/
    public final Bitmap addWatermark(Bitmap src, String watermark1, String watermark2) {
        // Builds a new bitmap with the source's size and config, copies src into it and draws a
        // footer over it; src itself is only read.
        int w = src.getWidth();
        int h = src.getHeight();
        Paint clearPaint = new Paint();

        // clearPaint only fills the footer band that sits behind the watermark image and texts.
        clearPaint.setColor(Color.parseColor("#30000000"));
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // Right alignment makes the x passed to drawText the end point of each text line.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(25);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);
        // Footer layout, e.g. for h = 800: the band covers y 720 to 800, the watermark image's top
        // edge sits at 735, and the two texts have baselines 750 and 785, ending 10 px from the
        // right edge.
        canvas.drawRect(0, h - 80, w, h, clearPaint);
        canvas.drawBitmap(watermarkBitmap, 0, h - 65, paint);
        canvas.drawText(watermark1, w - 10, h - 50, paint);
        canvas.drawText(watermark2, w - 10, h - 15, paint);
        return result;
    }

    //------------------------------------ADVERTISEMENT LISTENERS-----------------------------------------
    @Override
    public final void a() {
        if (adView.a.n())
            adView.a.v();

    }

    @Override
    public final void a(e_2 reason) {
        Toast.makeText(this, "Error: " + reason.toString(), Toast.LENGTH_LONG).show();
    }

    /*
   * HANDLES BUTTON CLICK EVENTS
   * */
    public void btn_click(View view) {

        // Ids not listed here fall through the switch with no effect.
        switch (view.getId()) {
            case R.id.btn_tool:
                //TOGGLE TOOL PANEL VISIBILITY
                if (!toolButton.isSelected()) {
                    // A tap on an unselected tool button selects it and shows both panels only if
                    // the flag says they are hidden; a tap on a selected one deselects it and
                    // hides them.
                    toolButton.setSelected(true);
                    if (toolPanelHidden) {
                        toolButton.setSelected(true);
                        PanelAnimator.showMainPanel(leftTopPanel);
                        PanelAnimator.showSubPanel(bottomPanel);
                        toolPanelHidden = false;
                    }
                } else {
                    toolButton.setSelected(false);
                    hideToolPanel();
                }


                break;
            case R.id.btn_menu:
                //TOGGLE MENU PANEL VISIBILITY
                if (!menuButton.isSelected()) {
                    // Mirrors the tool toggle for the menu button and its two panels.
                    menuButton.setSelected(true);
                    if (menuPanelHidden) {
                        menuButton.setSelected(true);
                        PanelAnimator.showMainPanel(bottomRightPanel);
                        PanelAnimator.showSubPanel(rightBottomPanel);
                        menuPanelHidden = false;
                    }
                } else {
                    menuButton.setSelected(false);
                    hideMenuPanel();
                }
                break;

            case R.id.btn_help:
                startActivity(new Intent(this, Help.class));
                break;

            case R.id.btn_spray:
                //ACTIVATES SPRAY BRUSH
                sketchpad.getPaint().setColor(settings.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
                // The spray radius is the stored stroke size divided by 4 with integer division: a
                // stored 20 gives radius 5, and the fallback 7 gives 1.
                sketchpad.setSpray(settings.loadInt("com.dalbevik.smartdraw.stroke_size", 7) / 4);
                hideToolPanel();
                updateToolSelection(view.getId());
                break;

            case R.id.btn_blur:
                //ACTIVATES BLUR BRUSH
                sketchpad.getPaint().setColor(settings.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
                sketchpad.enableBlur();
                hideToolPanel();
                updateToolSelection(view.getId());
                break;

            case R.id.btn_marker:
                //ACTIVATES MARKER
                activateMarker();
                updateToolSelection(view.getId());
                break;

            case R.id.btn_emboss:
                //ACTIVATES EMBOSS
                sketchpad.getPaint().setColor(settings.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
                sketchpad.enableEmboss();
                hideToolPanel();
                updateToolSelection(view.getId());
                break;

            case R.id.btn_eraser:
                //ACTIVATES ERASER
                sketchpad.enableEraser();
                // The eraser ignores the stored color, size and opacity; enableEraser fixes width
                // 20, full alpha and a clearing transfer mode.
                hideToolPanel();
                updateToolSelection(view.getId());
                break;

            case R.id.btn_color:
                //SHOWS COLOR SELECTION DIALOG
                ColorDialog dialog = new ColorDialog(this);
                // The dialog starts at the stored color, falling back to transparent when none is
                // stored; ColorSelectListener receives the pick.
                dialog.setColor(settings.loadInt("com.dalbevik.smartdraw.paintcolor", Color.TRANSPARENT));
                dialog.setColorListener(new ColorSelectListener(this));
                dialog.show();
                break;

            case R.id.btn_background:
                //SHOWS BACKGROUND DIALOG
                BackgroundDialog backgroundDialog = new BackgroundDialog(this, backgroundItems);
                // A new dialog is built on each click over the same backgroundItems list; the
                // chosen entry goes to BackgroundSelectListener.
                backgroundDialog.setListener(new BackgroundSelectListener(this));
                backgroundDialog.show();
                break;

            case R.id.btn_strokeSize:
                //SHOWS STROKE SIZE SELECTION DIALOG
                StrokeDialog strokeDialog = new StrokeDialog(this);
                // The dialog starts at the stored stroke size, with the same fallback of 20 that
                // onCreate uses.
                strokeDialog.setStrokeSize(settings.loadInt("com.dalbevik.smartdraw.stroke_size", 20));
                strokeDialog.setStrokeListener(new StrokeSizeListener(this));
                strokeDialog.show();
                break;

            case R.id.btn_strokeOpacity:
                //SHOWS BRUSH OPACITY SELECTION DIALOG
                OpacityDialog opacityDialog = new OpacityDialog(this);
                // Opacity is kept as a paint alpha value; the 255 fallback is fully opaque,
                // matching onCreate.
                opacityDialog.setOpacity(settings.loadInt("com.dalbevik.smartdraw.stroke_opacity", 255));
                opacityDialog.setOpacityListener(new StrokeOpacityListener(this));
                opacityDialog.show();
                break;

            // Deleting does not ask first: startNewImage clears the canvas right away and marks
            // the fresh image as saved.
            case R.id.btn_delete:
                //DELETES IMAGE AND CREATES NEW IMAGE
                startNewImage();
                break;


            case R.id.btn_contact:
                //STARTS CONTACT ACTIVITY
                hideMenuPanel();
                startActivity(new Intent(this, ContactUs.class));
                break;

            case R.id.btn_camera:
                //STARTS CAMERA ACTIVITY
                if (database.isPurchased("com.dalbevik.smartdraw.camera")) {
                    // The camera screen opens only when the camera product is recorded as
                    // purchased; otherwise the tap just closes the menu. Its result returns to
                    // onActivityResult under cameraRequestCode.
                    startActivityForResult(new Intent(this, CamActivity.class), cameraRequestCode);
                }
                hideMenuPanel();
                break;

            case R.id.btn_save:
                //SAVES IMAGE
                AlertDialog.Builder saveDialog = new AlertDialog.Builder(this);

                saveDialog.setIcon(R.drawable.dialog_icon);
                saveDialog.setTitle("Save Image");

                saveDialog.setMessage("DO YOU WANT TO SAVE IMAGE ?");
                saveDialog.setPositiveButton("Yes", new SaveImageListener(this));
                saveDialog.setNegativeButton("No", new NoOpClickListener(this));
                // The dialog is built either way but shown only when saving is allowed; the menu
                // closes in both cases.
                if (!saveDisabled)
                    saveDialog.show();
                hideMenuPanel();
                break;


            case R.id.btn_share:
                //SHARES IMAGE
                SaveImageTask saveImageTask = new SaveImageTask(this);
                // ShareImageAction is attached as the task's callback, which SaveImageTask calls
                // only after a successful save. The file is named after the current image name, or
                // TEMP if none is stored.
                saveImageTask.setCallback(new ShareImageAction(this));
                if (!saveDisabled)
                    saveImageTask.execute(new String[]{settings.loadString("com.dalbevik.smartdraw.image_name", "TEMP")});
                hideMenuPanel();
                break;
        }

    }

    /*
    * HANDLES ACTIVITY
    * CALL BACKS*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case cameraRequestCode:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK with the CAPTURED extra set to true loads a picture; any
                    // other result leaves the view's background unchanged.
                    boolean captured = data.getBooleanExtra("CAPTURED", false);

                    if (captured) {
                        // The picture is read from tempFile and set as the view's background
                        // drawable, which shows through the transparent parts of the drawing
                        // bitmap that onDraw paints over it.
                        Bitmap bitmap = BitmapFactory.decodeFile(tempFile);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        sketchpad.setBackgroundDrawable(drawable);
                    }
                }

        }
    }

    /*
    ON BACK PRESSED
     */

    @Override
    public void onBackPressed() {
        // The prompt appears only for unsaved work when saving is allowed; otherwise back closes
        // the screen at once.
        if (!imageSaved && !saveDisabled) {

            // Yes hands this prepared task to SaveConfirmListener, with FinishCallback as its
            // success callback; No goes to ExitConfirmListener.
            final SaveImageTask saveTask = new SaveImageTask(this);
            saveTask.setCallback(new FinishCallback(this));

            AlertDialog.Builder saveDialog = new AlertDialog.Builder(this);

            saveDialog.setIcon(R.drawable.dialog_icon);
            saveDialog.setTitle("Quit GraffitBoard");

            saveDialog.setMessage("DO YOU WANT TO SAVE IMAGE ?");
            saveDialog.setPositiveButton("Yes", new SaveConfirmListener(this, saveTask));
            saveDialog.setNegativeButton("No", new ExitConfirmListener(this));
            saveDialog.show();
            hideMenuPanel();

        } else {
            finish();
        }
    }


    /*
BUILDS ACTIVITY
*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_graffiti_pad);

  /*
    GET views FROM ID
    */
        sketchpad = (GraffitiView) findViewById(R.id.sketchpad);
        overlayPanel = (LinearLayout) findViewById(R.id.overlay);
        leftTopPanel = (LinearLayout) findViewById(R.id.left_top_panel);
        bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
        bottomRightPanel = (LinearLayout) findViewById(R.id.bottom_right_panel);
        rightBottomPanel = (LinearLayout) findViewById(R.id.right_bottom_panel);
        sprayButton = (Button) findViewById(R.id.btn_spray);
        blurButton = (Button) findViewById(R.id.btn_blur);
        markerButton = (Button) findViewById(R.id.btn_marker);
        embossButton = (Button) findViewById(R.id.btn_emboss);
        eraserButton = (Button) findViewById(R.id.btn_eraser);
        toolButton = (Button) findViewById(R.id.btn_tool);
        menuButton = (Button) findViewById(R.id.btn_menu);

        // The drawing cache is what SaveImageTask captures, so it is turned on from the start; the
        // task switches it off and back on around each save.
        sketchpad.setDrawingCacheEnabled(true);
        // setStore comes before activateMarker below, because setMarker and the other brush
        // switches read color, width and opacity from the store.
        sketchpad.setStore(settings);
        sketchpad.getPaint().setColor(settings.loadInt("com.dalbevik.smartdraw.paintcolor", Color.RED));
        sketchpad.getPaint().setStrokeWidth(settings.loadInt("com.dalbevik.smartdraw.stroke_size", 20));
        sketchpad.getPaint().setAlpha(settings.loadInt("com.dalbevik.smartdraw.stroke_opacity", 255));

        backgroundItems = new ArrayList();
    /*load animation*/

        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        sketchpad.setOnTouchListener(new TouchResetListener(this));


        // NEW BACKGROUNDS
        Map<String, Object> backgroundItem;
        // Every built-in entry below gets this same IS_LOCKED value.
        final int LOCKED = 1;

        backgroundItems.clear();
        backgroundItem = new HashMap();

        // With IS_COLOR true, COLOR_ID and COLOR_THUMB hold color ints; with it false, as in the
        // last built-in entry, they hold drawable resource ids.
        backgroundItem.put("IS_COLOR", true);
        backgroundItem.put("COLOR_ID", Color.parseColor("#6d5b4f"));
        backgroundItem.put("COLOR_THUMB", Color.parseColor("#6d5b4f"));
        backgroundItem.put("IS_LOCKED", LOCKED);
        backgroundItems.add(backgroundItem);

        backgroundItem = new HashMap();
        backgroundItem.put("IS_COLOR", true);
        backgroundItem.put("COLOR_ID", Color.parseColor("#4f636c"));
        backgroundItem.put("COLOR_THUMB", Color.parseColor("#4f636c"));
        backgroundItem.put("IS_LOCKED", LOCKED);
        backgroundItems.add(backgroundItem);


        backgroundItem = new HashMap();
        backgroundItem.put("IS_COLOR", true);
        backgroundItem.put("COLOR_ID", Color.parseColor("#624f6d"));
        backgroundItem.put("COLOR_THUMB", Color.parseColor("#624f6d"));
        backgroundItem.put("IS_LOCKED", LOCKED);
        backgroundItems.add(backgroundItem);


        backgroundItem = new HashMap();
        backgroundItem.put("IS_COLOR", true);
        backgroundItem.put("COLOR_ID", Color.parseColor("#7a7697"));
        backgroundItem.put("COLOR_THUMB", Color.parseColor("#7a7697"));
        backgroundItem.put("IS_LOCKED", LOCKED);
        backgroundItems.add(backgroundItem);

        // The only image entry among the built-ins, with a full-size drawable and a separate
        // thumbnail drawable.
        backgroundItem = new HashMap();
        backgroundItem.put("IS_COLOR", false);
        backgroundItem.put("COLOR_ID", R.drawable.bg_1);
        backgroundItem.put("COLOR_THUMB", R.drawable.bg_1_thumb);
        backgroundItem.put("IS_LOCKED", LOCKED);
        backgroundItems.add(backgroundItem);


        //ADD LOADS OF BACKGROUND IMAGES
        backgroundItems.addAll(database.getProductsByType(ItemType.ITEM_BACKGROUND));

        // Names the first image by the launch timestamp, as startNewImage does for later ones,
        // then makes the marker the starting brush in place of the view's initial spray mode.
        settings.saveString("com.dalbevik.smartdraw.image_name", "" + System.currentTimeMillis());
        activateMarker();

  /*
    ADVERTISEMENTS
*/

        handler = new Handler();
        // CREATES AD VIEW
        adView = new com.google.ads.j(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adView.a.e().o.a(this);

        // POST REFRESH HANDLER CALLBACKS
        handler.post(refreshRunnable);
    }


    @Override
    protected void onDestroy() {
        // Drops any pending post of refreshRunnable so it does not run against a destroyed
        // activity.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the connect in onResume; a new connection object is made on every resume, so
        // this one is not reused.
        mediaScanner.disconnect();
        super.onPause();
    }

    /*
   * ON RESUME
   * */

    @Override
    protected void onResume() {
        super.onResume();
        // Built here rather than in onCreate so that each pause and resume cycle gets its own
        // connection; scanFile checks isConnected before using it.
        mediaScanner = new MediaScannerConnection(this, null);
        mediaScanner.connect();
    }
}
