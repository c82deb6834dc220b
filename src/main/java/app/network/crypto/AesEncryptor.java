/*
 * Builds the token format that AesDecryptor reads. A fresh random 16-byte IV and the AES-CBC
 * encryption of the input under the UTF-8 bytes of AppConstants.HEX_TOKEN are each Base64-encoded.
 * They are stored in the "iv" and "value" fields of a JSON object, and that JSON text is
 * Base64-encoded again to give the result.
 */
package app.network.crypto;

import android.util.Base64;

import app.constants.AppConstants;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesEncryptor implements StringCipher {

    @Override
    public String encrypt(String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        byte[] RelativeToken = AppConstants.HEX_TOKEN.getBytes(StandardCharsets.UTF_8);
        byte[] ERelativeToken;
        JSONObject object = new JSONObject();

        // A new IV on each call means encrypting the same input twice gives different tokens, so
        // the IV travels in the token for the decryptor to reuse.
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

        SecretKeySpec secretKeySpec = new SecretKeySpec(RelativeToken, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        byte[] Eiv;
        byte[] Evalue;

        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        ERelativeToken = cipher.doFinal(key.getBytes());

        Eiv = Base64.encode(iv, Base64.DEFAULT);
        Evalue = Base64.encode(ERelativeToken, Base64.DEFAULT);

        // Base64.DEFAULT adds line breaks to its output, so they are stripped here to keep each
        // field value on one line inside the JSON.
        object.put("iv", new String(Eiv).replace("\n", ""));
        object.put("value", new String(Evalue).replace("\n", ""));

        // The outer encoding keeps the line breaks that Base64.DEFAULT inserts, and this string is
        // the final token.
        return new String(Base64.encode(object.toString().getBytes(), Base64.DEFAULT));
    }

    @Override
    public String decrypt(String s) {
        return null;
    }
}
