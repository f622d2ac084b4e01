/*
 * Maps the current Host's H5Setting label to a BuildType and to an integer environment code,
 * reading the label from HostUtils on every call.
 */
package com.wellevio.mcgj.tower;

import com.lanvitor.android.sdk.sdkbase.BuildType;

public class BuildTypeUtil
{
    public static BuildType getCurBuildType()
    {
        BuildTypeSelector selector = new BuildTypeSelector();

        switch (HostUtils.getInstance().getHost().getH5Setting())
        {
            // default shares the "test" case, so any unlisted label gives DEV; a null label throws
            // NullPointerException in the string switch.
            default:
            case "test":
                return selector.onBuildTypeDev();
            case "prepub":
                return selector.onBuildTypePre();
            case "online":
                return selector.onBuildTypeProd();
        }
    }

    public static int getCurBuildEnv()
    {
        switch (HostUtils.getInstance().getHost().getH5Setting())
        {
            default:
            case "test":
                // The codes are test 0, online 1 and prepub 2, so the numbers do not follow the
                // order of the cases.
                return 0;
            case "prepub":
                return 2;
            case "online":
                return 1;
        }
    }

    private static class BuildTypeSelector implements BuildType.Selector<BuildType>
    {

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
