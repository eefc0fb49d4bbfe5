/*
 * Turns an XML string into a flat map from each direct child element of the root to the value of
 * that element's first child node. create makes an instance and runs parse once, returning it only
 * on success; get reads the shared values map with a fallback.
 */
package app.sdk.lib.lib.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig {
    /**
     * Never cleared, so a second parse call adds to the earlier entries, and a repeated element
     * name overwrites the earlier value.
     */
    public final HashMap<String, String> values = new HashMap<>();

    public static XmlConfig create(String xml) {
        if (TextUtils.isEmpty(xml))
            return null;

        XmlConfig config = new XmlConfig();
        if (config.parse(xml)) {
            return config;
        }
        return null;
    }

    /**
     * Because containsKey is checked, a key stored with a null value returns null, not
     * defaultValue.
     */
    public String get(String key, String defaultValue) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }

    public final boolean parse(String configXml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Keeps the parser from pulling entity content from outside the given string.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // not every parser implementation supports these features
        }
        try {
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            Document doc = docBuilder.parse(new ByteArrayInputStream(configXml.getBytes()));
            Element element = doc.getDocumentElement();
            if (element != null) {
                NodeList children = element.getChildNodes();
                Node child;
                Element e;
                for (int i = 0; i < children.getLength(); i++) {
                    child = children.item(i);
                    if (child != null && child.getNodeType() == Node.ELEMENT_NODE) {
                        e = (Element) child;
                        // For <a>1</a> the stored value is "1"; an empty <b/> has no child node
                        // and is skipped.
                        if (e.getFirstChild() != null) {
                            values.put(e.getNodeName(), e.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // Also true when the root has no element children, leaving values untouched.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
