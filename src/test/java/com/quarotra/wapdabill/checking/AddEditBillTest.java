/*
 * Drives the add and edit bill screens under Robolectric as a user would: spinners are set, text
 * is typed, and buttons are pressed by their caption, then the saved rows are read back from the
 * database. Each test first creates the database through the manager, before any screen or helper
 * touches the table. The edit tests reach the edit screen through a list row's icon and build it
 * from the intent that click started. Company position 4 (Lesco) shows a type spinner and stores
 * the number with a type letter added.
 */
package com.quarotra.wapdabill.checking;

import static com.quarotra.wapdabill.checking.Screens.nextStarted;
import static com.quarotra.wapdabill.checking.Screens.press;
import static com.quarotra.wapdabill.checking.Screens.row;
import static com.quarotra.wapdabill.checking.Screens.rows;
import static com.quarotra.wapdabill.checking.Screens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.DataModels.WapdaBill_Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddEditBillTest {

    @Before
    public void prepareDatabase() throws Exception {
        new DBManager(RuntimeEnvironment.getApplication()).createDataBase();
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the screen react to the new choice, such as showing or
        // hiding the type spinner, before anything else is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the bill form as a user would and presses its button. */
    static <T extends Activity> T submit(T screen, String number, String nick, String button) {
        ((EditText) screen.findViewById(R.id.edt_billnumber)).setText(number);
        ((EditText) screen.findViewById(R.id.edt_nick)).setText(nick);
        // The button is found by its caption anywhere in the window, so a renamed caption fails
        // here with a NullPointerException.
        press(screen.getWindow().getDecorView(), button);
        return screen;
    }

    /**
     * Opens a fresh add screen, picks company and type by spinner position, and submits; callers
     * check the returned screen for errors or for finishing.
     */
    static Addbill_Activity add(int company, int type, String number, String nick) {
        Addbill_Activity add = Robolectric.setupActivity(Addbill_Activity.class);
        select(add, R.id.sp_billcompany, company);
        select(add, R.id.sp_type, type);
        return submit(add, number, nick, "Add Bill");
    }

    /** Opens the edit screen through the list row's edit icon. */
    static Edit_Activity editRow(int row) {
        // The row view comes from the adapter, so the click runs the listener the adapter set; the
        // intent it started then builds the edit screen, and its extras arrive exactly as in the
        // app.
        row(Robolectric.setupActivity(ListofBill_Activity.class), row).findViewById(R.id.img_edit).performClick();
        return Robolectric.buildActivity(Edit_Activity.class, nextStarted()).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity screen, int id) {
        TextInputLayout layout = screen.findViewById(id);
        // A layout whose error is not enabled reads as null, so an unflagged field compares equal
        // to null even if old error text is still set.
        return layout.isErrorEnabled() ? layout.getError() : null;
    }

    @Test
    public void addsABillWithItsCompanyAndUrl() {
        // The padded number and nickname check that both are trimmed before saving; company 2
        // hides the type spinner, so 123 is stored without a letter.
        Addbill_Activity add = add(2, 0, " 123 ", "Home ");
        assertEquals(View.GONE, add.findViewById(R.id.sp_type).getVisibility());
        WapdaBill_Model row = rows().get(0);
        assertEquals("Home", row.getWapda_nickname());
        assertEquals("2", row.getWapda_company());
        assertEquals("123", row.getWapda_billno());
        assertEquals(Addbill_Activity.billurl[2], row.getWapda_url());
        assertEquals("New Bill added", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addsALescoBillWithItsTypeLetter() {
        // Type position 1 turns 555 into 555R, while the stored URL is still the company's base
        // entry with no number.
        Addbill_Activity add = add(4, 1, "555", "Shop");
        assertEquals(View.VISIBLE, add.findViewById(R.id.sp_type).getVisibility());
        assertEquals("555R", rows().get(0).getWapda_billno());
        assertEquals(Addbill_Activity.billurl[4], rows().get(0).getWapda_url());
    }

    @Test
    public void refusesANumberAlreadySavedLescoIncluded() {
        add(0, 0, "111", "Home");
        add(4, 1, "555", "Shop");
        // A duplicate still finishes the screen, with a toast, instead of leaving the form open.
        assertTrue(add(0, 0, "111", "Again").isFinishing());
        assertEquals("This Bill Reference No already added in your list", ShadowToast.getTextOfLatestToast());
        // The second Lesco 555 with type 1 is refused against the stored 555R, so the duplicate
        // check compares the number after the letter is added.
        add(4, 1, "555", "Again");
        assertEquals("This Bill Reference No already added in your list", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows().size());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndSaveNothing() {
        // A number of only spaces is refused like an empty one.
        for (String number : new String[]{"", "   "}) {
            Addbill_Activity add = add(0, 0, number, "Home");
            assertEquals("Enter Bill Reference No", error(add, R.id.input_layout_billnumber));
            assertFalse(add.isFinishing());
        }
        Addbill_Activity add = add(0, 0, "123", "  ");
        assertEquals("Enter Name", error(add, R.id._input_layout_nick));
        // Only the failing field is flagged: the valid number leaves its layout without an error.
        assertNull(error(add, R.id.input_layout_billnumber));
        assertFalse(add.isFinishing());
        assertEquals(0, rows().size());
    }

    @Test
    public void editSavesTheChangeToItsRowAndTheListShowsIt() {
        save("Home", "0", "111");
        save("Shop", "2", "222");
        // The list is built before the edit and is only paused and resumed afterwards, so the last
        // check shows the list reloads its rows on resume.
        ActivityController<ListofBill_Activity> list = Robolectric.buildActivity(ListofBill_Activity.class).setup();
        // Row 1 is the second saved bill, so the form must load Shop, company 2 and 222 from that
        // row and not from the first.
        Edit_Activity edit = editRow(1);
        assertEquals("222", text(edit, R.id.edt_billnumber));
        assertEquals("Shop", text(edit, R.id.edt_nick));
        assertEquals(2, ((Spinner) edit.findViewById(R.id.sp_billcompany)).getSelectedItemPosition());
        assertEquals(View.GONE, edit.findViewById(R.id.sp_type).getVisibility());
        select(edit, R.id.sp_billcompany, 3);
        assertTrue(submit(edit, "333", "Office", "Update Bill").isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        List<WapdaBill_Model> rows = rows();
        // The first row is unchanged, so the update reaches only the edited row.
        assertEquals("111", rows.get(0).getWapda_billno());
        assertEquals("Office", rows.get(1).getWapda_nickname());
        assertEquals("3", rows.get(1).getWapda_company());
        assertEquals("333", rows.get(1).getWapda_billno());
        assertEquals(Addbill_Activity.billurl[3], rows.get(1).getWapda_url());
        list.pause().resume();
        ListView bills = list.get().findViewById(R.id.lv_bills);
        assertEquals("333", ((WapdaBill_Model) bills.getAdapter().getItem(1)).getWapda_billno());
    }

    @Test
    public void lescoBillSavedUnchangedStaysAsItWas() {
        // The edit screen shows 555R as 555 with type position 1 selected, and saving it unchanged
        // must rebuild exactly 555R.
        save("Shop", "4", "555R");
        Edit_Activity edit = editRow(0);
        assertEquals("555", text(edit, R.id.edt_billnumber));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sp_type).getVisibility());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.sp_type)).getSelectedItemPosition());
        submit(edit, "555", "Shop", "Update Bill");
        assertEquals("555R", rows().get(0).getWapda_billno());
    }

    @Test
    public void editWithEmptyFieldsShowsTheirErrorAndKeepsTheRow() {
        save("Home", "0", "111");
        // Only spaces in the number field are refused on update just as on add.
        Edit_Activity edit = submit(editRow(0), " ", "Home", "Update Bill");
        assertEquals("Enter Bill Reference No", error(edit, R.id.input_layout_billnumber));
        // The same screen is submitted again: with the number fixed, the empty name is flagged,
        // the screen stays open, and the stored nickname is untouched.
        submit(edit, "111", "", "Update Bill");
        assertEquals("Enter Name", error(edit, R.id._input_layout_nick));
        assertFalse(edit.isFinishing());
        assertEquals("Home", rows().get(0).getWapda_nickname());
    }
}
