/*
 * Sends HTTP requests through HttpURLConnection and returns each response body as a string, or
 * null when the request fails. postBytes writes a raw body along with headers built from a session
 * key, the current time, the network type and an app header value. The form and get variants all
 * go through doRequest, which turns the parameter map into a query with buildQuery and can add a
 * signature computed by signParams. isUrlReachable makes probe requests and follows redirects by
 * hand. Each call opens its own connection and releases it in a finally block, so calls share
 * nothing but constants.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.ad.common.io.b;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.KeyManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.TrackLogger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.decoder.decoder.strings.strings.GlyphDecoder;
import app.decoder.decoder.strings.strings.SymbolDecoder;

/**
 * 基于 HttpURLConnection 的轻量 HTTP 工具。
 */
public class HttpClient {

    /**
     * Connect and read timeouts in milliseconds, applied to every connection opened in this class.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;

    /**
     * Caps the redirect loop in isUrlReachable: up to three redirects are followed (four requests
     * in all), and a fourth consecutive 3xx still ends the loop with true.
     */
    private static final int MAX_REDIRECTS = 3;

    /**
     * Log tag used by every message here; it is not final, so it can be reassigned at runtime.
     */
    private static String TAG = GlyphDecoder.decode(new byte[]{}, 183);

    private static final String CONFIG_KEY_I = SymbolDecoder.decode(new byte[]{}, 156);
    private static final String CONFIG_KEY_J = SymbolDecoder.decode(new byte[]{}, 98);
    private static final String CONFIG_KEY_K = GlyphDecoder.decode(new byte[]{}, 193);

    private static final String CONFIG_KEY_L = SymbolDecoder.decode(new byte[]{}, 102);
    private static final String CONFIG_KEY_M = SymbolDecoder.decode(new byte[]{}, 63);
    private static final String CONFIG_KEY_N = GlyphDecoder.decode(new byte[]{}, 106);

    public static final String HEADER_NAME_C = SymbolDecoder.decode(new byte[]{}, 7);
    public static final String HEADER_NAME_D = SymbolDecoder.decode(new byte[]{}, 43);
    public static final String HEADER_NAME_E = SymbolDecoder.decode(new byte[]{}, 80);
    public static final String HEADER_NAME_F = SymbolDecoder.decode(new byte[]{}, 151);
    public static final String HEADER_NAME_G = SymbolDecoder.decode(new byte[]{}, 101);

    /**
     * Every member is static, so the private constructor prevents instances.
     */
    private HttpClient() {
    }

    /**
     * 将字节数据作为请求体发送。
     * @param url   请求地址
     * @param body 请求体数据
     * @return 服务端返回体，IO 失败时为 null
     */
    public static String postBytes(String url, byte[] body) throws IOException {
        // A null body throws NullPointerException here, before the try block, so it reaches the
        // caller instead of producing a null result.
        TrackLogger.debug(TAG, GlyphDecoder.decode(new byte[]{}, 205) + url + SymbolDecoder.decode(new byte[]{}, 154)
                + body.length);
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            // A malformed url raises MalformedURLException, which is an IOException, so the catch
            // below turns it into a null result.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // Output must be enabled before getOutputStream is called, otherwise writing the body
            // fails.
            conn.setDoOutput(true);
            conn.setRequestMethod(SymbolDecoder.decode(new byte[]{}, 198));
            conn.setRequestProperty(SymbolDecoder.decode(new byte[]{}, 16),
                    SymbolDecoder.decode(new byte[]{}, 26));
            // The token is element 1 of the session key array; an array with fewer than two
            // entries throws an unchecked exception that the IOException catch does not handle.
            String token = KeyManager.getInstance().getSessionKeys()[1];
            conn.setRequestProperty(GlyphDecoder.decode(new byte[]{}, 73), token);
            conn.setRequestProperty(SymbolDecoder.decode(new byte[]{}, 184),
                    Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(GlyphDecoder.decode(new byte[]{}, 217), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            conn.setRequestProperty(SymbolDecoder.decode(new byte[]{}, 21), AppContext.getRequestHeaderValue());
            conn.setRequestProperty(GlyphDecoder.decode(new byte[]{}, 180), SymbolDecoder.decode(new byte[]{}, 102));
            TrackLogger.debug(TAG, SymbolDecoder.decode(new byte[]{}, 119) + token);
            // The body is written and flushed before getResponseCode, because that call is what
            // sends the request and waits for the reply.
            out = conn.getOutputStream();
            out.write(body, 0, body.length);
            out.flush();

            // The status code is used only for logging; for error statuses
            // HttpURLConnection.getInputStream throws IOException, so those replies also end as
            // null.
            int statusCode = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] resp = b.a(in);
            TrackLogger.debug(TAG, String.format(GlyphDecoder.decode(new byte[]{}, 44), url, statusCode));
            return new String(resp, SymbolDecoder.decode(new byte[]{}, 249));
        } catch (IOException e) {
            TrackLogger.error(TAG, String.format(GlyphDecoder.decode(new byte[]{}, 155),
                    url, e.getMessage()));
            return null;
        } finally {
            // These run on both success and failure; disconnect itself ignores a null connection.
            b.a((Closeable) in);
            b.a(out);
            disconnect(conn);
        }
    }

