/*
 * Shows the game rules full screen, locked to portrait and without a title bar, and its one play
 * button starts Main.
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

/**
 * Rules screen, opened from Home. Play opens Main and finishes this screen.
 */
public class Rules extends Activity {
	private ImageButton m_btnPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.rules);

		m_btnPlay = findViewById(R.id.r_btn_play);

		m_btnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_btnPlay.setImageResource(R.drawable.bts_rules_play);
				Intent intent = new Intent();
				// The intent is explicit, naming Main by class, so no intent filter is needed to
				// reach it.
				intent.setClass(getBaseContext(), Main.class);

				startActivity(intent);
				// finish() drops Rules from the back stack once Main is started; without it, Back
				// from Main would show the rules again.
				finish();
			}
		});
	}
}
