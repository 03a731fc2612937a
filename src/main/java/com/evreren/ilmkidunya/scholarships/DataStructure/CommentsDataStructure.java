/*
 * Holds one top-level comment: id, author name and email, date text, body, a TotalRecords count
 * and its ChildCommentsDataStructure replies. There is no constructor or setter, so the fields are
 * filled directly from outside and only read here.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class CommentsDataStructure {


    int id, TotalRecords;
    String name, Date, Comments, email;
    ArrayList<ChildCommentsDataStructure> ChildComments;

    /**
     * Returns whatever list was assigned; nothing in this class creates one, so it is null until
     * the field is set.
     */
    public ArrayList<ChildCommentsDataStructure> getChildComments() {

        return ChildComments;
    }

    public String getComments() {
        return Comments;
    }

    public String getDate() {
        return Date;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public int getId() {
        return id;
    }
}
