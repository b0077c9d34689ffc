// Stands in for the Matisse fork's capture strategy (internal.entity.a): public storage or not, and the FileProvider authority.
package com.zhihu.matisse.internal.entity;

public class a {
    public final boolean isPublic;
    public final String authority;

    public a(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
