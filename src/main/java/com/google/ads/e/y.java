/*
 * Base class that gives each instance a process-wide sequence number and counts live instances per
 * concrete subclass. Both are updated under one static lock, and finalize decrements the count.
 * Each instance owns a list of z entries, and toString yields SimpleName[n].
 */
package com.google.ads.e;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class y
{
  private static final Object a = new Object();
  private static int b = 0;
  // Number of live instances per subclass
  private static HashMap<Class<?>, Integer> c = new HashMap();
  final ArrayList<z> d;
  public final int u;

  public y()
  {
    this.d = new ArrayList();
    synchronized (a)
    {
      // Numbers start at 0 and each constructor takes the next one under the lock, so no two
      // instances share one.
      this.u = b++;
      Integer count = c.get(getClass());
      if (count == null)
        c.put(getClass(), Integer.valueOf(1));
      else
        c.put(getClass(), Integer.valueOf(1 + count.intValue()));
    }
    i.d("State created: " + toString());
  }

  protected void finalize()
    throws Throwable
  {
    synchronized (a)
    {
      c.put(getClass(), Integer.valueOf(-1 + c.get(getClass()).intValue()));
    }
    super.finalize();
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[" + this.u + "]";
  }
}
