/*
 * Static fields shared by the whole process hold the signed-in user, lookup lists, web response
 * containers and screen-to-screen flags. Any code may read or overwrite them at any time, and
 * there is no locking. Every list and container starts non-null and empty. Fields without an
 * initializer start as null or 0 until some caller assigns them.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

import java.util.ArrayList;

public class StaticData {
    public static String idUser;
    public static String nameOfUser;
    public static String userEmail;
    public static String userCountryName;
    /**
     * This has no initial value, so it is null until assigned, and unboxing it in a condition
     * before then throws a NullPointerException.
     */
    public static Boolean profileImgChanged;
    public static int userTargetGroup;
    public static String notificationOption = "";
    public static String extraUrl = "";
    public static String childCommentId = "";

    public static String userCity;

    /**
     * Starts null, while the numeric title image and call-origin fields start at 0.
     */
    public static String setTilteinDiscuss;
    public static int setTitleImageinDiscuss = 0;
    public static int fromWhereThisDetailActivityCalls = 0;
    public static Boolean changeInTutorRegistration = false;

    public static Boolean isRemove = false;

    public static String ipAddress;

    public static String memberId;

    /**
     * Created eagerly with its own Profile, so userProfile.Profile getters work before any login
     * data arrives.
     */
    public static User userProfile = new User();

    public static ArrayList<City> CityList = new ArrayList<>();
    public static ArrayList<String> codeList = new ArrayList<>();

    /**
     * The response containers are built here, so their inner lists are empty rather than null
     * until replaced.
     */
    public static WebDataFrontPages webDataFrontPagesData = new WebDataFrontPages();

    public static WebDataList webDataFrontListData = new WebDataList();

    public static WebDataComments commentsData = new WebDataComments();

    public static WebDataSignUpCountry countryData=new WebDataSignUpCountry();

    public static ArrayList<FrontPageDs> subjectsList = new ArrayList<>();
    public static ArrayList<FrontPageDs> levelList = new ArrayList<>();
    public static ArrayList<FrontPageDs> countryList = new ArrayList<>();
    public static ArrayList<FrontPageDs> categoryList = new ArrayList<>();
    public static ArrayList<DetailsDs> latestList = new ArrayList<>();
    public static ArrayList<CommentsDataStructure> commentsDataList = new ArrayList<>();
    /**
     * Carries the replies of one comment to the screen that displays them.
     */
    public static ArrayList<ChildCommentsDataStructure> childCommentPass = new ArrayList<>();
    public static WebDataCommentCounts webDataCommentCounts=new WebDataCommentCounts();
    public static int commentsCount;

    public static ArrayList<FrontPageDs> signupCountryList = new ArrayList<>();
    public static ArrayList<DetailsDs> ScholarShipList = new ArrayList<>();
    public static ArrayList<DetailsDs> FavScholarShipList = new ArrayList<>();

    /**
     * Starts true and is left for callers to clear after the first main service request.
     */
    public static Boolean firstTimeMainWebserviceCall = true;
    /**
     * Starts at 0, as the row position for the latest list.
     */
    public static int rowLatestList = 0;

    public static Boolean fragSubjectsCheckForData = true;

    public static Boolean CheckForUserReplayAComment = false;

    public static boolean isStarted = false;
}
