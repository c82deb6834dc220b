package app.core.common.presenter.security.password;

/**
 * The one holder the new-password callbacks are handed (as the OTP and profile callbacks are
 * handed theirs).
 */
public class ChangePasswordInteractor {
    public static ChangePasswordInteractor instance;
}
