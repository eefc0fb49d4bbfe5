/*
 * Signs a string map by flattening it into one canonical string and passing that string with the
 * key to HmacUtil.hmac. Keys are sorted first, so the map's iteration order does not matter and
 * equal maps give equal signatures.
 */
package app.cache.page;

import java.util.Arrays;
import java.util.Map;

public class RequestSigner {

    public static String sign(Map<String, String> content, String key) throws Exception {
        return HmacUtil.hmac(canonicalize(content), key);
    }

    // Builds the string to sign from the map's entries, in sorted key order.
    public static String canonicalize(Map<String, String> content) {
        // A null map becomes the empty string and is still signed rather than throwing.
        if (content == null) return "";
        Object[] keyAr = content.keySet().toArray();
        // Keys sort in natural String order; a null key makes the sort throw.
        Arrays.sort(keyAr);

        StringBuffer sb = new StringBuffer();
        for(Object k : keyAr) {
            sb.append(String.valueOf(k));
            sb.append(app.decoder.decoder.strings.strings.StringDecoder3.decode(new byte[]{-46},239));
            // A null value is appended as the text "null".
            sb.append(content.get(String.valueOf(k)));
            sb.append(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},233));
        }
        String canonical = sb.toString();
        // When the text ends with the checked suffix, exactly one trailing character is dropped;
        // for an empty map the text is empty and is returned unchanged.
        if (canonical.endsWith(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},29)))
            canonical = canonical.substring(0, canonical.length()-1);
        return canonical;
    }
}
