/*
 * Loads an existing bill, passed in through Intent extras, into the same form the add screen uses,
 * then writes the changes back over the row whose id arrived as wapda_id. The company travels as
 * its position in string form, so it both selects the spinner entry and indexes
 * Addbill_Activity.billurl. For position 4 the trailing type letter is split off the stored number
 * on entry and appended again on save. The two spinner listeners keep str_company and
 * str_billstype current, and onBillUpdateClick reads them when saving.
 */
package com.quarotra.wapdabill.checking;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.LoadedAds.InterstitialAdSingleton;

import java.util.Arrays;

public class Edit_Activity extends AppCompatActivity {
    DBManager mDBManager;
    /**
     * The number as stored; for company "4" it still ends in the type letter.
     */
    String str_billnumber;
    /**
     * str_company is the company position as decimal text, e.g. "4"; Integer.parseInt at setup and
     * on save requires it to be a valid index into Addbill_Activity.titles.
     */
    String str_company,nick;
    /**
     * The row id passed to updatebill; 1 is used when the extra is absent.
     */
    int wapda_id;
    private String str_billstype;
    private Spinner spin;
    private Spinner sp_type;
    TextInputLayout _input_layout_nick, input_layout_billnumber;
    EditText edt_billnumber, edt_nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAdSingleton.getInstance(this).showInterstitial();
        setContentView(R.layout.activity_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        str_billnumber = getIntent().getStringExtra("str_billnumber");
        str_company = getIntent().getStringExtra("billcompany");
        nick=getIntent().getStringExtra("nick");
        wapda_id=getIntent().getIntExtra("wapda_id",1);
        mDBManager = new DBManager(this);
        spin = findViewById(R.id.sp_billcompany);
        _input_layout_nick = findViewById(R.id._input_layout_nick);
        input_layout_billnumber = findViewById(R.id.input_layout_billnumber);
        edt_billnumber = findViewById(R.id.edt_billnumber);
        edt_nick = findViewById(R.id.edt_nick);
        edt_billnumber.setText(str_billnumber);
        edt_nick.setText(nick);
        sp_type = findViewById(R.id.sp_type);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Bill type spinner, only shown for LESCO
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Addbill_Activity.billtype);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type.setAdapter(adapter1);
        // The comparison is on text because the company id arrives as a string extra.
        if (str_company.equals("4")){
            sp_type.setVisibility(View.VISIBLE);
            // A stored LESCO number ends in its type letter: show the number without it and
            // select that type, so saving unchanged keeps the row as it was.
            edt_billnumber.setText(str_billnumber.substring(0, str_billnumber.length() - 1));
            sp_type.setSelection(Arrays.asList(Addbill_Activity.billtype).indexOf(str_billnumber.substring(str_billnumber.length() - 1)));
        }else{
            sp_type.setVisibility(View.GONE);
        }
        // Company spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Addbill_Activity.titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        // This must come after setAdapter, since the selection needs the entries; for example, "2"
        // selects the third title.
        spin.setSelection(Integer.parseInt(str_company));
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored back as text so the save path can compare it with "4" and
                // parse it again.
                str_company = "" + position;
                if (position == 4) {
                    sp_type.setVisibility(View.VISIBLE);
                }else {
                    sp_type.setVisibility(View.GONE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Written whenever the type spinner reports a selection, including the one set
                // above for a loaded position-4 bill.
                str_billstype = Addbill_Activity.billtype[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    public void onBillUpdateClick(View view) {
        if (edt_billnumber.getText().toString().isEmpty() || edt_billnumber.getText().toString().trim().equals("")) {
            input_layout_billnumber.setError("Enter Bill Reference No");
            input_layout_billnumber.setErrorEnabled(true);
            _input_layout_nick.setErrorEnabled(false);
        } else if (edt_nick.getText().toString().isEmpty() || edt_nick.getText().toString().trim().equals("")) {
            _input_layout_nick.setError("Enter Name");
            input_layout_billnumber.setErrorEnabled(false);
            _input_layout_nick.setErrorEnabled(true);

        } else {
            input_layout_billnumber.setErrorEnabled(false);
            _input_layout_nick.setErrorEnabled(false);
            mDBManager.open();
            // For position 4 the base address is always billurl[4] and the letter is added back,
            // e.g. "12345" with type "R" is saved as "12345R".
            if (str_company.equals("4")) {
                mDBManager.updatebill(edt_nick.getText().toString().trim(),
                        str_company,
                        edt_billnumber.getText().toString().trim() + str_billstype,
                        Addbill_Activity.billurl[4],
                        wapda_id);
            }else{
                // Other companies store the trimmed number unchanged and take the base address at
                // their parsed position.
                mDBManager.updatebill(edt_nick.getText().toString().trim(), str_company, edt_billnumber.getText().toString().trim(), Addbill_Activity.billurl[Integer.parseInt(str_company)], wapda_id);
            }
            mDBManager.close();
            // Finishing returns to the previous screen; the list screen reloads its rows in
            // onResume, so the edit shows there.
            finish();
        }


    }
}
