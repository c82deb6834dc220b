/*
 * Holds two mipmap resource ids as inlined compile-time int constants.
 */
package app.base;

public final class MipmapResourceIds {
  public static final int ic_launcher = 0x7f0f0000;
  public static final int ic_notification_small = 0x7f0f0003;
}
