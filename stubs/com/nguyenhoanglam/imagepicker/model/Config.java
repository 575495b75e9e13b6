package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the ImagePicker library's picker settings, with the field letters its callers set:
 * colours c to i, camera-only j, multiple mode k, folder mode l, number indicator m, show camera
 * n, maximum count o, titles p to r, camera folder t and u, always-show-done v, pre-selected
 * images w and the request code x.
 */
public class Config implements Serializable {

    public static final String y = "DCIM";

    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
    public int o;
    public String p;
    public String q;
    public String r;
    public String t;
    public String u;
    public boolean v;
    public ArrayList<Image> w;
    public int x;
}
