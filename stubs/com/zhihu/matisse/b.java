// Stands in for the Matisse fork's entry class (name b as called): opens the picker from a fragment and reads its result.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Set;

public final class b {
    static final String URIS = "picked_uris";
    static final String PATHS = "picked_paths";
    private final Fragment fragment;

    private b(Fragment fragment) {
        this.fragment = fragment;
    }

    public static b d(Fragment fragment) {
        return new b(fragment);
    }

    public d_2 a(Set<c> types) {
        return new d_2(fragment, types);
    }

    public static List<String> h(Intent data) {
        return data.getStringArrayListExtra(PATHS);
    }

    public static List<Uri> i(Intent data) {
        return data.getParcelableArrayListExtra(URIS);
    }
}
