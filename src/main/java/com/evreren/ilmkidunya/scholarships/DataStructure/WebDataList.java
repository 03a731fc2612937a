/*
 * Wraps a response's list of scholarships; the list starts empty when constructed.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class WebDataList {
    public ArrayList<DetailsDs> Scholarships;

    public WebDataList() {
        Scholarships = new ArrayList<>();
    }

}
