/*
 * The countries the phone screens offer: the list of the last country-list reply, which
 * CommonPresenter keeps in SharedPreferences, or mainland China (+86) alone when there is none.
 * The first entry is the default choice.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.utils.CommonUtils;
import com.calvalio.common_interface.interfaces.CommonPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CountryManager {
    private static final CountryManager INSTANCE = new CountryManager();

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public List<CountryModel> getCountries() {
        List<CountryModel> countries = new ArrayList<>();
        String reply = CommonUtils.getApplication()
                .getSharedPreferences(CommonPresenter.COUNTRY_PREFS, Context.MODE_PRIVATE)
                .getString(CommonPresenter.KEY_COUNTRY_LIST, "");
        if (!TextUtils.isEmpty(reply)) {
            try {
                JSONArray list = new JSONObject(reply).optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    countries.add(new CountryModel(item.optString("country_id"), item.optString("cname")));
                }
            } catch (Exception ignored) {
                countries.clear();
            }
        }
        if (countries.isEmpty()) {
            countries.add(new CountryModel("86", "中国大陆"));
        }
        return countries;
    }
}
