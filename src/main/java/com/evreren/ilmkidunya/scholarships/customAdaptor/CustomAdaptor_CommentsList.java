/*
 * Adapter that shows each CommentsDataStructure in the given list as a row with the comment text,
 * the author and date, and a count of its child comments. It keeps the caller's list itself, and
 * getView inflates a new row for every position without reusing convertView.
 */
package com.evreren.ilmkidunya.scholarships.customAdaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.CommentsDataStructure;
import com.evreren.ilmkidunya.scholarships.R;

import java.util.ArrayList;

public class CustomAdaptor_CommentsList extends BaseAdapter {

    private ArrayList<CommentsDataStructure> myDataList ;

    private Context context;

    public CustomAdaptor_CommentsList(ArrayList<CommentsDataStructure> mylist , Context context){
        this.myDataList = mylist ;
        this.context = context ;
    }

    @Override
    public int getCount() {
        return myDataList.size() ;
    }

    @Override
    public Object getItem(int position) {
        return myDataList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view ;
        view = View.inflate(context, R.layout.customadaptor_commentlist, null) ;

        TextView comments = (TextView) view.findViewById(R.id.CourseName) ;
        TextView commentsinfo = (TextView) view.findViewById(R.id.commentsinfo) ;
        TextView reply=(TextView) view.findViewById(R.id.LikeUser) ;
        comments.setText(myDataList.get(position).getComments()) ;
        // Author name and date share one line, separated by two spaces.
        commentsinfo.setText(myDataList.get(position).getName()+"  "+myDataList.get(position).getDate());
        // Only counts above one use the plural: 0 gives "0\nReply", 1 gives "1\nReply", 3 gives
        // "3\nReplies", with the word on a second line because of the newline.
        if(myDataList.get(position).getChildComments().size()>1)
        {
            reply.setText(myDataList.get(position).getChildComments().size()+"\nReplies");
        }
        else
        {
            reply.setText(myDataList.get(position).getChildComments().size()+"\nReply");
        }

        return view;
    }
}
