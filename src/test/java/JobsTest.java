/*
 * Runs each player-facing job through the MIDlet as it runs in the headless phone, using the Phone
 * helpers to press keys, pick menu items and press soft-key commands. Each test starts a new
 * instance, and most go through Phone.menu, which deletes the saved score table first, so no test
 * sees another's scores. The game moves on by itself between the test's inputs, so the tests poll
 * the MIDlet's fields with Phone.waitFor instead of sleeping a fixed time. The field m is replaced
 * whenever Phone starts or restarts the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** One test a job of ../shared/JOBS.md, through the MIDlet as it runs on the phone. */
public class JobsTest
{
	TableTopTumble_SE1 m;

	@Test
	public void startUpLoadsImagesScoresAndSoundsThenIntroAndMenuAndResumesAfterAPause() throws Exception
	{
		m = Phone.start();
		assertEquals(0, m.state);
		Phone.waitFor(() -> m.state == 2);
		assertNotNull(m.cars[3][11]);
		assertNotNull(m.intrbg);
		assertTrue(m.introcnt > 0);
		assertEquals("Allen", m.names[0]);
		// The sound players are read by reflection because the field can't be reached from here;
		// get(null) works because it is static.
		Field snd = TableTopTumble_SE1.class.getDeclaredField("snd");
		snd.setAccessible(true);
		for (int i = 0; i <= 3; i++)
		{
			assertNotNull(((Player[]) snd.get(null))[i]);
		}
		MIDletAccess phone = MIDletBridge.getMIDletAccess(m);
		// After pauseApp, the first sleep lets a tick already in progress finish, and the counter
		// gc must then stay unchanged for 300 ms.
		phone.pauseApp();
		Thread.sleep(100);
		int gc = m.gc;
		Thread.sleep(300);
		assertEquals(gc, m.gc);
		phone.startApp();
		Phone.waitFor(() -> m.state == 2);
		long start = System.currentTimeMillis();
		int ticks = m.gc;
		Thread.sleep(1200);
		// After the resume, the ticks are capped at one per 60 ms plus two: over 1200 ms that
		// allows 20 + 2 = 22, so a resume that left the game ticking at twice the rate would fail
		// here.
		assertTrue(m.gc - ticks <= (System.currentTimeMillis() - start) / 60 + 2);
	}

	@Test
	public void mainMenuWrapsAndTogglesSound() throws Exception
	{
		m = Phone.menu();
		// Starting from item 1, LEFT wraps round to item 8 and RIGHT wraps back to 1.
		Phone.key(Canvas.LEFT);
		Phone.waitFor(() -> m.no == 8);
		Phone.key(Canvas.RIGHT);
		Phone.waitFor(() -> m.no == 1);
		Phone.pick(4);
		Phone.waitFor(() -> m.sound == 1 && m.menu[3].equals("Sound (off)"));
		// The command with the empty label turns the sound back on and relabels menu entry 3.
		Phone.command("");
		Phone.waitFor(() -> m.sound == 0 && m.menu[3].equals("Sound (on)"));
		assertEquals(2, m.state);
	}

	@Test
	public void textScreensPageAndGoBack() throws Exception
	{
		m = Phone.menu();
		// Each pair is a menu item and the state it leads to, matched by position with the texts
		// below.
		int[][] itemAndState = {{2, 3}, {3, 4}, {7, 7}};
		Vector[] texts = {m.Game2play, m.How2play, m.about};
		for (int i = 0; i < 3; i++)
		{
			int state = itemAndState[i][1];
			Phone.pick(itemAndState[i][0]);
			Phone.waitFor(() -> m.state == state && m.nkpr == 2);
			// Each text must hold more than one page plus its first line, or DOWN would have no
			// second page to show.
			assertTrue(texts[i].size() > 1 + m.linesPerPage);
			Phone.key(Canvas.DOWN);
			Phone.waitFor(() -> m.nkpr == 8);
			Phone.key(Canvas.UP);
			Phone.waitFor(() -> m.nkpr == 2);
			Phone.key(Canvas.FIRE);
			Phone.waitFor(() -> m.state == 2);
		}
	}

