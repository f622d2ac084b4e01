package com.lanvitor.android.sdk.sdkbase;

/**
 * The host app's build type. Callers pick a value per type through {@link #select(Selector)}.
 */
public enum BuildType {
    DEV, TEST, PRE, PROD;

    public <T> T select(Selector<T> selector) {
        switch (this) {
            case DEV:
                return selector.onBuildTypeDev();
            case TEST:
                return selector.onBuildTypeTest();
            case PRE:
                return selector.onBuildTypePre();
            case PROD:
            default:
                return selector.onBuildTypeProd();
        }
    }

    public interface Selector<T> {
        T onBuildTypeDev();

        T onBuildTypeTest();

        T onBuildTypePre();

        T onBuildTypeProd();
    }
}
