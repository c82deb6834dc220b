package app.session2;

/**
 * The responseBody of a chat payment answer. No caller reads a field of it.
 */
public class PaymentResponseBody {
}
