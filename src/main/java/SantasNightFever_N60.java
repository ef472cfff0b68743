/*
 * Runs a MIDP game on the Nokia UI API in which a flying Santa picks up a gift on each tile-map
 * level and carries it down a house chimney. A 40 ms Timer started in startApp routes each tick by
 * the shared byte state: state 10 ticks PlayCanvas, 15 and 16 tick the score-submit and Hall of
 * Fame forms, and every other state ticks ScreenCanvas, whose paint draws the menus, text screens,
 * loading bars and game-over screen. Most key handlers only set fields such as transitionPending,
 * moveDirection or houseState, and the next tick or paint acts on them, so level parsing, physics
 * and collisions all run inside PlayCanvas.paint. Both canvases, the snow and the forms share the
 * outer instance's fields. The reached level persists in the record store and a six-entry score
 * table through SettingsStore, while online scores travel by HTTP GET to the server named in the
 * Score-Server application property.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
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
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SantasNightFever_N60 extends MIDlet 
{
	Display display;
	ScreenCanvas screenCanvas;
	PlayCanvas playCanvas;
	ScoreSubmitForm submitForm;
	HallOfFameForm hallForm;
	
	private TimerTask tickTask = new TimerTask() 
	{
		public void run() 
		{
			if (state == 10)
				playCanvas.tick();
			else if (state == 15)
				submitForm.tick();
			else if (state == 16)
				hallForm.tick();
			else
			screenCanvas.tick();
		}
	};

	Timer tickTimer = new Timer();
	/**
	 * Set by the first startApp. A later startApp is a resume after pauseApp, which keeps the
	 * running tick and the game where they were.
	 */
	boolean started;

	public int screenTicks;
	public boolean paused = false;
	/**
	 * Set when the player answers Yes on the submit prompt (state 14); NameEntryForm then opens
	 * ScoreSubmitForm after saving the table instead of going back to the main menu.
	 */
	public boolean scoreEntryPending = false;

	String storedSettings;
	String tempName;
	String playerName;
	/**
	 * Parallel to playerScores, six slots: the Top Score screen lists slots 0 to 4, and a finished
	 * game's score goes into slot 5 before sortScores moves it into place, so the lowest of the
	 * six ends in slot 5.
	 */
	String playerNames[] = {"Allen", "Weaver", "Sachs","Rickman ", "Enrico","Fern"};
	int playerScores[] = {0, 0, 0, 0, 0,0};
	public int tempScore;
	public int swapCount;
	/**
	 * Built during field initialization, which also assigns nameField; the key handlers build a
	 * fresh form before each display, and every construction replaces nameField with that form's
	 * text field.
	 */
	public NameEntryForm nameForm = new NameEntryForm();

	public TextField nameField;
	public Image arrowImage;

	/**
	 * 0 or 1. FIRE, the left soft key or key 1 sets it to 1, and ScreenCanvas.tick runs the
	 * current state's exit step and clears it. The loading screens force it to 0 on each paint, so
	 * presses there do nothing.
	 */
	int transitionPending;
	int screenWidth;
	int screenHeight;
	/**
	 * Frame counter shared by the intro, main menu and pause menu animations; it runs from 1 to 17
	 * and the 17th paint resets it.
	 */
	int introFrame;
	int menuTop;
	int menuHeight;

	int textX;
	int cursorY;
	int wrapWidth;
	int moveStep;
	int firstItemY;
	/**
	 * Vertical scroll handed to TextDrawer.drawText; moveCursor adds moveStep (11) per DOWN press
	 * and subtracts it per UP press, and leaving the main menu sets it back to 0.
	 */
	int scrollOffset;

	/**
	 * Shared by both canvases and the snow: each tick adds 1 and 1001 wraps to 0. Blinking
	 * prompts, snow drift, sliding bricks, the level loading bar and Santa's dance all test its
	 * remainder.
	 */
	int tickCount;

	/**
	 * Screen state read by the timer task and both canvases: 0 loading, 1 intro, 2 main menu, 3
	 * story, 4 how to play, 5 top scores, 6 hall of fame info, 7 about and credits, 8 exit, 9
	 * pause menu, 10 playing, 11 game over, 12 selection, 13 level loading, 14 submit prompt, 15
	 * submit form, 16 online hall of fame, 17 more games.
	 */
	byte state;
	byte stateTimer;
	/**
	 * ScreenCanvas.tick handles transitions only while this equals 5. The loading screen sets it
	 * to 0 and the intro paint sets it to 5, so FIRE does nothing until the intro has been drawn
	 * once.
	 */
	byte frameReady;
	/**
	 * Set to 1 by every game paint outside level selection. With playAgain at 0 it makes main-menu
	 * entry 1 read Continue2play and resume the game as it stands, and PlayCanvas's left soft key
	 * then opens the pause menu rather than the main menu.
	 */
	byte continueAvailable;
	/**
	 * 1-based index into the menu on screen; LEFT and RIGHT wrap it between 1 and the item count.
	 */
	byte menuSelection;
	/**
	 * 1 after a game ends or after New Game in the pause menu; main-menu entry 1 then reads Play
	 * again and starts over through loadGame. The play hand-off paint clears it.
	 */
	byte playAgain;
	byte itemHeight;
	
	/**
	 * Code returned by TextDrawer.drawText for the text screen on show. Arrows and scrolling both
	 * follow it: 1 blocks both directions, 2 the upward one and 8 the downward one.
	 */
	byte listResult;

	/**
	 * Toggled by key 0 and reset to false whenever the main menu is left; moveCursor's action 1
	 * moves the cursor only while it is false.
	 */
	boolean muted;

	/**
	 * Read only by moveCursor's action 1, which divides each value by wrapWidth, so the current 1s
	 * count as 0 lines.
	 */
	int[] textLengths = {1, 1, 1, 1, 1,1};
	int sessionCount = 0;
	// <STARTTRANSLATION>
	public String[] helpTexts = {
			// 0
			"Ho!Ho!Ho! You guessed it right its Santa time. Gifts, gifts and only more gifts for everyone! And all this happens in one night. No one can escape Santa's Night Fever! He delivers gifts to all and makes them happy. Help Santa maintain his good run. Be careful the local Grinch will try and stop you!",

			// 1
			"Help Santa reach the chimneys and give gifts to the waiting kids.Controls for Santa:Press 4 or Left to move left Press 6 or Right to move right Press 2 slightly in order to suspend Santa NOTE: If you keep the number 2 pressed then Santa accelerates in the upward direction and may crash.",

			// 2
			 "Download more games at http://games.frostbyte.example or go to http://wap. frostbyte.example on your phone browser to download games immediately. ",

			// 3
			"",

			// 4
			"List of top 10 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets & operator networks.",
			// 5
			 "Copyright \u00a9 Frostbyte Ltd. For any enquiries,send an email to games@frostbyte.example. Visit us at www.frostbyte.example.",  };
	
	
	/**
	 * Order matters: main-menu selections 2 to 5 lead to states 3 to 6, and states 3 and 4 draw
	 * their title as mainMenuItems[state - 2]. ScreenCanvas.tick rewrites entry 0 on every tick
	 * from playAgain and continueAvailable.
	 */
	public String[] mainMenuItems = {  "Start2play",  "Game2play",  "How2play",
			"Top Score", "Hall of Fame",  "More Games",  "About", "Exit", };
	
	
	public String[] pauseMenuItems = { "Continue2play", "New Game", "Main Menu",
			 "Exit", };
	

	/**
	 * Each vector receives, from initLayout's wrapText call, the cumulative end offset of every
	 * wrapped line of one helpTexts entry.
	 */
	public Vector helpLines = new Vector();
	public Vector controlLines = new Vector();
	public Vector aboutLines = new Vector();
	public Vector hallLines = new Vector();
	public Vector moreGamesLines = new Vector();
	// </ENDTRANSLATION>

	int grinchLane;
	/**
	 * While true, the next grinch paint draws a lane; it is set again each time the grinch leaves
	 * the screen and when a level ends.
	 */
	boolean needGrinchLane = true;

	public Image santaIntro1, santaIntro2, bgRed, bgBlue, santaSide;
	
	boolean showBanner;
	boolean saveRequested;
	boolean grinchHit;
	boolean messageRoll;

	int messageIndex;

	Random random = new Random();
	
	int animFrame = 0;
	public Image gameOverImage;
	public Image backgroundImage;
	public Image treeImage;
	public Image fenceImage;
	public Image houseImage;
	public Image giftImage;
	public Image bellImage;
	public Image capImage;
	public Image walkFrame1, walkFrame2, walkFrame3, walkFrame4, walkFrame5;
	public Image grinchImage1, grinchImage2;
	public Image danceImage1, danceImage2, danceImage3;
	/**
	 * The grinch enters from x = 300, right of the visible area, and walks 2 px left per paint.
	 */
	int grinchX = 300, grinchY;
	int randomDirection;

	byte grinchFrame;
	/**
	 * Each object draws two flakes, so 200 flakes fall on every snowy screen.
	 */
	Snowflake[] snowFlakes = new Snowflake[100];
	Random snowRandom = new Random();
	public Image snowImage1, snowImage2;

	/**
	 * levelStream is read to its end on the first game paint after it is opened; later paints get
	 * -1 at once, so the tile arrays stay as parsed until a new stream is opened and cellCount is
	 * set back to 0.
	 */
	int readByte;

	InputStream levelStream;

	/**
	 * Number of level-file bytes parsed so far, which is also how many cells the paint loop
	 * visits.
	 */
	int cellCount = 0;
	/**
	 * One flag array per tile kind, 240 cells each. Cell i is drawn at x = (i % 14) * 12, y = (i /
	 * 14) * 12, so cell 31 sits at (36, 24). If a cell had several flags, the else-if order in the
	 * paint loop decides which one counts.
	 */
	boolean[] brick = new boolean[240];
	boolean[] rotatedBlock = new boolean[240];
	boolean[] movingRight = new boolean[240];
	boolean[] movingLeft = new boolean[240];
	boolean[] house = new boolean[240];
	boolean[] gift = new boolean[240];
	boolean[] slidingBlock = new boolean[240];
	boolean[] movingDown = new boolean[240];
	boolean[] movingUp = new boolean[240];
	boolean[] wrongHouse = new boolean[240];
	boolean[] tree = new boolean[240];
	boolean crashed = false;
	/**
	 * Direction flags for the moving brick kinds; each flips when its offset passes its limit.
	 */
	boolean rightReturning = false;
	boolean leftReturning = false;
	boolean chimney = false;
	boolean heldGift = false;

	/**
	 * One offset per moving-brick kind, shared by every cell of that kind. Each such cell advances
	 * it once per paint, so a level with two right-moving cells moves both 2 px per paint.
	 */
	int rightOffset = 0;
	int leftOffset = 0;
	int jumpCount = 0;
	int moveDirection;
	int chimneyDrift;
	int chimneyTime;
	/**
	 * Current level, 1 to 13. loadGame first sets it to the saved level, which also bounds the
	 * level selector; loadLevel and each finished level then change it, and reaching 14 ends the
	 * game as won.
	 */
	int level = 1;
	boolean downReturning;
	boolean upReturning;
	/**
	 * Byte offsets for the vertical movers, running from 0 to 21 and back.
	 */
	byte downOffset;
	byte upOffset;

	boolean wrongHit = false;

	/**
	 * Rise per paint while UP is held; it grows by 1 each paint, so the climb speeds up, and
	 * releasing UP zeroes it.
	 */
	int jumpTimer;
	/**
	 * Paints since the fall last restarted; its value picks the gravity step, from 0 px up to 5 px
	 * per paint.
	 */
	int descendTicks;

	/**
	 * Set by an UP press to skip gravity on the next paint; the movement code clears it on every
	 * paint.
	 */
	boolean suspended;

	int slideOffset;
	/**
	 * Lives left. A crash takes one on its first crash paint, and a crash paint with none left
	 * calls endLevel.
	 */
	byte numOfLives = 5;
	int score;
	int selectedLevel = 1;

	public Image loadingImage, joystickImage;
	public Image scorePanelImage;
	public Image panelImage;

	/**
	 * -18 is the banner's resting position above the top edge; the banner animation slides it down
	 * to 2 and back.
	 */
	int bannerY = -18;

	public Image brickImage;
	public Image santaImage;
	public Image effectImage1, effectImage2, effectImage3, effectImage4, effectImage5, effectImage6, effectImage7;

	public int santaX;
	public int santaY;
	public int walkTick;
	public int crashTimer = 0;

	public Image typoImage; 
	public Image bigPanelImage,bigPanelImage2;

	/**
	 * Holds the first two records read from the record store; the first is the saved level as
	 * decimal text.
	 */
	String[] recordStrings;
	RecordStore recordStore;

	/**
	 * Highest saved level, set to 1 when the stored level is 0; the save code writes the larger of
	 * it and level while that is below 14.
	 */
	int bestLevel = 1;
	/**
	 * While true, PlayCanvas draws the level selector instead of the game; loadGame sets it and
	 * loadLevel clears it.
	 */
	boolean levelSelectMode = true;

	/**
	 * Used for getResourceAsStream, so level files come from the root of the MIDlet's JAR.
	 */
	Class mainClass = this.getClass();

	/**
	 * Picks the won or lost text on the game-over screen; the main-menu paint clears it.
	 */
	boolean endingWon;
	boolean showCredits = false;

	int messageTimer;
	/**
	 * Top of the game-over message panel; 209 is its rest position and the paint slides it up and
	 * back from there.
	 */
	int messageY = 209;
	
	/**
	 * Field initializers run before this body, so snowRandom exists when the ScreenCanvas
	 * constructor creates the snow objects. PlayCanvas then stores its size in screenWidth and
	 * screenHeight, which ScreenCanvas uses too, and recordStrings gets its two slots before
	 * startApp reads the store.
	 */
	public SantasNightFever_N60() {
		String[] soundFiles = {"/intro.mid", "/hit.mid", "/collect.mid", "/wrong.mid"};
		int[] soundSequence = {1, 1, 1, 1};
		String[] loadMenuItems = { "Practice Mode", "Play Mode", "Load Game",
				"Main Menu" };

		recordStrings = new String[2];

		screenCanvas = new ScreenCanvas();
		playCanvas = new PlayCanvas();
		display = Display.getDisplay(this);
	}

	
	/**
	 * Draws the loading, menu, text and game-over states from paint, switching on state, and moves
	 * between states in tick once a key has set transitionPending. Its key handler also opens the
	 * name entry and Hall of Fame forms directly from states 14 and 6.
	 */
	final class ScreenCanvas extends FullCanvas {

		ScreenCanvas() {
			for (int i = 0; i < 100; i++)
				snowFlakes[i] = new Snowflake();
		}

		/**
		 * Several cases do more than draw: loading images, quitting, handing the display to
		 * PlayCanvas and writing the record store all happen here, so any repaint can change the
		 * game's course.
		 */
		public void paint(Graphics g) {
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			switch (state) {
			
			
//			 Case for drawing load loading screen
			case 0: { 
				// Worked case: stateTimer rises by 1 per paint and the bar grows 5 px per step, so
				// at stateTimer 21 it is 105 px wide, the width of the outline, and the images
				// load.
				g.setColor(255, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				stateTimer++;

				// Forced to 0 on every loading paint, so presses made while loading are dropped.
				transitionPending = 0;
				g.drawImage(loadingImage, 00, 00, g.LEFT | g.TOP);
				g.setColor(0, 0, 0);
				g.fillRect(38, 196, (stateTimer * 5), 8);

				g.setColor(255, 255, 0);
				g.drawRect(37, 195, (5 * 21), 9);

				if (stateTimer > 20) {
					resetStateTimer();
					
					// Runs only here, once, because wrapText appends to the line vectors; a second
					// call would add a second set of offsets.
					initLayout();
					
					state = 1;
					stateTimer = 0;
					// Keeps transitions blocked until the first intro paint sets frameReady to 5.
					frameReady = 0;
					// All images load in one try block, so a missing file leaves it and every
					// later image in the block null; the exception is only printed.
					try {
						bigPanelImage = Image.createImage("/game/bigpanel.gif");
						bigPanelImage2 = Image.createImage("/game/bigpanel1.gif");
						
						typoImage = Image.createImage("/introgif/typo.gif");
						
						scorePanelImage = Image.createImage("/game/scorepanel.gif");
						Image.createImage("/game/textpanel.gif");
						Image.createImage("/game/gamepanel.gif");
						
				
						arrowImage = Image.createImage("/arr60/arrow1.gif");						
						Image.createImage("/arr60/arrow2.gif");						
						Image.createImage("/arr60/aup.png");						
						Image.createImage("/arr60/adown.png");
						
						
						brickImage = Image.createImage("/game/brick.gif");
						santaImage = Image.createImage("/game/santa.gif");
						effectImage1 = Image.createImage("/game/fx1.gif");
						effectImage2 = Image.createImage("/game/fx2.gif");
						effectImage3 = Image.createImage("/game/fx3.gif");
						effectImage4 = Image.createImage("/game/fx4.gif");
						effectImage5 = Image.createImage("/game/fx5.gif");
						effectImage6 = Image.createImage("/game/fx6.gif");
						effectImage7 = Image.createImage("/game/fx7.gif");
						Image.createImage("/game/key.gif");

						snowImage1 = Image.createImage("/game/snow1.gif");
						snowImage2 = Image.createImage("/game/snow2.gif");
						backgroundImage = Image.createImage("/game/bg.gif");
						
						
						houseImage = Image.createImage("/game/house.gif");
						fenceImage = Image.createImage("/game/fence.gif");
						treeImage = Image.createImage("/game/tree.gif");
						giftImage = Image.createImage("/game/gift.gif");
						panelImage = Image.createImage("/game/panel.gif");
						
//						Create frames drawn beside santa while flying
						walkFrame1 = Image.createImage("/game/c1.gif");
						walkFrame2 = Image.createImage("/game/c2.gif");
						walkFrame3 = Image.createImage("/game/c3.gif");
						walkFrame4 = Image.createImage("/game/c4.gif");
						walkFrame5 = Image.createImage("/game/c5.gif");

						
//						Create images for grinch frames
						grinchImage1 = Image.createImage("/game/grinch1.gif");
						grinchImage2 = Image.createImage("/game/grinch2.gif");
						
						bellImage = Image.createImage("/game/bell.gif");
						capImage = Image.createImage("/game/cap.gif");
						
						danceImage1 = Image.createImage("/game/dance1.gif");
						danceImage2 = Image.createImage("/game/dance2.gif");
						danceImage3 = Image.createImage("/game/dance3.gif");
						
//						Create image to show after end of game
						gameOverImage = Image.createImage("/introgif/gameover.gif");
						
						santaSide = Image.createImage("/game/santaside.gif");
						Image.createImage("/game/santahand.gif");
			
				}
					catch (Exception e) {
					e.printStackTrace();
					System.out.println("Unable to create loading");
				}

				}
				break;
			}
			
//			 Case for drawing intro screen
			case 1: {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.setColor(255, 255, 255);

				// PlayCanvas.paint drops the intro images to null, so each animated screen reloads
				// them on its first paint after play.
				if (bgRed == null) {
					try {
						santaIntro1 = Image.createImage("/introgif/santa1.gif");
						santaIntro2 = Image.createImage("/introgif/santa2.gif");
						bgBlue = Image
								.createImage("/introgif/bg-blue.gif");
						bgRed = Image.createImage("/introgif/bg-red.gif");

					}

					catch (Exception e) {
						System.out.println("case 1-images");

					}
				}
				// Seventeen-paint cycle: paints 1 to 3 blue with the first pose, 4 to 5 black, 6
				// to 8 blue, 9 to 11 red with the second pose, 12 to 13 black, 14 to 16 red, and
				// paint 17 draws black with the first pose and resets the counter to 0.
				introFrame++;
//				 Screen animate sequence.
				if (introFrame <= 3) {
					g.drawImage(bgBlue, 0, 0, 20);
					g.drawImage(santaIntro1, 0, 0, 20);
				} else if (introFrame > 3 && introFrame <= 5) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro1, 0, 0, 20);

				} else if (introFrame > 5 && introFrame <= 8) {
					
					g.drawImage(bgBlue, 0, 0, 20);
					g.drawImage(santaIntro1, 0, 0, 20);

				} else if (introFrame > 8 && introFrame <= 11) {
					
					g.drawImage(bgRed, 0, 0, 20);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame > 11 && introFrame <= 13) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame > 13 && introFrame <= 16) {
					g.drawImage(bgRed, 0, 0, 20);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame >= 16) {
					introFrame = 0;
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro1, 0, 0, 20);
				}
				
				g.drawImage(typoImage, (screenWidth / 2), screenHeight - 61, g.HCENTER | g.TOP);
				// The joystick hint is left out on every fifth tick, which makes it blink.
				if (tickCount % 5 != 0) {
					
					g.drawImage(joystickImage, 42, screenHeight - 8, g.LEFT | g.TOP);
				}
				
				frameReady = 5;

				break;
			}
			
