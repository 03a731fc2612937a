/*
 * Builds the sign-up screen: it fills the country, city and mobile-prefix spinners from lists held
 * in StaticData, checks the form when the button is pressed, and posts a registration request. On
 * a successful reply it saves the credentials and the returned member id in the default shared
 * preferences and in StaticData, then opens Activity_MainPage and finishes the host activity. The
 * country list is fetched only when the fragment becomes visible and that list is still empty; the
 * fetch then rebuilds the country spinner adapter. The city and prefix lists are filled once by
 * setCityList, and both network calls share the progressBar field.
 */
package com.evreren.ilmkidunya.scholarships.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evreren.ilmkidunya.scholarships.DataStructure.City;
import com.evreren.ilmkidunya.scholarships.DataStructure.FrontPageDs;
import com.evreren.ilmkidunya.scholarships.DataStructure.StaticData;
import com.evreren.ilmkidunya.scholarships.DataStructure.User;
import com.evreren.ilmkidunya.scholarships.DataStructure.WebDataSignUpCountry;
import com.evreren.ilmkidunya.scholarships.R;
import com.evreren.ilmkidunya.scholarships.activities.Activity_MainPage;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sign-up form fragment; the lists it displays live in StaticData, so they survive the view being
 * recreated and are shared with the rest of the app.
 */
public class Frag_SignUp extends Fragment {
    Button buttonSignup;
    /**
     * Form inputs, read as plain text in the click handler and again in callWebservice when the
     * request parameters are built.
     */
    TextView  email,mobile,name,password,myCity;
    /**
     * Default shared preferences, assigned in onCreateView and written only when the server
     * reports a successful registration.
     */
    SharedPreferences preferences;
    /**
     * Shared by both network calls: each call replaces it with a new dialog, and its callbacks
     * dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog progressBar;
    LinearLayout currentUser;
    Spinner CitySp,countrySp,codeSp;
    RelativeLayout phoneRl;
    /**
     * Starts at -1, the same id as the placeholder city entry, and is overwritten by the name
     * lookup in callWebservice when a matching city is found.
     */
    int tempCityId=-1;
    /**
     * Stays at the int default of 0 until the country lookup in callWebservice finds a name match.
     */
    int tempCountryId;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_signup,container,false);

        countrySp=(Spinner)view.findViewById(R.id.countrySps);
        CitySp=(Spinner)view.findViewById(R.id.spinner_show);
        codeSp=(Spinner) view.findViewById(R.id.spinner_Mobile);
        buttonSignup=(Button) view.findViewById(R.id.activitySignUpButtonSignUP);
        // Both the city list and the prefix list are filled only when the city list is empty, so
        // recreating the view does not append the same entries again. This must run before the
        // adapters below are built from those lists.
        if(StaticData.CityList.isEmpty()){
         setCityList();
        }
        name=(TextView)view.findViewById(R.id.activitySignUpEtName);
        password =(TextView)view.findViewById(R.id.activitySignUpEtPassword);
        email =(TextView)view.findViewById(R.id.activitySignUpEtEmail);
        mobile=(TextView)view.findViewById(R.id.activitySignUpEtMobile);
        phoneRl=(RelativeLayout)view.findViewById(R.id.phoneRl);

        password.setTypeface(Typeface.DEFAULT);
        preferences =  PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The spinner shows only names, so callWebservice later maps a selected name back to its
        // City id by searching CityList.
        ArrayList<String> tempCityList=new ArrayList<>();
        for (City c:StaticData.CityList) {

            tempCityList.add(c.getName());
        }
        ArrayList<String> tempCountryList=new ArrayList<>();
        // Position 0 is always this placeholder; the click handler treats position 0 as "no
        // country chosen". On first creation signupCountryList may still be empty, so the spinner
        // shows only the placeholder until callWebserviceCountry installs a new adapter.
        tempCountryList.add("Please Select your Country");
        for (FrontPageDs c:StaticData.signupCountryList) {

            tempCountryList.add(c.getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, tempCountryList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        countrySp.setAdapter(dataAdapter);

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, tempCityList);
        // The prefix adapter is backed directly by StaticData.codeList, which setCityList filled
        // above.
        ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, StaticData.codeList);

        // Drop down layout style - list view with radio button
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        codeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        CitySp.setAdapter(cityAdapter);
        codeSp.setAdapter(codeAdapter);
