/*
 * Inflates the dashboard layout, installs its toolbar as the action bar, and starts one of two
 * screens with an explicit intent from each button handler; it keeps no state of its own.
 */
package com.quarotra.wapdabill.checking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Opened by the splash: leads to the add-bill screen and to the list of saved bills.
 */
public class DashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must follow setContentView, because the toolbar is looked up in the inflated layout.
        setSupportActionBar(toolbar);
    }

    public void onAddBillClick(View view) {
        startActivity(new Intent(DashBoardActivity.this, Addbill_Activity.class));
    }

    public void onListBillsClick(View view) {
        startActivity(new Intent(DashBoardActivity.this, ListofBill_Activity.class));
    }
}
