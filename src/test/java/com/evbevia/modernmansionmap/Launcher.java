package com.evbevia.modernmansionmap;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way the launcher does, here under Robolectric, and prints the titles that its
 * first screen lists. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String title : Screens.titles(Screens.start(MainActivity.class, launch))) {
            System.out.println(title);
        }
    }
}
