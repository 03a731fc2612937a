/*
 * Shows the study levels from StaticData.levelList as a list tab and, when a row is tapped, opens
 * the scholarship list filtered by that level alone. The adapter reads the shared levelList, so
 * the rows reflect whatever that list holds. This fragment itself never refreshes the adapter.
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

public class Frag_Level extends Fragment {

    ListView listView;

    CustomAdaptorList customAdaptorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_latest, container, false);

        listView = (ListView) view.findViewById(R.id.frag_LatestLv);
        // The adapter is given the shared static list itself, so what fills levelList elsewhere is
        // what the rows show, and row positions match list indexes.
        customAdaptorList = new CustomAdaptorList(StaticData.levelList, getActivity());
        listView.setAdapter(customAdaptorList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ScholarshipList_Actvity.class);
                // Every filter extra is sent as a string, and an empty string means that filter is
                // not applied.
                intent.putExtra("category", "");
                intent.putExtra("country", "");
                intent.putExtra("subject", "");
                // Prefixing an empty string turns the numeric id into text, so an id of 4 is sent
                // as "4".
                intent.putExtra("level", "" + StaticData.levelList.get(position).getID());
                // The screen title is built from the tapped level's name, for example
                // "Scholarships for Master".
                intent.putExtra("title", "Scholarships for " + StaticData.levelList.get(position).getName());
                intent.putExtra("keyword", "");
                startActivity(intent);
            }
        });
        return view;
    }
}
