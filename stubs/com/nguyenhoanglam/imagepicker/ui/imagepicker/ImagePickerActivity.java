package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the ImagePicker library's picker screen: it lists the device's images from
 * MediaStore, lets the user tick up to Config.maxSize of them and returns them under
 * "ImagePickerImages", each Image.path being the file path.
 */
public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only maxSize, doneTitle and folderTitle are used from the Config here, unlike the
        // library's picker: selectedImages are not ticked in advance, and the camera, folder mode
        // and colours are ignored.
        Config config = (Config) getIntent().getSerializableExtra("ImagePickerConfig");
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > config.maxSize) {
                list.setItemChecked(position, false);
            }
        });
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(config.doneTitle);
        done.setOnClickListener(v -> {
            ArrayList<Image> images = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (list.isItemChecked(i)) {
                    images.add(new Image(paths.get(i)));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setTitle(config.folderTitle);
        setContentView(root);
    }
}
