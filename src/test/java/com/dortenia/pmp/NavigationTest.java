/*
 * Robolectric tests of the moves between Home, Rules, Main and End, which also supply the click
 * and assertOpens helpers that MainTest reuses. assertOpens checks only the started intent's
 * component class name, not its extras or flags.
 */
package com.dortenia.pmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** Clicks the button, checks that the activity finished and returns what it started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		assertTrue(activity.isFinishing());
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so each
		// call yields the next start or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void launcherStartsHome() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the manifest's launcher entry, so this proves Home is
		// the entry screen.
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertOpens(Home.class, launch);
		Home home = Robolectric.buildActivity(Home.class, launch).setup().get();
		assertTrue(home.findViewById(R.id.h_btn_new).isShown());
	}

	@Test
	public void homeOpensMainAndRulesOpensMain() {
		assertOpens(Main.class, click(Robolectric.setupActivity(Home.class), R.id.h_btn_new));
		Intent rules = click(Robolectric.setupActivity(Home.class), R.id.h_btn_rules);
		assertOpens(Rules.class, rules);
		// Rules is built from the exact intent Home produced, chaining the two clicks as a user
		// would.
		assertOpens(Main.class, click(Robolectric.buildActivity(Rules.class, rules).setup().get(), R.id.r_btn_play));
	}

	@Test
	public void backOnHomeFinishesIt() {
		Home home = Robolectric.setupActivity(Home.class);
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void endButtonsAndBack() {
		assertOpens(Main.class, click(Robolectric.setupActivity(End.class), R.id.e_btn_new));
		assertOpens(Home.class, click(Robolectric.setupActivity(End.class), R.id.e_btn_home));
		// Exit finishes End without starting anything, so click returns null.
		assertNull(click(Robolectric.setupActivity(End.class), R.id.e_btn_exit));
		End end = Robolectric.setupActivity(End.class);
		end.onBackPressed();
		assertTrue(end.isFinishing());
		// Back on End opens Home, whereas Back on Home only finishes it.
		assertOpens(Home.class, shadowOf(end).getNextStartedActivity());
	}

	@Test
	public void homeMenuHasSettings() {
		Home home = Robolectric.setupActivity(Home.class);
		RoboMenu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		// The title is matched as text, so the check depends on the string for the current locale.
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}
}
