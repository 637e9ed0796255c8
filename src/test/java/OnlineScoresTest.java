/*
 * Checks Submit Points and Hall of Fame against stubs/ScoreServer, which runs as a separate Java
 * process. Before each test a free local port is chosen and written into the phone's JAD
 * attributes, so the MIDlet started afterwards will contact that port. Only the tests that need
 * the server call startServer, and @After kills the process. With no server started, nothing
 * listens on the port, so the test without a server can check the game's connection errors and
 * then bring the server up partway through.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Submit Points and Hall of Fame against the stand-in score server of stubs/. */
public class OnlineScoresTest
{
	TableTopTumble_SE1 m;
	int port;
	Process server;

	@Before
	public void pointTheGameAtAFreePort() throws Exception
	{
		// Port 0 lets the system pick a free port, and the socket is closed again so the server
		// can bind it.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		// This has to happen before Phone.menu, since the attribute is read only when the MIDlet
		// starts.
		Phone.scoreServer("http://127.0.0.1:" + port);
	}

	@After
	public void stopTheServer()
	{
		if (server != null)
		{
			server.destroy();
		}
	}

	void startServer() throws Exception
	{
		// Runs the server's single source file with this test's own java, passing the port;
		// inheritIO prints the server's output together with the test's.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port).inheritIO().start();
		// start returns before the server is listening, so the code waits until a TCP connection
		// succeeds.
		Phone.waitFor(() ->
		{
			try (Socket s = new Socket("127.0.0.1", port))
			{
				return true;
			}
			catch (IOException e)
			{
				return false;
			}
		});
	}

	String get(String query) throws IOException
	{
		// Queries the server directly, to see what the MIDlet actually sent it.
		try (InputStream in = new URL("http://127.0.0.1:" + port + "/wapsite/" + query).openStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** From the race: game over with the score it has, then Yes and a name, up to the Submit Points form. */
	void submitForm(String name) throws Exception
	{
		Phone.play(false, () -> m.state == 11);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 14);
		Phone.command("");
		Phone.waitFor(() -> m.n1.isShown());
		m.name.setString(name);
		Phone.command("OK");
		Phone.waitFor(() -> m.state == 15 && m.subPts.isShown());
	}

	String[] hallOfFame() throws Exception
	{
		Phone.pick(6);
		Phone.waitFor(() -> m.state == 6);
		Phone.command("");
		// The rows are read only once the count cnt is back to 0.
		Phone.waitFor(() -> m.state == 16 && m.shwScr.cnt == 0);
		String[] rows = new String[m.shwScr.size()];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = ((StringItem) m.shwScr.get(i)).getText();
		}
		Phone.command("Back");
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
		return rows;
	}

	@Test
	public void submitPointsSendsNameAndScoreThenGoesToTheMenu() throws Exception
	{
		startServer();
		m = Phone.menu();
		Phone.race();
		Phone.play(true, () -> m.lvl == 2);
		submitForm("Ann Lee");
		Phone.command("OK");
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
		// The space in the name reaches the server as an underscore, and the listing holds exactly
		// one name~~score pair.
		assertEquals("Ann_Lee~~100", get("ShowScore.asp?game=TableTopTumble&series=610&top=10"));
	}

	@Test
	public void hallOfFameListsNoRowWhenEmptyThenTheBestFirst() throws Exception
	{
		startServer();
		m = Phone.menu();
		// An empty server still gives the heading row.
		assertArrayEquals(new String[] {"Top 10 scores\n"}, hallOfFame());
		get("SubmitScore.asp?game=TableTopTumble&name=Bo&score=50&series=610");
		get("SubmitScore.asp?game=TableTopTumble&name=Cy&score=300&series=610");
		get("SubmitScore.asp?game=Other&name=Di&score=999&series=610");
		assertArrayEquals(new String[] {"Top 10 scores\n", "1. Cy - 300\n", "2. Bo - 50\n"}, hallOfFame());
	}

	@Test
	public void withNoServerBothFailThenTryAgainGetsThrough() throws Exception
	{
		m = Phone.menu();
		Phone.pick(6);
		Phone.waitFor(() -> m.state == 6);
		Phone.command("");
		// With nothing listening, Hall of Fame shows an Alert and goes back to the main menu.
		Phone.waitFor(() -> Phone.display().getCurrent() instanceof Alert);
		assertEquals("Connection Error", ((Alert) Phone.display().getCurrent()).getTitle());
		assertEquals(2, m.state);
		Phone.waitFor(() -> m.intro.isShown());
		Phone.race();
		submitForm("Bo");
		Phone.command("OK");
		// A failed submit leaves the form in place with only the failure line, so Try Again can
		// send the same entry again.
		Phone.waitFor(() -> m.subPts.size() == 1 && ((StringItem) m.subPts.get(0)).getText().equals("Connection Failed\n"));
		startServer();
		Phone.command("Try Again");
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
		// Bo lost every round, so the score sent is 0.
		assertEquals("Bo~~0", get("ShowScore.asp?game=TableTopTumble&series=610&top=10"));
	}
}
