package com.lanvitor.fengche.model.login;

import com.wellevio.mcgj.utils.usercenter.MCGJUserEnv;

/**
 * Snapshot of the standard user values and the app values, rewritten from FCAppRuntimeEnv's map
 * after each change of it: the fields and accessors of the app's MCGJUserEnv, in an instance of its own.
 */
public class DfcUserEnv extends MCGJUserEnv {

    private static final DfcUserEnv INSTANCE = new DfcUserEnv();

    public static DfcUserEnv getINSTANCE() {
        return INSTANCE;
    }
}
