/*
 * Represents one ad outcome report. Four values are set when it is built, and four more are set
 * together afterwards through lastReportTime. toJson turns all eight into a JSON string, taking
 * every key from a decoder call rather than a literal.
 */
package ad.banner.layout;

import app.decoder.decoder.strings.strings.SecondaryStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReport {
    public String code;
    public String message;
    public String errorCode;
    public String detail;
    /**
     * Stays 0 and the other three later values stay null until the setter runs.
     */
    public int pendingCount;
    public String lastReportTime;
    public String reportCount;
    public String packageName;

    public AdReport(String code, String message, String errorCode, String detail) {
        this.code = code;
        this.message = message;
        this.errorCode = errorCode;
        this.detail = detail;
    }

    // setter
    public void lastReportTime(String lastReportTime, String reportCount, String packageName, int pendingCount) {
        // Overwrites all four values in one call, with no checks on null or range.
        this.lastReportTime = lastReportTime;
        this.reportCount = reportCount;
        this.packageName = packageName;
        this.pendingCount = pendingCount;
    }

    public String getMessage() {
        return message;
    }

    public String toJson() {
        JSONObject jsonData = new JSONObject();
        try {
            // org.json drops a key whose value is null, so any field still null is left out of the
            // output.
            jsonData.put(StringDecoder.decipher(new byte[]{}, 103), pendingCount);
            jsonData.put(StringDecoder.decipher(new byte[]{}, 74), lastReportTime);
            jsonData.put(SecondaryStringDecoder.decode(new byte[]{}, 117), reportCount);
            jsonData.put(StringDecoder.decipher(new byte[]{}, 183), packageName);
            jsonData.put(SecondaryStringDecoder.decode(new byte[]{}, 255), code);
            jsonData.put(StringDecoder.decipher(new byte[]{}, 190), message);
            jsonData.put(StringDecoder.decipher(new byte[]{}, 69), errorCode);
            jsonData.put(StringDecoder.decipher(new byte[]{}, 35), detail);
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the caller gets an empty string, never partial JSON, so callers must
            // treat "" as an error.
            return "";
        }
        return jsonData.toString();
    }
}
