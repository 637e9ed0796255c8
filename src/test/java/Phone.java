import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: runs the MIDlet in MicroEmulator's Headless phone inside the test's JVM, and
 * drives it through the phone's keys and soft-key commands as a player would.
 */
class Phone
{
	static TableTopTumble_SE1 m;

	/** The JAD attributes that the phone gives the MIDlet at each start. */
	static final File JAD = new File("target/score-server.jad");

	/** Sets the MIDlet's Score-Server attribute for its next start. */
	static void scoreServer(String url) throws IOException
	{
		// This replaces the whole file, so the file only ever holds this one attribute.
		Files.write(JAD.toPath(), ("Score-Server: " + url + "\n").getBytes());
	}

	/** Starts a new instance with no saved score table, and waits for its main menu. */
	static TableTopTumble_SE1 menu() throws Exception
	{
		start();
		waitFor(() -> m.state == 2);
		return m;
	}

	/** Starts a new instance with no saved score table. */
	static TableTopTumble_SE1 start() throws IOException
	{
		try
		{
			// Without this, a table saved by an earlier test would load.
			RecordStore.deleteRecordStore(TableTopTumble_SE1.DBNAME);
		}
		catch (Exception e)
		{
			// nothing saved yet, or the phone is not booted yet
		}
		return restart();
	}

	/** Starts the MIDlet as the phone does; the running instance is destroyed first. */
	static TableTopTumble_SE1 restart() throws IOException
	{
		// Headless boots once per JVM; later starts reinitialise the MIDlet in the same emulator.
		if (MIDletBridge.getMicroEmulator() == null)
		{
			if (!JAD.exists())
			{
				// no score server here unless a test starts its stand-in
				scoreServer("http://127.0.0.1:1");
			}
			// --usesystemclassloader puts the MIDlet in the tests' own class loader, so the cast
			// below works and its fields can be read.
			Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", JAD.getPath(), "TableTopTumble_SE1"});
		}
		else
		{
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		m = (TableTopTumble_SE1) MIDletBridge.getCurrentMIDlet();
		return m;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Polls every 10 ms and fails after 30 s, naming the state reached.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(10))
		{
			if (System.currentTimeMillis() > end)
			{
				fail("timed out in state " + m.state);
			}
		}
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(m).getDisplayAccess();
	}

	/** Presses and holds the key of a game action (Canvas.UP, FIRE, ...). */
	static void press(int action)
	{
		// The key codes come from a canvas, because the phone maps game actions to its own keys.
		display().keyPressed(m.intro.getKeyCode(action));
	}

	static void key(int action)
	{
		press(action);
		display().keyReleased(m.intro.getKeyCode(action));
	}

	/** Presses the soft key of the shown screen's command with this label. */
	static void command(String label)
	{
		DisplayAccess d = display();
		for (Object ui : d.getCurrentUI().getCommandsUI())
		{
			Command c = ((CommandUI) ui).getCommand();
			if (c.getLabel().equals(label))
			{
				// Calls the command listener directly, as the soft key would.
				d.commandAction(c, d.getCurrent());
				return;
			}
		}
		fail("no command " + label + " on " + d.getCurrent());
	}

	/** Walks the main menu to item n (1-based) with RIGHT and picks it with FIRE. */
	static void pick(int n) throws InterruptedException
	{
		// Uses RIGHT only, relying on the menu wrapping from the last item back to item 1.
		while (m.no != n)
		{
			int was = m.no;
			key(Canvas.RIGHT);
			// Each step is awaited, so that a key is not sent before the menu has moved.
			waitFor(() -> m.no != was);
		}
		key(Canvas.FIRE);
	}

	/** Start2play, the highlighted car, and on into the race. */
	static void race() throws InterruptedException
	{
		pick(1);
		waitFor(() -> m.state == 12);
		key(Canvas.FIRE);
		waitFor(() -> m.state == 10 && m.gameCanvas.isShown());
	}

	/**
	 * Plays rounds until done: FIRE starts each round, then the opponents (won) or the
	 * player's car (lost) are put off the table.
	 */
	static void play(boolean win, BooleanSupplier done) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(60))
		{
			if (System.currentTimeMillis() > end)
			{
				fail("the rounds did not end");
			}
			if (!m.strt)
			{
				key(Canvas.FIRE);
			}
			// A win moves cars 1 to noc to x = -50 (with noc 2, cars 1 and 2); a loss moves only
			// car 0.
			for (int p = win ? 1 : 0; m.strt && p <= (win ? m.noc : 0); p++)
			{
				m.car[p][0] = -50;
			}
		}
	}
}
