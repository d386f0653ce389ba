/*
 * Collects a bill reference number, a display name and a company choice, then stores them as a new
 * row through DBManager unless the same stored number already exists. The company spinner's
 * position serves as the company id and picks the base address from the parallel billurl array. It
 * also decides whether the second spinner, for the one-letter type, is shown. For position 4 that
 * letter is appended to the number for both the duplicate check and the insert. Edit_Activity
 * reuses the three static arrays, so their order and lengths must stay in step.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.LoadedAds.InterstitialAdSingleton;

public class Addbill_Activity extends AppCompatActivity {
    DBManager mDBManager;
    //Companies Data
    public static String[] titles = {"FESCO", "GEPCO", "HESCO", "IESCO", "LESCO", "MEPCO", "PESCO", "QESCO", "SEPCO"};
    /**
     * Indexed by the same position as titles, so entry i must be the base address for company i;
     * the list screen appends the bill number to it for every position except 4.
     */
    public static String[] billurl = {"http://210.56.23.106:888/fescobill/general/", "http://210.56.23.106:888/gepcobill/general/", "http://210.56.23.106:888/hescobill/general/", "http://210.56.23.106:888/iescobill/general/", "http://lesco.com.pk/", "http://210.56.23.106:888/mepcobill/general/", "http://210.56.23.106:888/pescobill/general/", "http://210.56.23.106:888/qescobill/general/", "http://210.56.23.106:888/sepcobill/general/"};
    /**
     * Each letter is appended to a position-4 number before saving; Edit_Activity splits the last
     * character back off and looks it up here, so every entry must stay one character long.
     */
    public static String[] billtype = {"U", "R"};


    private Spinner spin;
    private Spinner sp_type;
    /**
     * Set by the company spinner; it is both the index into billurl and the company id stored, as
     * text, with the bill.
     */
    int billcompanyposition;
    /**
     * Holds the letter last picked in the type spinner; it is only read when billcompanyposition
     * is 4.
     */
    String str_billstype;
    TextInputLayout _input_layout_nick, input_layout_billnumber;
    EditText edt_billnumber, edt_nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is requested through the shared singleton each time this screen is
        // created, before the layout is set.
        InterstitialAdSingleton.getInstance(this).showInterstitial();
        setContentView(R.layout.activity_addbill_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDBManager = new DBManager(this);
        spin = findViewById(R.id.sp_billcompany);
        sp_type = findViewById(R.id.sp_type);
        _input_layout_nick = findViewById(R.id._input_layout_nick);
        input_layout_billnumber = findViewById(R.id.input_layout_billnumber);
        edt_billnumber = findViewById(R.id.edt_billnumber);
        edt_nick = findViewById(R.id.edt_nick);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Bill type spinner, only shown for LESCO
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, billtype);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type.setAdapter(adapter1);
        // Hidden at first because the company spinner starts at position 0; the company listener
        // shows it again when position 4 is picked.
        sp_type.setVisibility(View.GONE);

        // Company spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                billcompanyposition = position;

                // Position 4 is the only company whose stored number carries a type suffix, so
                // only it needs the type choice.
                if (position == 4) {
                    sp_type.setVisibility(View.VISIBLE);
                } else {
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
                // Maps the spinner position to its letter, e.g. position 1 stores "R".
                str_billstype = billtype[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    public void onBillAddClick(View view) {
        // A field holding only spaces trims to "" and is rejected, so whitespace alone never
        // counts as a number.
        if (edt_billnumber.getText().toString().isEmpty() || edt_billnumber.getText().toString().trim().equals("")) {
            input_layout_billnumber.setError("Enter Bill Reference No");
            input_layout_billnumber.setErrorEnabled(true);
            // Only one error shows at a time: the other field's error is cleared so a message left
            // from an earlier tap does not linger.
            _input_layout_nick.setErrorEnabled(false);
        } else if (edt_nick.getText().toString().isEmpty() || edt_nick.getText().toString().trim().equals("")) {
            _input_layout_nick.setError("Enter Name");
            input_layout_billnumber.setErrorEnabled(false);
            _input_layout_nick.setErrorEnabled(true);

        } else {
            input_layout_billnumber.setErrorEnabled(false);
            _input_layout_nick.setErrorEnabled(false);
            // The database must be opened before check_exist_ and addbill; it is closed again
            // after either branch.
            mDBManager.open();

            // The lookup uses the trimmed number as it is stored: with the type letter for LESCO.
            if (mDBManager.check_exist_(edt_billnumber.getText().toString().trim() + (billcompanyposition == 4 ? str_billstype : ""))) {
                Toast.makeText(this, "This Bill Reference No already added in your list", Toast.LENGTH_LONG).show();
            } else {
                // This builds the same key as the check above, e.g. input " 12345 " with type "U"
                // at position 4 is stored as "12345U", while any other position stores "12345".
                if (billcompanyposition == 4) {
                    mDBManager.addbill(
                            edt_nick.getText().toString().trim(),
                            "" + billcompanyposition,
                            edt_billnumber.getText().toString().trim()+str_billstype,
                            billurl[billcompanyposition]);
                } else {
                    mDBManager.addbill(
                            edt_nick.getText().toString().trim(),
                            "" + billcompanyposition,
                            edt_billnumber.getText().toString().trim(),
                            billurl[billcompanyposition]);
                }
            }
            mDBManager.close();
            // The screen finishes after a duplicate as well, so in that case the toast is the only
            // feedback before returning.
            finish();
        }

    }
}
