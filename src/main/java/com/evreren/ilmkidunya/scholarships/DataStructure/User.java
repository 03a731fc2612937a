/*
 * Wraps a single Profile, which is created with the User so the field is non-null from
 * construction.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class User {
    public Profile Profile = new Profile();
}
