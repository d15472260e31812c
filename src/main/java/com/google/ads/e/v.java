/*
 * Dialog click listener that cancels the wrapped JavaScript prompt result for any button it is
 * attached to.
 */
package com.google.ads.e;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class v
  implements DialogInterface.OnClickListener
{
  final JsPromptResult a;

  v(JsPromptResult result)
  {
    this.a = result;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.a.cancel();
  }
}
