/*
 * Collects analytics events (view, click, back and anti data) and hands each one to a background
 * thread as a Runnable, so callers return without waiting for the event to be built. All state is
 * static: a header bean describing the device and SDK, the user id string, an SDK type number and
 * a page queue. init builds the header and registers it with DataSDK. startEvent starts a new
 * trace, empties the page queue and takes DataSDK's header as the shared one. The many create
 * overloads fill missing fields with null and funnel into three eight-argument methods, each
 * posting one Runnable.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceIds;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class ReportData {
    /**
     * Every method below first passes its arguments, a per-method integer id and this field to
     * PatchProxy.proxy; when the result reports isSupported, the method returns at once and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both as the log tag and as the name of the worker thread created below.
     */
    final static String TAG = Logger.DEF_TAG + StringDecoder3.decode(new byte[]{}, 252);
    private static String appId;// 应用 id，也就是应用标识
    private static String fuid;
    private static String gameVersion;
    private static String sdkJarVersion;
    static HBean header;
    static EventBean eb;
    /**
     * Replaced by a new empty queue on each startEvent call.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    static PageBean pb, lastPb;
    /**
     * Written into the header by init and initHeader; startEvent(int) overwrites it.
     */
    private static int sdkType = 2;
    /**
     * Started in the static initializer, so the thread is running before any create method can
     * post work to it.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;

    static {
        sThread.start();
        // The Handler is bound to the worker thread's Looper, so posted Runnables run one at a
        // time on that thread, in the order they were posted.
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * The Runnable receives intervalTime first, then oid and adp, which differs from this method's
     * parameter order.
     */
    public static synchronized void createAntiData(String oid, String adp, long intervalTime) {
        if (PatchProxy.proxy(new Object[]{oid, adp, new Long(intervalTime)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mHandler.post(new AntiDataRunnable(intervalTime, oid, adp));
    }

    /**
     * Shortest back-data form: every field except oid becomes null, and the call reaches the
     * eight-argument overload through the seven-argument one.
     */
    public static void createBackData(String oid) {
        if (PatchProxy.proxy(new Object[]{oid}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(oid, null, null, null, null, null, null);
    }

    public static void createBackData(String oid, String aid) {
        if (PatchProxy.proxy(new Object[]{oid, aid}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(oid, null, aid, null, null, null, null);
    }

    /**
     * Passes a null item list, so this and all shorter back-data overloads end in the same post
     * below.
     */
    public static void createBackData(String oid, String oidName, String aid, String ext0, String ext1, String ext2, String adp) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, ext0, ext1, ext2, adp}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        createBackData(oid, oidName, aid, ext0, ext1, ext2, adp, null);
    }

    /**
     * 创建后台数据
     */
    public static void createBackData(String oid, String oidName, String aid, String ext0, String ext1, String ext2, String adp,
                                      List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, ext0, ext1, ext2, adp, itemBeans}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Posting only queues the event, and its Runnable runs later on the worker thread. A
        // Runnable from an earlier call always runs before this one.
        mHandler.post(new BackDataRunnable(oid, oidName, aid, ext0, ext1, ext2, adp, itemBeans));
    }

    public static void createClickData(String oid, String oidName, String aid) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(oid, oidName, aid, null, null, null, null);
    }

    /**
     * The only click overload below eight arguments that carries an item list. oidName, adp and
     * all three ext fields are null.
     */
    public static void createClickData(String oid, String aid, List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{oid, aid, itemBeans}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(oid, null, aid, null, null, null, null, itemBeans);
    }

    public static void createClickData(String oid, String aid) {
        if (PatchProxy.proxy(new Object[]{oid, aid}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(oid, null, aid, null, null, null, null);
    }

    /**
     * adp goes into the fourth slot here. In the seven-argument overload that slot is adp,
     * followed by ext0 to ext2.
     */
    public static void createClickData(String oid, String oidName, String aid, String adp) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, adp}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(oid, oidName, aid, adp, null, null, null);
    }

    public static void createClickData(String oid, String oidName, String aid, String adp, String ext0, String ext1, String ext2) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, adp, ext0, ext1, ext2}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        createClickData(oid, oidName, aid, adp, ext0, ext1, ext2, null);
    }

    public static void createClickData(String oid, String oidName, String aid, String adp, String ext0, String ext1, String ext2,
                                       List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, adp, ext0, ext1, ext2, itemBeans}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every click overload ends here, with its missing fields already set to null.
        mHandler.post(new ClickDataRunnable(oid, oidName, aid, adp, ext0, ext1, ext2, itemBeans));
    }

    /**
     * Unlike createClickData, the back-data overloads take adp as their last argument, so it lands
     * in the seventh slot.
     */
    public static void createNoticeBackData(String oid, String aid, String adp) {
        if (PatchProxy.proxy(new Object[]{oid, aid, adp}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(oid, null, aid, null, null, null, adp);
    }

    /**
     * Same argument order as createNoticeBackData, but here adp goes into the click overload's
     * fourth slot.
     */
    public static void createNoticeClickData(String oid, String aid, String adp) {
        if (PatchProxy.proxy(new Object[]{oid, aid, adp}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        createClickData(oid, null, aid, adp, null, null, null);
    }

    /**
     * Fills adp in the fourth slot and ext0 in the fifth. createViewData(oid, oidName, aid, ext0)
     * fills the fifth slot but leaves adp null.
     */
    public static void createNoticeViewData(String oid, String aid, String adp, String ext0) {
        if (PatchProxy.proxy(new Object[]{oid, aid, adp, ext0}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        createViewData(oid, null, aid, adp, ext0, null, null);
    }

    public static void createViewData(String oid, String oidName, String aid, String ext0) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, ext0}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(oid, oidName, aid, null, ext0, null, null);
    }

    /**
     * Passes only oid and the item list, so oidName, aid, adp and the ext fields are all null.
     */
    public static void createViewData(String oid, List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{oid, itemBeans}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(oid, null, null, null, null, null, null, itemBeans);
    }

    /**
     * Synchronized on the class, as is the eight-argument view overload it calls. The lock is held
     * only while the Runnable is posted.
     */
    public static synchronized void createViewData(String oid, String oidName, String aid, String adp, String ext0, String ext1, String ext2) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, adp, ext0, ext1, ext2}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        createViewData(oid, oidName, aid, adp, ext0, ext1, ext2, null);
    }

    public static void createViewData(String oid, String oidName, String aid) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        createViewData(oid, oidName, aid, null, null, null, null);
    }

    /**
     * 创建曝光数据
     */
    public static synchronized void createViewData(String oid, String oidName, String aid, String adp, String ext0, String ext1, String ext2,
                                      List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{oid, oidName, aid, adp, ext0, ext1, ext2, itemBeans}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Example: createViewData("p") goes to the seven-argument form with six nulls, then here
        // with a null list, and posts one ViewDataRunnable.
        mHandler.post(new ViewDataRunnable(oid, oidName, aid, adp, ext0, ext1, ext2, itemBeans));
    }

    public static void createViewData(String oid) {
        if (PatchProxy.proxy(new Object[]{oid}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(oid, null, null, null, null, null, null);
    }

    public static void createViewData(String oid, String aid) {
        if (PatchProxy.proxy(new Object[]{oid, aid}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(oid, null, aid, null, null, null, null);
    }

    public static void init(Application application, String devAppId, String sdkJarVersion, String sdkServiceVersion, String clientVersion) {
        if (PatchProxy.proxy(new Object[]{application, devAppId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A new HBean is created on every call, replacing any header from an earlier init or
        // startEvent.
        header = new HBean();
        try {
            // DataSDK logging follows the SDK's debug flag.
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new HeaderProvider());

            header.setSdkType(sdkType);
            header.setAndroid(Build.VERSION.RELEASE);

            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM name, then the base version with a separator only when it
            // is zero or more, then the version with another separator only when it is non-null.
            // Example: a base version of -1 and a null version give the ROM name alone.
            header.setOs(rom.name() +
                    (rom.getBaseVersion() < 0 ? "" : StringDecoder.decode(new byte[]{}, 65) + rom.getBaseVersion())
                    + (rom.getVersion() != null ? StringDecoder.decode(new byte[]{}, 203) + rom.getVersion() : ""));

            Locale locale = application.getResources().getConfiguration().locale;
            header.setLang(locale.getLanguage());
            header.setRegion(locale.getCountry());
            // Short name of the default zone's standard time. Daylight saving is ignored because
            // the first argument is false.
            header.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            // The device identifiers are read from DeviceIds's static fields as they stand when
            // init runs. Later changes to those fields do not reach this header.
            header.setImeiMd5(DeviceIds.imeiMd5);
            header.setImeiSha1(DeviceIds.imeiSha1);
            header.setImeiSha2(DeviceIds.imeiSha2);
            header.setUa(DeviceIds.ua);
            header.setOaid(DeviceIds.oaid);
            header.setDevAppId(devAppId);                   //SDK开发者申请的appId
            header.setSdkJarVersion(sdkJarVersion);         //SDKjar版本
            header.setSdkServiceVersion(sdkServiceVersion); //SDKservice版本
            header.setClientVersion(clientVersion);         //游戏 版本号

            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 251) + application);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally, so DataSDK is initialised even when building the header failed,
                // with whatever fields were set. A failure here is also only printed.
                DataSDK.initDataSDK(application, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Refreshes the per-event header fields. header must already be set by init or startEvent,
     * otherwise the first setter throws NullPointerException. fuid stays null until setFuid is
     * called.
     */
    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        header.setLocalTime(System.currentTimeMillis());              // 本地时间
        header.setNetwork(DeviceIds.network);                          // 网络状态
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Stored as a decimal string, for example 12345L becomes "12345", which initHeader copies
        // into the header.
        ReportData.fuid = String.valueOf(fuid);
    }


    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //重新生成traceId
        DataSDK.updataTraceId();

        // 初始化pageBean队列
        plb = new ConcurrentLinkedQueue<>();

        // From here on, header is the object DataSDK returns, so later initHeader calls write into
        // DataSDK's header and not into the one init built.
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        //重新生成traceId
        DataSDK.updataTraceId();

        // 初始化pageBean队列
        plb = new ConcurrentLinkedQueue<>();

        header = DataSDK.getHeader();
        // sdkType is stored after the header is fetched, so the header's own sdkType field only
        // takes the new value on the next initHeader call.
        ReportData.sdkType = sdkType;
    }

}
