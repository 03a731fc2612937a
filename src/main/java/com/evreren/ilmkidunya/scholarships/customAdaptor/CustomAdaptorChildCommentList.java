/*
 * BaseAdapter over a list of replies. Each row reuses the comment row layout, showing the reply
 * text with name and date, and hides the LikeUser view. Count and items come straight from the
 * list it was given, so changes to that list show after notifyDataSetChanged.
 */
package com.evreren.ilmkidunya.scholarships.customAdaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.DataStructure.ChildCommentsDataStructure;
import com.evreren.ilmkidunya.scholarships.R;

import java.util.ArrayList;

/**
 * Adapter for the replies to a comment, shown as comments are, without a reply count.
 */
public class CustomAdaptorChildCommentList extends BaseAdapter {

    private ArrayList<ChildCommentsDataStructure> myDataList;

    private Context context;

    public CustomAdaptorChildCommentList(ArrayList<ChildCommentsDataStructure> mylist, Context context) {
        this.myDataList = mylist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return myDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return myDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row.
        View view = View.inflate(context, R.layout.customadaptor_commentlist, null);

        TextView comments = (TextView) view.findViewById(R.id.CourseName);
        TextView commentsinfo = (TextView) view.findViewById(R.id.commentsinfo);
        comments.setText(myDataList.get(position).getComments());
        commentsinfo.setText(myDataList.get(position).getName() + "  " + myDataList.get(position).getDateStr());
        // The LikeUser view of the shared comment layout is hidden for replies.
        view.findViewById(R.id.LikeUser).setVisibility(View.GONE);

        return view;
    }
}
