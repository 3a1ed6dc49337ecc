/*
 * Shows the title screen with two routes: one starts a quiz round in Main, the other opens Rules.
 * Each click swaps the pressed button's image, starts the next screen and finishes Home. Coming
 * back here therefore goes through End's Home button or back key, each of which opens a new Home.
 * Back on this screen only finishes it.
 */
package com.dortenia.pmp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class Home extends Activity {
	private ImageButton m_btnNew;
	private ImageButton m_btnRules;
	private ImageButton m_btnMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.home);

		m_btnNew = findViewById(R.id.h_btn_new);
		m_btnRules = findViewById(R.id.h_btn_rules);
		
		// The swapped image lasts only until this screen closes, because each new Home inflates
		// the layout afresh.
		m_btnNew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_btnNew.setImageResource(R.drawable.bts_home);
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), Main.class);

				startActivity(intent);
				finish();
			}
		});

		
		m_btnRules.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_btnRules.setImageResource(R.drawable.bts_home);
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), Rules.class);

				startActivity(intent);
				finish();
			}
		});
		
	}
	public void onBackPressed()
	{
		finish();		
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * The options menu uses the same menu resource as Main.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}
