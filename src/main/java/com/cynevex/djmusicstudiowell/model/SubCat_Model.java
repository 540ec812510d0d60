package com.cynevex.djmusicstudiowell.model;

/**
 * A more-apps entry; only named as the element type of Share_Common.more_apps_data.
 */
public class SubCat_Model {
}
