/*
 * Holds a static instance field and the PasswordListener marker interface.
 */
package app.auth.password;

public  class PasswordScreenUtils{
    public static PasswordScreenUtils instance;

    public  interface PasswordListener {
    }
}
