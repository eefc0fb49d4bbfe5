/*
 * Gathers device identifiers and hardware facts for a tracking library and caches most of them in
 * static fields. Covered values include IMEIs (raw and in three digest forms), serial, subscriber
 * IDs, a settings value, advertising ID, OAID, screen size, storage sizes and several system
 * properties. Most public getters follow one pattern: return the cached value if it is non-empty,
 * otherwise read it through reflection or a system API, store it only on a non-empty result, and
 * return "" on failure. The static initializer resolves the reflective Method handles once, and
 * each reader checks that its handle is non-null before using it. RomDetector compares one
 * package's signing certificate and picks a ROM name source, while GAIDClient binds to a service
 * and queries it over raw Binder transactions.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.ad.common.io.b;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * All state is static and no instances are created. Apart from resetGaid, the shown code only ever
 * writes the caches, so a value cached once is returned for the rest of the process.
 */
public class DeviceUtil {
    /**
     * Digest caches, one per identifier and digest form. Each one is filled lazily the first time
     * its source identifier is non-empty.
     */
    private static String firstImeiHashAlt;
    private static String secondImeiHashAlt;
    private static String deviceImeiHashVariant;
    private static String cachedHash;
    private static String serialHashVariant;
    /**
     * Boxed so that null can mean "not computed yet", as distinct from a computed false.
     */
    private static Boolean signatureMatch;
    private static String deviceType;
    /**
     * Becomes true after the first loadImeis call that passes the permission check, even if that
     * call found nothing. Later calls then return imeiList without querying the telephony APIs
     * again.
     */
    private static volatile boolean hasCheckedImeiList;
    /**
     * The list stored by loadImeis; it may be null or empty. It is the same object that loadImeis
     * sorts in place, so it ends up sorted whenever it is non-empty.
     */
    private static volatile List<String> imeiList;
    public static final int IMEI_LENGTH = 15;
    public static final int MIN_ID_LENGTH = 6;
    private static final String NULL_KEY = null;
    private static final String NULL_VALUE = null;
    /**
     * isValidImei15 requires exactly this many characters and isValidImei14 exactly the next
     * constant's count. A 15-character value therefore passes only the first check and a
     * 14-character value only the second.
     */
    private static final int IMEI_LENGTH_15 = 15;
    private static final int IMEI_LENGTH_14 = 14;
    /**
     * Set by loadImeis from the sorted list: index 0 goes here and index 1 goes to secondImei.
     */
    private static volatile String firstImei;
    private static volatile String secondImei;
    /**
     * Written as a side effect of readDeviceImeis, which accepts only 14-character values, unlike
     * the 15-character values behind firstImei and secondImei.
     */
    private static String deviceImei;
    private static String romName;
    private static String serial;
    private static String settingsValue;
    private static String gaid;
    private static String firstImeiHash;
    private static String secondImeiHash;
    private static String deviceImeiHash;
    private static String serialHash;
    private static String firstImeiHashVariant;
    private static String secondImeiHashVariant;
    /**
     * Reflective handles resolved once in the static block. Each stays null if its lookup failed,
     * and every use in this class checks for null before invoking.
     */
    private static Method getStringSystemPropertyMethod;
    /**
     * Receiver for the three methods that follow, obtained by invoking a static no-argument
     * getter.
     */
    private static Object phoneSubService;
    private static Method getImeiList;
    private static Method getDeviceImeiList;
    private static Method getDeviceId;
    private static Method getImeiMethod;
    /**
     * Assigned from the same decoder call and arguments as the value readSerial rejects.
     */
    private static final String INVALID_SERIAL;

