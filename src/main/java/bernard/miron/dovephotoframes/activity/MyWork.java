/*
 * Shows the files in the output folder as a grid of downsampled thumbnails, newest first, and
 * opens ShareActivity for the tapped file. The list is read and sorted once, in onCreate, so files
 * saved later appear only when the screen is created again. The adapter and the click handler both
 * index that same list, so a position means the same file in each.
 */
package bernard.miron.dovephotoframes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import bernard.miron.dovephotoframes.R;
import bernard.miron.myUtils.MyUtilConstant;
import bernard.miron.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Saved work: the images in MyUtilConstant.outputPath, newest first; a tap opens the share screen.
 */
public class MyWork extends ActionBarActivity {
    ArrayList<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        File[] saved = new File(MyUtilConstant.outputPath).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the grid is then just
        // empty.
        if (saved != null) {
            files.addAll(Arrays.asList(saved));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by descending modification time, so the newest file
                // comes first; Long.compare avoids overflow from subtracting longs.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        GridView gridMyWork = (GridView) findViewById(R.id.gridMyWork);
        gridMyWork.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setAdjustViewBounds(true);
                // The file is decoded again on every bind, at most 1024 px on its longer side.
                imageView.setImageBitmap(ImageUtil.getInstance().getCompressedBitmap(getItem(position).getPath()));
                return imageView;
            }
        });
        gridMyWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyWork.this, ShareActivity.class);
                intent.putExtra("filepath", files.get(position).getAbsolutePath());
                // true makes back in ShareActivity return here instead of going home.
                intent.putExtra("isfrom", true);
                startActivity(intent);
            }
        });
    }
}
