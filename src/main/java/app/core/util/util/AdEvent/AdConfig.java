package app.core.util.util.AdEvent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

import app.cache.store.listener.ReporterPackage.JsonFields;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class AdConfig {

    public final AdEvent timer;
    public String version;
    public final CallbackList decoders;

    public static class ActivityLifecycleManager extends ArrayList<HttpCall> {
        public ActivityLifecycleManager() {
        }
    }

    public static class AdEvent extends ArrayList<AppContextProvider> {
        public AdEvent() {
        }
    }

    public final ActivityLifecycleManager lastReportTime;
    public boolean reportCount = false;

    public class CallbackList extends ArrayList<Callback> {
        public CallbackList() {
        }
    }

    public AdSlot findAdSlot(String appName, String slotName) {
        if (this.timer.size() <= 0 || TextUtils.isEmpty(appName) || TextUtils.isEmpty(slotName)) {
            return null;
        }
        for (int i = 0; i < this.timer.size(); i++) {
            if (this.timer.get(i) != null && AppContextProvider.getAppName(this.timer.get(i)).toLowerCase().equals(appName.toLowerCase())) {
                return this.timer.get(i).findSlot(slotName);
            }
        }
        return null;
    }

    public final boolean parseDecoders(JSONArray jsonArray) {
        this.decoders.clear();
        boolean parsed = false;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Callback callback = new Callback();
                if (callback.parse(jsonArray.getJSONObject(i))) {
                    this.decoders.add(callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            parsed = true;
        }
        return parsed;
    }

    public final boolean parseEvents(JSONArray jsonArray) {
        this.timer.clear();
        boolean parsed = false;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                AppContextProvider appContextProvider = new AppContextProvider();
                if (appContextProvider.parse(jsonArray.getJSONObject(i))) {
                    this.timer.add(appContextProvider);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            parsed = true;
        }
        return parsed;
    }

    public final boolean parseFallbacks(JSONArray jsonArray) {
        this.lastReportTime.clear();
        boolean parsed = false;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HttpCall httpCall = new HttpCall();
                if (httpCall.parse(jsonArray.getJSONObject(i))) {
                    this.lastReportTime.add(httpCall);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            parsed = true;
        }
        return parsed;
    }

    public final boolean parseJson(String inputJson) {
        boolean eventsParsed;
        boolean decodersParsed;
        boolean fallbacksParsed = false;
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(inputJson);
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 59))) {
                eventsParsed = parseEvents(jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 124)));
            } else {
                eventsParsed = false;
            }
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 73))) {
                decodersParsed = parseDecoders(jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 92)));
            } else {
                decodersParsed = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // 后续字段解析失败时，保留已得到的解析结果
        try {
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 17))) {
                fallbacksParsed = parseFallbacks(jSONObject.getJSONArray(StringDecoder.decode(new byte[]{}, 150)));
            } else {
                fallbacksParsed = false;
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 178))) {
                this.reportCount = jSONObject.getInt(StringDecoder3.decode(new byte[]{}, 16)) == 1;
            }
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 190))) {
                jSONObject.getString(StringDecoder.decode(new byte[]{}, 138));
            }
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 52))) {
                jSONObject.getString(StringDecoder3.decode(new byte[]{}, 140));
            }
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 151))) {
                jSONObject.getString(StringDecoder3.decode(new byte[]{}, 75));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventsParsed && decodersParsed && fallbacksParsed;
    }

    public String getVersion() {
        return this.version;
    }

    public AdConfig() {
        this.timer = new AdEvent();
        this.decoders = new CallbackList();
        this.lastReportTime = new ActivityLifecycleManager();
        StringDecoder.decode(new byte[]{}, 57);
    }

    public static AdConfig load(@NonNull Context context) {
        AdConfig loadConfigFromAssets = fromString(readAssetText(context));
        if (loadConfigFromAssets != null && loadConfigFromAssets.reportCount) {
            return loadConfigFromAssets;
        }
        // 否则优先使用文件目录中 XML 里的配置，没有时再退回 assets 中的配置
        AdConfig loadConfigFromXml = fromString(readXmlText(context));
        if (loadConfigFromXml != null) {
            return loadConfigFromXml;
        }
        return loadConfigFromAssets;
    }

    public static AdConfig fromString(String text) {
        if(TextUtils.isEmpty(text)){return null;}
        AdConfig obj = new AdConfig();
        if(obj.parseJson(text)){
            obj.version = text;
            return obj;
        }
        return null;
    }

    public static String readAssetText(@NonNull Context context) {
        String assetName = StringDecoder.decode(new byte[]{}, 117);
        try{
            boolean find = false;
            String[] assetNames = context.getAssets().list("");
            if (assetNames != null) {
                for(String value:assetNames){
                    if(value.equals(assetName)){
                        find = true;
                        break;
                    }
                }
            }
            if(find){
                InputStream inputStream = context.getAssets().open(assetName);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readXmlText(@NonNull Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 145);
        File file = new File(path);
        DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
        try {
            // 禁止 DOCTYPE，防止外部实体注入；解析器不支持时照常解析
            newInstance.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            Element element =(Element)newInstance.newDocumentBuilder().parse(fileInputStream).getDocumentElement().getElementsByTagName(StringDecoder.decode(new byte[]{}, 174)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static class Callback {
        public String appId;
        public int level;
        public String[] parts = null;
        public HashMap<String, String> pendingCount = null;
        public String title;
        public String url;
        public final HashMap<String, String> values = new HashMap();

        public boolean parse(JSONObject jSONObject) {
            this.appId = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 36), "");
            this.url = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 146), "");
            this.title = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 181), "");
            this.level = JsonFields.getIntOr(jSONObject, StringDecoder3.decode(new byte[]{}, 76), 100);
            String optString = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 158), "");
            if (!TextUtils.isEmpty(optString)) {
                this.parts = optString.split(StringDecoder.decode(new byte[]{}, 190));
            }
            this.values.put(StringDecoder.decode(new byte[]{}, 106), this.appId);
            this.values.put(StringDecoder.decode(new byte[]{}, 151), this.url);
            this.values.put(StringDecoder.decode(new byte[]{}, 226), this.title);
            this.values.put(StringDecoder.decode(new byte[]{}, 114), this.level + "");
            if (this.parts != null) {
                // 用分隔符重新拼接各部分，并去掉末尾的一个字符
                String str = "";
                for (String part : this.parts) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(part);
                    str = sb.toString();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(str);
                    sb2.append(StringDecoder.decode(new byte[]{}, 253));
                    str = sb2.toString();
                }
                this.values.put(StringDecoder3.decode(new byte[]{}, 28), str.substring(0, str.length() - 1));
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 143))) {
                try {
                    this.pendingCount = new HashMap<>();
                    JSONObject jSONObject2 = jSONObject.getJSONObject(StringDecoder.decode(new byte[]{}, 84));
                    JSONArray names = jSONObject2.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.pendingCount.put(names.getString(i), jSONObject2.getString(names.getString(i)));
                            this.values.put(names.getString(i), jSONObject2.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    public static class AppContextProvider{
        public String appName;
        public final ArrayList<AdSlot> slots = new ArrayList<>();

        public static String getAppName(AppContextProvider appContextProvider) {
          return appContextProvider.appName;
        }

        /**
         * 解析方法，
         * @param jSONObject，需要解析的json
         */
        public boolean parse(JSONObject jSONObject) {
            this.appName = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 160), "");
            JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 160), "");
            JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 18), "");
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 123))) {
                try {
                    parseSlots(jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 96)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        public AdSlot findSlot(String slotName) {
            if (this.slots.size() > 0) {
                for (int i = 0; i < this.slots.size(); i++) {
                    AdSlot slot = this.slots.get(i);
                    if (AdSlot.typeOf(slot).equalsIgnoreCase(slotName)) {
                        return slot;
                    }
                }
            }
            return null;
        }

        public void parseSlots(JSONArray jSONArray) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    AdSlot slot = new AdSlot();
                    AdSlot.setSlotKey(slot,appName);
                    if (slot.parse(jSONArray.getJSONObject(i))) {
                        this.slots.add(slot);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class AdSlot{
        public int slotIndex;
        public String slotId;
        public String slotKey;
        public String slotName;
        public String slotType;

        public static String typeOf(AdSlot slot) {
            return slot.slotType;
        }

        public static String setSlotKey(AdSlot slot, String s) {
            slot.slotKey = s;
            return s;
        }

        public int getSlotIndex() {
            return this.slotIndex;
        }

        public String getSlotType() {
            return this.slotType;
        }
        public boolean parse(JSONObject jSONObject) {
            this.slotType = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 229), "");
            this.slotName = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 113), "");
            JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 170), "");
            this.slotId = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 132), "");
            JsonFields.getIntOr(jSONObject, StringDecoder3.decode(new byte[]{}, 44), -1);
            this.slotIndex = JsonFields.getIntOr(jSONObject, StringDecoder3.decode(new byte[]{}, 245), -1);
            return true;
        }

        public String getSlotName() {
            return this.slotName;
        }
        public String getSlotId() {
            return this.slotId;
        }
        public String getSlotKey() {
            return this.slotKey;
        }
    }

    public static class HttpCall {
        public final ArrayList<Integer> codes = new ArrayList();
        public final ArrayList<String> names = new ArrayList<>();

        public HttpCall() {
        }

        public boolean parse(JSONObject jSONObject) {
            JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 11), "");
            try {
                JSONArray jSONArray = jSONObject.getJSONArray(StringDecoder.decode(new byte[]{48, 76, 110, 100, 114, 103, 61, 61, 10}, 163));
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.names.add(jSONArray.getString(i));
                }
                if (jSONObject.has(StringDecoder.decode(new byte[]{}, 200))) {
                    JSONArray jSONArray2 = jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 210));
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        this.codes.add(Integer.valueOf(jSONArray2.getInt(i2)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
