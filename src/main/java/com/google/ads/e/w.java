/*
 * Dialog click listener that confirms the wrapped JavaScript prompt result with the EditText's
 * text, read at click time rather than at construction.
 */
package com.google.ads.e;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class w
  implements DialogInterface.OnClickListener
{
  final JsPromptResult a;
  final EditText b;

  w(JsPromptResult result, EditText input)
  {
    this.a = result;
    this.b = input;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.a.confirm(this.b.getText().toString());
  }
}
