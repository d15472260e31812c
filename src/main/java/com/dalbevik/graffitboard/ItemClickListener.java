/*
 * Applies a tapped background cell. The cell's map gives the colour flag and id that go to the
 * dialog's listener, and then the dialog closes. A locked entry returns early and leaves the
 * dialog open.
 */
package com.dalbevik.graffitboard;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {
  final BackgroundDialog dialog;

  ItemClickListener(BackgroundDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Map item = (Map) dialog.backgrounds.get(position);
    // IS_LOCKED 0 is a product not yet purchased: it is shown but not applied.
    if ((Integer) item.get("IS_LOCKED") == 0) return;
    dialog.listener.onStateChanged((Boolean) item.get("IS_COLOR"), (Integer) item.get("COLOR_ID"));
    dialog.dismiss();
  }
}
