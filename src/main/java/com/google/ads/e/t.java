/*
 * Dialog click listener that confirms the wrapped JavaScript result, whichever button was pressed.
 */
package com.google.ads.e;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class t
  implements DialogInterface.OnClickListener
{
  final JsResult a;

  t(JsResult result)
  {
    this.a = result;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.a.confirm();
  }
}
