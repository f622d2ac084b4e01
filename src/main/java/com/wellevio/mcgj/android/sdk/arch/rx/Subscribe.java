package com.wellevio.mcgj.android.sdk.arch.rx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记接收 RxBus 事件的方法：方法只有一个参数，参数类型即事件类型
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * 方法在哪个线程执行
     */
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
