package app.login.signin;

/**
 * Passed to the sign-in callbacks when they are created
 */
public class SigninDependencies {

}
