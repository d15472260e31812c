package com.dalbevik.graffitboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.dalbevik.graffitboard.store.ItemType;
import com.dalbevik.graffitboard.store.ProductDatabase;
import com.dalbevik.utils.SmartDrawPreferences;

/**
 * Base of the app's screens: settings, the opened product database, the folder where pictures are
 * saved and the path of the camera photo.
 */
public class HomeActivity extends Activity {
  SmartDrawPreferences settings;
  ProductDatabase database;
  String appDir;
  String tempFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settings = new SmartDrawPreferences(this);
    database = new ProductDatabase(this);
    database.open();
    // addProduct keeps an existing row, so a purchase marked earlier survives this.
    database.addProduct("Camera", "com.dalbevik.smartdraw.camera", 0, 0, ItemType.ITEM_CAMERA);
    appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GraffitBoard";
    tempFile = getCacheDir().getAbsolutePath() + "/camera.jpg";
  }
}
