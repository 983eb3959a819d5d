/*
 * Holds the permission string that broadcasts to MainActivity's push receiver must carry.
 */
package com.belvoro.hongcheng;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belvoro.hongcheng.permission.JPUSH_MESSAGE";
  }
}
