/*
 * Gson-mapped holder for a set of extra descriptive text fields, each exposed as a public field
 * plus a getter and setter, filled by matching JSON keys to field names.
 */
package com.torrino.zhuanzhuan.entity;

import com.google.gson.annotations.SerializedName;

public class TypeExtendBean {

    /**
     * Every value is a String, so numeric-looking data such as a year arrives unparsed, and a key
     * absent from the JSON leaves its field null.
     */
    public String year;
    public String area;
    public String lang;
    public String state;
    public String version;
    public String star;
    public String director;
    /**
     * class is a Java keyword, so the JSON key "class" is bound to classX here; without this
     * annotation the field would stay null after parsing.
     */
    @SerializedName("class")
    public String classX;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }
}
