/*
 * Builds an in-memory ad configuration from JSON text taken either from a bundled asset or from an
 * XML file in the app's files directory. load reads the asset copy first and keeps it only when
 * its preferAssets flag is set; otherwise the XML copy wins, with the asset copy as the last
 * resort. fromString passes the text to parseJson, which clears and refills the apps, links and
 * fallbacks lists through each nested entry class's parse method. findAdSlot then looks up a slot
 * over the parsed apps by app name and slot type.
 */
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

    public final AppList apps;
    /**
     * Holds the raw text only after fromString has parsed it successfully; a config built with the
     * constructor alone leaves it null.
     */
    public String json;
    /**
     * LinkList is a non-static inner class, so it can only be created from an AdConfig instance,
     * which the constructor does.
     */
    public final LinkList links;

    public static class FallbackList extends ArrayList<Fallback> {
        public FallbackList() {
        }
    }

    public static class AppList extends ArrayList<AppEntry> {
        public AppList() {
        }
    }

    public final FallbackList fallbacks;
    /**
     * Stays false unless parseJson finds its key with an integer value of exactly 1.
     */
    public boolean preferAssets = false;

    public class LinkList extends ArrayList<LinkEntry> {
        public LinkList() {
        }
    }

    /**
     * Matches the app name case-insensitively and stops at the first matching app, so a second app
     * with the same name is never searched even when the first one has no matching slot. Returns
     * null when there are no apps or when either argument is null or empty.
     */
    public AdSlot findAdSlot(String appName, String slotName) {
        if (this.apps.size() <= 0 || TextUtils.isEmpty(appName) || TextUtils.isEmpty(slotName)) {
            return null;
        }
        for (int i = 0; i < this.apps.size(); i++) {
            if (this.apps.get(i) != null && AppEntry.getAppName(this.apps.get(i)).toLowerCase().equals(appName.toLowerCase())) {
                return this.apps.get(i).findSlot(slotName);
            }
        }
        return null;
    }

    /**
     * Returns true whenever the array has at least one element, even if every entry failed to
     * parse or threw. An element that is not a JSON object is logged and skipped, and the rest are
     * still read.
     */
    public final boolean parseLinks(JSONArray jsonArray) {
        this.links.clear();
        boolean parsed = false;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                LinkEntry link = new LinkEntry();
                if (link.parse(jsonArray.getJSONObject(i))) {
                    this.links.add(link);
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

    /**
     * Works like parseLinks: the old apps are dropped first, bad elements are skipped, and the
     * result only reports that the array was non-empty.
     */
    public final boolean parseApps(JSONArray jsonArray) {
        this.apps.clear();
        boolean parsed = false;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                AppEntry app = new AppEntry();
                if (app.parse(jsonArray.getJSONObject(i))) {
                    this.apps.add(app);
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

    /**
     * Works like parseApps for fallback rules; the list is cleared even when the new array is
     * empty.
     */
    public final boolean parseFallbacks(JSONArray jsonArray) {
        this.fallbacks.clear();
        boolean parsed = false;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Fallback fallback = new Fallback();
                if (fallback.parse(jsonArray.getJSONObject(i))) {
                    this.fallbacks.add(fallback);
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

    /**
     * Needs all three lists to report success to return true, so a text without any one of the
     * three arrays, or with an empty one, makes fromString reject the whole config.
     */
    public final boolean parseJson(String inputJson) {
        boolean appsParsed;
        boolean linksParsed;
        boolean fallbacksParsed = false;
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(inputJson);
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 59))) {
                appsParsed = parseApps(jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 124)));
            } else {
                appsParsed = false;
            }
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 73))) {
                linksParsed = parseLinks(jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 92)));
            } else {
                linksParsed = false;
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
                // Only the integer 1 turns preferAssets on; for example a value of 2 or 0 leaves
                // it false, and a non-integer value throws into the catch below.
                this.preferAssets = jSONObject.getInt(StringDecoder3.decode(new byte[]{}, 16)) == 1;
            }
            if (jSONObject.has(StringDecoder3.decode(new byte[]{}, 190))) {
                // These string reads keep no result; they only make a wrongly typed value throw
                // into the catch below.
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
        // preferAssets may already be true here even when this returns false, but fromString
        // discards such a config.
        return appsParsed && linksParsed && fallbacksParsed;
    }

    public String getJson() {
        return this.json;
    }

    /**
     * The lists are final and created here, so they are never null, and each parse call clears and
     * reuses them.
     */
    public AdConfig() {
        this.apps = new AppList();
        this.links = new LinkList();
        this.fallbacks = new FallbackList();
        StringDecoder.decode(new byte[]{}, 57);
    }

    public static AdConfig load(@NonNull Context context) {
        // readAssetText may return null, and fromString then returns null as well.
        AdConfig loadConfigFromAssets = fromString(readAssetText(context));
        if (loadConfigFromAssets != null && loadConfigFromAssets.preferAssets) {
            return loadConfigFromAssets;
        }
        // 否则优先使用文件目录中 XML 里的配置，没有时再退回 assets 中的配置
        AdConfig loadConfigFromXml = fromString(readXmlText(context));
        if (loadConfigFromXml != null) {
            return loadConfigFromXml;
        }
        // Reached when the XML copy is missing or does not parse, so the result is the asset
        // config, which itself may be null.
        return loadConfigFromAssets;
    }

    /**
     * Returns null for null or empty text and for text that parseJson rejects, so a non-null
     * result always has json set.
     */
    public static AdConfig fromString(String text) {
        if(TextUtils.isEmpty(text)){return null;}
        AdConfig config = new AdConfig();
        if(config.parseJson(text)){
            config.json = text;
            return config;
        }
        return null;
    }

    public static String readAssetText(@NonNull Context context) {
        // Only a file at the root of the assets folder is found, because list is called with an
        // empty path.
        String assetName = StringDecoder.decode(new byte[]{}, 117);
        try{
            boolean find = false;
            // Listing the names first avoids the exception that open would throw for a missing
            // asset; a missing asset simply yields null.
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
                // The buffer is sized from available() and filled by a single read call before the
                // bytes are decoded as UTF-8.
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
        // The XML file sits directly in the app's private files directory.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 145);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // 禁止 DOCTYPE，防止外部实体注入；解析器不支持时照常解析
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        // Try-with-resources closes the stream on every path, including when parsing throws.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // Takes the first element with the given tag anywhere under the root and returns its
            // whole text content, which is expected to be the JSON text.
            Element element =(Element)factory.newDocumentBuilder().parse(fileInputStream).getDocumentElement().getElementsByTagName(StringDecoder.decode(new byte[]{}, 174)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static class LinkEntry {
        public String appId;
        public int level;
        public String[] parts = null;
        public HashMap<String, String> extras = null;
        public String title;
        public String url;
        /**
         * Collects the entry's fields as strings under fixed keys, plus the joined parts and every
         * extras pair, into one lookup map.
         */
        public final HashMap<String, String> values = new HashMap();

        /**
         * Always returns true, so every JSON object in the links array becomes an entry, even one
         * with none of the expected keys.
         */
        public boolean parse(JSONObject jSONObject) {
            this.appId = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 36), "");
            this.url = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 146), "");
            this.title = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 181), "");
            // A missing level defaults to 100, stored in values as the text "100".
            this.level = JsonFields.getIntOr(jSONObject, StringDecoder3.decode(new byte[]{}, 76), 100);
            String partsText = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 158), "");
            if (!TextUtils.isEmpty(partsText)) {
                // String.split treats its argument as a regular expression and drops trailing
                // empty pieces.
                this.parts = partsText.split(StringDecoder.decode(new byte[]{}, 190));
            }
            this.values.put(StringDecoder.decode(new byte[]{}, 106), this.appId);
            this.values.put(StringDecoder.decode(new byte[]{}, 151), this.url);
            this.values.put(StringDecoder.decode(new byte[]{}, 226), this.title);
            this.values.put(StringDecoder.decode(new byte[]{}, 114), this.level + "");
            if (this.parts != null) {
                // 用分隔符重新拼接各部分，并去掉末尾的一个字符
                String joined = "";
                // Each part is followed by the appended string; for example parts "a" and "b" with
                // a one-character separator "," give "a,b,", and the trailing comma is cut below.
                for (String part : this.parts) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(joined);
                    sb.append(part);
                    joined = sb.toString();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(joined);
                    sb2.append(StringDecoder.decode(new byte[]{}, 253));
                    joined = sb2.toString();
                }
                // Cutting a single character only removes the whole trailing separator when that
                // separator is one character long.
                this.values.put(StringDecoder3.decode(new byte[]{}, 28), joined.substring(0, joined.length() - 1));
            }
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 143))) {
                try {
                    // The map is created before the nested object is read, so a failed read leaves
                    // extras as an empty, non-null map.
                    this.extras = new HashMap<>();
                    JSONObject extrasJson = jSONObject.getJSONObject(StringDecoder.decode(new byte[]{}, 84));
                    JSONArray names = extrasJson.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.extras.put(names.getString(i), extrasJson.getString(names.getString(i)));
                            // Extras are copied into values as well, and a key equal to one of the
                            // fixed keys overwrites the value stored above.
                            this.values.put(names.getString(i), extrasJson.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    public static class AppEntry{
        public String appName;
        /**
         * Filled only by parseSlots and never cleared, so calling parse twice on one entry appends
         * the slots again.
         */
        public final ArrayList<AdSlot> slots = new ArrayList<>();

        public static String getAppName(AppEntry app) {
          return app.appName;
        }

        /**
         * 解析方法，
         * @param jSONObject，需要解析的json
         */
        public boolean parse(JSONObject jSONObject) {
            // appName must be set before parseSlots runs, since each slot copies it into slotKey.
            this.appName = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 160), "");
            // These reads keep no result.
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

        /**
         * Compares each slot's type with equalsIgnoreCase and returns the first match, or null
         * when none matches or the list is empty.
         */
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

        /**
         * An element that is not a JSON object is logged and skipped; the other slots are still
         * added.
         */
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

        /**
         * Used by findSlot as the value to match against the requested slot name.
         */
        public static String typeOf(AdSlot slot) {
            return slot.slotType;
        }

        /**
         * Returns the key it was given, so it can be used inline.
         */
        public static String setSlotKey(AdSlot slot, String key) {
            slot.slotKey = key;
            return key;
        }

        public int getSlotIndex() {
            return this.slotIndex;
        }

        public String getSlotType() {
            return this.slotType;
        }
        /**
         * Always returns true; absent strings become empty and an absent index becomes -1, so
         * callers should treat -1 as no index.
         */
        public boolean parse(JSONObject jSONObject) {
            this.slotType = JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 229), "");
            this.slotName = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 113), "");
            JsonFields.getStringOr(jSONObject, StringDecoder.decode(new byte[]{}, 170), "");
            this.slotId = JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 132), "");
            // This read keeps no result.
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

    public static class Fallback {
        /**
         * Codes stay empty when their key is absent, while names are always read first.
         */
        public final ArrayList<Integer> codes = new ArrayList();
        public final ArrayList<String> names = new ArrayList<>();

        public Fallback() {
        }

        /**
         * Always returns true even when reading fails, so a rule without its names array is still
         * added with empty lists.
         */
        public boolean parse(JSONObject jSONObject) {
            JsonFields.getStringOr(jSONObject, StringDecoder3.decode(new byte[]{}, 11), "");
            try {
                JSONArray namesJson = jSONObject.getJSONArray(StringDecoder.decode(new byte[]{48, 76, 110, 100, 114, 103, 61, 61, 10}, 163));
                for (int i = 0; i < namesJson.length(); i++) {
                    this.names.add(namesJson.getString(i));
                }
                if (jSONObject.has(StringDecoder.decode(new byte[]{}, 200))) {
                    JSONArray codesJson = jSONObject.getJSONArray(StringDecoder3.decode(new byte[]{}, 210));
                    for (int i = 0; i < codesJson.length(); i++) {
                        this.codes.add(Integer.valueOf(codesJson.getInt(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
