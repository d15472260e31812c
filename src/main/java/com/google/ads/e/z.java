/*
 * Named value owned by a y instance. Construction appends it to the owner's list, and toString
 * prints Owner[n].name = value.
 */
package com.google.ads.e;

public abstract class z
{
  final y c;
  protected final String b;
  protected Object a;

  protected z(y owner, String name)
  {
    this(owner, name, null);
  }

  protected z(y owner, String name, Object value)
  {
    this.c = owner;
    this.b = name;
    owner.d.add(this);
    this.a = value;
  }

  public String toString()
  {
    return this.c.toString() + "." + this.b + " = " + this.a;
  }
}
