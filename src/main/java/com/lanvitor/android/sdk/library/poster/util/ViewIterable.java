/*
 * Iterates a view and all its descendants depth-first in pre-order, reading children lazily as
 * each parent is returned. Example: root R with children A and B, where A has child C, yields R,
 * A, C, B.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ViewIterable implements Iterable<View> {
    private final View mRoot;

    public static ViewIterable create(@NonNull View root) {
        return new ViewIterable(root);
    }

    private ViewIterable(View root) {
        mRoot = root;
    }

    @NonNull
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
                // Calling next after hasNext returns false makes remove(0) throw
                // IndexOutOfBoundsException.
                View view = list.remove(0);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    // Inserting children at the front in reverse keeps the first child next, so a
                    // parent's subtree finishes before its siblings.
                    for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                        list.add(0, viewGroup.getChildAt(i));
                    }
                }

                return view;
            }
        };
    }
}
