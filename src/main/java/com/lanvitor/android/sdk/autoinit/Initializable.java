package com.lanvitor.android.sdk.autoinit;

/**
 * One SDK's initialisation: its name, the SDKs it waits for, when it starts
 * (InitializablePool's START_ON_ values) and what it runs.
 */
public abstract class Initializable {

    private final String sdkName;
    private final String[] dependsOn;
    private final int startOn;

    protected Initializable(String sdkName, String[] dependsOn, int startOn) {
        this.sdkName = sdkName;
        this.dependsOn = dependsOn == null ? new String[0] : dependsOn;
        this.startOn = startOn;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String[] getDependsOn() {
        return dependsOn;
    }

    public int getStartOn() {
        return startOn;
    }

    public abstract void init(AutoInitContext context);
}