    static {
        // The three lookups sit in separate try blocks, so a failure in one still lets the others
        // resolve.
        try {
            getStringSystemPropertyMethod = Class.forName(StringDecoder.decode(new byte[]{}, 71))
                    .getMethod(StringDecoder.decode(new byte[]{}, 54), String.class);
        } catch (Throwable e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 82),
                    StringDecoder3.decode(new byte[]{}, 252) + e.getMessage());
        }
        try {
            Class<?> phoneSubClazz = Class.forName(StringDecoder3.decode(new byte[]{}, 158));
            // This invoke runs before the three getMethod calls below. If it throws, getImeiList,
            // getDeviceImeiList and getDeviceId all stay null together with phoneSubService.
            phoneSubService = phoneSubClazz.getMethod(StringDecoder3.decode(new byte[]{}, 233)).invoke(null);
            getImeiList = phoneSubClazz.getMethod(StringDecoder.decode(
                    new byte[]{43, 74, 51, 112, 111, 77, 50, 111, 119, 89, 51, 107, 108, 43, 77, 61, 10}, 159));
            getDeviceImeiList = phoneSubClazz.getMethod(StringDecoder.decode(
                    new byte[]{48, 55, 98, 67, 106, 43, 113, 68, 53, 54, 118, 67, 115, 99, 85, 61, 10}, 180));
            getDeviceId = phoneSubClazz.getMethod(StringDecoder3.decode(new byte[]{}, 97), int.class);
        } catch (Throwable throwable) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 167),
                    StringDecoder.decode(new byte[]{}, 70) + throwable.getMessage());
        }
        try {
            // The per-slot method takes an int slot index and is looked up only on API 21+.
            // loadImeis calls readImeisFromSlots only under the same version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getImeiMethod = Class.forName(StringDecoder3.decode(new byte[]{}, 227))
                        .getMethod(StringDecoder3.decode(new byte[]{}, 9), int.class);
            }
        } catch (Throwable th) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 171),
                    StringDecoder3.decode(new byte[]{}, 54) + th.getMessage());
        }
        INVALID_SERIAL = StringDecoder.decode(new byte[]{}, 116);
    }

    /**
     * readDeviceImeis is called for its side effect on deviceImei and its return value is ignored.
     * When nothing is found, the cache stays empty and the next call tries again.
     */
    private static String getDeviceImei(Context context) {
        if (!TextUtils.isEmpty(deviceImei)) {

            return deviceImei;
        }

        readDeviceImeis(context);

        if (!TextUtils.isEmpty(deviceImei)) {

            return deviceImei;
        }
        return "";
    }

    /**
     * Tries two sources in order: the reflective device-IMEI list, then one no-argument
     * TelephonyManager getter. Only 14-character values that pass isValidImei14 are accepted. It
     * returns the accepted list and sets deviceImei, or returns null when permission is missing or
     * both sources fail.
     */
    @SuppressLint("MissingPermission")
    private static List<String> readDeviceImeis(Context context) {
        if (!PermissionUtil.canReadImei(context)) {
            return null;
        }

        if (getDeviceImeiList != null) {
            try {
                List<String> imeis = (List<String>) getDeviceImeiList.invoke(phoneSubService);

                if (imeis != null && imeis.size() > 0) {
                    // One invalid entry rejects the whole list, and control falls through to the
                    // TelephonyManager source. A list such as [14 chars, 15 chars] is therefore
                    // discarded.
                    if (!hasErrorImei14(imeis)) {
                        // Sorts the returned list in place, so deviceImei becomes the
                        // lexicographically smallest entry and callers receive the sorted list.
                        Collections.sort(imeis);
                        deviceImei = imeis.get(0);
                        return imeis;
                    }
                }
            } catch (Exception e) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 211),
                        StringDecoder3.decode(new byte[]{}, 134) + e.getMessage());
            }
        }
        try {
            Class<?> telephonyManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, 247));
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder3.decode(new byte[]{}, 230));
            String imei = null;
            if (null != telephonyManagerClass) {
                // API 26+ and older releases use different getter names. Both are invoked with no
                // arguments on the system TelephonyManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = telephonyManagerClass.getMethod(StringDecoder3.decode(new byte[]{}, 70));
                    if (null != method) {
                        imei = (String) method.invoke(telephonyManager);
                    }
                } else {
                    Method method = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 123));
                    if (null != method) {
                        imei = (String) method.invoke(telephonyManager);
                    }
                }
            }
            // The single value must meet the same 14-character rule as the list entries. On
            // success it is wrapped in a one-element list so that callers see the same shape.
            if (isValidImei14(imei)) {
                List<String> imeis = new ArrayList<>();
                imeis.add(imei);
                deviceImei = imei;
                return imeis;
            }
        } catch (Throwable th) {
            TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 129),
                    StringDecoder.decode(new byte[]{}, 218) + th.getMessage());
        }
        return null;
    }

    /**
     * Masks out the size bits of screenLayout. The platform constants order SMALL (1), NORMAL (2),
     * LARGE (3) and XLARGE (4), so large and extra-large screens both pass.
     */
    static boolean isTabletLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A matching package signature alone makes this return true, before uiMode is looked at.
     * Otherwise only the UI-mode type bits are compared with the television type.
     */
    private static boolean isTvDevice(Context context) {
        if (RomDetector.isSystemSignature(context)) {
            return true;
        }

        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Returns null when the reflective getter is missing or throws. Because readSystemProperty
     * wraps the result in String.valueOf, a null result from the getter comes back as the
     * four-character text "null".
     */
    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    /**
     * loadImeis fills firstImei as a side effect. If the IMEI list was already checked, loadImeis
     * returns the stored list without reassigning this field, which was set on that earlier call
     * if anything was found.
     */
    public static String getFirstImei(Context context) {

        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }


        loadImeis(context);

        if (!TextUtils.isEmpty(firstImei)) {

            return firstImei;
        }
        return "";
    }

    /**
     * Hashes the 15-character first IMEI with DigestUtils.digestStringHex. The result is cached
     * only when an IMEI exists, so a device with no readable IMEI recomputes on each call.
     */
    public static String getFirstImeiHash(Context context) {

        if (!TextUtils.isEmpty(firstImeiHash)) {
            return firstImeiHash;
        }
        String imei1 = getFirstImei(context);
        if (!TextUtils.isEmpty(imei1)) {

            firstImeiHash = DigestUtils.digestStringHex(imei1);

            return firstImeiHash;
        }
        return "";
    }



    /**
     * Same flow as getFirstImeiHash, but uses the variant digest and its own cache. All three
     * digest forms of one IMEI can therefore be cached side by side.
     */
    public static String getFirstImeiHashVariant(Context context) {

        if (!TextUtils.isEmpty(firstImeiHashVariant)) {
            return firstImeiHashVariant;
        }
        final String firstImei = getFirstImei(context);
        if (!TextUtils.isEmpty(firstImei)) {

            firstImeiHashVariant = DigestUtils.digestStringHexVariant(firstImei);

            return firstImeiHashVariant;
        }
        return "";
    }



    /**
     * Alt-digest counterpart. getDeviceImeisString and getSubscriberIdsString use this same digest
     * form for their output.
     */
    public static String getFirstImeiHashAlt(Context context) {

        if (!TextUtils.isEmpty(firstImeiHashAlt)) {
            return firstImeiHashAlt;
        }
        final String firstImei = getFirstImei(context);
        if (!TextUtils.isEmpty(firstImei)) {

            firstImeiHashAlt = DigestUtils.digestStringHexAlt(firstImei);
            return firstImeiHashAlt;
        }
        return "";
    }



    /**
     * secondImei is assigned only when the loaded list has at least two entries, so single-SIM
     * devices always get "".
     */
    public static String getSecondImei(Context context) {

        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }


        loadImeis(context);

        if (!TextUtils.isEmpty(secondImei)) {

            return secondImei;
        }
        return "";
    }

    public static String getSecondImeiHash(Context context) {

        if (!TextUtils.isEmpty(secondImeiHash)) {
            return secondImeiHash;
        }
        final String imei2 = getSecondImei(context);
        if (!TextUtils.isEmpty(imei2)) {

            secondImeiHash = DigestUtils.digestStringHex(imei2);

            return secondImeiHash;
        }
        return "";
    }



    public static String getSecondImeiHashVariant(Context context) {

        if (!TextUtils.isEmpty(secondImeiHashVariant)) {
            return secondImeiHashVariant;
        }
        final String imei2 = getSecondImei(context);
        if (!TextUtils.isEmpty(imei2)) {

            secondImeiHashVariant = DigestUtils.digestStringHexVariant(imei2);

            return secondImeiHashVariant;
        }
        return "";
    }



    public static String getSecondImeiHashAlt(Context context) {

        if (!TextUtils.isEmpty(secondImeiHashAlt)) {
            return secondImeiHashAlt;
        }
        final String imei2 = getSecondImei(context);
        if (!TextUtils.isEmpty(imei2)) {

            secondImeiHashAlt = DigestUtils.digestStringHexAlt(imei2);
            return secondImeiHashAlt;
        }
        return "";
    }



    /**
     * Unlike the first and second IMEI hashes, this one comes from the readDeviceImeis path, which
     * accepts only 14-character values.
     */
    public static String getDeviceImeiHash(Context context) {

        if (!TextUtils.isEmpty(deviceImeiHash)) {
            return deviceImeiHash;
        }
        String imei = getDeviceImei(context);
        if (!TextUtils.isEmpty(imei)) {

            deviceImeiHash = DigestUtils.digestStringHex(imei);

            return deviceImeiHash;
        }
        return "";
    }



    public static String getDeviceImeiHashVariant(Context context) {

        if (!TextUtils.isEmpty(deviceImeiHashVariant)) {
            return deviceImeiHashVariant;
        }
        final String deviceImei = getDeviceImei(context);
        if (!TextUtils.isEmpty(deviceImei)) {

            deviceImeiHashVariant = DigestUtils.digestStringHexVariant(deviceImei);

            return deviceImeiHashVariant;
        }
        return "";
    }

    /**
     * Delegates to RomDetector.readRomProperty and caches only a non-empty name, so an empty
     * result is retried on the next call.
     */
    public static String getRomProperty(Context context) {
        if (!TextUtils.isEmpty(romName)) {
            return romName;
        }

        String name = RomDetector.readRomProperty(context);

        if (!TextUtils.isEmpty(name)) {
            romName = name;

            return name;
        }
        return "";
    }

    /**
     * readSerial also writes the serial field on success, so this assignment stores the same value
     * a second time.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }

        String value = readSerial(context);

        if (!TextUtils.isEmpty(value)) {
            serial = value;

            return value;

        }

        return "";
    }

    /**
     * Derived from getSerial, so it is "" whenever no acceptable serial could be read, and it is
     * then retried later.
     */
    public static String getSerialHash(Context context) {

        if (!TextUtils.isEmpty(serialHash)) {
            return serialHash;
        }
        String currentSerial = getSerial(context);
        if (!TextUtils.isEmpty(currentSerial)) {

            serialHash = DigestUtils.digestStringHex(currentSerial);

            return serialHash;
        }
        return "";
    }


    public static String getSerialHashVariant(Context context) {

        if (!TextUtils.isEmpty(serialHashVariant)) {
            return serialHashVariant;
        }
        final String currentSerial = getSerial(context);
        if (!TextUtils.isEmpty(currentSerial)) {

            serialHashVariant = DigestUtils.digestStringHexVariant(currentSerial);

            return serialHashVariant;
        }
        return "";
    }


    /**
     * Asks the content resolver for the MIME type of a fixed URI. If that is empty, it calls a
     * static method with the ContentResolver through reflection. Only a non-empty String result
     * from either step is cached, and any exception gives "".
     */
    public static String getSettingsValue(Context context) {
        if (!TextUtils.isEmpty(settingsValue)) {
            return settingsValue;
        }
        try {
            String value = context.getContentResolver().getType(Uri.parse(StringDecoder3.decode(new byte[]{}, 70)));

            if (TextUtils.isEmpty(value)) {
                Class<?> settingSecureClass = Class.forName(StringDecoder3.decode(new byte[]{}, 1));
                // getDeclaredMethod finds only methods declared on that exact class, not inherited
                // ones.
                Method method = settingSecureClass.getDeclaredMethod(StringDecoder3.decode(new byte[]{}, 175), ContentResolver.class);
                Object valueObj = method.invoke(null, context.getContentResolver());
                if (valueObj instanceof String && !TextUtils.isEmpty((String) valueObj)) {
                    settingsValue = (String) valueObj;
                    return settingsValue;
                }
            } else {
                settingsValue = value;
                return settingsValue;
            }
        } catch (Throwable th) {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 25),
                    StringDecoder.decode(new byte[]{}, 117) + th.getMessage());
        }
        return "";

    }

    /**
     * Checks the limit flag first and returns "" without caching when it is set, so each later
     * call checks again. An uncached call may bind to the service twice: once for the flag and
     * once for the ID.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        } else {
            if(GAIDClient.isAdTrackingLimited(context)){
                return "";
            }
            String value = GAIDClient.fetchAdvertisingId(context);
            if (!TextUtils.isEmpty(value)) {
                gaid = value;

                return value;
            }
        }

        return "";
    }

    /**
     * Loads the IMEIs and digests each entry into a new list. It returns an empty list, never
     * null, when nothing was loaded.
     */
    public static List<String> getHashedImeiList(Context context){
        List<String> imeis = loadImeis(context);
        List<String> imeiHashs = new ArrayList<String>();
        if(null !=imeis && !imeis.isEmpty()){
            for(int i=0;i<imeis.size();i++){
                // loadImeis lists come only from sources that admit 15-character values passing
                // isValidImei15, so no entry is skipped here in practice and add(i, ...) appends
                // at the end.
                if(TextUtils.isEmpty(imeis.get(i))){
                    continue;
                }
                String imeiHash = DigestUtils.digestStringHex(imeis.get(i));

                imeiHashs.add(i,imeiHash);
            }
        }
        return imeiHashs;
    }



    /**
     * The first call made with permission queries the sources once and stores the outcome. Every
     * later permitted call returns that stored list. A call without permission returns null and
     * leaves the flag unset, so permission granted later still leads to a real query.
     */
    @SuppressLint("MissingPermission")
    public static List<String> loadImeis(Context context) {
        List<String> imeis = null;
        if (PermissionUtil.canReadImei(context)) {

            if (!hasCheckedImeiList) {
                // Source order: the reflective list first, then on API 21+ the per-slot getter,
                // otherwise the pre-Lollipop fallback.
                imeis = readImeiList();
                if(null ==imeis || imeis.isEmpty()){
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                        imeis = readImeisFromSlots(context);
                    } else {
                        imeis = readImeisFallback(context);
                    }
                }


                // Both fields are volatile and the list is written before the flag. A thread that
                // reads the flag as true therefore also sees the stored list.
                imeiList = imeis;
                hasCheckedImeiList = true;
            } else {
                return imeiList;
            }

        }
        if (imeis != null && !imeis.isEmpty()) {
            // Sorts the same list object that was just stored in imeiList. For example, two
            // 15-digit values starting with 86 and 35 give firstImei the 35 one and secondImei the
            // 86 one.
            Collections.sort(imeis);
            firstImei = imeis.get(0);
            if (imeis.size() >= 2) {
                secondImei = imeis.get(1);
            }
            return imeis;
        }

        return imeis;
    }

    /**
     * Pre-Lollipop path. A static per-slot factory returns a TelephonyManager whose getDeviceId is
     * read. It returns an empty list when no value is valid and null only when something throws.
     */
    @SuppressLint("MissingPermission")
    private static List<String> readImeisFallback(Context context) {
        try {
            List<String> imeis = new ArrayList<>();
            Class<?> telephonyManagerClass = Class.forName(StringDecoder3.decode(new byte[]{}, 108));
            // Non-dual-SIM devices use the no-argument factory and add at most one IMEI.
            if(!isDualSimDevice()){
                String imei = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder3.decode(new byte[]{}, 122)).invoke(null)).getDeviceId();
                if (isValidImei15(imei)) {
                    imeis.add(imei);
                }
                return imeis;
            }
            // Slots 0 and 1 are read before either is validated, so an exception on slot 1
            // discards slot 0 as well.
            String imeiSlotZero = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 54), int.class).invoke(null, 0)).getDeviceId();
            String imeiSlotOne = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 131), int.class).invoke(null, 1)).getDeviceId();
            if (isValidImei15(imeiSlotZero)) {
                imeis.add(imeiSlotZero);
            }
            if (isValidImei15(imeiSlotOne)) {
                imeis.add(imeiSlotOne);
            }
            return imeis;

        } catch (Throwable th) {
            TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 215),
                    StringDecoder3.decode(new byte[]{}, 222) + th.getMessage());
        }
        return null;
    }

    /**
     * Always reads slot 0, and reads slot 1 only when isDualSimDevice says there is one. It
     * returns null when the handle is missing or the invoke throws, and returns an empty list when
     * the slots give nothing valid.
     */
    private static List<String> readImeisFromSlots(Context context){
        if(null !=getImeiMethod){
            try{
                List<String> imeis = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder3.decode(new byte[]{}, 247));
                String imeiSlotZero = (String) getImeiMethod.invoke(telephonyManager, 0);
                if (isValidImei15(imeiSlotZero)) {
                    imeis.add(imeiSlotZero);
                }
                if (isDualSimDevice()) {
                    String imeiSlotOne = (String) getImeiMethod.invoke(telephonyManager, 1);
                    if (isValidImei15(imeiSlotOne)) {
                        imeis.add(imeiSlotOne);
                    }
                }
                return imeis;
            }catch(Exception e){
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 116),
                        StringDecoder.decode(new byte[]{}, 225) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Skipped on devices matched by hasRomDisableApi. The list is accepted only if it is non-empty
     * and every entry passes the 15-character check.
     */
    private static List<String> readImeiList(){
        if (getImeiList != null && !hasRomDisableApi()) {
            try {
                List<String> imeis = (List<String>) getImeiList.invoke(phoneSubService);
                if (imeis != null && imeis.size() > 0 && !hasErrorImei15(imeis)) {
                    return imeis;
                }
            } catch (Exception e) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 226),
                        StringDecoder3.decode(new byte[]{}, 55) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * A system property equal to a fixed value decides first. Otherwise Build.DEVICE is compared
     * against a fixed set of names. If the property cannot be read, readSystemProperty returns
     * null and that equals check is simply false.
     */
    private static boolean isDualSimDevice() {
        if (StringDecoder3.decode(new byte[]{}, 98).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 74)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.decode(new byte[]{}, 157).equals(device)
                || StringDecoder.decode(new byte[]{}, 87).equals(device)
                || StringDecoder3.decode(new byte[]{}, 214).equals(device)
                || StringDecoder3.decode(new byte[]{}, 247).equals(device)
                || StringDecoder.decode(new byte[]{}, 174).equals(device)
                || StringDecoder3.decode(new byte[]{}, 47).equals(device)
                || StringDecoder.decode(new byte[]{}, 118).equals(device);
    }


    /**
     * Dual-SIM devices always get a two-element list with "" in place of an invalid slot, so index
     * 0 and index 1 keep their slot meaning. Single-SIM devices get zero or one element. Null is
     * returned when permission is missing or any step throws, and a SecurityException gets its own
     * debug log.
     */
    @SuppressLint("MissingPermission")
    public static List<String> readSubscriberIds(Context context) {
        if (!PermissionUtil.canReadDeviceIdentifiers(context)) {
            return null;
        }
        List<String> subscriberIds = new ArrayList<String>();
        try {
            if(isDualSimDevice()){
                Class<?> telephonyManagerClass = Class.forName(StringDecoder3.decode(new byte[]{}, 0));
                int sdkInt = Build.VERSION.SDK_INT;
                String slotZero;
                String slotOne;
                // API 22+ resolves per-slot subscription IDs through SubscriptionManager: the
                // legacy helper below Q and the modern helper from Q on. Older releases use a
                // reflective static per-slot TelephonyManager factory.
                if(sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1){
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 106));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 70));

                    Class<?> telSubManagerClass = Class.forName(StringDecoder3.decode(new byte[]{}, 72));
                    if(sdkInt < Build.VERSION_CODES.Q){
                        // Each helper call reads both slots. The first call supplies index 0 and a
                        // second full call supplies index 1.
                        slotZero = readSlotSubscriberIdsLegacy(telephonyManagerClass, telSubManagerClass,telephonyManager,subscriptionManager )[0];
                        slotOne = readSlotSubscriberIdsLegacy(telephonyManagerClass, telSubManagerClass,telephonyManager,subscriptionManager )[1];
                    } else {
                        slotZero = readSlotSubscriberIdsModern(telephonyManagerClass, telSubManagerClass,telephonyManager,subscriptionManager )[0];
                        slotOne = readSlotSubscriberIdsModern(telephonyManagerClass, telSubManagerClass,telephonyManager,subscriptionManager )[1];
                    }


                } else{
                    String slotMethodName = StringDecoder.decode(
                            new byte[]{101, 120, 53, 113, 76, 107, 115, 116, 84, 68, 108, 86, 73, 81, 61, 61, 10}, 28);
                    slotZero  = ((TelephonyManager) telephonyManagerClass.getMethod(slotMethodName,int.class).invoke(null,0)).getSubscriberId();
                    slotOne  = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder3.decode(new byte[]{}, 29),int.class).invoke(null,1)).getSubscriberId();

                }

                // An empty string rather than a skipped entry keeps the slot position for
                // getSubscriberIdsString.
                subscriberIds.add(!isValidSubscriberId(slotZero) ? "" : slotZero);
                subscriberIds.add(!isValidSubscriberId(slotOne) ? "" : slotOne);
                return subscriberIds;
            }
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 204));
            String subscriberId = telephonyManager.getSubscriberId();

            if (isValidSubscriberId(subscriberId)) {
                subscriberIds.add(subscriberId);
            }
            return subscriberIds;
        } catch (SecurityException e) {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 245));
            return null;
        } catch (Throwable th) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 47),
                    StringDecoder.decode(new byte[]{}, 149) + th.getMessage());
            return null;
        }
    }

    /**
     * Looks up the subscription IDs of slots 0 and 1 and reads the subscriber ID of the first ID
     * in each array. Each slot has its own try, so a failure on slot 0 does not lose slot 1. A
     * failed or null lookup leaves that element null, and an empty ID array throws and is caught
     * the same way.
     */
    private static String[] readSlotSubscriberIdsModern(Class<?> telephonyManageClazz, Class<?> subscriptionManagerClazz, TelephonyManager telephonyManager,
                                              SubscriptionManager subscriptionManager) {
        String[] slotIds;
        slotIds = new String[2];
        try{

            int[] subIdSlotOne= (int[])subscriptionManagerClazz.getMethod(StringDecoder3.decode(new byte[]{}, 71),int.class).invoke(subscriptionManager,0);
            if(subIdSlotOne !=null){
                slotIds[0] = (String) telephonyManageClazz.getMethod(StringDecoder3.decode(new byte[]{}, 99),int.class).invoke(telephonyManager, subIdSlotOne[0]);
            }

        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 120), StringDecoder3.decode(new byte[]{}, 212) + e);
        }


        try{

            int[] subIdSlotTwo= (int[])subscriptionManagerClazz.getMethod(StringDecoder.decode(new byte[]{}, 47),int.class).invoke(subscriptionManager,1);
            if(subIdSlotTwo !=null){
                slotIds[1] = (String) telephonyManageClazz.getMethod(StringDecoder3.decode(new byte[]{}, 6),int.class).invoke(telephonyManager, subIdSlotTwo[0]);
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 192) + e);

        }
        return slotIds;
    }


    /**
     * On API 21 the subscription IDs are long[] and the getter takes a long. On 22 and later they
     * are int[] and the getter takes an int. A single try covers everything, so an exception after
     * slot 0 leaves slot 1 null.
     */
    private static String[] readSlotSubscriberIdsLegacy(Class<?> telephonyClazz, Class<?> subscriptionManagerClazz, TelephonyManager telephonyManager,
                                                SubscriptionManager subscriptionManager){
        String[] slotIds;
        slotIds = new String[2];
        try{
            int sdkInt = Build.VERSION.SDK_INT;
            if(sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] slotOneIds = (long[])subscriptionManagerClazz.getMethod(StringDecoder3.decode(new byte[]{}, 178),int.class).invoke(subscriptionManager,0);
                slotIds[0] = (String) telephonyClazz.getMethod(StringDecoder.decode(new byte[]{}, 20),long.class).invoke(telephonyManager, slotOneIds[0]);
            } else {
                int[] slotSubId = (int[])subscriptionManagerClazz.getMethod(StringDecoder.decode(new byte[]{}, 34),int.class).invoke(subscriptionManager,0);
                slotIds[0] = (String) telephonyClazz.getMethod(StringDecoder3.decode(new byte[]{}, 198),int.class).invoke(telephonyManager, slotSubId[0]);
            }
            // If slot 0 gives no valid ID and the getDeviceId handle exists, both slots are
            // replaced with getDeviceId results for indexes 0 and 1, and the method returns
            // without the second subscription lookup.
            if(!isValidSubscriberId(slotIds[0]) && null !=getDeviceId && phoneSubService !=null) {
                slotIds[0] = (String) getDeviceId.invoke(phoneSubService, 0);
                slotIds[1] = (String) getDeviceId.invoke(phoneSubService, 1);
                return slotIds;
            }
            if(sdkInt == Build.VERSION_CODES.LOLLIPOP){
                long[] slotTwoIds = (long[])subscriptionManagerClazz.getMethod(StringDecoder3.decode(new byte[]{}, 185),int.class).invoke(subscriptionManager,1);
                slotIds[1] = (String) telephonyClazz.getMethod(StringDecoder3.decode(new byte[]{}, 232),long.class).invoke(telephonyManager, slotTwoIds[0]);
            } else {
                int[] slotSubId = (int[])subscriptionManagerClazz.getMethod(StringDecoder3.decode(new byte[]{}, 210),int.class).invoke(subscriptionManager,1);
                slotIds[1] = (String) telephonyClazz.getMethod(StringDecoder.decode(new byte[]{}, 30),int.class).invoke(telephonyManager, slotSubId[0]);
            }
        }catch (Exception e){
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 92) + e);
        }
        return slotIds;
    }

    /**
     * On API 26+ the serial needs the device-identifier permission and a reflective static
     * no-argument getter. Older releases read Build.SERIAL directly. Empty results and one fixed
     * decoded value are rejected with "", and an accepted value is also written to the serial
     * cache.
     */
    @SuppressLint("MissingPermission")
    public static String readSerial(Context context) {
        String result = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (PermissionUtil.canReadDeviceIdentifiers(context)) {

                try {
                    Class<?> buildClazz = Class.forName(StringDecoder3.decode(new byte[]{}, 134));
                    Method method = buildClazz.getMethod(StringDecoder3.decode(new byte[]{}, 86));
                    if (null != method) {
                        result = (String) method.invoke(null);
                    }
                } catch (Throwable th) {
                    TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 51),
                            StringDecoder.decode(new byte[]{}, 62) + th.getMessage());
                }
            }
        } else {
            result = Build.SERIAL;
        }
        if(!TextUtils.isEmpty(result) && !StringDecoder.decode(new byte[]{}, 116).equals(result)){
            serial = result;
            return result;
        }
        return "";

    }

    /**
     * Sorts the readDeviceImeis list with IdComparator and replaces each entry with its alt digest
     * in place. It then returns List.toString, for example "[h1, h2]", or "" when nothing was
     * read. deviceImei was set before hashing, so that cache keeps the raw value.
     */
    public static String getDeviceImeisString(Context context) {
        try {
            List<String> imeis = readDeviceImeis(context);
            if (null != imeis) {
                Collections.sort(imeis, new IdComparator());
                for (int i = 0; i < imeis.size(); i++) {
                    imeis.set(i, DigestUtils.digestStringHexAlt(imeis.get(i)));
                }
                return imeis.toString();
            }
        } catch (Throwable th) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 113), StringDecoder3.decode(new byte[]{}, 233), th);
        }
        return "";
    }

    /**
     * Empty slot placeholders from readSubscriberIds are digested as well, so a dual-SIM result
     * always shows two positions.
     */
    public static String getSubscriberIdsString(final Context context) {
        try {
            List<String> result = readSubscriberIds(context);
            if (null != result) {
                for (int i = 0; i < result.size(); i++) {
                    result.set(i, DigestUtils.digestStringHexAlt(result.get(i)));
                }
                return result.toString();
            }
        } catch (Throwable th) {
            TrackLogger.error(TrackLogger.buildTag(StringDecoder3.decode(new byte[]{}, 87)),
                    StringDecoder.decode(new byte[]{}, 36), th);
        }
        return "";
    }


    /**
     * The build flag is checked before the TV test, and only those two outcomes are cached. The
     * default value is returned without caching, so it is re-evaluated on every call.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }

        if (hasBuildFlag()) {
            deviceType = StringDecoder.decode(new byte[]{}, 145);
            return deviceType;
        }

        if (isTvDevice(context)) {
            deviceType = StringDecoder3.decode(new byte[]{}, 38);
            return deviceType;
        }
        return StringDecoder3.decode(new byte[]{}, 111);

    }


    /**
     * If the reflective public static field can be read, its value is returned even when it is
     * false, and the property is not consulted. Only when the class or field lookup throws does it
     * fall back to a boolean system-property getter with default false. It returns false when both
     * fail.
     */
    private static boolean hasBuildFlag() {
        try {
            Class<?> deviceClass = Class.forName(StringDecoder.decode(new byte[]{}, 120));
            if (null != deviceClass) {
                // Unboxing a null field value throws, which is caught and leads to the property
                // fallback.
                return (Boolean) deviceClass.getField(StringDecoder3.decode(new byte[]{}, 59)).get(null);
            }
        } catch (Throwable th) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 48),
                    StringDecoder.decode(new byte[]{}, 100) + th.getMessage());
        }
        try {
            Class<?> systemPropertiesClazz = Class.forName(StringDecoder3.decode(new byte[]{}, 140));
            if (null != systemPropertiesClazz) {
                Method method = systemPropertiesClazz.getMethod(StringDecoder.decode(new byte[]{}, 79), String.class,
                        boolean.class);
                return (Boolean) method.invoke(null, StringDecoder.decode(new byte[]{}, 85), Boolean.FALSE);
            }
        } catch (Throwable th) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 140),
                    StringDecoder3.decode(new byte[]{}, 222) + th.getMessage());
        }

        return false;
    }

    /**
     * Memoizes RomDetector.isSystemSignature. Its own result cache makes the package lookup happen
     * only once anyway.
     */
    public static boolean isSignatureMatch(Context context) {
        if (null == signatureMatch) {
            signatureMatch = RomDetector.isSystemSignature(context);
        }
        return signatureMatch;
    }

    public static String getOaid(Context context) {
        return OaidHelper.getInstance().getOaid(context);
    }

    /**
     * On API 17+ getRealSize reports the full display, including areas taken by system
     * decorations, while getSize on older releases excludes them. Height is passed to the format
     * before width.
     */
    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder3.decode(new byte[]{}, 128));
        Display display = wm.getDefaultDisplay();
        int width;
        int height;
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        width = size.x;
        height = size.y;
        return String.format(StringDecoder3.decode(new byte[]{}, 115), height, width);
    }

    /**
     * Returns null both when the handle is missing and when the invoke throws.
     */
    private static String readSystemProperty(String key) {
        try {
            if (null != getStringSystemPropertyMethod) {
                return String.valueOf(getStringSystemPropertyMethod.invoke(null, key));
            }
        } catch (Exception e) {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 145),
                    StringDecoder.decode(new byte[]{}, 131) + e.getMessage());
        }
        return null;
    }

    /**
     * Needs exactly 15 characters and no match against a fixed decoded pattern. Null, 14 or 16
     * characters all fail.
     */
    private static boolean isValidImei15(String imei) {
        if (null != imei && imei.length() == IMEI_LENGTH_15 && !imei.matches(StringDecoder.decode(new byte[]{}, 189))) {
            return true;
        }
        return false;
    }

    private static boolean isValidImei14(String imei) {
        if (null != imei && imei.length() == IMEI_LENGTH_14 && !imei.matches(StringDecoder.decode(new byte[]{}, 206))) {
            return true;
        }
        return false;
    }

    /**
     * Accepts lengths 6 to 15 inclusive that do not match a fixed decoded pattern. A 5-character
     * string fails, and 6- or 15-character strings go on to the pattern check.
     */
    private static boolean isValidSubscriberId(String subscriberId) {
        if (null != subscriberId && subscriberId.length() >= MIN_ID_LENGTH && subscriberId.length() <= IMEI_LENGTH_15
                && !subscriberId.matches(StringDecoder.decode(new byte[]{}, 70))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true on the first invalid entry. An empty list returns false, so callers check the
     * size separately first.
     */
    private static boolean hasErrorImei15(List<String> imeis) {
        for (String imei : imeis) {
            if (!isValidImei15(imei)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasErrorImei14(List<String> imeis) {
        for (String imei : imeis) {
            if (!isValidImei14(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false on API 21+, so only pre-Lollipop devices can skip the reflective IMEI list.
     */
    private static boolean hasRomDisableApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String value = readSystemProperty(StringDecoder.decode(new byte[]{}, 1));
        // && binds tighter than ||, so the third device name counts only together with the
        // property check on the next line. Each of the other comparisons is enough on its own.
        return StringDecoder.decode(new byte[]{}, 255).equals(device)
                || StringDecoder.decode(new byte[]{}, 143).equals(device)
                || StringDecoder.decode(new byte[]{}, 102).equals(device)
                && StringDecoder.decode(new byte[]{}, 213).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 4)))
                || StringDecoder.decode(new byte[]{}, 112).equals(value)
                || StringDecoder.decode(new byte[]{}, 84).equals(value)
                || StringDecoder.decode(new byte[]{}, 44).equals(value)
                || StringDecoder.decode(new byte[]{}, 31).equals(value)
                || StringDecoder.decode(new byte[]{}, 158).equals(Build.MODEL);
    }

    /**
     * Clears only the GAID cache, so the next getGaid call checks the limit flag and binds the
     * service again.
     */
    public static void resetGaid() {
        gaid = null;
    }


    /**
     * Falls back to Build.MODEL only when the property is empty or null. A getter failure that
     * readSystemProperty turns into the text "null" is non-empty and is returned as it is.
     */
    public static String getModelProperty() {
        try {
            String model = readSystemProperty(StringDecoder.decode(new byte[]{}, 165));
            if (TextUtils.isEmpty(model)) {
                model = getModel();
            }
            return model;
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 24), e);
        }
        return "";
    }

    /**
     * Prefers a value stored through PreferenceHelper and uses Build.DEVICE when that is empty.
     */
    public static String getDeviceProperty() {
        try {
            String value = PreferenceHelper.getString(StringDecoder.decode(new byte[]{}, 40), "");
            if (TextUtils.isEmpty(value)) {
                value = Build.DEVICE;
            }
            return value;
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 253), StringDecoder3.decode(new byte[]{}, 131), e);
        }
        return "";

    }

    /**
     * Unlike the neighbouring getters, this one has no try block, so exceptions from
     * PreferenceHelper reach the caller.
     */
    public static String getVersionProperty() {
        return PreferenceHelper.getString(StringDecoder.decode(new byte[]{}, 48), "");
    }


    public static String getProductProperty() {
        try {
            return PreferenceHelper.getString(StringDecoder.decode(new byte[]{}, 243), "");
        } catch (Exception e) {
            TrackLogger.error(TrackLogger.buildTag(StringDecoder.decode(new byte[]{}, 1)), StringDecoder.decode(new byte[]{}, 21), e);
        }
        return "";
    }


    /**
     * Total external storage in binary gigabytes, truncated. For example, 64,000,000,000 bytes
     * divided by 1,073,741,824 gives 59.
     */
    public static long getExternalTotalGb() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long fsTotal = 0;
        long blockSize = 0;
        long blockCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            blockCount = fs.getBlockCountLong();
        } else {
            blockSize = fs.getBlockSize();
            blockCount = fs.getBlockCount();
        }
        // blockSize and blockCount are longs even when they come from the int getters, so the
        // product is computed in 64-bit arithmetic.
        fsTotal = blockSize * blockCount;
        return fsTotal / (1024 * 1024 * 1024);
    }


    /**
     * Reports the total rounded up to a nominal capacity by roundUpToGigabyte and formats it with
     * a fixed decoded pattern.
     */
    public static String getExternalTotalString() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long fsTotal = 0;
        long blockSize = 0;
        long blockCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            blockCount = fs.getBlockCountLong();
        } else {
            blockSize = fs.getBlockSize();
            blockCount = fs.getBlockCount();
        }
        fsTotal = blockSize * blockCount;
        long result = roundUpToGigabyte(fsTotal);
        return String.format(StringDecoder.decode(new byte[]{}, 213), result);
    }


    /**
     * Uses decimal gigabytes and returns a whole number of them.
     */
    private static long roundUpToGigabyte(long bytes) {
        final long GB = 1000L * 1000L * 1000L; // 1000(Kilobyte) 1000(Megabyte) 1000(Gigabyte)
        // Below this threshold the value is truncated to whole GB and one is added. For example,
        // 3,500,000,000 bytes gives 4 and exactly 4,000,000,000 gives 5.
        final long RESIDUE_CHECK = 8 * GB;

        // At or above 8 GB it rounds to the next power of two of the whole-GB count. For example,
        // 59,600,000,000 bytes is 59 GB, log2 is about 5.88, the ceiling is 6, and the result is
        // 64.
        long rounded = (bytes >= RESIDUE_CHECK) ? (long) Math.pow(2, Math.ceil(Math.log(bytes / GB) / Math.log(2)))
                * GB : (bytes / GB + 1) * GB;

        // Integer division can drop enough to land below the input. For 64,500,000,000 bytes the
        // power-of-two step gives 64e9, and nextPowerOf2 then yields 128e9, which becomes 128.
        if (rounded < bytes) {
            rounded = nextPowerOf2(bytes);
        }

        return rounded / GB;
    }

    /**
     * Available bytes are reduced by toScaledUnits, so the unit depends on the size.
     * 50,000,000,000 bytes gives 50 (GB), but 500,000,000 bytes stops at 500 (MB).
     */
    public static long getExternalAvailableGb() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0;
        long availCount = 0;
        long availableBytes = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            availCount = fs.getAvailableBlocksLong();
        } else {
            blockSize = fs.getBlockSize();
            availCount = fs.getAvailableBlocks();
        }
        availableBytes = blockSize * availCount;

        return toScaledUnits(availableBytes);
    }

    // Divides by 1000 up to three times while the value stays above 900.
    public static long toScaledUnits(final long byteCount) {
        final float scale = 1000.0F;

        // A float keeps about 7 significant digits, so very large byte counts lose precision
        // before scaling.
        float count = (float) byteCount;

        if (count > 900.0)
            count /= scale;

        if (count > 900.0)
            count /= scale;

        if (count > 900.0)
            count /= scale;

        return (long) count;
    }

    // Smallest value of the form 2^n * 1000^k (2^n <= 512) that is at least bytes.
    private static long nextPowerOf2(long bytes) {
        long base = 1L;
        long multiplier = 1L;
        // Tries 1, 2, 4, up to 512, then 1000, 2000, and so on up to 512000, then the same powers
        // of two times one million. For 3000 bytes the first candidate that is large enough is
        // 4000.
        while (true) {
            long candidate = base * multiplier;
            if (candidate >= bytes) {
                return candidate;
            }
            base <<= 1;
            if (base > 512L) {
                multiplier *= 1000L;
                base = 1L;
            }
        }
    }

    /**
     * Returns a system property read through reflection, which may be null.
     */
    public static String getHardwareProperty() {
        return readSystemProperty(StringDecoder3.decode(new byte[]{}, 43));
    }


    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
    public static String getVersionName() {
        return readSystemProperty(StringDecoder.decode(new byte[]{}, 174));
    }

    public static String getFieldUpperE() {
        return "";
    }
    /**
     * Helpers that decide whether one package carries a fixed signing certificate and that find a
     * ROM name from settings, properties or files.
     */
    public static class RomDetector {
        /**
         * A one-element array, so that a null signature is also cached. Once the array exists the
         * package lookup is never repeated, even if it failed.
         */
        private static Signature[] cachedSignatures;
        private static final Signature SIGNATURE = new Signature(StringDecoder.decode(new byte[]{}, 12));
        private static final String PROPERTY_KEY_A = StringDecoder3.decode(new byte[]{}, 117);
        private static final String PROPERTY_KEY_B = StringDecoder3.decode(new byte[]{}, 141);
        private static final String PROPERTY_KEY_C = StringDecoder.decode(new byte[]{}, 147);
        private static final String PROPERTY_KEY_D = StringDecoder3.decode(new byte[]{}, 73);
        private static final String PROPERTY_KEY_E = StringDecoder.decode(new byte[]{}, 171);
        private RomDetector() {
        }
        /**
         * Compares the cached first signature with SIGNATURE using Signature.equals, which
         * compares the raw certificate bytes. A missing package or signature gives false.
         */
        public static boolean isSystemSignature(Context context) {
            if (null == cachedSignatures) {
                cachedSignatures = new Signature[]{getSignature(context)};
            }
            if (cachedSignatures[0] != null && cachedSignatures[0].equals(SIGNATURE)) {
                return true;
            }
            return false;
        }

        /**
         * On API 17+ a non-empty Settings.Global value wins. Otherwise Build.PRODUCT, a model
         * property and detectRomVersion choose between one property and three files, and only the
         * first line of the chosen file is used. It returns the trimmed result, or "" on failure.
         */
        public static String readRomProperty(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String settingValue = Settings.Global.getString(context.getContentResolver(),
                            StringDecoder3.decode(new byte[]{}, 17));
                    if (!TextUtils.isEmpty(settingValue)) {
                        return settingValue;
                    }
                } catch (Exception ignored) {
                    // fall through to the other sources
                }
            }

            try {
                String product = Build.PRODUCT;
                String model = DeviceUtil.getSystemProperty(StringDecoder.decode(new byte[]{}, 190));
                String version = detectRomVersion();
                // Evaluates as (version matches and product is neither of two names) or product is
                // one of two other names, because && binds tighter than ||.
                boolean versionMatched = TextUtils.equals(StringDecoder3.decode(new byte[]{}, 85), version)
                        && !StringDecoder.decode(new byte[]{}, 128).equals(product)
                        && !StringDecoder.decode(new byte[]{}, 89).equals(product)
                        || StringDecoder3.decode(new byte[]{}, 255).equals(product)
                        || StringDecoder3.decode(new byte[]{}, 184).equals(product);
                String result;
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 67), product)) {
                    result = DeviceUtil.getSystemProperty(StringDecoder.decode(new byte[]{}, 185));
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 247), product)
                        && TextUtils.equals(StringDecoder3.decode(new byte[]{}, 113), model)
                        || TextUtils.equals(StringDecoder3.decode(new byte[]{}, 28), product)) {
                    result = readFirstLine(StringDecoder3.decode(new byte[]{}, 119));
                } else if (versionMatched) {
                    result = readFirstLine(StringDecoder.decode(new byte[]{}, 13));
                } else {
                    result = readFirstLine(StringDecoder3.decode(new byte[]{}, 75));
                }

                if (!TextUtils.isEmpty(result)) {
                    return result.trim();
                }
                return "";
            } catch (Exception e) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 217), e);
                return "";
            }
        }

        /**
         * Requests GET_SIGNATURES for a fixed package and returns its first signature. Any
         * exception, including a package that is not installed, gives null.
         */
        private static Signature getSignature(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(StringDecoder3.decode(new byte[]{}, 201), PackageManager.GET_SIGNATURES);
                return firstSignature(pi);
            } catch (Exception e) {
                return null;
            }
        }

        private static Signature firstSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signature = packageInfo.signatures;
                if (null != signature && signature.length > 0) {
                    return signature[0];
                }
            }

            return null;
        }

        /**
         * Reads only the first line through a 512-character buffer. It returns "" when the file is
         * empty, missing or unreadable.
         */
        private static String readFirstLine(String path) {
            String ret = "";

            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 512);
                String line = in.readLine();
                if (line != null) {
                    ret = ret + line;
                }
            } catch (Exception e) {
                TrackLogger.error(StringDecoder3.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 241), e);
            } finally {
                b.a(in);
            }

            return ret;
        }

        /**
         * Gets an instance through a static no-argument method and reads an int from it. That int
         * is compared against four static fields of another class in order, and the first match
         * picks the label. No match, or any error, gives "".
         */
        private static String detectRomVersion() {
            String version = "";
            try {
                Class<?> versionClazz = Class.forName(StringDecoder.decode(new byte[]{}, 212));
                // The class object passed as receiver is ignored by Method.invoke when the method
                // is static.
                Object object = versionClazz.getMethod(StringDecoder.decode(new byte[]{}, 249)).invoke(versionClazz);
                int versionNumber = Integer.parseInt(String.valueOf(versionClazz.getMethod(StringDecoder.decode(new byte[]{}, 134)).invoke(object)));
                Class<?> fieldClass = Class.forName(StringDecoder3.decode(
                        new byte[]{-47, -72, -52, -70, -108, -32, -106, -72, -20, -102, -39, -74, -40, -84, -55, -79, -59}, 188));
                // If readStaticField returns null, String.valueOf gives "null", parseInt throws,
                // and the outer catch returns "".
                if (versionNumber == Integer.parseInt(String.valueOf((Object) readStaticField(fieldClass, StringDecoder.decode(new byte[]{}, 115))))) {
                    version = StringDecoder.decode(new byte[]{}, 31);
                } else if (versionNumber == Integer.parseInt(String.valueOf((Object) readStaticField(fieldClass, StringDecoder3.decode(new byte[]{}, 137))))) {
                    version = StringDecoder.decode(new byte[]{}, 8);
                } else if (versionNumber == Integer.parseInt(String.valueOf((Object) readStaticField(fieldClass, StringDecoder.decode(new byte[]{}, 18))))) {
                    version = StringDecoder3.decode(new byte[]{}, 84);
                } else if (versionNumber == Integer.parseInt(String.valueOf((Object) readStaticField(fieldClass, StringDecoder.decode(new byte[]{}, 30))))) {
                    version = StringDecoder3.decode(new byte[]{}, 79);
                }

            } catch (Throwable e) {
                TrackLogger.debug(StringDecoder.decode(new byte[]{}, 148), StringDecoder3.decode(new byte[]{}, 224) + e.getMessage());

            }
            return version;
        }

        /**
         * getDeclaredField looks only at fields declared on that class. setAccessible lets
         * non-public fields be read. The unchecked cast means a type mismatch appears at the
         * caller's use site, not here.
         */
        private static <T> T readStaticField(Class<?> clazz, String name) {
            try {
                Field primaryField = clazz.getDeclaredField(name);
                primaryField.setAccessible(true);
                return (T) primaryField.get(null);
            } catch (Exception e) {
                TrackLogger.error(StringDecoder3.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 44), e);
                return null;
            }
        }
    }

    public static class GAIDClient {
        private static final String NULL_ID = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the service package is not installed, the bind fails or the call throws.
         * Otherwise it blocks the calling thread for up to 30 seconds waiting for the connection
         * callback, then reads the ID with one Binder transaction. The finally block unbinds after
         * every attempt.
         */
        public static String fetchAdvertisingId(Context context) {

            if (!isPackageAvailable(context)) {
                TrackLogger.debug(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 100));
                return "";
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();

            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 188));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 51));
                if (!context.bindService(intent, advertisingConnection, Context.BIND_AUTO_CREATE)) {
                    return "";
                }

                AdvertisingInterface adInterface = new AdvertisingInterface(advertisingConnection.waitForBinder());
                return adInterface.getAdvertisingId();
            } catch (Exception e) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 164), e);
                return "";
            } finally {
                context.unbindService(advertisingConnection);
            }
        }

        /**
         * A failure to check counts as not limited (false), so getGaid goes on to fetch the ID.
         */
        public static boolean isAdTrackingLimited(Context context){
            if (!isPackageAvailable(context)) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 81));
                return false;
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();

            try {
                Intent intent = new Intent(StringDecoder3.decode(new byte[]{}, 148));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 215));
                if (!context.bindService(intent, advertisingConnection, Context.BIND_AUTO_CREATE)) {
                    return false;
                }

                AdvertisingInterface adInterface = new AdvertisingInterface(advertisingConnection.waitForBinder());
                return adInterface.isLimitAdTrackingEnabled(true);
            } catch (Exception e) {
                TrackLogger.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder3.decode(new byte[]{}, 133), e);
                return false;
            } finally {
                context.unbindService(advertisingConnection);
            }

        }

        /**
         * Only NameNotFoundException is turned into false. Any other exception from the package
         * manager reaches the caller.
         */
        private static boolean isPackageAvailable(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getPackageInfo(StringDecoder.decode(new byte[]{}, 96), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Hand-written Binder proxy. Each call writes the interface token, sends a fixed
         * transaction code, calls readException so that remote failures are rethrown here, and
         * then reads the reply. Both Parcels are recycled in finally on every path.
         */
        public static final class AdvertisingInterface implements IInterface {
            private IBinder remote;

            public AdvertisingInterface(IBinder binder) {
                this.remote = binder;
            }

            /**
             * Transaction code 1 takes no arguments and replies with one string. It returns ""
             * when no binder arrived.
             */
            public String getAdvertisingId() throws RemoteException {
                if (this.remote == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 238));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction code 2 sends the flag as an int (1 or 0) and treats any non-zero reply
             * int as true.
             */
            public boolean isLimitAdTrackingEnabled(boolean enable) throws RemoteException {
                if(this.remote==null){
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 209));
                    data.writeInt(enable ? 1 : 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        /**
         * Hands the binder from the connection callback to the waiting caller through this
         * object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private IBinder binder;
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once if the binder is already set, or if the service has already
             * disconnected, in which case the result is null. Otherwise it waits once for up to
             * TIMEOUT_MS. The re-check inside the synchronized block catches a connection that
             * arrived between the first check and taking the lock, and a still-missing binder
             * after the wait throws InterruptedException.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                } else if (!this.disconnected) {
                    synchronized (this) {
                        if (this.binder == null) {
                            this.wait(TIMEOUT_MS);
                        }
                        if (this.binder == null) {
                            throw new InterruptedException(StringDecoder3.decode(new byte[]{}, 32));
                        }
                    }
                }

                return this.binder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Setting the field and notifying under the same monitor guarantees that a waiter
                // wakes up and sees the binder.
                synchronized (this) {
                    this.binder = service;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After this, a later waitForBinder call returns null without waiting instead of
                // blocking for the timeout.
                this.disconnected = true;
                this.binder = null;
            }
        }
    }
}
