/*
 * Checks MainActivity under Robolectric. The first start copies the bundled database and lists
 * every article. A category extra and the search field narrow the list, and a tap opens Details,
 * with an interstitial on some taps. The menu shares and rates, back asks whether to rate or
 * leave, and a failed copy stops with a toast. The expected titles and ids are those of the
 * bundled articles.
 */
package com.evbevia.modernmansionmap;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.evbevia.modernmansionmap.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The five titles in the order the main list shows them when no filter applies.
     */
    private static final String[] ALL = {"Getting started", "The ground floor", "The upper floor", "The garden", "The garage"};

    @Test
    public void firstStartCopiesTheDatabaseAndListsEveryArticle() {
        MainActivity main = startApp();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite").exists());
        assertEquals(Arrays.asList(ALL), titles(main));
        assertFalse(noArticlesShown(main));
    }

    @Test
    public void withNoArticlesTheEmptyViewShows() {
        // The app must keep this existing file rather than copy the bundled database over it, so
        // its query finds no rows.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite"), null);
        // The table has every column that DataBaseHelper reads or filters on.
        db.execSQL("CREATE TABLE articles (id INTEGER PRIMARY KEY, title TEXT, text TEXT, id_cat INTEGER, favorite INTEGER)");
        db.close();
        assertTrue(noArticlesShown(startApp()));
    }

    @Test
    public void aCategoryListsOnlyItsArticlesAndSearchStaysInIt() {
        // The category id travels in the extra downloadmcpeid_cat; category 2 holds The garden and
        // The garage.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("downloadmcpeid_cat", 2));
        assertEquals(Arrays.asList("The garden", "The garage"), titles(main));
        // Search stays inside the category: floor only matches articles of other categories, so
        // nothing shows.
        search(main, "floor");
        assertTrue(noArticlesShown(main));
        search(main, "rag");
        assertEquals(Collections.singletonList("The garage"), titles(main));
        assertFalse(noArticlesShown(main));
    }

    @Test
    public void searchNarrowsByTitleAtEachKeystroke() {
        MainActivity main = startApp();
        search(main, "f");
        assertEquals(Arrays.asList("The ground floor", "The upper floor"), titles(main));
        search(main, "flx");
        // No row of the earlier results is left to tap, even before the next layout.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.listViewtest)).getChildCount());
        assertTrue(noArticlesShown(main));
        assertEquals(Collections.emptyList(), titles(main));
        // An empty query matches every title again rather than none.
        search(main, "");
        assertEquals(Arrays.asList(ALL), titles(main));
    }

    @Test
    public void aTapOpensDetailsAndAnInterstitialOnThe1st4th7thTap() throws Exception {
        MainActivity main = startApp();
        int[] shown = countInterstitials(main);
        // These are running counts after each tap: the count rises at tap indices 0, 3 and 6,
        // which means every third tap, starting with the first.
        int[] expected = {1, 1, 1, 2, 2, 2, 3};
        for (int tap = 0; tap < expected.length; tap++) {
            tap(main, 1);
            Intent details = shadowOf(main).getNextStartedActivity();
            assertEquals(Details.class.getName(), details.getComponent().getClassName());
            assertEquals(2, details.getIntExtra("id", 0));
            assertEquals("The ground floor", details.getStringExtra("title"));
            assertEquals("The hall, the kitchen and the living room.", details.getStringExtra("detail"));
            // An interstitial here closes as soon as it is shown, and the counting listener
            // reloads it, so each one is counted before the next tap.
            assertEquals(expected[tap], shown[0]);
        }
    }

    @Test
    public void shareOffersTheStoreLinkWithThePackageName() {
        Intent chooser = menu(startApp(), R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the package id part of the shared link is checked, not the rest of the text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evbevia.modernmansionmap"));
    }

    @Test
    public void rateOpensTheStorePageAndTheWebPageWithoutAStoreApp() {
        MainActivity main = startApp();
        Intent rate = menu(main, R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.evbevia.modernmansionmap", rate.getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.evbevia.modernmansionmap";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // Lets the web URL resolve to an activity while the market URL still resolves to none.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so rateLink falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, menu(main, R.id.action_rate).getDataString());
    }

    @Test
    public void backAsksToRateOrLeave() {
        MainActivity main = startApp();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A dialog button's handler is posted to the main looper, so the looper is idled before
        // the started activity is read.
        idle();
        assertEquals("market://details?id=com.evbevia.modernmansionmap", shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling runs neither button, so the activity keeps running.
        dialog.cancel();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /** MainActivity whose bundled database cannot be read. */
    public static class NoAssets extends MainActivity {
        /**
         * Any read of the bundled assets throws, which makes the first-start copy fail.
         */
        @Override
        public AssetManager getAssets() {
            throw new IllegalStateException("no assets");
        }
    }

    @Test
    public void aFailedCopyShowsAToastAndGoesNoFurther() {
        MainActivity main = start(NoAssets.class, new Intent());
        // Only the toast's prefix is checked; the list then has no adapter at all, so the activity
        // stops before filling it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Copy data error"));
        assertNull(((RecyclerView) main.findViewById(R.id.listViewtest)).getAdapter());
    }
}
