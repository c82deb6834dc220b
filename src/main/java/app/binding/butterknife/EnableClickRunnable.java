/*
 * Its single shared instance sets DebouncedClickListener's click flag back to true when it runs.
 */
package app.binding.butterknife;

public final class EnableClickRunnable implements Runnable {
    public static final EnableClickRunnable INSTANCE = new EnableClickRunnable();

    @Override
    public final void run() {
        DebouncedClickListener.enabled = true;
    }

    private EnableClickRunnable() {
    }
}
