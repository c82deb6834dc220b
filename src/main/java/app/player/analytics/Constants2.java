/*
 * Holds three boxed constants: one Integer and two Boolean flags.
 */
package app.player.analytics;

public final class Constants2
{
    public static final Integer numericValue = 118;

    public static final Boolean falseFlag = false;

    public static final Boolean trueFlag = true;
}
