/*
 * Pairs an integer id with a display name for subject, level, category and country lists.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class FrontPageDs {
    int ID;
    String Name;

    public int getID() {
        return ID;
    }

    public String getName() {
        // A missing name is replaced by "" and stored, so callers never get null from this getter.
        if (Name == null) {
            Name = "";
        }
        return Name;
    }
}
