package com.dalbevik.graffitboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.dalbevik.callback.IntCallback;

/**
 * A dialog with a bar from min to max and an OK button that hands the bar's value to the listener.
 * The bar itself starts at 0, so its progress is the value less min.
 */
class SeekBarDialog extends Dialog implements View.OnClickListener {
  private final SeekBar seekBar;
  private final int min;
  IntCallback listener;

  SeekBarDialog(Context context, int title, int min, int max) {
    super(context);
    this.min = min;
    setTitle(title);
    setContentView(R.layout.seekbar_dialog);
    seekBar = (SeekBar) findViewById(R.id.seek_value);
    seekBar.setMax(max - min);
    findViewById(R.id.btn_ok).setOnClickListener(this);
  }

  final void setValue(int value) {
    seekBar.setProgress(value - min);
  }

  @Override
  public final void onClick(View view) {
    listener.onIndex(seekBar.getProgress() + min);
    dismiss();
  }
}
