/*
 * Supplies the main page's tabbed pager. It creates a new fragment for each requested position in
 * a fixed tab order and reports four or five pages depending on StaticData.userTargetGroup. With
 * four pages, position 4 (the category tab) is never requested, so only group 1 reaches
 * Frag_Category.
 */
package com.evreren.ilmkidunya.scholarships.custompager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Category;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Country;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Latest;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Level;
import com.evreren.ilmkidunya.scholarships.fragments.Frag_Subjects;

/**
 * Manages pager inside main page
 */
public class CustomPagerMainPage extends FragmentPagerAdapter {

    public CustomPagerMainPage(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for any position outside 0 to 4, because the switch has no default branch.
        Fragment fragment = null;
            // Positions follow tab order: latest, subjects, level, country, category.
            switch (position) {
                case 0:
                    fragment = new Frag_Latest();
                    break;
                case 1:
                    fragment = new Frag_Subjects();
                    break;
                case 2:
                    fragment = new Frag_Level();
                    break;
                case 3:
                    fragment = new Frag_Country();
                    break;
                case 4:
                    fragment = new Frag_Category();
                    break;
            }
        return fragment;
    }

    @Override
    public int getCount() {
        // Group 1 gets all five tabs. Every other value drops the last tab, category.
        return StaticData.userTargetGroup == 1 ? 5 : 4;
    }
}
