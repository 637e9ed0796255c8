/*
 * Runs a tabletop bumper-car game in which the player's remote-control car tries to push one to
 * three computer cars off the table, with a splash screen, menus, text pages, a local top-five
 * table and online score upload and download. A java.util.Timer runs FieldMover every 60 ms, and
 * FieldMover calls scroll() on the GameCanvas, the SubmitPoints form, the ShowScore form or the
 * Intro canvas according to the shared state number; each scroll advances counters and asks for a
 * repaint. Intro.paint and Intro.scroll together form a state machine over the non-game screens,
 * while GameCanvas.paint both advances and draws the race from the car and crf tables. Every
 * screen class holds the outer MIDlet and reads or writes its fields directly, so the state
 * number, the fire latch and the shared counters are how one screen hands over to the next.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Owns all shared game, menu and score fields; the nested screens and FieldMover each keep a
 * reference to this object as outer, so changing a field here changes what every screen sees on
 * its next tick.
 */
public class TableTopTumble_SE1 extends MIDlet implements CommandListener  {
	/*---------------- Variable Declaration-----------------*/
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	/**
	 * Created anew when the name form is confirmed with yes set; FieldMover drives its scroll only
	 * while state is 15.
	 */
	SubmitPoints subPts;
	/**
	 * Created by the start command on the Hall of Fame prompt (state 6); FieldMover drives its
	 * scroll only while state is 16.
	 */
	ShowScore shwScr;
	FieldMover mover;
	Timer timer;
	/**
	 * Counts GameCanvas paints, capped at 2 and reset to 0 in Intro state 10; GameCanvas.scroll
	 * only pauses a hidden canvas once this has reached 2.
	 */
	public int gamePaint;
	/**
	 * Set by GameCanvas.scroll when the game canvas is no longer shown; while true, game keys are
	 * ignored, paint draws only the PAUSED bar and unsran returns 0. Only Intro state 10 clears
	 * it.
	 */
	public boolean checkPause;
	/**
	 * True when the player answered yes on the submit prompt; Entername then opens SubmitPoints
	 * after saving instead of returning to the menu.
	 */
	public boolean yes;
	String store;
	String temp1;
	String name1;
	/**
	 * Kept parallel with scores: six entries, of which the Top Score page shows indexes 0-4, while
	 * index 5 is the slot where a new score is placed before Sorting.
	 */
	String[] names={"Allen","Weaver","Sachs","Rickman ","Enrico","Fern"};
	int[] scores={0,0,0,0,0,0};
	/**
	 * Scratch values for Sorting: temp holds a score during a swap and xch counts swaps in the
	 * current pass.
	 */
	public int temp;
	public int xch;
	/**
	 * Built while this object is constructed; each Entername constructor also replaces the shared
	 * name TextField, and commandAction builds a fresh form before each name entry.
	 */
	public	 Entername n1= new Entername(this);
	public TextField name;
	Command cmExit;
	Command cmStart;
	Command cmMenu;
	/**
	 * Players created by intsnd in the order of sndnm; playsnd starts one by index.
	 */
	private static Player[] snd=new Player[5];
	String[] sndnm={"/intro.mid","/fall.mid","/hit.mid","/over.mid"};
	/**
	 * Intro artwork is loaded on the first state-1 paint; the four arrows and the game background
	 * bg are loaded by startApp.
	 */
	Image intrbg,intrcr,intrtx,intrtb,gmrtx,gmtxt,arrow0,arrow90,arrow180,arrow270,
	bg;
	int Keyno=0;
	public Image hash;
	public Image cari;
	int selectx,selecty,selectno,up,down,right,left;
	/**
	 * Confirm latch: FIRE or the start command set it to 1, and Intro.scroll acts on it, once
	 * phase is 5, by moving to the next state and setting it back to 0.
	 */
	int fire;
	int  width,height;
	/**
	 * Text-page layout values set by inittext; cntri and cntrj are the line and character cursors
	 * of drawchrtext, textY the top line position and textScroll the offset changed by UP and DOWN
	 * on text pages.
	 */
	int introcnt,textStartX,textStartY,textTop,textEnd,textX,textY,keyIdx,
	charsPerLine,linesPerPage,page,textInitY,cntri,cntrj,
	imIndex,textScroll;
	/**
	 * 0 means sound on: playsnd only plays when it is 0, and Intro.scroll labels the menu entry
	 * Sound (on) for 0.
	 */
	byte sound=0;
	/**
	 * state selects the screen: 0 splash, 1 intro, 2 main menu, 3 Game2play text, 4 How2play text,
	 * 5 top scores, 6 Hall of Fame prompt, 7 about text, 8 exit, 9 in-game menu, 10 enter game, 11
	 * game over, 12 car select, 13 car loading, 14 submit prompt, 15 upload, 16 online scores. no
	 * is the 1-based menu choice; count is shared by the splash and the car-loading screen.
	 */
	byte state,count,phase,game,no,xyPos,gameend, lineHeight,gameOver,prc,nkpr;
	/**
	 * kpr is toggled by key 0 on intro screens and freezes line scrolling in movetext; dpt records
	 * whether drawchrtext drew a partial line on its last call.
	 */
	boolean kpr,dpt;


	/**
	 * movetext reads entry state-3, so states 3, 4, 5 and 7 use entries 0, 1, 2 and 4; state 6
	 * uses entry 2.
	 */
	int lineLens[]={1,1,1,1,1,1};
	int pageFlags[]={1,1,1,1};

	//GAmetext


	public String[] gameText={
			"Knock all your opponents off the table to come out on top in this crazy battle. So choose your desktop remote control racer, rev that engine and GO!",
			"LEFT or 4: Turn Left.# RIGHT or 6: Turn Right.# UP or 2: Accelerate.# DOWN or 8: Break & Reverse.",
			"Copyright ©Brightplay Ltd. For any enquiries,send an email to games# @brightplay.example  Visit us at www.brightplay.example"
	};
	//main menu
	public String[] menu={"Start2play","Game2play","How2play","Sound (on)","Top Score","Hall of Fame","About","Exit"};

	//sub menu
	public String[] submenu={"Practice Mode","Play Mode","Load Game","Main Menu"};

	//Exit menu
	public String[] Exmenu={"Continue2play","New Game","Main Menu"};

	/**
	 * Wrapped lines of the three text pages: element 0 is a heading string added by inittext, the
	 * following elements come from frmarr.
	 */
	public Vector Game2play=new Vector();
	public Vector How2play=new Vector();
	public Vector about=new Vector();

	/* --------------------Score values--------------------------*/

	static final int SCORE_DIV=25;
	static final String DBNAME="OOO";
	/**
	 * Lets Intro state 11 play the game-over tune and reload car images once per game; initpara
	 * sets it back to true.
	 */
	public boolean highscorecheck=true;
	public boolean highscoretext=false;
	public int score;
	public int level;
	public int health;
	public int life;


	/*--------------- Variable  car struck properties--------------*/
	int diff,imno;
	/**
	 * Last value returned by unsran, compared against the next draw so two calls in a row tend to
	 * differ.
	 */
	int rantem;

	int cloind,iran;
	/**
	 * Frame values and tick counters per slot, written by imgcnt and cleared by mvinit.
	 */
	int[] post=new int[4];
	int[] cntr=new int[5];

	/**
	 * cars[quadrant][column]: the row is the heading quadrant car[s][3]/3 and the column is 3*s
	 * plus the frame within that quadrant, so car slot s draws from columns 3s to 3s+2.
	 */
	public Image[][] cars=new  Image[4][12];
	/**
	 * Resource names in the same layout as cars; crtStr rewrites them and crtimg loads them into
	 * empty slots.
	 */
	String[][] carsnm=new String[][]{{ "/car1.png","/car1a.png","/car1b.png", "/car2.png","/car2a.png","/car2b.png","/car3.png","/car3a.png","/car3b.png", "/car4.png","/car4a.png","/car4b.png"},{ "/car1270.png","/car1a270.png","/car1b270.png", "/car2270.png","/car2a270.png","/car2b270.png","/car3270.png","/car3a270.png","/car3b270.png", "/car4270.png","/car4a270.png","/car4b270.png"},{ "/car1180.png","/car1a180.png","/car1b180.png", "/car2180.png","/car2a180.png","/car2b180.png","/car3180.png","/car3a180.png","/car3b180.png", "/car4180.png","/car4a180.png","/car4b180.png"},{ "/car190.png","/car1a90.png","/car1b90.png", "/car290.png","/car2a90.png","/car2b90.png","/car390.png","/car3a90.png","/car3b90.png", "/car490.png","/car4a90.png","/car4b90.png"}};

	/*------------------------------------------*/

	int cx,cy,clc,txc,cdir;


	/*-----------------------------------------------*/
	int mx,my,noc,htm,lvl,crc,lscr,lf,trc,trsc,lfc,colr,round,rp,ro,gc,carsel;
	/**
	 * Per-car collision flags crf[car][k]: k=0 is 1 during a collision, k=1 holds the index of the
	 * partner car, k=2 marks a wreck, k=3 counts collision paints and k=4 is 1 once the car is off
	 * the table.
	 */
	int[][] crf=new int[4][5];
	/**
	 * Steering mode of each computer car: in mode 1 it turns with button 6, in mode 0 with button
	 * 4; step 7 of paint flips it at random intervals.
	 */
	int[] cc=new int[4];
	/**
	 * Per-car interval in paints between random steering choices, redrawn from unsran(15,23) each
	 * time one is taken.
	 */
	int[] cran=new int[4];

	/**
	 * Index of the player's car in car and crf; state 13 borrows it for carsel/3 only to pick
	 * images and then sets it back to 0, so the player always drives slot 0.
	 */
	int ind;
	/**
	 * gwin selects the win text on the game-over screen; lch, trfj and rund ask the next paint for
	 * a level change, a traffic-jam reset or a new round; strt is true while a round runs and
	 * false between rounds.
	 */
	boolean gwin,lch,strt,trfj, rund;



	/**
	 * car[s][k]: 0 x, 1 y, 2 angle (0 moves up, 270 right, 180 down, 90 left), 3 heading frame
	 * 0-11 going clockwise, 4 frame within the quadrant, 5 speed, 6 held button (2 accelerate, 4
	 * turn one way, 6 the other, 8 brake or reverse, 0 none), 7 step per paint, 8 and 9 image
	 * width and height, 10 coasting sense 1, -1 or 0.
	 */
	int[][] car=new int[4][11];

	/*constructor  */
	public TableTopTumble_SE1()
	{
		// GameCanvas's constructor copies that canvas's size into the shared width and height,
		// which every layout and edge rule then uses.
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);

		cmExit = new Command("Exit", Command.EXIT, 1);
		// The start command has an empty label; commandAction gives it a meaning per state, such
		// as confirm, continue or yes.
		cmStart = new Command("", Command.SCREEN, 1);
		cmMenu=new Command("Main Menu",Command.SCREEN,1);

		intro.addCommand(cmStart);
		intro.addCommand(cmExit);
		gameCanvas.addCommand(cmMenu);


		intro.setCommandListener(this);
		gameCanvas.setCommandListener(this);

