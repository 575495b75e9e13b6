package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /** The device's media store, holding a.png, b.png and c.png. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String name : new String[]{"a", "b", "c"}) {
                cursor.addRow(new Object[]{"/sdcard/" + name + ".png"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void returnsTheTickedImagesUpToTheLimit() {
        Robolectric.setupContentProvider(Media.class, "media");
        Config config = new Config();
        config.o = 2;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("ImagePickerConfig", config);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, i, i);
        }
        picker.findViewById(android.R.id.button1).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Image> images = shadow.getResultIntent().getParcelableArrayListExtra("ImagePickerImages");
        assertEquals(2, images.size());
        assertEquals("/sdcard/b.png", images.get(1).f);
    }
}
