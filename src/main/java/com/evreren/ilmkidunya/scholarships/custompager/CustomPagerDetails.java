/*
 * Supplies the detail screen's pager: each page is a Frag_Details built from its index, and the
 * page count comes from the list chosen by StaticData.fromWhereThisDetailActivityCalls, so that
 * flag must be set before the pager asks for its count.
 */
package com.evreren.ilmkidunya.scholarships.custompager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Details;

/**
 * Manages behavior of pager inside detailed scholarship activity
 */
public class CustomPagerDetails extends FragmentPagerAdapter {
    public CustomPagerDetails(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return Frag_Details.newInstance(position);
    }

    //number of scholarships will depend upon caller activity.
    @Override
    public int getCount() {
        // Flag 0 picks ScholarShipList, 1 picks latestList, and any other value falls through to
        // FavScholarShipList.
        return StaticData.fromWhereThisDetailActivityCalls == 0 ? StaticData.ScholarShipList.size() :
                StaticData.fromWhereThisDetailActivityCalls == 1 ? StaticData.latestList.size() :
                        StaticData.FavScholarShipList.size();

    }
}
