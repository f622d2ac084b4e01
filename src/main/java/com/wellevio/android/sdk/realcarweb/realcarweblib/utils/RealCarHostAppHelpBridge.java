/*
 * Static registry through which a host app hands its help-function implementations to the library.
 * The host calls a register overload, and library code later fetches the stored object through the
 * matching getter. The fields are shared process-wide, so a later registration replaces the
 * earlier one, and the host function getters return null until their register overload runs.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

public class RealCarHostAppHelpBridge {

    private static IHostAppHelpFunctions mHostAppHelpFunctions;
    private static IHostAppHelp168Functions hostAppHelp168Functions;
    private static IDemoAppHelpFunctions demoAppHelpFunctions;

    public static IHostAppHelpFunctions getHostAppHelpFunctions() {
        return mHostAppHelpFunctions;
    }

    public static IHostAppHelp168Functions getHostAppHelp168Functions() {
        return hostAppHelp168Functions;
    }

    public static IDemoAppHelpFunctions getDemoAppHelpFunctions() {
        return demoAppHelpFunctions;
    }

    public static void register(IHostAppHelpFunctions mHostAppHelpFunctions) {
        RealCarHostAppHelpBridge.mHostAppHelpFunctions = mHostAppHelpFunctions;
    }

    public static void register(IHostAppHelp168Functions hostAppHelp168Functions) {
        RealCarHostAppHelpBridge.hostAppHelp168Functions = hostAppHelp168Functions;
    }

    public static void register(IDemoAppHelpFunctions demoAppHelpFunctions) {
    }
}
