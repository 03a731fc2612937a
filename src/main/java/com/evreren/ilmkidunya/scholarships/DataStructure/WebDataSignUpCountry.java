/*
 * Wraps the country list used at sign-up, with each entry a FrontPageDs; it starts empty.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class WebDataSignUpCountry {
    public ArrayList<FrontPageDs> Countries;
    public WebDataSignUpCountry(){
        Countries=new ArrayList<>();
    }


}
