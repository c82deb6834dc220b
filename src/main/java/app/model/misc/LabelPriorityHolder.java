/*
 * Pairs a label with a boxed priority; both stay null until set.
 */
package app.model.misc;

public class LabelPriorityHolder {
    public String label;
    public Integer priority;

}
