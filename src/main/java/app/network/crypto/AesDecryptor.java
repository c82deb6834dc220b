/*
 * Decrypts a token made of Base64 text wrapping a JSON object, whose "iv" and "value" fields each
 * hold Base64 text, using AES in CBC mode. The key comes from the UTF-8 bytes of
 * AppConstants.HEX_TOKEN. The token is unwrapped in layers: the outer Base64, then the JSON parse,
 * then the Base64 of each field, then the cipher. The resulting plaintext bytes are read back as
 * UTF-8.
 */
package app.network.crypto;

import android.util.Base64;

import app.constants.AppConstants;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesDecryptor implements StringCipher {

    @Override
    public String encrypt(String text) {
        return null;
    }

    @Override
    public String decrypt(String token) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // The key is the string's raw UTF-8 bytes, not hex-decoded; AES accepts only 16, 24 or 32
        // bytes, so any other length makes cipher.init throw InvalidKeyException.
        byte[] k = AppConstants.HEX_TOKEN.getBytes(StandardCharsets.UTF_8);
        byte[] iv;
        byte[] values;
        byte[] decode = Base64.decode(token, Base64.DEFAULT);
        // The JSONObject constructor throws JSONException when the decoded bytes are not a JSON
        // object, and getString below throws it when iv or value is absent.
        JSONObject jsonObject = new JSONObject(new String(decode, StandardCharsets.UTF_8));
        iv = jsonObject.getString("iv").getBytes(StandardCharsets.UTF_8);
        values = jsonObject.getString("value").getBytes(StandardCharsets.UTF_8);
        SecretKeySpec secretKeySpec = new SecretKeySpec(k, "AES");
        // The field text is still Base64 at this point, so it has to be decoded before it serves
        // as the IV or the ciphertext.
        iv = Base64.decode(iv, Base64.DEFAULT);
        values = Base64.decode(values, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC needs a 16-byte IV; an iv field that decodes to any other length makes init throw
        // InvalidAlgorithmParameterException.
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, algorithmParameterSpec);
        // A key or IV that differs from the one used to encrypt usually shows up here as a
        // BadPaddingException, because the padding check on the last block fails.
        byte[] bytesResult = cipher.doFinal(values);
        return new String(bytesResult, StandardCharsets.UTF_8);
    }
}