	@Test
	public void raceTwoLostRoundsEndTheGame() throws Exception
	{
		m = Phone.menu();
		Phone.pick(1);
		Phone.waitFor(() -> m.state == 12);
		Phone.key(Canvas.RIGHT);
		// RIGHT on the car choice changes the chosen colour, and after FIRE carsnm confirms which
		// car image is used.
		Phone.waitFor(() -> m.colr == 0x0000ff);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown());
		assertEquals("/car3.png", m.carsnm[0][0]);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.strt);
		int x = m.car[1][0], y = m.car[1][1], frame = m.car[0][3];
		// Car 1 moves without input once the round has started; holding LEFT then changes the
		// player car's frame.
		Phone.waitFor(() -> m.car[1][0] != x || m.car[1][1] != y);
		Phone.press(Canvas.LEFT);
		Phone.waitFor(() -> m.car[0][3] != frame);
		// Presses UP during a round and FIRE between rounds, every 60 ms, until state 11 or one
		// minute has passed.
		for (long end = System.currentTimeMillis() + 60000; m.state != 11 && System.currentTimeMillis() < end; Thread.sleep(60))
		{
			Phone.press(m.strt ? Canvas.UP : Canvas.FIRE);
		}
		assertEquals(11, m.state);
		assertEquals(2, m.ro);
		assertFalse(m.gwin);
		Phone.waitFor(() -> m.intro.isShown());
	}

	@Test
	public void inGameMenuContinuesStartsAnewOrLeaves() throws Exception
	{
		m = Phone.menu();
		Phone.race();
		Phone.command("Main Menu");
		// Main Menu during a race leads to state 9 on the intro canvas, and FIRE there returns to
		// the same race.
		Phone.waitFor(() -> m.state == 9 && m.intro.isShown());
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown());
		Phone.command("Main Menu");
		Phone.waitFor(() -> m.intro.isShown());
		Phone.key(Canvas.LEFT);
		Phone.waitFor(() -> m.no == 3);
		Phone.key(Canvas.FIRE);
		// Leaving to the main menu relabels its first item Continue2play, and picking it resumes
		// the race.
		Phone.waitFor(() -> m.state == 2 && m.menu[0].equals("Continue2play"));
		Phone.pick(1);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown());
		Phone.command("Main Menu");
		Phone.waitFor(() -> m.intro.isShown());
		Phone.key(Canvas.RIGHT);
		Phone.waitFor(() -> m.no == 2);
		Phone.key(Canvas.FIRE);
		// Item 2 of the in-game menu goes back to the car choice, state 12, which starts a new
		// game.
		Phone.waitFor(() -> m.state == 12);
	}

	@Test
	public void raceHiddenByAnInterruptionPausesAndGoesOnAfterContinue() throws Exception
	{
		m = Phone.menu();
		Phone.race();
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.strt && m.gamePaint == 2);
		// Showing a Form hides the game canvas, as a call would, and that alone must set
		// checkPause.
		m.display.setCurrent(new Form("Incoming call"));
		Phone.waitFor(() -> m.checkPause);
		m.display.setCurrent(m.gameCanvas);
		Phone.waitFor(() -> m.gameCanvas.isShown());
		int x = m.car[1][0], y = m.car[1][1];
		Phone.press(Canvas.UP);
		Thread.sleep(300);
		// Even with UP held and the canvas shown again, nothing moves and car[0][6] is not set to
		// 2, so the race stays paused until Continue is chosen.
		assertTrue(m.car[1][0] == x && m.car[1][1] == y && m.car[0][6] != 2);
		Phone.command("Main Menu");
		Phone.waitFor(() -> m.state == 9 && m.intro.isShown());
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown() && !m.checkPause);
		// x and y are from the frozen race, so any change shows the race has resumed.
		Phone.waitFor(() -> m.car[1][0] != x || m.car[1][1] != y);
		Phone.press(Canvas.UP);
		Phone.waitFor(() -> m.car[0][6] == 2);
	}

	@Test
	public void topScoreShowsTheSavedTableAfterARestart() throws Exception
	{
		m = Phone.menu();
		// The table is saved before the restart because the saved table is read only when the
		// MIDlet starts.
		SaveGame.saveGame("Zed@90/Amy*80~Bo^70(Cy)60!Di#50%Ed&40");
		m = Phone.restart();
		Phone.waitFor(() -> m.state == 2);
		Phone.pick(5);
		Phone.waitFor(() -> m.state == 5);
		assertEquals("Zed", m.names[0]);
		assertEquals(50, m.scores[4]);
	}

	@Test
	public void gameOverNoThenNameEntrySavesASortedScore() throws Exception
	{
		m = Phone.menu();
		SaveGame.saveGame("Zed@190/Amy*80~Bo^70(Cy)60!Di#50%Ed&40");
		Phone.race();
		// Winning round one brings the score to 100 before the lost rounds end the game.
		Phone.play(true, () -> m.lvl == 2);
		Phone.play(false, () -> m.state == 11);
		assertEquals(100, m.score);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 14);
		// On state 14 the Exit command still leads to the name form n1.
		Phone.command("Exit");
		Phone.waitFor(() -> m.n1.isShown());
		// OK with the name field still empty leaves state 14 as it was.
		Phone.command("OK");
		assertEquals(14, m.state);
		m.name.setString("Ann");
		Phone.command("OK");
		assertEquals(2, m.state);
		Phone.waitFor(() -> m.intro.isShown());
		m = Phone.restart();
		Phone.waitFor(() -> m.state == 2);
		// Ann's 100 ends up behind the saved 190, which shows the table was saved in sorted order.
		assertEquals("Ann", m.names[1]);
		assertEquals(100, m.scores[1]);
		assertEquals("Zed", m.names[0]);
	}

	@Test
	public void exitItemAndExitCommandEndTheMidlet() throws Exception
	{
		m = Phone.menu();
		Phone.pick(8);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
		m = Phone.menu();
		// Unlike the menu item, the Exit command is checked at once, without waiting.
		Phone.command("Exit");
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
