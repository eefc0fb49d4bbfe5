package app.sdk.core.util.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Response send(String url, String body) {
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (body != null && !body.isEmpty()) {
                request.post(RequestBody.create(MediaType.get("text/plain; charset=utf-8"), body));
            }
            try (okhttp3.Response response = CLIENT.newCall(request.build()).execute()) {
                ResponseBody content = response.body();
                return new Response(response.code(), content == null ? "" : content.string());
            }
        } catch (IOException | IllegalArgumentException e) {
            return new Response(-1, "");
        }
    }
}