// Choosing exactly "Pakistan" shows the phone row and city spinner; every other choice, including
// the placeholder, hides them. The click handler later uses the phone row's visibility as the flag
// that decides whether city and mobile are required.
countrySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(countrySp.getSelectedItem().toString().equals("Pakistan")){
            phoneRl.setVisibility(View.VISIBLE);
            CitySp.setVisibility(View.VISIBLE);

            // A short toast echoes the selected country name only in the "Pakistan" case.
            Toast.makeText(getActivity(),""+ countrySp.getSelectedItem().toString(),Toast.LENGTH_SHORT).show();

        }else{
            phoneRl.setVisibility(View.GONE);
            CitySp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
});


        // Validation runs in a fixed order: name, password and email must be non-empty, then a
        // country other than the placeholder must be selected, then (only while the phone row is
        // visible) a real city and a mobile number are needed. For example, Pakistan with the
        // placeholder city shows "Please select City !", while any other country skips the city
        // and mobile checks.
        buttonSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact empty string counts as missing, so a field holding just spaces
                // passes this check.
                if (!name.getText().toString().equals("") && !password.getText().toString().equals("") && !email.getText().toString().equals("")) {
                    if(countrySp.getSelectedItemPosition()==0) {
                        Toast.makeText(getActivity(), "Please select your Country !", Toast.LENGTH_SHORT).show();
                    }else if(phoneRl.getVisibility()==View.VISIBLE) {
                        // The same city toast is shown when the city is chosen but the mobile
                        // field is empty.
                        if(!CitySp.getSelectedItem().toString().equals("Which City You Live Now ?") && !mobile.getText().toString().equals("") ){
                            callWebservice();
                        }else {
                            Toast.makeText(getActivity(), "Please select City !", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                       callWebservice();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Please Fill Out Fields ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    /**
     * Shows a blocking progress dialog, turns the selected city and country names into ids, builds
     * the form parameters and posts them; the reply is handled asynchronously in the callbacks
     * below.
     */
    public void callWebservice() {
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();
        // Linear search by display name where the first match wins. If nothing matches, tempCityId
        // keeps its earlier value. The city spinner keeps its selection while hidden, so for a
        // non-Pakistan country the id of whatever city it still shows is sent, which is -1 for the
        // placeholder.
        for (City c:StaticData.CityList) {
            if(CitySp.getSelectedItem().toString().equals(c.getName())){
                tempCityId=c.getId();
                break;
            }
        }
        // The placeholder name matches no country, but the click handler has already rejected
        // position 0, so a real country name reaches this loop.
        for (FrontPageDs c:StaticData.signupCountryList) {
            if(countrySp.getSelectedItem().toString().equals(c.getName())){
                tempCountryId=c.getID();
                break;
            }
        }

        RequestParams params = new RequestParams();
        String code=codeSp.getSelectedItem().toString();
        String number=mobile.getText().toString();
        // The phone number is the prefix followed by the typed digits: prefix "0300" with
        // "1234567" gives "03001234567". An empty mobile field sends "-1" instead. Text typed
        // before the row was hidden still counts here.
        String phone;
        if(!(number.equals(""))){
             phone=code+number;
        }else{
            phone="-1";
        }
        params.put("name", name.getText().toString());
        params.put("phone",phone );
        params.put("cityId",tempCityId);
        params.put("email",email.getText().toString());
        params.put("password",password.getText().toString());
        params.put("CountryID",tempCountryId);

        // Sent as the same constant string on every registration.
        params.put("RegistrationType","10");
        Log.e("CountryID",""+tempCountryId);
        AsyncHttpClient client = new AsyncHttpClient();
            // The post returns at once; the non-cancelable dialog stays on screen until one of the
            // callbacks below dismisses it.
            client.post("http://m.edu-portal.example/API/Login/LoginUser.asmx/ScholarshipAppRegisteration", params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // The screen may be gone by the time the answer comes.
                    if (getActivity() == null) {
                        return;
                    }
                    // The dialog is dismissed before parsing, so it is already gone even if the
                    // reply turns out not to be usable.
                    if (progressBar != null) {
                        progressBar.dismiss();
                    }
                    Gson gson = new Gson();
                    // The reply is parsed into User and kept in StaticData.userProfile. The next
                    // three checks compare Profile's message with the exact strings "Successfull",
                    // "Exist" and "Error". Any other message dismisses the dialog but gives the
                    // user no feedback.
                    StaticData.userProfile = gson.fromJson(responseString, User.class);
                    if (StaticData.userProfile.Profile.getMessage().equals("Successfull")) {
                        // Email, password and member id are saved so the app has them on later
                        // starts; apply writes in the background without blocking this callback.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("email", email.getText().toString());
                        editor.putString("password", password.getText().toString());
                        editor.putString("userId", StaticData.userProfile.Profile.MemberID + "");
                        editor.apply();
                        StaticData.idUser=StaticData.userProfile.Profile.MemberID + "";
                        StaticData.nameOfUser=StaticData.userProfile.Profile.getFirstName() + " " + StaticData.userProfile.Profile.getLastName();
                        StaticData.userEmail = email.getText().toString();
                        // The city stored for the session comes from the local lookup, not from
                        // the server reply.
                        StaticData.userCity =tempCityId+"";
                        StaticData.userTargetGroup = StaticData.userProfile.Profile.getTargetGroup();
                        StaticData.userCountryName = StaticData.userProfile.Profile.getCountryName();
                        Toast.makeText(getActivity(), "Welcome " + StaticData.nameOfUser, Toast.LENGTH_SHORT).show();
                        // Finishing the host activity after starting the main page means Back does
                        // not return to the sign-up form.
                        Intent intent = new Intent(getActivity(), Activity_MainPage.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    // These checks are separate ifs, but a single message can equal only one of
                    // the strings, so at most one branch runs.
                    if (StaticData.userProfile.Profile.getMessage().equals("Exist")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("User Email Already Registered!")
                                .setMessage("It appears that this email address is already registered on www.edu-portal.example.\n" + "Please login with your existing account. \nIf you don't remember the password, use the forgot password facility.")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    // The OK button only closes the dialog, leaving the user on
                                    // the form.
                                    public void onClick(DialogInterface dialog, int id) {

                                    }

                                }).create().show();
                    }
                    // The server reported that no account was created; the form stays filled so
                    // the user can resend it.
                    if (StaticData.userProfile.Profile.getMessage().equals("Error")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Something Wrong")
                                .setMessage( "Your Account is not Created.")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }

                                }).create().show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (progressBar != null) {
                        progressBar.dismiss();
                    }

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




    /**
     * Appends fixed id and name pairs to StaticData.CityList in display order; the spinner shows
     * them unsorted. The first entry is the placeholder with id -1, which the click handler
     * recognises by its text. Names must stay unique, because callWebservice maps a selection back
     * to an id by name.
     */
    void setCityList(){
        StaticData.CityList.add(new City(-1, "Which City You Live Now ?"));
        StaticData.CityList.add(new City(7, "Karachi"));
        StaticData.CityList.add(new City(8, "Lahore"));
        StaticData.CityList.add(new City(11, "Islamabad"));
        StaticData.CityList.add(new City(10, "Peshawar"));
        StaticData.CityList.add(new City(9, "Quetta"));
        StaticData.CityList.add(new City(17, "Faisalabad"));
        StaticData.CityList.add(new City(26, "Rawalpindi"));
        StaticData.CityList.add(new City(16, "Multan"));
        StaticData.CityList.add(new City(13, "Hyderabad"));
        StaticData.CityList.add(new City(28, "Gujrat"));
        StaticData.CityList.add(new City(27, "Sialkot"));
        StaticData.CityList.add(new City(15, "Gujranwala"));
        StaticData.CityList.add(new City(38, "Abbottabad"));

        StaticData.CityList.add(new City(91, "Ahmadabad"));
        StaticData.CityList.add(new City(92, "Ali Pur Chattha"));
        StaticData.CityList.add(new City(93, "Allahabad"));
        StaticData.CityList.add(new City(185, "Arifwala"));
        StaticData.CityList.add(new City(77, "Askoley"));
        StaticData.CityList.add(new City(94, "Attock"));
        StaticData.CityList.add(new City(23, "Azad Kashmir"));
        StaticData.CityList.add(new City(95, "Badin"));
        StaticData.CityList.add(new City(48, "Bagh"));
        StaticData.CityList.add(new City(152, "Bahadurabad"));
        StaticData.CityList.add(new City(96, "Bahawalnagar"));
        StaticData.CityList.add(new City(14, "Bahawalpur"));
        StaticData.CityList.add(new City(97, "Balakot"));
        StaticData.CityList.add(new City(98, "Balochabad"));
        StaticData.CityList.add(new City(162, "Bannu"));
        StaticData.CityList.add(new City(60, "Battagram"));
        StaticData.CityList.add(new City(156, "Bhakkar"));
        StaticData.CityList.add(new City(159, "Bhalwal"));
        StaticData.CityList.add(new City(201, "Bhera"));
        StaticData.CityList.add(new City(183, "Bhimber"));
        StaticData.CityList.add(new City(99, "Burewala"));
        StaticData.CityList.add(new City(100, "Chaghi"));
        StaticData.CityList.add(new City(207, "Chaklala"));
        StaticData.CityList.add(new City(161, "Chakwal"));
        StaticData.CityList.add(new City(71, "Charsadda"));
        StaticData.CityList.add(new City(194, "Chawinda"));
        StaticData.CityList.add(new City(83, "Chicha Watni"));
        StaticData.CityList.add(new City(74, "Chilas"));
        StaticData.CityList.add(new City(101, "Chiniot"));
        StaticData.CityList.add(new City(160, "Chishtian"));
        StaticData.CityList.add(new City(62, "Chitral"));
        StaticData.CityList.add(new City(102, "Dadu"));
        StaticData.CityList.add(new City(104, "Daska"));
        StaticData.CityList.add(new City(195, "Depalpur"));
        StaticData.CityList.add(new City(105, "Dera Bughti"));
        StaticData.CityList.add(new City(79, "Dera Ghazi Khan"));
        StaticData.CityList.add(new City(65, "Dera Ismail Khan"));
        StaticData.CityList.add(new City(187, "Fateh Jang"));
        StaticData.CityList.add(new City(75, "Ghizer"));
        StaticData.CityList.add(new City(106, "Ghotki"));
        StaticData.CityList.add(new City(72, "Gilgit"));
        StaticData.CityList.add(new City(158, "Gojra"));
        StaticData.CityList.add(new City(188, "Gujar Khan"));
        StaticData.CityList.add(new City(80, "Hafizabad"));
        StaticData.CityList.add(new City(202, "Hala"));
        StaticData.CityList.add(new City(107, "Harappa"));
        StaticData.CityList.add(new City(59, "Haripur"));
        StaticData.CityList.add(new City(108, "Haroonabad"));
        StaticData.CityList.add(new City(109, "Hasilpur"));
        StaticData.CityList.add(new City(149, "Hattar"));
        StaticData.CityList.add(new City(110, "Hayatabad"));
        StaticData.CityList.add(new City(165, "Hazara"));
        StaticData.CityList.add(new City(111, "Jaccobabad"));
        StaticData.CityList.add(new City(196, "Jalalpur Jattan"));
        StaticData.CityList.add(new City(50, "Jamrud"));
        StaticData.CityList.add(new City(41, "Jamshoro"));
        StaticData.CityList.add(new City(51, "Jandola"));
        StaticData.CityList.add(new City(112, "Jaranwala"));
        StaticData.CityList.add(new City(113, "Jauharabad"));
        StaticData.CityList.add(new City(81, "Jhang"));
        StaticData.CityList.add(new City(82, "Jhelum"));
        StaticData.CityList.add(new City(115, "Kahuta"));
        StaticData.CityList.add(new City(203, "Kala Shah Kaku"));
        StaticData.CityList.add(new City(197, "Kalat"));
        StaticData.CityList.add(new City(116, "Kallar Syedan"));
        StaticData.CityList.add(new City(117, "Kamalia"));
        StaticData.CityList.add(new City(174, "Kamoke"));
        StaticData.CityList.add(new City(154, "Kamra Kalan"));
        StaticData.CityList.add(new City(52, "Kandhura"));
        StaticData.CityList.add(new City(67, "Karak"));
        StaticData.CityList.add(new City(169, "Kashmore"));
        StaticData.CityList.add(new City(31, "Kasur"));
        StaticData.CityList.add(new City(89, "Khairpur"));
        StaticData.CityList.add(new City(118, "Khanewal"));
        StaticData.CityList.add(new City(119, "Khanpur"));
        StaticData.CityList.add(new City(204, "Khanspur"));
        StaticData.CityList.add(new City(78, "Khaplu"));
        StaticData.CityList.add(new City(120, "Kharian"));
        StaticData.CityList.add(new City(29, "Khushab"));
        StaticData.CityList.add(new City(40, "Khuzdar"));
        StaticData.CityList.add(new City(121, "Khyber"));
        StaticData.CityList.add(new City(151, "Killa Saifullah"));
        StaticData.CityList.add(new City(66, "Kohat"));
        StaticData.CityList.add(new City(191, "Kot Addu"));
        StaticData.CityList.add(new City(47, "Kotlie"));
        StaticData.CityList.add(new City(163, "Lakki Marwat"));
        StaticData.CityList.add(new City(122, "Lala Musa"));
        StaticData.CityList.add(new City(53, "Landi Kotal"));
        StaticData.CityList.add(new City(36, "Larkana"));
        StaticData.CityList.add(new City(164, "Lasbela"));
        StaticData.CityList.add(new City(123, "Layyah"));
        StaticData.CityList.add(new City(124, "Liaqatabad"));
        StaticData.CityList.add(new City(175, "Liaqatpur"));
        StaticData.CityList.add(new City(125, "Lodhran"));
        StaticData.CityList.add(new City(86, "M.Bahauddin"));
        StaticData.CityList.add(new City(192, "Mailsi"));
        StaticData.CityList.add(new City(64, "Malakand"));
        StaticData.CityList.add(new City(126, "Manga Mandi"));
        StaticData.CityList.add(new City(58, "Manshera"));
        StaticData.CityList.add(new City(68, "Mardan"));
        StaticData.CityList.add(new City(127, "Margalla"));
        StaticData.CityList.add(new City(153, "Mastung"));
        StaticData.CityList.add(new City(35, "Mian Channon"));
        StaticData.CityList.add(new City(84, "Mianwali"));
        StaticData.CityList.add(new City(54, "Miran Shah"));
        StaticData.CityList.add(new City(45, "Mirpur"));
        StaticData.CityList.add(new City(128, "Muridke"));
        StaticData.CityList.add(new City(85, "Murree"));
        StaticData.CityList.add(new City(129, "Musa Khail"));
        StaticData.CityList.add(new City(44, "Muzaffarabad"));
        StaticData.CityList.add(new City(150, "Muzaffargarh"));
        StaticData.CityList.add(new City(130, "Nankana Sahib"));
        StaticData.CityList.add(new City(131, "Narag Mandi"));
        StaticData.CityList.add(new City(132, "Narowal"));
        StaticData.CityList.add(new City(200, "Naushahro Feroze"));
        StaticData.CityList.add(new City(37, "Nawabshah"));
        StaticData.CityList.add(new City(209, "New Heading Check"));
        StaticData.CityList.add(new City(134, "Noshki"));
        StaticData.CityList.add(new City(70, "Nowshera"));
        StaticData.CityList.add(new City(30, "Okara"));
        StaticData.CityList.add(new City(33, "Others"));
        StaticData.CityList.add(new City(12, "Outside Pakistan"));
        StaticData.CityList.add(new City(135, "Pak Pattan"));
        StaticData.CityList.add(new City(206, "Pano Aqil"));
        StaticData.CityList.add(new City(55, "Parachinar"));
        StaticData.CityList.add(new City(199, "Pasrur"));
        StaticData.CityList.add(new City(173, "Pattoki"));
        StaticData.CityList.add(new City(189, "Phalia"));
        StaticData.CityList.add(new City(179, "Pind Dadan Khan"));
        StaticData.CityList.add(new City(87, "Pirmahal"));
        StaticData.CityList.add(new City(136, "Quaidabad"));
        StaticData.CityList.add(new City(32, "Rahim Yar Khan"));
        StaticData.CityList.add(new City(137, "Raiwind"));
        StaticData.CityList.add(new City(46, "Rawalakot"));
        StaticData.CityList.add(new City(170, "Sadiqabad"));
        StaticData.CityList.add(new City(34, "Sahiwal"));
        StaticData.CityList.add(new City(186, "Sakrand"));
        StaticData.CityList.add(new City(198, "Sambrial"));
        StaticData.CityList.add(new City(171, "Samundri"));
        StaticData.CityList.add(new City(18, "Sargodha"));
        StaticData.CityList.add(new City(193, "Shahkot"));
        StaticData.CityList.add(new City(176, "Shakargarh"));
        StaticData.CityList.add(new City(138, "Sharaqpur"));
        StaticData.CityList.add(new City(25, "Sheikhupura"));
        StaticData.CityList.add(new City(208, "Sheringal"));
        StaticData.CityList.add(new City(139, "Shikarpur"));
        StaticData.CityList.add(new City(177, "Shorkot"));
        StaticData.CityList.add(new City(140, "Sibi"));
        StaticData.CityList.add(new City(73, "Skardu"));
        StaticData.CityList.add(new City(43, "Sudhnuti"));
        StaticData.CityList.add(new City(90, "Sukkur"));
        StaticData.CityList.add(new City(69, "Swabi"));
        StaticData.CityList.add(new City(63, "Swat"));
        StaticData.CityList.add(new City(155, "Tandlianwala"));
        StaticData.CityList.add(new City(141, "Tando Jam"));
        StaticData.CityList.add(new City(205, "Tarnab Farm"));
        StaticData.CityList.add(new City(42, "Taxila"));
        StaticData.CityList.add(new City(142, "Thatta"));
        StaticData.CityList.add(new City(88, "Toba Tek Singh"));
        StaticData.CityList.add(new City(39, "Topi"));
        StaticData.CityList.add(new City(56, "Torkam"));
        StaticData.CityList.add(new City(157, "Turbat"));
        StaticData.CityList.add(new City(148, "Uthal"));
        StaticData.CityList.add(new City(143, "Vehari"));
        StaticData.CityList.add(new City(24, "Wah Cantt"));
        StaticData.CityList.add(new City(57, "Wana"));
        StaticData.CityList.add(new City(144, "Wazirabad"));
        StaticData.CityList.add(new City(178, "Yazman"));
        StaticData.CityList.add(new City(145, "Zafarabad"));
        StaticData.CityList.add(new City(184, "Zafarwal"));
        StaticData.CityList.add(new City(146, "Zhob"));
        StaticData.CityList.add(new City(147, "Ziarat"));


        // Mobile prefixes shown as-is in the code spinner; callWebservice puts the selected prefix
        // in front of the typed number.
        StaticData.codeList.add("0300");
        StaticData.codeList.add("0301");
        StaticData.codeList.add("0302");
        StaticData.codeList.add("0303");
        StaticData.codeList.add("0304");
        StaticData.codeList.add("0305");
        StaticData.codeList.add("0306");
        StaticData.codeList.add("0307");
        StaticData.codeList.add("0308");
        StaticData.codeList.add("0310");
        StaticData.codeList.add("0311");
        StaticData.codeList.add("0312");
        StaticData.codeList.add("0313");
        StaticData.codeList.add("0314");
        StaticData.codeList.add("0315");
        StaticData.codeList.add("0316");
        StaticData.codeList.add("0317");
        StaticData.codeList.add("0318");
        StaticData.codeList.add("0320");
        StaticData.codeList.add("0321");
        StaticData.codeList.add("0322");
        StaticData.codeList.add("0323");
        StaticData.codeList.add("0324");
        StaticData.codeList.add("0325");
        StaticData.codeList.add("0326");
        StaticData.codeList.add("0327");
        StaticData.codeList.add("0328");
        StaticData.codeList.add("0330");
        StaticData.codeList.add("0331");
        StaticData.codeList.add("0332");
        StaticData.codeList.add("0333");
        StaticData.codeList.add("0334");
        StaticData.codeList.add("0335");
        StaticData.codeList.add("0336");
        StaticData.codeList.add("0337");
        StaticData.codeList.add("0338");
        StaticData.codeList.add("0340");
        StaticData.codeList.add("0341");
        StaticData.codeList.add("0342");
        StaticData.codeList.add("0343");
        StaticData.codeList.add("0344");
        StaticData.codeList.add("0345");
        StaticData.codeList.add("0346");
        StaticData.codeList.add("0347");
        StaticData.codeList.add("0348");



    }

    /**
     * Clears the shared country list, shows a blocking dialog and fetches the countries with a GET
     * request. On success the reply is parsed, the countries are sorted by name and a new adapter
     * with the placeholder at position 0 is installed. On failure a dialog offers a retry.
     */
    public void callWebserviceCountry() {

        // The list is cleared before the request, so a failed fetch leaves it empty and the next
        // visibility change in setUserVisibleHint tries again.
        StaticData.signupCountryList.clear();
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://www.scholarship-service.example/ScholarshipServices.asmx/GetCountries",new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getActivity() == null) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                Gson gson = new Gson();
                // The parsed wrapper is kept in StaticData.countryData, and only its Countries
                // list is copied into signupCountryList.
                StaticData.countryData= gson.fromJson(responseString, WebDataSignUpCountry.class);
                StaticData.signupCountryList.addAll(StaticData.countryData.Countries);
                // Sorting uses String.compareTo, which is case-sensitive, so any name starting
                // with an uppercase letter sorts before one starting with a lowercase letter.
                Collections.sort(StaticData.signupCountryList, new Comparator<FrontPageDs>() {
                    @Override
                    public int compare(FrontPageDs lhs, FrontPageDs rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
                // The spinner list is rebuilt the same way as in onCreateView: placeholder first,
                // then the sorted names. Index i+1 in the spinner matches index i in
                // signupCountryList.
                ArrayList<String> tempCountryList=new ArrayList<>();
                tempCountryList.add("Please Select your Country");
                for (FrontPageDs c:StaticData.signupCountryList) {

                    tempCountryList.add(c.getName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, tempCountryList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Installing a new adapter replaces the one from onCreateView, so the spinner
                // shows the loaded country names.
                countrySp.setAdapter(dataAdapter);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                if(progressBar!=null){
                    progressBar.dismiss();
                }
                // Same status mapping as the registration failure, but the text goes into a dialog
                // instead of a toast.
                String message;
                if(statusCode==404){
                    message="Requested resource not found";
                }
                else if(statusCode==500){
                    message="Something went wrong at server end   "+throwable;
                }
                else{
                    message="Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]";
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle("Problem")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Try Again calls this method again, which clears the list, shows
                                // a fresh progress dialog and sends a new request.
                                callWebserviceCountry();

                            }

                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    // Cancel leaves the list empty and the spinner with only the placeholder, so
                    // the country check keeps rejecting sign-up until the fetch later succeeds.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                        .create().show();
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            if(StaticData.signupCountryList.isEmpty()){
                callWebserviceCountry();
            }
        }
    }

}
