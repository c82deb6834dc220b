/*
 * Holds one public int constant, rapid_response_client_defaults, which is fixed at compile time.
 */
package translate;

public final class ClientDefaults {
  public static final int rapid_response_client_defaults = 2132148229;
}
