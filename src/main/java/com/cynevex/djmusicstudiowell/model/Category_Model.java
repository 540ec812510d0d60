package com.cynevex.djmusicstudiowell.model;

/**
 * An app-center category; only named as the element type of Share_Common's lists.
 */
public class Category_Model {
}
