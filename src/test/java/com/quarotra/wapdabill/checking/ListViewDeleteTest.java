/*
 * Exercises the bill list, its row icons, its empty state, and the page that shows one bill, by
 * clicking views and reading the intents the screens start. Each test creates the database first;
 * listOfTwoBills then saves a company 0 bill and a Lesco bill, so position 0 is Home and position
 * 1 is Shop. Started screens are read from the application's queue of started intents through the
 * shared helpers.
 */
package com.quarotra.wapdabill.checking;

import static com.quarotra.wapdabill.checking.Screens.nextStarted;
import static com.quarotra.wapdabill.checking.Screens.nextStartedName;
import static com.quarotra.wapdabill.checking.Screens.press;
import static com.quarotra.wapdabill.checking.Screens.row;
import static com.quarotra.wapdabill.checking.Screens.rows;
import static com.quarotra.wapdabill.checking.Screens.save;
import static com.quarotra.wapdabill.checking.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListViewDeleteTest {

    /**
     * A company 0 row opens its base URL with the bill number appended: billurl[0] followed by
     * 111.
     */
    static final String HOME_URL = Addbill_Activity.billurl[0] + "111";
    /**
     * A Lesco row opens its stored base URL with nothing appended.
     */
    static final String LESCO_URL = Addbill_Activity.billurl[4];

    @Before
    public void prepareDatabase() throws Exception {
        new DBManager(RuntimeEnvironment.getApplication()).createDataBase();
    }

    static ListofBill_Activity listOfTwoBills() {
        save("Home", "0", "111");
        save("Shop", "4", "555R");
        return Robolectric.setupActivity(ListofBill_Activity.class);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String openedUrl() {
        // Each call takes one intent off the started queue, so every click needs its own read.
        return nextStarted().getStringExtra("billurl");
    }

    static void idle() {
        // Advances the main looper clock by one second so posted and delayed main-thread work runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listShowsEachSavedBillAndItsAddButtonOpensTheAddScreen() {
        ListofBill_Activity list = listOfTwoBills();
        assertEquals(View.GONE, list.findViewById(R.id.tv_error).getVisibility());
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_bills)).getCount());
        View shop = row(list, 1);
        assertEquals("Shop", text(shop, R.id.tv_name));
        assertEquals("555R", text(shop, R.id.tv_billno));
        // The company column shows the name for code 4, not the stored digit.
        assertEquals("LESCO", text(shop, R.id.tv_billcopany));
        press(list.findViewById(android.R.id.content), "Add Bill");
        assertEquals(Addbill_Activity.class.getName(), nextStartedName());
    }

    @Test
    public void emptyListOffersToAddABillOnlyWithANetwork() {
        ListofBill_Activity list = Robolectric.setupActivity(ListofBill_Activity.class);
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_error).getVisibility());
        press(list.findViewById(android.R.id.content), "Add your Bill");
        assertEquals(Addbill_Activity.class.getName(), nextStartedName());

        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, pressing the empty-state button starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        View root = Robolectric.setupActivity(ListofBill_Activity.class).findViewById(android.R.id.content);
        idle();
        View shown = withText(root, "Bill not added yet");
        press(root, "Add your Bill");
        idle();
        assertNull(nextStarted());
        assertNotNull(withText(root, "Bill not added yet"));
        // The message text is still present but on a different view object than before the press.
        assertNotSame(shown, withText(root, "Bill not added yet"));
    }

    @Test
    public void rowAndItsViewIconOpenTheBillPageLescoAsStored() {
        ListofBill_Activity list = listOfTwoBills();
        ListView bills = list.findViewById(R.id.lv_bills);
        // A click on the whole row and a click on its view icon must both open the same URL for
        // that row.
        bills.performItemClick(row(list, 0), 0, 0);
        assertEquals(HOME_URL, openedUrl());
        bills.performItemClick(row(list, 1), 1, 1);
        assertEquals(LESCO_URL, openedUrl());
        row(list, 0).findViewById(R.id.img_view).performClick();
        assertEquals(HOME_URL, openedUrl());
        row(list, 1).findViewById(R.id.img_view).performClick();
        Intent page = nextStarted();
        assertEquals(LESCO_URL, page.getStringExtra("billurl"));

        // Building the page screen from the intent the icon started checks that the extra is what
        // the WebView loads and that a loading dialog is shown meanwhile.
        ViewBill_Activity view = Robolectric.buildActivity(ViewBill_Activity.class, page).setup().get();
        assertEquals(LESCO_URL, shadowOf((WebView) view.findViewById(R.id.mywebview)).getLastLoadedUrl());
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage());
    }

    @Test
    public void billPageReportsErrorsAndBackStepsThroughItsPages() {
        ViewBill_Activity view = Robolectric.buildActivity(ViewBill_Activity.class,
                new Intent().putExtra("billurl", HOME_URL)).setup().get();
        WebView web = view.findViewById(R.id.mywebview);
        ShadowWebView shadow = shadowOf(web);
        // The screen's WebViewClient is driven directly: an error shows its description in a
        // toast, a link returns true and loads in the same WebView, and a finished page dismisses
        // the loading dialog.
        shadow.getWebViewClient().onReceivedError(web, -2, "offline", HOME_URL);
        assertEquals("Error:offline", ShadowToast.getTextOfLatestToast());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, LESCO_URL));
        assertEquals(LESCO_URL, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, LESCO_URL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With history to go back through, the first back press steps back inside the WebView and
        // keeps the screen open; the second one finishes it.
        shadow.pushEntryToHistory(HOME_URL);
        shadow.pushEntryToHistory(LESCO_URL);
        view.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(view.isFinishing());
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }

    @Test
    public void deleteIconRemovesThatRowFromTheTableAndTheList() {
        ListofBill_Activity list = listOfTwoBills();
        // Deleting row 0 updates the table and the adapter at once, so Shop moves to position 0
        // and a click on it opens the Lesco URL.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        assertEquals(1, rows().size());
        assertEquals("555R", rows().get(0).getWapda_billno());
        ListView bills = list.findViewById(R.id.lv_bills);
        assertEquals(1, bills.getCount());
        bills.performItemClick(row(list, 0), 0, 0);
        assertEquals(LESCO_URL, openedUrl());
    }
}