    /**
     * Shorthand for postFormSigned with signing always turned on.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postFormSigned(url, params, true);
    }

    /**
     * doRequest catches every Exception and returns null, so the declared IOException never
     * reaches the caller.
     */
    public static String postFormSigned(String url, Map<String, String> params, boolean needSign) throws IOException {
        return doRequest(GlyphDecoder.decode(new byte[]{}, 171), url, params, needSign);
    }

    /**
     * 探测 URL 是否可达，最多跟随 {@link #MAX_REDIRECTS} 次重定向；5xx 视为不可达。
     */
    public static boolean isUrlReachable(String targetUrl) {
        // A null or empty URL counts as reachable and makes no network call.
        if (TextUtils.isEmpty(targetUrl)) {
            TrackLogger.debug(TAG, SymbolDecoder.decode(new byte[]{}, 128));
            return true;
        }
        // httpCode starts at 0, so the first pass skips the redirect branch and requests targetUrl
        // itself.
        int httpCode = 0;
        int redirectCount = 0;
        String current = targetUrl;
        HttpURLConnection conn = null;
        try {
            while (redirectCount < MAX_REDIRECTS) {
                // The previous reply was 3xx, so the next URL comes from a header of the previous
                // connection; if that header is absent, current is null and new URL throws, and
                // the general catch returns false.
                if (httpCode / 100 == 3) {
                    redirectCount++;
                    current = conn.getHeaderField(SymbolDecoder.decode(new byte[]{}, 1));
                    TrackLogger.debug(TAG, GlyphDecoder.decode(new byte[]{}, 19) + current);
                }
                conn = (HttpURLConnection) new URL(current).openConnection();
                // Automatic redirects are off so that each 3xx comes back here and is counted
                // against MAX_REDIRECTS.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(GlyphDecoder.decode(new byte[]{}, 230));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                httpCode = conn.getResponseCode();
                TrackLogger.debug(TAG, GlyphDecoder.decode(new byte[]{}, 130) + current + GlyphDecoder.decode(new byte[]{}, 201) + httpCode);
                // Only 5xx gives false and only 3xx loops; any other code gives true, for example
                // 200 or 404, while 503 gives false and 302 loops.
                if (httpCode / 100 == 5 || httpCode / 100 == 3) {
                    if (httpCode / 100 != 3) {
                        return false;
                    }
                    continue;
                }
                return true;
            }
            TrackLogger.debug(TAG, SymbolDecoder.decode(new byte[]{}, 239));
            return true;
        } catch (ProtocolException e) {
            if (!TextUtils.isEmpty(e.getMessage())
                    && e.getMessage().contains(GlyphDecoder.decode(new byte[]{}, 213))) {
                TrackLogger.debug(TAG, GlyphDecoder.decode(new byte[]{}, 209));
                return true;
            }
        } catch (Exception e) {
            // Timeouts, unknown hosts and other failures are logged and give false.
            TrackLogger.error(TAG, GlyphDecoder.decode(new byte[]{}, 176) + e.getMessage());
        } finally {
            // Only the last connection opened in the loop is disconnected here.
            try {
                disconnect(conn);
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * No parameters, so no query string and no signature.
     */
    public static String get(String url) throws IOException {
        return getWithParamsSigned(url, null, false);
    }

    /**
     * Adds the parameters as a query string and always signs them.
     */
    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return getWithParamsSigned(url, params, true);
    }

    public static String getWithParamsSigned(String url, Map<String, String> params, boolean needSign) throws IOException {
        return doRequest(GlyphDecoder.decode(new byte[]{}, 236), url, params, needSign);
    }

    // ==================== 内部工具 ====================

    private static String doRequest(String method, String url, Map<String, String> params, boolean needSign) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        String baseUrl = url;
        String query = null;
        try {
            // With null params there is no query and no signature, even when needSign is true; an
            // empty map with needSign still yields a query holding only the signature pair.
            query = params == null ? null : buildQuery(params, needSign);
            // The query is appended to the URL only when method equals one particular constant and
            // query is non-null; in every other case the plain URL is used.
            String fullUrl = (SymbolDecoder.decode(new byte[]{}, 227).equals(method) && query != null)
                    ? url + SymbolDecoder.decode(new byte[]{}, 24) + query
                    : baseUrl;
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);

            // If method matches neither constant, the connection keeps HttpURLConnection's default
            // method, GET, and sends no body.
            if (GlyphDecoder.decode(new byte[]{}, 47).equals(method)) {
                conn.setRequestMethod(SymbolDecoder.decode(new byte[]{}, 90));
            } else if (SymbolDecoder.decode(new byte[]{}, 168).equals(method) && query != null) {
                conn.setRequestMethod(SymbolDecoder.decode(new byte[]{}, 200));
                conn.setRequestProperty(GlyphDecoder.decode(new byte[]{}, 139),
                        SymbolDecoder.decode(new byte[]{}, 0));
                conn.setDoOutput(true);
                byte[] bytes = query.getBytes(GlyphDecoder.decode(new byte[]{}, 77));
                out = conn.getOutputStream();
                out.write(bytes, 0, bytes.length);
                out.flush();
            }

            // Error statuses make getInputStream throw, so the catch below returns null for them.
            int statusCode = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] resp = b.a(in);
            TrackLogger.debug(TAG, String.format(SymbolDecoder.decode(new byte[]{}, 201), baseUrl, statusCode));
            return new String(resp, SymbolDecoder.decode(new byte[]{}, 35));
        } catch (Exception e) {
            TrackLogger.error(TAG, GlyphDecoder.decode(new byte[]{}, 203), e);
        } finally {
            b.a((Closeable) in);
            b.a(out);
            disconnect(conn);
        }
        return null;
    }

    /**
     * Builds the query from the map in its iteration order: empty keys are skipped, null values
     * are swapped for a fixed string, keys and values are URL-encoded, and a separator goes only
     * between pairs. When needSign is set, a signature pair over the raw map goes last.
     */
    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(GlyphDecoder.decode(new byte[]{}, 209));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(),
                            GlyphDecoder.decode(new byte[]{}, 205)));
                    sb.append(SymbolDecoder.decode(new byte[]{}, 77));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? GlyphDecoder.decode(new byte[]{}, 138) : entry.getValue(),
                            GlyphDecoder.decode(new byte[]{}, 155)));
                }
            }
            if (needSign) {
                String signStr = signParams(params);
                if (sb.length() > 0) {
                    sb.append(GlyphDecoder.decode(new byte[]{}, 19));
                }
                sb.append(URLEncoder.encode(GlyphDecoder.decode(new byte[]{}, 134),
                        SymbolDecoder.decode(new byte[]{}, 108)));
                sb.append(SymbolDecoder.decode(new byte[]{}, 164));
                sb.append(URLEncoder.encode(signStr, GlyphDecoder.decode(new byte[]{}, 121)));
            }
        } catch (UnsupportedEncodingException e) {
            TrackLogger.error(TAG, GlyphDecoder.decode(new byte[]{}, 197));
        }
        return sb.toString();
    }

    /**
     * 请求签名：按键排序，依次拼接非空键及其值，末尾追加固定串后取摘要。
     */
    public static String signParams(Map<String, String> params) {
        // Keys are sorted in natural String order and each non-empty key is appended straight
        // followed by its value; for example {b=2, a=1} gives "a1b2". StringBuilder appends a null
        // value as "null". A fixed suffix is added, and the hex digest of the whole string is
        // returned. Null params give the digest of the suffix alone.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (String k : keys) {
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                sb.append(k).append(params.get(k));
            }
        }
        sb.append(GlyphDecoder.decode(new byte[]{}, 163));
        return DigestUtils.digestStringHex(sb.toString());
    }

    /**
     * Safe to call with null, which happens when openConnection was never reached.
     */
    private static void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }
}
