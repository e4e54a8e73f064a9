/*
 * Exit screen that offers exit, rating and a cancel that restarts StartActivity, plus two grids of
 * other apps fetched from a server. getMoreApps loads JSON through Ion asynchronously, fills the
 * static lists in Apis and then attaches adapters, so the item click handlers index those same
 * lists. Pressing back does not close the screen; it opens a rating dialog, and a five-star answer
 * opens the store listing.
 */
package belderia.tool.multivideoplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import belderia.tool.multivideoplayer.moreapps.Apis;
import belderia.tool.multivideoplayer.moreapps.LikeAdapter;
import belderia.tool.multivideoplayer.moreapps.MoreHolder;
import belderia.tool.multivideoplayer.moreapps.TrendAdapter;
import belderia.tool.multivideoplayer.ratingdialog.FiveStarsDialog;
import belderia.tool.multivideoplayer.ratingdialog.ReviewListener;

public class CloseActivity extends AppCompatActivity {

    ScrollView svmoreapps;
    GridView gvLikeApp, gvTrenApp;
    private TextView tvExit, tvCancal, tvRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);


        gvTrenApp = findViewById(R.id.gvTrenApp);
        gvLikeApp = findViewById(R.id.gvLikeApp);
        svmoreapps = findViewById(R.id.svmoreapps);
        tvExit = findViewById(R.id.tvExit);
        tvRate = findViewById(R.id.tvRate);
        tvCancal = findViewById(R.id.tvCancal);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMarket();
            }
        });

        tvCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(CloseActivity.this, StartActivity.class);
                // NEW_TASK together with CLEAR_TASK wipes the current task, this screen included,
                // so StartActivity becomes its only activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        });

        // The fetch is asynchronous; the click listeners set just below only have rows to act on
        // once the callback has filled the Apis lists and attached adapters.
        getMoreApps();
        gvTrenApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                // Position i indexes the same Apis list the grid's adapter was built from, so the
                // tapped row and the opened link match.
                in.setData(Uri.parse(Apis.apps_trend.get(i).getUrl()));
                startActivity(in);
            }
        });
        gvLikeApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(Apis.apps_like.get(i).getUrl()));
                startActivity(in);
            }
        });
    }

    /**
     * Fetches the app catalogue and splits it between the two grids. A network error is only
     * printed, and any JSON or parse error is swallowed, leaving the grids as they were.
     */
    private void getMoreApps() {

        try {
            Ion.with(CloseActivity.this)
                    .load("GET", Apis.Host + "smart_mobile_aadhar_app_exit_2/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e != null) {
                                e.printStackTrace();
                            } else {
                                try {
                                    Log.d("app", result);
                                    JSONObject mainObj = new JSONObject(result);
                                    JSONArray ja_data = mainObj.getJSONArray("data");

                                    // The Apis lists are shared statics, so they are emptied
                                    // before refilling; otherwise each visit would append
                                    // duplicates.
                                    Apis.apps_trend.clear();
                                    Apis.apps_like.clear();

                                    // An empty data array hides the whole more-apps section.
                                    if (ja_data.length() <= 0) {
                                        svmoreapps.setVisibility(View.GONE);
                                    } else {
                                        svmoreapps.setVisibility(View.VISIBLE);
                                    }

                                    for (int i = 0; i < ja_data.length(); i++) {
                                        JSONObject obj = ja_data.getJSONObject(i);

                                        // The first six entries (indices 0 to 5) go to the
                                        // trending grid and the rest to the liked grid; eight
                                        // entries give six and two.
                                        if (i <= 5) {

                                            String name = obj.getString("application_name");
                                            String url = obj.getString("application_link");
                                            String icon = Apis.IMAGES + obj.getString("icon");

                                            Apis.apps_trend.add(new MoreHolder(name, url, icon));

                                        } else {

                                            String name = obj.getString("application_name");
                                            String url = obj.getString("application_link");
                                            String icon = Apis.IMAGES + obj.getString("icon");

                                            Apis.apps_like.add(new MoreHolder(name, url, icon));
                                        }
                                    }


                                    TrendAdapter trendAdapter = new TrendAdapter(CloseActivity.this, Apis.apps_trend);
                                    gvTrenApp.setAdapter(trendAdapter);

                                    LikeAdapter likeAdapter = new LikeAdapter(CloseActivity.this, Apis.apps_like);
                                    gvLikeApp.setAdapter(likeAdapter);

                                    // The liked grid gets an explicit pixel height, 110 per item
                                    // scaled by screen density, so all its rows lay out inside the
                                    // ScrollView. At density 2.0 with 4 items that is 220 × 4 =
                                    // 880 px; at 2.625 with 3 items the fallback gives (int)
                                    // 866.25 = 866 px. The trending grid is not resized.
                                    ViewGroup.LayoutParams layoutParams = gvLikeApp.getLayoutParams();
                                    float density = getResources().getDisplayMetrics().density;

                                    if (density == 0.75)
                                        layoutParams.height = (83 * Apis.apps_like.size());
                                    else if (density == 1)
                                        layoutParams.height = (110 * Apis.apps_like.size());
                                    else if (density == 1.5)
                                        layoutParams.height = (165 * Apis.apps_like.size());
                                    else if (density == 2.0)
                                        layoutParams.height = (220 * Apis.apps_like.size());
                                    else if (density == 3.0)
                                        layoutParams.height = (330 * Apis.apps_like.size());
                                    else if (density == 4.0)
                                        layoutParams.height = (440 * Apis.apps_like.size());
                                    else
                                        layoutParams.height = (int) (110 * density * Apis.apps_like.size());

                                    gvLikeApp.setLayoutParams(layoutParams);

                                } catch (Exception e1) {

                                }
                            }
                        }
                    });

        } catch (Exception e) {
        }

    }

    /**
     * Opens this app's listing through the market: scheme; when no app handles it, only a toast is
     * shown.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back does not call super, so it never leaves this screen by itself; it shows the rating
     * dialog at once through showAfter(0).
     */
    @Override
    public void onBackPressed() {
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "");
        fiveStarsDialog.setRateText("Review")
                .setTitle("Apply Rating")

                .setForceMode(false)
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int rating) {
                        // Only a five-star rating reaches openMarket; lower ratings do nothing in
                        // this listener.
                        if (rating == 5) {
                            openMarket();
                        }
                    }
                })

                .setUpperBound(2);
        fiveStarsDialog.showAfter(0);

    }

    /**
     * Opens the same listing as launchMarket, but when no market app handles the intent it falls
     * back to the store's https details page for this package.
     */
    private void openMarket() {

        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                    ("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                    ("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
