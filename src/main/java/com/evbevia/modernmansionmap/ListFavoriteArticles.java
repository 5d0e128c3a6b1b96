/*
 * Shows the articles marked as favorite in a ListView and opens Details for a tapped row. On
 * create it makes sure db.sqlite exists at the app's database path, copying it from assets if not.
 * It then sets up a banner ad and an interstitial ad, loads the favorites and wires the row
 * clicks. mItemList and the adapter are replaced together by each reload or search, and click
 * positions index into mItemList. The list is reloaded on every resume, and the search box filters
 * favorites by title as its text changes.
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
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evbevia.modernmansionmap.adapter.ListFavoriteArticleAdapter;
import com.evbevia.modernmansionmap.database.DataBaseHelper;
import com.evbevia.modernmansionmap.module.ItemListview;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ListFavoriteArticles extends AppCompatActivity{

    private DataBaseHelper mDBHelper;
    /**
     * Rows of the last load or title search; reassigned by each reload and read by position in the
     * row click listener.
     */
    private List<ItemListview> mItemList;
    private ListView lvItem;
    private ListFavoriteArticleAdapter adapter;
    Toolbar toolbar;
    ActionBar actionBar;
    int rtl, trl;
    int arrow;
    private LinearLayout noArticles;
    private boolean currentListCategorie = false;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back-arrow drawable, set below as the toolbar's home-as-up indicator.
        arrow = R.drawable.ic_arrow_back;


        setContentView(R.layout.activity_favorite);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getActionBar();
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        // The title comes from the starting intent; MainActivity passes "Favorites".
        setTitle(getIntent().getStringExtra("title"));

        //Show Adapter Categories
        mDBHelper = new DataBaseHelper(this);

        lvItem = findViewById(R.id.listViewtest);
        // The bundled database is copied only when no file exists yet, so a copy made on an
        // earlier start is reused.
        if (!getApplicationContext().getDatabasePath("db.sqlite").exists()) {
            mDBHelper.getReadableDatabase();
            //Copy db
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy data error" + DataBaseHelper.DBLOCATION, Toast.LENGTH_LONG).show();
                // On a failed copy, the partial file is deleted so that a later start copies again,
                // and the screen closes, as it has no data to list.
                getApplicationContext().deleteDatabase("db.sqlite");
                finish();
                return;

            }

        }

        // One request limited to a G maximum ad content rating serves the banner, the first
        // interstitial and every reload after an interstitial closes, which is why it is final.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        final AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();


        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(request);
        //Interstial
        mInterstitialAd = new InterstitialAd(ListFavoriteArticles.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        mInterstitialAd.loadAd(request);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a new interstitial as soon as one closes keeps an ad ready for a later
                // row click.
                mInterstitialAd.loadAd(request);
            }

        });


        // noArticles must be found before adapterFavoritesArticles runs, since both reload paths
        // set its visibility.
        noArticles = findViewById(R.id.noArticles);
        adapterFavoritesArticles();
        itemSelected();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Reloads favorites from the database. With no results, noArticles is made visible and the
     * list's adapter is removed, so no row of the previous results stays.
     */
    public void adapterFavoritesArticles() {
        // recuperer list items
        mItemList = mDBHelper.getFavoritesItemsList();
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            // The adapter gets the same list mItemList now refers to, which keeps click positions
            // aligned with the rows shown.
            adapter = new ListFavoriteArticleAdapter(this, mItemList);
            lvItem.setAdapter(adapter);
        } else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);
            lvItem.setAdapter(null);

        }

    }

    /**
     * Same flow as adapterFavoritesArticles, limited to favorites whose title matches val; runs on
     * every change of the search text.
     */
    public void adapterArticlesFilterByName(String val) {
        // recuperer list items
        mItemList = mDBHelper.getFavoritesItemsListFilterByTitle(val);
        if (mItemList.size() != 0) {
            noArticles.setVisibility(View.GONE);
            adapter = new ListFavoriteArticleAdapter(this, mItemList);
            lvItem.setAdapter(adapter);
        } else {
            currentListCategorie = false;
            noArticles.setVisibility(View.VISIBLE);
            lvItem.setAdapter(null);

        }

    }

    /**
     * Streams the asset db.sqlite to DataBaseHelper.DBLOCATION + "db.sqlite". Returns true once
     * both streams are closed, or false if any step throws, which onCreate treats as a failed
     * copy.
     */
    private boolean copyDatabase(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("db.sqlite");
            String outFileName = DataBaseHelper.DBLOCATION + "db.sqlite";
            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, ending the loop; for example a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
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
        // Back finishes only this screen, returning to whatever started it.
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already loaded the list, so a first start reads favorites twice; later
        // resumes, such as after Details closes, re-read them so the list matches the database.
        adapterFavoritesArticles();
    }

    public void displayInterstitial() {
        // Does nothing while no interstitial has loaded, so a click before loading finishes opens
        // Details without an ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void itemSelected() {
        //Handel item click

        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mItemList, which is replaced together with the
                // adapter, or with its removal when there are no results.
                ItemListview moveto = mItemList.get(position);
                try {
                    Intent ii = new Intent(ListFavoriteArticles.this, Details.class);
                    // Marks this launch as coming from the favorites list; MainActivity sends no
                    // such extra.
                    ii.putExtra("favorite", true);
                    ii.putExtra("id", moveto.getId());
                    // The "" + prefix makes each value a string, so a null text or title arrives
                    // as the string "null".
                    ii.putExtra("detail", "" + moveto.getText());
                    ii.putExtra("title", "" + moveto.getTitle());

                    startActivityForResult(ii, 1);
                    // The interstitial is shown right after Details is started, on every row click
                    // for which an ad is loaded.
                    displayInterstitial();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articles, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // search_src_text and search_close_btn are the SearchView's own text field and clear
        // button, recolored white and given ic_clear here.
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextColor(Color.WHITE);
        et.setHintTextColor(Color.WHITE);
        //search
        ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setImageResource(R.drawable.ic_clear);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the SearchView to this activity's searchable configuration through SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.searchArticles));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {


                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke; clearing the box calls this with the empty string.
                adapterArticlesFilterByName(s);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_home:
                // Starts MainActivity without finishing this screen.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivityForResult(intent, 1);
                return true;

            case R.id.action_share:
                Intent sharar = new Intent(Intent.ACTION_SEND);
                sharar.setType("text/plain");
                // The shared text carries a store link built from getPackageName().
                String shareBodyText = "Hey my friend! Check out this free app\n " + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                sharar.putExtra(Intent.EXTRA_SUBJECT, "Get new app");
                sharar.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sharar, "Share via"));
                return true;
            case R.id.action_rate:
                AppRater.rateLink(ListFavoriteArticles.this);
                return true;
            // Search and favorite are consumed with no action; the search field works through the
            // action view set up in onCreateOptionsMenu.
            case R.id.action_search:

                return true;
            case R.id.action_favorite:


                return true;

            case android.R.id.home:
                finish();
                return true;

            default:
                // Any other id shows an error toast and then goes to the default handling.
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
        }


    }

}
