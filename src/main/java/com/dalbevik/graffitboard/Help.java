/*
 * Displays the help layout and nothing else; it keeps no state.
 */
package com.dalbevik.graffitboard;

import android.app.Activity;
import android.os.Bundle;

public class Help extends Activity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
  }


}
