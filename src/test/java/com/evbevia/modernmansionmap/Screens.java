/*
 * Drives the app's screens under Robolectric the way a user would, for the tests in this package.
 * start and titles idle the main looper first, so posted work such as list updates has run. tap
 * and menu leave the started intent queued on the activity's shadow for the caller to take.
 */
package com.evbevia.modernmansionmap;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the user does: start a screen, read its list, search, pick a menu item. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is ready as a
        // user would see it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity startApp() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static List<String> titles(Activity activity) {
        idle();
        // Serves both screens' lists, which share this id; only the rows laid out as children are
        // read.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.listViewtest);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Taps the list's row, on either screen. */
    static void tap(Activity activity, int row) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.listViewtest);
        // A ListView tap needs performItemClick to reach its item listener, while a RecyclerView
        // row takes a plain click, which ListArticleAdapter's ViewHolder passes on.
        if (list instanceof ListView) {
            ((ListView) list).performItemClick(list.getChildAt(row), row, row);
        } else {
            list.getChildAt(row).performClick();
        }
    }

    static boolean noArticlesShown(Activity activity) {
        return activity.findViewById(R.id.noArticles).getVisibility() == View.VISIBLE;
    }

    static void search(Activity activity, String text) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        // false sets the text without submitting it, so only the change of query text is
        // delivered.
        searchView.setQuery(text, false);
    }

    /** Picks the toolbar menu's item and returns the activity it started, if any. */
    static Intent menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Counts the interstitials the screen shows from now on; each closed one is loaded again. */
    static int[] countInterstitials(Activity activity) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the field must be declared
        // there and not in a parent class.
        Field field = activity.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        final InterstitialAd ad = (InterstitialAd) field.get(activity);
        final int[] shown = {0};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
                // Reloading makes isLoaded true again, so the next tap can show another
                // interstitial.
                ad.loadAd(null);
            }
        });
        return shown;
    }
}
