/*
 * Adapter that turns each DetailsDs in the caller's list into a row with logo, country flag, name
 * and two dates. It keeps the caller's list rather than a copy, so rows appended to that list show
 * after notifyDataSetChanged. getView inflates a new row on every call and does not reuse
 * convertView, and Picasso loads both images into the row asynchronously.
 */
package com.evreren.ilmkidunya.scholarships.customAdaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.DetailsDs;
import com.evreren.ilmkidunya.scholarships.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdaptor extends BaseAdapter {

    private ArrayList<DetailsDs> myDataList;

    private Context context;

    public CustomAdaptor(ArrayList<DetailsDs> mylist, Context context) {
        this.myDataList = mylist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return myDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return myDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it stays in step with the indices of the underlying
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(context, R.layout.custom_listview, null);

        ImageView logo = (ImageView) view.findViewById(R.id.imageView_cl);
        ImageView countrylogo = (ImageView) view.findViewById(R.id.countryIv);
        TextView name = (TextView) view.findViewById(R.id.textView_cl);
        TextView sDate = (TextView) view.findViewById(R.id.date);
        TextView applyDate=(TextView) view.findViewById(R.id.applyDate);

        // Concatenating with an empty string turns a null name into the text "null" rather than
        // throwing, and spaces become %20 so names with spaces still form a loadable URL.
        String imageUrl = ("" + myDataList.get(position).getImageName()).replaceAll(" ", "%20");
        Picasso.with(context).load(imageUrl).into(logo);

        String flagUrl=(""+myDataList.get(position).getFlag()).replaceAll(" ","%20");
        Picasso.with(context).load(flagUrl).into(countrylogo);

        name.setText(myDataList.get(position).getName());
        sDate.setText(myDataList.get(position).getDatedStr());
        // The row shows two dates: the dated string and the last apply date.
        applyDate.setText(myDataList.get(position).getLastAppliedDate());

        return view;
    }
}
