/*
 * Finishes the given activity when the view this listener is attached to is clicked, which closes
 * that screen.
 */
package com.dalbevik.graffitboard;

import android.app.Activity;
import android.view.View;

final class ContactUsCloseListener implements View.OnClickListener {
  final Activity activity;

  ContactUsCloseListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
