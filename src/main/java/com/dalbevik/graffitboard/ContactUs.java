/*
 * Activity that shows the contact layout and attaches a ContactUsCloseListener, bound to this
 * activity, to its close element.
 */
package com.dalbevik.graffitboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ContactUs extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);

    LinearLayout btn_close = (LinearLayout) findViewById(R.id.btn_close);
    btn_close.setOnClickListener(new ContactUsCloseListener(this));
  }
}
