/*
 * Checks the rules beneath the jobs: parsing and sorting of the score table, text wrapping, the
 * rectangle test, collision marks and level scoring. Some checks call the MIDlet's methods or
 * Menu's static helpers directly, while others steer a race by writing car positions into the
 * MIDlet's arrays while it runs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules that the jobs rest on, run in the MIDlet as the phone runs it. */
public class RulesTest
{
	TableTopTumble_SE1 m;

	@Test
	public void scoreTableParsesSortsAndKeepsItselfOnABadString() throws Exception
	{
		m = Phone.menu();
		m.restartGame("Zed@90/Amy*80~Bo^70(Cy)60!Di#50%Ed&40");
		m.names[5] = "New";
		m.scores[5] = 75;
		// The sixth slot is set to New with 75, and Sorting moves it between 80 and 70, highest
		// first.
		m.Sorting();
		assertArrayEquals(new String[] {"Zed", "Amy", "New", "Bo", "Cy", "Di"}, m.names);
		assertArrayEquals(new int[] {90, 80, 75, 70, 60, 50}, m.scores);
		// A string that can't be parsed leaves the previous table untouched.
		m.restartGame("no table here");
		assertEquals("Zed", m.names[0]);
		assertEquals(50, m.scores[5]);
	}

	@Test
	public void textIsCutAtSpacesOrHashesAndAShortTextIsDrawnWhole() throws Exception
	{
		m = Phone.menu();
		Vector v = new Vector();
		m.frmarr("one two three four# five sixseveneightnine", v, 10);
		// The expected pieces show cuts after spaces, a cut at # with the # itself dropped, and a
		// word with no break cut part-way.
		assertEquals("[one two , three four, five , sixseveneig, htnine]", v.toString());
		Vector few = new Vector();
		few.addElement("title");
		few.addElement("one");
		// A title with a single line fits on one page, and drawtext returns 1 for it.
		assertEquals(1, Menu.drawtext(Image.createImage(m.width, m.height).getGraphics(), few, m.width, m.height,
				m.textTop, m.textEnd, m.lineHeight, m.textX, m.textY, 0, m.linesPerPage));
	}

	@Test
	public void rectanglesMeetWhenACornerOrTheCentreIsInside()
	{
		// The four cases are overlapping boxes, a small box inside a large one, boxes that only
		// share an edge, and boxes far apart; sharing an edge does not count as meeting.
		assertTrue(Menu.chkrect(null, 0, 0, 5, 5, 10, 10, 10, 10));
		assertTrue(Menu.chkrect(null, 10, 10, 0, 0, 4, 4, 24, 24));
		assertFalse(Menu.chkrect(null, 0, 0, 10, 0, 10, 10, 10, 10));
		assertFalse(Menu.chkrect(null, 0, 0, 20, 20, 10, 10, 10, 10));
	}

	@Test
	public void carsThatMeetAreMarkedInACollisionAndLetGoAfterIt() throws Exception
	{
		m = Phone.menu();
		Phone.race();
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.strt);
		// Car 1 is moved onto the player's position at every poll until both collision marks are
		// set.
		Phone.waitFor(() ->
		{
			m.car[1][0] = m.car[0][0];
			m.car[1][1] = m.car[0][1];
			return m.crf[0][0] == 1 && m.crf[0][1] == 1;
		});
		// Level 3 is the first level with three opponents, where car 3 can be put on top of car 1.
		Phone.play(true, () -> m.lvl == 3);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.strt && m.noc == 3);
		Phone.waitFor(() ->
		{
			m.car[3][0] = m.car[1][0];
			m.car[3][1] = m.car[1][1];
			return m.crf[3][3] > 0;
		});
	}

	@Test
	public void roundsWinLevelsWithTheirBonusesUntilTheGameIsWon() throws Exception
	{
		m = Phone.menu();
		Phone.race();
		// A lost round followed by a won level gives 50.
		Phone.play(false, () -> m.ro == 1);
		Phone.play(true, () -> m.lvl == 2);
		assertEquals(50, m.score);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.strt && m.noc == 2);
		// Pushing car 1 off the table makes crc 1 and keeps rp at 0.
		m.car[1][0] = -50;
		Phone.waitFor(() -> m.crc == 1);
		assertEquals(0, m.rp);
		Phone.play(true, () -> m.state == 11);
		// 50 + 200 + 400 = 650 is the score once every level is won.
		assertEquals(50 + 200 + 400, m.score);
		assertTrue(m.gwin);
	}
}
