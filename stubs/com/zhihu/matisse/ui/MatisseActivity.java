// Stand-in for the Matisse image picker library, which no registry serves: only the members this app calls.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen. It has no gallery: it returns at once the image files listed in
 * PICKED_PATHS (which a test fills), at most the requested count, as file Uris and paths; with
 * none listed it returns RESULT_CANCELED.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final List<String> PICKED_PATHS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int maxSelectable = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (String path : PICKED_PATHS) {
            if (paths.size() == maxSelectable) {
                break;
            }
            paths.add(path);
            uris.add(Uri.fromFile(new File(path)));
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
            data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
