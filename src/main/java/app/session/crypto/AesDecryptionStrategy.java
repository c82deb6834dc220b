/*
 * Reverses the envelope built for outgoing bodies: the input is Base64 of a JSON object whose "iv"
 * and "value" fields are themselves Base64, and the value is AES-CBC ciphertext under a key read
 * from shared preferences. Only decrypt does work; encrypt returns null, so the class serves the
 * incoming direction of the CipherStrategy pair.
 */
package app.session.crypto;

import android.util.Base64;

import com.talvotra.utils.SharedPreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesDecryptionStrategy implements CipherStrategy {
    @Override
    public String encrypt(String plainText) {
        return null;
    }

    @Override
    public String decrypt(String encodedCipherText) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {


        // The stored string's UTF-8 bytes are used directly as the AES key, so they must come to
        // 16, 24 or 32 bytes or init throws InvalidKeyException.
        byte[] key = SharedPreferenceManager.instance.getStringFromPreference("SKEY").getBytes(StandardCharsets.UTF_8);
        byte[] valueDecoded = Base64.decode(encodedCipherText, Base64.DEFAULT);

        JSONObject json = new JSONObject(new String(valueDecoded, StandardCharsets.UTF_8));
        String ivStr = json.getString("iv");
        String valueStr = json.getString("value");

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // The decoded IV must be exactly 16 bytes, the AES block size, or init throws
        // InvalidAlgorithmParameterException.
        byte[] iv = Base64.decode(ivStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        byte[] value = Base64.decode(valueStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));

        byte[] decryptedStringBytes = cipher.doFinal(value);
        String decryptedString = new String(decryptedStringBytes, StandardCharsets.UTF_8);
        return decryptedString;

    }
}
