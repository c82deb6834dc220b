/*
 * Event names that AnalyticsTracker marks as ignored when it is constructed.
 */
package app.player.analytics;

public final class ExcludedEvents
{
    public static final String[] ignoredEventNames = {"raw-ttff", "ima-ttff-exclusion"};
}