// Case for displaying main menu screen
			case 2: {
				// Cleared here so the next game-over screen shows the lost text unless a new win
				// sets it.
				endingWon = false;
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (bgRed == null) {
					try {
						santaIntro1 = Image.createImage("/introgif/santa1.gif");
						santaIntro2 = Image.createImage("/introgif/santa2.gif");
						typoImage = Image.createImage("/introgif/typo.gif");
						bgBlue = Image
								.createImage("/introgif/bg-blue.gif");
						bgRed = Image.createImage("/introgif/bg-red.gif");

					}

					catch (Exception e) {
						System.out.println("case 2-images");

					}
				}
				introFrame++;
//				 Screen animate sequence.
				if (introFrame <= 3) {
					g.drawImage(bgBlue, 0, 0, 20);
					g.drawImage(santaIntro1, 0, 0, 20);
				} else if (introFrame > 3 && introFrame <= 5) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro1, 0, 0, 20);

				} else if (introFrame > 5 && introFrame <= 8) {
					g.drawImage(bgBlue, 0, 0, 20);
					g.drawImage(santaIntro1, 0, 0, 20);

				} else if (introFrame > 8 && introFrame <= 11) {
					g.drawImage(bgRed, 0, 0, 20);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame > 11 && introFrame <= 13) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame > 13 && introFrame <= 16) {
					g.drawImage(bgRed, 0, 0, 20);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame >= 16) {
					introFrame = 0;
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro1, 0, 0, 20);

					
				}
				g.drawImage(scorePanelImage, (screenWidth / 2), screenHeight - 30, g.HCENTER | g.TOP);
				g.drawImage(bellImage, (screenWidth / 2) - 68, screenHeight - 30, g.HCENTER | g.TOP);
				g.drawImage(bellImage, (screenWidth / 2) + 66, screenHeight - 30, g.HCENTER | g.TOP);
				

				// The side arrows are skipped on every third tick, so they blink.
				if (tickCount % 3 != 0) {
					drawArrow(dg, 33, screenHeight - 28, 6, 90);
					drawArrow(dg, screenWidth - 39, screenHeight - 28, 6, 270);
				}

				// Passes the 1-based menuSelection; tick reads the same value to pick the next
				// state.
				TextDrawer.drawMenu(g, mainMenuItems, (screenWidth / 2), screenHeight - 27,
								menuSelection);		

				break;
			}
			
			
//			 Case for displaying the story screen
			case 3: {
				g.drawImage(backgroundImage, 0, 0, 20);

				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}

				// Menu title
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,	Font.SIZE_MEDIUM));
				// state - 2 maps state 3 to entry 1 and state 4 to entry 2 of mainMenuItems.
				g
						.drawString(mainMenuItems[state - 2],
								(screenWidth / 2), menuTop,
								g.HCENTER | g.TOP);
				
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));

				g.setColor(255, 255, 0);
				// drawText gets the whole text with its precomputed line offsets, and its return
				// code decides which scroll arrows appear below and which scroll keys work.
				listResult = TextDrawer.drawText(g, helpLines, helpTexts[0],
						screenWidth, screenHeight, menuTop, menuHeight,
						itemHeight, textX, cursorY, scrollOffset, moveStep);							

				g.setClip(0, 0, screenWidth, screenHeight);
				// Code 1 hides both arrows, 2 hides the up arrow and 8 the down arrow; the same
				// codes gate UP and DOWN in keyPressed.
				if (listResult != 1)
				{
					if (listResult != 2)
					drawArrow(dg,(screenWidth / 2), menuTop + itemHeight+2,6, 0);
				
				if(listResult != 8)
				drawArrow(dg,(screenWidth / 2),firstItemY + menuHeight+3, 6, 180);
				}	
				

				break;
			}

//			 Case for showing help information
			case 4: {
				g.drawImage(backgroundImage, 0, 0, 20);

				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}

				// Menu title
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,	Font.SIZE_MEDIUM));
				g
						.drawString(mainMenuItems[state - 2],
								(screenWidth / 2), menuTop,
								g.HCENTER | g.TOP);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
						Font.SIZE_MEDIUM));
				g.setColor(255, 255, 0);

				// This screen draws its lines at fixed y positions 15 px apart, from 30 to 165,
				// instead of using wrapped offsets.
				g.drawString("Help Santa reach the chimneys", (screenWidth / 2), 30, g.HCENTER | g.TOP);
				g.drawString("and give gifts to the waiting kids.", (screenWidth / 2), 45, g.HCENTER | g.TOP);
				g.drawString("Press 4 or Left to move left.", (screenWidth / 2), 60, g.HCENTER | g.TOP);
				g.drawString("Press 6 or Right to move right.", (screenWidth / 2), 75, g.HCENTER | g.TOP);
				g.drawString("Press 2 or Up slightly in order ", (screenWidth / 2), 90, g.HCENTER | g.TOP);
				g.drawString("to suspend Santa.", (screenWidth / 2), 105, g.HCENTER | g.TOP);
				g.drawString("NOTE: If you keep the number", (screenWidth / 2), 120, g.HCENTER | g.TOP);
				g.drawString("2 pressed then Santa ", (screenWidth / 2), 135, g.HCENTER | g.TOP);
				g.drawString("accelerates in the upward ", (screenWidth / 2), 150, g.HCENTER | g.TOP);
				g.drawString("direction and may crash.", (screenWidth / 2), 165, g.HCENTER | g.TOP);

				g.setClip(0, 0, screenWidth, screenHeight);

				break;
			}
			
//			 Case for showing top scores
			case 5: {
				g.drawImage(backgroundImage, 0, 0, 20);
				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}

				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_MEDIUM));
				g
						.drawString("Top Score", (screenWidth / 2), menuTop, g.HCENTER
								| g.TOP);

				g.setColor(255, 255, 255); //title
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
				
				g.drawString("Name", 10,25, g.LEFT | g.TOP);
				g.drawString("Score", 80,25, g.LEFT | g.TOP);
				g.drawString("\u00a9Frostbyte",(screenWidth / 2), screenHeight-12, g.HCENTER | g.TOP);

				g.setColor(255, 255, 0);

				g.drawString("1", 1, 40, g.LEFT | g.TOP);
				g.drawString("2", 1, 54, g.LEFT | g.TOP);
				g.drawString("3", 1, 68, g.LEFT | g.TOP);
				g.drawString("4", 1, 82, g.LEFT | g.TOP);
				g.drawString("5", 1, 96, g.LEFT | g.TOP);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
				// Stops at length - 1, so five rows are drawn 14 px apart from y = 40 and slot 5
				// is never listed.
				for (int c= 0; c < playerScores.length-1; c++) 
				{	g.drawString("" + playerNames[c], 12,
							(c * 14) + 40, g.LEFT | g.TOP);
				g.drawString("" + playerScores[c], 80,
							(c * 14) + 40, g.LEFT | g.TOP);
				}
				break;
			}
			
//			 Case for showing hall of fame.
			case 6: {
				g.drawImage(backgroundImage, 0, 0, 20);
				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}

				// Screen Title 
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_MEDIUM));
				g
						.drawString("Hall Of Fame", (screenWidth / 2), menuTop, g.HCENTER
								| g.TOP);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				
				g.setColor(255, 255, 0);

				listResult = TextDrawer.drawText(g, hallLines, helpTexts[4],
						screenWidth, screenHeight, menuTop, menuHeight,
						itemHeight, textX, cursorY, scrollOffset, moveStep);

				g.setClip(0, 0, screenWidth, screenHeight);
				if (listResult != 1)
				{
					if (listResult != 2)
					drawArrow(dg,(screenWidth / 2), menuTop + itemHeight+2,6, 0);
				
				if(listResult != 8)
				drawArrow(dg,(screenWidth / 2),firstItemY + menuHeight+3, 6, 180);
				}	
					
					
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
				// Soft key labels: the left key, or key 1, opens the online list and the right
				// key, or key 3, returns to the main menu.
				g.drawString("Back",getWidth() - 2, getHeight() - 12,	g.RIGHT | g.TOP);
				g.drawString("Continue", 2, getHeight() - 12,g.LEFT | g.TOP);

				break;
			}
			
