/*
 * Holds a fixed array of three more-apps page links, indexed 0 to 2, which callers cycle through.
 */
package com.cynevex.djmusicstudiowell.utility;

/**
 * Links of the more-apps pages that Share_Common.callMoreApps rotates through.
 */
public class Urls_Common {

    public static final String[] EXIT_URLs = {
            "https://example.com/more-apps/1",
            "https://example.com/more-apps/2",
            "https://example.com/more-apps/3"};
}
