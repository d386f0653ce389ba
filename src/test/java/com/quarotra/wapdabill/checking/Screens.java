/*
 * Each database helper opens its own manager on the Robolectric application and closes it after
 * one call, so rows written by a screen are read back from the stored table rather than from any
 * screen's state. The view helpers work on any view tree: a depth-first text search and a click on
 * its first match.
 */
package com.quarotra.wapdabill.checking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.DataModels.WapdaBill_Model;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Test helpers: the saved rows, a row saved, a list row's view, the next screen started, and a press on a view by its text. */
class Screens {

    static List<WapdaBill_Model> rows() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        List<WapdaBill_Model> rows = db.getalldata();
        db.close();
        return rows;
    }

    static void save(String nick, String company, String number) {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        // The company code doubles as the index into the add screen's URL array, so it must be a
        // digit string within that array's range, or this throws.
        db.addbill(nick, company, number, Addbill_Activity.billurl[Integer.parseInt(company)]);
        db.close();
    }

    static View row(ListofBill_Activity list, int position) {
        ListView bills = list.findViewById(R.id.lv_bills);
        return bills.getAdapter().getView(position, null, bills);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedName() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    static View withText(View view, String text) {
        // Matches the whole text exactly and returns the first match in depth-first child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void press(View root, String text) {
        // Throws NullPointerException when no view shows the text.
        withText(root, text).performClick();
    }
}
