/*
 * Wraps a login response whose Profile field holds LoginDs entries; it starts empty.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class WebDataLogin {

    public ArrayList<LoginDs> Profile;

    public WebDataLogin(){
        Profile=new ArrayList<>();
    }
}
