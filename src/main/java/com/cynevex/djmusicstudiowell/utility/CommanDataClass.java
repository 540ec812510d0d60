/*
 * Hands out one lazily built instance: the first getInstance call creates it, and every later call
 * returns that same object.
 */
package com.cynevex.djmusicstudiowell.utility;

/**
 * One shared instance, which the splash screen holds.
 */
public class CommanDataClass {

    private static CommanDataClass instance;

    public static CommanDataClass getInstance() {
        if (instance == null) {
            instance = new CommanDataClass();
        }
        return instance;
    }
}
