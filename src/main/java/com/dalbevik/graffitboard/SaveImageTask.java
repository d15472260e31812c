/*
 * Saves the view's drawing cache as a JPEG on a background thread, then updates the pad on the
 * main thread. onPreExecute shows a non-cancellable progress dialog. doInBackground passes the
 * image name to saveBitmap, which writes appDir/Painting_<name>.jpg at quality 80 and returns the
 * name only if compress reports success. onPostExecute then reports a failure or marks the image
 * saved and has it scanned, runs the callback on success, and dismisses the dialog.
 */
package com.dalbevik.graffitboard;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbevik.callback.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;

final class SaveImageTask extends AsyncTask {
  SimpleCallback callback;

  ProgressDialog progressDialog;
  String imageName;
  final GraffitiPad pad;

  SaveImageTask(GraffitiPad pad) {
    this.pad = pad;
  }

  /*saves image*/
  private String saveBitmap(String... params) {
    // params[0] is the image name; it is also kept in a field so that onPostExecute can rebuild
    // the same path.
    imageName = params[0];
    Bitmap bitmap = pad.sketchpad.getDrawingCache();
    //adds water mark
    Bitmap smartBitmap = pad.addWatermark(bitmap, "Sketch Works", "www.sketchworks.example");

    File appDir = new File(pad.appDir);

    if (!appDir.exists())
      appDir.mkdirs();


    File savedImage = new File(appDir.getAbsolutePath()
            + "/Painting_" + params[0] + ".jpg");
    try {
      if (!savedImage.exists())
        savedImage.createNewFile();

      FileOutputStream fos = new FileOutputStream(savedImage);
      boolean written;
      try {
        if (pad.settings.prefs.getBoolean("com.dalbevik.smartdraw.check_playstore", false))
          written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);// bitmap without watermark
        else
          written = smartBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);// bitmap with watermark
      } finally {
        // Closing in finally releases the file even when compress throws.
        fos.close();
      }
      // The name is handed on only when the whole file was written.
      if (written) return imageName;

    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // The cache is switched off after every attempt, successful or not, and switched back on in
      // onPostExecute.
      pad.sketchpad.setDrawingCacheEnabled(false);
    }

    return null;

  }

  public final void setCallback(SimpleCallback callback) {
    this.callback = callback;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return saveBitmap((String[]) params);

  }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    // A failed save leaves the picture unsaved: nothing is scanned, shared or closed after it.
    if (result == null) {
      Toast.makeText(pad, "Error: the image could not be saved", Toast.LENGTH_LONG).show();
    } else {
      pad.imageSaved = true;

      String fileName = pad.appDir + "/Painting_" + imageName + ".jpg";
      //SCAN FILE
      pad.scanFile(fileName);
    }


    // Runs for success and failure alike, turning the cache back on after saveBitmap switched it
    // off.
    pad.sketchpad.invalidate();
    pad.sketchpad.setDrawingCacheEnabled(true);

    if (result != null && callback != null) callback.onDone();

    // Dismissed last, after the callback has run.
    progressDialog.dismiss();
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(pad);

    progressDialog.setMessage("Saving File...");
    progressDialog.setCancelable(false);

    progressDialog.show();
  }
}
