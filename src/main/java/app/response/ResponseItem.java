/*
 * A label paired with an integer code, both set by the constructor.
 */
package app.response;

public class ResponseItem {

    public String label;
    public int code;

    public ResponseItem(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
