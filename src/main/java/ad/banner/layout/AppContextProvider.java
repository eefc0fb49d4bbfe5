package ad.banner.layout;

import app.decoder.decoder.strings.strings.SecondaryStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class AppContextProvider {
    public String timer;
    public String adId;
    public String currentTimeSeconds;
    public String sessionId;
    public int pendingCount;
    public String lastReportTime;
    public String reportCount;
    public String packageName;

    public AppContextProvider(String timer, String adId, String currentTimeSeconds, String sessionId) {
        this.timer = timer;
        this.adId = adId;
        this.currentTimeSeconds = currentTimeSeconds;
        this.sessionId = sessionId;
    }

    // setter
    public void lastReportTime(String lastReportTime, String reportCount, String packageName, int pendingCount) {
        this.lastReportTime = lastReportTime;
        this.reportCount = reportCount;
        this.packageName = packageName;
        this.pendingCount = pendingCount;
    }

    public String timer() {
        return adId;
    }

    public String toJson() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(StringDecoder.timer(new byte[]{}, 103), pendingCount);
            jsonData.put(StringDecoder.timer(new byte[]{}, 74), lastReportTime);
            jsonData.put(SecondaryStringDecoder.decode(new byte[]{}, 117), reportCount);
            jsonData.put(StringDecoder.timer(new byte[]{}, 183), packageName);
            jsonData.put(SecondaryStringDecoder.decode(new byte[]{}, 255), timer);
            jsonData.put(StringDecoder.timer(new byte[]{}, 190), adId);
            jsonData.put(StringDecoder.timer(new byte[]{}, 69), currentTimeSeconds);
            jsonData.put(StringDecoder.timer(new byte[]{}, 35), sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonData.toString();
    }
}
