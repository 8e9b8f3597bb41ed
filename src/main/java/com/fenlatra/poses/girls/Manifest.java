/*
 * Holds the app's custom permission name as a string constant.
 */
package com.fenlatra.poses.girls;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fenlatra.poses.girls.permission.C2D_MESSAGE";
  }
}
