/*
 * Empty marker interface, implemented by OtpController as its callback type.
 */
package app.otp;

public interface OtpCallbacks {
}
