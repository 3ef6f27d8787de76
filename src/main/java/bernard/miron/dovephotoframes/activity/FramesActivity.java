/*
 * Shows six frame drawables in a grid. A tap stores the tapped frame's resource id in the shared
 * MyUtilConstant.frame, starts FrameEditActivity and closes this screen. Each drawable id is
 * wrapped in a Data, and the grid draws each Data from its images field.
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
import bernard.miron.model.Data;
import bernard.miron.myUtils.MyUtilConstant;

import java.util.ArrayList;

/**
 * Grid of the frames; a tap makes the chosen one MyUtilConstant.frame and opens the editor.
 */
public class FramesActivity extends ActionBarActivity {
    ArrayList<Data> frames = new ArrayList<Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        int[] ids = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
                R.drawable.frame4, R.drawable.frame5, R.drawable.frame6};
        for (int id : ids) {
            frames.add(new Data(id));
        }
        GridView gridFrames = (GridView) findViewById(R.id.gridFrames);
        // Resource 0 is passed because getView builds its ImageViews itself and inflates no
        // layout.
        gridFrames.setAdapter(new ArrayAdapter<Data>(this, 0, frames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // Lets the cell's bounds follow the frame's own aspect ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(getItem(position).images);
                return imageView;
            }
        });
        gridFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUtilConstant.frame = frames.get(position).images;
                // An editor already open (come here to change the frame) is replaced by a new one.
                Intent intent = new Intent(FramesActivity.this, FrameEditActivity.class);
                // Activities stacked above an editor already in the task are closed, so back from
                // the new editor does not come back to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing the grid means back from the editor skips it.
                finish();
            }
        });
    }
}
