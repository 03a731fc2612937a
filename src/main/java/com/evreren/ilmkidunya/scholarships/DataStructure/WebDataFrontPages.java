/*
 * Groups the five lists of a front page response: subjects, levels, categories and countries as
 * FrontPageDs, and latest records as DetailsDs.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class WebDataFrontPages {

    public ArrayList<FrontPageDs> Subjects, Levels, Categories, Countries;
    public ArrayList<DetailsDs> LatestRecords;

    /**
     * All five lists start empty, so a fresh instance can be iterated without null checks.
     */
    public WebDataFrontPages() {
        Subjects = new ArrayList<>();
        Levels = new ArrayList<>();
        Categories = new ArrayList<>();
        Countries = new ArrayList<>();
        LatestRecords = new ArrayList<>();
    }
}
