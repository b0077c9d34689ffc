/*
 * Restricts MediaFilter to the types returned by c.g(); filter gives null for every item, whether
 * or not matchesType accepts it.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public class GifFilter extends MediaFilter {

    @Override
    protected Set<com.zhihu.matisse.c> getTypes() {
        return com.zhihu.matisse.c.g();
    }

    @Override
    public com.zhihu.matisse.internal.entity.c filter(Context context, Item item) {
        if (!matchesType(context,item)){
            return null;
        }
        return null;
    }
}
