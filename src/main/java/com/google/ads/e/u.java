/*
 * Dialog cancel listener that cancels the wrapped JavaScript prompt result when the dialog is
 * cancelled.
 */
package com.google.ads.e;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class u
  implements DialogInterface.OnCancelListener
{
  final JsPromptResult a;

  u(JsPromptResult result)
  {
    this.a = result;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.a.cancel();
  }
}
