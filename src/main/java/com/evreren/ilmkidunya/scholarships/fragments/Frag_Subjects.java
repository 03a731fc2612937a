/*
 * Shows the subject list tab and opens the scholarship list filtered by the tapped subject. The
 * adapter sits in a static field so that the static datasetchange can reach the adapter of the
 * most recently built view. StaticData.fragSubjectsCheckForData links the two: onCreateView sets
 * it true only while subjectsList is still empty, and datasetchange refreshes once and then clears
 * it. A call made before any view exists does nothing and leaves the flag set, so a later call can
 * still refresh.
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

/**
 * The subjects tab. The pager makes it beside the latest tab, often before the front-page data
 * has come, so Frag_Latest tells it when the subjects arrive.
 */
public class Frag_Subjects extends Fragment {

    ListView listView;

    /**
     * The field is static so datasetchange can reach it. Each new view overwrites it, so only the
     * newest view's list is refreshed.
     */
    static CustomAdaptorList customAdaptorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_latest, container, false);

        listView = (ListView) view.findViewById(R.id.frag_LatestLv);
        customAdaptorList = new CustomAdaptorList(StaticData.subjectsList, getActivity());
        listView.setAdapter(customAdaptorList);
        // With the subjects already here there is nothing left to wait for.
        StaticData.fragSubjectsCheckForData = StaticData.subjectsList.isEmpty();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ScholarshipList_Actvity.class);
                intent.putExtra("category", "");
                intent.putExtra("country", "");
                // Only the subject filter carries a value; the id is turned into text by prefixing
                // an empty string.
                intent.putExtra("subject", "" + StaticData.subjectsList.get(position).getID());
                intent.putExtra("level", "");
                // The title names the tapped subject, for example "Scholarships for Engineering".
                intent.putExtra("title", "Scholarships for " + StaticData.subjectsList.get(position).getName());
                intent.putExtra("keyword", "");
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Refreshes at most once per wait, because the flag is cleared after the first notify. Later
     * calls do nothing until a new view again finds subjectsList empty.
     */
    public static void datasetchange() {
        // Both checks are needed: the flag can be true before any view has made an adapter, and
        // the null check keeps that case from throwing.
        if (StaticData.fragSubjectsCheckForData && customAdaptorList != null) {
            customAdaptorList.notifyDataSetChanged();
            StaticData.fragSubjectsCheckForData = false;
        }
    }
}
