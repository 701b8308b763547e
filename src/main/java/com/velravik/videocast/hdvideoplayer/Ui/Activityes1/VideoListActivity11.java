package com.velravik.videocast.hdvideoplayer.Ui.Activityes1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velravik.videocast.hdvideoplayer.R;

import java.util.ArrayList;

import app.ui.adapter.VideoListAdapter;
import model.VideoItem;

/**
 * The videos of one folder, as AlbumAdapter hands them over: the list under "FilesList", the
 * album's row under "group_pos" and its bucket id under "bucket_id". A tap plays the folder from
 * that video.
 */
public class VideoListActivity11 extends AppCompatActivity {
    public RecyclerView videoRecyclerView;
    public VideoListAdapter videoListAdapter;
    public ArrayList<VideoItem> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Bundle extras = getIntent().getExtras();
        videos = (ArrayList<VideoItem>) extras.getSerializable("FilesList");
        videoRecyclerView = (RecyclerView) findViewById(R.id.video_recyclerview);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoListAdapter = new VideoListAdapter(this, this, videos, Integer.parseInt(extras.getString("group_pos")));
        videoRecyclerView.setAdapter(videoListAdapter);
    }
}
