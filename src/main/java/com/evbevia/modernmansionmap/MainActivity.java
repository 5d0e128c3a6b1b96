/*
 * Lists all articles, or those of one category, in a RecyclerView and opens Details for a tapped
 * article. On create it starts the StartApp SDK, makes sure db.sqlite has been copied from assets,
 * sets up a banner and an interstitial ad and fills mItemList for the category id passed in the
 * intent, where 0 means all articles. Each load or search refills mItemList and builds a new
 * ListArticleAdapter on it with this activity as click listener, so clicks arrive in onItemClick
 * as positions into mItemList. Every third article opened, starting with the first, also shows an
 * interstitial when one is loaded.
 */
package com.evbevia.modernmansionmap;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evbevia.modernmansionmap.adapter.ListArticleAdapter;
import com.evbevia.modernmansionmap.database.DataBaseHelper;
import com.evbevia.modernmansionmap.module.ItemListview;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ListArticleAdapter.ItemClickListener {
    private RecyclerView evbeviaItems;
    private ListArticleAdapter adapterRV;
    private DataBaseHelper mDBHelper;
    /**
     * Typed as Object, so entries that are not ItemListview can appear; onItemClick acts only on
     * ItemListview entries. Stays null if the database copy fails.
     */
    ArrayList<Object> mItemList;
    Toolbar toolbar;
    ActionBar actionBar;
    private LinearLayout noArticles;
    private boolean currentListCategorie = false;
    /**
     * Category from the "downloadmcpeid_cat" intent extra; 0, also the default when the extra is
     * absent, selects the all-articles list and the unscoped search.
     */
    private int idCat;
    int arrow;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Counts article openings between interstitials; starting at 3 makes the first click show one.
     */
    int counter = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialized with the id from R.string.startapp before the layout is
        // set, and its splash ad is turned off.
        StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
        StartAppAd.disableSplash();

        arrow = R.drawable.ic_arrow_back;


        setContentView(R.layout.activity_main);
        DataBaseHelper.setmDatabase(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();

        //Show Adapter Categories
        mDBHelper = new DataBaseHelper(this);

        evbeviaItems = findViewById(R.id.listViewtest);
        // Fixed size tells RecyclerView that changes to its content do not change its own size;
        // each load swaps the whole adapter.
        evbeviaItems.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        evbeviaItems.setLayoutManager(lm);
        // The database is copied only when no file exists yet. A failed copy deletes the partial
        // file, so a later start copies again, and returns before the ads and the list are set up.
        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            mDBHelper.getReadableDatabase();
            //Copy db
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error DB " + DataBaseHelper.DBLOCATION, Toast.LENGTH_LONG).show();
                getApplicationContext().deleteDatabase("db.sqlite");
                return;

            }

        }
        // Builds one request limited to a G content rating, used for the banner, the first
        // interstitial and each reload in onAdClosed.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        final AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();


        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(request);
        //Interstial
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        mInterstitialAd.loadAd(request);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(request);
            }
        });

        noArticles = findViewById(R.id.noArticles);
        // Created before the first load because the category path clears and refills the existing
        // list.
        mItemList = new ArrayList<Object>();
        idCat = getIntent().getIntExtra("downloadmcpeid_cat", 0);
        // For example, an extra of 5 loads only category 5 and keeps later searches inside it;
        // without the extra idCat is 0 and all articles load.
        if (idCat != 0) {
            adapterArticlesFilterByIdCat(idCat);
        } else {
            adapterAllArticles();
        }

    }


    @Override
    public void onItemClick(View view, int position) {
        //Intent to view
        if (mItemList.get(position) instanceof ItemListview) {
            ItemListview moveto = (ItemListview) mItemList.get(position);
            try {
                Intent ii = new Intent(MainActivity.this, Details.class);
                ii.putExtra("id", moveto.getId());
                ii.putExtra("detail", "" + moveto.getText());
                ii.putExtra("title", "" + moveto.getTitle());

                startActivityForResult(ii, 1);
                // Starting from 3, the interstitial is tried on clicks 1, 4, 7 and so on: click 1
                // resets counter to 1, clicks 2 and 3 raise it to 2 and 3. The count restarts even
                // when no ad had loaded.
                if (counter == 3) {
                    displayInterstitial();
                    counter = 1;
                } else {
                    counter++;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public void adapterAllArticles() {
        // recuperer list items
        mItemList = new ArrayList<Object>();
        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItem());
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList);
            adapterRV.setClickListener(this);
            // Registering this activity on each new adapter routes clicks to onItemClick with
            // positions into the same list.
            evbeviaItems.setAdapter(adapterRV);
        } else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Fills the list with the articles of category val; called from onCreate when idCat is
     * non-zero.
     */
    public void adapterArticlesFilterByIdCat(int val) {
        // recuperer list items
        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItemFilterByIdCat(val));
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList);
            adapterRV.setClickListener(this);
            evbeviaItems.setAdapter(adapterRV);
        } else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Title search across all categories, run on each search text change while idCat is 0. With no
     * match, noArticles is shown and the adapter removed so no old rows stay visible.
     */
    public void adapterArticlesFilterByName(String val) {
        // recuperer list items
        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItemFilterByTitle(val));
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList);
            adapterRV.setClickListener(this);
            evbeviaItems.setAdapter(adapterRV);
        } else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);
            evbeviaItems.setAdapter(null);

        }

    }

    /**
     * Search scoped to one category. Called from onQueryTextChange whenever idCat is
     * non-zero.
     */
    public void adapterArticlesFilterByNameAndCategorie(String val, int categorie) {
        // recuperer list items
        mItemList.clear();
        mItemList.addAll(mDBHelper.getListItemFilterByTitleAndCategorie(val, categorie));
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapterRV = new ListArticleAdapter(this, mItemList);
            adapterRV.setClickListener(this);
            evbeviaItems.setAdapter(adapterRV);
        } else {
            noArticles.setVisibility(View.VISIBLE);
            evbeviaItems.setAdapter(null);

        }

    }

    /**
     * Same copy as in ListFavoriteArticles: streams the asset db.sqlite to
     * DataBaseHelper.DBLOCATION in 1024-byte chunks, returning true on success and false after any
     * exception.
     */
    private boolean copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("db.sqlite");
            String outFileName = DataBaseHelper.DBLOCATION + "db.sqlite";
            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            Log.w("MainActivity2", "DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // The default back handling is not called, so back does not finish this activity here;
        // only AppRater.app_launched runs.
        AppRater.app_launched(MainActivity.this);

    }

    @Override
    protected void onResume() {
        // Unlike ListFavoriteArticles, nothing is reloaded on resume, so the last load or search
        // result stays shown.
        super.onResume();
    }

    public void displayInterstitial() {
        // Shows the interstitial only if one has finished loading; otherwise the call does
        // nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Set colors
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextColor(Color.WHITE);
        et.setHintTextColor(Color.WHITE);
        //search
        ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setImageResource(R.drawable.ic_clear);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {


                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Without a copied database there is no list to filter.
                if (mItemList == null) {
                    return false;
                }
                // Searches stay inside the opened category when idCat is non-zero; otherwise they
                // span all articles.
                if (idCat != 0) {
                    adapterArticlesFilterByNameAndCategorie(s, idCat);
                } else {
                    adapterArticlesFilterByName(s);
                }


                // Returning false keeps the SearchView's default handling of text changes.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent sharar = new Intent(Intent.ACTION_SEND);
                sharar.setType("text/plain");
                // Shares a plain-text invitation with a store link built from getPackageName()
                // through the system chooser.
                String shareBodyText = "Hey my friend! Check out this free app\n " + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                sharar.putExtra(Intent.EXTRA_SUBJECT, "Get new app");
                sharar.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sharar, "Share via"));
                return true;
            case R.id.action_rate:
                AppRater.rateLink(MainActivity.this);
                return true;
            case R.id.action_search:

                return true;
            case R.id.action_favorite:
                // Opens the favorites screen and passes the title its toolbar shows.
                Intent intentfavorite = new Intent(getApplicationContext(), ListFavoriteArticles.class);
                intentfavorite.putExtra("title", "Favorites");
                startActivityForResult(intentfavorite, 1);


                return true;
            case R.id.action_home:

                // Home is consumed without action on this screen.
                return true;


            case android.R.id.home:
                // The home id finishes this activity if it arrives.
                finish();
                return true;

            default:
                // Unknown ids show an error toast before the default handling.
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }


    }

}
