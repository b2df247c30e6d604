/*
 * Plays a video from the URL passed in the launching intent's video_url extra. A MediaController
 * supplies playback controls, and a loading panel is hidden once the player is prepared. Views are
 * bound by ButterKnife before the VideoView is configured and started.
 */
package com.evrador.client.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;

@SuppressLint("NewApi")
public class VideoPlayActivity extends Activity   
{   
    @InjectView(R.id.loading)            LinearLayout   loading;
    @InjectView(R.id.videoview)          VideoView videoview;
    
    private String url;
    private MediaController mediaco;  
    
    @Override  
    protected void onCreate(Bundle savedInstanceState)   
    {   
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.video_play);   
        
        // Must run after setContentView and before the fields are used, or loading and videoview
        // stay null.
        ButterKnife.inject(this);
        
        Intent intent = getIntent();
        url = intent.getStringExtra("video_url");
        
        
        
        mediaco=new MediaController(this);
        videoview.setVideoURI(Uri.parse(url));
        videoview.setMediaController(mediaco);
        mediaco.setMediaPlayer(videoview);
 
        
        // Playback requested by start() below begins once preparation finishes, which is also when
        // this listener hides the loading panel.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				loading.setVisibility(View.GONE);
			}
		});
        videoview.requestFocus();  
        videoview.start();
    }
}
