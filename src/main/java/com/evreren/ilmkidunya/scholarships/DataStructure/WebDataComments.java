/*
 * Wraps a response's list of top-level comments.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class WebDataComments {
    public ArrayList<CommentsDataStructure> Comments;

/**
 * The list starts empty, so iterating a fresh instance needs no null check.
 */
public WebDataComments()
{
    Comments=new ArrayList<>();
}
}
