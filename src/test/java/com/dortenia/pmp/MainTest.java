/*
 * Robolectric tests of the quiz screen Main, each starting a round by clicking New on a real Home
 * so Main gets the intent Home builds. They then read Main's fields directly: the question list
 * and index, the sound players and the static progress text. Time is driven by idling the main
 * looper, so reveal delays and the countdown run without real waiting. The tests expect 15
 * distinct questions per round, the next question within 4 seconds of an answer, one chart use per
 * round and a single End screen when the round ends.
 */
package com.dortenia.pmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import java.time.Duration;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<Main> controller;
	Main main;

	@Before
	public void startRoundFromHome() {
		// The host's audio decoder: a minute-long sound for every file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Home home = Robolectric.setupActivity(Home.class);
		controller = Robolectric.buildActivity(Main.class, NavigationTest.click(home, R.id.h_btn_new)).setup();
		main = controller.get();
	}

	/**
	 * Advances the main looper's clock, running every posted message and timer due within that
	 * span.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	Button answerButton(boolean right) {
		// Returns the first option button, in A to D order, whose text equals the current answer
		// ignoring case when right is true, or differs from it when false; it throws if no button
		// qualifies.
		String ans = main.m_Questions.get(main.m_iCurQs).getAns();
		for (int id : new int[] { R.id.m_btn_a, R.id.m_btn_b, R.id.m_btn_c, R.id.m_btn_d }) {
			Button button = main.findViewById(id);
			if (ans.equalsIgnoreCase(button.getText().toString()) == right)
				return button;
		}
		throw new AssertionError("no such button");
	}

	static void assertMarked(int drawable, Button button) {
		// getCreatedFromResId names the resource the background was inflated from, so the check
		// compares drawables by id, not by pixels.
		assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(Color.BLACK, button.getCurrentTextColor());
	}

	@Test
	public void roundStartsWith15DistinctQuestions() {
		assertEquals("Question: 1/15", text(R.id.m_txt_won));
		Question first = main.m_Questions.get(0);
		assertEquals(first.getQs(), text(R.id.m_txt_question));
		assertEquals(first.getOptiona(), text(R.id.m_btn_a));
		assertEquals(first.getOptiond(), text(R.id.m_btn_d));
		HashSet<String> ids = new HashSet<String>();
		for (Question q : main.m_Questions)
			ids.add(q.getQsno());
		// A set of qsno values drops any repeat, so size 15 means no question appears twice.
		assertEquals(15, ids.size());
	}

	@Test
	public void rightAnswerIsMarkedAndNextQuestionFollows() {
		Button right = answerButton(true);
		right.performClick();
		assertMarked(R.drawable.img_main_correct, right);
		main.findViewById(R.id.m_btn_icon3).performClick();
		idle(4);
		assertEquals("Question: 2/15", text(R.id.m_txt_won));
		assertTrue(right.isEnabled());
	}

	@Test
	public void wrongAnswerIsMarkedWithTheRightOne() {
		Button right = answerButton(true), wrong = answerButton(false);
		wrong.performClick();
		assertMarked(R.drawable.img_main_wrong, wrong);
		assertMarked(R.drawable.img_main_correct, right);
	}

	@Test
	public void chartAnswersRightOnce() {
		Button right = answerButton(true);
		main.findViewById(R.id.m_btn_icon3).performClick();
		assertMarked(R.drawable.img_main_correct, right);
		idle(4);
		assertEquals("Question: 2/15", text(R.id.m_txt_won));
		ImageButton chart = main.findViewById(R.id.m_btn_icon3);
		assertFalse(chart.isEnabled());
		assertEquals(R.drawable.btn_main_icon_disable3, shadowOf(chart.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void endOpensAfterTheFifteenthAnswer() {
		for (int i = 0; i < 15; i++) {
			// Alternating with i % 2 == 0 answers questions 1, 3, ..., 15 right and the other
			// seven wrong, covering both paths to the end.
			answerButton(i % 2 == 0).performClick();
			idle(4);
		}
		assertTrue(main.isFinishing());
		NavigationTest.assertOpens(End.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void countdownTurnsRedAndEndsTheRound() {
		// After 47 s the display reads 42 and after 82 s it reads 07, so it drops one per elapsed
		// second; at 91 s it shows 00 and End opens by 92 s.
		idle(47);
		assertEquals(" 42", text(R.id.m_txt_time));
		assertEquals(Color.GREEN, ((TextView) main.findViewById(R.id.m_txt_time)).getCurrentTextColor());
		idle(35);
		assertEquals(" 07", text(R.id.m_txt_time));
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.m_txt_time)).getCurrentTextColor());
		idle(9);
		assertEquals(" 00", text(R.id.m_txt_time));
		idle(1);
		NavigationTest.assertOpens(End.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backDuringTheRevealOpensEndOnceAndReleasesTheSounds() {
		answerButton(true).performClick();
		main.onBackPressed();
		assertTrue(main.isFinishing());
		controller.pause().stop().destroy();
		// Idling 100 s outlasts both the reveal and the countdown, so the null on the second read
		// proves no timer opens End again after destroy.
		idle(100);
		NavigationTest.assertOpens(End.class, shadowOf(main).getNextStartedActivity());
		assertNull(shadowOf(main).getNextStartedActivity());
		// State END means release() was called on both the instance player and the static mpright
		// player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.mp).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Main.mpright).getState());
	}

	@Test
	public void leavingKeepsTheProgressText() {
		answerButton(true).performClick();
		idle(4);
		controller.pause();
		assertEquals("Question: 2/15", Main.m_strWon);
		controller.resume();
		assertTrue(main.mp.isPlaying());
		idle(92);
		NavigationTest.assertOpens(End.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void everyShippedAnswerIsOneOfItsOptions() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		int[] ids = db.getAllQuestIds();
		assertTrue(ids.length >= 91);
		for (int id : ids) {
			Question q = db.getQuestItem(id);
			String ans = q.getAns();
			// The question text is the failure message; the match here is exact, unlike
			// answerButton's case-insensitive one.
			assertTrue(q.getQs(), ans.equals(q.getOptiona()) || ans.equals(q.getOptionb())
					|| ans.equals(q.getOptionc()) || ans.equals(q.getOptiond()));
		}
	}
}
