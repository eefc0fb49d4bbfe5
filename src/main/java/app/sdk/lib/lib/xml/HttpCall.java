package app.sdk.lib.lib.xml;

import java.util.HashMap;

public class HttpCall {

    public HttpCall(HashMap<String, String> shortInfo) {
    }

}
