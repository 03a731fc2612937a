/*
 * Holds a member's profile: ids, names, phone, birth date, member type, message, image name, tutor
 * and gender flags, target group and country. Most string getters replace a null field with a
 * default and write it back, so later getter calls and direct field reads both see the default.
 * Gender has no getter. CityID and TargetGroup are ints, so they read 0 when never set.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class Profile {
    public int MemberID, CityID;
    public String
            LastName,
            FirstName,
            MobileNumber,
            DateofBirth,
            MemberTypeID,
            Message,
            ImageName;
    public Boolean IsTutor, Gender;
    int TargetGroup;
    String CountryName;

    public String getCountryName() {
        return CountryName;
    }

    /**
     * A null tutor flag becomes false and is stored, so callers can unbox the result without a
     * null check.
     */
    public Boolean getIsTutor() {
        if (IsTutor == null)
            IsTutor = false;
        return IsTutor;
    }

    public String getDateofBirth() {
        if (DateofBirth == null)
            DateofBirth = "";
        return DateofBirth;
    }

    public String getFirstName() {
        if (FirstName == null)
            FirstName = "";
        return FirstName;
    }

    public String getLastName() {
        if (LastName == null)
            LastName = "";
        return LastName;
    }

    /**
     * Unlike the other string getters, a missing image name becomes "-1" rather than "", and
     * callers compare against that exact text.
     */
    public String getImageName() {
        if (ImageName == null)
            ImageName = "-1";
        return ImageName;
    }

    public String getMobileNumber() {
        if (MobileNumber == null)
            MobileNumber = "";
        return MobileNumber;
    }

    public String getMemberTypeID() {
        if (MemberTypeID == null)
            MemberTypeID = "";
        return MemberTypeID;
    }

    public String getMessage() {
        if (Message == null)
            Message = "";
        return Message;
    }

    public int getCityID() {
        return CityID;
    }

    public int getTargetGroup() {
        return TargetGroup;
    }
}
