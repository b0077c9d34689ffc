/*
 * Base for media filters: a subclass names its types in getTypes and decides in filter. The
 * subclasses here call matchesType first, so items of other types get null back.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class MediaFilter {

    public static final int ONE_KB = 1024;
    // 最小尺寸
    public static final int MIN_SIZE = 0;
    // 最大尺寸
    public static final int MAX_SIZE = Integer.MAX_VALUE;

    protected abstract Set<com.zhihu.matisse.c> getTypes();

    public abstract com.zhihu.matisse.internal.entity.c filter(Context context, Item item);

    // true when the item's type is one of the types this filter handles
    protected boolean matchesType(Context context, Item item) {
        // Tries each type in iteration order and stops at the first whose b accepts the item's
        // a(); an empty set gives false.
        for (com.zhihu.matisse.c type : getTypes()) {
            if (type.b(context.getContentResolver(), item.a())) {
                return true;
            }
        }
        return false;
    }
}
