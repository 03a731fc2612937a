/*
 * Shows one scholarship from one of three static lists, chosen by
 * StaticData.fromWhereThisDetailActivityCalls and the "position" argument. It fills name, short
 * description, HTML detail, dates, banner and flag. The discuss button opens the comment list with
 * the scholarship's url and name. The favourite button sends MemberID and ScholarshipID to the
 * server and shows the reply text as a toast.
 */
package com.evreren.ilmkidunya.scholarships.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.DataStructure.DetailsDs;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.activities.Activity_CommentList;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

/**
 * One scholarship of the list the detail page was opened from.
 */
public class Frag_Details extends Fragment {

    /**
     * The position goes into the arguments, so a fragment recreated by the system still knows its
     * row.
     */
    public static Frag_Details newInstance(int position) {
        Frag_Details fragment = new Frag_Details();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_details, container, false);

        // The position must be a valid index into the chosen list at the moment the view is built;
        // that list must still hold the row by then.
        int position = getArguments().getInt("position");
        // 0 for the scholarship list, 1 for the latest list, else the favourites.
        final DetailsDs details = (StaticData.fromWhereThisDetailActivityCalls == 0 ? StaticData.ScholarShipList :
                StaticData.fromWhereThisDetailActivityCalls == 1 ? StaticData.latestList :
                        StaticData.FavScholarShipList).get(position);

        ((TextView) view.findViewById(R.id.detailsName)).setText(details.getName());
        ((TextView) view.findViewById(R.id.detailsShortDesc)).setText(details.getShortDesc());
        ((TextView) view.findViewById(R.id.detailsText)).setText(Html.fromHtml(details.getDetail()));
        ((TextView) view.findViewById(R.id.detailsDates)).setText("Posted: " + details.getDatedStr()
                + "\nLast Date: " + details.getLastAppliedDate());
        // The "" + prefix turns a null image field into the text "null", so replaceAll cannot
        // throw; spaces become %20 for a valid URL.
        Picasso.with(getActivity()).load(("" + details.getBannerImage()).replaceAll(" ", "%20"))
                .into((ImageView) view.findViewById(R.id.detailsIv));
        Picasso.with(getActivity()).load(("" + details.getFlag()).replaceAll(" ", "%20"))
                .into((ImageView) view.findViewById(R.id.detailsFlagIv));

        Button discussBt = (Button) view.findViewById(R.id.discussBt);
        discussBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment list gets the scholarship's url and name as extras.
                Intent intent = new Intent(getActivity(), Activity_CommentList.class);
                intent.putExtra("url", details.getUrl());
                intent.putExtra("name", details.getName());
                startActivity(intent);
            }
        });

        Button favouriteBt = (Button) view.findViewById(R.id.favouriteBt);
        favouriteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavourites(details);
            }
        });
        return view;
    }

    /**
     * The server's reply body is shown to the user as it is, whatever it says.
     */
    void addToFavourites(DetailsDs details) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("MemberID", StaticData.idUser);
        requestParams.put("ScholarshipID", details.getID());
        new AsyncHttpClient().get("http://scholarships.example/ScholarshipServices.asmx/AddFavouriteScholarship", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 404 and 500 get their own messages, and any other status gets the generic
                // connection message.
                if (statusCode == 404) {
                    Toast.makeText(getActivity(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getActivity(), "Something went wrong at server end   " + throwable, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
