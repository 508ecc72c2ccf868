// Stands in for FilePicker's com.jaiselrahman.filepicker.activity.FilePickerActivity: lists the files on shared
// storage that the Configurations in extra CONFIGS asks for (files by suffix, images, videos; empty files left out
// if asked), lets the user tick up to its maximum, and on Done returns RESULT_OK with the picked files as an
// ArrayList<MediaFile> in extra "MEDIA_FILES". With setCheckPermission(true) it first asks for read access.
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FilePickerActivity extends Activity {
    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private Configurations configs;
    private final List<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) configs = new Configurations.Builder().build();
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            int max = configs.getMaxSelection();
            if (max > 0 && list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "You can pick at most " + max + " files", Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> done());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);
        if (configs.isCheckPermission() && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadFiles();
    }

    private void loadFiles() {
        Set<String> suffixes = new HashSet<>();
        if (configs.isShowFiles()) for (String s : configs.getSuffixes()) suffixes.add(s.toLowerCase(Locale.ROOT));
        if (configs.isShowImages()) suffixes.addAll(Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp"));
        if (configs.isShowVideos()) suffixes.addAll(Arrays.asList("mp4", "3gp", "mkv", "webm"));
        files.clear();
        // Walks shared storage directly with File.listFiles and skips dot-named entries, whereas
        // the library lists media through MediaStore.
        collect(Environment.getExternalStorageDirectory(), suffixes);
        files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void collect(File dir, Set<String> suffixes) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                collect(f, suffixes);
                continue;
            }
            String name = f.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (suffixes.contains(ext) && !(configs.isSkipZeroSizeFiles() && f.length() == 0)) files.add(f);
        }
    }

    private void done() {
        ArrayList<MediaFile> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Each picked file gets only its absolute path here, whereas the library fills its
            // MediaFile from MediaStore.
            if (list.isItemChecked(i)) picked.add(new MediaFile(files.get(i).getAbsolutePath()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, picked));
        finish();
    }
}
