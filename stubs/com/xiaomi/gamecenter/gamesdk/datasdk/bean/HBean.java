/*
 * Stand-in for the vendor game-center data SDK: the report header (device, system and
 * version fields).
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class HBean {
    public int sdkType;
    public String android;
    public String os;
    public String lang;
    public String region;
    public String timeZone;
    public String imeiMd5;
    public String imeiSha1;
    public String imeiSha2;
    public String ua;
    public String oaid;
    public String devAppId;
    public String sdkJarVersion;
    public String sdkServiceVersion;
    public String clientVersion;
    public long localTime;
    public String network;
    public String fuid;

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setImeiSha1(String imeiSha1) {
        this.imeiSha1 = imeiSha1;
    }

    public void setImeiSha2(String imeiSha2) {
        this.imeiSha2 = imeiSha2;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDevAppId(String devAppId) {
        this.devAppId = devAppId;
    }

    public void setSdkJarVersion(String sdkJarVersion) {
        this.sdkJarVersion = sdkJarVersion;
    }

    public void setSdkServiceVersion(String sdkServiceVersion) {
        this.sdkServiceVersion = sdkServiceVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }
}