//			 Case to shows credits and about information
			case 7: {
				g.drawImage(backgroundImage, 0, 0, 20);
				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}

				// DOWN sets showCredits and UP clears it, switching between the credits page and
				// the about page.
				if (showCredits) {

					g.setColor(255, 255, 255);
					g.drawString("Programming", (screenWidth / 2),	(screenHeight / 2) - 30, g.HCENTER | g.TOP);

					g.drawString("Illustrations", (screenWidth / 2),(screenHeight / 2) + 25, g.HCENTER | g.TOP);

					g.setColor(255, 255, 0);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
					g.drawString("Daniel R Moore", (screenWidth / 2),(screenHeight / 2) - 10, g.HCENTER | g.TOP);
					
					g.drawString("Lena Hart", (screenWidth / 2),(screenHeight / 2) + 45, g.HCENTER | g.TOP);

					g.setColor(255, 255, 255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
					g.drawString("Credits", (screenWidth / 2),	menuTop, g.HCENTER | g.TOP);

					if (listResult != 2)
						drawArrow(dg,(screenWidth / 2), menuTop + itemHeight+2,6, 0);

				}
				else
				{
					
					// Screen Title
					g.setColor(255, 255, 255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
					g.drawString("About", (screenWidth / 2),	menuTop, g.HCENTER | g.TOP);
					
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
					g.setColor(255, 255, 0);
					
					listResult = TextDrawer.drawText(g, aboutLines, helpTexts[5],screenWidth, screenHeight, menuTop, menuHeight,itemHeight,
							textX, cursorY, scrollOffset, moveStep);
					

					g.setColor(255, 255, 255);
					g.drawString("Midlet Name", (screenWidth / 2),(screenHeight / 2) + 10, g.HCENTER | g.TOP);

					g.drawString("Version", (screenWidth / 2),(screenHeight / 2) + 40, g.HCENTER | g.TOP);

					g.setColor(255, 255, 0);
					g.drawString("Santa's Night Fever", (screenWidth / 2),	(screenHeight / 2) + 25, g.HCENTER | g.TOP);
					
					g.drawString("1.0", (screenWidth / 2),(screenHeight / 2) + 55, g.HCENTER | g.TOP);
					
					g.setClip(0, 0, screenWidth, screenHeight);
					if (listResult != 8)
							drawArrow(dg,(screenWidth / 2),	firstItemY + menuHeight + 3, 6, 180);
					
				}
				
				// Shared arrow pass; on the credits page it reuses the listResult left from the
				// last about paint.
				if (listResult != 1)
				{
					if (listResult != 2)
					drawArrow(dg,(screenWidth / 2), menuTop + itemHeight+2,6, 0);
				
				if(listResult != 8)
				drawArrow(dg,(screenWidth / 2),firstItemY + menuHeight+3, 6, 180);
				}
				

				break;
			}
			
			
			case 8: {
				// Exits from inside paint; the main and pause menus reach the same calls directly
				// from tick.
				destroyApp(false);
				notifyDestroyed();
				break;
			}

//			 Case for showing the pause menu
			case 9: {
				if (bgRed == null) {
					try {
						santaIntro1 = Image.createImage("/introgif/santa1.gif");
						santaIntro2 = Image.createImage("/introgif/santa2.gif");
						typoImage = Image.createImage("/introgif/typo.gif");
						bgBlue = Image
								.createImage("/introgif/bg-blue.gif");
						bgRed = Image.createImage("/introgif/bg-red.gif");

					}

					catch (Exception e) {
						System.out.println("case 9-images");

					}
				}
				introFrame++;
				// animate sequence
				if (introFrame <= 3) {
					g.drawImage(bgBlue, 0, 0, 20);
					g.drawImage(santaIntro1, 0, 0, 20);
				} else if (introFrame > 3 && introFrame <= 5) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro1, 0, 0, 20);

				} else if (introFrame > 5 && introFrame <= 8) {
					g.drawImage(bgBlue, 0, 0, 20);
					g.drawImage(santaIntro1, 0, 0, 20);

				} else if (introFrame > 8 && introFrame <= 11) {
					g.drawImage(bgRed, 0, 0, 20);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame > 11 && introFrame <= 13) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame > 13 && introFrame <= 16) {
					g.drawImage(bgRed, 0, 0, 20);
					g.drawImage(santaIntro2, 0, 0, 20);

				} else if (introFrame >= 16) {
					introFrame = 0;
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(santaIntro1, 0, 0, 20);

					
				}
				g.drawImage(scorePanelImage, (screenWidth / 2), screenHeight - 30, g.HCENTER | g.TOP);
				g.drawImage(bellImage, (screenWidth / 2) - 68, screenHeight - 30, g.HCENTER | g.TOP);
				g.drawImage(bellImage, (screenWidth / 2) + 66, screenHeight - 30, g.HCENTER | g.TOP);
				


				if (tickCount % 3 != 0) {
					drawArrow(dg, 33, screenHeight - 28, 6, 90);
					drawArrow(dg, screenWidth - 39, screenHeight - 28, 6, 270);
				}

				TextDrawer.drawMenu(g, pauseMenuItems, (screenWidth / 2),
								screenHeight - 27, menuSelection);


				break;
			}
			
			// Hand-off to play: the tick that set state 10 repaints this canvas once more, and
			// this paint makes PlayCanvas current; from then on ticks go to PlayCanvas.
			case 10: {
				screenTicks = 0;
				if (playAgain == 1)
					playAgain = 0;
				display.setCurrent(playCanvas);
				break;
			}
			
//			 Case for showing end of game.
			case 11: {

				g.drawImage(gameOverImage, 0, 0, 20);
				
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_LARGE));
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,	Font.SIZE_SMALL));
				if (showBanner) {
					// messageY cycle: from 209 it rises 1 px per paint for 95 paints to 114, holds
					// until paint 150, then sinks 1 px per paint; back at 209, on paint 245, the
					// timer restarts.
					messageTimer++;
					if (messageTimer <= 95)
						messageY--;
					else if (messageTimer > 150)
						messageY++;
					if (messageY >= 209)
						messageTimer = 0;

					g.drawImage(bigPanelImage2, screenWidth / 2, messageY,	g.HCENTER | g.TOP);
					g.drawImage(bellImage, (screenWidth / 2) - 68, messageY, g.HCENTER | g.TOP);
					g.drawImage(bellImage, (screenWidth / 2) + 70, messageY + 65, g.HCENTER | g.TOP);


					if (endingWon) {
						g.setColor(0, 0, 0);
						// Each message is drawn twice, first in black 1 px right and 1 px lower,
						// then in yellow, as a drop shadow.
						g.drawString("Ho! Ho! Ho! The load", (screenWidth / 2) + 1,messageY + 31, g.HCENTER | g.TOP);
						g.drawString("is off your shoulders.", (screenWidth / 2) + 1,messageY + 46, g.HCENTER | g.TOP);

						g.setColor(255, 255, 0);
						g.drawString("Ho! Ho! Ho! The load", (screenWidth / 2),messageY + 30, g.HCENTER | g.TOP);
						g.drawString("is off your shoulders.", (screenWidth / 2),messageY + 45, g.HCENTER | g.TOP);

					}

					else if (!endingWon) {

						g.setColor(0, 0, 0);
						g.drawString("Christmas without",(screenWidth / 2) + 1, messageY + 21, g.HCENTER| g.TOP);

						g.drawString("gifts...Oh! Oh! Oh!",(screenWidth / 2) + 1, messageY + 36, g.HCENTER| g.TOP);

						g.drawString("Not quite Ho!Ho!Ho!",(screenWidth / 2) + 1, messageY + 51, g.HCENTER| g.TOP);
						
						
						g.setColor(255, 255, 0);
						g.drawString("Christmas without",	(screenWidth / 2), messageY + 20,g.HCENTER | g.TOP);
				
						g.drawString("gifts...Oh! Oh! Oh!",(screenWidth / 2), messageY + 35,g.HCENTER | g.TOP);
				
						g.drawString("Not quite Ho!Ho!Ho!",(screenWidth / 2), messageY + 50,g.HCENTER | g.TOP);
				
					}

					g.drawString("Press 5 / FIRE",
							(screenWidth / 2), messageY + 70, g.HCENTER
									| g.TOP);

				}
				
				g.setColor(0, 0, 0);
				g.drawString("Score: " + score, (screenWidth / 2),messageY + 6, g.HCENTER| g.TOP);

				g.setColor(255, 255, 0);
				g.drawString("Score: " + score, (screenWidth / 2),messageY + 5, g.HCENTER| g.TOP);

				
				
				// endLevel sets saveRequested and the first game-over paint clears it, so the
				// store is rewritten once per game.
				if (saveRequested) {
					saveRequested = false;

					try {

						// listRecordStores returns null when the suite owns no stores; otherwise
						// the old store is deleted so the new one starts empty.
						if ((RecordStore.listRecordStores() != null)) {
							RecordStore.deleteRecordStore("spaceman");
						}
						
						// The branch below writes the larger of level and bestLevel while below
						// 14: level 7 over bestLevel 5 writes 7, level 3 under bestLevel 5 writes
						// 5. When neither test holds, as with level 14 over bestLevel 5, no record
						// is written.
						recordStore = RecordStore.openRecordStore("spaceman",true);
				//======================================== Save Level ======
						if (level > bestLevel && level < 14) {
				
							String str = Integer.toString(level);
							byte[] rec = str.getBytes();
							recordStore.addRecord(rec, 0, rec.length); 
							System.out.println("Level into RMS: " + level);
						} else if (level <= bestLevel && bestLevel < 14) {
							String str = Integer.toString(bestLevel);
							byte[] rec = str.getBytes();
							recordStore.addRecord(rec, 0, rec.length); 
							System.out.println("Curr Level into RMS: "
									+ bestLevel);

						
						}
						
					
						recordStore.closeRecordStore();

					}

					catch (RecordStoreException e) {
						e.printStackTrace();
					}
				}

			
				break;
			}
			
//			Case to display the selection screen
			case 12: {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.setColor(255, 255, 255);
				g.setColor(255, 0, 0);
				g.drawString("SELECTION ", (screenWidth / 2), 5,
						g.HCENTER | g.TOP);
				break;
			}
			
//			Case to display loading screen before level starts
			case 13: {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.setColor(255, 255, 255);
				g.drawString("LOADING", (screenWidth / 2), 5,g.HCENTER | g.TOP);
				transitionPending = 0;
				// stateTimer advances on every third tick, so the 21 steps take about 63 ticks,
				// roughly 2.5 s at 40 ms; from 21 on transitionPending is held at 1 and tick
				// starts play.
				if (tickCount % 3 == 0)
					stateTimer++;
				if (stateTimer > 20)
					transitionPending = 1;

				g.setColor(255, 255, 255);
				g.drawRect(38, 196, 100, 8);
				g.setColor(255, 255, 0);
				g.fillRect(38, 196, (stateTimer * 5), 8);

				break;
			}
			
//			Case asking whether to submit the score online
			case 14: {
				g.drawImage(backgroundImage, 0, 0, 20);
				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}
				
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL));

				g.drawString("Wanna compete with ", (screenWidth / 2), 60, g.HCENTER | g.TOP);
				g.drawString("other gamers? Submit ", (screenWidth / 2), 75, g.HCENTER | g.TOP);
				g.drawString("your score now...", (screenWidth / 2), 90, g.HCENTER | g.TOP);
				g.drawString("(Note: This function",(screenWidth / 2), 105, g.HCENTER | g.TOP);
				g.drawString("is available  only with", (screenWidth / 2),110 + 10, g.HCENTER | g.TOP);
				g.drawString("compatible handsets &", (screenWidth / 2),125 + 10, g.HCENTER | g.TOP);
				g.drawString("operator networks.)", (screenWidth / 2),140 + 10, g.HCENTER | g.TOP);
				// Yes is the left soft key or key 1, No the right soft key or key 3, both handled
				// in keyPressed.
				g.drawString("Yes", 5, screenHeight - 12, g.LEFT | g.TOP);
				g.drawString("No", screenWidth - 15, screenHeight - 12, g.LEFT | g.TOP);
				break;
			}

