/*
 * Full-screen player for the video asset named by the "file" extra that Native.playVideo sets,
 * which reports the end of playback to native code through Native.videoFinished. onCreate prepares
 * a MediaPlayer synchronously on the asset's file descriptor, and playback starts only once the
 * VideoView's surface exists. Normal completion reports 0; a touch or Back reports 1.
 */
package com.dornelia.violentball;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import java.io.IOException;

public class VideoPlayerActivity extends Activity {

	private MediaPlayer player;
	private VideoPlayerActivity me;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Add view component
		int vp = getResources().getIdentifier("video_player", "layout", getPackageName());
        setContentView( vp );
        me = this;
        
		// Created outside the try, so onDestroy has an instance to release even when opening the
		// asset fails.
		player = new MediaPlayer();
		try {
			// An IOException here skips all the setup below, which leaves the screen blank with
			// nothing playing.
			AssetFileDescriptor afd = getAssets().openFd(getIntent().getExtras().getString("file"));
			VideoView vv = (VideoView) findViewById(getResources().getIdentifier("videoPlayer", "id", getPackageName()));
			vv.setMediaController(null);
			vv.requestFocus();
			vv.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					player.stop();
					player.release();
					me.finish();
					
					// Callback from Java to C++
					Native.videoFinished(1);
					
					return false;
				}
				
			});
			
			SurfaceHolder holder = vv.getHolder();
			holder.addCallback(new SurfaceHolder.Callback(){

				@Override
				public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
						int width, int height) {		
				}

				@Override
				public void surfaceCreated(SurfaceHolder surfaceHolder) {
					player.setDisplay(surfaceHolder);
					// start() relies on the prepare() call at the end of onCreate having already
					// run.
					player.start();
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				}	
			});

			player.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
			// The descriptor can be closed once setDataSource has taken it.
			afd.close();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// The player is released when the activity is destroyed.
					me.finish();
					
					// Callback from Java to C++
					Native.videoFinished(0);
				}
	
			});
			
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity and, as a touch does, reports 1.
		super.onBackPressed();
		// Back skips the video as a touch does.
		Native.videoFinished(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}
}
