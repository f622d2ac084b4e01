package com.lanvitor.android.sdk.autoinit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a library's static init(AutoInitContext) method. At build time each marked method gets an
 * Initializable class (named after its class, with the $$AutoInit suffix) that
 * CollectedInitializable creates, so AutoInitSDK.init runs it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface AutoInit {

    /**
     * The SDK's unique name.
     */
    String name();

    String description() default "";
}
