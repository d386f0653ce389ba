/*
 * Starts the launcher screen, waits in real time for the screen it opens, then checks the
 * dashboard buttons and that the add and list screens share one interstitial ad object. The splash
 * tests create no database first, so they rely on the splash to prepare it; the ad test creates it
 * because it opens the add and list screens directly.
 */
package com.quarotra.wapdabill.checking;

import static com.quarotra.wapdabill.checking.Screens.nextStarted;
import static com.quarotra.wapdabill.checking.Screens.nextStartedName;
import static com.quarotra.wapdabill.checking.Screens.press;
import static com.quarotra.wapdabill.checking.Screens.rows;
import static com.quarotra.wapdabill.checking.Screens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.LoadedAds.InterstitialAdSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher screen and returns the screen it opens after its delay. */
    static Intent startSplash() throws InterruptedException {
        Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);
        // The back key is consumed during the splash, so back cannot leave it before the handoff.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent next = null;
        // Polls up to 50 times at 100 ms, five seconds of wall time, waiting for the handoff in
        // real time instead of idling the looper; a null result fails the caller's checks.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = nextStarted();
        }
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartCopiesTheDatabaseAndOpensTheDashboard() throws Exception {
        Intent next = startSplash();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, rows().size());
    }

    @Test
    public void laterStartKeepsSavedRows() throws Exception {
        // Running the splash twice checks that a later start keeps the row saved in between.
        startSplash();
        save("Home", "0", "111");
        startSplash();
        assertEquals("111", rows().get(0).getWapda_billno());
    }

    @Test
    public void dashboardButtonsOpenTheirScreens() {
        DashBoardActivity dash = Robolectric.setupActivity(DashBoardActivity.class);
        press(dash.getWindow().getDecorView(), "Add Bill");
        assertEquals(Addbill_Activity.class.getName(), nextStartedName());
        press(dash.getWindow().getDecorView(), "My Bills");
        assertEquals(ListofBill_Activity.class.getName(), nextStartedName());
    }

    @Test
    public void screensShowTheirAdsThroughOneInterstitial() throws Exception {
        new DBManager(RuntimeEnvironment.getApplication()).createDataBase();
        Activity add = Robolectric.setupActivity(Addbill_Activity.class);
        Activity list = Robolectric.setupActivity(ListofBill_Activity.class);
        // Two different activities get the same object, because the instance is built once from
        // the application context.
        assertSame(InterstitialAdSingleton.getInstance(add), InterstitialAdSingleton.getInstance(list));
        for (Activity screen : new Activity[]{add, list}) {
            assertNotNull(screen.findViewById(R.id.adView));
            assertFalse(screen.isFinishing());
        }
    }
}
