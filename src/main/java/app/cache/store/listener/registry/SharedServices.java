/*
 * Holds one process-wide reference to each of thirty application services, which are fetched from
 * the shared service locator during class initialization. Other code then reads them directly as
 * static fields. Nothing runs until the first active use of SharedServices, such as reading one of
 * its fields, so the locator must already be able to answer every lookup at that moment. After
 * that, all callers share the same references until something reassigns a field.
 */
package app.cache.store.listener.registry;

import app.cache.store.listener.registry.services.ConfigParser;
import app.cache.store.listener.registry.services.PathEncoder;
import app.cache.store.listener.registry.services.AdBannerView;
import app.cache.core.common.cache.service.AnalyticsService;
import app.cache.store.listener.registry.services.AdEvent;
import app.cache.store.listener.registry.services.PrefsStore;
import app.cache.store.listener.registry.services.ApiFactory;
import app.cache.store.listener.registry.services.AdItem;
import app.cache.store.listener.registry.services.MainThreadPoster;
import app.cache.store.listener.registry.services.AdSlot;
import app.cache.store.listener.registry.services.AdManager;
import app.plugin.util.text.plugin.api.AdPlugin;
import app.cache.store.listener.registry.services.ClientBuilder;
import app.cache.store.listener.registry.services.AdConfig;
import app.cache.store.listener.registry.services.EventCounter;
import app.cache.store.listener.registry.services.LogService;
import app.core.util.base.net.lifecycle.AppLifecycle;
import app.cache.store.listener.registry.services.ActivityLifecycleManager;
import app.cache.store.listener.registry.services.AdControllerBase;
import app.core.util.common.registry.components.PackageUtil;
import app.cache.store.listener.registry.services.ServiceComponent;
import app.cache.store.listener.registry.services.AppNativeView;
import app.cache.store.listener.registry.services.HttpCall;
import app.cache.store.listener.registry.services.AdService;
import app.cache.store.listener.registry.services.NetIpCityUtils;
import app.cache.store.listener.registry.services.SharedComponent;
import app.cache.store.listener.registry.services.CoreModule;
import app.cache.store.listener.registry.services.RuntimeModule;
import app.cache.store.listener.registry.services.ListenerModule;
import app.cache.store.listener.registry.services.ComponentModule;

/**
 * Used only through its static members; no instance state is declared, so creating an instance
 * adds nothing beyond what the static fields already hold.
 */
public class SharedServices {
    /**
     * The fields are public and not final, so any class can replace a reference after
     * initialization, and later readers then see the replacement instead of the locator's value.
     */
    public static ListenerModule listenerModule;
    public static AnalyticsService analyticsService;
    public static AppNativeView appNativeView;
    public static PathEncoder pathEncoder;
    public static AdBannerView adBannerView;
    public static NetIpCityUtils netIpCityUtils;
    public static AdEvent adEvent;
    public static AppLifecycle appLifecycle;
    public static CoreModule coreModule;
    public static AdSlot adSlot;
    public static MainThreadPoster mainThreadPoster;
    public static PrefsStore prefsStore;
    public static ApiFactory apiFactory;
    public static ActivityLifecycleManager activityLifecycleManager;
    public static HttpCall httpCall;
    public static LogService logService;
    public static ClientBuilder clientBuilder;
    public static AdService adService;
    public static RuntimeModule runtimeModule;
    public static AdItem adItem;
    public static AdManager adManager;
    public static AdConfig adConfig;
    public static AdControllerBase adControllerBase;
    public static SharedComponent sharedComponent;
    public static PackageUtil packageUtil;
    public static ServiceComponent serviceComponent;
    public static ConfigParser configParser;
    public static EventCounter eventCounter;
    public static ComponentModule componentModule;
    public static AdPlugin adPlugin;

    // Resolves every shared component from the provider once, when the class is loaded.
    static {
        // The locator is read through its INSTANCE field before any lookup, so it has to be
        // initialized first. A null INSTANCE gives a NullPointerException on the next line. If
        // that or any lookup below throws, the JVM fails initialization with
        // ExceptionInInitializerError, and later uses of this class get NoClassDefFoundError.
        ServiceLocator provider = ServiceLocator.INSTANCE;
        // Lookups run one at a time in this listed order, each keyed by the class literal of the
        // field's own type, so a field's type and its key must be changed together.
        listenerModule = provider.lookup(ListenerModule.class);
        analyticsService = provider.lookup(AnalyticsService.class);
        appNativeView = provider.lookup(AppNativeView.class);
        pathEncoder = provider.lookup(PathEncoder.class);
        adBannerView = provider.lookup(AdBannerView.class);
        netIpCityUtils = provider.lookup(NetIpCityUtils.class);
        adEvent = provider.lookup(AdEvent.class);
        appLifecycle = provider.lookup(AppLifecycle.class);
        coreModule = provider.lookup(CoreModule.class);
        adSlot = provider.lookup(AdSlot.class);
        mainThreadPoster = provider.lookup(MainThreadPoster.class);
        prefsStore = provider.lookup(PrefsStore.class);
        apiFactory = provider.lookup(ApiFactory.class);
        activityLifecycleManager = provider.lookup(ActivityLifecycleManager.class);
        httpCall = provider.lookup(HttpCall.class);
        logService = provider.lookup(LogService.class);
        clientBuilder = provider.lookup(ClientBuilder.class);
        adService = provider.lookup(AdService.class);
        runtimeModule = provider.lookup(RuntimeModule.class);
        adItem = provider.lookup(AdItem.class);
        adManager = provider.lookup(AdManager.class);
        adConfig = provider.lookup(AdConfig.class);
        adControllerBase = provider.lookup(AdControllerBase.class);
        sharedComponent = provider.lookup(SharedComponent.class);
        packageUtil = provider.lookup(PackageUtil.class);
        serviceComponent = provider.lookup(ServiceComponent.class);
        configParser = provider.lookup(ConfigParser.class);
        eventCounter = provider.lookup(EventCounter.class);
        componentModule = provider.lookup(ComponentModule.class);
        // A field declared above but left out of this block would stay null, since nothing else in
        // the class assigns it.
        adPlugin = provider.lookup(AdPlugin.class);
    }
}
