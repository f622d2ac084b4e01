package com.wellevio.mcgj.android.sdk.net;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;

/**
 * A test server on this machine that a library's server setting (a system property) names during a test, and the
 * app's setup after the privacy consent for a signed-in user, which reads the setting; afterwards the setting, the
 * server and the preferences are given back. Classes that read the setting when they load (named here, and
 * instrumented by the test's config) are loaded again each time, as in a fresh process.
 */
public class ServerSetting extends ExternalResource {

    private final String property;
    private final Class<?>[] readers;
    private String before;
    public McgjTestServer server;

    public ServerSetting(String property, Class<?>... readers) {
        this.property = property;
        this.readers = readers;
    }

    @Override
    protected void before() throws Throwable {
        server = new McgjTestServer();
        before = System.getProperty(property);
        System.setProperty(property, server.url);
        reload();
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    @Override
    protected void after() {
        if (before == null) {
            System.clearProperty(property);
        } else {
            System.setProperty(property, before);
        }
        try {
            reload();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.close();
        SPStaticUtils.clear();
    }

    private void reload() throws Exception {
        for (Class<?> reader : readers) {
            RobolectricInternals.performStaticInitialization(reader);
        }
    }
}
