/*
 * Checks the favourites flow under Robolectric with the Screens helpers. Articles are marked from
 * the main list's Details screen, and the favourites screen lists, searches and re-reads them
 * after a pause and resume. Articles are unmarked through the favourites screen's own Details.
 * pressFavoriteButton takes the Details intent the list last started, so a tap must come right
 * before each call.
 */
package com.evbevia.modernmansionmap;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.evbevia.modernmansionmap.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Presses the favorite button of the Details screen that the list just started. */
    private static Details pressFavoriteButton(Activity list) {
        // Starts Details from the intent that the tap queued; the shadow hands each started intent
        // out once, so every call needs its own tap.
        Details details = start(Details.class, shadowOf(list).getNextStartedActivity());
        details.findViewById(R.id.favorite).performClick();
        assertTrue(details.isFinishing());
        return details;
    }

    private static ListFavoriteArticles openFavorites(MainActivity main) {
        Intent intent = menu(main, R.id.action_favorite);
        assertEquals(ListFavoriteArticles.class.getName(), intent.getComponent().getClassName());
        return start(ListFavoriteArticles.class, intent);
    }

    @Test
    public void detailsShowsTheArticleAndAddsItToTheFavorites() {
        MainActivity main = startApp();
        // Row 3 is the fourth article, The garden, in the order MainActivityTest's ALL lists them.
        tap(main, 3);
        Details details = pressFavoriteButton(main);
        assertEquals("The garden", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("A lawn, a pool and a small orchard.", ((TextView) details.findViewById(R.id.detail)).getText().toString());
        // The label says Add because the main list does not open Details with the favorite extra
        // set to true.
        assertEquals("Add to favorites", ((TextView) details.findViewById(R.id.favorite)).getText().toString());
        assertEquals(Collections.singletonList("The garden"), titles(openFavorites(main)));
    }

    @Test
    public void favoritesListsTheFavoritesAndReadsThemAgainOnReturn() {
        MainActivity main = startApp();
        // The controller is kept so the same favourites screen can be paused and resumed; the
        // later checks read the list after that cycle.
        ActivityController<ListFavoriteArticles> controller =
                Robolectric.buildActivity(ListFavoriteArticles.class, menu(main, R.id.action_favorite)).setup();
        ListFavoriteArticles favorites = controller.get();
        assertEquals("Favorites", ((Toolbar) favorites.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(noArticlesShown(favorites));

        // Rows 0 and 4 are Getting started and The garage, and the favourites list them in that
        // same order.
        tap(main, 0);
        pressFavoriteButton(main);
        tap(main, 4);
        pressFavoriteButton(main);
        controller.pause().resume();
        assertEquals(Arrays.asList("Getting started", "The garage"), titles(favorites));
        assertFalse(noArticlesShown(favorites));

        // Row 0 of the favourites is Getting started, so removing it leaves only The garage.
        tap(favorites, 0);
        Details details = pressFavoriteButton(favorites);
        assertEquals("Remove from favorites", ((TextView) details.findViewById(R.id.favorite)).getText().toString());
        controller.pause().resume();
        assertEquals(Collections.singletonList("The garage"), titles(favorites));

        tap(favorites, 0);
        pressFavoriteButton(favorites);
        controller.pause().resume();
        assertEquals(Collections.emptyList(), titles(favorites));
        assertTrue(noArticlesShown(favorites));
    }

    @Test
    public void favoritesMenuAndBackNavigate() {
        MainActivity main = startApp();
        Intent home = menu(openFavorites(main), R.id.action_home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        ListFavoriteArticles favorites = openFavorites(main);
        favorites.onBackPressed();
        assertTrue(favorites.isFinishing());
        favorites = openFavorites(main);
        shadowOf(favorites).clickMenuItem(android.R.id.home);
        assertTrue(favorites.isFinishing());
        // By default Robolectric does not check that some activity resolves a started intent, so
        // rating takes the market link here.
        assertEquals("market://details?id=com.evbevia.modernmansionmap",
                menu(openFavorites(main), R.id.action_rate).getDataString());
    }

    @Test
    public void searchNarrowsTheFavoritesByTitle() {
        MainActivity main = startApp();
        tap(main, 1);
        pressFavoriteButton(main);
        tap(main, 3);
        pressFavoriteButton(main);
        ListFavoriteArticles favorites = openFavorites(main);
        // Of the two favourites, The ground floor and The garden, gard matches only The garden,
        // and upper matches neither.
        search(favorites, "gard");
        assertEquals(Collections.singletonList("The garden"), titles(favorites));
        search(favorites, "upper");
        assertTrue(noArticlesShown(favorites));
        assertEquals(Collections.emptyList(), titles(favorites));
    }

    @Test
    public void aTapOnAFavoriteOpensDetailsAndAnInterstitialEachTime() throws Exception {
        MainActivity main = startApp();
        tap(main, 2);
        pressFavoriteButton(main);
        ListFavoriteArticles favorites = openFavorites(main);
        int[] shown = countInterstitials(favorites);
        for (int tap = 1; tap <= 2; tap++) {
            tap(favorites, 0);
            Intent details = shadowOf(favorites).getNextStartedActivity();
            assertTrue(details.getBooleanExtra("favorite", false));
            // Row 2 of the main list is The upper floor, stored with id 3; The ground floor has id
            // 2.
            assertEquals(3, details.getIntExtra("id", 0));
            assertEquals("The upper floor", details.getStringExtra("title"));
            assertEquals("Bedrooms, bathrooms and a reading corner.", details.getStringExtra("detail"));
            // shown[0] equals the tap number, so on this screen every tap shows the interstitial,
            // unlike the main list.
            assertEquals(tap, shown[0]);
        }
    }

    @Test
    public void aLaterStartKeepsTheDatabaseAndItsFavorites() {
        MainActivity first = startApp();
        tap(first, 0);
        pressFavoriteButton(first);
        // The second start goes through the same first-start step; the favourite is still listed
        // only if that step leaves the existing database file in place.
        assertEquals(Collections.singletonList("Getting started"), titles(openFavorites(startApp())));
    }
}
