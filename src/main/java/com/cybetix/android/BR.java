/*
 * Integer ids of data-binding variables, matched by name to the variables in layouts. _all (0)
 * stands for every variable at once when a change is notified.
 */
package com.cybetix.android;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int attendUserData = 2;

  public static final int pendingRequestList = 3;

  public static final int LocationModel = 4;

  public static final int locationModel = 5;

  public static final int chatMessageInfo = 6;
}
