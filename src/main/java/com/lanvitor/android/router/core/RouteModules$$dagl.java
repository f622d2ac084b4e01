/*
 * Registers three static methods of ArchivesProtocol as routes: jumpTypeList, open and
 * jumpGallery. Each invoke pulls its arguments from the map by name and its host from the null
 * key, but the required host type differs. The two jump routes cast the host to FragmentActivity,
 * while open accepts any Context, so routing a jump with a plain Context throws
 * ClassCastException.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.ch168.archives.protocol.ArchivesProtocol;

import java.util.List;
import java.util.Map;

class RouteModules$$dagl extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<ArchivesProtocol> CLAZZ = ArchivesProtocol.class;

        // Here "__RouterId__" is declared last, and invoke also passes it as the final argument.
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "jumpTypeList"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("customerId", String.class, false)
                    , new MethodInfo.ParamInfo("title", String.class, false)
                    , new MethodInfo.ParamInfo("showNum", Boolean.class, false)
                    , new MethodInfo.ParamInfo("selectId", String.class, false)
                    , new MethodInfo.ParamInfo("fromType", String.class, false)
                    , new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // showNum is read as a boxed Boolean and passed unchanged, so an absent key passes
                // null.
                ArchivesProtocol.jumpTypeList((FragmentActivity) param.get(null /* be care */), (java.lang.String) param.get("customerId"), (java.lang.String) param.get("title"), (java.lang.Boolean) param.get("showNum"), (java.lang.String) param.get("selectId"), (java.lang.String) param.get("fromType"), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        // An empty ParamInfo array declares no named parameters, so only the Context from the null
        // key reaches ArchivesProtocol.open.
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "open"
                , new MethodInfo.ParamInfo[0]/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                ArchivesProtocol.open((Context) param.get(null /* be care */));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "jumpGallery"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("position", int.class, false)
                    , new MethodInfo.ParamInfo("titleStr", String.class, false)
                    , new MethodInfo.ParamInfo("mPictureList", String.class, false)
                    , new MethodInfo.ParamInfo("fromType", int.class, false)
                    , new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // position and fromType are cast to Integer, while mPictureList is a single String
                // rather than a collection.
                ArchivesProtocol.jumpGallery((FragmentActivity) param.get(null /* be care */), (Integer) param.get("position"), (java.lang.String) param.get("titleStr"), (java.lang.String) param.get("mPictureList"), (Integer) param.get("fromType"), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
