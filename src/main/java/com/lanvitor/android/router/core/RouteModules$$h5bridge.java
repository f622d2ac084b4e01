/*
 * Registers the H5 bridge calls with the router. onAddMethods appends one anonymous MethodInfo per
 * call to the holder list. Each entry names MCGJH5BridgeProtocol as the owner, declares a result
 * type (String.class or Map.class) and a route name such as "nativegetsign", and lists its named
 * parameters, each with a type and a boolean flag. Each invoke reads the Context stored under the
 * null key, plus each named value from the same map. It casts them, passes them to one static
 * MCGJH5BridgeProtocol method and returns that method's result unchanged. Nothing is kept between
 * calls.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.protocol.MCGJH5BridgeProtocol;

import java.util.List;
import java.util.Map;

/*package*/ class RouteModules$$h5bridge extends BaseModule {
    /**
     * Called with the list to fill. Entries are appended in a fixed order, and nothing here checks
     * route names for duplicates, so adding an entry whose name already exists leaves both in the
     * list.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        // Route "nativegetsign" takes one String named "params" and declares a String result. The
        // whole argument is passed through as a single string.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativegetsign", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("params", String.class, false),
        }) {
            // Every invoke in this class gets its Context from params.get(null), so callers must
            // store it under the null key. A map that rejects null keys, such as a
            // ConcurrentHashMap or a TreeMap with natural ordering, would throw
            // NullPointerException here.
            @Override
            public Object invoke(Map<String, Object> params) {
                // If "params" is absent, the cast of null succeeds and null is forwarded rather
                // than an empty string.
                return MCGJH5BridgeProtocol.sign((android.content.Context) params.get(null), (java.lang.String) params.get("params"));
            }
        });

        // Routes with an empty ParamInfo array, like "nativegetu", take only the Context and
        // declare Map.class as their result type.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, Map.class, "nativegetu", new MethodInfo.ParamInfo[]{
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The result comes back as Object. The Map.class declared above is not checked
                // against it in this method.
                return MCGJH5BridgeProtocol.getU((android.content.Context) params.get(null));
            }
        });

        // Same shape as "nativegetu": Context only, Map result, forwarded to getDevice.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, Map.class, "nativegetdevice", new MethodInfo.ParamInfo[]{
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.getDevice((android.content.Context) params.get(null));
            }
        });

        // Context-only route with a Map result, forwarded to getVersion.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, Map.class, "nativegetversion", new MethodInfo.ParamInfo[]{
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.getVersion((android.content.Context) params.get(null));
            }
        });

        // "nativechangetitle" sends the "title" string along with the Context. The key in the
        // ParamInfo and the key read in invoke must be spelled identically, or the value arrives
        // as null.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativechangetitle", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("title", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.changeTitle((android.content.Context) params.get(null), (java.lang.String) params.get("title"));
            }
        });

        // The two flags are declared as boolean.class, yet invoke casts them to Boolean. The map
        // must therefore hold boxed Boolean values, and a string such as "true" would fail the
        // cast with ClassCastException.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativeloading", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("msg", String.class, false),
                new MethodInfo.ParamInfo("isfirst", boolean.class, false),
                new MethodInfo.ParamInfo("isshow", boolean.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Argument order here follows the target signature (Context, msg, isfirst,
                // isshow). Reordering the ParamInfo array would not change this call, because
                // values are read by name, not by position.
                return MCGJH5BridgeProtocol.loading((android.content.Context) params.get(null), (java.lang.String) params.get("msg"), (java.lang.Boolean) params.get("isfirst"), (java.lang.Boolean) params.get("isshow"));
            }
        });

        // The longest list in this class: six parameters flagged false, followed by four "xcx"
        // strings flagged true.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativeshare", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("id", String.class, false),
                new MethodInfo.ParamInfo("title", String.class, false),
                new MethodInfo.ParamInfo("content", String.class, false),
                new MethodInfo.ParamInfo("url", String.class, false),
                new MethodInfo.ParamInfo("img", String.class, false),
                new MethodInfo.ParamInfo("shareType", int.class, false),
                new MethodInfo.ParamInfo("xcximgsmall", String.class, true),
                new MethodInfo.ParamInfo("xcxusername", String.class, true),
                new MethodInfo.ParamInfo("xcxpath", String.class, true),
                new MethodInfo.ParamInfo("xcxtype", String.class, true),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // "shareType" is declared int.class but read as Integer, so a missing entry
                // forwards null rather than a default number. The other ten values are all cast to
                // String.
                return MCGJH5BridgeProtocol.share((android.content.Context) params.get(null), (java.lang.String) params.get("id"), (java.lang.String) params.get("title"), (java.lang.String) params.get("content"), (java.lang.String) params.get("url"), (java.lang.String) params.get("img"), (java.lang.Integer) params.get("shareType"), (java.lang.String) params.get("xcximgsmall"), (java.lang.String) params.get("xcxusername"), (java.lang.String) params.get("xcxpath"), (java.lang.String) params.get("xcxtype"));
            }
        });

        // Forwards one "key" string to mobStatsc. Callers address it by the route name
        // "nativemobstatsc", not by the method name.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativemobstatsc", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("key", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.mobStatsc((android.content.Context) params.get(null), (java.lang.String) params.get("key"));
            }
        });

        // Inside invoke, the argument named params is the whole map. It is distinct from the
        // "params" entry read out of it and passed on after "key".
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativemobstatschaveparams", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("key", String.class, false),
                new MethodInfo.ParamInfo("params", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.mobstatschaveparams((android.content.Context) params.get(null), (java.lang.String) params.get("key"), (java.lang.String) params.get("params"));
            }
        });

        // "key" is flagged false and "targetId" true, but both are read the same way, so an absent
        // targetId simply becomes null.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativemobstat168", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("key", String.class, false),
                new MethodInfo.ParamInfo("targetId", String.class, true),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.mobStat168((android.content.Context) params.get(null), (java.lang.String) params.get("key"), (java.lang.String) params.get("targetId"));
            }
        });

        // The left and right button routes have the same shape: a "text" string and an "isshow"
        // flag declared boolean.class and read as Boolean.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativehasleftbutton", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("text", String.class, false),
                new MethodInfo.ParamInfo("isshow", boolean.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.hasLeftButton((android.content.Context) params.get(null), (java.lang.String) params.get("text"), (java.lang.Boolean) params.get("isshow"));
            }
        });

        // Mirror of the left button route, forwarded to hasRightButton instead.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativehasrightbutton", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("text", String.class, false),
                new MethodInfo.ParamInfo("isshow", boolean.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.hasRightButton((android.content.Context) params.get(null), (java.lang.String) params.get("text"), (java.lang.Boolean) params.get("isshow"));
            }
        });

        // Context-only route with a String result, forwarded to finish.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativefinish", new MethodInfo.ParamInfo[]{
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.finish((android.content.Context) params.get(null));
            }
        });

        // The single "url" string is forwarded to goOtherView.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativeotherview", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("url", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.goOtherView((android.content.Context) params.get(null), (java.lang.String) params.get("url"));
            }
        });

        // "nativegopay" is the first route to declare "__RouterId__". Like every int parameter
        // here, it is declared int.class and read back as Integer under that literal key.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativegopay", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("payparams", String.class, false),
                new MethodInfo.ParamInfo("paytype", int.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Keep each cast type in step with its declared ParamInfo type when editing, since
                // a mismatch only shows up as ClassCastException when the route is called.
                return MCGJH5BridgeProtocol.goPay((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("payparams"), (java.lang.Integer) params.get("paytype"));
            }
        });

        // Router id plus "start" and "end" strings, forwarded in that order to openSCDate.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativeopenscdate", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("start", String.class, false),
                new MethodInfo.ParamInfo("end", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.openSCDate((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("start"), (java.lang.String) params.get("end"));
            }
        });

        // Context-only route forwarded to openWechat.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativeopenwechat", new MethodInfo.ParamInfo[]{
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.openWechat((android.content.Context) params.get(null));
            }
        });

        // One "content" string forwarded to clipboard.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativeclipboard", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("content", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.clipboard((android.content.Context) params.get(null), (java.lang.String) params.get("content"));
            }
        });

        // Context-only route forwarded to sendBroadcast.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativesendbroadcast", new MethodInfo.ParamInfo[]{
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.sendBroadcast((android.content.Context) params.get(null));
            }
        });

        // Route "nativesavekeyinlocal" dispatches to isShowGuide with the single "params" string.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativesavekeyinlocal", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("params", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.isShowGuide((android.content.Context) params.get(null), (java.lang.String) params.get("params"));
            }
        });

        // "type" is declared int.class and read as Integer before being passed to
        // changeStatusBarLightOrNo.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativestatusbarlightorno", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("type", int.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.changeStatusBarLightOrNo((android.content.Context) params.get(null), (java.lang.Integer) params.get("type"));
            }
        });

        // Router id, "path" and "params" are forwarded in that order to httpPost.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativepostrequest", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("path", String.class, false),
                new MethodInfo.ParamInfo("params", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.httpPost((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("path"), (java.lang.String) params.get("params"));
            }
        });

        // "nativecallselectcar" dispatches to callselectcar2 with the router id and "templateId".
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativecallselectcar", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("templateId", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.callselectcar2((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("templateId"));
            }
        });

        // putSp, getSp and delSp all take the router id and "key", and only putSp also passes
        // "value". Their route names are written in mixed case, unlike the lowercase "native"
        // routes.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "putSp", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("key", String.class, false),
                new MethodInfo.ParamInfo("value", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.putSp((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("key"), (java.lang.String) params.get("value"));
            }
        });

        // Reads back by router id and "key", with a String result.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "getSp", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("key", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.getSp((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("key"));
            }
        });

        // Same two inputs as getSp, forwarded to delSp.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "delSp", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("key", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.delSp((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("key"));
            }
        });

        // This route and "nativecallselectcustomermanager" below take only the router id besides
        // the Context.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativecallselectCalcCar", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.nativecallselectCalcCar((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"));
            }
        });

        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativecallselectcustomermanager", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.nativecallselectcustomermanager((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"));
            }
        });

        // Router id plus a "url" string, forwarded to nativecallselectcalcsetting.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativecallselectcalcsetting", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("url", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.nativecallselectcalcsetting((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("url"));
            }
        });

        // "value", "isDk" and "mOfferId" are all declared and cast as String, including isDk, so a
        // Boolean placed in the map under that key would fail the cast.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativecallselectbaijiadetail", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("value", String.class, false),
                new MethodInfo.ParamInfo("isDk", String.class, false),
                new MethodInfo.ParamInfo("mOfferId", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.nativecallselectbaijiadetail((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("value"), (java.lang.String) params.get("isDk"), (java.lang.String) params.get("mOfferId"));
            }
        });

        // Router id and "url" are forwarded to nativetransactionPub.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativetransactionpub", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("url", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.nativetransactionPub((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("url"));
            }
        });

        // "pbList" is declared as a single String rather than a list type and is forwarded as is.
        holder.add(new MethodInfo(this, MCGJH5BridgeProtocol.class, false, String.class, "nativecallselecttransactioncar", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("pbList", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                return MCGJH5BridgeProtocol.nativecallselecttransactioncar((android.content.Context) params.get(null), (java.lang.Integer) params.get("__RouterId__"), (java.lang.String) params.get("pbList"));
            }
        });

    }
}
