/*
 * Shows a screen with an auto-scrolling pager and a three-column grid of app items. onCreate sets
 * the layout, hides the action bar, wires the header back button to finish and calls loadApps.
 * loadApps uses the static AdHelper.adItems list as a cache shared across visits. When that list
 * is empty, it posts a Volley request, fills the list from the response's "data" array and then
 * builds the views. Otherwise it builds them at once. setupViews reads only that shared list, so
 * it must run after the list is filled.
 */
package com.cynevex.musicplayer.remixsong.More;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynevex.musicplayer.remixsong.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import moreapps.AppItem;
import moreapps.AppsAdapter;
import moreapps.HomeViewpagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreActivity extends AppCompatActivity {

    /**
     * Lets the anonymous response listener call setupViews on the activity that started the
     * request.
     */
    public static void showContent(PlayStoreActivity playStoreActivity) {
        playStoreActivity.setupViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counts the system back action only; the header back button calls finish and skips this
        // counter.
        AdHelper.adCounter++;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_store);
        getSupportActionBar().hide();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayStoreActivity.this.finish();
            }
        });
        loadApps(this);
    }

    public void loadApps(final Context context) {
        // A null list and an empty list both lead to a fetch. A non-empty list from an earlier
        // visit is reused with no network call.
        if (AdHelper.adItems == null) {
            AdHelper.adItems = new ArrayList<>();
        }
        if (AdHelper.adItems.size() < 1) {
            AdHelper.adItems = new ArrayList<>();
            // Volley sends the params from getParams as the POST body and delivers onResponse on
            // the main thread, so the listener can touch views.
            Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, AdHelper.nativeDataUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseJson) {
                    try {
                        JSONArray jSONArray = new JSONObject(responseJson).getJSONArray("data");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            AppItem appItem = new AppItem();
                            appItem.setPackageName(jSONObject.getString("package_name"));
                            appItem.setAppLink(jSONObject.getString("app_link"));
                            appItem.setNativeBanner(jSONObject.getString("native_banner"));
                            appItem.setNativeIcon(jSONObject.getString("native_icon"));
                            appItem.setNativeTitle(jSONObject.getString("native_title"));
                            appItem.setNativeDesc(jSONObject.getString("native_desc"));
                            // Leaves out the entry for this app's own package, so the app never
                            // lists itself.
                            if (!context.getPackageName().equals(appItem.getPackageName())) {
                                AdHelper.adItems.add(appItem);
                                Log.e("Big_native: ", "" + AdHelper.adItems.size());
                            }
                        }
                        // Views are built only after a full parse. On a JSON or network error
                        // nothing is shown, and items added before a JSON error are dropped so the
                        // next visit fetches again.
                        PlayStoreActivity.showContent(PlayStoreActivity.this);
                    } catch (JSONException unused) {
                        AdHelper.adItems.clear();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Form fields sent in the POST body with each request.
                    hashMap.put("appkey", "YOUR_APP_KEY");
                    hashMap.put("device", "0");
                    return hashMap;
                }
            });
            // Returns here so setupViews runs only from the response listener, after the list is
            // filled.
            return;
        }
        // The cached list is already filled, so the views are built right away.
        setupViews();
    }

    public final void setupViews() {
        AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        autoScrollViewPager.startAutoScroll();
        // Sets pages to advance every 3000 ms; setCycle makes the last page wrap back to the
        // first.
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        HomeViewpagerAdapter homeViewpagerAdapter = new HomeViewpagerAdapter(getSupportFragmentManager());
        autoScrollViewPager.setAdapter(homeViewpagerAdapter);
        ((DotsIndicator) findViewById(R.id.dots_indicator)).setViewPager(autoScrollViewPager);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ArrayList<AppItem> temp = new ArrayList<>();
        if (AdHelper.adItems != null && AdHelper.adItems.size() > 0) {
            // the grid lists the items from the fifth on
            for (int i = 4; i < AdHelper.adItems.size(); i++) {
                temp.add(AdHelper.adItems.get(i));
            }
            // With seven items, indices 4 to 6 fill three cells, which make one row. With four or
            // fewer items the grid gets an empty list.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new AppsAdapter(this, temp));
        }
    }
}
