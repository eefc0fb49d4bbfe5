package app.pay.order.pay;

import android.content.Context;

public class PayParams {
    private Context context;
    private int appId;
    private int channelId;
    private String deviceName;
    private int versionCode;
    private String channelName;
    private int status;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
