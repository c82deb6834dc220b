/*
 * Wraps a plaintext in the envelope AesDecryptionStrategy reads: AES-CBC under the
 * preference-stored key with a fresh random IV, then the Base64 IV and ciphertext go into a JSON
 * object whose text is Base64-encoded again. Only encrypt is implemented; decrypt returns null.
 */
package app.session.crypto;

import android.util.Base64;

import com.talvotra.utils.SharedPreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesEncryptionStrategy implements CipherStrategy {
    @Override
    public String encrypt(String plainText) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        byte[] key = SharedPreferenceManager.instance.getStringFromPreference("SKEY").getBytes(StandardCharsets.UTF_8);
        JSONObject jsonObject = new JSONObject();

        byte[] iv;
        // A new random IV on each call makes the same plaintext encrypt differently each time; it
        // is sent next to the ciphertext because the receiver needs it to decrypt.
        Random r = new SecureRandom();
        iv = new byte[16];
        r.nextBytes(iv);

        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes());


        byte[] ivEncoded = Base64.encode(iv, Base64.DEFAULT); //encoding to bytes, not strings.
        byte[] valueEncoded = Base64.encode(encryptedBytes, Base64.DEFAULT);


        // Base64.DEFAULT wraps its output with line breaks, which are stripped so each JSON value
        // is one unbroken string.
        jsonObject.put("iv", new String(ivEncoded).replace("\n", ""));
        jsonObject.put("value", new String(valueEncoded).replace("\n", ""));

        // The outer encoding also uses DEFAULT, so the returned string can contain line breaks;
        // decoding with Base64.DEFAULT accepts them.
        String encodedBody = new String(Base64.encode(jsonObject.toString().getBytes(), Base64.DEFAULT));
        return encodedBody;
    }

    @Override
    public String decrypt(String encodedCipherText) {
        return null;
    }
}
