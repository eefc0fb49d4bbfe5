/*
 * Computes a keyed MAC over a string and returns it as text. hmac encodes the key and the message
 * to bytes, initialises a Mac with the key, and passes the raw result to toHex, which formats each
 * byte with String.format and joins them in order.
 */
package app.cache.page;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {


    /**
     * A null array gives null, while an empty array gives an empty builder.
     */
    public static StringBuilder toHex(byte[] arrayBytes) {
        if (arrayBytes == null) return null;
        StringBuilder hex = new StringBuilder();
        for (byte arrayByte : arrayBytes) {
            hex.append(String.format(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},214), arrayByte));
        }
        return hex;
    }


    /**
     * A null key or message throws NullPointerException at getBytes.
     */
    public static String hmac(String message, String key) throws Exception {
        byte[] keyBytes = key.getBytes(app.decoder.decoder.strings.strings.StringDecoder3.decode(new byte[]{},34));
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},9));
        Mac       mac = Mac.getInstance(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},103));
        // init must come before doFinal; if the key is rejected, the exception passes to the
        // caller through the throws clause.
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(message.getBytes(app.decoder.decoder.strings.strings.StringDecoder3.decode(new byte[]{},36)));
        return toHex(rawHmac).toString();
    }
}
