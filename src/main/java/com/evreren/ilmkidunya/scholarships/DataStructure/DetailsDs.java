/*
 * Holds one scholarship record, with its id, URL, name, short and full description, date text,
 * banner image, last apply date, country flag thumbnail and image name. It is read-only through
 * getters, and lists of it fill the latest, scholarship and favourite collections in StaticData.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class DetailsDs {
    int ID;
    String Url, Name, ShortDesc, Detail, DatedStr, BannerImage, LastAppliedDate,CountryFlagThumb,ImageName;

    public int getID() {
        return ID;
    }

    public String getUrl() {
        return Url;
    }

    public String getName() {
        return Name;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public String getDetail() {
        return Detail;
    }

    public String getBannerImage() {
        return BannerImage;
    }

    public String getLastAppliedDate() {
        return LastAppliedDate;
    }

    public String getDatedStr() {
        return DatedStr;
    }

    /**
     * The getter name differs from the field: getFlag reads CountryFlagThumb.
     */
    public String getFlag() { return CountryFlagThumb; }

    public  String getImageName(){return ImageName;}
}
