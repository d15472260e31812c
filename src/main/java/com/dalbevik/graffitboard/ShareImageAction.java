/*
 * Offers the saved JPEG to other apps. It rebuilds the file path from the app folder and the
 * stored image name, then starts a chooser for ACTION_SEND.
 */
package com.dalbevik.graffitboard;

import android.content.Intent;
import android.net.Uri;

import com.dalbevik.callback.SimpleCallback;

import java.io.File;

final class ShareImageAction implements SimpleCallback {
  final GraffitiPad pad;

  ShareImageAction(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onDone() {
    // The same path that SaveImageTask has just written.
    File image = new File(pad.appDir + "/Painting_"
            + pad.settings.loadString("com.dalbevik.smartdraw.image_name", "TEMP") + ".jpg");
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/jpeg");
    // Example: an image name of 1234 shares appDir/Painting_1234.jpg as a file Uri.
    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
    pad.startActivity(Intent.createChooser(share, "Share Image"));
  }
}
