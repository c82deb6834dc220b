/*
 * Empty class whose class loader AdModule uses to probe module indicator classes.
 */
package app.ads;

public class AdsPlaceholder {
}
