/*
 * Keeps the current salesman's search history as an in-memory list backed by a preference string
 * of comma-joined keys. The string is stored under a key built from a fixed prefix and the
 * salesman id. One shared instance caches the list and reloads it from preferences on first use or
 * when the salesman id changes. addHistoryKey moves a key to the end, so the newest key is last,
 * and writes the whole list back; clearHistory deletes the stored string and starts a fresh empty
 * list.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.hllbase.base.utils.PreferencesUtils;
import com.renralia.hllbase.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHelper {
    private static SearchHistoryHelper instance ;
    private  static final String seartSaveTag = "seartSaveTag";
    private SearchHistoryHelper(){}

    /**
     * Lazy creation with a double check under the class lock.
     */
    public static SearchHistoryHelper getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryHelper.class) {
                if (instance == null) {
                    instance =  new SearchHistoryHelper() ;
                }
            }
        }
        return instance ;
    }

    private List<String> searchHistoryList;
    private String historyTag;

    private void initHistoryList(Context context) {
        historyTag = getSearchTag();
        String keyList = PreferencesUtils.getStringByKey(context, historyTag);
        // A new list is created before parsing, so a failure below leaves an empty list, not the
        // old one.
        searchHistoryList = new ArrayList<String>();
        try {
            String[] keys = keyList.split(",");
            for (int i = 0, len = keys.length; i < len; i++) {
                // Empty pieces, such as those from a leading comma, are skipped.
                if(!StringUtils.isEmpty(keys[i])) {
                    searchHistoryList.add(keys[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<String> getSearchHistoryList(Context conext) {
        // The cached list is reused only while its tag matches the current salesman's. It is
        // returned directly, so callers that change it also change the cache.
        if (searchHistoryList == null || !TextUtils.equals(historyTag, getSearchTag())) {
            initHistoryList(conext);
        }
        if (searchHistoryList == null) {
            return new ArrayList<>();
        }
        return searchHistoryList;
    }

    public void addHistoryKey(Context context, String key) {
        List<String> historyList = getSearchHistoryList(context);
        if (!StringUtils.isEmpty(key)) {
            // Removing and then appending moves a repeated key to the end instead of storing it
            // twice; for example, a, b, c plus a gives b, c, a.
            if (historyList.contains(key)) {
                historyList.remove(key);
            }
            historyList.add(key);
            saveHistory(context);
        }
    }

    public void saveHistory(Context context) {
        try {
            List<String> keys = getSearchHistoryList(context);
            int len = keys.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < len; i++) {
                sb.append(keys.get(i) + ",");
            }
            String keyList = sb.toString();
            // The trailing comma is cut off: a, b builds "a,b," and stores "a,b". With an empty
            // list, substring(0, -1) throws, the catch prints the error and nothing is stored.
            PreferencesUtils.addConfigInfo(context, getSearchTag(), keyList.substring(0, keyList.length() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearHistory(Context mContext) {
        PreferencesUtils.removeConfigInfo(mContext, getSearchTag());
        // Reloading after removal gives a new empty list; anything still holding the old list
        // keeps its old contents.
        initHistoryList(mContext);
    }

    private String getSearchTag() {
        // Returns null when the salesman id's string form is empty.
        if (StringUtils.isEmpty(String.valueOf(UserEntityKeeper.readAccessToken().getSalesmanId()))) {
            return null;
        }
        return seartSaveTag + UserEntityKeeper.readAccessToken().getSalesmanId();
    }
}
