// Stand-in for AMap's PoiSearch (AMap's servers can't be reached): searches the places loaded into `places`.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String city;
        public int pageSize = 20;
        public int pageNum = 1;

        /**
         * type is ignored here, unlike AMap, which limits results to that category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    /** The places the search server knows. */
    public static final List<PoiItem> places = new ArrayList<>();

    private final Query query;
    public SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        // Filters the loaded list by title substring, exact city and distance within the bound,
        // where AMap asks its servers.
        for (PoiItem p : places) {
            if (!p.title.contains(query.keyword)) continue;
            if (!query.city.isEmpty() && !query.city.equals(p.cityName)) continue;
            if (bound != null && AMapUtils.calculateLineDistance(
                    new LatLng(bound.center.latitude, bound.center.longitude),
                    new LatLng(p.latLonPoint.latitude, p.latLonPoint.longitude)) > bound.radius) continue;
            found.add(p);
        }
        int from = Math.min((query.pageNum - 1) * query.pageSize, found.size());
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))),
                (found.size() + query.pageSize - 1) / query.pageSize);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 1000));
    }
}
