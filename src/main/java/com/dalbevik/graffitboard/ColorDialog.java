/*
 * Shows a colour wheel in a dialog. setColor presets the wheel, and the OK button passes the
 * wheel's current colour to the listener from setColorListener, then closes the dialog.
 */
package com.dalbevik.graffitboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalbevik.callback.IntCallback;
import com.dalbevik.utils.ColorPicker;

/**
 * Colour wheel dialog; OK hands the picked colour to the listener.
 */
public final class ColorDialog extends Dialog implements View.OnClickListener {
  private final ColorPicker picker;
  private IntCallback listener;

  public ColorDialog(Context context) {
    super(context);
    setTitle(R.string.color);
    setContentView(R.layout.color_dialog);
    picker = (ColorPicker) findViewById(R.id.color_picker);
    findViewById(R.id.btn_ok).setOnClickListener(this);
  }

  public final void setColor(int color) {
    picker.setColor(color);
  }

  public final void setColorListener(IntCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    // setColorListener must have run before OK is pressed, because listener is called here without
    // a null check.
    listener.onIndex(picker.getColor());
    dismiss();
  }
}
