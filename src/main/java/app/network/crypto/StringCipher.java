/*
 * Declares a pair of string transforms, encrypt and decrypt, that may throw any of the listed JCA
 * and JSON checked exceptions, so every caller must catch or declare them. AesEncryptor and
 * AesDecryptor implement it around one shared token format.
 */
package app.network.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public interface StringCipher {
    String encrypt (String hexToken) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException;

    String decrypt (String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException;
}
