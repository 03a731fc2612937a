/*
 * Lists the countries from StaticData.countryList and, when one is tapped, opens
 * ScholarshipList_Actvity filtered to that country. It follows the same pattern as the category
 * tab: the latest-scholarships layout, and string extras for every filter where only country is
 * filled in.
 */
package com.evreren.ilmkidunya.scholarships.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.activities.ScholarshipList_Actvity;
import com.evreren.ilmkidunya.scholarships.customAdaptor.CustomAdaptorList;

public class Frag_Country extends Fragment {

    ListView listView;

    CustomAdaptorList customAdaptorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Borrows frag_latest, so that layout must keep a ListView with id frag_LatestLv.
        View view = inflater.inflate(R.layout.frag_latest, container, false);

        listView = (ListView)view.findViewById(R.id.frag_LatestLv);

        customAdaptorList = new CustomAdaptorList(StaticData.countryList,getActivity());

        listView.setAdapter(customAdaptorList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),ScholarshipList_Actvity.class);
                intent.putExtra("category", "");
                // The tapped item is read from StaticData.countryList by position, so rows and
                // taps match only while that list keeps the order the adapter showed. The ID
                // becomes a string by concatenation; for example, ID 12 gives "12".
                intent.putExtra("country",""+ StaticData.countryList.get(position).getID());
                // Unused filters are sent as empty strings rather than left out.
                intent.putExtra("subject","");
                intent.putExtra("level","");
                // Uses "in" rather than "for": a country named Canada gives "Scholarships in
                // Canada".
                intent.putExtra("title","Scholarships in "+StaticData.countryList.get(position).getName());
                intent.putExtra("keyword","");
                startActivity(intent);
            }
        });
        return view;
    }



}
