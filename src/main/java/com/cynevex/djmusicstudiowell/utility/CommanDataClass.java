package com.cynevex.djmusicstudiowell.utility;

/**
 * One shared instance of the flags that screens read across the app.
 */
public class CommanDataClass {

    private static CommanDataClass instance;

    public boolean isAlterNet;
    public boolean onBackActive;

    public static CommanDataClass getInstance() {
        if (instance == null) {
            instance = new CommanDataClass();
        }
        return instance;
    }
}
