/*
 * Runs one quiz round: it draws fifteen distinct random questions through DatabaseHandler and
 * shows them one at a time with four answer buttons and a 90-second countdown. It opens End after
 * the fifteenth answer or when a question's time runs out. Control loops through quess, which sets
 * the progress label and calls loadQuestion to fill the views and restart the timer. Then
 * onButtonClicked marks the choice, and a runnable posted 4 seconds later resets the buttons and
 * calls quess with the next index. The enabled state of the answer buttons is the shared flag that
 * tells other handlers an answer is being revealed.
 */
package com.dortenia.pmp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class Main extends Activity {
	// Question Data
	ArrayList<Question> m_Questions;
	/**
	 * Static copy of the progress label, taken from m_txtWon on each onPause.
	 */
	public static String m_strWon;
	// Display
	public static int m_iDispWidth = 0;
	public static int m_iDispHeight = 0;

	// Answers
	private Button m_btnA;
	private Button m_btnB;
	private Button m_btnC;
	private Button m_btnD;

	// Quess
	int m_iCurQs;

	// Extends Buttons
	private ImageButton m_btnHelp;
	private ImageButton m_btnHalf;
	private ImageButton m_btnChart;

	// Misc Texts
	private TextView m_txtNotify;
	private TextView m_txtQuestion;
	private TextView m_txtTime;
	private TextView m_txtWon;

	// Music
	public MediaPlayer mp = null;
	/**
	 * The effect players are static, created anew in each onCreate and released in onDestroy.
	 */
	public static MediaPlayer mpright = null;
	public static MediaPlayer mpwrong = null;
	public static MediaPlayer mpnewqs = null;

	// Timer
	CountDownTimer timer;
    boolean m_bMute = false;
	AudioManager audioManager;
	/**
	 * The music stream volume as read in onCreate; onPause writes this value back to the stream.
	 */
	int m_iVolume;
	
	// Handler
	DatabaseHandler m_DBHandler = null;
	Boolean answer;
	/**
	 * Runs both the step from reveal to next question and the jump to End after time runs out, on
	 * the main thread where it is created; onBackPressed clears both.
	 */
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);

		m_btnA = findViewById(R.id.m_btn_a);
		m_btnB = findViewById(R.id.m_btn_b);
		m_btnC = findViewById(R.id.m_btn_c);
		m_btnD = findViewById(R.id.m_btn_d);
		m_btnChart = findViewById(R.id.m_btn_icon3);

		m_txtWon = findViewById(R.id.m_txt_won);
		m_strWon = new String();

		m_txtTime = findViewById(R.id.m_txt_time);
		m_txtQuestion = findViewById(R.id.m_txt_question);
		m_txtNotify = findViewById(R.id.m_txt_notify);
		
        //Define Fonts
        Typeface.createFromAsset(getAssets(),  "fonts/DS-DIGIB.TTF");

		//Create Handler obj
		m_DBHandler = new DatabaseHandler(this);
		m_Questions = new ArrayList<Question>();
		// A failure here is only printed; initQuestions below still queries the handler.
		try {
			m_DBHandler.createdatabase();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		// One timer object serves every question: loadQuestion restarts it, while onButtonClicked,
		// onPause and onBackPressed cancel it. It ticks once per second over 90000 ms.
		timer = new CountDownTimer(90000, 1000) {
			public void onFinish() {
				m_txtTime.setText(" 00");

				// handler is assigned only after quess(0) starts this timer, but onFinish comes no
				// sooner than 90 seconds later, by which time onCreate has set it. The one-second
				// delay leaves " 00" on screen before End opens.
				handler.postDelayed(new Runnable() {
					public void run() {
						Intent intent = new Intent();
						startActivity(intent.setClass(getBaseContext(), End.class));
						finish();
					}
				}, 1000);
			}

			public void onTick(long millisUntilFinished) {
				// Seconds come from integer division. Below ten they turn red and gain a leading
				// zero, so 8700 ms left shows as " 08", while 45200 ms shows green as " 45".
				if (10 > (millisUntilFinished / 1000)) {
					m_txtTime.setTextColor(Color.RED);
					m_txtTime.setText(" 0" + (millisUntilFinished / 1000));
				} else {
					m_txtTime.setTextColor(Color.GREEN);
					m_txtTime.setText(" " + (millisUntilFinished / 1000));
				}
			}
		};

		//Start Questions
		initQuestions();	//Initialize Questions
		quess(0);			//Quess
		
		handler = new Handler();

		// Start backgroud Sound
        audioManager = (AudioManager)this.getSystemService(AUDIO_SERVICE);
        m_iVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Background music loops until an answer pauses it; the reveal runnable and onResume start
		// it again.
		mp = MediaPlayer.create(this, R.raw.main);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setLooping(true);
		mp.start();

		// Load right answer sound
		mpright = MediaPlayer.create(this, R.raw.right);
		
		// Load wrong answer sound
		mpwrong = MediaPlayer.create(this, R.raw.wrong);
		
		mpnewqs = MediaPlayer.create(this, R.raw.newqs);
		//Set OnclickListener for Anwers button
		m_btnA.setOnClickListener(new OnClickListener() {
			// Each answer button passes its position, 0 for A through 3 for D, and onButtonClicked
			// maps that back to the button's text.
			public void onClick(View v) {
				onButtonClicked(0);
			}
		});

		m_btnB.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onButtonClicked(1);
			}
		});

		m_btnC.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onButtonClicked(2);
			}
		});

		m_btnD.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onButtonClicked(3);
			}
		});
		//Set OnclickListener for the chart button, which picks the right answer once
		m_btnChart.setOnClickListener(new OnClickListener() {
			// Usable once per round: it disables itself and nothing here re-enables it. If none of
			// A to C matches the answer, D is chosen without checking its text. While an answer is
			// being revealed it does nothing, so no second advance is queued.
			public void onClick(View v) {
				if (!m_btnA.isEnabled())
					return;
				m_btnChart.setEnabled(false);
				m_btnChart.setImageResource(R.drawable.btn_main_icon_disable3);
				String strA = m_Questions.get(m_iCurQs).getAns();
				if (strA.equalsIgnoreCase(m_btnA.getText().toString()))
				{
					Main.this.onButtonClicked(0);
				}
				else if (strA.equalsIgnoreCase(m_btnB.getText().toString()))
				{
					Main.this.onButtonClicked(1);
				}
				else if (strA.equalsIgnoreCase(m_btnC.getText().toString()))
				{
					Main.this.onButtonClicked(2);
				}
				else 
				{
					Main.this.onButtonClicked(3);
				}
			}
		});

	}

	/**
	 * Cancelling the timer and the pending reveal or expiry first keeps them from opening End a
	 * second time.
	 */
	public void onBackPressed() {
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		Intent intent = new Intent();
		intent.setClass(this.getBaseContext(), End.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Saves the progress label, stops the countdown and music, and restores the music volume read
	 * in onCreate.
	 */
	public void onPause() {
		super.onPause();
		
		m_strWon = m_txtWon.getText().toString();
		timer.cancel();
		mp.pause();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,m_iVolume,0);
	}

	/**
	 * Starts timer and music again after onPause, unless an answer is being revealed: its pending
	 * advance starts both. The question gets its full 90 seconds again.
	 */
	protected void onResume() {
		super.onResume();

		if (m_btnA.isEnabled()) {
			timer.start();
			mp.start();
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		// Releases all four players; the static effect players are replaced with fresh ones in the
		// next onCreate.
		mp.release();
		mpright.release();
		mpwrong.release();
		mpnewqs.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Stores the index and, for 0 to 14, shows a 1-based progress label (index 4 shows "Question:
	 * 5/15") and then loads that question. Index 15 ends the round: the answer area is blanked and
	 * End replaces this screen. Any other index only updates m_iCurQs.
	 */
	public void quess(int iIndex) {
		m_iCurQs = iIndex;

		if (iIndex == 0) {
			m_txtWon.setText("Question: 1/15");
			loadQuestion(0);
		}
		if (iIndex == 1) {
			m_txtWon.setText("Question: 2/15");
			loadQuestion(1);
		}
		if (iIndex == 2) {
			m_txtWon.setText("Question: 3/15");
			loadQuestion(2);
		}
		if (iIndex == 3) {
			m_txtWon.setText("Question: 4/15");
			loadQuestion(3);
		}
		if (iIndex == 4) {
			m_txtWon.setText("Question: 5/15");
			loadQuestion(4);
		}
		if (iIndex == 5) {
			m_txtWon.setText("Question: 6/15");
			loadQuestion(5);
		}
		if (iIndex == 6) {
			m_txtWon.setText("Question: 7/15");
			loadQuestion(6);
		}
		if (iIndex == 7) {
			m_txtWon.setText("Question: 8/15");
			loadQuestion(7);
		}
		if (iIndex == 8) {
			m_txtWon.setText("Question: 9/15");
			loadQuestion(8);
		}
		if (iIndex == 9) {
			m_txtWon.setText("Question: 10/15");
			loadQuestion(9);
		}
		if (iIndex == 10) {
			m_txtWon.setText("Question: 11/15");
			loadQuestion(10);
		}
		if (iIndex == 11) {
			m_txtWon.setText("Question: 12/15");
			loadQuestion(11);
		}
		if (iIndex == 12) {
			m_txtWon.setText("Question: 13/15");
			loadQuestion(12);
		}
		if (iIndex == 13) {
			m_txtWon.setText("Question: 14/15");
			loadQuestion(13);
		}
		if (iIndex == 14) {
			m_txtWon.setText("Question: 15/15");
			loadQuestion(14);
		}
		if (iIndex == 15) {
			m_txtWon.setText("Practice more daily !!!");

			// The reveal runnable that led here has just restored the lettered backgrounds, and
			// this clears them again.
			m_btnA.setBackgroundResource(android.R.color.transparent);
			m_btnB.setBackgroundResource(android.R.color.transparent);
			m_btnC.setBackgroundResource(android.R.color.transparent);
			m_btnD.setBackgroundResource(android.R.color.transparent);

			m_txtQuestion.setBackgroundResource(android.R.color.transparent);

			m_btnA.setText("");
			m_btnB.setText("");
			m_btnC.setText("");
			m_btnD.setText("");
			m_txtQuestion.setText("");
			
            Intent intent = new Intent();
            startActivity(intent.setClass(this, End.class));
            finish();
		}
	}

	public void loadQuestion(int iIndex) {
		// Restarting the timer first gives every question a full 90 seconds.
		timer.start();

		String strQs, strA, strB, strC, strD;
		strQs = m_Questions.get(iIndex).getQs();
		strA = m_Questions.get(iIndex).getOptiona();
		strB = m_Questions.get(iIndex).getOptionb();
		strC = m_Questions.get(iIndex).getOptionc();
		strD = m_Questions.get(iIndex).getOptiond();

		m_txtNotify.setText("");
		m_txtNotify.setBackgroundResource(android.R.color.transparent);
		m_txtQuestion.setText(strQs);
		m_btnA.setText(strA);
		m_btnB.setText(strB);
		m_btnC.setText(strC);
		m_btnD.setText(strD);

	}

	// Initialize Questions
	private void initQuestions() {
		// Fills m_Questions with 15 questions chosen at random from the first 91 ids that
		// getAllQuestIds returns, so that array must hold at least 91 entries.
		int iRecord = 0;
		int arrInternalIndex[] = new int[15];
		m_Questions.clear();
		
		int [] arrIds = m_DBHandler.getAllQuestIds();
		for (int i = 0; i < 15; i++)
		{
			arrInternalIndex[i] = -1;
		}

		// Pick 15 distinct random questions
		do
		{
			// Math.random() is below 1.0, so the cast gives 0 to 90. A draw equal to an earlier
			// pick is set to -1, a value the draw itself never produces, and the loop draws again.
			int iData = ((int)(Math.random()*91.0));
			for(int i = 0; i < iRecord; i++)
			{
				if(arrInternalIndex[i] == iData)
				{
					iData = -1;
					break;
				}
			}
			if(iData != -1)
			{
				arrInternalIndex[iRecord] = iData;
				Question quest = m_DBHandler.getQuestItem(arrIds[iData]);
				m_Questions.add(quest);
				// The loop keeps drawing while iRecord is 14 or less, so it stops right after the
				// fifteenth question is added.
				++iRecord;
			}			
		} while(14 >= iRecord);
	}

	/**
	 * Disabling the four answer buttons first blocks further clicks and marks the reveal phase
	 * that the chart button and onResume check; the 4-second runnable enables them again.
	 */
	private void onButtonClicked(int iID) {
		m_btnA.setEnabled(false);
		m_btnB.setEnabled(false);
		m_btnC.setEnabled(false);
		m_btnD.setEnabled(false);
		String str = null;
		// The countdown stops so it cannot expire and open End while the answer is shown;
		// loadQuestion starts it again for the next question.
		timer.cancel();
		mp.pause();
		if (0 == iID)
			str = m_btnA.getText().toString();
		else if (1 == iID)
			str = m_btnB.getText().toString();
		else if (2 == iID)
			str = m_btnC.getText().toString();
		else if (3 == iID)
			str = m_btnD.getText().toString();
		else
			return;

		// Answers match by text, ignoring case, not by button position, so the stored answer must
		// equal one option's text for any button to show as correct.
		if (!m_Questions.get(m_iCurQs).getAns().equalsIgnoreCase(str)) {
		
			//Wrong answer	
			if (0 == iID) {		
				m_btnA.setBackgroundResource(R.drawable.img_main_wrong);
				m_btnA.setTextColor(Color.BLACK);
			} else if (1 == iID) {
				m_btnB.setBackgroundResource(R.drawable.img_main_wrong);
				m_btnB.setTextColor(Color.BLACK);
			} else if (2 == iID) {
				m_btnC.setBackgroundResource(R.drawable.img_main_wrong);
				m_btnC.setTextColor(Color.BLACK);
			} else if (3 == iID) {
				m_btnD.setBackgroundResource(R.drawable.img_main_wrong);
				m_btnD.setTextColor(Color.BLACK);
			} else
				return;

			// Change btn with right answer
			String strA = m_Questions.get(m_iCurQs).getAns();
			// Every button whose text matches the answer is marked correct, so the right option
			// shows beside the wrong choice; if two options share the answer text, both light up.
			str = m_btnA.getText().toString();
			if (strA.equalsIgnoreCase(str)) {
				m_btnA.setBackgroundResource(R.drawable.img_main_correct);
				m_btnA.setTextColor(Color.BLACK);
			}
			str = m_btnB.getText().toString();
			if (strA.equalsIgnoreCase(str)) {
				m_btnB.setBackgroundResource(R.drawable.img_main_correct);
				m_btnB.setTextColor(Color.BLACK);
			}

			str = m_btnC.getText().toString();
			if (strA.equalsIgnoreCase(str)) {
				m_btnC.setBackgroundResource(R.drawable.img_main_correct);
				m_btnC.setTextColor(Color.BLACK);
			}

			str = m_btnD.getText().toString();
			if (strA.equalsIgnoreCase(str)) {
				m_btnD.setBackgroundResource(R.drawable.img_main_correct);
				m_btnD.setTextColor(Color.BLACK);
			}
			
			mpwrong.start();

			// Wait 4 seconds and load next question
			handler.postDelayed(new Runnable() {
				// Both branches post the same reset: restore the lettered backgrounds, the enabled
				// state and white text, then advance. After question 15, quess(15) opens End.
				public void run() {
					mp.start();
					m_btnA.setBackgroundResource(R.drawable.btn_main_a);
					m_btnB.setBackgroundResource(R.drawable.btn_main_b);
					m_btnC.setBackgroundResource(R.drawable.btn_main_c);
					m_btnD.setBackgroundResource(R.drawable.btn_main_d);

					m_btnA.setEnabled(true);
					m_btnB.setEnabled(true);
					m_btnC.setEnabled(true);
					m_btnD.setEnabled(true);
					m_btnA.setTextColor(Color.WHITE);
					m_btnB.setTextColor(Color.WHITE);
					m_btnC.setTextColor(Color.WHITE);
					m_btnD.setTextColor(Color.WHITE);
					m_iCurQs += 1;
					quess(m_iCurQs);
				}
			}, 4000);
		} else 
		{
			// Change btn with right answer
			if (0 == iID) {
				m_btnA.setBackgroundResource(R.drawable.img_main_correct);
				m_btnA.setTextColor(Color.BLACK);
			} else if (1 == iID) {
				m_btnB.setBackgroundResource(R.drawable.img_main_correct);
				m_btnB.setTextColor(Color.BLACK);
			} else if (2 == iID) {
				m_btnC.setBackgroundResource(R.drawable.img_main_correct);
				m_btnC.setTextColor(Color.BLACK);
			} else if (3 == iID) {
				m_btnD.setBackgroundResource(R.drawable.img_main_correct);
				m_btnD.setTextColor(Color.BLACK);
			} else
				return;
			
			mpright.start();
			// Wait 4 seconds and load next question
			handler.postDelayed(new Runnable() {
				// No score is kept in this class; the round continues to index 15 whatever the
				// answer.
				public void run() {
					mp.start();

					m_btnA.setBackgroundResource(R.drawable.btn_main_a);
					m_btnB.setBackgroundResource(R.drawable.btn_main_b);
					m_btnC.setBackgroundResource(R.drawable.btn_main_c);
					m_btnD.setBackgroundResource(R.drawable.btn_main_d);

					m_btnA.setEnabled(true);
					m_btnB.setEnabled(true);
					m_btnC.setEnabled(true);
					m_btnD.setEnabled(true);
					m_btnA.setTextColor(Color.WHITE);
					m_btnB.setTextColor(Color.WHITE);
					m_btnC.setTextColor(Color.WHITE);
					m_btnD.setTextColor(Color.WHITE);
					m_iCurQs += 1;
					quess(m_iCurQs);
				}
			}, 4000);
		}

	}
}
