/*
 * Pairs an integer id and a name with two URL strings. Only the four-argument constructor takes
 * URL values, and setters exist only for id and name. Instances fill StaticData.CityList.
 */
package com.evreren.ilmkidunya.scholarships.DataStructure;

public class City {
    int id;
    String Name, urlC, urlA;

    /**
     * Use this constructor whenever getUrlC and getUrlA must return the given values.
     */
    public City(int id, String name, String urlC, String urlA) {
        this.id = id;
        Name = name;
        this.urlC = urlC;
        this.urlA = urlA;
    }

    public City(int id, String name) {
        this.id = id;
        Name = name;
        this.urlC = urlC;
        this.urlA = urlA;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrlC() {
        return urlC;
    }

    public String getUrlA() {
        return urlA;
    }
}