//			 Case for showing more games information
			case 17: {
				g.drawImage(backgroundImage, 0, 0, 20);

				try {
					for (int i = 0; i < 100; i++)
						snowFlakes[i].draw(g);

				} catch (Exception e) {
					System.out.println("case 11 snow");
				}

				// Menu title
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,	Font.SIZE_MEDIUM));
				g.drawString("More Games", (screenWidth / 2), menuTop,
								g.HCENTER | g.TOP);
				
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));

				g.setColor(255, 255, 0);
				listResult = TextDrawer.drawText(g, moreGamesLines, helpTexts[2],
						screenWidth, screenHeight, menuTop, menuHeight,
						itemHeight, textX, cursorY, scrollOffset, moveStep);							

				g.setClip(0, 0, screenWidth, screenHeight);
				if (listResult != 1)
				{
					if (listResult != 2)
					drawArrow(dg,(screenWidth / 2), menuTop + itemHeight+2,6, 0);
				
				if(listResult != 8)
				drawArrow(dg,(screenWidth / 2),firstItemY + menuHeight+3, 6, 180);
				}	

				break;
			}
			}
		}

		/**
		 * Runs every 40 ms outside play and the forms: advances tickCount, applies a pending
		 * transition for the current state, refreshes main-menu entry 0 and repaints.
		 */
		public void tick() {
			tickCount++;
			if (tickCount > 1000) {
				tickCount = 0;
			}

			// Both are needed: FIRE sets transitionPending, and frameReady stays below 5 until the
			// intro has been drawn.
			if (transitionPending == 1 && frameReady == 5) {
				switch (state) {

				case 1: {
					state = 2;
					transitionPending = 0;
					break;
				}
				
//				 Main Menu options
				case 2: {
					muted = false;
					scrollOffset = 0;
					listResult = 0;
					switch (menuSelection)
					{
						case 1: 
						{
							// A fresh game when the last one ended or none is running: loadGame
							// reloads the saved level and opens the level selector. Otherwise play
							// resumes with every game field as it was.
							if (playAgain == 1 || continueAvailable != 1) {

								state = 10;
								transitionPending = 0;
								menuSelection = 1;
								loadGame();
								resetStateTimer();
							}

							else {
								state = 10;
								transitionPending = 0;
								menuSelection = 1;
								
							}
							
							cursorY = firstItemY;
								
							break;
						}
						case 2: 
						{
							state = 3;
							transitionPending = 0;
							cursorY = firstItemY;
								
							break;
						}
						case 3: 
						{
							state = 4;
							transitionPending = 0;
							cursorY = firstItemY;
							break;
						}
						case 4: 
						{
							state = 5;
							transitionPending = 0;
							cursorY = firstItemY;
							break;
						}
						case 5: 
						{
							state =  6;
							transitionPending = 0;
							cursorY = firstItemY;
							break;
						}
						case 6: 
						{
							state = 17; 
							transitionPending = 0;
							cursorY = firstItemY;
							break;
						}
						case 7: 
						{
							state = 7;
							transitionPending = 0;
							cursorY = firstItemY;
							showCredits = false;
							break;
						}

				
						case 8: 
						{
							state = 8;
							destroyApp(false);
							notifyDestroyed();					
							break;
						}
						
					}
					
					break;
				}
//				Game in pause state
				case 9: 
			 
					// Pause menu: 1 resumes, 2 starts a new game through loadGame, 3 goes to the
					// main menu with continueAvailable set so its first entry resumes, and 4
					// exits.
					switch (menuSelection) {
					case 1: {
						paused = false;
						state = 10;
						transitionPending = 0;
						menuSelection = 1;
						continueAvailable = 1;
						playAgain = 0;
						break;
					}

					case 2: {
						paused = false;
						state = 10;
						loadGame();
						transitionPending = 0;
						continueAvailable = 0;
						playAgain = 1;
						resetStateTimer();
						break;
					}

					case 3: {
						state = 2;
						transitionPending = 0;
						menuSelection = 1;
						continueAvailable = 1;
						playAgain = 0;
						break;
					}

					case 4: {
						state = 8;
						destroyApp(false);
						notifyDestroyed();
						break;
					}
					
					}
				break;

				case 11: {
					// After game over, FIRE leads to the submit prompt.
					state = 14;
					transitionPending = 0;
					cursorY = firstItemY;
					break;
				}
				
				case 12: {
					paused = false;
					state = 13;
					transitionPending = 0;
					menuSelection = 1;
					break;
				}
				
				case 13: {
					// Leaves only once the loading bar has counted to 20; an earlier FIRE is
					// swallowed, since the next loading paint clears transitionPending.
					if (stateTimer >= 20) {
						paused = false;
						state = 10;
						transitionPending = 0;
						menuSelection = 1;
						stateTimer = 0;
					}

					break;
				}

				case 14: 


				{
					// FIRE here counts as Yes: the name form opens with scoreEntryPending set, so
					// the score is sent online after the name is saved.
					nameForm = new NameEntryForm();
					display.setCurrent(nameForm);
					scoreEntryPending = true;
					transitionPending = 0;

				}

				break;

				default: {

					// Any other state, which covers the text screens 3 to 7 and 17, returns to the
					// main menu.
					state = 2;
					transitionPending = 0;
					cursorY = firstItemY;

					break;
				}
				}

			}

			// Runs on every tick, so main-menu entry 0 always matches the current playAgain and
			// continueAvailable.
			if (playAgain == 1) {
				mainMenuItems[0]  = "Play again";
			} else if (continueAvailable == 1) {

				mainMenuItems[0]  = "Continue2play";
			} else {
				mainMenuItems[0]  = "Start2play";

			}

			this.repaint();
		}

		public void keyPressed(int keyCode) {

			switch (getGameAction(keyCode)) {
			case Canvas.UP: 
			{
				// Scrolls only on text screens 3 to 7 and 17, and not while listResult is 1 or 2,
				// the codes that also hide the up arrow.
				if (((state > 2 && state < 8 && listResult != 1)
						|| (state == 17 && listResult != 1)) && listResult != 2) {
					moveCursor(2, -moveStep);
				}

				if ((state == 7) && (showCredits)) {
					showCredits = false;
				}
				break;
			}
			
			case Canvas.LEFT: 
			{
				TextDrawer.scrollX = 0;

				if (state == 2)
				{
					// Wraps from 1 to the last item, 8 on the main menu.
					menuSelection--;

					if (menuSelection <= 0)
						menuSelection = (byte) mainMenuItems.length;

					break;

				}

				// In every state other than 2 the selection wraps against the pause menu's four
				// items.
				menuSelection--;

				if (menuSelection <= 0) menuSelection = (byte) pauseMenuItems.length;

				break;
			}
			
			case Canvas.RIGHT:
			{
				TextDrawer.scrollX = 0;

				if (state == 2)	{
					menuSelection++;
					if (menuSelection > mainMenuItems.length) menuSelection = 1;
					
					break;
				}
				if (state == 9) {
					menuSelection++;
					if (menuSelection > pauseMenuItems.length) menuSelection = 1;
				}
				break;
			}

			case Canvas.DOWN: 
			{
				// Scrolls on the same screens as UP, blocked while listResult is 1 or 8, the codes
				// that hide the down arrow.
				if (((state > 2 && state < 8 && listResult != 1)
						|| (state == 17 && listResult != 1)) && listResult != 8) {
					moveCursor(2, moveStep);
				}

				if ((state == 7) && (!showCredits)) {
					showCredits = true;
				}
				break;
			}
			
			case Canvas.FIRE: {
				// Only sets the flag; tick acts on it on the next tick.
				if (transitionPending == 0) transitionPending = 1;
				break;
			}

			default: {
				// -6 and -7 are the left and right soft keys
				if (keyCode == -6) {
					// Hands the display to the download form and switches to state 16 so timer
					// ticks reach the form. transitionPending is still set below; the form's Back
					// command or a failed download clears it.
					if (state == 6) {
						hallForm = new HallOfFameForm();
						hallForm.loadState = 1;
						display.setCurrent(hallForm);
						state = 16;
					}

					// The left soft key on the submit prompt means Yes, like FIRE.
					if (state == 14) {
						nameForm = new NameEntryForm();
						display.setCurrent(nameForm);
						scoreEntryPending = true;
						break;
					}

					// In other states the left soft key works like FIRE.
					if (transitionPending == 0)
						transitionPending = 1;
				} else if (keyCode == -7) {
					if (state == 6) {
						state = 2;
						transitionPending = 0;
						break;

					}

					// The right soft key on the submit prompt means No. The score goes into slot
					// 5; if it beats none of the top five, for example 10 against {50, 40, 30, 20,
					// 10}, the menu returns without a name. Otherwise, as 15 would, the name form
					// records it locally only, since scoreEntryPending is now false.
					if (state == 14) {
						scoreEntryPending = false;
						playerScores[5] = score;
						if (score <= playerScores[0]
								&& score <= playerScores[1]
								&& score <= playerScores[2]
								&& score <= playerScores[3]
								&& score <= playerScores[4]) {
							state = 2;
							display.setCurrent(screenCanvas);
							break;
						}
						nameForm = new NameEntryForm();
						display.setCurrent(nameForm);
						break;
					}
					break;

				} else if (keyCode == KEY_NUM0) 
				{
					if (!muted)
						muted = true;
					else
						muted = false;
				}

				else if (keyCode == KEY_NUM1) {
					// Key 1 repeats the left soft key's actions.
					if (state == 6) {
						hallForm = new HallOfFameForm();
						hallForm.loadState = 1;
						display.setCurrent(hallForm);
						state = 16;
					}
					if (state == 14) {
						nameForm = new NameEntryForm();
						display.setCurrent(nameForm);
						scoreEntryPending = true;
						break;
					}

					if (transitionPending == 0)
						transitionPending = 1;
				} else if (keyCode == KEY_NUM3) {
					// Key 3 repeats the right soft key's actions in states 6 and 14 and does
					// nothing elsewhere.
					if (state == 6) {
						state = 2;
						transitionPending = 0;
						break;

					}
					if (state == 14) {
						scoreEntryPending = false;
						playerScores[5] = score;
						if (score <= playerScores[0]
								&& score <= playerScores[1]
								&& score <= playerScores[2]
								&& score <= playerScores[3]
								&& score <= playerScores[4]) {
							state = 2;
							display.setCurrent(screenCanvas);
							break;
						}
						nameForm = new NameEntryForm();
						display.setCurrent(nameForm);
						break;
					}

				}
				break;
			}
			}
		}

		public void keyReleased(int keyCode) {
			// The game action is computed and dropped; releasing a key changes nothing on these
			// screens.
			getGameAction(keyCode);
		}
	}

	/**
	 * Runs the game itself: each paint parses any unread level bytes, draws and moves the tiles,
	 * tests collisions, applies gravity and input, and handles crashes, the chimney dance and
	 * level changes.
	 */
	final class PlayCanvas extends FullCanvas {
		/**
		 * Set by the second FIRE in the chimney; the next paint's level-end block clears the
		 * board, adds 100 points and opens the next level file.
		 */
		boolean levelDone = false;
		String gifstring = new String();
		byte chimneyFrame;
		boolean dancing;
		Random rng = new Random();

		/**
		 * 0 while flying, 1 once Santa touches a chimney holding a gift, 2 after the first FIRE;
		 * the second FIRE sets it back to 0 and ends the level.
		 */
		int houseState;

		/**
		 * Stores this canvas's size in the shared screenWidth and screenHeight used by both
		 * canvases, and opens level 1's file in advance.
		 */
		PlayCanvas() {
			screenWidth = getWidth();
			screenHeight = getHeight();

			levelStream = mainClass.getResourceAsStream("/a1.txt");
		}

		public void paint(Graphics g) {
			
			// Drops the intro images so they can be reclaimed during play; the menu screens reload
			// them when bgRed is null.
			bgRed = null;
			bgBlue = null;
			typoImage = null;
			santaIntro1 = null;
			santaIntro2 = null;

			if (!paused) {


				if (!levelSelectMode) {

					// Every game paint outside level selection marks the game as resumable and
					// clears playAgain.
					continueAvailable = 1;
					playAgain = 0;

					DirectGraphics dg = DirectUtils.getDirectGraphics(g);
					g.setColor(0x00000000);
					g.fillRect(0, 0, screenWidth, screenHeight);
//					 Draws background image for level
					g.drawImage(backgroundImage, 0, 0, 20);
					try {
						// One byte per cell: each known letter sets that cell's flag, and any
						// other byte, such as a line break, still takes up a cell position.
						while ((readByte = levelStream.read()) != -1) {

							if (readByte == 'x')
								brick[cellCount] = true;
							else if (readByte == 'y')
								rotatedBlock[cellCount] = true;
							else if (readByte == 's')
								house[cellCount] = true;
							else if (readByte == 'm')
								movingRight[cellCount] = true;
							else if (readByte == 'u')
								movingLeft[cellCount] = true;
							else if (readByte == 'k')
								gift[cellCount] = true;
							else if (readByte == 'h')
								slidingBlock[cellCount] = true;
							else if (readByte == 'd')
								movingDown[cellCount] = true;
							else if (readByte == 'n')
								movingUp[cellCount] = true;
							else if (readByte == 'f')
								wrongHouse[cellCount] = true;
							else if (readByte == 't')
								tree[cellCount] = true;

							cellCount++;

						}
					} catch (Exception e) {
						System.out.println("Exception is here txt file");
						
					}
					
//					 Draws fences at the bottom of the screen
					g.drawImage(fenceImage, 00, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23 * 2, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23 * 3, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23 * 4, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23 * 5, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23 * 6, screenHeight - 16, 20);
					g.drawImage(fenceImage, 00 + 23 * 7, screenHeight - 16, 20);

					if (chimney && chimneyFrame < 15 && !crashed) {
//						Draws santa entering the chimney
						g.drawImage(santaSide,santaX,santaY,g.LEFT | g.TOP);
						// The gift is drawn only up to chimneyFrame 7, so it is gone once its drop
						// is over.
						if(chimneyFrame >= 5 && chimneyFrame <= 7)
							g.drawImage(giftImage,santaX+17,santaY+20+(chimneyTime*3),g.HCENTER | g.TOP);	
						else if(chimneyFrame <5)
							g.drawImage(giftImage,santaX+17,santaY+20,g.HCENTER | g.TOP);	
					}

					// Each cell is tested with its own hit box against Santa's 18 x 28 box, set 7
					// px right and 2 px down from santaX, santaY.
					for (int i = 0; i < cellCount; i++) {
						if (brick[i]) {
//							 Draw horizontal bricks
							g.drawImage(brickImage,	i % 14 * 12, (i / 14) * 12, 20);

							// Hit boxes differ by kind: 32 x 13 for horizontal bricks and side
							// movers, 13 x 32 for rotated bricks and vertical movers, 12 x 12 for
							// sliding bricks.
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12,
									i / 14 * 12, 18, 28, 32, 13)) {
								crashed = true;
							}
						} else if (rotatedBlock[i]) {
//							 Draws vertical bricks
							dg.drawImage(brickImage, i % 14 * 12, (i / 14) * 12,
									20, DirectGraphics.ROTATE_90);

							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12,
									i / 14 * 12, 18, 28, 13, 32)) {
								crashed = true;
							}
						} else if (slidingBlock[i]) {
//							 Draws bricks that slide right once a gift is held
							g.drawImage(brickImage, i % 14 * 12 + slideOffset,
									(i / 14) * 12, 20);

							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12
									+ slideOffset, i / 14 * 12, 18, 28, 12, 12)) {
								crashed = true;
							}
							// Sliding bricks start moving once a gift is held, 1 px every second
							// tick. They keep going until slideOffset is reset by a crash or a
							// level load.
							if (heldGift && tickCount % 2 == 0)
								slideOffset++;
						} else if (house[i]) {
//							 Draw the house with the chimney
							g.drawImage(houseImage, i % 14 * 12, (i / 14) * 12,	20);

							// The chimney zone is 13 x 15, starting 27 px right of the house cell.
							// Touching it with a gift sets houseState 1 at once, but Santa only
							// snaps into the chimney once santaY is at most 15 px above the cell.
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12	+ 27, i / 14 * 12, 18, 28, 13, 15)) {
								if (!chimney && heldGift) {
									houseState = 1;

									// Example: a house in cell 196 has its corner at (0, 168);
									// Santa snaps once santaY reaches 153 and is placed at (15,
									// 138).
									if (santaY >= i / 14 * 12 - 15) {
										santaY = (i / 14 * 12) - 30;
										santaX = i % 14 * 12 + 15;
										chimney = true;
									}
								}
							}
						} else if (movingRight[i]) {
//							 Bricks which move right and back
							if (!rightReturning) {
								// The offset runs from 0 up to 51 and back to 0, flipping rightReturning
								// at each end.
								if (rightOffset <= 50) {
									rightOffset++;
									if (rightOffset > 50)
										rightReturning = true;
								}
							} else if (rightReturning) {
								rightOffset--;
								if (rightOffset <= 0)
									rightReturning = false;
							}
							// With two right-moving cells rightOffset changes twice per paint, so
							// both bricks move 2 px per paint and turn back after 26 paints.
							g.drawImage(brickImage, i % 14 * 12 + rightOffset,(i / 14) * 12, 20);
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12	+ rightOffset, i / 14 * 12, 18, 28, 32, 13)) {
								crashed = true;
							}
						} else if (movingLeft[i]) {
//							 Bricks which move left and back
							if (!leftReturning) {
								if (leftOffset <= 50) {
									leftOffset++;
									if (leftOffset > 50)
										leftReturning = true;
								}
							} else if (leftReturning) {
								leftOffset--;
								if (leftOffset <= 0)
									leftReturning = false;
							}
							g.drawImage(brickImage, i % 14 * 12 - leftOffset,(i / 14) * 12, 20);
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12	- leftOffset, i / 14 * 12, 18, 28, 32, 13)) {
								crashed = true;
							}
						} else if (movingDown[i]) {
//							 Vertical bricks moving down and back
							if (!downReturning) {
								// Vertical movers travel 21 px and back; the byte offsets stay
								// within 0 to 21.
								if (downOffset <= 20) {
									downOffset++;
									if (downOffset > 20)
										downReturning = true;
								}
							}

							else if (downReturning) {
								downOffset--;
								if (downOffset <= 0)
									downReturning = false;
							}
							dg.drawImage(brickImage, i % 14 * 12,
									i / 14 * 12 + downOffset, 20, DirectGraphics.ROTATE_90);
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12,
									i / 14 * 12 + downOffset, 18, 28, 13,
									32)) {
								crashed = true;
							}
						}

						else if (movingUp[i]) {
//							 Vertical bricks moving up and back
							if (!upReturning) {
								if (upOffset <= 20) {
									upOffset++;
									if (upOffset > 20)
										upReturning = true;
								}
							}

							else if (upReturning) {
								upOffset--;
								if (upOffset <= 0)
									upReturning = false;
							}
							dg.drawImage(brickImage, i % 14 * 12,
									i / 14 * 12 - upOffset, 20, DirectGraphics.ROTATE_90);
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12,
									i / 14 * 12 - upOffset, 18, 28, 13,
									32)) {
								crashed = true;
							}
						}

						else if (wrongHouse[i] && wrongHit == false) 
						{
//							 Draws the wrong house on some of the levels
							g.drawImage(houseImage, i % 14 * 12,(i / 14) * 12, 20);
							// The wrong house's zone is 20 x 15, starting 20 px right of its cell.
							// Touching it with a gift sets wrongHit, and while wrongHit is set
							// this house is neither drawn nor tested.
							if (overlaps(g, santaX + 7, santaY + 2,	i % 14 * 12	+ 20, i / 14 * 12, 18, 28, 20, 15)) 
							{
								if (!chimney && heldGift && !crashed) {
									wrongHit = true;
									showBanner = true;
								}
							}
						}

						else if (gift[i] && heldGift == false) {
//							 Draw gifts to be collected for different levels
							g.drawImage(giftImage, i % 14 * 12, i / 14 * 12, 20);
							// A touched gift adds 10 points and shows the banner; from then on
							// gift cells are not drawn.
							if (overlaps(g, santaX + 7, santaY + 2, i % 14 * 12,i / 14 * 12, 18, 28, 13, 12)) 
							{
								score += 10;
								heldGift = true;
								showBanner = true;
								if(sessionCount == 0)
								{}
							}
						} else if (tree[i]) {
//							 Draws trees in some of the levels
							g.drawImage(treeImage, i % 14 * 12, (i / 14) *12, 20);
						}
					}

					// The grinch runs only on levels 4, 5, 6, 8, 9 and 13, and stops while Santa
					// is in the chimney or a level is ending.
					if ((level == 4 || level == 5 || level == 6 || level == 8
							|| level == 9 || level == 13)
							&& chimney == false && levelDone == false) {
						grinchFrame++;
						grinchX -= 2;
						if (level == 13)
							grinchY = 75;
						
						// Math.abs of nextInt() % 3 gives 0, 1 or 2. needGrinchLane is cleared on
						// every pass, so a lane holds until the grinch leaves the screen.
						if (needGrinchLane)
							grinchLane = Math.abs(random.nextInt() % 3);
							needGrinchLane = false;
						
						// Map the random lane to the grinch's up, down or center position.
						if (grinchLane == 0) 
							grinchY = 26;
						else if (grinchLane == 1) 
							grinchY = 148;
						else if (grinchLane == 2) 
							grinchY = 75;
						

						// Six-paint cycle: frames 1 to 2 draw the first image, 3 to 5 the second,
						// and frame 6 resets to 0 and draws the first.
						if (grinchFrame <= 2) 
							g.drawImage(grinchImage1,grinchX, grinchY, 20);
						 else if (grinchFrame >= 2 && grinchFrame <= 5) 
							g.drawImage(grinchImage2,grinchX, grinchY, 20);
						 else if (grinchFrame >= 5) 
						{
							grinchFrame = 0;
							g.drawImage(grinchImage1,grinchX, grinchY, 20);
						}

						// From x = 300 at 2 px per paint the grinch passes -50 after 176 paints,
						// about 7 s, then comes back on a new lane.
						if(grinchX < -50)
						{
						grinchX = 300;
						needGrinchLane = true;
						}
						// A touch crashes Santa and marks the crash as the grinch's, which picks
						// the crash message.
						if (overlaps(g, santaX + 7, santaY + 2,	grinchX + 3, grinchY, 18, 28, 28, 32)) 
						{
							crashed = true;
							grinchHit = true;
						}
						
					}

					
					if (chimney) 
					  chimneyDrift -= 2;
					

					// Leaving x = -3 to 144 or y = 0 to 176 counts as a crash, so climbing off the
					// top crashes too.
					if (santaX < -3)
						crashed = true;
					else if (santaX > 144)
						crashed = true;					

					if (santaY > 176)
						crashed = true;
					else if (santaY < 0)
						crashed = true;
					

					try {
						for (int i = 0; i < 100; i++)
							snowFlakes[i].draw(g);
					} catch (Exception e) {
						System.out.println("exception");
					}
					
					if (chimney == false) {
						
						
						if (crashed == false) {
							
							
							// 24-paint cycle: frames 1, 2, 3, 4, 5, 4, 3, 2 for three paints each,
							// drawn 5 px right of santaX.
							walkTick++;
							if (walkTick == 1 || walkTick == 2
									|| walkTick == 3) {
								g.drawImage(walkFrame1, santaX + 5, santaY, 20);

							} else if (walkTick == 4 || walkTick == 5
									|| walkTick == 6) {
								g.drawImage(walkFrame2, santaX + 5, santaY, 20);

							} else if (walkTick == 7 || walkTick == 8
									|| walkTick == 9) {
								g.drawImage(walkFrame3, santaX + 5, santaY, 20);

							} else if (walkTick == 10 || walkTick == 11
									|| walkTick == 12) {
								g.drawImage(walkFrame4, santaX + 5, santaY, 20);

							} else if (walkTick == 13 || walkTick == 14
									|| walkTick == 15) 
							{
								g.drawImage(walkFrame5, santaX + 5, santaY, 20);
							} 
							else if (walkTick == 16 || walkTick == 17
									|| walkTick == 18) 
							{
								g.drawImage(walkFrame4, santaX + 5, santaY, 20);

							} else if (walkTick == 19 || walkTick == 20
									|| walkTick == 21) {
								g.drawImage(walkFrame3, santaX + 5, santaY, 20);

							}
							else if (walkTick == 22 || walkTick == 23
									|| walkTick == 24) {
								g.drawImage(walkFrame2, santaX + 5, santaY, 20);
							}

							if(walkTick >= 24)
								walkTick = 0;
							
							if (heldGift) 
							{
								
								g.drawImage(danceImage2, santaX, santaY, g.LEFT | g.TOP);
								g.drawImage(giftImage, santaX+15, santaY + 15, g.LEFT | g.TOP);
								}
							else
								g.drawImage(santaImage, santaX, santaY, g.LEFT | g.TOP);
						} else if (crashed) 
						{
							
							crashTimer++;
							
							// crashTimer counts paints since the crash. With one life left, paint
							// 1 drops it to 0 and paint 2 calls endLevel.
							if (numOfLives > 0 && crashTimer == 1) {
								numOfLives--;
								showBanner = true;
							} else if (numOfLives <= 0) {
								endLevel();
							}
							
							// Seven explosion images, three paints each, over crashTimer 1 to 20.
							if (crashTimer < 3)
								g.drawImage(effectImage1, santaX, santaY, g.LEFT
										| g.TOP);
							else if (crashTimer < 6)
								g.drawImage(effectImage2, santaX, santaY, g.LEFT
										| g.TOP);
							else if (crashTimer < 9)
								g.drawImage(effectImage3, santaX, santaY, g.LEFT
										| g.TOP);
							else if (crashTimer < 12)
								g.drawImage(effectImage4, santaX, santaY, g.LEFT
										| g.TOP);
							else if (crashTimer < 15)
								g.drawImage(effectImage5, santaX, santaY, g.LEFT
										| g.TOP);
							else if (crashTimer < 18)
								g.drawImage(effectImage6, santaX, santaY, g.LEFT
										| g.TOP);
							else if (crashTimer < 21)
								g.drawImage(effectImage7, santaX, santaY, g.LEFT
										| g.TOP);

							// Respawn waits for the banner to finish: only once showBanner is
							// false and crashTimer has reached 21 does Santa restart at (4, 0)
							// without the gift. messageRoll is set so the next chimney picks a new
							// message.
							if (showBanner == false) {
								if (crashTimer >= 21) {
									messageRoll = true;
									grinchHit = false;
									descendTicks = 0;

									crashTimer = 0;
									crashed = false;
									santaX = 4;
									santaY = 0;
									moveDirection = 0;
									heldGift = false;
									slideOffset = 0;
									wrongHit = false;
									chimneyDrift = 0;
									chimney = false;

								}
							} else if ((showBanner && crashTimer >= 21
									&& crashTimer <= 100 && numOfLives >= 1)) 
							{
								
								// Shown from crashTimer 21 to 100 while the banner is still up and
								// lives remain.
								g.drawImage(bigPanelImage, (screenWidth / 2), (screenHeight / 2) - 30,g.HCENTER | g.TOP);
								g.drawImage(bellImage, (screenWidth / 2) - 68, (screenHeight / 2) - 32,g.HCENTER | g.TOP);
								g.drawImage(bellImage, (screenWidth / 2) + 66,(screenHeight / 2) + 26, g.HCENTER | g.TOP);
							
								
								g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
								
								// The text depends on who caused the crash and how many lives are
								// left.
								if (grinchHit) 
								{
									if (numOfLives >= 3 && numOfLives <= 5) {
										g.setColor(0, 0, 0);
										g
												.drawString(
														"U let the Grinch",
														(screenWidth / 2) + 1,
														(screenHeight / 2) - 7,
														g.HCENTER | g.TOP);
										g.drawString("get to U !",
												(screenWidth / 2) + 1,
												(screenHeight / 2) + 15,
												g.HCENTER | g.TOP);
										
										g.setColor(255, 255, 0);
										g
												.drawString(
														"U let the Grinch",
														(screenWidth / 2),
														(screenHeight / 2) - 8,
														g.HCENTER | g.TOP);
										g.drawString("get to U !",
												(screenWidth / 2),
												(screenHeight / 2) + 14,
												g.HCENTER | g.TOP);
											}
									if (numOfLives >= 1 && numOfLives < 3) 
									{
										g.setColor(0, 0, 0);
										g.drawString("The Grinch spoiled",
												(screenWidth / 2) + 1,
												(screenHeight / 2) - 7,
												g.HCENTER | g.TOP);
										g.drawString("your plans !",
												(screenWidth / 2) + 1,
												(screenHeight / 2) + 15,
												g.HCENTER | g.TOP);
										
										g.setColor(255, 255, 0);
										g.drawString("The Grinch spoiled",
												(screenWidth / 2),
												(screenHeight / 2) - 8,
												g.HCENTER | g.TOP);
										g.drawString("your plans !",
												(screenWidth / 2),
												(screenHeight / 2) + 14,
												g.HCENTER | g.TOP);
									}
								} else {
									if (numOfLives == 5) {
										g.setColor(0, 0, 0);
										g.drawString("The night ended",
												(screenWidth / 2) + 1,
												(screenHeight / 2) - 7,
												g.HCENTER | g.TOP);
										g.drawString("early for U !",
												(screenWidth / 2) + 1,
												(screenHeight / 2) + 15,
												g.HCENTER | g.TOP);
										
										g.setColor(255, 255, 0);
										g.drawString("The night ended",
												(screenWidth / 2),
												(screenHeight / 2) - 8,
												g.HCENTER | g.TOP);
										g.drawString("early for U !",
												(screenWidth / 2),
												(screenHeight / 2) + 14,
												g.HCENTER | g.TOP);
									}
									if (numOfLives >= 2 && numOfLives <= 4) 
									{
										g.setColor(0, 0, 0);
										g.drawString("U let the kids down!",
												(screenWidth / 2) + 1,
												(screenHeight / 2),
												g.HCENTER | g.TOP);
										
										g.setColor(255, 255, 0);
										g.drawString("U let the kids down!",
												(screenWidth / 2),
												(screenHeight / 2) + 1,
												g.HCENTER | g.TOP);

									}
									if (numOfLives == 1) {
										g.setColor(0, 0, 0);
										g.drawString("This is supposed to be",
												(screenWidth / 2) + 1,
												(screenHeight / 2) - 7,
												g.HCENTER | g.TOP);
										g.drawString("your night & U failed.",
												(screenWidth / 2) + 1,
												(screenHeight / 2) + 15,
												g.HCENTER | g.TOP);
										
										
										g.setColor(255, 255, 0);
										g.drawString("This is supposed to be",
												(screenWidth / 2),
												(screenHeight / 2) - 8,
												g.HCENTER | g.TOP);
										g.drawString("your night & U failed.",
												(screenWidth / 2),
												(screenHeight / 2) + 14,
												g.HCENTER | g.TOP);
									}
								}
							}
						}

					
						if (showBanner) 
						{
							
							// Banner cycle: 20 paints sliding down 1 px from -18 to 2, ten paints
							// holding, 20 paints back up; back at -18 on paint 50 it hides and the
							// count restarts.
							animFrame++;
							if (animFrame <= 20)
							{
							bannerY += 1;
							}
							else if (animFrame > 30)
							{
							bannerY -= 1;
							}
							
							if (bannerY <= -18)
							{
							showBanner = false;
							animFrame = 0;
							}

							g.drawImage(scorePanelImage, 24, bannerY, g.LEFT | g.TOP );
							
							g.drawImage(bellImage, (screenWidth / 2) - 68, bannerY, g.HCENTER | g.TOP);
							g.drawImage(bellImage, (screenWidth / 2) + 66, bannerY, g.HCENTER | g.TOP);
							
						}

						// Movement runs after drawing, so each paint shows the position from the
						// previous paint's update.
						if (!crashed) {
							if (suspended == false) {
								// Gravity by descendTicks: 1 to 6 no drop, 7 to 13 2 px, 14 to 18
								// 3 px, 19 to 23 4 px, then 5 px per paint. After 23 paints of
								// free fall Santa has dropped 14 + 15 + 20 = 49 px.
								descendTicks++;
								if (descendTicks <= 4)
									santaY += 0;
								else if (descendTicks > 6 && descendTicks <= 13)
									santaY += 2;
								else if (descendTicks > 13 && descendTicks <= 18)
									santaY += 3;
								else if (descendTicks > 18 && descendTicks <= 23)
									santaY += 4;
								else if (descendTicks > 23)
									santaY += 5;
							}
							// moveDirection keeps its value after LEFT or RIGHT is released, so
							// Santa drifts 2 px per paint until another key changes it or UP is
							// released.
							if (moveDirection == 0)
								jumpCount = 0;
							if (moveDirection == 1)
								santaX -= 2;
							// While UP is held Santa rises by jumpTimer, one more pixel each
							// paint: 1 + 2 + 3 + 4 + 5 = 15 px after five paints. descendTicks is
							// zeroed each time, so gravity stays in its no-drop phase until UP is
							// released.
							if (moveDirection == 2) {
								jumpCount++;
								jumpTimer++;
								santaY -= jumpTimer;
								suspended = false;
								descendTicks = 0;
							}
							if (moveDirection == 3)
								santaX += 2;

							// Cleared every paint, so one UP press skips gravity for one paint
							// only.
							suspended = false;
						}
					}

					else if (chimney == true) {
						// chimneyTime drops the gift 3 px per paint while chimneyFrame is 5 to 7.
						chimneyTime++;
						chimneyDrift--;

						// dancing is set once chimneyFrame passes 15, so the messages appear after
						// the drop animation.
						if (dancing == true) 
						{							
							// messageIndex is rerolled only when messageRoll is set, and only the
							// crash respawn sets it, so without a crash each chimney shows the
							// same index.
							if (messageRoll) 
							{
								messageIndex = Math.abs(random.nextInt() % 3);
								messageRoll = false;
							}
							g.setFont(Font.getFont(Font.FACE_SYSTEM,
									Font.STYLE_BOLD, Font.SIZE_SMALL));
							// houseState 1 shows the first message and 2, after one FIRE, a second
							// one; messageIndex picks the text in both.
							if (houseState == 1 && level <= 12)
							{
								if (messageIndex == 0) 
								{
									g
											.drawImage(bigPanelImage,
													(screenWidth / 2),
													(screenHeight / 2) - 30,
													g.HCENTER | g.TOP);
									g.setColor(0, 0, 0);
									g.drawString("U made it a truly",
											(screenWidth / 2) + 1,
											(screenHeight / 2) - 7, g.HCENTER
													| g.TOP);
									g.drawString("Merry X'mas !",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 15, g.HCENTER
													| g.TOP);
									
									g.setColor(255, 255, 0);
									g.drawString("U made it a truly",
											(screenWidth / 2),
											(screenHeight / 2) - 8, g.HCENTER
													| g.TOP);
									g.drawString("Merry X'mas !", (screenWidth / 2),
											(screenHeight / 2) + 14, g.HCENTER
													| g.TOP);
									
								} else if (messageIndex == 1) 
								{
									g
											.drawImage(bigPanelImage,
													(screenWidth / 2),
													(screenHeight / 2) - 17,
													g.HCENTER | g.TOP);
									g.setColor(0, 0, 0);
									g.drawString("U filled the stockings",
											(screenWidth / 2) + 1,
											(screenHeight / 2) - 7, g.HCENTER
													| g.TOP);
									g.drawString("with awesome gifts !",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 15, g.HCENTER
													| g.TOP);
									
									g.setColor(255, 255, 0);
									g.drawString("U filled the stockings",
											(screenWidth / 2),
											(screenHeight / 2) - 8, g.HCENTER
													| g.TOP);
									g.drawString("with awesome gifts !",
											(screenWidth / 2),
											(screenHeight / 2) + 14, g.HCENTER
													| g.TOP);
									
								} else if (messageIndex == 2) 
								{
									g
											.drawImage(bigPanelImage,
													(screenWidth / 2),
													(screenHeight / 2) - 17,
													g.HCENTER | g.TOP);
									g.setColor(0, 0, 0);
									g.drawString("The long wait for",
											(screenWidth / 2) + 1,
											(screenHeight / 2) - 10, g.HCENTER
													| g.TOP);
									g.drawString("the kids ended",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 3, g.HCENTER
													| g.TOP);
									g.drawString("with smiles on their",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 21, g.HCENTER
													| g.TOP);
									g.drawString("faces.", (screenWidth / 2) + 1,
											(screenHeight / 2) + 38, g.HCENTER
													| g.TOP);
									g.setColor(255, 255, 0);
									g.drawString("The long wait for", (screenWidth / 2),
											(screenHeight / 2) - 11, g.HCENTER
													| g.TOP);
									g.drawString("the kids ended", (screenWidth / 2),
											(screenHeight / 2) + 2, g.HCENTER
													| g.TOP);
									g.drawString("with smiles on their", (screenWidth / 2),
											(screenHeight / 2) + 20, g.HCENTER
													| g.TOP);
									g.drawString("faces.", (screenWidth / 2),
											(screenHeight / 2) + 39,
											g.HCENTER | g.TOP);
									
								}

								g.drawImage(bellImage, (screenWidth / 2) - 68,
										(screenHeight / 2) - 32, g.HCENTER | g.TOP);
								g.drawImage(bellImage, (screenWidth / 2) + 67,
										(screenHeight / 2) + 33, g.HCENTER | g.TOP);
								g.setColor(0, 0, 0);
								g.drawString("Press 5 / FIRE", (screenWidth / 2) + 2,
										screenHeight - 16, g.HCENTER | g.TOP);
								
								g.setColor(255, 255, 0);
								g.drawString("Press 5 / FIRE", (screenWidth / 2) + 1,
										screenHeight - 17, g.HCENTER | g.TOP);
								

							} else if (houseState == 2 && level <= 12) 
							{
								if (messageIndex == 2) 
								{
									g
											.drawImage(bigPanelImage,
													(screenWidth / 2),
													(screenHeight / 2) - 17,
													g.HCENTER | g.TOP);
									g.setColor(0, 0, 0);
									g.drawString("The night is far",
											(screenWidth / 2) + 1,
											(screenHeight / 2) - 5, g.HCENTER
													| g.TOP);
									g.drawString("from over !",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 20, g.HCENTER
													| g.TOP);
									
									g.setColor(255, 255, 0);
									g.drawString("The night is far",
											(screenWidth / 2),
											(screenHeight / 2) - 6, g.HCENTER
													| g.TOP);
									g.drawString("from over !", (screenWidth / 2),
											(screenHeight / 2) + 19, g.HCENTER
													| g.TOP);
									
								} 
								else if (messageIndex == 0) 
								{
									g
											.drawImage(bigPanelImage,
													(screenWidth / 2),
													(screenHeight / 2) - 17,
													g.HCENTER | g.TOP);
									g.setColor(0, 0, 0);
									g.drawString("U have to carry on",
											(screenWidth / 2) + 1,
											(screenHeight / 2) - 7, g.HCENTER
													| g.TOP);
									g.drawString("your night fever !",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 15, g.HCENTER
													| g.TOP);
									
									g.setColor(255, 255, 0);
									g.drawString("U have to carry on",
											(screenWidth / 2),
											(screenHeight / 2) - 8, g.HCENTER
													| g.TOP);
									g.drawString("your night fever !",
											(screenWidth / 2),
											(screenHeight / 2) + 14, g.HCENTER
													| g.TOP);
									
								} 
								else if (messageIndex == 1) 
								{
									g
											.drawImage(bigPanelImage,
													(screenWidth / 2),
													(screenHeight / 2) - 17,
													g.HCENTER | g.TOP);
									g.setColor(0, 0, 0);
									g.drawString("More chimneys to",
											(screenWidth / 2) + 3,
											(screenHeight / 2) - 10, g.HCENTER
													| g.TOP);
									g.drawString("fly too and more",
											(screenWidth / 2) + 3,
											(screenHeight / 2) + 10, g.HCENTER
													| g.TOP);
									g.drawString("kids to please !",
											(screenWidth / 2) + 2,
											(screenHeight / 2) + 29, g.HCENTER
													| g.TOP);
									
									g.setColor(255, 255, 0);
									g.drawString("More chimneys to",
											(screenWidth / 2) + 2,
											(screenHeight / 2) - 11, g.HCENTER
													| g.TOP);
									g.drawString("fly too and more",
											(screenWidth / 2) + 2,
											(screenHeight / 2) + 9, g.HCENTER
													| g.TOP);
									g.drawString("kids to please !",
											(screenWidth / 2) + 1,
											(screenHeight / 2) + 28, g.HCENTER
													| g.TOP);
								
								}
								g.drawImage(bellImage, (screenWidth / 2) - 68,
										(screenHeight / 2) - 30, g.HCENTER | g.TOP);
								g.drawImage(bellImage, (screenWidth / 2) + 67,
										(screenHeight / 2) + 33, g.HCENTER | g.TOP);
								g.setColor(0, 0, 0);
								g.drawString("Press 5 / FIRE", (screenWidth / 2) + 2,
										screenHeight - 16, g.HCENTER | g.TOP);
								
								g.setColor(255, 255, 0);
								g.drawString("Press 5 / FIRE", (screenWidth / 2) + 1,
										screenHeight - 17, g.HCENTER | g.TOP);
								
							}
							else if (level >= 13)
							{
								// On level 13 the chimney ends the game as won instead of showing
								// a message.
								endingWon = true;
								endLevel();
							}
						}

						if (chimney == true) 
						{
							
							// chimneyFrame counts chimney paints. Below 15 the side pose with the gift
							// is drawn near the top of paint; from 16 the three dance frames loop
							// over 16 to 22.
							chimneyFrame++;
							// Dance loop: frames 16 to 17 first pose, 18 to 19 second, 20 to 22
							// third, and 23 goes back to 16.
							if (chimneyFrame > 15) 
							 {
								
								if (chimneyFrame >= 15 && chimneyFrame <= 17) 
									g.drawImage(danceImage1, santaX, santaY, g.LEFT | g.TOP);
								else if (chimneyFrame > 17 && chimneyFrame <= 19) 
									g.drawImage(danceImage2, santaX, santaY, g.LEFT | g.TOP);
								 else if (chimneyFrame > 19 && chimneyFrame <= 22) 
									g.drawImage(danceImage3, santaX - 1, santaY, g.LEFT | g.TOP);
								else { 
									
									chimneyFrame = 16;
									g.drawImage(danceImage1, santaX, santaY, g.LEFT | g.TOP);
									}
								dancing = true;

								// A new wander direction is drawn every tenth tick; Santa then
								// moves 1 px per paint that way, kept within x 0 to 150 and y 0 to
								// 170.
								if (tickCount % 10 == 0) {
									randomDirection = Math.abs(rng.nextInt() % 4);
								}
								if (randomDirection == 0) {
									if (santaX > 0)
										santaX--;
								} else if (randomDirection == 1) {
									if (santaX < 150)
										santaX++;
								} else if (randomDirection == 2) {
									if (santaY < 170)
										santaY++;
								} else if (randomDirection == 3) {
									if (santaY > 0)
										santaY--;
								}
							}
						}

						// Level end: resets Santa and the board, adds 100 points and opens the
						// next file; cellCount 0 makes the next paint parse it.
						if (levelDone) {
							needGrinchLane = true;

							descendTicks = 0;
							score += 100;

							crashTimer = 0;
							crashed = false;
							santaX = 4;
							santaY = 0;
							moveDirection = 0;
							heldGift = false;
							wrongHit = false;
							chimneyDrift = 0;
							chimneyTime = 0;
							chimney = false;

							downOffset = 0;
							upOffset = 0;
							levelDone = false;
							dancing = false;
							chimneyFrame = 0;
							for (int i = 0; i < 240; i++) {
								brick[i] = false;
								rotatedBlock[i] = false;
								movingRight[i] = false;
								movingLeft[i] = false;
								house[i] = false;
								gift[i] = false;
								slidingBlock[i] = false;
								movingDown[i] = false;
								movingUp[i] = false;
								wrongHouse[i] = false;
								tree[i] = false;
							}

							// After level 13 the game ends as won; endLevel switches to the
							// game-over screen before the next paint.
							level++;
							showBanner = true;
							if (level < 14) {
								levelStream = getClass().getResourceAsStream(
										"/a" + level + ".txt");
							} else {
								endLevel();
								endingWon = true;
							}
							cellCount = 0;
						}
					}

					g.setColor(255, 255, 0);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
					
					// On level 13 a wrong-house touch replaces the status line with a warning for
					// one paint and clears wrongHit, so the house is tested again on the next
					// paint.
					if (level == 13 && wrongHit) 
					{
						g.drawImage(scorePanelImage, 4, bannerY, g.LEFT | g.TOP );
						
						
						
						g.setColor(0, 0, 0);
						g.drawString("Oops !!! Wrong House... ",(screenWidth / 2) + 1, bannerY + 4, g.HCENTER| g.TOP);
						
						g.setColor(255, 255, 0);
						g.drawString("Oops !!! Wrong House... ", (screenWidth / 2), bannerY + 3,g.HCENTER | g.TOP);
						
						wrongHit = false;
					} else {
						
						g.drawImage(capImage, 105, bannerY + 3, g.LEFT
								| g.TOP);
						
						g.setColor(0, 0, 0);
						// Lives and score are drawn relative to bannerY, so they slide in and out
						// with the banner.
						g.drawString(" x " + numOfLives, 120, bannerY + 3,g.LEFT | g.TOP);
						g.drawString("Score: " + score, 35, bannerY + 3,g.LEFT | g.TOP);
						
						g.setColor(255, 255, 0);
						g.drawString(" x " + numOfLives, 120, bannerY + 3,g.LEFT | g.TOP);
						g.drawString("Score: " + score, 35, bannerY + 2,	g.LEFT | g.TOP);
					}
				}

				else if (levelSelectMode) 
				{
					// Level selector: LEFT and RIGHT cycle selectedLevel between 1 and the saved
					// level, and FIRE or key 5 calls loadLevel.
					g.drawImage(backgroundImage, 0, 0, 20);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
					
					g.setColor(255, 255, 0);
					g.drawString("<", 20, (screenHeight / 2), g.LEFT | g.TOP);
					g.drawString(">", 150, (screenHeight / 2), g.LEFT | g.TOP);

					if (selectedLevel > 13)
						selectedLevel = 1;

					
					g.drawString("Level: " + selectedLevel, (screenWidth / 2),(screenHeight / 2), g.HCENTER | g.TOP);
					g.drawString("Select a Level and", (screenWidth / 2), screenHeight - 35, g.HCENTER | g.TOP);
					g.drawString("Press 5/FIRE",(screenWidth / 2), screenHeight - 20, g.HCENTER | g.TOP);
					
					try {
						for (int i = 0; i < 100; i++)
							snowFlakes[i].draw(g);
					} catch (Exception e) {
						System.out.println("exception");
					}
				}
			}

			else 
			{
				// Paused: no game field changes, only a black band with PAUSED and the panel
				// overlay are drawn.
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
				g.setColor(0, 0, 0);
				g.fillRect(0, (screenHeight / 2) - 10, screenWidth, 20);

				g.setColor(255, 255, 255);
				g.drawString("PAUSED", (screenWidth / 2),(screenHeight / 2) - 5, g.HCENTER | g.TOP);
			}

			screenTicks++;
			if (screenTicks >= 2)
				screenTicks = 2;
			

