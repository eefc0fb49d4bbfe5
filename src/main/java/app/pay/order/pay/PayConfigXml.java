/*
 * Loads an XML text from the app's private files, falling back to its bundled assets, and keeps
 * the raw text. It then walks the text with a pull parser: text-bearing tags go into a
 * name-to-text map, and each block of a chosen tag becomes a PayItem record. The results are held
 * in the three public fields, which parse fills in. parse only adds to them and never clears them,
 * so count, findItem and getXml reflect every parse call made so far.
 */
package app.pay.order.pay;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.decoder.decoder.strings.strings.AltTextDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public class PayConfigXml {
    /**
     * Items are appended in document order; calling parse twice adds duplicates.
     */
    public List<PayItem> items;

    /**
     * Keyed by tag name; a later tag with the same name overwrites the earlier text.
     */
    public HashMap<String, String> values;
    /**
     * Stays null until parse has read some content.
     */
    public String xml;

    public PayConfigXml() {
        this.values = new HashMap();
        this.items = new ArrayList();
        this.xml = null;
    }

    public int count() {
        return this.items.size();
    }

    /**
     * Linear scan that returns the first match, so with duplicate ids the earliest item wins; null
     * if none match.
     */
    public PayItem findItem(int id) {
        for (PayItem item : this.items) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    // Reads the file from app storage, falling back to the assets.
    public final String readFile(Context context, String filename) {
        try {
            // A missing private file throws FileNotFoundException, an IOException, which sends
            // control to the asset fallback.
            FileInputStream stream = context.openFileInput(filename);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            // Bytes are decoded with the platform default charset.
            return new String(bytes);
        } catch (IOException e) {
            try {
                InputStream open = context.getAssets().open(filename);
                byte[] assetBytes = new byte[open.available()];
                open.read(assetBytes);
                open.close();
                return new String(assetBytes);
            } catch (IOException assetException) {
                assetException.printStackTrace();
                // A null result makes parse return without touching any field.
                return null;
            }
        }
    }

    public String getXml() {
        return this.xml;
    }

    // Top-level tags with text go into values; each item block becomes a PayItem in items.
    public void parse(Context context, String filename) {
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            String content = this.readFile(context, filename);
            if (content == null) {
                return;
            }
            this.xml = content;
            newPullParser.setInput(new StringReader(content));
            int eventType = newPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_TAG) {
                    eventType = newPullParser.next();
                    continue;
                }
                String name = newPullParser.getName();
                // The parser is advanced before the name checks, so every continue below resumes
                // the loop on the event after this start tag.
                eventType = newPullParser.next();
                // A tag matching this name is passed over, but its children are still visited as
                // top-level tags by the outer loop.
                if (AltTextDecoder.decode(new byte[]{}, 189).equals(name)) {
                    continue;
                }
                if (!AltTextDecoder.decode(new byte[]{}, 234).equals(name)) {
                    // Only text that directly follows the tag is stored. A container whose first
                    // content is whitespace before a child element stores an empty string.
                    if (eventType == XmlPullParser.TEXT) {
                        String text = newPullParser.getText();
                        if (text != null) {
                            this.values.put(name, text.trim());
                        }
                    }
                    continue;
                }
                // The item is created lazily, so a block with no child text adds nothing.
                PayItem item = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String tagName = newPullParser.getName();
                        // This extra next() consumes the child's text; the next() at the loop's
                        // end then lands on the child's end tag.
                        if (newPullParser.next() == XmlPullParser.TEXT) {
                            String text = newPullParser.getText();
                            if (text != null) {
                                text = text.trim();
                                if (item == null) {
                                    item = new PayItem();
                                }
                                if (AltTextDecoder.decode(new byte[]{}, 9).equals(tagName)) {
                                    // A non-numeric value throws here and ends the whole parse
                                    // through the catch below. Items already added stay, and the
                                    // current item is lost.
                                    item.setId(Integer.parseInt(text));
                                } else if (AltTextDecoder.decode(new byte[]{}, 90).equals(tagName)) {
                                    item.setKind(Integer.parseInt(text));
                                } else if (TextDecoder.decode(new byte[]{}, 196).equals(tagName)) {
                                    item.setName(text);
                                } else if (AltTextDecoder.decode(new byte[]{}, 95).equals(tagName)) {
                                    item.setUrl(text);
                                } else if (TextDecoder.decode(new byte[]{}, 182).equals(tagName)) {
                                    item.setScale(Float.parseFloat(text));
                                }
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG && TextDecoder.decode(new byte[]{}, 133).equals(newPullParser.getName())) {
                        if (item != null) {
                            this.items.add(item);
                        }
                        break;
                    }
                    eventType = newPullParser.next();
                }
            }
        } catch (Exception e) {
            // The exception is only logged, so fields keep whatever was parsed before the failure.
            Log.e(TextDecoder.decode(new byte[]{}, 129), e.toString());
        }
    }

    /**
     * Plain record for one parsed block. Before any setter runs, id and kind are 0, name and url
     * are empty and scale is 0.
     */
    public static class PayItem {
        public int id;
        public int kind;
        public String name;
        public float scale;
        public String url;

        public PayItem() {
            this.name = "";
            this.url = "";
            this.scale = 0.0F;
        }

        public String describe() {
            // Joins decoded label strings with each field in turn, so the output lists id, kind,
            // name, url and scale in that order.
            return AltTextDecoder.decode(new byte[]{}, 188) + this.id + TextDecoder.decode(new byte[]{}, 105) + this.kind + AltTextDecoder.decode(new byte[]{}, 80) + this.name + AltTextDecoder.decode(new byte[]{}, 22) + this.url + TextDecoder.decode(new byte[]{}, 54) + this.scale + TextDecoder.decode(new byte[]{}, 73);
        }

        public int getId() {
            return this.id;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return this.name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return this.url;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public int getKind() {
            return this.kind;
        }
    }
}
