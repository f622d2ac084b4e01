/*
 * Walks a view tree in depth-first pre-order, starting with the root, using a LinkedList as a
 * stack. Each iterator() call starts a fresh walk. A group's children are read only when next()
 * returns that group, so the walk sees the tree as it is at that moment.
 */
package com.lanvitor.android.h5.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ViewIterable implements Iterable<View> {

    public static ViewIterable create(ViewGroup root) {
        return new ViewIterable(root);
    }

    private final ViewGroup mRoot;

    private ViewIterable(ViewGroup root) {
        mRoot = root;
    }

    @Override
    public Iterator<View> iterator() {
        final List<View> list = new LinkedList<>();
        list.add(mRoot);

        return new Iterator<View>() {

            @Override
            public boolean hasNext() {
                return list.size() > 0;
            }

            @Override
            public View next() {
                View v = list.remove(0);
                if (v instanceof ViewGroup) {
                    ViewGroup vp = (ViewGroup) v;
                    // Children are pushed to the front in reverse order, so the first child comes
                    // out next. For a root with children A and B, the list becomes [A, B], and A's
                    // whole subtree is visited before B.
                    for (int i = vp.getChildCount() - 1; i >= 0; i--) {
                        list.add(0, vp.getChildAt(i));
                    }
                }

                return v;
            }

        };
    }
}
