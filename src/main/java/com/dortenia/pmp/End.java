/*
 * Shows the end screen after a game and sends the player on: one button starts a fresh round in
 * Main, one returns to Home, and one just closes this screen. The back key also goes to Home. Each
 * route that opens another screen finishes this one right after starting it, so End does not stay
 * beneath the next screen.
 */
package com.dortenia.pmp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class End extends Activity {
	private ImageButton m_btnNew;
	private ImageButton m_btnHome;
	private ImageButton m_btnExit;
	private ImageButton m_btnShare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.end);
		
		m_btnNew = findViewById(R.id.e_btn_new);
		m_btnHome = findViewById(R.id.e_btn_home);
		m_btnExit = findViewById(R.id.e_btn_exit);
		
		// Main draws a new random set of fifteen questions in its onCreate, so this starts a
		// different round.
		m_btnNew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), Main.class);
				startActivity(intent);
				finish();
			}
		});
		
		m_btnHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), Home.class);
				startActivity(intent);
				
				finish();
			}
		});
		
		m_btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
	/**
	 * Back leads to Home rather than to the screen beneath, because Main finishes itself after
	 * opening End.
	 */
	public void onBackPressed()
	{
		Intent intent = new Intent();
		intent.setClass(this.getBaseContext(), Home.class);
		startActivity(intent);
		finish();		
	}
	
	public void onPause() {
		super.onPause();
	}

}
