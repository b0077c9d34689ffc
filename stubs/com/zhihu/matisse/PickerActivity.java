// Stands in for the Matisse fork's picker screen: a grid of the MediaStore items of the chosen types; Done returns the picked ones.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zhihu.matisse.h.c.e_2;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows every matching MediaStore file in one grid, newest first, and a tap picks or unpicks it,
 * unlike Matisse, which also offers an album switch and a full-size preview.
 */
public class PickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private final List<Item> items = new ArrayList<>();
    private final List<Item> picked = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ImageView image = view != null ? (ImageView) view : new ImageView(PickerActivity.this);
            image.setLayoutParams(new AbsListView.LayoutParams(width, height));
            image.setAlpha(picked.contains(items.get(position)) ? 0.5f : 1f);
            spec.engine.loadThumbnail(PickerActivity.this, width, height, image, items.get(position).a());
            return image;
        }
    };
    private d_2 spec;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = d_2.current;
        List<String> mimes = new ArrayList<>();
        for (c type : spec.types) {
            mimes.add(type.mime);
        }
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "mime_type", "_size", "duration", "_data"},
                "mime_type IN (" + TextUtils.join(",", Collections.nCopies(mimes.size(), "?")) + ")",
                mimes.toArray(new String[0]), "_id DESC");
        while (cursor != null && cursor.moveToNext()) {
            Item item = new Item(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getString(4));
            items.add(item);
            if (spec.initial != null && spec.initial.contains(item.path)) {
                picked.add(item);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        width = spec.thumbWidth > 0 ? spec.thumbWidth : (int) (getResources().getDisplayMetrics().widthPixels / 3 * spec.scale);
        height = spec.thumbHeight > 0 ? spec.thumbHeight : width;
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setColumnWidth(width);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(v -> {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (Item item : picked) {
                uris.add(item.a());
                paths.add(item.path);
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(b.URIS, uris).putStringArrayListExtra(b.PATHS, paths));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = items.get(position);
        if (!picked.remove(item)) {
            String refusal = refusal(item);
            if (refusal != null) {
                Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private String refusal(Item item) {
        int max = spec.singleChoice ? 1 : spec.maxSelectable;
        if (picked.size() >= max) {
            return "At most " + max + " can be picked";
        }
        com.zhihu.matisse.internal.entity.c cause = spec.filter == null ? null : spec.filter.filter(this, item);
        if (cause != null) {
            return cause.message;
        }
        if (item.isVideo() && (spec.minDuration > 0 && item.duration < spec.minDuration
                || spec.maxDuration > 0 && item.duration > spec.maxDuration)) {
            return "Video length out of range";
        }
        if (spec.maxFileSize > 0 && item.d > spec.maxFileSize) {
            return "File over " + e_2.e(spec.maxFileSize) + " MB";
        }
        return null;
    }
}
