package com.wellevio.mcgj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

/**
 * The app links the support and the androidx AppCompat libraries side by side, and its resource table holds one copy
 * of AppCompat's abc_* layouts, the support one. The androidx themes name this inflater (the build writes it into
 * their viewInflaterClass), so that androidx screens build those layouts from their own widget classes.
 */
public class AndroidxBridgeViewInflater extends AppCompatViewInflater {

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String target = null;
        if (name.startsWith("android.support.v7.widget.") && !name.endsWith(".Toolbar")) {
            target = "androidx.appcompat.widget." + name.substring("android.support.v7.widget.".length());
        } else if (name.startsWith("android.support.v7.view.menu.")) {
            target = "androidx.appcompat.view.menu." + name.substring("android.support.v7.view.menu.".length());
        } else if (name.equals("android.support.v7.widget.Toolbar") && idOf(attrs) == androidx.appcompat.R.id.action_bar) {
            target = "androidx.appcompat.widget.Toolbar";
        } else if (name.equals("android.support.v4.widget.NestedScrollView") && idOf(attrs) == androidx.appcompat.R.id.scrollView) {
            target = "androidx.core.widget.NestedScrollView";
        }
        if (target == null) {
            return null;
        }
        try {
            return (View) Class.forName(target).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static int idOf(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == android.R.attr.id) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }
}
