/*
 * Three independent mutable string slots, each null until a caller sets it.
 */
package app.model.misc;

public class TripleValueHolder {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
}
