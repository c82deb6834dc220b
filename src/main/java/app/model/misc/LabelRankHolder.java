/*
 * Pairs a label with a boxed rank, which may be null.
 */
package app.model.misc;

public class LabelRankHolder {
    public String label;
    public Integer rank;
}
