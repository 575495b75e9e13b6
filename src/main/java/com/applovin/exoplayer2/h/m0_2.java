package com.applovin.exoplayer2.h;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The editor's text colour picker: the picked colour goes to the selected text or its background.
 */
public class m0_2 implements OnColorChangedListener {

    private final ProPhotoEditing activity;

    public m0_2(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.applyTextColor(color);
    }
}
