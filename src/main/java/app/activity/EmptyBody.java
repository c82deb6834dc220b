/*
 * An object with no fields, serving as a response body that carries no data.
 */
package app.activity;

@SuppressWarnings({"unused"})
public class EmptyBody{
    public EmptyBody() {
    }
}
