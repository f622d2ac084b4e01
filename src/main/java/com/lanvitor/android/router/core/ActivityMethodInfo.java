package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The "open" method of a module whose target is an activity: it starts the activity with each param
 * as an extra of the same name (typed as the value is) and the request code as "__RouterId__". From
 * an activity it starts for result under the request code, so the caller's onActivityResult sees it;
 * from any other context it starts in a new task. It returns the request code.
 */
public class ActivityMethodInfo extends MethodInfo {

    public static final String METHOD_OPEN = "open";

    private static final String ROUTER_ID = "__RouterId__";

    public static List<MethodInfo> from(BaseModule module, boolean deprecated, Class<? extends Activity> activityClass,
                                        ParamInfo... params) {
        return Collections.<MethodInfo>singletonList(
                new ActivityMethodInfo(module, deprecated, activityClass, params));
    }

    private ActivityMethodInfo(BaseModule module, boolean deprecated, Class<? extends Activity> activityClass,
                               ParamInfo[] params) {
        super(module, activityClass, deprecated, int.class, METHOD_OPEN, params);
    }

    @Override
    public Object invoke(Map<String, Object> params) {
        return start(params, 0);
    }

    /**
     * Starts the activity with the given intent flags added.
     */
    Object start(Map<String, Object> params, int flags) {
        Context context = (Context) params.get(Router.Param.Context);
        if (context == null) {
            throw new IllegalArgumentException("a context is needed to open " + declareClass().getName());
        }
        Intent intent = new Intent(context, declareClass());
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                putExtra(extras, entry.getKey(), entry.getValue());
            }
        }
        intent.putExtras(extras);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        Object requestCode = params.get(ROUTER_ID);
        if (context instanceof Activity && requestCode instanceof Integer) {
            ((Activity) context).startActivityForResult(intent, (Integer) requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return requestCode;
    }

    @SuppressWarnings("unchecked")
    private static void putExtra(Bundle extras, String key, Object value) {
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            extras.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            extras.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            extras.putChar(key, (Character) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof String[]) {
            extras.putStringArray(key, (String[]) value);
        } else if (value instanceof int[]) {
            extras.putIntArray(key, (int[]) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof ArrayList && isStrings((ArrayList<?>) value)) {
            extras.putStringArrayList(key, (ArrayList<String>) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            // what an intent can't carry goes as text
            extras.putString(key, value.toString());
        }
    }

    private static boolean isStrings(List<?> list) {
        for (Object o : list) {
            if (o != null && !(o instanceof String)) {
                return false;
            }
        }
        return true;
    }
}
