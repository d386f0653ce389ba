/*
 * Shows every stored bill in a ListView backed by BillAdapter and reloads from DBManager in
 * onResume, so rows added or edited on other screens appear on return. Tapping a row builds the
 * page address from the row's stored base address and number and passes it to ViewBill_Activity.
 * When the table is empty, a message and an indefinite Snackbar with an add action take the list's
 * place. The add screen opens from the button handler, or from the Snackbar action only when a
 * network is reported as connected.
 */
package com.quarotra.wapdabill.checking;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quarotra.wapdabill.checking.CustomAdapterPack.BillAdapter;
import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.DataModels.WapdaBill_Model;
import com.quarotra.wapdabill.checking.LoadedAds.InterstitialAdSingleton;

import java.util.ArrayList;
import java.util.List;

public class ListofBill_Activity extends AppCompatActivity {
    DBManager mDbManager;
    /**
     * Replaced on each onResume by the list the database returns; the click listener reads rows
     * from it by position, so it must be the same list the adapter shows.
     */
    List<WapdaBill_Model> mWapdaBill_ModelList = new ArrayList<>();
    ListView mListView;
    BillAdapter mBillAdapter;
    TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAdSingleton.getInstance(this).showInterstitial();
        InterstitialAdSingleton.getInstance(this).showInterstitial();
        setContentView(R.layout.activity_listof_bill);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDbManager = new DBManager(this);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mListView = findViewById(R.id.lv_bills);
        tv_error = findViewById(R.id.tv_error);
        // Stays hidden until onResume finds at least one row.
        mListView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDbManager.open();
        // The database must be opened before getalldata and is closed once the result has been
        // taken.
        mWapdaBill_ModelList = mDbManager.getalldata();
        if (mWapdaBill_ModelList.size() > 0) {
            tv_error.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // A new adapter is built on each resume, wrapping the freshly loaded list.
            mBillAdapter = new BillAdapter(ListofBill_Activity.this, mWapdaBill_ModelList);
            mListView.setAdapter(mBillAdapter);
            mBillAdapter.notifyDataSetChanged();
        } else {
            tv_error.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            showerror();
        }
        mDbManager.close();
        // The listener is set again on every resume, replacing the earlier one, and reads the list
        // current at click time.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // LESCO bills open the company page itself, others append the bill number
                if (mWapdaBill_ModelList.get(position).getWapda_company().equals("4")){
                    startActivity(new Intent(ListofBill_Activity.this, ViewBill_Activity.class)
                            .putExtra("billurl", mWapdaBill_ModelList.get(position).getWapda_url()));
                }else{
                    // For example, a base address ending in "/general/" and number "12345" opens
                    // ".../general/12345".
                    startActivity(new Intent(ListofBill_Activity.this, ViewBill_Activity.class)
                            .putExtra("billurl", mWapdaBill_ModelList.get(position).getWapda_url() + mWapdaBill_ModelList.get(position).getWapda_billno()));
                }

            }
        });
    }

    public void showerror() {
        View parentLayout = findViewById(android.R.id.content);
        // LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or it is dismissed.
        Snackbar.make(parentLayout, "Bill not added yet", Snackbar.LENGTH_INDEFINITE)
                .setAction("Add your Bill", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkConnected()) {
                            startActivity(new Intent(ListofBill_Activity.this, Addbill_Activity.class));
                        } else {
                            // Without a network the action rebuilds the Snackbar, so the bar comes
                            // back instead of opening the add screen.
                            showerror();
                        }

                    }
                })
                .show();
    }

    /**
     * Opens the add screen directly, with no network check.
     */
    public void OnAddBtnClik(View view) {
        startActivity(new Intent(ListofBill_Activity.this, Addbill_Activity.class));

    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself both connected and available;
        // a null result means there is no active network.
        return ni != null && ni.isConnected() && ni.isAvailable();
    }
}
