/*
 * Groups four ResponseItem slots, each null until it is assigned.
 */
package app.response;

public class ResponseBundle {

    public ResponseItem primary;
    public ResponseItem secondary;
    public ResponseItem tertiary;
    public ResponseItem quaternary;
}
