/*
 * BaseAdapter showing one name per row from a FrontPageDs list. The list is held by reference, so
 * items added to it later appear after notifyDataSetChanged. The row id is simply the position.
 */
package com.evreren.ilmkidunya.scholarships.customAdaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.FrontPageDs;
import com.evreren.ilmkidunya.scholarships.R;

import java.util.ArrayList;

/**
 * A row with the name of each subject, level, country or category in the list it was given.
 */
public class CustomAdaptorList extends BaseAdapter {

    private ArrayList<FrontPageDs> myDataList;

    private Context context;

    public CustomAdaptorList(ArrayList<FrontPageDs> mylist, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row.
        View view = View.inflate(context, R.layout.customadaptor_list, null);
        TextView name = (TextView) view.findViewById(R.id.listName);
        name.setText(myDataList.get(position).getName());
        return view;
    }
}
