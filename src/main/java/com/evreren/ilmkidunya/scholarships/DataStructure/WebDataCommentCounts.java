/*
 * Wraps one integer, CommentsCount, which reads 0 until it is set.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class WebDataCommentCounts {
    public int CommentsCount;
}
