/*
 * Adapts the shared throwable handler to RxJava's Consumer so it can be passed as the error
 * callback of subscribe, forwarding each error unchanged.
 */
package com.wellevio.mcgj.sdk.librarys.response;

import io.reactivex.functions.Consumer;

/**
 * Rxjava其中一种异常处理统一
 * 可以结合下面策略使用如下代码：
 * .subscribe(data -> showDate(), new McgjNetErrorDefaultConsumer());
 */
public class McgjNetErrorDefaultConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable e) throws Exception {
        McgjResponseThrowableHandle.handleParseException(e);
    }
}
