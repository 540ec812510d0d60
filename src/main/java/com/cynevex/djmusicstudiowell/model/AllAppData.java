/*
 * Holds six string fields describing one promoted app. A constructor fills all six at once, and
 * each field has a plain getter and setter. Nothing in the class validates or transforms the
 * values.
 */
package com.cynevex.djmusicstudiowell.model;

public class AllAppData{
    /**
     * Fields have package access, so code in this package can read or write them directly without
     * going through the setters.
     */
    String App_Id;
    String App_PackageName;
    String App_Logo;
    String App_Name;
    String App_Promo;
    String App_Desc;

    /**
     * Arguments are stored in the same order as the fields, and null or empty strings are kept as
     * given.
     */
    public AllAppData(String app_Id, String app_PackageName, String app_Logo, String app_Name, String app_Promo, String app_Desc) {
        App_Id = app_Id;
        App_PackageName = app_PackageName;
        App_Logo = app_Logo;
        App_Name = app_Name;
        App_Promo = app_Promo;
        App_Desc = app_Desc;
    }

    public String getApp_Id() {
        return App_Id;
    }

    public void setApp_Id(String app_Id) {
        App_Id = app_Id;
    }

    public String getApp_PackageName() {
        return App_PackageName;
    }

    public void setApp_PackageName(String app_PackageName) {
        App_PackageName = app_PackageName;
    }

    public String getApp_Logo() {
        return App_Logo;
    }

    public void setApp_Logo(String app_Logo) {
        App_Logo = app_Logo;
    }

    public String getApp_Name() {
        return App_Name;
    }

    public void setApp_Name(String app_Name) {
        App_Name = app_Name;
    }

    public String getApp_Promo() {
        return App_Promo;
    }

    public void setApp_Promo(String app_Promo) {
        App_Promo = app_Promo;
    }

    public String getApp_Desc() {
        return App_Desc;
    }

    public void setApp_Desc(String app_Desc) {
        App_Desc = app_Desc;
    }
}
