package com.dalbevik.graffitboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Launcher extends HomeActivity {

  /*opens the graffiti pad and closes the launcher*/
  void launchPad() {
    startActivity(new Intent(this, GraffitiPad.class));
    // Finishing here keeps back from the pad from returning to this screen.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launcher);

    /*runs the launch task after 3 seconds*/
    new Handler().postDelayed(new LaunchPadTask(this), 3000);
  }
}
