package app.sdk.lib.lib.xml;

import java.util.HashMap;

public class XmlItem {

    public XmlItem(HashMap<String, String> attributes) {
    }

}
