package com.lanvitor.android.sdk.mobstat.lib.entry;

import android.text.TextUtils;

import com.lanvitor.android.sdk.clocksync.ClockSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计页面行为的类。当页面进入时执行pageStart，当页面离开时执行pageEnd。
 * 离开时该方法会返回一个Entry，用于上报。该类的实现是通过保存pages的key做匹配实现的。
 */
public class PageTrack
{
    /**
     * Keyed by page id. A second start for the same id before its end overwrites the first, so
     * only the later enter time counts.
     */
    private final Map<String, PageEntry> listenedPages = new HashMap<>();

    public void pageStart(PageEntry pageEntry)
    {
        // Entries with an empty id are never stored, so they never produce an end entry.
        if (!TextUtils.isEmpty(pageEntry.getPageID()))
        {
            synchronized (listenedPages)
            {
                listenedPages.put(pageEntry.getPageID(), pageEntry);
            }
        }
    }

    public PageEntry pageEnd(String key)
    {
        PageEntry pageEntry = null;
        if (!TextUtils.isEmpty(key))
        {
            PageEntry value;
            // 删除原始的数据
            synchronized (listenedPages)
            {
                value = listenedPages.remove(key);
            }
            if (value == null)
            {
                return null;
            }
            // A new entry is returned. Its enter time is the start's and its duration is leave
            // minus enter: entered at 1000 and left at 4500 gives enter time 1000 and duration
            // 3500. The page type is not copied, so the caller sets it.
            pageEntry = new PageEntry();
            long enterTime = ClockSync.currentTimeMillis();
            pageEntry.setDuration(enterTime - value.getEnterTime());
            pageEntry.setEnterTime(value.getEnterTime());
            pageEntry.setPageID(key);
        }
        return pageEntry;
    }

    public List<PageEntry> getRemainedPages()
    {
        // Null, not an empty list, when no pages are pending.
        List<PageEntry> list = null;
        if (listenedPages.size() > 0)
        {
            synchronized (listenedPages)
            {
                // 增加list的防御性拷贝，防止后续外层调用做出未预期行为
                list = new ArrayList<>(listenedPages.values());
                // 理论上该上报调用不应该有人调用多次，如果有人手滑调了多次，需要确保后续数据都统计了，清空缓存是一种实现
                listenedPages.clear();
            }
        }
        return list;
    }
}