//			 Draw the overlay panel
			g.drawImage(panelImage, 0, 0, 20);
		}

	
		/**
		 * The play tick only advances the shared counter and repaints; all game logic runs in
		 * paint.
		 */
		public void tick() {
			tickCount++;
			if (tickCount > 1000) {
				tickCount = 0;
			}
			this.repaint();
		}

		/**
		 * Starts the given level fresh: clears the board, opens that level's text file, sets score
		 * to 0 and lives to 5, and leaves level selection so the next paint parses the file.
		 */
		public void loadLevel(int levelNo) {

			for (int i = 0; i < 240; i++) {
				brick[i] = false;
				rotatedBlock[i] = false;
				movingRight[i] = false;
				movingLeft[i] = false;
				house[i] = false;
				gift[i] = false;
				slidingBlock[i] = false;
				movingDown[i] = false;
				movingUp[i] = false;
				wrongHouse[i] = false;
				tree[i] = false;
			}

			level = levelNo;
			levelStream = mainClass.getResourceAsStream("/a" + levelNo + ".txt");
			score = 0;

			crashTimer = 0;
			crashed = false;
			santaX = 4;
			santaY = 0;
			moveDirection = 0;
			heldGift = false;
			wrongHit = false;
			chimneyDrift = 0;
			chimney = false;
			numOfLives = 5;

			santaY = 0;
			readByte = 0;
			cellCount = 0;
			heldGift = false;
			rightOffset = 0;
			leftOffset = 0;
			jumpCount = 0;
			moveDirection = 0;
			chimneyDrift = 0;
			chimneyTime = 0;
			downReturning = false;
			upReturning = false;
			slideOffset = 0;
			downOffset = 0;
			upOffset = 0;
			wrongHit = false;
			jumpTimer = 0;
			descendTicks = 0;
			suspended = false;
			levelSelectMode = false;
		}

		/**
		 * Keys only set fields that the next paint acts on.
		 */
		public void keyPressed(int keyCode) {

			switch (getGameAction(keyCode)) {
			case Canvas.UP:{
				if (!(paused)) {
					if (crashed == false) {
						moveDirection = 2;
						suspended = true;
					}

				}
				break;
			}
			
			case Canvas.LEFT: {
				if (!(paused)) {
					if (crashed == false) {
						moveDirection = 1;
					}
					
					// selectedLevel cycles through 1 to level: with level 4, LEFT from 1 gives 4
					// and RIGHT from 4 gives 1.
					if (levelSelectMode) 
					{
						if (selectedLevel <= level)
							selectedLevel--;

						if (selectedLevel < 1)
							selectedLevel = level;
					}

				}
				break;
			}
			
			case Canvas.RIGHT: 
			{
				if (!(paused)) {
					if (crashed == false) {
						moveDirection = 3;
					}
					if (levelSelectMode) {

						if (level >= selectedLevel)
							selectedLevel++;
						if (selectedLevel > level)
							selectedLevel = 1;
					}

				}
				break;
			}

			case Canvas.DOWN: {
				if (!(paused)) {
					return;
				}
				break;
			}
			
			case Canvas.FIRE: {

				if (!(paused)) {

					if (levelSelectMode) {

						loadLevel(selectedLevel);
					}
					// The first FIRE in the chimney moves from the first message to the second.
					if (houseState == 1) {
						houseState = 2;

					} else if (houseState == 2) {
						houseState = 0;
						// In the chimney, levelDone stays set after FIRE is released until the
						// next paint ends the level.
						levelDone = true;
						break;
					}

				}
				break;

			}


			default: {
				
				 // Key 5 repeats FIRE and keys 2, 4 and 6 below repeat UP, LEFT and RIGHT, but
				 // they act even while paused.
				 if (keyCode == KEY_NUM5)
				{

					if (levelSelectMode) {

						loadLevel(selectedLevel);
					}

					if (houseState == 1) {
						houseState = 2;

					}

					else if (houseState == 2) {
						houseState = 0;
						levelDone = true;
					}

				}
				if (keyCode == KEY_NUM2) 
					{
					if (crashed == false) {
						moveDirection = 2;
						suspended = true;
					}
				}

				 if (keyCode == KEY_NUM4) {
					if (crashed == false) {
						moveDirection = 1;
					}

					if (levelSelectMode) {
						if (selectedLevel <= level)
							selectedLevel--;

						if (selectedLevel < 1)
							selectedLevel = level;
					}
				}

				 if (keyCode == KEY_NUM6) {
						if (crashed == false) {
							moveDirection = 3;
						}

						if (levelSelectMode) {

							if (level >= selectedLevel)
								selectedLevel++;

							if (selectedLevel > level)
								selectedLevel = 1;
						}
					}
				
				// Left soft key opens the menu
				if (keyCode == -6) {
					// Leaving state 10 stops PlayCanvas ticks, which freezes the game without
					// setting paused. During level selection continueAvailable may still be 0, and
					// then the main menu opens.
					if (!paused) {

						screenTicks = 0;
						if (continueAvailable == 1)
							state = 9;
						else
							state = 2;

						menuSelection = 1;
						display.setCurrent(screenCanvas);
					}
				}	
				// Right soft key toggles pause
				if (keyCode == -7) {
					// Ticks keep repainting while paused, so the PAUSED band stays on screen.
					paused = !paused;
					this.repaint();
				}
				
				break;
			}

		}
		}

		public void keyReleased(int keyCode) {

			switch (getGameAction(keyCode)) {
 
			case Canvas.UP: {

				// Releasing UP stops every motion, since it zeroes the shared moveDirection, and
				// resets the climb speed.
				if (!(paused)) {
					moveDirection = 0;
					jumpTimer = 0;
					return;
				}
				break;
			}

			case Canvas.LEFT: {

				if (!(paused)) {
					return;
				}
				break;
			}

			case Canvas.RIGHT: {

				if (!(paused)) {
					return;
				}
				break;
			}

			case Canvas.DOWN: {
				if (!(paused)) {
					return;
				}
				break;
				
			}

			case Canvas.FIRE: {

				if (!(paused)) {
					if (!chimney)
						levelDone = false;
					return;
				}
				break;
			}

			default: {
				 
				if (keyCode == KEY_NUM5 && !chimney)
					levelDone = false;
				break;
			}

			}

		}

	}

	/**
	 * Two independently placed flakes sharing one motion pattern; draw paints and moves both, and
	 * each snowy screen calls it for all 100 objects per paint.
	 */
	final class Snowflake {
		int frames = 0;
		int x1, y1, x2, y2;
		int motion, pattern;

		Snowflake() {
			// Flakes start above the screen, at y from -204 to 0 and x from 0 to 174, so they fall
			// in at staggered times.
			y1 = -Math.abs(snowRandom.nextInt() % 205);
			x1 = Math.abs(snowRandom.nextInt() % 175);

			y2 = -Math.abs(snowRandom.nextInt() % 205);
			x2 = Math.abs(snowRandom.nextInt() % 175);
		}

		final void draw(Graphics g) {
			g.drawImage(snowImage1, x1, y1, g.HCENTER | g.VCENTER);
			g.drawImage(snowImage2, x2, y2, g.HCENTER | g.VCENTER);

			// Every fifth draw picks a new pattern: 0 falls 1 to 3 px per draw, 1 drifts right 1
			// px with a 1 px fall on even ticks, and 2 drifts left the same way.
			if (frames >= 5) {

				pattern = Math.abs(snowRandom.nextInt() % 3);
				frames = 0;
			}

			if (pattern == 0)
				motion = 1;
			else if (pattern == 1)
				motion = 2;
			else if (pattern == 2)
				motion = 3;

			if (motion == 1) {
				y1 += 1 + Math.abs(snowRandom.nextInt() % 3);
				y2 += 1 + Math.abs(snowRandom.nextInt() % 3);
			} else if (motion == 2) {

				if (Math.abs(snowRandom.nextInt() % 2) == 0) {
					if (tickCount % 2 == 0) {
						y1++;
						y2++;
					}
				} else {

					if (tickCount % 2 == 0) {
						y1++;
						y2++;
					}
				}

				if (x1 < 174)
					x1++;
				if (x2 < 174)
					x2++;

			} else if (motion == 3) {
				if (Math.abs(snowRandom.nextInt() % 2) == 0) {
					if (tickCount % 2 == 0) {
						y1++;
						y2++;
					}
				} else {

					if (tickCount % 2 == 0) {
						y1++;
						y2++;
					}

				}

				if (x1 > 2)
					x1--;
				if (x2 > 2)
					x2--;
			}

			frames++;

			// A flake below y = 200 restarts above the screen at a new x.
			if (y1 > 200) {
				y1 = -Math.abs(snowRandom.nextInt() % 205);
				x1 = Math.abs(snowRandom.nextInt() % 175);
			}

			if (y2 > 200) {
				y2 = -Math.abs(snowRandom.nextInt() % 205);
				x2 = Math.abs(snowRandom.nextInt() % 175);
			}

		}
	}

	// Checks whether a corner or the center of the second box lies inside the first box
	public boolean overlaps(Graphics g, int x, int y, int x2, int y2,
			int width1, int height1, int width2, int height2) {
		// Tests are strict, so boxes that only share an edge do not touch. Example: box 1 at (10,
		// 10) sized 18 x 28 and box 2 at (5, 20) sized 32 x 13 have no corner of box 2 inside box
		// 1, but its center (21, 26) is, so the result is true.
		boolean touched = false;

		if ((x2 > x && x2 < x + width1) && (y2 > y && y2 < y + height1)) {
			touched = true;

		}

		else if ((x2 + width2 > x && x2 + width2 < x + width1)
				&& (y2 > y && y2 < y + height1)) {
			touched = true;

		} else if ((x2 + width2 > x && x2 + width2 < x + width1)
				&& (y2 + height2 > y && y2 + height2 < y + height1)) {
			touched = true;

		} else if ((x2 > x && x2 < x + width1)
				&& (y2 + height2 > y && y2 + height2 < y + height1)) {
			touched = true;

		}

		else if ((x2 + width2 / 2 > x && x2 + width2 / 2 < x + width1)
				&& (y2 + height2 / 2 > y && y2 + height2 / 2 < y + height1)) {
			touched = true;

		}

		else
			touched = false;

		return touched;

	}

	/**
	 * Prepares a new game: clears the board, reads the saved level into level and bestLevel, and
	 * turns on level selection so the player picks a start between 1 and that level. Score and
	 * lives are reset.
	 */
	public void loadGame() {
		
		for (int i = 0; i < 240; i++) {
			brick[i] = false;
			rotatedBlock[i] = false;
			movingRight[i] = false;
			movingLeft[i] = false;
			house[i] = false;
			gift[i] = false;
			slidingBlock[i] = false;
			movingDown[i] = false;
			movingUp[i] = false;
			wrongHouse[i] = false;
			tree[i] = false;
		}

		try {

			recordStore = RecordStore.openRecordStore("spaceman", true);

			byte[] rd = new byte[1];

			int len = 0;
			int id = 1;

			// Records are read by id from 1; each fills one recordStrings slot as text, and the
			// buffer grows to the largest record seen.
			while (id <= recordStore.getNumRecords()) {
				// record store has 2 records - one for level and one for the session counter
				if (recordStore.getRecordSize(id) > rd.length)
					rd = new byte[recordStore.getRecordSize(id)];

				len = recordStore.getRecord(id, rd, 0);
				recordStrings[id - 1] = new String(rd, 0, len);

				id++;
			}

			recordStore.closeRecordStore();

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// A missing first record means level 1 and a stored 0 gives bestLevel 1; text that
			// does not parse leaves both as they were.
			if (recordStrings[0] != null)
				level = (Integer.parseInt(recordStrings[0]));
			
			else
				level = 1;
			
				bestLevel = level;
				if(bestLevel == 0)
				bestLevel = 1;
		} catch (Exception e) {
			System.out.println("exception is here");
		}

		System.out.println("Level from RMS: " + bestLevel);

		levelSelectMode = true;

		score = 0;

		crashTimer = 0;
		crashed = false;
		santaX = 4;
		santaY = 0;
		moveDirection = 0;
		heldGift = false;
		wrongHit = false;
		chimneyDrift = 0;
		chimney = false;
		numOfLives = 5;

		santaY = 0;
		santaX = 0;
		levelStream = mainClass.getResourceAsStream("/a" + level + ".txt");
		readByte = 0;
		cellCount = 0;
		heldGift = false;
		rightOffset = 0;
		leftOffset = 0;
		jumpCount = 0;
		moveDirection = 0;
		chimneyDrift = 0;
		chimneyTime = 0;
		downReturning = false;
		upReturning = false;
		downOffset = 0;
		upOffset = 0;
		slideOffset = 0;
		wrongHit = false;
		jumpTimer = 0;
		descendTicks = 0;
		suspended = false;
	}

	/**
	 * Ends the game, won or lost: the game-over paint saves the level once and shows the banner,
	 * and main-menu entry 1 becomes Play again.
	 */
	public void endLevel() {
		saveRequested = true;
		showBanner = true;
		playAgain = 1;
		state = 11;
		display.setCurrent(screenCanvas);
	}

	/**
	 * Loads the loading-screen images, the local score table and the saved level. It then starts
	 * the 40 ms tick and shows the menu canvas in state 0. A resume after pauseApp changes nothing.
	 */
	public void startApp() {
		if (started)
			return;
		started = true;

		try {
			// The loading and joystick images are needed by the first paints, before the state 0
			// paint loads the rest.
			loadingImage = Image.createImage("/introgif/loading.gif");
			joystickImage = Image.createImage("/introgif/joystick.png");

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Unable to create loading");
		}

		state = 0;
		stateTimer = 0;
		transitionPending = 0;
		menuSelection = 1;

		
		
		// Fills the six score slots from the saved table; a missing or malformed table leaves the
		// slots not yet parsed at their default names and zero scores.
		storedSettings = SettingsStore.load();
		parseSettings(storedSettings);

		
		try {

		//====================================== Persistent data stored during apps deactivation --=
			recordStore = RecordStore.openRecordStore("spaceman", true);

			byte[] b = new byte[1];

			int recLen = 0;
			int recId = 1;

			while (recId <= recordStore.getNumRecords()) {
				// record store has 2 records - one for level and one for the session counter
				if (recordStore.getRecordSize(recId) > b.length)
					b = new byte[recordStore.getRecordSize(recId)];

				recLen = recordStore.getRecord(recId, b, 0);
				recordStrings[recId - 1] = new String(b, 0, recLen);

				recId++;
			}

			recordStore.closeRecordStore();
			
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		// Routes each 40 ms tick, from the first one on, to the object that owns the current
		// state. The task runs on the Timer thread, so ticks and key events reach the shared
		// fields from different threads.
		TimerTask task = new TimerTask() {
			public void run() {
				if (state == 10)
					playCanvas.tick();
				else if (state == 15)
					submitForm.tick();
				else if (state == 16)
					hallForm.tick();
				else
				screenCanvas.tick();
			}
		
		};
		new Timer().schedule(task, 0, 40);
		// Same level reading as loadGame, so bestLevel is known before any game starts.
		try {
			if (recordStrings[0] != null)
				level = (Integer.parseInt(recordStrings[0]));
			
			else
				level = 1;
			
				bestLevel = level;
			
				if(bestLevel == 0)
				bestLevel = 1;
		} catch (Exception e) {
			System.out.println("exception is here");
		}

		display.setCurrent(screenCanvas);
		System.out.println("Level from RMS: " + bestLevel);
		
		
		return;
	}

	/**
	 * Does nothing; the timer keeps ticking while the system has the MIDlet paused.
	 */
	public void pauseApp() {
	}

	/**
	 * Rewrites the store on exit: the old store is deleted, then the level record (the larger of
	 * level and bestLevel while below 14) and the session counter are added in that order, which
	 * loadGame and startApp read back as records 1 and 2.
	 */
	public void destroyApp(boolean unconditional) {
		try {
			
			if ((RecordStore.listRecordStores() != null)) {
				RecordStore.deleteRecordStore("spaceman");
			}

			recordStore = RecordStore.openRecordStore("spaceman", true);

			if (level > bestLevel && level < 14) {

				String str = Integer.toString(level);
				byte[] rec = str.getBytes();
				recordStore.addRecord(rec, 0, rec.length); // RecordStoreFullException
				System.out.println("Level into RMS: " + level);
			} 
			
			
				
			else if (level <= bestLevel && bestLevel < 14) {
				String str = Integer.toString(bestLevel);
				byte[] rec = str.getBytes();
				recordStore.addRecord(rec, 0, rec.length); // RecordStoreFullException
				System.out.println("Curr Level into RMS: "
						+ bestLevel);

			} 
			
			//================= Session counter
			
			String str = Integer.toString(sessionCount);
			byte[] rec = str.getBytes();
			recordStore.addRecord(rec, 0, rec.length); 
		//=================

			recordStore.closeRecordStore();

		}

		catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return;

	}

	// Splits the text into line end offsets; '#' marks a forced line break
	public void wrapText(String wrapString, Vector lineEnds, int lineLength) 
	{
		// Fills the vector with cumulative end offsets, one per line. Each pass cuts the remaining
		// text at the last '#' within its first lineLength + 1 characters, else at the last space,
		// else at lineLength. The remainder is trimmed and given one trailing space. The text must be
		// longer than lineLength, since the final branch reads the previous entry.
		String tempString = null;
		int lineCount = 0;

		int previousEnd = 0;
		boolean didntReachEnd = true;
		int cutAtHash = 1;
		while (didntReachEnd) 
		{
			if (wrapString.length() > lineLength) 
		{
			int counter = lineLength;
				// Example with helpTexts[0] and lineLength 30: tempString is its first 31
				// characters, which hold no '#', so the space scan starts at index 30, finds the
				// space after right there, and the first stored offset is 31; the next pass begins
				// at its.
				tempString = wrapString.substring(0, (counter + 1));
			if (lineCount != 0) 
			{
					previousEnd = ((Integer) lineEnds
							.elementAt((lineCount - 1))).intValue();
				}
			
			// Find a # (new line identifier)
			  while (tempString.charAt(counter) != '#' && cutAtHash != 0) 
			   {
							if ((--counter) <= 0) 
							{
								counter = lineLength;
								cutAtHash = 0;
							}
					}
					// go to a space
			while (tempString.charAt(counter) != ' ' && cutAtHash == 0)
			{
						if ((--counter) <= 0) 
						{
							counter = lineLength;
							break;
						}
			}
			// The cut character itself, space or '#', is dropped from the remaining text.
			wrapString = wrapString.substring((counter + 1), wrapString
					.length());
					
			// ADD TO VECTOR FOR LATER USE
			if (lineCount == 0) 
			{
				if (cutAtHash != 0) 
				{
					lineEnds.addElement(new Integer(
							(counter + 2)));
				} else 
				{
					lineEnds.addElement(new Integer((counter + 1)));
				}
			} else 
			{
				if (cutAtHash != 0) 
				{
					lineEnds.addElement(new Integer(
							(previousEnd + counter + 2)));
				} else 
				{
					lineEnds.addElement(new Integer(
							(previousEnd + counter + 1)));
				}
			}
		} else 
		{
			// ADD last stuff and then break
			previousEnd = ((Integer) lineEnds
					.elementAt((lineCount - 1))).intValue();
			// The final end subtracts 1 for the trailing space added after each pass.
			lineEnds.addElement(new Integer((previousEnd + wrapString
					.length()) - 1));
			didntReachEnd = false;
			lineEnds.trimToSize();
		}
			wrapString = wrapString.trim().concat(" ");
			lineCount++;
			cutAtHash = 1;
		}
	}

	/**
	 * Expects name@score/name*score~name^score(name)score!name#score%name&score, each part cut at
	 * the first occurrence of its delimiter. Example: a string starting Ann@50/ gives slot 0 the
	 * name Ann and score 50. A null or malformed string throws, is caught and logged, and slots
	 * not yet reached keep their values.
	 */
	final void parseSettings(String iRecords) 
	{
		int i = 0;
		try {
		playerNames[0] = iRecords.substring(i, iRecords.indexOf('@'));
		i = iRecords.indexOf('@') + 1;
		playerScores[0] = (Integer.parseInt(iRecords.substring(i, iRecords
				.indexOf('/'))));
		i = iRecords.indexOf('/') + 1;
		playerNames[1] = iRecords.substring(i, iRecords.indexOf('*'));
		i = iRecords.indexOf('*') + 1;
		playerScores[1] = (Integer.parseInt(iRecords.substring(i, iRecords
				.indexOf('~'))));
		i = iRecords.indexOf('~') + 1;
		playerNames[2] = iRecords.substring(i, iRecords.indexOf('^'));
		i = iRecords.indexOf('^') + 1;
		playerScores[2] = (Integer.parseInt(iRecords.substring(i, iRecords
				.indexOf('('))));
		i = iRecords.indexOf('(') + 1;

		playerNames[3] = iRecords.substring(i, iRecords.indexOf(')'));
		i = iRecords.indexOf(')') + 1;
		playerScores[3] = (Integer.parseInt(iRecords.substring(i, iRecords
				.indexOf('!'))));
		i = iRecords.indexOf('!') + 1;

		playerNames[4] = iRecords.substring(i, iRecords.indexOf('#'));
		i = iRecords.indexOf('#') + 1;
		playerScores[4] = (Integer.parseInt(iRecords.substring(i, iRecords
				.indexOf('%'))));
		i = iRecords.indexOf('%') + 1;

		playerNames[5] = iRecords.substring(i, iRecords.indexOf('&'));
		i = iRecords.indexOf('&') + 1;
		playerScores[5] = (Integer.parseInt(iRecords.substring(i, iRecords
				.length())));

		}

		catch (Exception e) {
			System.out.println("Here is an exception in reading Game settings"
					+ e);
		}

	}

	/**
	 * Bubble sort, highest first, moving names with their scores and stopping after a pass with no
	 * swaps. Ties keep their order, so a new score equal to an old one ranks below it. Example:
	 * {50, 40, 30, 20, 10, 35} takes three swapping passes for 35 to climb to slot 2, leaving 10
	 * in slot 5.
	 */
	public void sortScores() {
		for (int i = 0; i < playerScores.length; i++) {
			swapCount = 0;
			for (int j = 0; j < playerScores.length - i - 1; j++) {
				if (playerScores[j] < playerScores[j + 1]) {
					tempScore = playerScores[j];
					tempName = playerNames[j];
					playerScores[j] = playerScores[j + 1];
					playerNames[j] = playerNames[j + 1];
					playerScores[j + 1] = tempScore;
					playerNames[j + 1] = tempName;
					swapCount++;
				}
			}
			if (swapCount == 0)
				break;
		}
	}

	public final void resetStateTimer() {
		stateTimer = 0;
	}



	/**
	 * Text-screen layout: title at y 6, 14 px lines, first line at y 28, text x 10, 30 characters
	 * per line, 11 px scroll steps and a text area of 14 * 11 = 154 px. The empty helpTexts[3] is
	 * not wrapped, since wrapText needs text longer than wrapWidth.
	 */
	public void initLayout() {
		menuTop = 6;

		itemHeight = 14;

		firstItemY = menuTop + (itemHeight + 8);
		scrollOffset = 0;
		listResult = 0;

		textX = 10;
		cursorY = firstItemY;

		wrapWidth = 30;
		moveStep = 11;

		menuHeight = itemHeight * moveStep;

		wrapText(helpTexts[0], helpLines, wrapWidth);
		wrapText(helpTexts[1], controlLines, wrapWidth);

		wrapText(helpTexts[2], moreGamesLines, wrapWidth);
		wrapText(helpTexts[4], hallLines, wrapWidth);
		wrapText(helpTexts[5], aboutLines, wrapWidth);
		
		
	}


	/**
	 * Action 2 adds the step to scrollOffset and is what keyPressed uses. Action 1 moves cursorY
	 * unless muted and jumps it to screenHeight - 30 at one exact spot: with textLengths of 1, 1 /
	 * 30 is 0, so that happens when cursorY + 10 equals 25, at cursorY 15.
	 */
	public void moveCursor(int action, int amount) {
		switch (action) {
		case 1:
			if (!muted) {
				cursorY += amount;
				
				if(state != 6)
				{
				if (cursorY + (textLengths[(state - 3)] / wrapWidth)	* itemHeight + 10 == menuTop + itemHeight + 5) 
				{
					cursorY = screenHeight - 30;
				}
				}
				else 
				{
					if (cursorY + (textLengths[2]) / wrapWidth * itemHeight + 10 == menuTop + itemHeight + 5) {
						cursorY = screenHeight - 30;
						
					}
	
				}
			}
			
			break;

		case 2:
			scrollOffset += amount;
				
			break;
		}
	}

	/**
	 * Callers use direction 0 above the text, 180 below it, and 90 and 270 at the left and right
	 * of the menu bar; length only shifts the image by half its value, 3 px for the 6 they pass.
	 */
	public void drawArrow(DirectGraphics dg, int x, int y, int length, int direction) {
		switch (direction) {
		case 0: 
	{

			dg.drawImage(arrowImage, x - (length / 2), y, Graphics.LEFT | Graphics.TOP,	dg.ROTATE_90);
			break;
		}
		
		case 90:
		{

			dg.drawImage(arrowImage, x, y + (length / 2), Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			break;
		}
		
		
		case 180: {

			dg.drawImage(arrowImage, x, y, Graphics.LEFT | Graphics.TOP, dg.ROTATE_270);
			break;
		}
		
		case 270: 
	{

			dg.drawImage(arrowImage, x, y + (length / 2),
					
					Graphics.LEFT | Graphics.TOP, 0);
			break;
		}
		}
	}

	/**
	 * Collects up to 7 characters of name for a finished game, places name and score in the local
	 * table, saves it and then opens the submit form or returns to the main menu.
	 */
	final class NameEntryForm extends Form implements CommandListener {

		private Command okCommand;
		private Command cancelCommand;

		NameEntryForm() {
			super("Enter Your Name");
			okCommand = new Command("OK", Command.SCREEN, 1);
			cancelCommand = new Command("Cancel", Command.CANCEL, 1);

			nameField = new TextField("Your name:", "", 7, TextField.ANY);
			this.addCommand(okCommand);
			this.addCommand(cancelCommand);
			this.append(nameField);

			setCommandListener(this);
		}

		public void commandAction(Command c, Displayable s) {
			if (c == okCommand) {
				// An empty name is ignored and the form stays open.
				if (nameField.getString().length() != 0) {
					playerName = nameField.getString();
					playerScores[5] = score;
					playerNames[5] = playerName;
					// parseSettings splits the saved table on the delimiters below, so the
					// table's copy of the name has each of them as '_'.
					String delimiters = "@/*~^()!#%&";
					for (int i = 0; i < delimiters.length(); i++)
						playerNames[5] = playerNames[5].replace(delimiters.charAt(i), '_');
					sortScores();
											
					// Serialized in the layout parseSettings reads back at the next start.
					storedSettings	= (playerNames[0]	+ "@"	+ playerScores[0]
										    + "/"	+ playerNames[1]	+ "*"	+ playerScores[1]
					+ "~"	+ playerNames[2]	+ "^"	+ playerScores[2]
					+ "(" 	+ playerNames[3] 	+ ")" 	+ playerScores[3]
					+ "!"	+ playerNames[4]	+ "#"	+ playerScores[4]
					+ "%"	+ playerNames[5]	+ "&"	+ playerScores[5]);
					
					  
					
						SettingsStore.save(storedSettings);
					System.out.println("store " + storedSettings);

						screenTicks = 0;
						transitionPending = 0;
						playAgain = 1;

						// With Yes chosen on the prompt, state 15 makes the timer tick the new
						// submit form.
						if (scoreEntryPending) {
							state = 15;
													submitForm = new ScoreSubmitForm();
													submitForm.setEntry(score, playerName);
													display.setCurrent(submitForm);
							return;
						}

						state = 2;
						display.setCurrent(screenCanvas);
						return;

					}
				
			} else if (c == cancelCommand) {
				// Cancel goes back to the menu without saving the score.
				state = 2;
				display.setCurrent(screenCanvas);
			}
				
		}
	}

	/**
	 * Sends one score online: setEntry fills the form and adds OK, OK starts a short countdown in
	 * tick, and submitScore makes the request on the timer thread; a failure offers Try Again.
	 */
	final class ScoreSubmitForm extends Form implements CommandListener {
		private Command okCommand;
		private Command tryAgainCommand;
		private Command cancelCommand;

		private String playerName;
		private int score;
		private int submitAttempts;

		public int submitState;

		ScoreSubmitForm() {
			super("Submit Points");
			okCommand = new Command("OK", Command.SCREEN, 1);
			tryAgainCommand = new Command("Try Again", Command.SCREEN, 1);

			cancelCommand = new Command("Cancel", Command.CANCEL, 1);

			this.addCommand(cancelCommand);
			setCommandListener(this);
		}

		/**
		 * submitState counts ticks from 1 after OK; at 10, nine ticks or about 360 ms later, the
		 * request runs once, and the count then keeps rising so it does not repeat until Try Again
		 * sets it to 1.
		 */
		public void tick() {
			if (submitState > 0)
				submitState++;
			if (submitState == 10) {
				submitScore();
			}
		}

		// Percent-encodes characters that would change the meaning of the query string
		private String encodeParam(String value) {
			// Keeps ASCII letters, digits, '_', '-', '.' and any char above 127 as they are; every
			// other char becomes % plus two hex digits of its code, so '&' becomes %26 and a space
			// %20.
			StringBuffer sb = new StringBuffer();
			String hex = "0123456789ABCDEF";
			for (int i = 0; i < value.length(); i++) {
				char ch = value.charAt(i);
				if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
						|| (ch >= '0' && ch <= '9') || ch == '_' || ch == '-'
						|| ch == '.' || ch > 127) {
					sb.append(ch);
				} else {
					sb.append('%');
					sb.append(hex.charAt((ch >> 4) & 0xF));
					sb.append(hex.charAt(ch & 0xF));
				}
			}
			return sb.toString();
		}

		public void submitScore() 
		{
			HttpConnection c = null;
			try {

				// Spaces in the name become '_' before encoding; the server base comes from the
				// Score-Server application property.
				String url = getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=Temp60"
					+"&name="
						+ encodeParam(playerName.replace(' ', '_')) +"&score="+score+ 	"&series="+ "60";
				c =  (HttpConnection) Connector.open(url);
				
			// Reading the response code performs the request; whatever the code, the form is then
			// cleared and the main menu shown.
			c.getResponseCode();
			
				
				
				
				while (this.size() > 0) {
					this.delete(this.size() - 1);
				}
				
				
				this.removeCommand(okCommand);
				this.removeCommand(tryAgainCommand);
				
				
				state = 2;
				display.setCurrent(screenCanvas);
				
			} catch (Exception e) 
			{
				// On failure OK gives way to Try Again, the form shows only the failure text, and
				// submitAttempts is reset so the next press counts.
				e.printStackTrace();
				
				this.removeCommand(okCommand);
				this.addCommand(tryAgainCommand);
				while (this.size() >= 1) {
					this.delete(this.size() - 1);
				}
				submitAttempts = 0;
				this.append("Connection Failed\n");
				
				
			} finally {
				try {
					if (c != null)
						c.close();
				} catch (Exception e) { e.printStackTrace(); }
			}

		}

		public void commandAction(Command c, Displayable s) 
		{
			if (c == cancelCommand) 
			{
				while (this.size() > 0) 
				{
					this.delete(this.size() - 1);
				}
				this.removeCommand(okCommand);
				this.removeCommand(tryAgainCommand);
				
				state = 2;
				display.setCurrent(screenCanvas);
				submitAttempts = 0;
			} 
			else if (c == okCommand) 
			{
				// Only the first press after setEntry or a failure starts a submission; later
				// presses are ignored.
				submitAttempts++;
				if (submitAttempts == 1) 
				{
					submitState = 1;
					this.append("Submiting your score please wait...");
				}
			} 
			else if (c == tryAgainCommand) 
			{
				submitAttempts++;
				if (submitAttempts == 1) 
				{
					submitState = 1;
					// Keeps item 0, the failure text, and appends the wait text.
					while (this.size() > 1) {
						this.delete(this.size() - 1);
					}
					this.append("Submiting your score please wait...");
				}
			}

		}

		

	                           
		/**
		 * Meant for a fresh form: it stores the entry, shows it and adds OK, which the constructor
		 * leaves out.
		 */
		public void setEntry(int score, String playerName) 
		{
			this.score = score;
			submitState = 0;
			submitAttempts = 0;
			this.playerName = new String(playerName);
			this.append("Name " + playerName + "\n" + "Score " + score + "\n");
			this.addCommand(okCommand);

		}

	}

	//=====================================================================================
	// Class to Show  Hall of Fame
	
	final class HallOfFameForm extends Form implements CommandListener {
		private Command backCommand;
		private String rawScores;
		private String[][] scoreTable;
		/**
		 * Download countdown set to 1 by ScreenCanvas: tick shows the wait text at 1 and fetches
		 * at 10, about 360 ms later. A failure returns to the main menu behind a three-second
		 * alert.
		 */
		int loadState;
		private Alert errorAlert;

		HallOfFameForm() {
			super("Hall of fame");
			backCommand = new Command("Back", Command.BACK, 1);
			errorAlert = new Alert("Connection Error");
			errorAlert.setString("Couldn't retrieve data from the server.");
			errorAlert.setType(AlertType.ERROR);
			errorAlert.setTimeout(3000);

			setCommandListener(this);
		}

		/**
		 * Order matters: the fetch at 10 can set loadState to 0 before the increment test, which
		 * stops the count after a successful parse.
		 */
		public void tick() {
			if (loadState == 10)
				fetchScores();
			if (loadState == 1)
				this.append("Please wait while retrieving online scores...");
			if (loadState > 0)
				loadState++;
		}

		public void fetchScores() {
			HttpConnection c = null;
			InputStream in = null;
			try {
				scoreTable = null;
				scoreTable = new String[11][2];
				rawScores = "";
				String url = getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=Temp60&series=60&top=10";


					c = (HttpConnection) Connector.open(url);
					in = c.openInputStream();

					c.getType();
					int length = (int) c.getLength();
					int ch;
					c.getResponseCode();
					
					
					

					// With a known Content-Length the body is read in full at once, otherwise
					// byte by byte to end of stream. Each byte becomes one char, so the body is
					// taken as single-byte text.
					if (length > 0) {
						 
						byte[] scoreArray = new byte[length];
						new DataInputStream(in).readFully(scoreArray);

						for (int i = 0; i < scoreArray.length; i++) {
							rawScores += (char) scoreArray[i];
						}
					} else {

						 
						while ((ch = in.read()) != -1) {
							rawScores += (char) ch;
						}

					}

				parseScores();
			} catch (Exception e) {
				// Any failure sends the player back to the main menu, with the error alert shown
				// first for 3 s.
				state = 2;
				transitionPending = 0;
				display.setCurrent(errorAlert, screenCanvas);
				while (this.size() > 0)
					this.delete(this.size() - 1);
				e.printStackTrace();
			} finally {
				try {
					if (in != null)
						in.close();
					if (c != null)
						c.close();
				} catch (Exception e) { e.printStackTrace(); }
			}
		}
		
		
		
		// Splits "~~"-separated name/score pairs and lists them on the form
		private final void parseScores() {
			int i, row, col;
			row = 0;
			col = 0;

			try 
			{ 
			// Removes the wait text first. Example: Ann~~50~~Bob~~40 gives rows {Ann, 50} and
			// {Bob, 40}. Up to ten rows are listed, and a row is skipped when it has no name, or
			// an empty name and no score.
			this.delete(0);
			
			scoreTable[row][col] = "";
			for (i = 0; i < rawScores.length(); i++) {
				if (rawScores.charAt(i) == '~'	&& rawScores.charAt(i + 1) == '~') {
					if (col == 1) {
						row++;
						col = 0;
					} else {
						col++;
					}
					scoreTable[row][col] = "";
					i++; // this skips past the second ~
				} else {
					scoreTable[row][col] = scoreTable[row][col]
							+ rawScores.charAt(i);
				}
			}

			try {
				while (this.size() > 0)
					this.delete(this.size() - 1);
				this.append("Top 10 scores\n");
				for (col = 0; col < 10; col++)
					if (scoreTable[col][0] != null
							&& !(scoreTable[col][0].length() == 0 && scoreTable[col][1] == null)) {
						
						this.append("" + ( 1 + col) + ". " + scoreTable[col][0]
									+ " - " + scoreTable[col][1] + "\n");
				}
				

			} catch (Exception e) {	e.printStackTrace(); }

			// Back is added only after a successful parse, and loadState 0 stops further fetches.
			this.addCommand(backCommand);
			loadState = 0;
			} catch (Exception e) 
			{
			}

		}
		
		//===================================}
		public void commandAction(Command c, Displayable s) {
			// Back returns to the menu and empties the form.
			if (c == backCommand) {
				state = 2;
				transitionPending = 0;

				display.setCurrent(screenCanvas);
				while (this.size() > 0)
					this.delete(this.size() - 1);
				this.removeCommand(backCommand);
			}
		}
	}

}
