/*
 * Turns page visits and custom events into entries and hands them to UploadManager for upload.
 * onPageStart opens a page in a PageTrack, onPageEnd closes it into a timed entry, and uploadData
 * flushes pages that are still open. onEvent stamps each event with the user id, user tag and
 * platform set earlier. MobStat.sInterceptor, when set, may replace any entry or return null to
 * drop it.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import com.lanvitor.android.sdk.clocksync.ClockSync;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageTrack;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 真正执行实际上报行为的类。
 */
class UploadAgent implements StatAgent
{
    /**
     * Read only by onEvent at send time, so a new value affects only events sent after it is set;
     * each stays null until its setter runs.
     */
    private String mUserId;
    private String mUserTag;
    private String mPlatform;

    private PageTrack mPageTrack = new PageTrack();

    @Override
    public void setUserId(String userId)
    {
        mUserId = userId;
    }

    @Override
    public void setUserTag(String userTag)
    {
        mUserTag = userTag;
    }

    @Override
    public void setPlatform(String platform)
    {
        mPlatform = platform;
    }

    @Override
    public void onPageStart(String pageId, int pageType)
    {
        PageEntry entry = new PageEntry();
        entry.setEnterTime(ClockSync.currentTimeMillis());
        // -1 marks a page that has not ended. pageEnd builds a new entry with the real duration,
        // so -1 is uploaded only for pages still open when uploadData runs.
        entry.setDuration(-1L);
        entry.setPageID(pageId);
        entry.setPageType(pageType);

        mPageTrack.pageStart(entry);
    }

    @Override
    public void onPageEnd(String pageId, int pageType)
    {
        PageEntry pageEntry = mPageTrack.pageEnd(pageId);
        // 当前pageEntry为空表示没有进入过该页面，不执行上报
        if (pageEntry != null)
        {
            // PageTrack.pageEnd leaves the page type unset, so the type passed to this end call is
            // used, not the one given at start.
            pageEntry.setPageType(pageType);
            MobStat.Interceptor interceptor = MobStat.sInterceptor;
            if (interceptor != null)
            {
                try
                {
                    // If the interceptor throws, pageEntry keeps its value from before the call
                    // and is still submitted.
                    pageEntry = interceptor.onPageEvent(pageEntry);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (pageEntry != null)
            {
                UploadManager.submit(pageEntry);
            }
        }
    }

    @Override
    public void onEvent(String eventId, Map<String, String> attrs)
    {
        EventEntry eventEntry = new EventEntry();
        eventEntry.setEventId(eventId);
        eventEntry.setPlatform(mPlatform);
        // Attributes are set only for a non-empty map, so null or empty leaves them unset; a map
        // {a=1} is stored as the JSON text {"a":"1"}.
        if (attrs != null && attrs.size() > 0)
        {
            JSONObject object = new JSONObject(attrs);
            eventEntry.setAttributes(object.toString());
        }
        eventEntry.setTimestamp(ClockSync.currentTimeMillis());
        eventEntry.setUserId(mUserId);
        eventEntry.setUserTag(mUserTag);

        // 拦截器返回空Entry时，不执行上报
        MobStat.Interceptor interceptor = MobStat.sInterceptor;
        if (interceptor != null)
        {
            try
            {
                // A throwing interceptor leaves the original entry in place, so the event is still
                // uploaded.
                eventEntry = interceptor.onEvent(eventEntry);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (eventEntry != null)
        {
            UploadManager.submit(eventEntry);
        }
    }

    /**
     * PageTrack clears its map while copying it, so a second call finds nothing to send. With no
     * interceptor all open pages go as one list. Otherwise each page is filtered and submitted on
     * its own; a null result drops that page and a throw keeps it unchanged.
     */
    @Override
    public void uploadData()
    {
        List<PageEntry> pageEntries = mPageTrack.getRemainedPages();
        if (pageEntries != null && pageEntries.size() > 0)
        {
            MobStat.Interceptor interceptor = MobStat.sInterceptor;
            if (interceptor == null)
            {
                UploadManager.submitList(pageEntries, PageEntry.class);
            }
            else
            {
                for (PageEntry entry : pageEntries)
                {
                    try
                    {
                        entry = interceptor.onPageEvent(entry);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (entry != null)
                    {
                        UploadManager.submit(entry);
                    }
                }
            }
        }
    }
}
