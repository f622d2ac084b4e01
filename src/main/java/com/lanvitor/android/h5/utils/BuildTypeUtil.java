/*
 * Turns the H5Setting string of the current Host into a BuildType or into an integer environment
 * code. Both methods read HostUtils.getHost, so HostUtils.init must have run first, and a null
 * setting throws NullPointerException in the String switch.
 */
package com.lanvitor.android.h5.utils;

import com.lanvitor.android.sdk.sdkbase.BuildType;

public class BuildTypeUtil {

    public static BuildType getCurBuildType() {
        BuildTypeSelector buildTypeSelector = new BuildTypeSelector();
        String h5Setting = HostUtils.getInstance().getHost().getH5Setting();
        BuildType buildType;
        // test and any unknown value give DEV, prepub gives PRE, and online gives PROD; TEST is
        // never returned here.
        switch (h5Setting) {
            case "test":
                buildType = buildTypeSelector.onBuildTypeDev();
                break;
            case "prepub":
                buildType = buildTypeSelector.onBuildTypePre();
                break;
            case "online":
                buildType = buildTypeSelector.onBuildTypeProd();
                break;
            default:
                buildType = buildTypeSelector.onBuildTypeDev();
                break;
        }
        return buildType;
    }

    public static int getCurBuildEnv() {
        int buildEnv = 0;
        String h5Setting = HostUtils.getInstance().getHost().getH5Setting();
        // test and unknown values leave 0, online gives 1, and prepub gives 2.
        switch (h5Setting) {
            case "test":
                break;
            case "prepub":
                buildEnv = 2;
                break;
            case "online":
                buildEnv = 1;
                break;
            default:
                break;
        }
        return buildEnv;
    }

    /**
     * Maps each Selector callback to the matching BuildType constant; getCurBuildType calls only
     * three of its four callbacks.
     */
    private static class BuildTypeSelector implements BuildType.Selector<BuildType> {

        @Override
        public BuildType onBuildTypeDev() {
            return BuildType.DEV;
        }

        @Override
        public BuildType onBuildTypeTest() {
            return BuildType.TEST;
        }

        @Override
        public BuildType onBuildTypePre() {
            return BuildType.PRE;
        }

        @Override
        public BuildType onBuildTypeProd() {
            return BuildType.PROD;
        }

    }
}
