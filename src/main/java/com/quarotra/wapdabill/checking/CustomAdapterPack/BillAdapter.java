/*
 * Feeds saved bills into a list view, where each row shows nickname, bill number and company title
 * and carries view, edit and delete buttons. The view button opens ViewBill_Activity with a bill
 * address. The edit button passes the row's fields to Edit_Activity as extras. The delete button
 * removes the row from the database through DBManager and from the list handed to the constructor.
 * That list is kept by reference, not copied, so the caller sees the removal too.
 */
package com.quarotra.wapdabill.checking.CustomAdapterPack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotra.wapdabill.checking.Addbill_Activity;
import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;
import com.quarotra.wapdabill.checking.DataModels.WapdaBill_Model;
import com.quarotra.wapdabill.checking.Edit_Activity;
import com.quarotra.wapdabill.checking.R;
import com.quarotra.wapdabill.checking.ViewBill_Activity;

import java.util.List;

public class BillAdapter extends BaseAdapter {


    Context context;
    List<WapdaBill_Model> mWapdaBill_ModelList;
    int userId;
    SharedPreferences preferences;
    DBManager mDbManager;

    public BillAdapter(Context context, List<WapdaBill_Model> mWapdaBill_ModelList) {
        this.context = context;
        this.mWapdaBill_ModelList = mWapdaBill_ModelList;
        // One DBManager per adapter; it is only opened for the span of a delete.
        mDbManager = new DBManager(context);

    }

    @Override
    public int getCount() {
        return this.mWapdaBill_ModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mWapdaBill_ModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever a row above it is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused; false leaves
        // attaching the row to the list itself.
        View vi = mInflater.inflate(R.layout.single_item, parent,
                false);

        TextView tv_name = vi.findViewById(R.id.tv_name);
        TextView tv_billno = vi.findViewById(R.id.tv_billno);
        final ImageView img_edit = vi.findViewById(R.id.img_edit);
        final ImageView img_delete = vi.findViewById(R.id.img_delete);
        final ImageView img_view = vi.findViewById(R.id.img_view);
        final TextView tv_company = vi.findViewById(R.id.tv_billcopany);


        tv_name.setText(mWapdaBill_ModelList.get(position).getWapda_nickname());
        tv_billno.setText(mWapdaBill_ModelList.get(position).getWapda_billno());
        // The company is stored as a decimal string and used as an index into
        // Addbill_Activity.titles, so "2" shows titles[2]; a non-numeric value throws
        // NumberFormatException and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        tv_company.setText(Addbill_Activity.titles[Integer.parseInt(mWapdaBill_ModelList.get(position).getWapda_company())]);



        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For company "4" the stored url is passed unchanged; for any other company the
                // bill number is appended, so url "U" with bill number "123" gives "U123".
                if (mWapdaBill_ModelList.get(position).getWapda_company().equals("4")) {

                    context.startActivity(new Intent(context, ViewBill_Activity.class)
                            .putExtra("billurl", mWapdaBill_ModelList.get(position).getWapda_url()));
                } else {

                    context.startActivity(new Intent(context, ViewBill_Activity.class)
                            .putExtra("billurl", mWapdaBill_ModelList.get(position).getWapda_url()
                                    + mWapdaBill_ModelList.get(position).getWapda_billno()));
                }

            }
        });

        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extra keys must match the ones Edit_Activity reads; wapda_id travels as an
                // int extra.
                context.startActivity(new Intent(context, Edit_Activity.class)
                        .putExtra("str_billnumber",mWapdaBill_ModelList.get(position).getWapda_billno())
                        .putExtra("billcompany",mWapdaBill_ModelList.get(position).getWapda_company())
                        .putExtra("nick",mWapdaBill_ModelList.get(position).getWapda_nickname())
                        .putExtra("wapda_id",mWapdaBill_ModelList.get(position).getWapda_id()));


            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is opened and closed around each delete. The row must match both
                // the bill number and the id. The row then leaves the list, which the screen shares.
                mDbManager.open();
mDbManager.deletebill(mWapdaBill_ModelList.get(position).getWapda_billno(),mWapdaBill_ModelList.get(position).getWapda_id());

mDbManager.close();
                // position is the value captured when this row was bound; removing it shifts each
                // later item down by one, and notifyDataSetChanged rebinds the rows so their
                // listeners capture the new positions.
                mWapdaBill_ModelList.remove(position);
                notifyDataSetChanged();
            }
        });


        return vi;
    }
}
