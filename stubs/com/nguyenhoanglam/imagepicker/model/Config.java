package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the ImagePicker library's picker settings, with the fields its callers set: the
 * colours, the modes, the maximum count, the titles, the camera folder, the pre-selected images
 * and the request code.
 */
public class Config implements Serializable {

    public static final String ROOT_DIR_DCIM = "DCIM";

    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String toolbarIconColor;
    public String progressBarColor;
    public String backgroundColor;
    public String indicatorColor;
    public boolean isCameraOnly;
    public boolean isMultipleMode;
    public boolean isFolderMode;
    public boolean isShowNumberIndicator;
    public boolean isShowCamera;
    public int maxSize;
    public String doneTitle;
    public String folderTitle;
    public String imageTitle;
    public String rootDirectory;
    public String directoryName;
    public boolean isAlwaysShowDoneButton;
    public ArrayList<Image> selectedImages;
    public int requestCode;
}
