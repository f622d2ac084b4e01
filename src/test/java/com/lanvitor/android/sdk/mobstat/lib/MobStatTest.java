package com.lanvitor.android.sdk.mobstat.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.db.CsvTable;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.dataupload.upload.utils.ThreadPoolUtil;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.mobstat.lib.plugin.EventPlugin;
import com.lanvitor.android.sdk.mobstat.lib.plugin.PagePlugin;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobStatTest {

    @Before
    public void setUp() throws Exception {
        // The upload server is a setting: here a closed port of this machine.
        System.setProperty("dataupload.server", "http://127.0.0.1:9/");
        Application application = RuntimeEnvironment.getApplication();
        Sdk.init(application, BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return AccountInfo.NOT_LOGIN;
            }
        });
        UploadManager.init(application, new ExtraMetaInfo.Builder().setAppChannel("test").build());
        UploadManager.register(EventPlugin.get());
        UploadManager.register(PagePlugin.get());
        MobStat.setUserId("u1");
        MobStat.setPlatform("PLATFORM_TEST");
        // The library's state is static: start each test from an empty table.
        storedRows();
        UploadManager.getCsvTableDao().deleteAll();
    }

    @After
    public void tearDown() {
        MobStat.setInterceptor(null);
    }

    private static List<CsvTable> storedRows() throws Exception {
        // Records are written on the IO thread: wait for what was queued before.
        return ThreadPoolUtil.IO.submit(new Callable<List<CsvTable>>() {
            @Override
            public List<CsvTable> call() {
                return UploadManager.getCsvTableDao().loadAll();
            }
        }).get(20, TimeUnit.SECONDS);
    }

    @Test
    public void anEventIsStoredAsACsvRowOfTheEventPlugin() throws Exception {
        MobStat.onEvent("MCGJ_MYPAGE_CERTIFICATION", Collections.singletonMap("from", "my"));

        List<CsvTable> rows = storedRows();
        assertEquals(1, rows.size());
        CsvTable row = rows.get(0);
        assertEquals("10001", row.getCode());
        assertTrue(row.getCsvFields().startsWith("eventId\u0001attributes\u0001timestamp"));
        assertTrue(row.getCsvValues(), row.getCsvValues().startsWith("MCGJ_MYPAGE_CERTIFICATION\u0001{\"from\":\"my\"}\u0001"));
        assertTrue(row.getCsvValues(), row.getCsvValues().endsWith("u1\u0001\u0001PLATFORM_TEST\u0002"));
    }

    @Test
    public void anInterceptorReturningNullDropsTheEvent() throws Exception {
        MobStat.setInterceptor(new MobStat.Interceptor() {
            @Override
            public EventEntry onEvent(EventEntry entry) {
                return "DROP".equals(entry.getEventId()) ? null : entry;
            }

            @Override
            public PageEntry onPageEvent(PageEntry entry) {
                return entry;
            }
        });
        MobStat.onEvent("DROP");
        MobStat.onEvent("KEEP");

        List<CsvTable> rows = storedRows();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getCsvValues().startsWith("KEEP"));
    }

    @Test
    public void aPageIsStoredWhenItEndsUnderThePagePlugin() throws Exception {
        MobStat.onPageEnd("never-started", 1);
        MobStat.onPageStart("home", 1);
        MobStat.onPageEnd("home", 1);

        List<CsvTable> rows = storedRows();
        assertEquals(1, rows.size());
        assertEquals("10002", rows.get(0).getCode());
        assertTrue(rows.get(0).getCsvValues().startsWith("home\u00011\u0001"));
    }

    @Test
    public void anEndedPageIsReportedWithTheTimeItWasEntered() throws Exception {
        final PageEntry[] reported = new PageEntry[1];
        MobStat.setInterceptor(new MobStat.Interceptor() {
            @Override
            public EventEntry onEvent(EventEntry entry) {
                return entry;
            }

            @Override
            public PageEntry onPageEvent(PageEntry entry) {
                reported[0] = entry;
                return null;
            }
        });
        long before = System.currentTimeMillis();
        MobStat.onPageStart("home", 1);
        long after = System.currentTimeMillis();
        Thread.sleep(100);
        MobStat.onPageEnd("home", 1);

        long enterTime = reported[0].getEnterTime();
        assertTrue(before + " <= " + enterTime + " <= " + after, before <= enterTime && enterTime <= after);
    }
}
