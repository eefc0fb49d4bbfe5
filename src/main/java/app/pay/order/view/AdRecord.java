/*
 * Holds one ad-related record as flat numeric and text fields plus a map of extra string pairs,
 * and converts it to and from string-keyed maps. The map constructor starts from the no-argument
 * defaults and sends each recognised key through its setter, parsing the text where the field is
 * numeric. Any key it does not recognise is stored in the extras. buildParams goes the other way:
 * it writes every field under a fixed key and then copies the extras on top. copyFrom fills level
 * and type from a BaseAdLoader. The keys read and the keys written come from separate
 * StringDecoder and AltStringDecoder calls.
 */
package app.pay.order.view;

import com.t.net.BaseAdLoader;

import java.util.HashMap;
import java.util.Map;

public class AdRecord {

    /**
     * Fields are public and mutable. Only setName, setUrl and setMessage turn a null argument into
     * an empty string; the other setters store what they are given.
     */
    public int size;
    public float weight;
    public float ratio;
    public String title;
    public String message;
    public String url;
    public String name;
    public String label;
    public int errorCode;
    public int priority;
    public int level;
    public int reportCount;
    public int timer;
    public int type;
    public String currentTimeSeconds;
    public String pendingCount;
    /**
     * Holds every payload pair whose key matched no field. buildParams copies these pairs back
     * out, and they override a field's entry when the keys are equal.
     */
    public HashMap<String, String> extras;

    /**
     * Defaults are the values a field keeps when the payload lacks its key. For example, timer
     * starts at 1, type and reportCount at -1, and ratio at 1.0.
     */
    public AdRecord() {
        this.timer = 1;
        this.level = 0;
        this.type = -1;
        this.reportCount = -1;
        this.priority = 0;
        this.pendingCount = "";
        this.currentTimeSeconds = "";
        // The default -4 is assigned directly rather than through setErrorCode. It is also none of
        // -1, -2 or -3, so the message stays empty.
        this.errorCode = -4;
        this.name = "";
        this.message = "";
        this.url = "";
        this.size = 0;
        this.weight = 0.0f;
        this.ratio = 1.0f;
        this.title = "";
        this.label = "";
        this.extras = new HashMap<>();
    }

