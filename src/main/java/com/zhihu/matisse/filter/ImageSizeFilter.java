/*
 * Checks items of the types from c.i() against a 20 * 1024 * 1024 = 20,971,520 limit on their d
 * field. Above it, filter returns a c built from that limit; items of other types, or at or under
 * the limit, get null.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.h.c.e_2;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public class ImageSizeFilter extends MediaFilter {

    @Override
    protected Set<com.zhihu.matisse.c> getTypes() {
        return com.zhihu.matisse.c.i();
    }

    @Override
    public com.zhihu.matisse.internal.entity.c filter(Context context, Item item) {
        if (!matchesType(context, item)) {
            return null;
        }
        e_2.a(context.getContentResolver(), item.a());

        // The limit is int arithmetic and fits in an int; the message argument recomputes it as a
        // long, 20L * 1024 * 1024.
        if (item.d > 20 * MediaFilter.ONE_KB * MediaFilter.ONE_KB) {
            return new com.zhihu.matisse.internal.entity.c(0, "图片宽度太小:320",
                    String.valueOf(e_2.e(20L * MediaFilter.ONE_KB * MediaFilter.ONE_KB)));
        }
        return null;
    }
}
