package com.lanvitor.android.router.core;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A method a module registers: its name, the class that does the work, the declared params and the
 * call itself ({@link #invoke(Map)}, which reads the params by name and the calling context under
 * the null key, {@link Router.Param#Context}).
 */
public abstract class MethodInfo {

    private final BaseModule mModule;
    private final Class<?> mDeclareClass;
    private final boolean mDeprecated;
    private final Class<?> mReturnType;
    private final String mName;
    private final ParamInfo[] mParams;

    public MethodInfo(BaseModule module, Class<?> declareClass, boolean deprecated, Class<?> returnType,
                      String name, ParamInfo[] params) {
        mModule = module;
        mDeclareClass = declareClass;
        mDeprecated = deprecated;
        mReturnType = returnType;
        mName = name;
        mParams = params == null ? new ParamInfo[0] : params;
    }

    public abstract Object invoke(Map<String, Object> params);

    public BaseModule declareModule() {
        return mModule;
    }

    public Class<?> declareClass() {
        return mDeclareClass;
    }

    public String name() {
        return mName;
    }

    /**
     * The declared param of that name, or null.
     */
    public ParamInfo paramInfo(String name) {
        if (name == null) {
            return null;
        }
        for (ParamInfo pi : mParams) {
            if (name.equals(pi.name())) {
                return pi;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return (mModule == null ? "?" : mModule.moduleName()) + "/" + mName;
    }

    public static class ParamInfo {

        private final String mName;
        private final Type mType;
        private final boolean mOptional;

        public ParamInfo(String name, Type type, boolean optional) {
            mName = name;
            mType = type;
            mOptional = optional;
        }

        public String name() {
            return mName;
        }

        public Type typeOf() {
            return mType;
        }
    }
}
