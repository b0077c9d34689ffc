// Stands in for the Matisse fork's refusal cause (internal.entity.c): why an item can't be picked; the picker shows message.
package com.zhihu.matisse.internal.entity;

public class c {
    public final int form;
    public final String title;
    public final String message;

    public c(int form, String title, String message) {
        this.form = form;
        this.title = title;
        this.message = message;
    }
}