		display = Display.getDisplay(this);
	}
	/*---------------------------------------------------------------------*/
	public void PlayAgain()
	{

	}
	/*---------------------------------------------------------------------*/
	public void End()
	{

		// gameend 1 makes the first menu entry read Play again and start a new game; state 11 is
		// the game-over screen shown by the intro canvas.
		gameend=1;
		state=11;
		display.setCurrent(intro);
	}
	/*---------------------------------------------------------------------*/
	public void startApp() {

		/*Try to create images*/
		try
		{
			arrow0=Image.createImage("/arrowu.png");
			arrow90=Image.createImage("/arrowr.png");
			arrow180=Image.createImage("/arrowd.png");
			arrow270=Image.createImage("/arrowl.png");
			bg=Image.createImage("/bg.png");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Unable to create loading");
		}

		// State 0 is the splash; Intro.paint counts it up and then runs the game setup.
		state = 0;
		count=0;

		/*INitialise controllers*/
		up=0;
		down=0;
		fire=0;
		sound=0;

		/*Initialise Select arrow positions*/

		selectx=0;	selecty=30;
		selectno=1;


		/*Initialise menu options*/
		no = 1;
		prc=11;

		// A new task and timer at each start; pauseApp and destroyApp cancel the timer.
		mover=new FieldMover(this);
		// A cancelled java.util.Timer cannot schedule again and a TimerTask can only be scheduled
		// once, so both are recreated here after a pause.
		timer=new Timer();
		// First run at once, then every 60 ms; each run advances exactly one screen by one tick.
		timer.schedule(mover, 0, 60);
		display.setCurrent(intro);
	}
	/*---------------------------------------------------------------------*/
	public void pauseApp() {
		timer.cancel();
	}
	/*---------------------------------------------------------------------*/
	public void destroyApp(boolean unconditional) {
		timer.cancel();
	}
	/*---------------------------------------------------------------------*/
	/* Base URL of the score server: the Score-Server attribute, else the game's own server */
	public String scoreServer()
	{
		String url=getAppProperty("Score-Server");
		return url!=null?url:"http://203.0.113.10";
	}
	/*---------------------------------------------------------------------*/
	public void ellipse(Graphics g, int x_pos, int y_pos, int width, int height, int start_angle, int arc_angle)
	{
		// x_pos and y_pos are the centre: drawArc takes the top-left corner of the bounding box,
		// so half of each size is subtracted.
		g.drawArc(x_pos - width/2, y_pos - height/2, width, height, start_angle, arc_angle);
	}
	/*---------------------------------------------------------------------*/
	public void frmarr(String str, Vector ls, int line_count)
	{
		// Splits str into lines of at most line_count+1 characters and appends them to ls: a '#'
		// inside the window ends the line there and is dropped, otherwise the cut is at the last
		// space, which stays on the line. Example with 18: in 'Knock all your opponents...' index
		// 18 is 'o', the space search stops at 14, 'Knock all your ' is added and the rest
		// continues from 'opponents'.
		int strCutIndex = line_count;
		String strCut = "";
		boolean getLine = true;
		boolean ssp=true;
		while(getLine)
		{
			strCutIndex = line_count;
			if (str.length() > strCutIndex)
			{

				strCut = str.substring(0, strCutIndex + 1);
				// First search goes backward for '#'; reaching index 0 means none was found, so
				// ssp turns false and the space search runs from line_count instead.
				while(strCut.charAt(strCutIndex)!= '#'&&ssp)
				{
					strCutIndex--;
					if (strCutIndex <= 0)
					{
						strCutIndex = line_count;
						ssp=false;
					}
				}
				// Runs only when no '#' was found; if the window holds no space the cut falls back
				// to line_count and the word is split there.
				while(strCut.charAt(strCutIndex)!= ' '&&!ssp)
				{
					strCutIndex--;
					if (strCutIndex <= 0)
					{
						strCutIndex = line_count;

						break;
					}
				}

				// The remaining text starts after the break character, so a '#' or space used as
				// the break is consumed.
				str = str.substring(strCutIndex + 1, str.length());
				if(ssp){
					ls.addElement(strCut.substring(0, strCutIndex));
				}
				else  {
					ls.addElement(strCut.substring(0, strCutIndex + 1));
				}

			} else {
				// The tail fits in one window; it is added trimmed and the loop ends.
				getLine = false;
				ls.addElement(str.trim());
				ls.trimToSize();
			}

			// Spaces left at the front by the cut are trimmed away; the appended space is removed
			// again by the trim when the last piece is added.
			str=str.trim().concat(" ");
			strCutIndex = line_count;
			ssp=true;
		}
	}
	/*---------------------------------------------------------------------*/
	public void commandAction(Command c, Displayable d)
	{
		// The exit command quits in every state except the Hall of Fame prompt, where it returns
		// to the menu, and the submit prompt, where it means No.
		if(c==cmExit)
		{
			if(state!=14&&state!=6)
			{
				destroyApp(false);
				notifyDestroyed();
			}
			else
			{
				if(state==6){
					state=2;
					fire=0;
				}
				else if(state==14)
				{
					yes=false;
					// Slot 5 is the spare entry; beating any of entries 0-4 means the score would
					// appear in the shown top five. Example: table 50, 40, 30, 20, 10 and score 15
					// beats entry 4, so the name form opens without an upload.
					scores[5]=score;
					if (score > scores[0]|| score > scores[1] || score > scores[2] ||score > scores[3] ||score > scores[4] )
					{
						n1 = new Entername(this);
						display.setCurrent(n1);
					}
					else
					{
						state=2;
						display.setCurrent(intro);
					}
				}
			}

		} else if(c==cmStart) {
			// In states 0-2 and in states not listed below, the start command only latches fire
			// for Intro.scroll.
			if(state<=2){
				if(fire==0){
					fire=1;
				}
				}
			else if(state==11)
			{
				// From the game-over screen the start command goes straight to the main menu.
				state=2;
			}
			else if(state==6)
			{
				// cnt 1 starts ShowScore's tick count, and state 16 makes FieldMover call its
				// scroll.
				shwScr= new ShowScore(this);
				shwScr.cnt=1;
				display.setCurrent(shwScr);
				state=16;
			}
			else if(state==14)
			{
				// Yes on the submit prompt: the name form opens, and yes tells it to upload after
				// saving the local table.
				n1 = new Entername(this);
				display.setCurrent(n1);
				yes=true;
			}
			else{
				if(fire==0){
					fire=1;
				}
			}
		}
		else if(c==cmMenu)
		{
			// The in-game menu is drawn by the intro canvas in state 9; leaving the game canvas
			// also lets GameCanvas.scroll stop being called.
			state=9;
			display.setCurrent(intro);
		}
	}
	/*---------------------------------------------------------------------*/
	public void crtimg(int x, int y,Graphics g ,Image[] cs, String[] ss)
	{
		// Loads images x to y inclusive into cs from the names in ss, skipping slots already
		// filled, so nullimg must clear a slot before a changed name takes effect; a failing load
		// leaves that slot null and the loop goes on.
		for(int i=x; i<=y;i++)
		{
			try{
				if(cs[i]==null){
					cs[i]=Image.createImage(ss[i]);
				}
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
				System.out.println("Unable to create "+ss[i]);
			}
		}
	}
	/*----------------------------------------------------------------------------------*/
	void restartGame(String str)
	{
		// Parses the saved table 'n0@s0/n1*s1~n2^s2(n3)s3!n4#s4%n5&s5', each indexOf searching
		// from the start of the string. Example: 'A@30/B*20~C^10(D)5!E#0%F&0' gives names A to F
		// and scores 30, 20, 10, 5, 0, 0. If any piece fails, the message is printed and the
		// entries already read keep their new values.
		try
		{
			names[0] = str.substring(0,str.indexOf('@'));
			scores[0] = Integer.parseInt(str.substring(str.indexOf('@')+1, str.indexOf('/')));
			names[1] = str.substring(str.indexOf('/')+1, str.indexOf('*'));
			scores[1] = Integer.parseInt(str.substring(str.indexOf('*')+1, str.indexOf('~')));
			names[2] = str.substring(str.indexOf('~')+1, str.indexOf('^'));
			scores[2] = Integer.parseInt(str.substring(str.indexOf('^')+1, str.indexOf('(')));
			names[3] = str.substring(str.indexOf('(')+1, str.indexOf(')'));
			scores[3] = Integer.parseInt(str.substring(str.indexOf(')')+1, str.indexOf('!')));
			names[4] = str.substring(str.indexOf('!')+1, str.indexOf('#'));
			scores[4] = Integer.parseInt(str.substring(str.indexOf('#')+1, str.indexOf('%')));
			names[5] = str.substring(str.indexOf('%')+1, str.indexOf('&'));
			scores[5] = Integer.parseInt(str.substring(str.indexOf('&')+1,str.length()));
				}
		catch(Exception e)
		{
			System.out.println("Here is an exception in reading Game settings"+e);

		}
	}
	/*----------------------------------------------------------------------------------*/
	/*		  SORTING SCORES HIGH TO LOW		*/
	public void Sorting()
	{
		// Bubble sort from high to low over all six entries, moving each name with its score; a
		// pass with no swap ends the sort early. Equal scores are not swapped, so an older entry
		// stays ahead, and a new high score in slot 5 rises one place per pass.
		for(int i=0; i<scores.length;i++)
		{
			xch=0;
			for(int j=0; j<scores.length-i-1;j++)
			{
				if(scores[j]<scores[j+1])
				{
					temp=scores[j];
					temp1=names[j];
					scores[j]=scores[j+1];
					names[j]=names[j+1];
					scores[j+1]=temp;
					names[j+1]=temp1;
					xch=xch+1;
				}
			}
			if(xch==0)
			{
				break;
			}
		}
	}
	/*----------------------------------------------------------------------------------*/
	/*			Retreives correct images to load								*/
	public void crtStr(int ip)
	{

		String postxt="";

		// For each heading row j (suffix '', '90', '180', '270'), columns 0-2 get model ip+1 and
		// columns 3-11 the other three models in ascending order. Example ip=2: columns 0-2 car3,
		// 3-5 car1, 6-8 car2, 9-11 car4.
		for(int j=0;j<=3;j++)
		{
			if(j==0){postxt="";}
			else if(j==1){postxt="90";	}
			else if(j==2){postxt="180";}
			else if(j==3){postxt="270";	}

			carsnm[j][0]="/car"+(ip+1)+postxt+".png";
			carsnm[j][1]="/car"+(ip+1)+"a"+postxt+".png";
			carsnm[j][2]="/car"+(ip+1)+"b"+postxt+".png";

			// jj grows by 3 before it is used, so the first of the other models lands at column 3.
			int jj=0;
			for(int i=0;i<=3;i++)
			{
				if(i!=ip)
				{
					jj=jj+3;
					carsnm[j][jj]="/car"+(i+1)+postxt+".png";
					carsnm[j][jj+1]="/car"+(i+1)+"a"+postxt+".png";
					carsnm[j][jj+2]="/car"+(i+1)+"b"+postxt+".png";

				}
			}
		}
	}
	/*----------------------------------------------------------------------------------*/
	public void nullimg(int x, int y, Image[] i2)
	{
		// Drops the references in x to y so the next crtimg call loads those slots again.
		for(int i=x; i<=y;i++)
		{
			if(i2[i]!=null)
			{
				i2[i]=null;

			}
		}
	}
	/*----------------------------------------------------------------------------------*/
	public void getwh(Image[] i1, int[][] i2)
	{
		// Row 0 receives widths and row 1 heights; both rows need at least i1.length entries and
		// every image must already be loaded.
		for(int i=0;i<i1.length;i++)
		{
			i2[0][i]=i1[i].getWidth();
			i2[1][i]=i1[i].getHeight();
          }
	}
	/*----------------------------------------------------------------------------------*/
	public void imgcnt(int c, int fac, int crc)
	{
		// Cycles post[crc] through 0 to c-1, holding each value for fac calls: c=3 and fac=2 give
		// 0,0,1,1,2,2, then cntr reaches 6, resets and the cycle repeats.
		if(cntr[crc]==c*fac)
		{
			cntr[crc]=0;
		}
		post[crc]=cntr[crc]/fac;
		cntr[crc]++;
	}
	/*----------------------------------------------------------------------------------*/
	public void drawImg(Graphics g, int x)
	{
        // Animated backdrop in four phases, one step per paint, driven by clc, cy with cdir, and
        // txc: reveal the top title from the left, raise the car, reveal the bottom text from the
        // right while the car settles, then hold. x selects the variant: 0 intro, which sets fire
        // at the end, 1 menus, 2 game-over title without bottom text, 3 background and table only.
        g.drawImage(intrbg,0,0,Graphics.TOP|Graphics.LEFT);
        if(x!=3){g.drawImage(intrcr,cx,cy , Graphics.BOTTOM|Graphics.LEFT);}
        g.drawImage(intrtb,0,height , Graphics.BOTTOM|Graphics.LEFT);

		// Phase 1 widens the clip by 10 pixels per paint; with width 120 clc passes 0, 10, ...,
		// 120, so the reveal takes 13 paints.
		if(clc<=width)
		{
			clc+=10;
			g.setClip(0,0,clc,50);
				if(x!=3){
					if(x!=2)
					{
						g.drawImage(intrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);
					}
					else{
						g.drawImage(gmrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);

					}
				}
		}
		else if(cy>=height-28&&cdir==0)
		{
			// Phase 2 runs while cdir is 0 and cy is at least height-28: from initintro's
			// height+30 the car rises 5 and moves 7 left per paint, so after 12 paints cy is
			// height-30 and cx is 90-84=6, which ends the phase.
			cy-=5;
			cx-=7;
			g.setClip(0,0,width,height);
			if(x!=3){
				if(x!=2)
				{
					g.drawImage(intrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);
				}
				else{
					   g.drawImage(gmrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);

				    }
		        }
		}
		else if(txc>=0)
		{
			// Phase 3: cdir 1 keeps phase 2 from starting again; the car moves down while cy is at
			// most height-26, and the bottom-text clip starts 10 pixels further left each paint
			// until txc drops below 0.
			cdir=1;
			if(cy<=height-26)
			{
				cy+=5;
				cx+=3;
			}
			txc-=10;
			if(x!=3){
				if(x!=2)
				{
					g.drawImage(intrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);
				}
				else{
					   g.drawImage(gmrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);

				}
			}
			g.setClip(txc,height-30,width,50);
			if(x!=2)
			{
				g.drawImage(gmtxt,width/2,height-30 , Graphics.HCENTER|Graphics.TOP);
			}
		}
		else
		{
			// Final phase draws everything in full; for the intro variant it sets fire and no 1 so
			// Intro.scroll moves to the main menu with its first entry chosen.
			g.setClip(0,0,width,height);
			if(x!=3){
				if(x!=2)
				{
					g.drawImage(intrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);
				}
				else{
					   g.drawImage(gmrtx,width/2,2 , Graphics.HCENTER|Graphics.TOP);

				}
			}if(x!=2)
			{
				g.drawImage(gmtxt,width/2,height-30 , Graphics.HCENTER|Graphics.TOP);
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(255,255,0);
			if(x==0)
			{fire=1;no=1;
			}
		}

	}
	/*----------------------------------------------------------------------------------*/
	public void initintro()
	{prc=11;
        // Start values for drawImg: with the BOTTOM anchor the car sits 30 pixels below the
        // screen, nothing is revealed yet and the bottom-text clip starts at the right edge.
        cx=90; cy=height+30;
        clc=0;
        txc=width;
        cdir=0;

	}
	/*----------------------------------------------------------------------------------*/
	public void setani()
	{
		     // Puts drawImg into its last phase: txc -2 and cdir 1 end phases 2 and 3, and clc 130
		     // skips the reveal on screens narrower than 130 pixels.
		     cx=6;cy=103;clc=130;
               txc=-2;cdir=1;
	}
	/*----------------------------------------------------------------------------------*/
	/*---------------------    SET VALUES FOR CAR 1   -----------------------------------*/
	public void initcar1()
	{
		// Starting poses put each slot 30 pixels from the centre facing away from it; slot 0 is
		// above the centre facing up with frame 0, and its size comes from column 0, its own first
		// image. cc and cran seed its steering mode and first random-turn interval.
		car[0][0]=width/2;
        car[0][1]=height/2-30;
        car[0][2]=0;   			//angle
        car[0][4]=0;					//position
        car[0][3]=0;					//imno
        car[0][5]=2;  				//speed
        car[0][6]=0;//button
        car[0][7]=0;
        car[0][8]=cars[0][0].getWidth();
        car[0][9]=cars[0][0].getHeight();
        car[0][10]=0;
        cc[0]=1;
        cran[0]=50;

     }
	/*-----------   SET VALUES FOR CAR 2 ---------------------------------------------*/
	public void initcar2()
		{
			// Below the centre facing down (frame 6, angle 180); size comes from column 3, the
			// first image of slot 1.
			car[1][0]=width/2;
	       car[1][1]=height/2+30;		//y position
	       car[1][2]=180;   			//angle
	       car[1][4]=0;					//position
	       car[1][3]=6;					//imno
	       car[1][5]=2;  					//speed
	       car[1][6]=0;
	       car[1][7]=1;
	       car[1][8]=cars[0][3].getWidth();
	       car[1][9]=cars[0][3].getHeight();
	       car[1][10]=0;
	       cran[1]=40;
	       cc[1]=1;
		}
	/*	---------------     SET VALUES FOR CAR 3  -------------------------------------*/
		public void initcar3()
		{
			// Left of the centre facing left (frame 9, angle 90); size comes from column 6, the
			// first image of slot 2.
			car[2][0]=width/2-30;
	        car[2][1]=height/2;
	        car[2][2]=90;   			//angle
	        car[2][4]=0;					//position
	        car[2][3]=9;					//imno
	        car[2][5]=2;  				//speed
	        car[2][6]=0;
	        car[2][7]=0;
	        car[2][8]=cars[0][6].getWidth();
	        car[2][9]=cars[0][6].getHeight();
	        car[2][10]=0;
	        cc[2]=1;
	        cran[2]=78;
		}
	/*    	----------------    SET VALUES FOR CAR 4      ---------------------------------*/
		public void initcar4()
		{
			// Right of the centre facing right (frame 3, angle 270); size comes from column 9, the
			// first image of slot 3.
			car[3][0]=width/2+30;
		    car[3][1]=height/2;
		    car[3][2]=270;   			//angle
		    car[3][4]=0;					//position
		    car[3][3]=3;					//imno
		    car[3][5]=2; 	//speed
		    car[3][6]=0;
		    car[3][7]=0;
		    car[3][8]=cars[0][9].getWidth();
		    car[3][9]=cars[0][9].getHeight();
		    car[3][10]=0;
		    cc[3]=1;
		    cran[3]=89;

		}
	/*	------------    SETTING ALL CAR, SCORE PROPERTIES		------------------------*/
	     public void initpara()
	     {
	    	 // Resets a whole game: all four slots at their start, level 1 with one opponent (noc
	    	 // and crc 1), round 1 with a 0-0 tally where rp counts won and ro lost rounds, score
	    	 // 0, and image names with model 1 first.
	    	 highscorecheck=true;
	 		highscoretext=false;

	    	 count=0;

	    	 initcar1();
	    	 initcar2();
	    	 initcar3();
	    	 initcar4();
	    	 crtStr(0);
	    	 score = 0;
	    	 store="";
	    	 carsel=0;
	    	 round=1;
	    	 rp=0;
	    	 ro=0;
	    	 ind=0;
             noc=1;
	    	 lvl=1;
             lf=3;
             // lfc above 10 keeps the spin in paint's karting step idle until a car first leaves
             // the table.
             lfc=11;
             colr=0xff0000;
	    	 crc=noc;
	    	 lscr=1000;
	    	 lch=false;
	    	 strt=false;
	    	 trfj=false;
	    	 rund=false;

	    	 for(int k=0; k<=4;k++)
	 		{
	 			for(int p=0; p<=3;p++)
	 			{
	 				crf[p][k]=0;
	 			}
	 		}
	    	
	    	 // game is 0 before a game has been painted or after New Game in the in-game menu;
	    	 // only then the saved top-score table is read back and parsed.
	    	 if(game==0)
				{
					store=SaveGame.getGameData();
					restartGame(store);
				}

	     }
	/*---------------------------------------------------------------------*/
	public void mvinit()
    {
    	// Clears the frame values and tick counters that imgcnt advances.
    	post[0]=0;
    	post[1]=0;
    	post[2]=0;

    	cntr[0]=0;
    	cntr[1]=0;
    	cntr[2]=0;
    	cntr[3]=0;
        cntr[4]=0;

    }
	/*---------------------------------------------------------------------*/
	/*-------------------    SETTING TEXT,MENU PROPERTIES --------------------*/
	public void inittext()
	{
		// Fixed layout: 5 lines of 12 pixels, so textEnd is 60, below a heading area that ends at
		// textInitY 27, with 18 characters per wrapped line. The three vectors are appended to,
		// not cleared, so they hold one copy of each page per call; the splash calls this once.
		textStartX = 30;
		textStartY = 30;
		textTop = 5;
		lineHeight = 12;
		textInitY = textTop + 22;
		textScroll = 0;
		nkpr=0;
		textX = 10;
		textY = textInitY;
		charsPerLine = 18;
		linesPerPage = 5;
		page=1;


		textEnd = lineHeight * linesPerPage;
		score=0;

		Game2play.addElement("Game2play");
		frmarr(gameText[0], Game2play, charsPerLine);
		How2play.addElement("How2play");
		frmarr(gameText[1], How2play, charsPerLine);
		about.addElement("about");
		frmarr(gameText[2], about, charsPerLine);


	}
	/*----------------------------------------------------------------------------------*/
	public int unsran(int pin,int max)
	{
		// Returns 0 while paused. Otherwise ran is the absolute value of nextInt % max, so 0 to
		// max-1; if pin is positive and ran is at most pin, ran becomes pin plus a recursive draw
		// below temp1 = (max-ran)/2. Example unsran(15,23) with ran 10: temp1 is 6 and the result
		// is 15 plus 0 to 5.
		Random r=new Random();
		if(!checkPause){
		int temp1=0;

		int ran=r.nextInt()%max;
	    if(ran<0) ran=-(ran);

		temp1=(max-ran)/2;
		if(pin>0&&ran<=pin)
		{
			ran=pin+unsran(0,temp1);
		}
		// A result equal to the previous one is moved by temp1, added when below max, so it
		// differs whenever temp1 is not 0; a recursive call above has already stored its own
		// result in rantem.
		if(ran==rantem)
		{
			if( ran<max){
                 ran=ran+temp1;
                 }
			else if(ran>=max){
		    	 ran=ran-temp1;
			 }
		}

		rantem=ran;
		return ran;
	}else{return 0;}
	}
	/*-------------------------------------------------------------------------*/
	/*			--------------     SOUND PROPERTIES    -------------    */
	/* ---------     LOAD , INITALIZE , PLAY SOUND CLIPS	--------*/

    public void intsnd(int ins)
		{
			// Creates and prefetches a MIDI player for each sndnm entry in index order; the first
			// exception ends the loading silently, so later slots stay null.
			try {
				InputStream is = this.getClass().getResourceAsStream(sndnm[0]);
				snd[0] = Manager.createPlayer(is, "audio/midi");
				snd[0].prefetch();

				InputStream is1 = this.getClass().getResourceAsStream(sndnm[1]);
				snd[1] = Manager.createPlayer(is1, "audio/midi");
				snd[1].prefetch();

				InputStream is2 = this.getClass().getResourceAsStream(sndnm[2]);
				snd[2] = Manager.createPlayer(is2, "audio/midi");
				snd[2].prefetch();

				InputStream is3 = this.getClass().getResourceAsStream(sndnm[3]);
				snd[3] = Manager.createPlayer(is3, "audio/midi");
				snd[3].prefetch();

				InputStream is4 = this.getClass().getResourceAsStream(sndnm[4]);
				snd[4] = Manager.createPlayer(is4, "audio/midi");
				snd[4].prefetch();

			}
			catch(Exception m){}
		}
    /*-------------------------------------------------------------------------*/
    public void playsnd(int pin)
    {
    	try {
    	// Plays only with sound on (0); players 0-2 are stopped first so the new clip does not
    	// overlap them, player 3 is not stopped here, and a MediaException is ignored.
    	if(sound==0){
    		for(int i=0; i<=2; i++){
    			snd[i].stop();
    		}
    	snd[pin].start();}}
    	catch(MediaException m)
    	{}
    }
	    /*-------------------------------------------------------------------*/
		/*           TEXT VIEWER with scrolling							     */
	    public void drawchrtext(Graphics g, Vector v,int num, int incr)
		{
			g.setColor(1,126,32);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					g.drawString( (String)v.elementAt(0), width/2, textTop, Graphics.TOP|Graphics.HCENTER );
					g.setClip(0 , textInitY, width, textEnd);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

						if(cntri<=page*linesPerPage)
						{
							String str=(String)v.elementAt(cntri);
							if(cntrj<=str.length())
							{
								g.drawString( ((String)v.elementAt(cntri)).substring(0,cntrj), textX,textY + ( (cntri - ((page - 1)* linesPerPage)  ) * lineHeight ), Graphics.TOP|Graphics.LEFT );
								cntrj=cntrj+num;
								dpt=true;
							}
							else
							{
								cntri++;
								cntrj=1;
							}
						}
						else
						{
							dpt=false;
						}
						for(int i = 1+ ((page - 1)*linesPerPage); i < cntri ; i++ )	{
							g.drawString( (String)v.elementAt(i), textX,textY + (i-((page - 1)*linesPerPage)) *lineHeight, Graphics.TOP|Graphics.LEFT );
						}

		}
	    /*------------------------------------------------------------------------*/
	    public void movetext(int e,int b)
		{
			// e=1 moves textY by b unless kpr freezes it, jumping to height-30 when the sum below
			// is reached; e=2 shifts textScroll for the text pages. With lineLens entries of 1,
			// (1/18)*12+10 is 10, so the jump happens when textY+10 equals textTop+lineHeight+5,
			// that is 22, at textY 12.
			switch(e)
			{
				case 1:
					if(!kpr)
					{
						textY+=b;
						if(state!=6 ) {


							if (textY+ ((lineLens[state-3] / charsPerLine ) * lineHeight + 10 )  == textTop + lineHeight + 5) {

								textY = height - 30;
							}
						}else{

							if (textY+ ((lineLens[2] / charsPerLine ) * lineHeight + 10 ) == textTop + lineHeight + 5) {

								textY = height - 30;
							}


						}
					}
				break;
				case 2:
					textScroll+=b;
				break;
			}
		}
	    /*------------------------------------------------------------------------*/
	    public void drawArrow(Graphics g, int x1, int y1, int l, int angle)
		{

				// Angles follow the car convention: 0 draws arrow0 (up), 180 arrow180 (down), 90
				// draws arrow270, loaded from /arrowl.png, and 270 draws arrow90, loaded from
				// /arrowr.png; any other angle draws nothing.
				switch(angle)
				{
					case 0:
						g.drawImage(arrow0, x1, y1, Graphics.TOP|Graphics.LEFT);
					 break;

					case 90:
						g.drawImage(arrow270, x1, y1, Graphics.TOP|Graphics.LEFT);
					 break;

					case 180:
						g.drawImage(arrow180, x1, y1, Graphics.TOP|Graphics.LEFT);

					break;

					case 270:
						g.drawImage(arrow90, x1, y1, Graphics.TOP|Graphics.LEFT);
					break;
				}
		}
	    /*----------------------------------------------------------------------*/
	    public boolean chkoutscrn(Image im,int x1, int y1)
	    {
	    	// True when the image with its top-left corner at x1,y1 crosses the left, right or top
	    	// edge, or reaches below y 128.
	    	int w=im.getWidth();
	    	int h=im.getHeight();
	    	if(x1<0)
	    	{
	    		return true;
	    	}
	    	else if (x1+w>width)
	    	{
	    		return true;
	    	}
	    	else if(y1<0)
	    	{
	    		return true;
	    	}
	    	else if(y1+h>128)
	    	{
	    		return true;
	    	}
	    	else{
	    		return false;
	    	}
	    }
		/*-------------------------------------------------------------------------------*/
	/*-------------------------------------------------------------------------------*/

	/*          GAME CANVAS             */
	/*-------------------------------------------------------------------------------*/
	/*-------------------------------------------------------------------------------*/


    public static class GameCanvas extends Canvas {
    	private final TableTopTumble_SE1 outer;

        public GameCanvas(TableTopTumble_SE1 outer) {
        	this.outer=outer;

        	outer.highscorecheck=true;
			outer.highscoretext=false;


           // The canvas's own size becomes the shared screen size used by both canvases.
           outer.width = getWidth();
           outer.height = getHeight();

        }

		/*--------------------------------------------------------------------------*/
		/*	PAINT FUNCTION OF GAME CANVAS										*/
		/*-------------------------------------------------------------------------*/
        public void paint(Graphics g) {
        	// The pause latch set in scroll: when it is on, the frame shows only the PAUSED bar
        	// and no game state moves.
        	if(!outer.checkPause){

    		// game 1 marks that a game has been shown, so the main menu offers Continue2play and
    		// its first entry resumes instead of starting again.
    		outer.game=1;

    		g.drawImage(outer.bg,0,0,Graphics.TOP|Graphics.LEFT);

    		/*--------1st--- Checking level changes  and changing of car to display -----*/
    		if(outer.lch)
    		{
				// Level start after a won level: noc and crc become the level number (1-3
				// opponents), all four slots return to their start and the round tally resets;
				// each case clears lch.
				switch (outer.lvl)
				{
					case 1:
						outer.noc=1;
						outer.crc=outer.noc;
						outer.initcar1();
						outer.initcar2();
						outer.initcar3();
						outer.initcar4();
						outer.round=1;
						outer.rp=0;
						outer.ro=0;
				        for(int k=0; k<=3;k++)
				        {
				        	for(int p=0; p<=3;p++)
				        	{
				        		outer.crf[p][k]=0;
				        	}
				        }
				        outer.lch=false;

					break;
					case 2:
						outer.noc=2;
						outer.crc=outer.noc;
						outer.initcar1();
						outer.initcar2();
						outer.initcar3();
						outer.initcar4();
						outer.round=1;
						outer.rp=0;
						outer.ro=0;
						for(int k=0; k<=4;k++)
						{
							for(int p=0; p<=3;p++)
							{
								outer.crf[p][k]=0;
							}
						}
						outer.lch=false;
					break;
					case 3:

						outer.noc=3;
						outer.crc=outer.noc;
						outer.initcar1();
								outer.initcar2();
								outer.initcar3();
								outer.initcar4();
								outer.round=1;
								outer.rp=0;
								outer.ro=0;
								for(int k=0; k<=4;k++)
								{
									for(int p=0; p<=3;p++)
									{
										outer.crf[p][k]=0;
									}
								}
						outer.lch=false;
					break;
				}
    		}
    		/*-----------2nd------Checking traffic jam and setting car position accordingly-----*/
    		if(outer.trfj)
    		{
				// Traffic jam: the message shows for 11 paints while trsc goes 1 to 11, then cars
				// still on the table return to their start, all flags clear and racing resumes;
				// karting is held while trfj is true. The three level cases do the same.
				switch (outer.lvl){
				case 1:outer.trsc++;
					        g.drawString("Traffic Jam !!", outer.width/2, outer.height/2, Graphics.TOP|Graphics.HCENTER);
					    if(outer.trsc>10)
						{
							if(outer.crf[0][4]!=1){outer.initcar1();}
							if(outer.crf[1][4]!=1){outer.initcar2();}
							if(outer.crf[2][4]!=1){outer.initcar3();}
							if(outer.crf[3][4]!=1){outer.initcar4();}

			    			for(int k=0; k<=4;k++)
			    			{
			    				for(int p=0; p<=3;p++)
			    				{
			    					outer.crf[p][k]=0;
			    				}
			    			}
							outer.trfj=false;
							outer.trsc=0;
						}
					break;
				case 2:outer.trsc++;


				g.drawString("Traffic Jam !!", outer.width/2, outer.height/2, Graphics.TOP|Graphics.HCENTER);
				if(outer.trsc>10)
				{
					if(outer.crf[0][4]!=1){outer.initcar1();}
					if(outer.crf[1][4]!=1){outer.initcar2();}
					if(outer.crf[2][4]!=1){outer.initcar3();}
					if(outer.crf[3][4]!=1){outer.initcar4();}

					for(int k=0; k<=4;k++)
	    			{
	    				for(int p=0; p<=3;p++)
	    				{
	    					outer.crf[p][k]=0;
	    				}
	    			}
					outer.trfj=false;
					outer.trsc=0;
				}
				break;
				case 3:outer.trsc++;
				g.drawString("Traffic Jam !!", outer.width/2, outer.height/2, Graphics.TOP|Graphics.HCENTER);
					if(outer.trsc>10){
						if(outer.crf[0][4]!=1){outer.initcar1();}
						if(outer.crf[1][4]!=1){outer.initcar2();}
						if(outer.crf[2][4]!=1){outer.initcar3();}
						if(outer.crf[3][4]!=1){outer.initcar4();}

						for(int k=0; k<=4;k++)
						{
								for(int p=0; p<=3;p++)
								{
									outer.crf[p][k]=0;
								}
						}

						outer.trfj=false;
						outer.trsc=0;
					}
					break;
				}
    		}

    		/*------------3rd------- checking round changes and assigning car positions--------------*/
    		if(outer.rund)
    		{
    			// rund is set when a round ends without deciding the level; every slot returns to
    			// its start, flags clear and all opponents count again.
    			outer.initcar1();
    			outer.initcar2();
    			outer.initcar3();
    			outer.initcar4();

    			for(int k=0; k<=4;k++)
    			{
    				for(int p=0; p<=3;p++)
    				{
    					outer.crf[p][k]=0;
    				}
    			}
    			outer.crc=outer.noc;
    			outer.rund=false;
    		}
    		/*-------------4th ------------Karting functioning----------------*/

    		if(outer.strt){
				// Karting runs only when no level change or traffic-jam reset is pending; gc,
				// advanced once per tick by scroll, times the periodic parts below.
				if(!outer.lch&&!outer.trfj)
				{
				    // lscr drops by one every tick, floored at 0.
				    outer.lscr--;
				    if(outer.lscr<=0)
				    {
				      	outer.lscr=0;
				    }
				    if(outer.lfc<=10)
				    {
				    	// lfc is set to 0 whenever a car leaves the table, so the player's heading
				    	// advances one frame per paint for the next 11 paints.
				    	outer.lfc++;
				    	outer.car[outer.ind][3]=(outer.car[outer.ind][3]+1);
				    }

				    /*-------Checking wreck between cars------*/
				    for(int p=0;p<=outer.noc;p++)
				    {
				        // Only computer cars that are on the table and free: when the wide boxes
				        // overlap and p faces frames 0-5 while q faces 6-11, or the other way
				        // round, a second, narrower box test decides the wreck; q is set to
				        // reverse, p's button clears and both get the wreck flag.
				        if(outer.crf[p][4]!=1&&outer.crf[p][0]!=1&&outer.crf[p][1]!=1)
				        {
					    	for(int q=0; q<=outer.noc;q++)
					    	{
					    		if(p!=q  &&q!=outer.ind&&p!=outer.ind&&outer.crf[q][4]!=1)	{
									if(Menu.chkrect(g,outer.car[p][0]-outer.car[p][9],outer.car[p][1]-outer.car[p][9],outer.car[q][0]-outer.car[q][9],outer.car[q][1]-outer.car[q][9],2*outer.car[p][9],2*outer.car[p][9],2*outer.car[q][9],2*outer.car[q][9]))
					                {
					    			    if((outer.car[p][3]>=0&&outer.car[p][3]<=5)&&(outer.car[q][3]>=6&&outer.car[q][3]<=11))
							    		{
							    			if(Menu.chkrect(g,outer.car[p][0],outer.car[p][1]-outer.car[p][9],outer.car[q][0]-outer.car[q][9],outer.car[q][1]-outer.car[q][9],outer.car[p][9],outer.car[p][9]*2,outer.car[q][9],outer.car[q][9]*2))
								    		   {
							    				outer.car[p][6]=0;
								    			outer.crf[p][2]=1;
								    			outer.crf[q][2]=1;
								    			outer.car[q][6]=8;
								    		   }
							    		}
							    		else if((outer.car[q][3]>=0&&outer.car[q][3]<=5)&&(outer.car[p][3]>=6&&outer.car[p][3]<=11))
							    		{
							    		    if(Menu.chkrect(g,outer.car[q][0],outer.car[q][1]-outer.car[q][9],outer.car[p][0]-outer.car[p][9],outer.car[p][1]-outer.car[p][9],outer.car[q][9],outer.car[q][9]*2,outer.car[p][9],outer.car[p][9]*2))
								    		{
							    		   		outer.car[p][6]=0;
							    			    outer.crf[p][2]=1;
							    			    outer.crf[q][2]=1;
							    			    outer.car[q][6]=8;
								    		}
							    	    }
							    	    else
								    	{
								    		// Overlap without opposed headings clears crf columns
								    		// 0-2 for all four cars and releases any reversing
								    		// button of the pair.
								    		for(int i=0; i<=2;i++)
								    		{
								    			for(int j=0; j<=3;j++)
								    			{
								    				outer.crf[j][i]=0;
								    			}
								    		}
								    		if(outer.car[p][6]==8){outer.car[p][6]=0;}
								    		if(outer.car[q][6]==8){outer.car[q][6]=0;}
								    	}
					    		     }
						        }

					     }
				        }
				    }

				    	/*------------5------  clearing crf values intermediately-----------*/
				       if(outer.gc%10==0){
							// Every 10th tick collision, partner and wreck flags clear for all
							// cars, and every 5th tick computer cars stop reversing, so bounces
							// are cut short.
							for(int i=0; i<=2;i++)
							{
								for(int j=0; j<=3;j++)
								{
									outer.crf[j][i]=0;
								}
							}
						}

						if(outer.gc%5==0)
						{
							for(int i=0; i<=3; i++)
							{
								if(outer.car[i][6]==8&&i!=outer.ind)
								outer.car[i][6]=0;
							}
						}

				    	/*------------6------  Counting cars-----------*/
				      if(outer.lvl>1&&outer.crc>1)
				      {
				      	// From level 2 on, more cars in a collision than opponents left counts as
				      	// a traffic jam, handled at the start of the next paint.
				      	if(outer.crf[0][0]+outer.crf[1][0]+outer.crf[2][0]+outer.crf[3][0]>outer.crc){
				      		outer.trfj=true;
				      	}
				      	else{outer.trc=0;}
				      }
					/*----7---------  Automatic Karts(For also determining which side our opponents can move and assigning buttons )------*/
					for(int p=0; p<=outer.noc; p++)
					{
					   // Computer cars still on the table only. In mode 1 a car near an edge and
					   // heading toward it (y at most 30 in the up quadrant, y at least 80 in the
					   // down one, x at most 30 in the left one, x at least 80 in the right one)
					   // holds button 6. Otherwise every cran[p] ticks it takes button 6 near a
					   // hard edge (19 or 90) or picks 4 or 6 at random and draws a new interval;
					   // between those choices a held turn is released.
					   if(p!=outer.ind&&outer.crf[p][4]!=1)
					   {
							if(outer.cc[p]==1)
					   		{
									if(outer.car[p][1]<=30&&(outer.car[p][3]/3)==0)
									{
										outer.car[p][6]=6;
									}
									else if(outer.car[p][1]>=80&&(outer.car[p][3]/3)==2)
									{
										outer.car[p][6]=6;
									}
									else if(outer.car[p][0]<=30&&(outer.car[p][3]/3)==3)
									{
										outer.car[p][6]=6;
									}
									else if(outer.car[p][0]>=80&&(outer.car[p][3]/3)==1)
									{
										outer.car[p][6]=6;
									}
									else if(outer.gc%outer.cran[p]==0)
								   	{
									   if(outer.car[p][1]<=19){outer.car[p][6]=6;}
									   else if(outer.car[p][1]>=90){outer.car[p][6]=6;}
									   else if(outer.car[p][0]<=19){outer.car[p][6]=6;}
									   else if(outer.car[p][0]>=90){outer.car[p][6]=6;}
									   else
									   {
										if(outer.unsran(0,10)%2==0)
										outer.car[p][6]=4;
									   	else
										outer.car[p][6]=6;
									   }
									   outer.cran[p]=outer.unsran(15,23);
									}
									else if(outer.car[p][6]==4||outer.car[p][6]==6)
								    {
										outer.car[p][6]=0;
									}
									// When gc is a multiple of a fresh unsran(30,70) draw, the car
									// switches to mode 0.
									if(outer.gc%outer.unsran(30,70)==0)
									{
										outer.cc[p]=0;
									}
						      }
					          else
					          {
						   		// Mode 0 mirrors mode 1 with button 4 and tests exact frames near
						   		// each edge: 0, 10 or 11 near the top, 4-6 near the bottom, 7-9
						   		// near the left, 1-3 near the right.
						   		if(outer.car[p][1]<=30&&(outer.car[p][3]==0||outer.car[p][3]==10||outer.car[p][3]==11))
						   		{
						   			outer.car[p][6]=4;
						   		}
						   		else if(outer.car[p][1]>=80&&(outer.car[p][3]==6||outer.car[p][3]==5||outer.car[p][3]==4))
						   		{
						   			outer.car[p][6]=4;
						   		}
						   		else if(outer.car[p][0]<=30&&(outer.car[p][3]==9||outer.car[p][3]==8||outer.car[p][3]==7))
						   		{
						   			outer.car[p][6]=4;
						   		}
						   		else if(outer.car[p][0]>=80&&(outer.car[p][3]==3||outer.car[p][3]==2||outer.car[p][3]==1))
						   		{
						   			outer.car[p][6]=4;
						   		}
						   		else if(outer.gc%outer.cran[p]==0)
						   		{
						   			if(outer.car[p][1]<=19){outer.car[p][6]=4;}
						   			else if(outer.car[p][1]>=90){outer.car[p][6]=4;}
						   			else if(outer.car[p][0]<=19){outer.car[p][6]=4;}
						   			else if(outer.car[p][0]>=90){outer.car[p][6]=4;}
						   			else
						   			{
						   				if(outer.unsran(0,10)%2==0)
						   				outer.car[p][6]=6;
						   				else
						   				outer.car[p][6]=4;
						   			}
						   			outer.cran[p]=outer.unsran(15,23);
						   		}

						   		else if(outer.car[p][6]==4||outer.car[p][6]==6)
						   		{
						   			outer.car[p][6]=0;
						   		}
						   		if(outer.gc%outer.unsran(30,70)==0)
						   		{
						   			outer.cc[p]=1;
						   		}
					          }
							/*  Offscreen properties and button settings*/
					    	if(outer.car[p][0]<=10||outer.car[p][1]<=10||outer.car[p][0]>=110||outer.car[p][1]>=110)
							{
		   						// Within 10 pixels of an edge (the fixed values 10 and 110, not
		   						// the screen size) a car whose angle points away from that edge
		   						// accelerates and one pointing at it reverses. Example: x at most
		   						// 10 with angle 270, moving right, gets button 2; with angle 90 it
		   						// gets 8.
		   						if(outer.car[p][0]<=10)
		   						{
		   							if(outer.car[p][2]==270){outer.car[p][6]=2;}
		   							else if(outer.car[p][2]==90) {outer.car[p][6]=8;}
		   						}
		   						else if(outer.car[p][0]>=110)
		   					    {
		   							if(outer.car[p][2]==90) {outer.car[p][6]=2;}
		   							else if(outer.car[p][2]==270){outer.car[p][6]=8;}
		   						}
		   						else if(outer.car[p][1]<=10)
		   					    {
		   							if(outer.car[p][2]==180){outer.car[p][6]=2;}
		   							else if(outer.car[p][2]==0){outer.car[p][6]=8;}
		   						}
		   						else if(outer.car[p][1]>=110)
		   					    {
		   							if(outer.car[p][2]==0) {outer.car[p][6]=2;}
		   							else if(outer.car[p][2]==180){outer.car[p][6]=8;}
		   						}
							}

					    }
				    }


				    /*---8-------------Detecting Condition and analysing(Collision) car 0 4 and car 0 1 to movable --------------------*/
				  for(int p=0; p<=outer.noc;p++)
				  {
				      // Pairwise box test for all cars still free. Boxes are centred on x,y; for a
				      // car at frame 0 of a sideways quadrant (angle 90 or 270) the row-0 size is
				      // turned, [9] by [8]. Two computer cars are both marked colliding and
				      // wrecked and set to reverse; when the player is one of the pair, both get
				      // only the collision flags and released buttons.
				      for(int q=0; q<=outer.noc;q++)
				      {
				    	if(p!=q&&outer.crf[q][0]!=1&&outer.crf[q][1]!=1&&outer.crf[q][4]!=1&&outer.crf[p][4]!=1)
				    	{

				    		   if(outer.car[p][4]==0&&(outer.car[p][2]==90||outer.car[p][2]==270))
				    		   {
				    		       if(outer.car[q][4]==0&&(outer.car[q][2]==90||outer.car[q][2]==270))
				    		       {
				    		    	if(Menu.chkrect(g,outer.car[p][0]-outer.car[p][9]/2,outer.car[p][1]-outer.car[p][8]/2,outer.car[q][0]-outer.car[q][9]/2,outer.car[q][1]-outer.car[q][8]/2,outer.car[p][9],outer.car[p][8],outer.car[q][9],outer.car[q][8]))
				          		   {
				    		    	if(p!=outer.ind&&q!=outer.ind)
				    		    	{
				          			// The partner index stored in crf[][1] is the car whose
				          			// heading decides the push applied below.
				          			outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][2]=1; outer.crf[q][2]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
				          			outer.car[p][6]=8; outer.car[q][6]=8;
				    		    	}
				    		    	else{
				    		    		 outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
					          			 if(p==outer.ind){outer.car[p][6]=0;outer.car[q][6]=0;}
					          			 else if(q==outer.ind){outer.car[q][6]=0;outer.car[p][6]=0;}
				    		    	}
				          		    }
				    		       }
				    		       else
				    		       {
						    		if(Menu.chkrect(g,outer.car[p][0]-outer.car[p][9]/2,outer.car[p][1]-outer.car[p][8]/2,outer.car[q][0]-outer.car[q][8]/2,outer.car[q][1]-outer.car[q][9]/2,outer.car[p][9],outer.car[p][8],outer.car[q][8],outer.car[q][9]))
						          	   {
						    			    if(p!=outer.ind&&q!=outer.ind)
					    		    	    {
						   		    		  outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][2]=1; outer.crf[q][2]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
						          			  outer.car[p][6]=8; outer.car[q][6]=8;
					    		    	    }
					    		    else
					    		    {
					    			 outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
				          			 if(p==outer.ind){outer.car[p][6]=0;outer.car[q][6]=0;}
				          			 else if(q==outer.ind){outer.car[q][6]=0;outer.car[p][6]=0;}
					    		    }
						    	   }
				    		    }
				    		   }
				    		   else if(outer.car[q][4]==0&&(outer.car[q][2]==90||outer.car[q][2]==270))
				    		   {
				    			if(Menu.chkrect(g,outer.car[p][0]-outer.car[p][9]/2,outer.car[p][1]-outer.car[p][8]/2,outer.car[q][0]-outer.car[q][9]/2,outer.car[q][1]-outer.car[q][8]/2,outer.car[p][9],outer.car[p][8],outer.car[q][9],outer.car[q][8]))
						          {
				        	 	 if(p!=outer.ind&&q!=outer.ind)
				        	 	 {
				        		  outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][2]=1; outer.crf[q][2]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
				        		  outer.car[p][6]=8; outer.car[q][6]=8;
				        	 	 }
				        	 	else{
		    		    		 outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
			          			 if(p==outer.ind){outer.car[p][6]=0;outer.car[q][6]=0;}
			          			 else if(q==outer.ind){outer.car[q][6]=0;outer.car[p][6]=0;}
				        	 	}
				          	   }
				    		   }

				    		   else
				    		   {
				    			if(Menu.chkrect(g,outer.car[p][0]-outer.car[p][8]/2,outer.car[p][1]-outer.car[p][9]/2,outer.car[q][0]-outer.car[q][8]/2,outer.car[q][1]-outer.car[q][9]/2,outer.car[p][8],outer.car[p][9],outer.car[q][8],outer.car[q][9]))
						          	   {
				    				 if((p!=outer.ind&&q!=outer.ind))
						        	 	 {
				    					outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][2]=1; outer.crf[q][2]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
						        		outer.car[p][6]=8; outer.car[q][6]=8;
						        	 	 }
				    					else{
				    						outer.crf[p][0]=1; outer.crf[q][0]=1; outer.crf[p][1]=q; outer.crf[q][1]=p;
						          			 if(p==outer.ind){outer.car[p][6]=0;outer.car[q][6]=0;}
						          			 else if(q==outer.ind){outer.car[q][6]=0;outer.car[p][6]=0;}
						        	 	}
						          	    }
				    		   }
				    	}
				    }
				 }

				        /*---9---- setting crf to false from 0 or 1 to 0 */
				  for(int p=0; p<=outer.noc;p++)
				  {
				    // A collision lasts 3 paints: crf[p][3] counts them, then the flag, partner
				    // and button clear.
				    if(outer.crf[p][0]==1)
				    {
				    	outer.crf[p][3]++;
				    	if(outer.crf[p][3]>=3){
				    		outer.crf[p][0]=0;
				    		outer.crf[p][3]=0;
				    		outer.crf[p][1]=0;
				    		outer.car[p][6]=0;
				    	}
				    }
				  }

				    	  /*---10---- Settting speed and position of each cars-----*/
				  for(int s=0; s<=outer.noc;s++)
				  {
				       // Free cars move by their own controls, colliding cars are pushed by their
				       // partner's heading, and cars off the table are not moved.
				       if(outer.crf[s][0]!=1&&outer.crf[s][1]!=1&&outer.crf[s][4]!=1)
				      	{
					// Turning with a button held: moving forward (sense 1) a turn adds 2 to speed,
					// but the chain below then also meets sense 1 in its last branch and takes 2
					// off, so a forward turn keeps the speed; in reverse (sense -1) the turn
					// direction is swapped and speed falls by 2, faster backwards.
					if(outer.car[s][6]==6&&outer.car[s][10]==1)
					{
						outer.car[s][3]=(outer.car[s][3])+1;
						outer.car[s][5]=outer.car[s][5]+2;
					}
					else if(outer.car[s][6]==4&&outer.car[s][10]==1)
					{
						outer.car[s][3]=(outer.car[s][3])-1;
				        outer.car[s][5]=outer.car[s][5]+2;
					}

					if(outer.car[s][6]==6&&outer.car[s][10]==-1)
					{
						outer.car[s][3]=(outer.car[s][3])-1;
						outer.car[s][5]=outer.car[s][5]-2;
					}
				    else if(outer.car[s][6]==4&&outer.car[s][10]==-1)
				    {
				    	outer.car[s][3]=(outer.car[s][3])+1;
				        outer.car[s][5]=outer.car[s][5]-2;
				    }
				    else if(outer.car[s][6]==6&&outer.car[s][10]==0)
					{
						outer.car[s][3]=(outer.car[s][3]+1);
					}
				    else if(outer.car[s][6]==4&&outer.car[s][10]==0)
				    {
				    	outer.car[s][3]=(outer.car[s][3]-1);
				    }

				  	else if(outer.car[s][6]==8)
				  	{
				  		// Button 8 brakes and then reverses by 2 per paint; button 2 speeds up by
				  		// 2 per paint.
				  		outer.car[s][5]=outer.car[s][5]-2;
				  	}
				  	else if(outer.car[s][6]==2)
				  	{
				  		outer.car[s][5]=outer.car[s][5]+2;
				  	}
				  	else
				  	{
				  		// No button: after an UP release (sense 1) speed falls 2 per paint until
				  		// it reaches 0 or below, after a DOWN release (sense -1) it rises to 0,
				  		// and with sense 0 the car stops at once.
				  		if(outer.car[s][10]==-1)
				  		{
				  			outer.car[s][5]=outer.car[s][5]+2;
				  			if(outer.car[s][5]>=0){outer.car[s][10]=0;}
				  		}
				  		else if(outer.car[s][10]==1)
				  		{
				  			outer.car[s][5]=outer.car[s][5]-2;
				  			if(outer.car[s][5]<=0){outer.car[s][10]=0;}
				  		}
				  		else
					  	{
					  		outer.car[s][6]=0;
					  		outer.car[s][10]=0;
					  		outer.car[s][5]=0;
					  	}
				  	}

				  	// Speed stays within -7 to 10 and the step is half of it, rounded toward zero:
				  	// speed 6 gives step 3, speed -7 gives -3.
				  	if(outer.car[s][5]<-7)
				  	{
				  		outer.car[s][5]=-7;
				  	}
				  	if(outer.car[s][5]>=10)
				  	{
				  		outer.car[s][5]=10;
				  	}
				   outer.car[s][7]=outer.car[s][5]/2;

				   // A computer car with step 0 that is not wrecked, colliding or reversing gets
				   // step 2, so it keeps moving.
				   if(outer.car[s][7]==0&&outer.crf[s][2]!=1&&outer.car[s][6]!=8&&outer.crf[s][0]!=1&&outer.crf[s][1]!=1 &&s!=outer.ind){
					   outer.car[s][7]=2;
				   }

				   // The heading frame wraps from 12 to 0 and from -1 to 11.
				   if(outer.car[s][3]>11){outer.car[s][3]=0;}
				   else if(outer.car[s][3]<0){ outer.car[s][3]=11;}

				   // The quadrant fixes the angle and the frame within it picks a fixed move
				   // pattern scaled by the step. Example: frame 4 is quadrant 1, frame 1, so with
				   // step 3 the car moves 6 right and 3 down.
				   switch(outer.car[s][3]/3)
				   {
						case 0:outer.car[s][2]=0;
									            outer.car[s][4]=outer.car[s][3];
									            switch(outer.car[s][4])
									            {
									               case 0:outer.car[s][1]=outer.car[s][1]-2*outer.car[s][7];
									            	   break;
									               case 1:outer.car[s][1]=outer.car[s][1]-2*outer.car[s][7];
									            	   outer.car[s][0]=outer.car[s][0]+1*outer.car[s][7];

									            	   break;
									               case 2:outer.car[s][1]=outer.car[s][1]-1*outer.car[s][7];
									            	   outer.car[s][0]=outer.car[s][0]+2*outer.car[s][7];

									            	   break;
									            }
											break;
						case 1:outer.car[s][2]=270;
									            outer.car[s][4]=outer.car[s][3]%3;
									            switch(outer.car[s][4])
									            {
									                   case 0:outer.car[s][0]=outer.car[s][0]+2*outer.car[s][7];
		                                                								   break;
		                                               case 1:outer.car[s][1]=outer.car[s][1]+1*outer.car[s][7];
													       outer.car[s][0]=outer.car[s][0]+2*outer.car[s][7];
												       break;
											           case 2:outer.car[s][1]=outer.car[s][1]+2*outer.car[s][7];
														   outer.car[s][0]=outer.car[s][0]+1*outer.car[s][7];
													   break;
									            }
											break;
						case 2:outer.car[s][2]=180;
									            // The remainders by 6 and by 9 give the same 0-2
									            // frame as by 3 inside quadrants 2 and 3: 7 gives 1,
									            // 11 gives 2.
									            outer.car[s][4]=outer.car[s][3]%6;
									            switch(outer.car[s][4])
									            {
									               case 0:outer.car[s][1]=outer.car[s][1]+2*outer.car[s][7];
									            	   break;
												   case 1:outer.car[s][1]=outer.car[s][1]+2*outer.car[s][7];
													   outer.car[s][0]=outer.car[s][0]-1*outer.car[s][7];
												   break;
												   case 2:outer.car[s][1]=outer.car[s][1]+ 1*outer.car[s][7] ;
													   outer.car[s][0]=outer.car[s][0]-2*outer.car[s][7];
												   break;
									            }
											break;

						case 3:outer.car[s][2]=90;
								            outer.car[s][4]=outer.car[s][3]%9;
								            switch(outer.car[s][4])
								            {
								               case 0:outer.car[s][0]=outer.car[s][0]-2*outer.car[s][7];
								            	   break;
												case 1:outer.car[s][1]=outer.car[s][1]-1*outer.car[s][7];
												   outer.car[s][0]=outer.car[s][0]-2*outer.car[s][7];
												break;
												case 2:outer.car[s][1]=outer.car[s][1]-2*outer.car[s][7];
												   outer.car[s][0]=outer.car[s][0]-1*outer.car[s][7];
												break;
								            }
								break;
						}
				      }
				    else if(outer.crf[s][0]==1)
					{
						// A colliding car is shoved 8 and 4 pixels per paint along its partner's
						// current frame, up to 24 pixels over the 3 collision paints. Example: a
						// partner in quadrant 0 at frame 1 moves this car 8 up and 4 right.
						outer.htm=outer.crf[s][1];
						// The partner's heading is wrapped here too, because that car may not have
						// been wrapped yet in this paint.
						if(outer.car[outer.htm][3]>11)
						{
							outer.car[outer.htm][3]=0;
						}
						else if(outer.car[outer.htm][3]<0)
						{
							outer.car[outer.htm][3]=11 ;
						}
						switch(outer.car[outer.htm][3]/3)
						{
							case 0:
								switch(outer.car[outer.htm][4])
				            {
				               case 0:
				            	   outer.car[s][1]=outer.car[s][1]-8;
				            	   break;
								case 1:
									outer.car[s][1]=outer.car[s][1]-8;
									outer.car[s][0]=outer.car[s][0]+4;
								break;
								case 2:
									outer.car[s][1]=outer.car[s][1]-4;
									outer.car[s][0]=outer.car[s][0]+8;
								break;
				            }
						break;
							case 1:switch(outer.car[outer.htm][4])
			                 {
			                   case 0:outer.car[s][0]=outer.car[s][0]+8;
			                	   break;
								case 1:outer.car[s][1]=outer.car[s][1]+4;
									   outer.car[s][0]=outer.car[s][0]+8;
								   break;
								case 2:outer.car[s][1]=outer.car[s][1]+8;
									   outer.car[s][0]=outer.car[s][0]+4;
								   break;
			                 }
							break;
							case 2:switch(outer.car[outer.htm][4])
			                 {
			                   case 0:outer.car[s][1]=outer.car[s][1]+8;
			                	   break;
								case 1:outer.car[s][1]=outer.car[s][1]+8;
									   outer.car[s][0]=outer.car[s][0]-4;
								   break;
								case 2:outer.car[s][1]=outer.car[s][1]+4;
									   outer.car[s][0]=outer.car[s][0]-8;
								   break;
			                 }
							break;
							case 3:switch(outer.car[outer.htm][4])
			                 {
			                   case 0:outer.car[s][0]=outer.car[s][0]-8;
			                	   break;
								case 1:outer.car[s][1]=outer.car[s][1]-4;
									   outer.car[s][0]=outer.car[s][0]-8;
								   break;
								case 2:outer.car[s][1]=outer.car[s][1]-8;
									   outer.car[s][0]=outer.car[s][0]-4;
								   break;
			                 }
							break;
						}
					}

				    if(outer.crf[s][4]!=1)
				    {
						// A car more than 10 pixels past any screen edge is out for the rest of
						// the round, and player 2 plays.
						if(outer.car[s][0]<=-10||outer.car[s][1]<=-10||outer.car[s][0]>=outer.width+10||outer.car[s][1]>=outer.height+10)
					    {
							outer.crf[s][4]=1;
							outer.playsnd(2);

							// The player out loses the round (ro); a second lost round ends the
							// game as a loss, otherwise a new round waits for FIRE.
							if(s==outer.ind)
					    	{
								outer.round++;
					    		outer.ro++;
					    		outer.lfc=0;
								outer.strt=false;
					    		if(outer.ro>=2)
					    	    {
					    			outer.gwin=false;
					    			outer.End();
					    			if(outer.lvl>3)
					    			{
					    				outer.gwin=true;
					    				outer.End();
					    				return;

					    			}
					    		}
					    		else
					    		{
					    			outer.rund=true;
					    		}
					    	}
						    	else{

						    		// A computer car out lowers crc; when none remain the round is
						    		// won (rp), two won rounds clear the level with a bonus and
						    		// raise lvl, and passing level 3 ends the game as a win.
						    		outer.crc--;
						    		outer.lfc=0;

					    		if(outer.crc<=0)
						    	{
									outer.round++;
						    		outer.rp++;
									outer.strt=false;

									if(outer.rp>=2)
						    		{
										switch(outer.lvl){
										// Bonus by level and by whether a round was lost: level 1
										// gives 100 for 2-0 and 50 for 2-1, level 2 gives 200 or
										// 100, level 3 gives 400 or 200, so a run with no lost
										// round scores 700.
										case 1:if(outer.ro==0){outer.score=outer.score+100;}
											else{outer.score=outer.score+50;

											}

											break;
										case 2:if(outer.ro==0){outer.score=outer.score+200;}
											else{outer.score=outer.score+100;

											}

											break;
										case 3:if(outer.ro==0){outer.score=outer.score+400;}
											else{outer.score=outer.score+200;

											}
											break;


										}

						    		   outer.lvl++;
						    		   outer.lch=true;

						    		   if(outer.lvl>3)
						    		   {
						    			outer.gwin=true;
						    			outer.End();
						    			return;
						    		   }
						    		}
						    		else
						    		{
						    			outer.rund=true;
						    		}
								}
							 }


					     }
					}
				    	  /*-------11-------- score display and car drawing-------------------*/


					   	   g.setColor(outer.colr);
					   	   // HUD: a swatch in the chosen car's colour, the score and the won-lost
					   	   // tally; it is drawn inside the car loop, so once per car.
					   	   g.fillRect(outer.width/2,5,5,7);
						 			g.setColor(0,0,0);
						 			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						 			g.drawString("Scr:"+outer.score,5,5,Graphics.TOP|Graphics.LEFT);
						 			g.drawString(outer.rp+"-"+outer.ro,outer.width/2+15,5,Graphics.TOP|Graphics.HCENTER);

				    if(outer.crf[s][4]!=1){
							// Image row from the heading quadrant, column from the frame plus 3*s,
							// the three columns of that slot.
							g.drawImage(outer.cars[(outer.car[s][3]/3)][outer.car[s][4]+3*s],outer.car[s][0],outer.car[s][1],Graphics.HCENTER | Graphics.VCENTER);
							
				    }
				  } //for each car
				   }//karting
			}
    		else
    		{

				 // Between rounds: level, round and score, with a start prompt that is hidden on
				 // every third tick.
				 g.drawString("LEVEL:  " +outer.lvl, outer.width/2, outer.height/2, Graphics.TOP|Graphics.HCENTER);
    		     g.drawString("ROUND:  " +outer.round, outer.width/2, (outer.height/2)+14, Graphics.TOP|Graphics.HCENTER);
   			     g.drawString("SCORE:  "+outer.score, outer.width/2, (outer.height/2)+28, Graphics.TOP|Graphics.HCENTER);
				 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

				 if(outer.gc%3!=0)
				 {
					g.drawString("Press FIRE to Start ", outer.width/2, outer.height-20, Graphics.TOP|Graphics.HCENTER);
					g.drawString("Slamming!", outer.width/2, outer.height-10, Graphics.TOP|Graphics.HCENTER);
				 }
    		}
    		// Counting paints up to 2 arms the hidden-canvas pause in scroll.
    		outer.gamePaint++;

            if(outer.gamePaint>=2){outer.gamePaint=2;}
            }//pause
            else{
        		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        		g.setColor(255,255,255);
        		g.fillRect(0, ((outer.height)/2)-10,outer.width,20);
        		g.setColor(0,0,0);
        		g.drawString("PAUSED", (outer.width)/2, (outer.height)/2-5, Graphics.TOP|Graphics.HCENTER);
        	}
		}
        /*-----------------------------------------------------------------------------*/
 		/* Key press functions to operate buttons										*/
       /* ----------------------------------------------------------------------------*/
        public void keyPressed(int keyCode) {

            // Game keys only set the player's button; the next paint turns it into motion.
            switch (getGameAction(keyCode))
            {
                case UP:
					if(!outer.checkPause)
					{
					    outer.car[outer.ind][6] =  2;
					}
					break;
                case LEFT:
					if(!outer.checkPause)
					{
						outer.car[outer.ind][6] =  4;
					}
                    break;
                case RIGHT:
					if(!outer.checkPause)
					{
						outer.car[outer.ind][6] =  6;
					}
                    break;
                case DOWN:
					if(!outer.checkPause)
					{
                    	outer.car[outer.ind][6] =  8;
					}
                    break;
                case FIRE:
                	if(!outer.checkPause)
                	{
                		// FIRE starts the round; paint's karting step runs while strt is true.
                		outer.strt =  true;
                	}
                	break;
                default:
                    switch(keyCode)
                    {
                     case KEY_NUM0:
                    	 if(!outer.checkPause)
                    	 {

                    	 }
                        break;
                    }
            }

        }
        /* ---------------------------------------------------------------------------*/
 		/* Key Release functions to operate buttons										*/
        /* ---------------------------------------------------------------------------*/
        public void keyReleased(int keyCode) {
            // Releasing UP or DOWN sets the coasting sense so paint brings the speed back to 0
            // gradually instead of at once.
            switch (getGameAction(keyCode))
            {
            case UP:
                if(!outer.checkPause)
                {
                	outer.car[outer.ind][6] =  0;
                	outer.car[outer.ind][10] =  1;
                }
                break;
            case LEFT:
                if(!outer.checkPause)
                {
                	outer.car[outer.ind][6] =  0;
                }
                break;
            case RIGHT:
                if(!outer.checkPause)
                {
                	outer.car[outer.ind][6] =  0;
                }
                break;
            case DOWN:
                if(!outer.checkPause)
                {
                	outer.car[outer.ind][6] =  0;
                    outer.car[outer.ind][10] =  -1;
                }
                break;
            case  FIRE:
            	if(!outer.checkPause)
            	{

            	}
                break;
            }
        }
       	 /* ----------------------------------------------------------------------------*/
        /* Scrolling Game Object		        							   		       */
        public void scroll(){
        
			// Called by FieldMover in state 10; a hidden canvas that has painted at least twice
			// pauses the game and stops repainting, otherwise gc advances, wrapping to 0 after
			// 1000, and a repaint is requested.
			if (!this.isShown() && outer.gamePaint==2)
			{
				outer.checkPause= true;
			}
			else
			{
	       		 outer.gc=outer.gc+1;
	      /*--GC-COUNTER----*/
	       		 if(outer.gc>1000){ outer.gc=0;}
	       		this.repaint();
       		 }
        }

    }
    /*-----------------------------------------------------------------------------*/
 	/* INTRO CANVAS		[  intro,helpscreen ,menu screens ]                        */
    /*-----------------------------------------------------------------------------*/
    public static class Intro extends Canvas {
    	private final TableTopTumble_SE1 outer;

        public Intro(TableTopTumble_SE1 outer) {
           this.outer=outer;
        }

        /*-------------------------------------------------------------------------*/
    /*-------------------------------------------------------------------------*/
		/*  PAINT FUNCTION OF INTRO CANVAS	  */

    	/*-------------------------------------------------------------------------*/

        public void paint(Graphics g) {

        // One screen per state; paint also advances the splash and loading counters, so their
        // timing follows the repaint rate.
        switch (outer.state) {
		case 0:
					g.setColor(0xff0000);
					g.fillRect(0, 0, outer.width, outer.height);
					// count rises once per paint; the bar grows 5 pixels per count and fills the
					// 105-pixel outline at count 21.
					outer.count++;
					outer.fire=0;
					g.setColor(0xffffff);
		            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("Brought to you by", outer.width/2, 30 , Graphics.TOP|Graphics.HCENTER );
		            g.drawString("Brightplay", outer.width/2, 45 , Graphics.TOP|Graphics.HCENTER );
		            g.setColor(0,0,0);
		            g.fillRect(12,118, outer.count*5,5);
					g.setColor(0xffb400);
					g.drawRect(12,118,105,5);
					// At count 10 the car images are loaded for any row whose first image is still
					// missing.
					if(outer.count==10)
					{
						for(int i=0;i<=3;i++){
							if(outer.cars[i][0]==null)
							outer.crtimg(0,11,g,outer.cars[i],outer.carsnm[i]);
						}
					}
					// After 21 paints the game data, intro animation, text pages and sounds are
					// set up, and the intro starts with fire already latched; Intro.scroll moves
					// to the menu once the state-1 paint has set phase 5.
					if(outer.count>20){
					outer.initpara();
					outer.initintro();
					outer.inittext();
					outer.intsnd(3);
				 	 outer.state=1;
					outer.count=0;
				     outer.phase=0;
				     outer.fire=1;
					}
				break;
				case 1:
                 outer.introcnt++;


                  // Intro artwork loads once, on the first state-1 paint, and the first clip
                  // starts.
                  if(outer.intrbg==null)
                   {
					 try {
	                  		outer.intrbg = Image.createImage("/intro.png");
						outer.intrcr=Image.createImage("/intro_car.png");
						outer.intrtb=Image.createImage("/intro_table.png");
						outer.gmtxt=Image.createImage("/tabletoptumbleTEXT.png");
						outer.intrtx=Image.createImage("/3TEXT.png");
						outer.gmrtx=Image.createImage("/gameover.png");
						outer.playsnd(0);
					 }
					 catch (Exception e) {
					e.printStackTrace();
				}
                  }

                   outer.drawImg(g, 0);
                    // Phase stays 5 from here on, since only the splash sets it back to 0, so
                    // Intro.scroll acts on every later fire.
                    outer.phase=5;

				break;

				case 2:

					outer.drawImg(g, 1);
					// The arrows are hidden on every third tick.
					if(outer.gc%3!=0)
					{
		                 outer.drawArrow(g,20,outer.height-12,6,90);
		                 outer.drawArrow(g,outer.width-20,outer.height-12,6,270);
					}
					// prc is 0 after LEFT or RIGHT; for four paints (prc 0-3) drawHmenu gets
					// false, then prc jumps to 11 and it gets true until the next key.
					if(outer.prc<=3)
					{

						outer.prc++;
						Menu.drawHmenu(g, outer.menu, outer.width/2, outer.height-12, outer.no,outer.hash,false);
					}
					else
					{

						outer.prc=11;
						Menu.drawHmenu(g, outer.menu, outer.width/2, outer.height-12, outer.no,outer.hash,true);
					}




				break;

				case 3:

					outer.drawImg(g, 3);
		            g.setColor(0xFFCC00);
		            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

		               // Menu.drawtext returns a code kept in nkpr: 1 hides both arrows, 2 the up
		               // arrow and 8 the down arrow; keyPressed uses the same codes to block UP or
		               // DOWN scrolling.
		               outer.nkpr=Menu.drawtext(g, outer.Game2play,outer.width, outer.height, outer.textTop, outer.textEnd, outer.lineHeight, outer.textX, outer.textY, outer.textScroll, outer.linesPerPage);
		               g.setClip(0,0, outer.width, outer.height) ;
		               if(outer.nkpr!=1){
		            	 if(outer.nkpr!=2){
		            	   outer.drawArrow(g,outer.width/2,outer.textTop+outer.lineHeight+2,6,0);
		               	 }
		            	if(outer.nkpr!=8){
		               	  outer.drawArrow(g,outer.width/2,(outer.textInitY+outer.textEnd)+3,6,180);
		            	}
		               }

				break;

				case 4:

					 outer.drawImg(g, 3);
			           g.setColor(0xFFCC00);
					   g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

			               outer.nkpr=Menu.drawtext(g, outer.How2play,outer.width, outer.height, outer.textTop, outer.textEnd, outer.lineHeight, outer.textX, outer.textY, outer.textScroll, outer.linesPerPage);
			               g.setClip(0,0, outer.width, outer.height) ;
			               if(outer.nkpr!=1){


			            	 if(outer.nkpr!=2){
				 	   	    	outer.drawArrow(g,outer.width/2,outer.textTop+outer.lineHeight+2,6,0);
			               	 }
			            	if(outer.nkpr!=8){
			            		outer.drawArrow(g,outer.width/2,(outer.textInitY+outer.textEnd)+3,6,180);
			            	}
			               }
					break;
        case 5:

			outer.drawImg(g, 3);

        	g.setColor(255,0,0);
			g.drawString("Top Score",getWidth()/2,5,Graphics.TOP|Graphics.HCENTER);
			g.setColor(255,0,0);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(0xcc0000);
			g.drawString("Driver",10,25,Graphics.TOP|Graphics.LEFT);
			g.drawString("Points",80,25,Graphics.TOP|Graphics.LEFT);

			g.setColor(255,0,0);
			g.drawString("©Brightplay",outer.width/2,outer.height-12,Graphics.TOP|Graphics.HCENTER);

			g.setColor(0xcc0000);
			g.drawString("1",1,40,Graphics.TOP|Graphics.LEFT);
			g.drawString("2",1,50,Graphics.TOP|Graphics.LEFT);
			g.drawString("3",1,60,Graphics.TOP|Graphics.LEFT);
			g.drawString("4",1,70,Graphics.TOP|Graphics.LEFT);
			g.drawString("5",1,80,Graphics.TOP|Graphics.LEFT);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			 // Only entries 0-4 are listed; index 5 is the spare slot.
			 for(int i=0; i<outer.scores.length-1;i++)
			 {
				 g.drawString(""+outer.names[i],12,40+i*10,Graphics.TOP|Graphics.LEFT);

				 g.drawString(""+outer.scores[i],80,40+i*10,Graphics.TOP|Graphics.LEFT);

			 }

			break;
			case 6:
				g.setColor(0xcc0000);
				g.drawImage(outer.intrbg, 0, 0, Graphics.TOP|Graphics.LEFT);
				g.setColor(0xcc0000);
	 			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	 			g.drawString("Hall of Fame",getWidth()/2,5,
	 	                Graphics.HCENTER | Graphics.TOP);
	 			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("List of top 10 players",3,24,Graphics.TOP|Graphics.LEFT);
				g.drawString("and their score.",3,36,Graphics.TOP|Graphics.LEFT);
				g.drawString("Downloading data may",3,48,Graphics.TOP|Graphics.LEFT);
				g.drawString("take some time.",3,60,Graphics.TOP|Graphics.LEFT);
				g.drawString("This functionality is",3,72,Graphics.TOP|Graphics.LEFT);
				g.drawString("available  only with",3,84,Graphics.TOP|Graphics.LEFT);
				g.drawString("compatible handsets &",3,96,Graphics.TOP|Graphics.LEFT);
				g.drawString("operator networks.",3,108,Graphics.TOP|Graphics.LEFT);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0xffff00);

				g.drawString("Back",this.getWidth()-2,this.getHeight()-12,Graphics.TOP| Graphics.RIGHT);
				g.drawString("Continue",2,this.getHeight()-12,Graphics.TOP| Graphics.LEFT);
			break;
			case 7:
				outer.drawImg(g, 3);
				g.setColor(255,0,0);
				g.setClip(0,0, outer.width, outer.height) ;
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				outer.nkpr=Menu.drawtext(g, outer.about,outer.width, outer.height, outer.textTop, outer.textEnd, outer.lineHeight, outer.textX, outer.textY, outer.textScroll, outer.linesPerPage);
				g.setClip(0,0, outer.width, outer.height) ;
				if(outer.nkpr!=1){
					if(outer.nkpr!=2){
              	  outer.drawArrow(g,outer.width/2,outer.textTop+outer.lineHeight+2,6,0);
					}
  	 	   	    	if(outer.nkpr!=8){outer.drawArrow(g,outer.width/2,(outer.textInitY+outer.textEnd)+3,6,180);}
					}
				break;
				case 8:
					outer.destroyApp(false);
					 outer.notifyDestroyed();
				break;
				case 9:

					g.setClip(0,0, outer.width, outer.height);
					outer.drawImg(g, 1);
					if(outer.gc%3!=0)
					{
		                 outer.drawArrow(g,20,outer.height-12,6,90);
		                 outer.drawArrow(g,outer.width-20,outer.height-12,6,270);
					}
					// Same as the main menu, but the false argument lasts 11 paints (prc 0-10).
					if(outer.prc<=10)
					{

						outer.prc++;
						Menu.drawHmenu(g, outer.Exmenu, outer.width/2, outer.height-12, outer.no,outer.hash,false);
					}
					else
					{

						outer.prc=11;
						Menu.drawHmenu(g, outer.Exmenu, outer.width/2, outer.height-12, outer.no,outer.hash,true);
					}

				break;
				case 10:
					// Entering the game: the pause latch clears and the paint count resets, so
					// scroll does not pause before the game canvas has painted twice; FieldMover
					// drives the game canvas in this state.
					outer.gamePaint = 0;
					outer.checkPause = false;
					if(outer.gameend==1){
						outer.gameend=0;}
					 outer.display.setCurrent(outer.gameCanvas);
					 
				break;
				case 11:
					// Once per game: the game-over clip plays and car images reload in the default
					// model order, so the car-select screen shows the four models at columns 0, 3,
					// 6 and 9.
					if(outer.highscorecheck){
						outer.playsnd(3);

						for(int i=0;i<=3;i++){
							outer.nullimg(0,11,outer.cars[i]);
						}
						outer.crtStr(0);

						for(int i=0;i<=3;i++){
							 outer.crtimg(0,11,g,outer.cars[i],outer.carsnm[i]);
						}
						outer.highscorecheck=false;

					}

					outer.drawImg(g, 2);
					g.setColor(0xffffff);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					if(outer.gwin){
					g.drawString("RC Winner! ",outer.width/2,92,Graphics.HCENTER |Graphics.TOP);
							g.drawString("You wrecked them all!",outer.width/2,104,Graphics.HCENTER | Graphics.TOP);
					}
					 else{
								g.drawString("Loser! You ",outer.width/2,92,Graphics.HCENTER |Graphics.TOP);
						g.drawString("are Wrecked!",outer.width/2,104,Graphics.HCENTER | Graphics.TOP);
						 }
						 g.drawString("SCORE: "+outer.score,outer.width/2,117,Graphics.HCENTER |Graphics.TOP);




				break;

				case 12:

					outer.drawImg(g, 3);
					g.setColor(255,0,0);

					 g.drawString("Select Your ",outer.width/2,5,Graphics.TOP|Graphics.HCENTER);
					g.drawString("RC Racer",outer.width/2,17,Graphics.TOP|Graphics.HCENTER);

					 g.drawImage(outer.cars[0][0],20,outer.height/2,Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(outer.cars[0][3],outer.width/2,(outer.height/2)-30,Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(outer.cars[0][6],outer.width-20,outer.height/2,Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(outer.cars[0][9],outer.width/2,outer.height/2+20,Graphics.HCENTER | Graphics.VCENTER);





					// carsel is the first image column of a model (0, 3, 6 or 9); the case also
					// sets the HUD colour.
					switch(outer.carsel)
					{
					case 0:
						g.drawRect(10, outer.height/2-10, 20, 20);
						outer.colr=0xff0000;
						break;
					case 3:
						g.drawRect(outer.width/2-10, outer.height/2-30-10, 20, 20);
						outer.colr=0xffff00;
						break;
					case 6:
						g.drawRect(outer.width-30, outer.height/2-10, 20, 20);
						outer.colr=0x0000ff;
						break;
					case 9:
						g.drawRect(outer.width/2-10, outer.height/2+10, 20, 20);
						outer.colr=0x00ff00;
						break;
					}

				break;
				case 13:

					outer.drawImg(g, 3);

					// At count 4 images reload with the chosen model carsel/3 in columns 0-2; ind
					// then goes back to 0 so the player drives slot 0 with those images. count
					// starts at 0 because initpara ran on the way into state 12.
					outer.ind=outer.carsel/3;
					outer.fire=0;
					outer.count++;
					if(outer.count==4)
					{
						for(int i=0;i<=3;i++){
								outer.nullimg(0,11,outer.cars[i]);
							}
							outer.crtStr(outer.ind);

							for(int i=0;i<=3;i++){
							 	 outer.crtimg(0,11,g,outer.cars[i],outer.carsnm[i]);
							}

						}
						outer.ind=0;


					// After 21 paints fire latches; Intro.scroll starts the game once count is at
					// least 20.
					if(outer.count>20){
						outer.fire=1;
					}


					g.setColor(0xffff00);
					g.fillRect(12,118,outer.count*5,5);

					g.setColor(0xffb400);
					g.drawRect(12,118,105,5);
					g.setColor(255,0,0);
					g.drawString("YOUR CAR",outer.width/2,(outer.height/2-30),Graphics.TOP|Graphics.HCENTER);

					if(outer.count>5){
					g.drawImage(outer.cars[0][0],outer.width/2,outer.height/2,Graphics.HCENTER | Graphics.VCENTER);}

				break;
				case 14:
					outer.drawImg(g, 3);
					 g.setColor(0xcc0000);
					 

					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

					g.drawString("Wanna compete with ",outer.width/2,10,Graphics.TOP|Graphics.HCENTER);
					g.drawString("other gamers? Submit ",outer.width/2,22,Graphics.TOP|Graphics.HCENTER);
					g.drawString("your score now...",outer.width/2,34,Graphics.TOP|Graphics.HCENTER);

					g.drawString("This functionality is",outer.width/2,46,Graphics.TOP|Graphics.HCENTER);
					g.drawString("available  only with",outer.width/2,58,Graphics.TOP|Graphics.HCENTER);
					g.drawString("compatible handsets &",outer.width/2,70,Graphics.TOP|Graphics.HCENTER);
					g.drawString("operator networks.",outer.width/2,82,Graphics.TOP|Graphics.HCENTER);



					g.setColor(0xffff00);
					g.drawString("Yes",5,this.getHeight()-10,  Graphics.TOP | Graphics.LEFT);
					g.drawString("No",this.getWidth()-15,this.getHeight()-10, Graphics.TOP| Graphics.LEFT);
					break;
                default:
                 break;
        }

    	}
        /*-----------------------------------------------------------------------------*/
        /*-----------------------------------------------------------------------------*/
        /*Intro  Key Press functions for buttons operation     */
        /*-----------------------------------------------------------------------------*/
        /*-----------------------------------------------------------------------------*/
        public void keyPressed(int keyCode) {

            // LEFT and RIGHT move the menu choice with wrap-around, over the main menu in state 2
            // and over the three in-game entries in state 9; LEFT also changes no in other states.
            // On the car-select screen each direction picks the model drawn on that side.
            switch (getGameAction(keyCode)) {
                case UP:
					if(outer.state==12)
					{
						outer.carsel=3;
					}
					else if(outer.state>2&&outer.state<8&&outer.nkpr!=1&&outer.nkpr!=2){outer.movetext(2,-(outer.linesPerPage));}
                    break;
                case LEFT:
                	if(outer.state==12)
                	{
                		outer.carsel=0;
                	}

                	outer.prc=0;
                	if(outer.state==2){
                	   outer.no--;
                     if(outer.no<=0){ outer.no=(byte)outer.menu.length;}}
                    	else{
                    		 outer.no--;
                             if(outer.no<=0){ outer.no=(byte)outer.Exmenu.length;}
                    	}

                    break;
                case RIGHT:
                	if(outer.state==12)
                	{
                		outer.carsel=6;
                	}
                	outer.prc=0;
                	if(outer.state==2){
                	  outer.no++;
                     if(outer.no>outer.menu.length) {outer.no=1;}}
                   else if(outer.state==9){
                	  outer.no++;
                     if(outer.no>outer.Exmenu.length) {outer.no=1;}}
                    break;
                case DOWN:
                	if(outer.state==12)
                	{
                		outer.carsel=9;
                	}
                    else if(outer.state>2&&outer.state<8&&outer.nkpr!=1&&outer.nkpr!=8){outer.movetext(2,(outer.linesPerPage));}
                    break;
                case  FIRE:
                	if(outer.fire==0){ outer.fire=1;}
                	break;
                default:
                    switch(keyCode)
                    {
                     case KEY_NUM0:
                    	 // Key 0 toggles kpr, which freezes movetext's line scrolling.
                    	 outer.kpr=!outer.kpr;
                    	 break;

                    }
            }

        }
        /*-----------------------------------------------------------------------------*/
        /*STOP Intro Key Release functions for buttons operation     */
        /*-----------------------------------------------------------------------------*/
        public void keyReleased(int keyCode) {
            switch (getGameAction(keyCode)) {
                case UP:
                	 if(!outer.checkPause){}
                 	 break;

               case DOWN:
                	 if(!outer.checkPause){}
                	 break;
                case LEFT:
                	if(!outer.checkPause){}
                   	 break;

                case RIGHT:
                	 if(!outer.checkPause){}
                 	 break;
                case  FIRE:
                	 if(!outer.checkPause){}
                 	 break;

            }
        }
        /*------------------------------------------------------------------------*/
        /* Scrolling Game Object		        	*/
        /*------------------------------------------------------------------------*/
		public void scroll()
		{

				 /*--GC-COUNTER----*/
				 outer.gc=outer.gc+1;
				 // GameCanvas uses the same gc counter.
				 if(outer.gc>1000)
				 { outer.gc=0;}
				// A latched fire acts only after the intro has painted (phase 5); each branch
				// clears fire, so one press moves one step.
				if(outer.fire==1&&outer.phase==5)
				{
					switch(outer.state)
					{
						case 1:
							 outer.state=2;outer.fire=0;
						break;


						case 2:
							outer.kpr=false;
							outer.textScroll=0;
							outer.nkpr=0;
							switch(outer.no)
							{
								case 1:

									// The first entry starts a fresh game through car select when
									// the last game ended or none has been shown, since initpara
									// resets everything; otherwise it resumes the paused game.
									if(outer.gameend==1||outer.game!=1){ outer.state= 12;outer.fire=0; outer.no=1;outer.initpara();}
									else{outer.state= 10;outer.fire=0; outer.no=1;}

									 outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;
								break;

								case 2:
									outer.state= 3;outer.fire=0;
								    outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;
								break;

								case 3:
									outer.state= 4;outer.fire=0;
									outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;

								break;

								case 4:

									// The sound entry toggles the setting without leaving the
									// menu.
									if(outer.sound==0){
										 outer.sound=1; outer.fire=0; }
										else if(outer.sound==1)
										{
										 outer.sound=0;outer.fire=0;
										}
								break;

								case 5:
									outer.state= 5;outer.fire=0;
									 outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;
								break;

								case 6:
									outer.state= 6;outer.fire=0;
									outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;

								break;

								case 7:        //about

									outer.state= 7;outer.fire=0;
									 outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;

								break;


								case 8:
									outer.state= 8;outer.destroyApp(false);
									outer.notifyDestroyed();
								break;

								default:

								break;
							 }
						break;

						case 9 ://in-game menu
                            switch(outer.no)
							{
								case 1:  //continue game

									outer.state= 10;outer.fire=0; outer.no=1;
									outer.game=1;
									outer.gameend=0;

								break;

								case 2://new game

									// New game: game 0 makes initpara reload the saved table, and
									// gameend 1 keeps the first menu entry as Play again until a
									// game is entered.
									outer.state= 12;outer.fire=0;
									outer.game=0;
									outer.gameend=1;

									outer.initpara();
								break;

								case 3:

									outer.state= 2;outer.fire=0; outer.no=1;
									outer.game=1;
									outer.gameend=0;

								break;


							 }
						break;
						case 11: //gameover
							// FIRE on the game-over screen moves on to the submit prompt.
							outer.state = 14;
							outer.fire = 0;
			                outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;


						break;

						case 12:
							outer.state= 13;outer.fire=0; outer.no=1;
						break;

						case 13:
							// The loading screen ignores fire until count has reached 20.
							if(outer.count>=20)
							{
								outer.state= 10;outer.fire=0; outer.no=1;
							}

						break;
						default :
							 // Any other state, such as text pages, score pages and prompts,
							 // returns to the main menu and rewinds the text cursor.
							 outer.state=2;outer.fire=0;
								 outer.textY=outer.textInitY;outer.page=1;outer.cntri=1;outer.cntrj=1;

							break;
					 }
				}

				   // Menu labels are refreshed every tick from sound, gameend and game.
				   if(outer.sound==0){
					   outer.menu[3]="Sound (on)";
					  }
				   else{ outer.menu[3]="Sound (off)";}

				 if(outer.gameend==1)
				   {outer.menu[0]="Play again";}
				 else{
				   if(outer.game==1){outer.menu[0]="Continue2play";}
				    else{outer.menu[0]="Start2play";}
				   }



				 repaint();
			}

    }

    /*-----------------------------------------------------------------------*/
	/*--FieldMover  Class contains   Scroll function  which  calls  Intro scroll()
     and Game scroll()  for changing Coordinates and also repaint the canvas.*/
	/*-----------------------------------------------------------------------*/
static class FieldMover extends TimerTask

   {
		private final TableTopTumble_SE1 outer;

		FieldMover(TableTopTumble_SE1 outer) {
			this.outer = outer;
		}

		public void run() {
   		 // Runs on the timer thread every 60 ms; the state number alone chooses which screen
   		 // advances, so a screen whose state is left stops being driven.
   		 if(outer.state== 10)
   		 {
			 outer.gameCanvas.scroll();
   		 }
		 else if(outer.state== 15)
		 {
			 outer.subPts.scroll();
		 }
		 else if(outer.state== 16)
		 {
			 outer.shwScr.scroll();
		 }
   		 else
   		 {
			 outer.intro.scroll();
   		 }



	    }


    }
	/*-----------------------------------------------------------------------*/


	/*-----------------------------------------------------------------*/
	  static class Entername extends Form implements CommandListener
	  {
		 private final TableTopTumble_SE1 outer;
	  	private Command cmOK,cmCancel;


	  	Entername(TableTopTumble_SE1 outer)
	    {
	  		super("Enter Your Name");
			this.outer=outer;
	        cmOK = new Command("OK", Command.SCREEN, 1);
	        cmCancel = new Command("Cancel", Command.CANCEL, 1);
	        // Each form makes a new 7-character TextField and stores it in the shared name field
	        // that commandAction reads.
	        outer.name=new TextField("Your name:","",7,TextField.ANY);
	        addCommand(cmOK);
	        addCommand(cmCancel);
	       	append(outer.name);
	       	setCommandListener(this);
	     }

	     public void commandAction(Command command, Displayable disp)
	     {

	         if (command == cmOK)
	         {
	        	 // With an empty name OK does nothing and the form stays open.
	        	 if(outer.name.getString().length()!=0)
	        	 {
	        		 outer.name1=outer.name.getString();

					// The new entry goes into slot 5 and Sorting places it; afterwards slot 5
					// holds the lowest of the six and is left off the shown list.
					outer.scores[5]=outer.score;
					outer.names[5]= outer.name1;
					// Separators of the saved table become '_', so the table reads back the same.
					for(int i=0;i<11;i++){outer.names[5]=outer.names[5].replace("@/*~^()!#%&".charAt(i),'_');}
					outer.Sorting();

					// Written in the order restartGame parses:
					// 'n0@s0/n1*s1~n2^s2(n3)s3!n4#s4%n5&s5'.
					outer.store=outer.names[0]+"@"+outer.scores[0]+"/"+outer.names[1]+"*"+outer.scores[1]+"~"+outer.names[2]+"^"+outer.scores[2]+"("+outer.names[3]+")"+
	        		outer.scores[3]+"!"+outer.names[4]+"#"+outer.scores[4]+"%"+outer.names[5]+
	        		"&"+ outer.scores[5] ;
					SaveGame.saveGame(outer.store);
					System.out.println("store "+outer.store);

					outer.gamePaint=0;
					outer.fire=0;
				    // gameend 1 so the next start from the menu begins a new game.
				    outer.gameend = 1;

					if(outer.yes==true)
					{

						outer.state = 15;
						outer.subPts = new SubmitPoints(outer);
						outer.subPts.setData(outer.score,outer.name1);
						outer.display.setCurrent(outer.subPts);
					}
					else
					{
						outer.state = 2;
						outer.display.setCurrent(outer.intro);

					}

	        	 }

	         } else if (command == cmCancel)
	         {
				// Cancel returns to the menu without saving anything.
				outer.state = 2;
			    outer.display.setCurrent(outer.intro);
	         }
	     }
	  }


	/* ----------------------------------------------------------------*/
		static class SubmitPoints extends Form implements CommandListener
		{
			private final TableTopTumble_SE1 outer;
		  	/**
		  	 * cmOK is added by setData; cmTry only after a failed upload.
		  	 */
		  	private Command cmOK,cmCancel,cmTry;
		  	private TextField txtName;
			private String strName;
		  	/**
		  	 * checkSub counts OK and Try Again presses since the last reset, and only the first
		  	 * starts an upload; cnt above 0 counts ticks toward the upload.
		  	 */
		  	private int points, checkSub;
            public int cnt;


		  	SubmitPoints(TableTopTumble_SE1 outer)
		    {
		  		super("Submit Points");
					this.outer=outer;
		        cmOK = new Command("OK", Command.SCREEN, 1);
		        cmTry = new Command("Try Again", Command.SCREEN, 1);
		        cmCancel = new Command("Cancel", Command.CANCEL, 1);

		        addCommand(cmCancel);

		        setCommandListener(this);
		     }

		     public void commandAction(Command command, Displayable disp)
		     {

		         if (command == cmCancel)
		         {
		        	 while(size()>0){delete(size()-1);} this.removeCommand(cmOK); this.removeCommand(cmTry); outer.state=2;   outer.display.setCurrent(outer.intro);  checkSub = 0;
		         }
		         else if (command == cmOK)
		         {
		        		// Further presses while an upload is pending are ignored.
		        		checkSub++;
						if (checkSub == 1)
						{
				    		 cnt=1;
							append("Submiting your score please wait...");
						}


		         }
		         else if (command == cmTry)
		         {
					checkSub++;
										if (checkSub == 1)
										{
											cnt=1;

										 // Keeps the first item and replaces the rest with the
										 // wait message.
										 while(size()>1){delete(size()-1);}
										 append("Submiting your score please wait...");
										}
		         }
		     }


		    public void scroll()
		     {
		    	 // cnt set to 1 by a press reaches 10 after 9 ticks, about 540 ms at 60 ms per
		    	 // tick, and subPoints runs once; cnt keeps growing, so it does not run again
		    	 // until a press sets it back to 1.
		    	 if(cnt>0){cnt++;}
		    	 if(cnt == 10)
		    	 {
		    		 subPoints();
		    	 }
		     }



			 public void subPoints()
			 {

			 	try
			 	{
			 		// The request carries the game, the name with spaces turned into underscores
			 		// and then encoded, and the score; the call blocks the timer thread until the
			 		// server answers.
			 		HttpConnection cmm = (HttpConnection) Connector.open(outer.scoreServer()+"/wapsite/SubmitScore.asp?game=TableTopTumble&name=" + encodeParam(strName.replace(' ', '_')) + "&score=" + points+"&series=610" );
			 		// Only the response code is read; the body is never opened.
			 		int status=cmm.getResponseCode();
			 		cmm.close();
			 		// A status other than 200 is a failed upload, answered with Try Again.
			 		if(status!=HttpConnection.HTTP_OK){throw new IOException("HTTP "+status);}
			 	    while(size()>0){delete(size()-1);} this.removeCommand(cmOK);  this.removeCommand(cmTry);  outer.state=2;  outer.display.setCurrent(outer.intro);



			 	}
			 	catch(Exception e)
			 	{
			 		// On failure OK gives way to Try Again, the form is emptied and checkSub
			 		// resets so the next press can retry.
			 		e.printStackTrace();
			 	    this.removeCommand(cmOK);
			 	    this.addCommand(cmTry);
			 	     while(size()>=1){delete(size()-1);}
			 	    checkSub=0;
					 append("Connection Failed\n");
			 	}

			 }

			 /* Percent-encodes a query parameter value so it cannot alter the request */
			 private static String encodeParam(String value) throws UnsupportedEncodingException
			 {
				 // Works on the UTF-8 bytes: letters, digits, '_', '-' and '.' pass through, every
				 // other byte becomes % and two upper-case hex digits. Example: 'é' is bytes C3 A9
				 // and comes out as %C3%A9; '&' becomes %26.
				 String hex="0123456789ABCDEF";
				 byte[] bytes=value.getBytes("UTF-8");
				 StringBuffer sb=new StringBuffer();
				 for(int i=0;i<bytes.length;i++)
				 {
					 // Masking to 0-255 is needed because Java bytes are signed; without it c>>4
					 // would be negative for bytes above 0x7F.
					 int c=bytes[i]&0xff;
					 if((c>='a'&&c<='z')||(c>='A'&&c<='Z')||(c>='0'&&c<='9')||c=='_'||c=='-'||c=='.')
					 {
						 sb.append((char)c);
					 }
					 else
					 {
						 sb.append('%');
						 sb.append(hex.charAt(c>>4));
						 sb.append(hex.charAt(c&0xf));
					 }
				 }
				 return sb.toString();
			 }

		     /**
		      * Resets the counters, shows name and score, and adds OK; the start of an upload
		      * waits for that command.
		      */
		     public void setData(int points,String name)
		     {

		        	this.points = points;
		            cnt=0;
		         checkSub=0;
		         strName = name;
				 append("Name "+name+"\nScore "+points+"\n");
				 addCommand(cmOK);

		     }


		     public int getData()
		     {
		        	return points;
		     }

		}      /*---------------------------------------------------------------------------------------------*/



		/*---------------------------------------------------------------------------------------------*/

	static class ShowScore extends Form implements CommandListener
	{
			private String[][] scoreTable;
			private String rawScores;

			private final TableTopTumble_SE1 outer;
		  	private Command cmBack;
		  	private Alert altErr;
		  	int cnt;

		  	 /**
		  	  * TOP rows are requested and listed; scoreTable has one extra row.
		  	  */
		  	 public static final int TOP=10;
			 public static final int ROW=10;
	         public static final int COL=2;



		  	ShowScore(TableTopTumble_SE1 outer)
		    {
		  		super("Hall of fame");
				this.outer=outer;
		       cmBack = new Command("Back", Command.BACK, 1);

		  	    // Shown for 3 seconds before the intro canvas when fetching fails.
		  	    altErr = new Alert("Connection Error");
		  	    altErr.setString("Couldn't retrieve data from the server.");
		  	    altErr.setType(AlertType.ERROR);
		        altErr.setTimeout(3000);

				setCommandListener(this);
		     }

		     public  void scroll()
		    {
		      	
		    	 // Order matters: the fetch check comes before the wait message and cnt advances
		    	 // last, so from cnt 1 the message appears on the first tick and the fetch runs on
		    	 // the tenth. formatScore sets cnt to 0, after which calls do nothing.
		    	 if(cnt == 10)
		    	 {
		    		 getScore();
		    	 }
		    	 if ( cnt == 1 )
		    	 {
		    		 append("Please wait while retrieving online scores...");
		    	 }
		    	 
		    	 if(cnt>0){cnt++;}

		     }




		    public void getScore()
			 {
		    	 
				 try
				 {		
		             scoreTable = new String[TOP+1][COL];
		             rawScores = "";
		             HttpConnection cmm = (HttpConnection) Connector.open(outer.scoreServer()+"/wapsite/ShowScore.asp?game=TableTopTumble&series=610&top="+TOP);
		             InputStream dat = cmm.openInputStream();
		             cmm.getType();
		             // getLength is -1 when the server gives no length; that case, and 0, read
		             // byte by byte until end of stream.
		             int length = (int) cmm.getLength();
		            int status=cmm.getResponseCode();
		            // A status other than 200 takes the error path.
		            if(status!=HttpConnection.HTTP_OK){throw new IOException("HTTP "+status);}

					 	if (length > 0)
		     	    {
		     	        byte[] iData = new byte[length];
		     	        new DataInputStream(dat).readFully(iData);
		     	        for (int i = 0; i < iData.length; i++)
		     	        {
		     	        	// Each byte becomes one char.
		     	        	rawScores += (char) iData[i];
		     	        }
		     	    }
		     	    else
		     	    {
		     	        int data = 0;
		     	        while ((data = dat.read()) != -1)
		     	        {
		     	        	rawScores += (char) data;
		     	        }
		     	    }
					  dat.close();
					  cmm.close();

					  formatScore();

				 }
				 catch(Exception e)
					{
	 				 // Any failure shows the alert, then the menu; state 2 also stops FieldMover
	 				 // from calling this form's scroll.
	 				 outer.state=2;  outer.display.setCurrent(altErr, outer.intro);

					 	while(size()>0)
					 	 {
					 	   delete(size()-1);
					 	  }
					e.printStackTrace();
					}

		    }

		    private void formatScore()
		    {
		    	try
		    	{
		    	// Removes the wait message, the form's only item at this point.
		    	this.delete(0);
		    	int row=0,col=0;
		     	scoreTable[row][col] = "";
		     for (int i = 0; i < rawScores.length(); i++)
		     {
		     	// '~~' separates fields in the order name, score, name, score, so col alternates 0
		     	// and 1 and every second separator starts a new row. Example 'Ann~~500~~Bo~~420'
		     	// gives rows [Ann, 500] and [Bo, 420].
		     	if (rawScores.charAt(i) == '~' &&  rawScores.charAt(i+ 1) == '~')
		        {
		     		if (col == 1)
		         		{
		     				row++;
		     				col = 0;
		     			}
		        	else
		        		{
		        			col++;
		        		}
		     	scoreTable[row][col] = "";
		     	// Skips the second '~' of the separator.
		     	i++;
		        }
		     else
		     {
		    	 scoreTable[row][col] += rawScores.charAt(i);
		     }
		   }

		     try
		     {

		     while(this.size()>0){this.delete(this.size()-1);}
			     append("Top 10 scores\n");
				 for (int i = 0; i < TOP; i++)
				 {
				   	 // Rows the response never reached stay null and are skipped.
				   	 if(scoreTable[i][0]!= null&& (scoreTable[i][0].length()!=0 || scoreTable[i][1]!=null))
					 {
					   	 this.append((i+1)+". "+scoreTable[i][0]+" - "+scoreTable[i][1]+"\n");
					 }
				 }
				  
		     }


		     catch(Exception e)
		     {
		        	e.printStackTrace();
		     }
		    this.addCommand(cmBack);

		    // cnt 0 ends the tick count, so scroll does not fetch again.
		    cnt=0;
		    
		    	}
		    	catch(Exception e)
		    	{}
		    }

		   public void commandAction(Command c, Displayable d)
		   {

			   if (c == cmBack)
			   {

				     // Back returns to the menu and empties the form and its commands, so a new
				     // ShowScore starts clean.
				     outer.state=2;    outer.fire=0; outer.display.setCurrent(outer.intro);
				     while(this.size()>0){this.delete(this.size()-1);}
					this.removeCommand(cmBack);
			   }
		   }
	}



    /* ----------------------------------------------------------------*/
}
