package app.media.callback;

/**
 * Interface for listening to coordinates
 */
public interface CoordinateListener {
    /**
     * Receives one latitude and longitude pair per call, as doubles.
     */
    void onCoordinates(double latitude, double longitude);
}
