/*
 * One generic helper casts findViewById's result to whatever view type the caller assigns it to; a
 * wrong type fails at that assignment.
 */
package com.valrirel.money.util;

import android.view.View;

public class ViewUtils {

    /** The view with the id inside root, typed as the caller needs; null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }
}
