/*
 * Exposes four static methods of McgjShareRouter as router entries: sharing a web page, sharing an
 * image, sharing a mini program and opening a mini program. Each MethodInfo lists its named
 * parameters and overrides invoke. invoke reads the Context from the null key and every other
 * argument by name from the supplied map, casts each one, forwards them to the static call and
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjShareRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$ch_share extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<McgjShareRouter> CLAZZ = McgjShareRouter.class;

        // mType is cast to Integer and passed through unchanged to McgjShareRouter.
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "shareWebPage"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("mType", int.class, false)
                    , new MethodInfo.ParamInfo("mLinkUrl", String.class, false)
                    , new MethodInfo.ParamInfo("mTitle", String.class, true)
                    , new MethodInfo.ParamInfo("mIconUrl", String.class, true)
                    , new MethodInfo.ParamInfo("mSummary", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // Arguments are read by key, not by position, so the order of the ParamInfo array
                // does not have to match the call. A missing key gives null for that argument.
                McgjShareRouter.shareWebPage((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (Integer) param.get("mType"), (java.lang.String) param.get("mLinkUrl"), (java.lang.String) param.get("mTitle"), (java.lang.String) param.get("mIconUrl"), (java.lang.String) param.get("mSummary"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "shareImage"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("mType", int.class, false)
                    , new MethodInfo.ParamInfo("imageUrl", String.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                McgjShareRouter.shareImage((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (Integer) param.get("mType"), (java.lang.String) param.get("imageUrl"));
                return void.class;
            }
        });
        // Unlike the two share routes above, shareMiniProgram declares no mType. It adds the mini
        // program's origin id and path to the page fields.
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "shareMiniProgram"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("mLinkUrl", String.class, false)
                    , new MethodInfo.ParamInfo("mTitle", String.class, true)
                    , new MethodInfo.ParamInfo("mIconUrl", String.class, true)
                    , new MethodInfo.ParamInfo("mSummary", String.class, true)
                    , new MethodInfo.ParamInfo("mMiniProgramOriginID", String.class, false)
                    , new MethodInfo.ParamInfo("mMiniProgramPath", String.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                McgjShareRouter.shareMiniProgram((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (java.lang.String) param.get("mLinkUrl"), (java.lang.String) param.get("mTitle"), (java.lang.String) param.get("mIconUrl"), (java.lang.String) param.get("mSummary"), (java.lang.String) param.get("mMiniProgramOriginID"), (java.lang.String) param.get("mMiniProgramPath"));
                return void.class;
            }
        });
        // The route is registered as "openMminiProgram", spelled exactly as written, so lookups
        // must use that string even though invoke calls openMiniProgram.
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "openMminiProgram"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("userName", String.class, false)
                    , new MethodInfo.ParamInfo("path", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // This route declares no "__RouterId__", and invoke passes only the Context,
                // userName and path.
                McgjShareRouter.openMiniProgram((Context) param.get(null /* be care */), (java.lang.String) param.get("userName"), (java.lang.String) param.get("path"));
                return void.class;
            }
        });
    }
}
