/*
 * Data-binding property ids; _all, with id 0, stands for every property.
 */
package com.quarotec.androidp2pclientwithlt;

public class BR {
  public static final int _all = 0;
}
