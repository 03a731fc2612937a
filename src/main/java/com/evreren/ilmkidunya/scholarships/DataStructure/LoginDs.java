/*
 * Carries the MemberID returned by a login call, read through one getter.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class LoginDs {

    int MemberID;

    public int getMemberID() {
        return MemberID;
    }
}
