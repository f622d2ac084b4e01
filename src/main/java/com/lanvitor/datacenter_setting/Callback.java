/*
 * Receives the outcome of a configuration fetch: the configuration on success, otherwise the
 * failure's throwable.
 */
package com.lanvitor.datacenter_setting;

import com.lanvitor.datacenter_setting.data.vo.Configuration;

/**
 * Answer of {@link DataCenterSetting#getConfiguration(Callback)}.
 */
public interface Callback {

    void onSuccess(Configuration configuration);

    void onFailure(Throwable throwable);
}
