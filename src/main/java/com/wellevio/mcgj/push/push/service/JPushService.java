/*
 * Extends the JPush JCommonService without overriding anything, so all of its behavior comes from
 * that base class.
 */
package com.wellevio.mcgj.push.push.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
