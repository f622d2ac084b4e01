/*
 * Holds the current channel, saved in private SharedPreferences, and sends interface lookups to
 * the matching singleton factory: DFCFactory for the enterprise channel and DFBFactory for the
 * dealer channel. Implementations are registered per channel up front, and get() then asks
 * whichever factory the current channel selected. Unknown channels fall back to DFCFactory.
 */
package com.lanvitor.android.sdk.channelfactory;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 渠道工厂类，不同的渠道原App基础上实现相应的模块接口获取相应的实现类
 */
public class ChannelFactory {

    /**
     * The class name doubles as the preferences file name, and the channel key is built from it.
     */
    private static final String CACHE_FILE_NAME = ChannelFactory.class.getName();
    private static final String KEY_CHANNEL = CACHE_FILE_NAME + "_CHANNEL";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {
    }

    /**
     * 渠道企业版
     */
    public static final String CHANNEL_DFC_ENTERPRISE = "CHANNEL_DFC_ENTERPRISE";

    /**
     * 渠道车商版
     */
    public static final String CHANNEL_DFC_DEALER = "CHANNEL_DFC_DEALER";

    private static ChannelFactory instance;

    private Context mContext;

    /**
     * 当前渠道
     */
    private String channel;

    /**
     * 工厂
     */
    private Factory mFactory;

    /**
     * 单例模式获取ChannelFactory
     */
    public static ChannelFactory getInstance(Context context) {
        // Only the first caller's context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new ChannelFactory(context);
        }
        return instance;
    }

    private ChannelFactory(Context context) {
        mContext = context;
        channel = getCacheChannel();
        setFactory();
    }

    /**
     * 设置渠道
     *
     * @param channel 渠道
     */
    public void setChannel(@Channel String channel) {
        this.channel = channel;
        // Saved before the factory is swapped so the choice survives a restart; commit() writes
        // synchronously.
        cacheChannel();
        setFactory();
    }

    /**
     * 获取当前渠道
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Any value other than the two known channels, including null, selects DFCFactory.
     */
    private void setFactory() {
        //目前只有车商版和企业版两个渠道
        if (CHANNEL_DFC_ENTERPRISE.equals(channel)) {
            mFactory = DFCFactory.getInstance();
        } else if (CHANNEL_DFC_DEALER.equals(channel)) {
            mFactory = DFBFactory.getInstance();
        } else {
            //若没有找到对应渠道则默认为企业版
            mFactory = DFCFactory.getInstance();
        }
    }

    private void cacheChannel() {
        SharedPreferences sp = mContext.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_CHANNEL, channel);
        editor.commit();
    }

    private String getCacheChannel() {
        SharedPreferences sp = mContext.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        // Yields the enterprise channel when nothing has been saved yet.
        return sp.getString(KEY_CHANNEL, CHANNEL_DFC_ENTERPRISE);
    }

    /**
     * 根据当前渠道注册实现类
     */
    public void register(@Channel String channel, Class<? extends ChannelInterface> impl) {
        // The channel argument, not the current channel, decides which factory receives the
        // implementation, so implementations for both channels can be registered whichever channel
        // is active.
        ensureChannel();
        if (CHANNEL_DFC_ENTERPRISE.equals(channel)) {
            DFCFactory.getInstance().register(impl);
        } else if (CHANNEL_DFC_DEALER.equals(channel)) {
            DFBFactory.getInstance().register(impl);
        } else {
            //若没有找到对应渠道则默认为企业版
            DFCFactory.getInstance().register(impl);
        }
    }

    /**
     * 根据业务接口获取当前渠道提供特定功能的实现类
     *
     * @param clazz 业务接口类名
     * @param <T>   具体业务接口
     */
    public <T> T get(Class<T> clazz) {
        // Both factories return null when nothing is registered for the interface or when
        // instantiation fails.
        return mFactory.get(clazz);
    }

    private void ensureChannel() {
        if (channel == null) {
            channel = getCacheChannel();
            if (channel == null) {
                channel = CHANNEL_DFC_ENTERPRISE;
            }
        }
    }
}
