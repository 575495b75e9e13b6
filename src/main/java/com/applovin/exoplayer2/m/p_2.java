package com.applovin.exoplayer2.m;

import photo.editor.scarycamera.activities.ProPhotoEditing;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The editor's sticker colour picker: the picked colour tints the selected sticker.
 */
public class p_2 implements OnColorChangedListener {

    private final ProPhotoEditing activity;

    public p_2(ProPhotoEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.applyStickerColor(color);
    }
}
