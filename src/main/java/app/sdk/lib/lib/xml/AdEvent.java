package app.sdk.lib.lib.xml;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public class AdEvent {
    public final ArrayList<String> timer = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();
    public String reportCount; // 上次解析的内容，内容相同时不重复解析
    public HashMap<String, String> lastReportTime; // 区段内子元素的名称与文本

    public void parse(String skipped) {

        if (reportCount != null && this.reportCount.equals(skipped)) {
            return;
        }
        this.lastReportTime = null;
        this.timer.clear();
        this.values.clear();

        String result;

        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream head = new ByteArrayInputStream(skipped.getBytes());
        try {
            xmlPullParser.setInput(head, StringDecoder.decode(new byte[]{}, 148));

            ArrayList<HttpCall> wrapper = null;
            HttpCall items = null;
            boolean transfer = false;

            int end = xmlPullParser.getEventType();
            while (end != 1) {
                if (end == 2) {
                    result = xmlPullParser.getName();

                    if (StringDecoder.decode(new byte[]{}, 239).equals(result)) {
                        wrapper = new ArrayList<>();
                    }
                    else if (TextDecoder.decode(new byte[]{}, 135).equals(result)) {
                        wrapper = new ArrayList<>();
                    }

                    else if (StringDecoder.decode(new byte[]{}, 145).equals(result)) {
                        wrapper = new ArrayList<>();
                    }

                    else if (TextDecoder.decode(new byte[]{}, 14).equals(result)) {
                        wrapper = new ArrayList<>();
                    }

                    else if (TextDecoder.decode(new byte[]{}, 156).equals(result)) {
                        wrapper = new ArrayList<>();
                    }

                    else if (StringDecoder.decode(new byte[]{}, 101).equals(result)) {
                        HashMap<String, String> shortInfo = new HashMap<>();
                        for (int eventSections = 0;
                             eventSections < xmlPullParser.getAttributeCount(); eventSections++) {
                            shortInfo.put(xmlPullParser.getAttributeName(eventSections), xmlPullParser.getAttributeValue(eventSections));
                        }
                        items = new HttpCall(shortInfo);
                    }

                    // 区段开始：其后的子元素文本存入 lastReportTime
                    else if (TextDecoder.decode(new byte[]{}, 80).equals(result)) {
                        lastReportTime = new HashMap<>();
                        transfer = true;
                    } else if (transfer) {
                        String eventSections = xmlPullParser.nextText();
                        lastReportTime.put(result, eventSections);
                    }

                    else if (StringDecoder.decode(new byte[]{}, 133).equals(result)) {
                        result = xmlPullParser.nextText();
                        if (result.length() > 0) {
                            String[] paths = result.split(StringDecoder.decode(new byte[]{}, 136));
                            if (paths.length > 0) {
                                Collections.addAll(timer, paths);
                            }
                        }
                    }

                    else if (TextDecoder.decode(new byte[]{}, 129).equals(result)) {
                        result = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 89));
                        if (result != null) {
                            values.add(result);
                        }
                    }
                } else if (end == 3) {
                    result = xmlPullParser.getName();
                    if (TextDecoder.decode(new byte[]{}, 130).equals(result)) {
                        if (wrapper != null) {
                            wrapper.add(items);
                        }
                    } else if (TextDecoder.decode(new byte[]{}, 2).equals(result)) {
                        transfer = false;
                    }

                }
                end = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        this.reportCount = skipped;
    }
}
