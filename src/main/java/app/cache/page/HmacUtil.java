package app.cache.page;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {


    public static StringBuilder toHex(byte[] arrayBytes) {
        if (arrayBytes == null) return null;
        StringBuilder stringBuffer = new StringBuilder();
        for (byte arrayByte : arrayBytes) {
            stringBuffer.append(String.format(app.util.util.StringDecoder.StringDecoder.StringDecoder.decode(new byte[]{},214), arrayByte));
        }
        return stringBuffer;
    }


    public static String hmac(String message, String key) throws Exception {
        byte[] keyBytes = key.getBytes(app.util.util.StringDecoder.StringDecoder.StringDecoder3.decode(new byte[]{},34));
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, app.util.util.StringDecoder.StringDecoder.StringDecoder.decode(new byte[]{},9));
        Mac       mac = Mac.getInstance(app.util.util.StringDecoder.StringDecoder.StringDecoder.decode(new byte[]{},103));
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(message.getBytes(app.util.util.StringDecoder.StringDecoder.StringDecoder3.decode(new byte[]{},36)));
        return toHex(rawHmac).toString();
    }
}
