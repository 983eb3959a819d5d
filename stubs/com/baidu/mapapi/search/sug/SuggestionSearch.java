/*
 * Plain stand-in for the Baidu search SDK: the suggestion service. For typed text it suggests the
 * names of the places a POI search for that text finds (the text itself first, then its sides;
 * see NearbyPlaces), each with the given city; for empty text it answers RESULT_NOT_FOUND. Answers
 * reach the listener on the main thread after the caller returns.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.NearbyPlaces;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = null;
        if (option != null && option.keyword != null && option.keyword.trim().length() > 0) {
            suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
            for (String name : NearbyPlaces.names(option.keyword.trim())) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = name;
                info.city = option.city;
                suggestions.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult(suggestions);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
