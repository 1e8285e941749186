/*
 * Sets up process-wide services when the application starts. It initialises xUtils and builds the
 * singleton request helper, using APIConfig.DOMAIN as the base URL and an interceptor that sets
 * the User-Agent header. It then configures the image loader's memory and disk caches, sets the
 * log tag prefix, and registers receivers for minute ticks and phone-state changes. The two
 * receivers are kept in fields so onTerminate can unregister them. Static flags and one shared
 * window layout params object are also exposed.
 */
package com.renralia.crm;

import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.apkfuns.logutils.LogUtils;
import com.renralia.crm.base.api.APIConfig;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.base.api.interfaces.HeadersInterceptor;
import com.renralia.crm.broadcastReceiver.PhoneReceiver;
import com.renralia.crm.broadcastReceiver.TimeTickReceiver;
import com.renralia.hllbase.base.BaseApplication;
import com.renralia.hllbase.base.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;

public class GTBApplication extends BaseApplication
{

    /**
     * Read and written only through isLive and setIsLive; because it is static, it starts false in
     * each new process.
     */
    private static boolean isLisve;
    public DbManager db;
    // 是否更新应用
    public static boolean isUpdateApp;
    public static boolean isFist;
    private TimeTickReceiver receiver;
    private PhoneReceiver phoneReceiver;

    /**
     * Created once with the application, and getWindowParams returns this same object, so every
     * caller changes one shared instance.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate()
    {
        super.onCreate();
        x.Ext.init(this);
        initRequest();
        ImageLoaderConfiguration config;
        // Without an external cache directory the loader gets no disk cache and keeps only the
        // memory cache. In both cases the memory cache is a seventh of the heap limit: a 256 MB
        // limit gives about 36.6 MB.
        if (Utils.getExternalCacheDir(this) == null)
        {
            config = new ImageLoaderConfiguration.Builder(this)
                    .memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 7)
                    .build();
        } else
        {
            config = new ImageLoaderConfiguration.Builder(this)
                    .diskCache(new UnlimitedDiskCache(Utils.getExternalCacheDir(this)))
                    .memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 7)
                    .build();
        }

        // The image loader singleton needs this configuration before it can load images, so init
        // runs during startup.
        ImageLoader.getInstance().init(config);
        LogUtils.configTagPrefix = "gtb=====";

        // register BroadcastReceiver
        // 注册广播
        IntentFilter mTimeaReceiver = new IntentFilter();
        receiver = new TimeTickReceiver();
        mTimeaReceiver.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is sent once a minute and is delivered only to receivers registered in
        // code.
        registerReceiver(receiver, mTimeaReceiver);

        // register BroadcastReceiver
        // 注册广播
        IntentFilter mPhoneReceiver = new IntentFilter();
        phoneReceiver = new PhoneReceiver();
        mPhoneReceiver.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Phone-state broadcasts are delivered only when the app holds the READ_PHONE_STATE
        // permission.
        registerReceiver(phoneReceiver, mPhoneReceiver);
    }


    /**
     * 初始化接口请求库
     */

    private void initRequest()
    {
        // Puts a fixed User-Agent into each request's header map, replacing any earlier value, and
        // returns the same map.
        HeadersInterceptor interceptor = new HeadersInterceptor()
        {
            @Override
            public Map checkHeaders(Map headers)
            {
                headers.put("User-Agent", "example-app-android-crm");
                return headers;
            }
        };
        // The built object is not kept in this class.
        new RequestUtil.SingletonBuilder(GTBApplication.getAppContext())
                .baseUrl(APIConfig.DOMAIN)
                .headersInterceptor(interceptor)
                .build();
    }

    public static boolean isLive()
    {
        return isLisve;
    }

    public static void setIsLive(boolean isLisve)
    {
        GTBApplication.isLisve = isLisve;
    }

    public WindowManager.LayoutParams getWindowParams()
    {
        return windowParams;
    }

    @Override
    public void onTerminate()
    {
        // The system calls onTerminate only in emulated processes, so on real devices these
        // unregister calls normally do not run.
        unregisterReceiver(receiver);
        unregisterReceiver(phoneReceiver);
        super.onTerminate();
    }

}
