package app.shared.core.utils.qr.generator;

/**
 * Thrown when text can't be encoded as a QR image.
 */
public class QrGenerationException extends RuntimeException {

    public QrGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
