/* Stand-in for the vendor game-center data SDK: the report header. */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class HBean {
    public String devAppId;
    public String clientVersion;
    public long localTime;
    public String fuid;

    public void setSdkType(int sdkType) {
    }

    public void setAndroid(String android) {
    }

    public void setOs(String os) {
    }

    public void setLang(String lang) {
    }

    public void setRegion(String region) {
    }

    public void setTimeZone(String timeZone) {
    }

    public void setImeiMd5(String imeiMd5) {
    }

    public void setImeiSha1(String imeiSha1) {
    }

    public void setImeiSha2(String imeiSha2) {
    }

    public void setUa(String ua) {
    }

    public void setOaid(String oaid) {
    }

    public void setDevAppId(String devAppId) {
        this.devAppId = devAppId;
    }

    public void setSdkJarVersion(String sdkJarVersion) {
    }

    public void setSdkServiceVersion(String sdkServiceVersion) {
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setNetwork(String network) {
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }
}
