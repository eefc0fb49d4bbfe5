package com.midavio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.DeviceInfo;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import app.cache.store.AnalyticsBase;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class AnalyticsReporter extends AnalyticsBase {


    private static final String timer = null;

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void event(Context context, String eventName) {

    }

    @Override
    public void event(Context context, String eventName,
                                 String labelName) {

    }


    /**
     * @param params  事件属性描述
     */
    @Override
    public void event(Context context, String eventName,
                            HashMap<String, String> params) {

        AppLog.log(StringDecoder.decode(new byte[]{}, 2),
                StringDecoder.decode(new byte[]{}, 149) + eventName);

        HashMap<String,Object> attributes = new HashMap<>();
        String mission = "";
        if (eventName.equals(StringDecoder3.decode(new byte[]{}, 142))) {
            mission = StringDecoder.decode(new byte[]{}, 167);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 232))) {
            mission = StringDecoder3.decode(new byte[]{}, 89);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 153))) {
            mission = StringDecoder3.decode(new byte[]{}, 180);
        }else if (eventName.equals(StringDecoder3.decode(new byte[]{}, 2))) {
            mission = StringDecoder.decode(new byte[]{}, 200);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 7))) {
            mission = StringDecoder3.decode(new byte[]{}, 239);
        } else if (eventName.equals(StringDecoder3.decode(new byte[]{}, 86))) {
            mission = StringDecoder.decode(new byte[]{}, 48);
        }
        // Copy the event attributes, turning numeric ones into integers where possible
        for (String key :params.keySet()) {
            if (StringDecoder3.decode(new byte[]{}, 153).equals(key))
                continue;
            String value = params.get(key);
            if (key.contains(StringDecoder3.decode(new byte[]{}, 7)) &&
                    !TextUtils.isEmpty(value)) {
                try {
                    attributes.put(key,Integer.valueOf(value));
                } catch (Exception e) {
                    attributes.put(key, value);
                }
            } else {
                attributes.put(key, value);
            }
        }

        attributes.put(StringDecoder3.decode(new byte[]{}, 183)
                , DeviceInfo.getPackageName());
        attributes.put(StringDecoder3.decode(new byte[]{}, 173)
                , DeviceInfo.getAppKey());
        attributes.put(StringDecoder3.decode(new byte[]{}, 241)
                , DeviceInfo.getHashedId());

        if (!TextUtils.isEmpty(DeviceInfo.getAdvertisingId())) {
            attributes.put(StringDecoder.decode(new byte[]{}, 3)
                    , DeviceInfo.getAdvertisingId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredToken())) {
            attributes.put(StringDecoder3.decode(new byte[]{}, 152)
                    , DeviceInfo.getStoredToken());
        }

        AppLog.log(StringDecoder3.decode(new byte[]{}, 122),
                StringDecoder3.decode(new byte[]{}, 124) + eventName
                        + StringDecoder.decode(new byte[]{}, 66)
                        + mission + StringDecoder.decode(new byte[]{}, 124)
                        + attributes.toString());

        HashMap eventParams = app.cache.store.util.UmengReporter.toMap(attributes);
        if (mission.length() > 0) {
            if (eventName.equals(StringDecoder3.decode(new byte[]{}, 49))
                    || eventName.equals(StringDecoder3.decode(new byte[]{}, 250))
                    || eventName.equals(StringDecoder.decode(new byte[]{}, 240))) {
                MobclickAgent.onEventObject(context,
                        StringDecoder3.decode(new byte[]{}, 118)
                        + params.get(StringDecoder3.decode(new byte[]{}, 114)) + StringDecoder3.decode(new byte[]{}, 27)
                        + mission, eventParams);
            }

            String coinBrand = params.get(StringDecoder.decode(new byte[]{}, 24));
            if (mission.contains(StringDecoder3.decode(new byte[]{}, 121))) {
                coinBrand = StringDecoder.decode(new byte[]{}, 40);
            }
            MobclickAgent.onEventObject(context
            ,StringDecoder.decode(new byte[]{}, 155)
                            +params.get(StringDecoder3.decode(new byte[]{}, 46)) +StringDecoder.decode(new byte[]{}, 109)
                    +coinBrand + StringDecoder.decode(new byte[]{}, 162)+mission,eventParams);
        } else {
            MobclickAgent.onEventObject(context, eventName, eventParams);
        }
    }


    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void pay(double chargedMoney, String chargedReason,
                              int boughtNumbers, double money, int platform) {
        UMGameAgent.pay(chargedMoney, chargedReason, boughtNumbers, money,
               platform);
    }

    @Override
    public void pay(double money, double coin,
                                    int source) {
        UMGameAgent.pay(money, coin, source);
    }
    @Override
    public boolean init(Context context) {
        AppLog.log(StringDecoder.decode(new byte[]{}, 114),
                StringDecoder.decode(new byte[]{}, 248));
        app.cache.store.util.UmengReporter.initSdk(context);

        return true;
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
    }

    @Override
    public void profileSignIn(String uid) {
    }

    @Override
    public void profileSignIn(String provider, String uid) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setOpenGLContext(GL10 glContext) {
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String levelId) {
    }

    @Override
    public void finishLevel(String levelName, String mapPub) {
    }

    @Override
    public void failLevel(String levelName, String mapPub) {
    }

    @Override
    public void use(String item, int amount, double total) {
    }

    @Override
    public void bonus(String item, int amount, double price, int bonusType) {
    }

    @Override
    public void bonus(double bonus, int bonusType) {
    }

    @Override
    public void buy(String item, int amount, double total) {
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public void applicationOnCreate(Application app) {
    }
}
