/*
 * Reads an XML string in one pull-parser pass and fills three public results: paths from one
 * element's text split on a separator, values from one attribute of another element, and
 * sectionValues from the child elements between a section's start and end tags. Tag and attribute
 * names come from StringDecoder and TextDecoder calls. Each pass resets the results first and
 * records its input in lastXml so that identical input is not parsed again.
 */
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

public class XmlContent {
    public final ArrayList<String> paths = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();
    public String lastXml; // 上次解析的内容，内容相同时不重复解析
    public HashMap<String, String> sectionValues; // 区段内子元素的名称与文本

    /**
     * xml must be non-null, since getBytes is called on it; when it equals lastXml, the results
     * from the earlier pass are kept as they are.
     */
    public void parse(String xml) {

        if (lastXml != null && this.lastXml.equals(xml)) {
            return;
        }
        // Reset before parsing so a new pass never mixes with the previous input's data; entries
        // gathered before a parser error stay in place.
        this.sectionValues = null;
        this.paths.clear();
        this.values.clear();

        String result;

        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
        try {
            xmlPullParser.setInput(input, StringDecoder.decode(new byte[]{}, 148));

            ArrayList<XmlItem> itemList = null;
            XmlItem item = null;
            // Set on the section start tag and cleared on its end tag. While set, any start tag
            // not matched by an earlier branch is stored in sectionValues and never reaches the
            // path and value branches below.
            boolean inSection = false;

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    result = xmlPullParser.getName();

                    if (StringDecoder.decode(new byte[]{}, 239).equals(result)) {
                        itemList = new ArrayList<>();
                    }
                    else if (TextDecoder.decode(new byte[]{}, 135).equals(result)) {
                        itemList = new ArrayList<>();
                    }

                    else if (StringDecoder.decode(new byte[]{}, 145).equals(result)) {
                        itemList = new ArrayList<>();
                    }

                    else if (TextDecoder.decode(new byte[]{}, 14).equals(result)) {
                        itemList = new ArrayList<>();
                    }

                    else if (TextDecoder.decode(new byte[]{}, 156).equals(result)) {
                        itemList = new ArrayList<>();
                    }

                    else if (StringDecoder.decode(new byte[]{}, 101).equals(result)) {
                        HashMap<String, String> attributes = new HashMap<>();
                        for (int i = 0;
                             i < xmlPullParser.getAttributeCount(); i++) {
                            attributes.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                        }
                        item = new XmlItem(attributes);
                    }

                    // 区段开始：其后的子元素文本存入 sectionValues
                    else if (TextDecoder.decode(new byte[]{}, 80).equals(result)) {
                        sectionValues = new HashMap<>();
                        inSection = true;
                    } else if (inSection) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so an element with child elements throws and ends the pass; a repeated
                        // name overwrites the earlier text.
                        String text = xmlPullParser.nextText();
                        sectionValues.put(result, text);
                    }

                    else if (StringDecoder.decode(new byte[]{}, 133).equals(result)) {
                        result = xmlPullParser.nextText();
                        // Empty text adds nothing; split treats the separator as a regular
                        // expression and drops trailing empty pieces.
                        if (result.length() > 0) {
                            String[] parts = result.split(StringDecoder.decode(new byte[]{}, 136));
                            if (parts.length > 0) {
                                Collections.addAll(paths, parts);
                            }
                        }
                    }

                    else if (TextDecoder.decode(new byte[]{}, 129).equals(result)) {
                        // A null namespace looks the attribute up by name alone; an element
                        // without that attribute adds nothing.
                        result = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 89));
                        if (result != null) {
                            values.add(result);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    result = xmlPullParser.getName();
                    if (TextDecoder.decode(new byte[]{}, 130).equals(result)) {
                        if (itemList != null) {
                            itemList.add(item);
                        }
                    } else if (TextDecoder.decode(new byte[]{}, 2).equals(result)) {
                        inSection = false;
                    }

                }
                // After nextText this steps past that element's end tag, so its END_TAG event
                // never reaches the branch above.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        // Stored even when an exception ended the pass, so calling parse again with the same text
        // returns early without retrying.
        this.lastXml = xml;
    }
}