    public AdRecord(HashMap<String, String> payloadMap) {
        // Runs the default constructor first, so a key that is absent, or has a null value, leaves
        // its field at the default.
        this();
        for (Map.Entry<String, String> entry : payloadMap.entrySet()) {
            String fieldName = entry.getKey();
            String fieldValue = entry.getValue();
            // Skipped entries are not stored in the extras either.
            if (fieldName == null || fieldValue == null) {
                continue;
            }

            // Known keys go to their setters, everything else is kept as an extra
            if (fieldName.equals(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 198))) {
                // Integer.parseInt throws NumberFormatException on text that is not an integer,
                // which aborts the whole constructor. For example, "5" gives 5, while "5.0" or ""
                // throws.
                setTimer(Integer.parseInt(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 210))) {
                setLevel(Integer.parseInt(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 15))) {
                setReportCount(Integer.parseInt(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 229))) {
                setPriority(Integer.parseInt(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 76))) {
                setPendingCount(fieldValue);
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 85))) {
                setCurrentTimeSeconds(fieldValue);
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 168))) {
                // Goes through setErrorCode, which may replace the message. The payload is a
                // HashMap with no fixed iteration order, so if it also carries the message key,
                // either value may end up in message.
                setErrorCode(Integer.parseInt(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 205))) {
                setName(fieldValue);
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 14))) {
                setMessage(fieldValue);
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 118))) {
                setUrl(fieldValue);
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 32))) {
                setSize(Integer.parseInt(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 215))) {
                // Float.parseFloat accepts decimal text such as "0.5". Like parseInt, it throws
                // NumberFormatException on bad input.
                setWeight(Float.parseFloat(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 188))) {
                setRatio(Float.parseFloat(fieldValue));
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 29))) {
                setTitle(fieldValue);
            } else if (fieldName.equals(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 171))) {
                setLabel(fieldValue);
            } else {
                // Keeps the key and value exactly as received, including keys that are empty
                // strings.
                putExtra(fieldName, fieldValue);
            }
        }
    }

    public void setLevel(int levelValue) {
        this.level = levelValue;
    }

    public String getTitle() {
        return title;
    }

    public int getTimer() {
        return timer;
    }

    /**
     * Puts into the live map, so a repeated key replaces the earlier value.
     */
    public void putExtra(String keyName, String valueText) {
        this.extras.put(keyName, valueText);
    }

    public void setReportCount(int reportCountValue) {
        this.reportCount = reportCountValue;
    }

    public int getSize() {
        return size;
    }

    public void setLabel(String labelValue) {
        this.label = labelValue;
    }

    public void setPendingCount(String pendingCountValue) {
        this.pendingCount = pendingCountValue;
    }

    public float getRatio() {
        return ratio;
    }

    public void setUrl(String urlValue) {
        // Null becomes an empty string, so getUrl never returns null once this setter has run.
        this.url = urlValue != null ? urlValue : "";
    }

    public String getMessage() {
        return message;
    }

    public void setRatio(float ratioValue) {
        this.ratio = ratioValue;
    }

    public String getPendingCount() {
        return pendingCount;
    }

    public int getLevel() {
        return level;
    }

    public void setPriority(int priorityValue) {
        this.priority = priorityValue;
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setMessage(String messageValue) {
        this.message = messageValue != null ? messageValue : "";
    }

    public String getCurrentTimeSeconds() {
        return currentTimeSeconds;
    }

    public void setSize(int sizeValue) {
        this.size = sizeValue;
    }

    public void setCurrentTimeSeconds(String currentTimeValue) {
        this.currentTimeSeconds = currentTimeValue;
    }

    public String getUrl() {
        return url;
    }

    public void setTimer(int timerValue) {
        this.timer = timerValue;
    }

    public String getName() {
        return name;
    }

    // Known error codes also replace the message; other codes leave it unchanged
    public void setErrorCode(int codeValue) {
        // The code is stored before any message change. For example, setErrorCode(-2) sets
        // errorCode to -2 and replaces message with the string decoded from argument 176.
        // setErrorCode(7) stores 7 and leaves message as it was.
        this.errorCode = codeValue;
        if (codeValue == -1) {
            this.message = app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 97);
        } else if (codeValue == -2) {
            this.message = app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 176);
        } else if (codeValue == -3) {
            this.message = app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 218);
        }
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Overwrites only level and type: level takes the loader's getPriority() value, not its level.
     * All other fields, including this record's priority, are left as they are.
     */
    public void copyFrom(BaseAdLoader adLoader) {
        this.level = adLoader.getPriority();
        this.type = adLoader.getType();
    }

    public String getLabel() {
        return label;
    }

    public void setName(String nameValue) {
        this.name = nameValue != null ? nameValue : "";
    }

    public int getReportCount() {
        return reportCount;
    }

    /**
     * Unlike setName, this stores null as given, so getTitle can return null after a null
     * argument.
     */
    public void setTitle(String titleValue) {
        this.title = titleValue;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weightValue) {
        this.weight = weightValue;
    }

    /**
     * Produces a new map on each call and does not modify the record. Numbers are written as
     * decimal text, for example a weight of 0.5f as "0.5" and the default ratio as "1.0".
     */
    public static HashMap<String, String> buildParams(AdRecord record) {
        // The double-brace form creates an anonymous HashMap subclass whose initializer fills the
        // fixed keys when the map is built. Because the method is static, the map refers to no
        // enclosing instance.
        HashMap<String, String> paramsMap = new HashMap<String, String>() {
            {
                String timer = String.valueOf(record.getTimer());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 117), timer);
                String level = String.valueOf(record.getLevel());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 34), level);
                String type = String.valueOf(record.getType());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 186), type);
                String reportCount = String.valueOf(record.getReportCount());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 124), reportCount);
                String priority = String.valueOf(record.getPriority());
                put(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 170), priority);
                // String.valueOf on a String reference yields the text "null" when the field is
                // null. Fields put without it, such as currentTimeSeconds and name, go into the
                // map as null values.
                String pendingCount = String.valueOf(record.getPendingCount());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 156), pendingCount);
                String currentTimeSeconds = record.getCurrentTimeSeconds();
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 42), currentTimeSeconds);
                String errorCode = String.valueOf(record.getErrorCode());
                put(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 200), errorCode);
                String name = record.getName();
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 120), name);
                String message = String.valueOf(record.getMessage());
                put(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 177), message);
                String url = record.getUrl();
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 102), url);
                String size = String.valueOf(record.getSize());
                put(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 71), size);
                String weight = String.valueOf(record.getWeight());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 197), weight);
                String ratio = String.valueOf(record.getRatio());
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 103), ratio);
                String title = record.getTitle();
                put(app.decoder.decoder.strings.strings.AltStringDecoder.decode(new byte[]{}, 186), title);
                String label = record.getLabel();
                put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 67), label);
            }
        };

        // Extras are copied after the fixed keys, so an extra whose key equals a field key
        // replaces that field's value. Pairs with a null or empty key, or a null value, are left
        // out.
        for (Map.Entry<String, String> extraEntry : record.getExtras().entrySet()) {
            String keyName = extraEntry.getKey();
            String valueText = extraEntry.getValue();
            if (keyName != null && !keyName.equals("") && valueText != null) {
                paramsMap.put(keyName, valueText);
            }
        }

        return paramsMap;
    }
}
