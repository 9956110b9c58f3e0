/*
 * Robolectric tests of the verb sheet, FishVerbe. Each test first launches the main screen so the
 * database is set up, then builds the sheet with the verb's ID as text in the extra "tit". The
 * tests read the grid through its adapter: header rows for each mood have no fish1 view, and tense
 * rows give the tense name in fish1 and the persons in fish2. They also check that opening a sheet
 * stamps the history, and they drive the back, share, quit and rate paths through shadows of the
 * activity, package manager and dialogs.
 */
package com.weltevik.conjugaison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.weltevik.conjugaison.MainActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FishVerbeTest {

	/** Starts the app, then opens the sheet of the verb with this ID. */
	static FishVerbe open(String id) throws Exception {
		// Launching MainActivity first runs its database setup, so the sheet is built against a
		// database that already exists.
		MainActivityTest.launch();
		return Robolectric.buildActivity(FishVerbe.class, new Intent().putExtra("tit", id)).setup().get();
	}

	@Test
	public void sheetShowsEveryMoodAndStampsTheHistory() throws Exception {
		// Set before the sheet opens, so the history stamp it writes uses this time and not
		// Robolectric's start at the epoch.
		SystemClock.setCurrentTimeMillis(1800000000000L);
		FishVerbe activity = open("1");
		View sheet = activity.getWindow().getDecorView();
		assertEquals("aimer", text(sheet, R.id.title));
		assertEquals("Verbe transitif direct.", text(sheet, R.id.subtitle));
		assertEquals("er Groupe", text(sheet, R.id.groupe));
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		List<String> headers = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			// Keeps only the rows with no fish1 view, the mood headers, in grid order.
			if (row.findViewById(R.id.fish1) == null)
				headers.add(text(row, R.id.title));
		}
		assertEquals("[indicatif, subjonctif, conditionnel, impératif, infinitif, participe]", headers.toString());

		// Position 1 is the first tense row, just after the indicatif header at 0.
		View present = grid.getAdapter().getView(1, null, grid);
		assertEquals("Présent", text(present, R.id.fish1));
		Spanned persons = (Spanned) ((TextView) present.findViewById(R.id.fish2)).getText();
		assertEquals("j'aime\ntu aimes\nil aime\nnous aimons\nvous aimez\nils aiment", persons.toString());
		// Only the first colour span is checked. It must cover just the ending "e" of j'aime and
		// be opaque blue, ARGB 0xFF0000FF.
		ForegroundColorSpan blue = persons.getSpans(0, persons.length(), ForegroundColorSpan.class)[0];
		assertEquals("e", persons.subSequence(persons.getSpanStart(blue), persons.getSpanEnd(blue)).toString());
		assertEquals(0xFF0000FF, blue.getForegroundColor());

		// A new helper reads the same database file, and getAllHist() must give the sheet just
		// opened at index 0.
		assertEquals("aimer", new DataBaseHelper(activity).getAllHist().get(0).getVerbe());
	}

	@Test
	public void sheetOfAThirdGroupVerbWithEtre() throws Exception {
		FishVerbe activity = open("24");
		View sheet = activity.getWindow().getDecorView();
		assertEquals("venir", text(sheet, R.id.title));
		assertEquals("ème Groupe", text(sheet, R.id.groupe));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Index 2 is the second indicatif tense. For venir it uses être and agrees the participle,
		// so the plural reads venus.
		View composed = grid.getAdapter().getView(2, null, grid);
		assertEquals("Passé composé", text(composed, R.id.fish1));
		assertTrue(text(composed, R.id.fish2).startsWith("je suis venu\ntu es venu\nil est venu\nnous sommes venus"));
	}

	@Test
	public void backButtonAndBackKeyCloseTheSheet() throws Exception {
		FishVerbe activity = open("1");
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());

		// A fresh sheet is needed for the back key because the first one is already finishing.
		activity = open("1");
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsTheVerbAsText() throws Exception {
		FishVerbe activity = open("18");
		activity.findViewById(R.id.button2).performClick();
		// The action read back is ACTION_SEND, so the share button starts its intent directly and
		// not through a chooser.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Conjuguer le verbe 'finir'"));
	}

	/** Opens the quit-or-rate dialog from the menu and presses one of its buttons. */
	private static void quitOrRate(FishVerbe activity, int button) {
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The dialog button's click runs through a main-thread message, so the looper is idled
		// before the caller reads the started activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void quitGoesHomeAndFinishes() throws Exception {
		FishVerbe activity = open("1");
		// The positive button is quit: it sends a HOME intent and finishes the sheet.
		quitOrRate(activity, DialogInterface.BUTTON_POSITIVE);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStoreOrElseItsWebPage() throws Exception {
		FishVerbe activity = open("1");
		quitOrRate(activity, DialogInterface.BUTTON_NEGATIVE);
		// While activity checks are off, Robolectric lets the market: intent start even though
		// nothing answers it.
		assertEquals("market://details?id=com.weltevik.conjugaison", shadowOf(activity).getNextStartedActivity().getDataString());

		// With no store installed, only a browser answers.
		String page = "https://play.google.com/store/apps/details?id=com.weltevik.conjugaison";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// From here an intent with no handler fails to start, so the market link fails and only
		// the store page, which the browser registered above answers, can open.
		shadowOf(activity.getApplication()).checkActivities(true);
		quitOrRate(activity, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
