/*
 * Declares one no-argument refresh method for implementers to reload on demand.
 */
package app.home.today;

public interface Refreshable {

    void refresh();

}
