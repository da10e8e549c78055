/*
 * Keeps user settings in the shared preference store: four boolean toggles that read as true until
 * set, and a search history saved as a Gson JSON array of strings. addSearchHistory reads the
 * list, moves the keyword to the front and writes it back, while clearHistory stores an empty
 * string, which getSearchHistory turns into null.
 */
package com.torrino.zhuanzhuan.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leibown.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingConfigsUtils {

    /**
     * These strings are the preference keys, so renaming one loses the value saved under the old
     * name.
     */
    public static final String AUTO_NEXT = "Auto_Next";

    public static final String COLLECTED_AND_ZHUI = "COLLECTED_AND_ZHUI";

    public static final String NO_WIFI_AUTO_PLAY = "NO_WIFI_AUTO_PLAY";

    public static final String NO_WIFI_DOWNLOAD = "NO_WIFI_DOWNLOAD";

    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    public static Boolean isAutoNext() {
        return SPUtils.getInstance().getBoolean(AUTO_NEXT,true);
    }
    public static void setIsAutoNext(boolean isAutoNext) {
        SPUtils.getInstance().put(AUTO_NEXT,isAutoNext);
    }

    public static Boolean isCollectedAndZhui() {
        return SPUtils.getInstance().getBoolean(COLLECTED_AND_ZHUI,true);
    }
    public static void setCollectedAndZhui(boolean isCollectedAndZhui) {
        SPUtils.getInstance().put(COLLECTED_AND_ZHUI,isCollectedAndZhui);
    }

    public static Boolean isNoWifiAutoPlay() {
        return SPUtils.getInstance().getBoolean(NO_WIFI_AUTO_PLAY,true);
    }
    public static void setNoWifiAutoPlay(boolean isNoWifiAutoPlay) {
        SPUtils.getInstance().put(NO_WIFI_AUTO_PLAY,isNoWifiAutoPlay);
    }

    public static Boolean isNoWifiDownload() {
        return SPUtils.getInstance().getBoolean(NO_WIFI_DOWNLOAD,true);
    }
    public static void setNoWifiDownload(boolean isNoWifiDownload) {
        SPUtils.getInstance().put(NO_WIFI_DOWNLOAD,isNoWifiDownload);
    }

    public static void addSearchHistory(String keyword) {
        List<String> searchHistory = getSearchHistory();
        // Null comes back before the first search is saved and after clearHistory.
        if (searchHistory==null){
            searchHistory=new ArrayList<>();
        }
        // Removing first keeps each keyword once and puts it in front: with [a, b], adding b gives
        // [b, a]; the list has no size limit.
        searchHistory.remove(keyword);
        searchHistory.add(0, keyword);
        SPUtils.getInstance().put(SEARCH_HISTORY, new Gson().toJson(searchHistory));
    }

    public static void clearHistory(){
        SPUtils.getInstance().put(SEARCH_HISTORY,"");
    }

    public static List<String> getSearchHistory() {
        String searchHistory = SPUtils.getInstance().getString(SEARCH_HISTORY);
        // Gson returns null for an empty string, which callers must handle.
        return new Gson().fromJson(searchHistory,new TypeToken<List<String>>() {}.getType());
    }

}
