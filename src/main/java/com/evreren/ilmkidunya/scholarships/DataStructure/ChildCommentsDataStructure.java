/*
 * Holds one entry of a comment's ChildComments list: two integer ids, the author's name and email,
 * the date as text and the comment body. Its public fields are also read through plain getters.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class ChildCommentsDataStructure {

    public int ChildCmt_Id, C_Id;
    public String name, DateStr, comments, email;

    public int getChildCmt_Id() {

        return ChildCmt_Id;
    }

    public int getC_Id() {
        return C_Id;
    }

    public String getName() {
        return name;
    }

    public String getDateStr() {
        return DateStr;
    }

    public String getComments() {

        return comments;
    }

    public String getEmail() {

        return email;
    }
}
