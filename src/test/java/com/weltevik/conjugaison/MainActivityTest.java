/*
 * Robolectric tests of the search screen and its history, with helpers that FishVerbeTest reuses.
 * launcher starts whatever activity the manifest names as launcher. search types into the field,
 * and awaitList runs the pending fragment change, waits for the new ListVerbe's background task
 * and idles the main looper before returning the list. The tests cover the first screen, matches
 * and their order, the NoResult fallback for both search and history, opening a sheet from a row,
 * and the history keeping 20 entries newest first through a restart and a rotation.
 */
package com.weltevik.conjugaison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the manifest's launcher activity, as the launcher does. */
	static MainActivity launch() throws Exception {
		return launcher().get();
	}

	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> launcher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by name from the manifest entry. The unchecked casts assume that
		// entry is MainActivity.
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() goes through create, start, post-create, resume and visible, so the text watcher
		// is attached before any test types.
		return (ActivityController<MainActivity>) Robolectric.buildActivity(main, launch).setup();
	}

	/** The start: also the README's way to see the main screen. */
	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		print(activity.getWindow().getDecorView());
		// The database file "manager" exists once onCreate has run createDataBase.
		assertTrue(activity.getDatabasePath("manager").exists());
		// Before any search, medic3 shows and medic1 is hidden; a search swaps them.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.medic3).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.medic1).getVisibility());
	}

	/** Puts text in the search field and waits for the list it brings. */
	static ListView search(MainActivity activity, String text) throws Exception {
		((EditText) activity.findViewById(R.id.editText1)).setText(text);
		return awaitList(activity);
	}

	static ListView awaitList(MainActivity activity) throws Exception {
		// Waits up to ten seconds for the task tasky, then idles the main looper so its result
		// reaches the list view.
		activity.getFragmentManager().executePendingTransactions();
		((ListVerbe) activity.getFragmentManager().findFragmentById(R.id.frame_container)).tasky.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) activity.findViewById(R.id.listview);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsEveryMatchInOrder() throws Exception {
		MainActivity activity = launch();
		// "ai" occurs in aimer, laisser and travailler, and the list must give them in that order.
		ListView list = search(activity, "ai");
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("aimer", text(row, R.id.title));
		assertEquals("er Groupe", text(row, R.id.groupe));
		assertEquals("Ce verbe se conjugue avec l'auxiliaire 'avoir'", text(row, R.id.present));
		assertEquals("laisser", text(list.getAdapter().getView(1, null, list), R.id.title));
		assertEquals("travailler", text(list.getAdapter().getView(2, null, list), R.id.title));
		assertEquals(View.GONE, activity.findViewById(R.id.medic3).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.medic1).getVisibility());

		list = search(activity, "ven");
		assertEquals(1, list.getCount());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("venir", text(row, R.id.title));
		assertEquals("ème Groupe", text(row, R.id.groupe));
		assertEquals("Ce verbe se conjugue avec l'auxiliaire 'être'", text(row, R.id.present));
	}

	@Test
	public void noMatchAndEmptyHistoryShowNoResult() throws Exception {
		MainActivity activity = launch();
		// "xyz" matches nothing; a fresh install also has an empty history, so both must end in
		// NoResult.
		search(activity, "xyz");
		assertNoResult(activity);

		activity.findViewById(R.id.history).performClick();
		awaitList(activity);
		assertNoResult(activity);
	}

	private static void assertNoResult(MainActivity activity) {
		activity.getFragmentManager().executePendingTransactions();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof NoResult);
		assertTrue(((ViewGroup) activity.findViewById(R.id.frame_container)).getChildAt(0) instanceof TextView);
	}

	@Test
	public void rowClickOpensTheVerbSheet() throws Exception {
		MainActivity activity = launch();
		ListView list = search(activity, "ven");
		// populateItems lays out the rows so getChildAt(0) exists for the click.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(FishVerbe.class.getName(), opened.getComponent().getClassName());
		// The ID travels as text, and venir is 24.
		assertEquals("24", opened.getStringExtra("tit"));
	}

	@Test
	public void historyListsTheLastTwentyViewsNewestFirstAndOutlivesARestartAndARotation() throws Exception {
		launch();
		// Robolectric's clock starts at the epoch, which upHist would store as "never viewed".
		SystemClock.setCurrentTimeMillis(1800000000000L);
		// Each sheet opened a minute after the last gets a distinct, later stamp; 26 views
		// overflow the 20 kept.
		for (int id = 1; id <= 26; id++) {
			Robolectric.buildActivity(FishVerbe.class, new Intent().putExtra("tit", "" + id)).setup();
			ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		}
		// A second launcher() builds a new activity on the same database, which stands for a
		// restart.
		ActivityController<MainActivity> main = launcher();
		main.get().findViewById(R.id.history).performClick();
		assertEquals(20, awaitList(main.get()).getCount());
		// A rotation re-creates the activity and the list from saved state.
		main.recreate();
		MainActivity activity = main.get();
		ListView list = awaitList(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.medic1).getVisibility());
		assertEquals(20, list.getCount());
		View newest = list.getAdapter().getView(0, null, list);
		// ID 26 was opened last, so it leads; index 19 is ID 7, the oldest of the twenty kept.
		assertEquals("avoir", text(newest, R.id.title));
		// History rows show the time of the last view, as two digits, two digits, a four-digit
		// year, then hours and minutes.
		assertTrue(text(newest, R.id.present).matches("Date Dernier Consultation = \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
		assertEquals("laisser", text(list.getAdapter().getView(19, null, list), R.id.title));
	}

	/**
	 * Prints the text of each shown TextView, or its hint in brackets when it is empty, as a
	 * plain-text picture of the screen.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
