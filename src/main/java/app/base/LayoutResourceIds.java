package app.base;

/**
 * Layout ids used by the base classes: each field is the generated R value of the same name (a compile-time constant).
 */
public final class LayoutResourceIds {
    public static final int activity_pdf_viewer = R.layout.activity_pdf_viewer;
}
