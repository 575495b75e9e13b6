/*
 * Builds one list of rows from three sources: the asset fonts, the unpacked folders under .fonts,
 * and an optional downloaded JSON list. A parallel list of pack objects lets a tapped position map
 * to its pack. onCreate fills the local rows and then starts the list download. When that download
 * completes, showPacks appends the remote rows and refreshes the adapter. A tap on a remote row
 * calls download, which fetches and unpacks the zip and ends the screen with RESULT_OK.
 */
package photo.editor.scarycamera.ResourceApiData;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import archive.ZipExtractor;
import base.BaseActivity;
import downloadcore.DownloadRequestQueue;
import downloadlisteners.OnDownloadListener;
import downloads.DownloadRequest;
import downloads.DownloadRequestBuilder;
import photo.editor.scary.camera.prank.photo.editor.R;
import storage.FileUtils;
import utils.AppFolderProvider;

/**
 * The font packs of the text screen. It lists the built-in fonts and the packs already in the app
 * folder's .fonts, then the packs of the remote font list (a JSON array of {name, link}). A tap
 * on a remote pack downloads its zip to .fonts/&lt;name&gt;/.zip and unpacks it there (its fonts
 * and info.json), then returns RESULT_OK. The list's address is hidden like the editor's lists
 * and is not decoded, so listUrl stays empty and no remote pack shows.
 */
public class ResourceDownload extends BaseActivity {

    /**
     * Static and public, so it can be set before the screen opens; while it is empty, onCreate
     * starts no list request.
     */
    public static String listUrl = "";

    /**
     * The row labels the adapter shows; index i here always matches index i in packs, because
     * addRow is the only place either list grows.
     */
    public final ArrayList<String> rows = new ArrayList<>();
    /** The remote pack of each row, null for what is on this device. */
    public final ArrayList<JSONObject> packs = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public File fontsDir;
    public TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_download);
        statusView = findViewById(R.id.resource_status);
        fontsDir = new File(AppFolderProvider.getFolder(this), ".fonts");
        // Makes sure the folder exists before it is listed and before downloads write under it; if
        // it already exists, nothing changes.
        fontsDir.mkdirs();
        try {
            // getAssets().list gives the file names under assets/fonts; an IOException only skips
            // these built-in rows, and the rest of onCreate still runs.
            for (String font : getAssets().list("fonts")) {
                addRow(font, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // File.list returns null when fontsDir is not a readable directory, hence the null check.
        String[] folders = fontsDir.list();
        if (folders != null) {
            for (String folder : folders) {
                // A folder counts as an installed pack only once info.json is in it, so a folder
                // holding just a downloaded but unpacked .zip is not listed.
                if (new File(fontsDir, folder + "/info.json").exists()) {
                    addRow(folder + " (downloaded)", null);
                }
            }
        }
        // The adapter wraps rows itself, so rows added later by showPacks appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = findViewById(R.id.resource_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Local rows carry a null pack, so tapping them does nothing.
            if (packs.get(position) != null) {
                download(packs.get(position));
            }
        });
        // Called before any DownloadRequest of this screen is started.
        DownloadRequestQueue.initialize();
        if (!listUrl.isEmpty()) {
            // The list goes to fonts.json in the cache; the builder takes the folder and the file
            // name separately.
            File listFile = new File(getCacheDir(), "fonts.json");
            new DownloadRequest(new DownloadRequestBuilder(listUrl, listFile.getParent(), listFile.getName()))
                    .start(new OnDownloadListener() {
                        @Override
                        public void onError() {
                            Toast.makeText(ResourceDownload.this, "Font List Not Available!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDownloadComplete() {
                            showPacks(FileUtils.readText(listFile.getPath()));
                        }
                    });
        }
    }

    /**
     * Adds to both lists in one step so that a row's position is also its pack's index.
     */
    private void addRow(String row, JSONObject pack) {
        rows.add(row);
        packs.add(pack);
    }

    /** Adds the packs of the list that are not on this device yet. */
    public final void showPacks(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject pack = array.getJSONObject(i);
                // Packs whose info.json is already present are skipped; for example, a list of
                // three packs with one installed adds two rows.
                if (!new File(fontsDir, pack.getString("name") + "/info.json").exists()) {
                    // getString throws JSONException when "name" is missing, which ends the loop:
                    // earlier entries stay added and later ones are dropped.
                    addRow(pack.getString("name") + " - Download", pack);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so rows added before the error still show.
        adapter.notifyDataSetChanged();
    }

    public final void download(JSONObject pack) {
        // optString does not throw on a missing key, unlike getString in showPacks.
        File folder = new File(fontsDir, pack.optString("name"));
        statusView.setText("Downloading " + folder.getName() + "…");
        // The zip is saved inside the pack's own folder under the file name .zip, and
        // onDownloadComplete unpacks it into that same folder.
        new DownloadRequest(new DownloadRequestBuilder(pack.optString("link"), folder.getPath(), ".zip"))
                .start(new OnDownloadListener() {
                    @Override
                    public void onError() {
                        statusView.setText("");
                        Toast.makeText(ResourceDownload.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadComplete() {
                        try {
                            new ZipExtractor().unzip(new File(folder, ".zip").getPath(), folder.getPath());
                            // RESULT_OK is set only after unpacking succeeds; on failure the
                            // status text is cleared and the screen stays open.
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            statusView.setText("");
                            Toast.makeText(ResourceDownload.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
