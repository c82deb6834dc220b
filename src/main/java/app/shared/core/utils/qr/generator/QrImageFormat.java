package app.shared.core.utils.qr.generator;

/**
 * Image formats a generated QR code can be written in.
 */
public enum QrImageFormat {
    PNG
}
