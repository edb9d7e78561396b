/*
 * Runs the title menu, its sub-screens and the chapter cutscenes on a fixed 240x320 canvas. The
 * constructor either opens the menu or goes straight into a cutscene, then starts a thread whose
 * run loop animates whichever mode is active. keyPressed changes screen and flags, and paint draws
 * from them; the two threads share these fields without locking. A cutscene alternates two
 * speakers with stripe fades, advancing storyStep and storyPart. After a chapter-specific count,
 * or a skip key once canSkip is set, it tears down through releaseAll and shows the level canvas
 * chosen by storyMode.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runnable so that the same object is the body of its animation thread; see run.
 */
public final class GameScreen2 extends Canvas implements Runnable {

	public KidnapMidlet midlet;
	/**
	 * Set to null by stopThread; run itself keys off running, not this reference.
	 */
	public Thread thread;
	/**
	 * Loop flag for run, cleared by stopThread or by a chapter's auto-exit, after which run leaves
	 * its loop and, if leaving is set, switches canvas.
	 */
	public boolean running = true;
	/**
	 * Set to 240 and 320 in the constructor rather than read from the display; only drawSkipHint
	 * uses getWidth() instead.
	 */
	public int screenWidth;
	public int screenHeight;
	public HighScoreStore saveStore;
	// Layout constants
	private int helpStartY = 62;
	/**
	 * The seven help rows sit at helpStartY + helpStepY * n, giving y 62, 80, 98 and so on up to
	 * 170.
	 */
	private int helpStepY = 18;
	/**
	 * Current SCR_* value, which picks both the paint branch and the keyPressed branch; paint
	 * ignores it while storyActive is set.
	 */
	private int screen;
	/**
	 * X of the selected menu label while it slides after a right key: run steps it down by 5 while
	 * it is at least 120 (130, 125, 120, 115) and then puts it back to 130.
	 */
	private int slideLeftX;
	/**
	 * Counterpart of slideLeftX for the left key: 110, 115, 120, 125, then back to 110.
	 */
	private int slideRightX;
	/**
	 * Left edge of the top rod; starts at -240 and run raises it by 4 per frame until it reaches
	 * 0.
	 */
	private int scrollX; // for moving letter box
	/**
	 * Bottom of the top black band; starts at screenHeight / 2 and shrinks by 4 per frame, opening
	 * the view upward.
	 */
	private int scrollY; // for moving letter box
	/**
	 * Right edge of the bottom rod; starts at 480 and drops by 4 per frame to 240.
	 */
	private int scrollRightX; // for moving letter box
	/**
	 * Top of the bottom band; starts at 160 plus the rod height and grows by 4 as scrollY shrinks
	 * by 4, so scrollY + bottomY stays constant.
	 */
	private int bottomY; // for bottom letter box
	/**
	 * Set to 78 by resetState and used as the left edge of the fade stripes, matching the x 78
	 * where the speaker sprites are placed.
	 */
	private int menuStartX;
	/**
	 * Taken from kabirSprite in startScene: stripe spacing is barWidth / 15 and stripe height is
	 * barHeight.
	 */
	private int barWidth;
	private int barHeight;
	/**
	 * Stripe width during fade-out, 0 to 2; fadeHeight counts 3 down to 1 during fade-in and is
	 * also used as the stripe width.
	 */
	private int fadeWidth = 0; // for changing characters
	private int fadeHeight = 4; // (switch on/switch off)
	/**
	 * Scratch anchor set by each dialog case before drawing; only the dialog methods read it.
	 */
	private int textX = 0;
	private int textY = 0;
	/**
	 * Both counters start at 1 and are not reset here, so each new object plays its chapter from
	 * the first exchange. storyStep rises midway through a cycle and storyPart at its end, so
	 * during the second speaker storyStep - 1 equals storyPart.
	 */
	private int storyStep = 1;
	private int storyPart = 1;
	/**
	 * Chapter 1 to 4, selecting the dialog methods, the auto-exit rule and the level canvas shown
	 * afterwards; any other value draws no dialog and never auto-exits.
	 */
	private int storyMode = 0;
	/**
	 * Index into menuItems, wrapping between 0 and 7.
	 */
	private int menuIndex = 0;
	/**
	 * Portrait shown, 1 to 3, shared by the main menu and the characters screen.
	 */
	private int characterIndex = 1;
	/**
	 * Flipped every 200 ms by the idle menu loop; when set, paint draws the menu label a second
	 * time.
	 */
	private boolean blinkOn = false;
	/**
	 * Set by the left key; scrollingRight is set by the right key. Each starts a slide in run and
	 * chooses which slide x paint uses, so the right key moves slideLeftX.
	 */
	private boolean scrollingLeft = false;
	private boolean scrollingRight = false;
	/**
	 * run animates the menu only while this is set; it stays set on every menu sub-screen, so
	 * their 200 ms repaints come from the blink loop.
	 */
	private boolean showingMenu = false;
	/**
	 * False shows kabirSprite with the chapter's first dialog set, true shows rainaSprite with the
	 * reply set.
	 */
	private boolean altFrame = false;
	private boolean fadeOutActive = false;
	private boolean fadeInActive = false;
	/**
	 * Set once the letterbox has fully opened; gates the SKIP hint and every skip key.
	 */
	private boolean canSkip = false;
	/**
	 * Tells the tail of run to switch to a level canvas; also blocks a new selection on the load
	 * list.
	 */
	private boolean leaving = false;
	/**
	 * While set, paint draws the cutscene and returns whatever screen holds.
	 */
	private boolean storyActive = false;
	/**
	 * Set when a cutscene starts from the load list or the constructor, so a second press cannot
	 * start another; also decides what -7/7 does on SCR_LOAD.
	 */
	private boolean selectLocked = false;
	/**
	 * Set only when the constructor goes straight into a cutscene, so -7/7 takes the skip path
	 * even with an empty list.
	 */
	private boolean listLocked = false;
	/**
	 * These key codes hide the inherited Canvas constants of the same names, so unqualified FIRE,
	 * UP, DOWN, RIGHT and LEFT mean the negative values here while Canvas.RIGHT and Canvas.LEFT
	 * keep the inherited ones. Being final with constant initialisers, they are allowed as case
	 * labels.
	 */
	public final int FIRE = -5;
	public final int UP = -1;
	public final int DOWN = -2;
	public final int RIGHT = -4;
	public final int LEFT = -3;
	/**
	 * Replaced by midlet.textFont in each constructor; resetState creates one only if it is still
	 * null.
	 */
	public static TextRenderer textRenderer = null;
	/**
	 * Order matches the case numbers in selectMenuItem.
	 */
	public String menuItems[] = { "LOAD GAME", "NEW GAME", "STORY",
			"CHARACTERS", "ABOUT", "OPTION", "HELP", "EXIT" };
	/**
	 * Static and shared; releaseAll empties it and sets it to null.
	 */
	public static Vector items = new Vector();
	/**
	 * Selected row on the load list, 0 to listCount - 1; row n starts chapter n + 1.
	 */
	private int listCursor = 0;
	/**
	 * Options row: 0 sound, 1 reset, 2 back.
	 */
	private int optionIndex;
	/**
	 * Number of chapter titles on the load list; drawing and key handling read it, and the reset
	 * confirmation sets it to 0.
	 */
	public static int listCount;
	/**
	 * Static, so the sound and reset choices outlive this object.
	 */
	private static boolean soundOff = false;
	private static boolean levelReset = false;
	/**
	 * Loaded on the first options paint and then kept.
	 */
	public Image ballImage;
	/**
	 * Loaded by startScene and dropped by releaseResources; the run loop's vertical opening reads
	 * its height.
	 */
	private Image buttonRodImage = null;
	private Image borderBigImage = null;
	private Image borderSmallImage = null;
	/**
	 * Shifts every load-list row and the cursor box down by 50.
	 */
	public int listOffsetY = 50;

	// --- Constructor (Menu/Story) ---
	public GameScreen2(KidnapMidlet kidnapMidlet, boolean showMenu, int mode) {

		setFullScreenMode(true);
		midlet = kidnapMidlet;
		// After this line the static renderer always holds midlet.textFont, so the null check in
		// resetState only matters if that is null.
		textRenderer = midlet.textFont;

		optionIndex = 0;
		menuIndex = 0;
		// Clearing the level canvases makes the run loop and the skip handlers build a fresh one
		// for the chapter instead of reusing an old one.
		midlet.gc1 = null;
		midlet.gc2 = null;
		midlet.gc3 = null;
		midlet.gc4 = null;

		saveStore = midlet.rms;

		// screenWidth / 2 = 120 is the horizontal centre used by every title and menu line.
		screenHeight = 320;
		screenWidth = 240;
		// resetState runs before either branch so both modes start with the blink and slide flags
		// off.
		resetState();
		System.gc();

		// In menu mode this keeps the passed value until startScene replaces it.
		storyMode = mode;
		if (showMenu) {
			// Menu mode
			screen = SCR_MENU;
			// Slide start points sit 10 pixels either side of the centre 120.
			slideLeftX = 130;
			slideRightX = 110;
			selectLocked = false;
			listLocked = false;
			showingMenu = true;
			storyActive = false;
		} else {
			// Story mode
			screen = SCR_LOAD;
			// screen is SCR_LOAD so keys during this cutscene reach the load handler, where
			// listLocked and selectLocked send -7/7 to the skip path.
			midlet.rms.loadScore(1);
			startScene(storyMode);
			storyActive = true;
			selectLocked = true;
			listLocked = true;
			showingMenu = false;
		}

		repaint();
		// A new object always has a null thread, so a thread is created and started on every
		// construction.
		if (thread == null)
			thread = new Thread(this);
		thread.start();
	}

	/**
	 * Resets the animation flags before either mode begins; any exception is only printed.
	 */
	private void resetState() {
		try {
			running = true;
			blinkOn = false;
			scrollingLeft = false;
			scrollingRight = false;
			if (textRenderer == null) {
				textRenderer = new TextRenderer();
			}
			menuStartX = 78;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stops the run loop and drops the cutscene images and every mode flag, so later paints draw
	 * neither the menu nor the cutscene; called at the end of releaseAll.
	 */
	private void releaseResources() {
		try {
			stopThread();
			if (buttonRodImage != null) {
				buttonRodImage = null;
			}
			if (borderBigImage != null) {
				borderBigImage = null;
			}
			if (borderSmallImage != null) {
				borderSmallImage = null;
			}
			System.gc();
			showingMenu = false;
			storyActive = false;
			blinkOn = false;
			scrollingLeft = false;
			scrollingRight = false;
			selectLocked = false;
			listLocked = false;
			leaving = false;
			storyActive = false;
			canSkip = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Thread loop
	public final void run() {
		// Each pass handles one mode: a menu pass runs one slide or one 200 ms blink step, and a
		// cutscene pass plays one full exchange between the two speakers. Exceptions, including
		// InterruptedException, are printed and the loop carries on.
		while (running) {
			try {
				if (showingMenu) {
					if (scrollingRight) {
						// Slide left dropdown
						while (slideLeftX >= screenWidth / 2) {
							slideLeftX -= 5;
							Thread.sleep(25);
							repaint();
						}
						// Resetting to ten pixels right of centre makes the next right key slide
						// from the same place.
						slideLeftX = screenWidth / 2 + 10;
						scrollingRight = false;
					} else if (scrollingLeft) {
						// Slide right dropdown
						System.out.println("5555555555555555555555555555555");
						while (slideRightX <= screenWidth / 2) {
							slideRightX += 5;
							Thread.sleep(25);
							repaint();
						}
						// Likewise back to ten pixels left of centre for the next left key.
						slideRightX = screenWidth / 2 - 10;
						scrollingLeft = false;
					} else {
						// Idle blinking
						if (blinkOn)
							blinkOn = false;
						else
							blinkOn = true;
						// Idle blink: one flip and one repaint every 200 ms.
						Thread.sleep(200);
						repaint();
					}
				} else if (storyActive) {
					// Letterbox opening
					while (scrollX < 0 && scrollRightX > screenWidth && running == true) {
						scrollX += 4;
						scrollRightX -= 4;
						Thread.sleep(25);
						repaint();
					}
					// On later passes both opening loops end at once because the positions are
					// already past their limits, so only the first pass animates the letterbox.
					Thread.sleep(100);
					// Moves both bands by 4 until the top band is shorter than the rod or the
					// bottom band would pass screenHeight minus half the rod height.
					while (scrollY >= buttonRodImage.getHeight() && bottomY <= screenHeight - buttonRodImage.getHeight() / 2
							&& running == true) {
						scrollY -= 4;
						bottomY += 4;
						Thread.sleep(25);
						repaint();
					}
					// Skipping is allowed only from here on, after the view is fully open.
					canSkip = true;

					// Chapter Auto-Exit Logic
					switch (storyMode) {
					// Each check runs at the start of a cycle, when storyStep and storyPart both
					// equal the cycle number. Chapters 1, 3 and 4 hold their sixth, fourth and
					// sixth first-speaker line for one second and end, and chapter 2 ends at cycle
					// 9, after eight exchanges. The rest of the pass still runs, but every
					// animation loop is skipped because running is false.
					case 1:
						if (storyPart ==6 ) {
							Thread.sleep(1000);
							running = false;
							leaving = true;
						}
						break;
					case 2:
						if (storyStep == 9) {
							Thread.sleep(1000);
							running = false;
							leaving = true;
						}
						break;
					case 3:
						if (storyPart ==4) {
							Thread.sleep(1000);
							running = false;
							leaving = true;

						}
						break;
					case 4:
						if (storyPart== 6) {
							Thread.sleep(1000);
							running = false;
							leaving = true;

						}
						break;
					}

					// Kabir speaking animation
					for (int i = 4; i >= 0 && running == true; i--) {
						// Frames 4 down to 0, 250 ms each: about 1.25 s of the first speaker
						// talking.
						midlet.kabirSprite.setFrame(i);
						Thread.sleep(250);
						repaint();
					}

					// Raised before the swap so the reply methods, which read storyStep - 1, see
					// this cycle's number.
					storyStep ++;

					// Fade out
					fadeOutActive = true;
					// fadeWidth grows 0, 1, 2 while fadeOutActive is set, each value widening the
					// 17 black stripes paint draws over the sprite.
					for (fadeWidth = 0; fadeWidth != 3 && running == true; fadeWidth++) {
						Thread.sleep(150);
						repaint();
					}

					Thread.sleep(250);
					// altFrame flips only after fade-out, so the speaker and the dialog swap while
					// the stripes are widest.
					altFrame = true;
					// Fade in
					fadeInActive = true;
					fadeOutActive = false;
					// Fade-in narrows the stripes from 3 to 1; clearing fadeInActive afterwards
					// removes them.
					for (fadeHeight = 3; fadeHeight != 0 && running == true; fadeHeight--) {
						Thread.sleep(150);
						repaint();
					}
					fadeInActive = false;

					// Raina speaking animation
					for (int i = 0; i <= 4 && running == true; i++) {
						// Frames 0 to 4 for the second speaker, the reverse order of the first.
						midlet.rainaSprite.setFrame(i);
						Thread.sleep(250);
						repaint();
					}
					// Ends the cycle; the next pass shows the first speaker's line for the new
					// number.
					storyPart++;

					// Fade out

					fadeOutActive = true;
					for (fadeWidth = 0; fadeWidth != 3 && running == true; fadeWidth++) {
						Thread.sleep(150);
						repaint();
					}

					Thread.sleep(250);
					// Back to the first speaker for the next cycle, again swapped between fade-out
					// and fade-in.
					altFrame = false;
					// Fade in
					fadeInActive = true;
					fadeOutActive = false;
					for (fadeHeight = 3; fadeHeight != 0 && running == true; fadeHeight--) {
						Thread.sleep(150);
						repaint();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Exit to game canvas
		if (leaving) {
			// Reached once the loop ends. On leaving, this animation thread calls releaseAll on
			// itself and shows the canvas for storyMode, building one only when the midlet has
			// none, which holds after the constructor cleared all four.
			switch (storyMode) {
			case 1:
				releaseAll();
				if (midlet.gc1 == null) {
					midlet.gc1 = new LevelCanvas(midlet);
				}
				KidnapMidlet.display.setCurrent(midlet.gc1);
				break;
			case 2:
				releaseAll();
				if (midlet.gc2 == null) {
					midlet.gc2 = new BikeLevelCanvas(midlet);
				}
				KidnapMidlet.display.setCurrent(midlet.gc2);
				break;
			case 3:
				releaseAll();
				if (midlet.gc3 == null) {
					midlet.gc3 = new LevelThreeCanvas(midlet);
				}
				KidnapMidlet.display.setCurrent(midlet.gc3);
				break;
			case 4:
				releaseAll();
				if (midlet.gc4 == null) {
					midlet.gc4 = new GameScreen(midlet);
				}
				KidnapMidlet.display.setCurrent(midlet.gc4);
				break;
			}
		}
	}

	/**
	 * Acts only while thread is set, so the repeat calls made through releaseAll find it null and
	 * do nothing.
	 */
	private void stopThread() {
		if (thread != null) {
			running = false;
			thread = null;
		}
	}

	/**
	 * Teardown before a level canvas takes over: empties and nulls the shared items vector, ends
	 * the run loop and clears the images and flags.
	 */
	private void releaseAll() {
		if (items != null)
			items.removeAllElements();
		items = null;
		stopThread();
		if (thread != null)
			stopThread();
		releaseResources();
	}

	// --- Main paint method ---
	public final void paint(Graphics g) {
		// The scene, then the letterbox, then, once canSkip is set, the SKIP hint are drawn in
		// that order, so the bands cover the scene edges.
		if (storyActive) {
			drawStoryScene(g);
			drawLetterbox(g);
			if (canSkip)
				drawSkipHint(g);
			return;
		}
		switch (screen) {
		case SCR_MENU:
			drawBackground(g);
			drawMainMenu(g);
			break;
		case SCR_STORY:
			// A new game starts from paint: the first paint after choosing it saves 0, starts
			// chapter 1 and turns on the cutscene. screen stays SCR_STORY, so skip keys go to the
			// SCR_STORY handler.
			saveStore.saveScore(0);
			startScene(1);
			showingMenu = false;
			storyActive = true;
			repaint();
			break;
		case SCR_STORY_TEXT:
			drawBackground(g);
			KidnapMidlet.charDraw.drawStory(g);
			// Redraw the top strip so the scrolled text stays below the title
			g.drawImage(midlet.background, 0, -92, Graphics.TOP | Graphics.LEFT);
			g.drawImage(midlet.border, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(midlet.border, 0, 0, midlet.border.getWidth(), midlet.border.getHeight(), Sprite.TRANS_MIRROR,
					120, 0, 0);
			drawTitle(g, "STORY");
			drawFooter(g, "BACK", "");
			break;
		case SCR_ABOUT:
			drawBackground(g);
			drawAboutScreen(g);
			drawFooter(g, "BACK", "");
			drawTitle(g, "ABOUT");
			// Asking for another repaint from inside paint keeps this screen redrawing for as long
			// as it is shown.
			repaint();
			break;
		case SCR_OPTIONS:
			drawBackground(g);
			drawFooter(g, "BACK", "");
			drawOptionsMenu(g);
			drawTitle(g, "OPTION");
			break;

		case SCR_EXIT:
			midlet.drawExitOption(g);
			break;
		case SCR_RESET:
			drawBackground(g);
			textRenderer.drawText(g, "RESET ALL LEVEL", screenWidth / 2, screenHeight / 3 + 30, 1, 0, 1);
			drawTitle(g, "RESET LEVEL");
			// NO is drawn at x 205 and answered with -7; YES is drawn at x 40 and answered with
			// -6.
			drawFooter(g, "NO", "YES");
			break;
		case SCR_HELP:
			drawBackground(g);
			textRenderer.drawText(g, "KEYS 4/LEFT MOVE LEFT", screenWidth / 2, helpStartY, 1, 0, 1);
			textRenderer.drawText(g, "KEYS 6/RIGHT MOVE RIGHT", screenWidth / 2,
					helpStartY + helpStepY, 1, 0, 1);
			textRenderer.drawText(g, "5/FIRE TO ATTACK", screenWidth / 2, helpStartY + helpStepY * 2, 1, 0, 1);
			textRenderer.drawText(g, "2/UP JUMP FROM ONE ", screenWidth / 2, helpStartY + helpStepY * 3, 1, 0,
					1);
			textRenderer.drawText(g, "PLATFORM TO ANOTHER ", screenWidth / 2, helpStartY + helpStepY * 4,
					1, 0, 1);
			textRenderer.drawText(g, "KEY 8/DOWN TO BREAK ", screenWidth / 2, helpStartY + helpStepY * 5, 1,
					0, 1);
			textRenderer.drawText(g, "THE BREAKABLE PATH ", screenWidth / 2, helpStartY + helpStepY * 6, 1,
					0, 1);
			drawTitle(g, "HELP");
			drawFooter(g, "BACK", "");
			break;

		case SCR_CHARACTERS:
			drawBackground(g);
			drawCharacterInfo(g);
			drawTitle(g, "CHARACTERS");
			drawFooter(g, "BACK", "");
			break;

		case SCR_LOAD:
			// This screen calls loadScore with 4 here and again with 1 inside drawLoadMenu on
			// every paint.
			saveStore.loadScore(4);
			drawBackground(g);
			drawLoadMenu(g);
			drawFooter(g, "BACK", "SELECT");
			break;
		}
	}

	/**
	 * Loads the three cutscene images once per object and sets the letterbox fully closed: rods
	 * off screen at -240 and 480, and the bands meeting at 160 and 160 plus the rod height.
	 * Setting storyMode here ties the dialogs and the later canvas switch to the mode passed in.
	 */
	private void startScene(int mode) {
		try {
			if (buttonRodImage == null) {
				buttonRodImage = Image.createImage("/story/buttonRod.png");
			}
			if (borderBigImage == null) {
				borderBigImage = Image.createImage("/story/borderbig.png");
			}
			if (borderSmallImage == null) {
				borderSmallImage = Image.createImage("/story/bordersmall.png");
			}
			storyMode = mode;
			scrollX = -screenWidth;
			scrollY = screenHeight / 2;
			scrollRightX = screenWidth * 2;
			bottomY = screenHeight / 2 + buttonRodImage.getHeight();

			// Stripe spacing is barWidth / 15 in integer division: a sprite 65 wide gives barWidth
			// 60 and spacing 4, so the 17 stripes start at x 78, 82 and so on up to 142.
			barWidth = midlet.kabirSprite.getWidth() - 5;
			barHeight = midlet.kabirSprite.getHeight();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	// Draw letterbox scene
	private void drawStoryScene(Graphics g) {
		// Three background copies are stacked at y 0, 120 and 240.
		g.drawImage(midlet.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(midlet.background, 0, 120, Graphics.TOP | Graphics.LEFT);
		g.drawImage(midlet.background, 0, 240, Graphics.TOP | Graphics.LEFT);

		// The big frame is drawn at x 69 and mirrored at x 121, forming a frame around the speaker
		// at x 78, y 60.
		g.drawImage(borderBigImage, 69, 51, 0);
		g.drawRegion(borderBigImage, 0, 0, borderBigImage.getWidth(), borderBigImage.getHeight(), Sprite.TRANS_MIRROR, 121,
				51, 0);
		if (altFrame) {
			midlet.rainaSprite.setPosition(78, 60);
			midlet.rainaSprite.paint(g);
		} else {
			midlet.kabirSprite.setPosition(78, 60);
			midlet.kabirSprite.paint(g);
		}
		if (fadeOutActive) {
			g.setColor(0x000000);
			// 17 stripes of the current width across the speaker; the same layout serves fade-out
			// and fade-in.
			for (int p = 0; p < 17; p ++) {
				g.fillRect(menuStartX + p * (barWidth / 15), 60, fadeWidth, barHeight);
			}
		}
		if (fadeInActive) {
			g.setColor(0x000000);
			for (int p = 0; p < 17; p ++) {
				g.fillRect(menuStartX + p * (barWidth / 15), 60, fadeHeight, barHeight);
			}
		}

		g.setColor(0x000000);
		// Black box behind the dialog text, framed by the small border at x 41 and its mirror at x
		// 121.
		g.fillRect(54, 191, 125, 52);
		g.drawImage(borderSmallImage, 41, 181, 0);
		g.drawRegion(borderSmallImage, 0, 0, borderSmallImage.getWidth(), borderSmallImage.getHeight(),
				Sprite.TRANS_MIRROR, 121, 181, 0);

		g.setColor(0xFFFFFF);
		// Each case returns at once after its dialog, and a storyMode outside 1 to 4 draws no
		// text.
		if (altFrame) {
			switch (storyMode) {
			case 1:
				drawReplyDialog(g);
				return;
			case 2:
				drawDaughterDialog(g);
				return;
			case 3:
				drawPayDialog(g);
				return;
			case 4:
				drawDieDialog(g);
				return;
			}
		} else {
			switch (storyMode) {
			case 1:
				drawIntroDialog(g);
				return;
			case 2:
				drawBankDialog(g);
				return;
			case 3:
				drawMansionDialog(g);
				return;
			case 4:
				drawChallengeDialog(g);
				return;
			}
		}
	}

	/**
	 * The second fillRect is screenHeight tall, so the bottom band always reaches past the lower
	 * edge wherever bottomY is.
	 */
	private void drawLetterbox(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, scrollY);
		// The top rod's left edge is at scrollX and the bottom rod's right edge at scrollRightX. Both
		// reach the screen edges, 0 and 240, on the same step.
		g.drawImage(buttonRodImage, scrollX, scrollY - 14, Graphics.VCENTER | Graphics.LEFT);

		g.setColor(0x000000);
		g.fillRect(0, bottomY - 17, screenWidth, screenHeight);
		g.drawImage(buttonRodImage, scrollRightX, bottomY - 13, Graphics.VCENTER | Graphics.RIGHT);
	}

	private void drawSkipHint(Graphics g) {
		// x comes from getWidth(), but y from the fixed screenHeight less five font heights.
		KidnapMidlet.charDraw.drawText(g, "SKIP", getWidth() - 15, screenHeight - TextRenderer.fontImage.getHeight() * 5,
				1, 0, 1);
	}

	private void drawCharacterInfo(Graphics g) {
		g.drawImage(midlet.arrowImage, 40, 160, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(midlet.arrowImage, 0, 0, midlet.arrowImage.getWidth(), midlet.arrowImage.getHeight(),
				Sprite.TRANS_MIRROR, 196, 160, 0);

		// characterIndex 1 to 3 picks the portrait and two caption lines; any other value draws
		// only the arrows.
		switch (characterIndex) {
		case 1:
			midlet.rainaSprite.setPosition(78, 80);
			midlet.rainaSprite.paint(g);
			textRenderer.drawText(g, "VIKRANT RAINA", 120, 190, 1, 0, 1);
			textRenderer.drawText(g, "SONIA'S FATHER", 120, 200, 1, 0, 1);
			break;
		case 2:
			midlet.kabirSprite.setPosition(78, 80);
			midlet.kabirSprite.paint(g);
			textRenderer.drawText(g, "KABIR", 120, 190, 1, 0, 1);
			textRenderer.drawText(g, "THE KIDNAPPER", 120, 200, 1, 0, 1);
			break;
		case 3:
			g.drawImage(midlet.minishaImage, 78, 80, Graphics.TOP | Graphics.LEFT);
			textRenderer.drawText(g, "SONIA", 120, 190, 1, 0, 1);
			textRenderer.drawText(g, "THE CUTEST GIRL", 120, 200, 1, 0, 1);
			break;
		}
	}

	private void drawMainMenu(Graphics g) {
		// Draw character

		switch (characterIndex) {
		case 1:
			midlet.rainaSprite.setPosition(78, 70);
			midlet.rainaSprite.paint(g);
			break;
		case 2:
			midlet.kabirSprite.setPosition(78, 70);
			midlet.kabirSprite.paint(g);
			break;
		case 3:
			g.drawImage(midlet.minishaImage, 78, 70, Graphics.TOP | Graphics.LEFT);
			break;
		}

		// Draw left/right arrows
		g.drawImage(midlet.arrowImage, 40, 210, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(midlet.arrowImage, 0, 0, midlet.arrowImage.getWidth(), midlet.arrowImage.getHeight(),
				Sprite.TRANS_MIRROR, 196, 210, 0);

		// While a slide runs the label is drawn at that slide's x; otherwise it is centred at 120.
		if (scrollingRight) {
			// Left dropdown selection
			textRenderer.drawText(g, menuItems[menuIndex], slideLeftX, 208, 1, 0, 0);
			if (blinkOn)
				textRenderer.drawText(g, menuItems[menuIndex], slideLeftX, 208, 1, 1, 1);
		} else if (scrollingLeft) {
			// Right dropdown selection
			textRenderer.drawText(g, menuItems[menuIndex], slideRightX, 208, 1, 0, 0);
			if (blinkOn)
				textRenderer.drawText(g, menuItems[menuIndex], slideRightX, 208, 1, 1, 1);
		} else {
			// Current menuItem
			textRenderer.drawText(g, menuItems[menuIndex], 120, 208, 1, 0, 0);
			if (blinkOn)
				textRenderer.drawText(g, menuItems[menuIndex], 120, 208, 1, 1, 1);
		}
	}

	/**
	 * Any exception from the image calls is printed, leaving at least the black fill.
	 */
	private void drawBackground(Graphics g) {
		// Fill screen with black
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		try {
			// Tiled background and mirrored border
			g.drawImage(midlet.background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(midlet.background, 0, 140, Graphics.TOP | Graphics.LEFT);
			g.drawImage(midlet.background, 0, 280, Graphics.TOP | Graphics.LEFT);
			g.drawImage(midlet.border, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(midlet.border, 0, 0, midlet.border.getWidth(), midlet.border.getHeight(), Sprite.TRANS_MIRROR,
					120, 0, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// draw list of saved of Game
	private void drawLoadMenu(Graphics g) {
		// The title is drawn twice at one spot with different style arguments, as drawTitle does.
		textRenderer.drawText(g, "LOAD GAME", screenWidth / 2, 56, 1, 1, 1);
		textRenderer.drawText(g, "LOAD GAME", screenWidth / 2, 56, 1, 0, 0);
		saveStore.loadScore(1);
		if (listCount == 0) {
			textRenderer.drawText(g, "LIST IS EMPTY", screenWidth / 2, 160, 1, 0, 1);
		} else {
			g.setColor(0xEF0000);
			// Cursor box y is 70 + listCursor * 20 - 2 + listOffsetY, so row 2 gives 158, two
			// pixels above the third title at 160; it spans x 22 to 219.
			g.drawRect(22, 70 + listCursor * 20 - 2 + listOffsetY, screenWidth-43, 12);
			// listCount 1 to 4 shows that many chapter titles in order; other non-zero values draw
			// only the box.
			if (listCount == 1) {
				textRenderer.drawText(g, "BANK  ROBBERY", screenWidth / 2, 70 + listOffsetY, 1, 0, 1);
			} else if (listCount == 2) {
				textRenderer.drawText(g, "BANK  ROBBERY", screenWidth / 2, 70 + listOffsetY, 1, 0, 1);
				textRenderer.drawText(g, "CITY  CHASE", screenWidth / 2, 90 + listOffsetY, 1, 0, 1);
			} else if (listCount == 3) {
				textRenderer.drawText(g, "BANK   ROBBERY", screenWidth / 2, 70 + listOffsetY, 1, 0, 1);
				textRenderer.drawText(g, "CITY  CHASE", screenWidth / 2, 90 + listOffsetY, 1, 0, 1);
				textRenderer.drawText(g, "THE   MANSION", screenWidth / 2, 110 + listOffsetY, 1, 0, 1);
			} else if (listCount == 4) {
				textRenderer.drawText(g, "BANK   ROBBERY", screenWidth / 2, 70 + listOffsetY, 1, 0, 1);
				textRenderer.drawText(g, "CITY   CHASE", screenWidth / 2, 90 + listOffsetY, 1, 0, 1);
				textRenderer.drawText(g, "THE    MANSION", screenWidth / 2, 110 + listOffsetY, 1, 0, 1);
				textRenderer.drawText(g, "DARK   ROOM", screenWidth / 2, 130 + listOffsetY, 1, 0, 1);
			}
		}
	}

	private void drawTitle(Graphics g, String title) {
		// The same string is drawn twice at y 26 with different style arguments, layered on each
		// other.
		textRenderer.drawText(g, title, screenWidth / 2, 26, 1, 1, 1);
		textRenderer.drawText(g, title, screenWidth / 2, 26, 1, 0, 0);
	}

	private void drawFooter(Graphics g, String left, String right) {
		// The first label goes near the right edge at x 205 and the second near the left at x 40.
		textRenderer.drawText(g, left, screenWidth - 35, screenHeight - 30, 1, 0, 1);
		textRenderer.drawText(g, right, 40, screenHeight - 30, 1, 0, 1);
	}

	private void drawOptionsMenu(Graphics g) {
		// Loaded on first use and kept in a public field.
		if (ballImage == null) {
			try {
				ballImage = Image.createImage("/menu/Ball.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		switch (optionIndex) {
		case 0:
			// screenHeight / 3 is 106, so the ball lands at y 117, 142 and 167, one pixel below the
			// option rows at 116, 141 and 166.
			g.drawImage(ballImage, screenWidth / 3 - 10, screenHeight / 3 + 5 + 10 - 4, Graphics.TOP | Graphics.HCENTER);
			break;
		case 1:
			g.drawImage(ballImage, screenWidth / 3 - 10, screenHeight / 3 + 35 + 5 - 4, Graphics.TOP | Graphics.HCENTER);

			break;
		case 2:
			g.drawImage(ballImage, screenWidth / 3 - 10, screenHeight / 3 + 65 - 4, Graphics.TOP | Graphics.HCENTER);
			break;
		}

		if (soundOff) {
			textRenderer.drawText(g, "SOUND OFF", screenWidth / 3, screenHeight / 3 + 10, 0, 0, 1);
		} else {
			textRenderer.drawText(g, "SOUND ON", screenWidth / 3, screenHeight / 3 + 10, 0, 0, 1);
		}
		if (levelReset) {
			textRenderer.drawText(g, "LEVEL RESETED", screenWidth / 3, screenHeight / 3 + 30 + 5,
					0, 0, 1);
		} else {
			textRenderer.drawText(g, "RESET LEVEL", screenWidth / 3, screenHeight / 3 + 30 + 5,
					0, 0, 1);
		}
		textRenderer.drawText(g, "BACK", screenWidth / 3, screenHeight / 3 + 60, 0, 0, 1);

	}

	/**
	 * Only changes screen, and for load game also places the cursor; the next paint or key event
	 * acts on the new screen.
	 */
	private void selectMenuItem() {
		switch (menuIndex) {
		case 0: // Load Game
			midlet.rms.loadScore(1);
			// The cursor starts on the last listed chapter: with listCount 3 that is row 2, and
			// with 0 the clamp keeps it at 0.
			listCursor = listCount - 1;
			if (listCursor < 0) {
				listCursor = 0;
			}
			screen = SCR_LOAD;
			break;

		case 1: // New Game
			screen = SCR_STORY;
			break;

		case 2: // Story
			screen = SCR_STORY_TEXT;
			break;

		case 3:
			screen = SCR_CHARACTERS;
			break;
		case 4: // About
			screen = SCR_ABOUT;
			break;
		case 5:
			screen = SCR_OPTIONS;
			break;
		case 6:
			screen = SCR_HELP;
			break;

		case 7: // Exit
			screen = SCR_EXIT;
			break;
		}
	}

	private void drawAboutScreen(Graphics g) {
		// The logo is loaded once into the midlet and reused on later paints.
		if (midlet.logoImage == null) {
			try {
				midlet.logoImage = Image.createImage("/logo.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		g.drawImage(midlet.logoImage, screenWidth / 2, screenHeight / 4, Graphics.TOP | Graphics.HCENTER);
		textRenderer.drawText(g, "KIDNAP", screenWidth / 2, screenHeight / 2 - 15 , 1, 1, 1);
		textRenderer.drawText(g, "OFFICIAL MOBILE GAME", screenWidth / 2, screenHeight / 2 + 5, 1, 0, 1);
		textRenderer.drawText(g, "COPY RIGHT ", screenWidth / 2, screenHeight / 2 + 15+15, 1, 0, 1);
		textRenderer.drawText(g, "2008", screenWidth / 2, screenHeight / 2 + 30+15, 1, 0, 1);
	}

	public final void keyPressed(int keyCode) {
		System.out.println("current Screen is" + this.screen + " KeyCode == " + keyCode);
		// Dispatches on screen first, then on the key code. Screen changes show on the next
		// repaint, which the menu blink loop requests every 200 ms while showingMenu is set.
		switch (screen) {
		case SCR_MENU:
			switch (keyCode) {
			case FIRE:
				
				if (KidnapMidlet.playing) {
					midlet.sound.playSound("selectkey");
				}
				// selectMenuItem only switches screen; new game itself starts in paint.
				selectMenuItem();
				break;
			case Canvas.RIGHT:
			case RIGHT:
				// Scroll dropdown only when right key is pressed
				if (characterIndex >= 3) {
					characterIndex = 1;
				} else {
					characterIndex++;
				}
				// Starts the slide in run; paint then draws the new label at slideLeftX.
				scrollingRight = true;

				// Wrapping from EXIT to LOAD GAME plays no sound; only a plain step does.
				if (menuIndex == menuItems.length - 1)
					menuIndex = 0;
				else {
					if (KidnapMidlet.playing) {
						midlet.sound.playSound("rightkey");
					}
					menuIndex++;
				}
				repaint();
				break;
			case -7:
			case 7:
				// Exit confirmation
				screen = SCR_EXIT;
				break;

			case LEFT:
			case Canvas.LEFT:
				if (characterIndex <= 1) {
					characterIndex = 3;
				} else {
					characterIndex--;
				}
				// Same as the right key in reverse: characterIndex wraps 1 to 3 and menuIndex
				// wraps 0 to 7.
				scrollingLeft = true;
				if (menuIndex == 0) {
					menuIndex = menuItems.length - 1;
				} else {
					if (KidnapMidlet.playing) {
						midlet.sound.playSound("leftkey");
					}
					menuIndex--;
				}
				repaint();

				break;
			}
			break;

		case SCR_STORY:
			switch (keyCode) {
			case -7:
			case 7:
				// Skip the new game intro
				if (!selectLocked && canSkip) {
					// selectLocked is set before teardown so a repeated key cannot switch twice;
					// releaseAll then stops the run loop and clears leaving again.
					leaving = true;
					selectLocked = true;
					switch (storyMode) {
					case 1:
						releaseAll();
						if (midlet.gc1 == null) {
							midlet.gc1 = new LevelCanvas(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc1);
						break;
					case 2:
						releaseAll();
						if (midlet.gc2 == null) {
							midlet.gc2 = new BikeLevelCanvas(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc2);
						break;
					case 3:
						releaseAll();
						if (midlet.gc3 == null) {
							midlet.gc3 = new LevelThreeCanvas(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc3);
						break;
					case 4:
						releaseAll();
						if (midlet.gc4 == null) {
							midlet.gc4 = new GameScreen(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc4);
						break;
					}
				}
				break;
			}
			break;

		case SCR_STORY_TEXT:
			switch (keyCode) {
			case -7:
			case 7:
				screen = SCR_MENU;
				break;
			case DOWN:
				// scrollDown and scrollUp come from TextRenderer; each step moves textOffset by
				// one font height plus 5.
				if (TextRenderer.scrollDown) {
					TextRenderer.textOffset -= TextRenderer.fontImage.getHeight() + 5;
				}
				repaint();
				break;
			case UP:
				if (TextRenderer.scrollUp) {
					TextRenderer.textOffset += TextRenderer.fontImage.getHeight() + 5;
				}
				repaint();
				break;
			}
			break;

		case SCR_HELP:
			switch(keyCode){
			case -7:
			case 7:
				screen=SCR_MENU;
				break;
			}
			break;
			
		case SCR_CHARACTERS:
			switch (keyCode) {
			case -7:
			case 7:
				screen = SCR_MENU;
				break;
			case RIGHT:	
			case Canvas.RIGHT:
				if (characterIndex >= 3) {
					characterIndex = 1;
				} else {
					characterIndex++;
				}
				repaint();
				break;
			case LEFT:
			case Canvas.LEFT:
				if (characterIndex <= 1) {
					characterIndex = 3;
				} else {
					characterIndex--;
				}
				repaint();
				break;
			}
			break;

		case SCR_ABOUT:
			switch (keyCode) {
			case -7:
			case 7:
				screen = SCR_MENU;
				break;

			}
			break;

		case SCR_EXIT:
			switch (keyCode) {
			// Here only -6 confirms and -7 cancels; 7 is not handled.
			case -6:
				midlet.exitApp();
				break;
			case -7:
				screen = SCR_MENU;
				break;
			}
			break;
			
		case SCR_OPTIONS:
			switch (keyCode) {
			case -7:
			case 7:
				screen = SCR_MENU;
				break;
			case UP:
				// optionIndex stops at 0 going up.
				if (optionIndex > 0) {
					optionIndex--;
					if (KidnapMidlet.playing) {
						midlet.sound.playSound("leftkey");
					}
				}
				break;

			case DOWN:
				try {
					// optionIndex stops at 2, the BACK row.
					if (optionIndex + 1 < 3) {
						optionIndex++;
						if (KidnapMidlet.playing) {
							midlet.sound.playSound("leftkey");
						}
					}
				} catch (Exception ex) {

				}
				break;

			case FIRE: // Select option or back
				if (KidnapMidlet.playing) {
					midlet.sound.playSound("selectkey");
				}
				if (optionIndex == 1) {
					if(levelReset==false){
						// The save is written and listCount cleared only when the confirmation
						// screen is answered yes. Answering no there only clears levelReset.
						levelReset=true;
					}
					else{
						// A second press makes sound follow soundOff again and clears the reset
						// flag before the confirmation screen opens.
						KidnapMidlet.playing=!soundOff;
						levelReset=false;
					}
					screen=SCR_RESET;
				}
				// Toggles soundOff and sets KidnapMidlet.playing to its opposite.
				if (optionIndex == 0) {
					if (soundOff == false) {
						KidnapMidlet.playing = false;
						soundOff = true;
					} else {
						KidnapMidlet.playing = true;
						soundOff = false;
					}
				}

				if (optionIndex == 2) {
					// BACK resets the row to 0 so the next visit starts on sound.
					optionIndex = 0;
					screen = SCR_MENU;
					return;
				}
			}
			break;
		case SCR_RESET:
			switch(keyCode){
			case -7:
				levelReset=false;
				screen=SCR_OPTIONS;
				break;
			case -6:
				// Yes: saves 0 and sets listCount to 0, then opens the load screen.
				saveStore.saveScore(0);
				listCount=0;
				screen=SCR_LOAD;
				break;
			}
			break;
		case SCR_LOAD:
			switch (keyCode) {
			case -7:
			case 7:
				// Goes back to the menu when selectLocked is clear, as in plain browsing, or when
				// the list is empty and listLocked is clear. With a cutscene running and listCount
				// above zero, or with listLocked set, it falls through to the skip path.
				if ((listCount <= 0 && !listLocked) || !selectLocked) {
					screen = SCR_MENU;
					return;
				}
				// Skip also needs canSkip, so before the letterbox opens the key does nothing.
				if (canSkip) {
					leaving = true;
					selectLocked = false;
					switch (storyMode) {
					case 1:
						releaseAll();
						if (midlet.gc1 == null) {
							midlet.gc1 = new LevelCanvas(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc1);
						break;
					case 2:
						releaseAll();
						if (midlet.gc2 == null) {
							midlet.gc2 = new BikeLevelCanvas(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc2);
						break;
					case 3:
						releaseAll();
						if (midlet.gc3 == null) {
							midlet.gc3 = new LevelThreeCanvas(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc3);
						break;
					case 4:
						releaseAll();
						if (midlet.gc4 == null) {
							midlet.gc4 = new GameScreen(midlet);
						}
						KidnapMidlet.display.setCurrent(midlet.gc4);
						break;
					}
				}
				break;

			case DOWN:
				try {
					// The cursor stays within 0 to listCount - 1.
					if (listCursor < listCount - 1)
						listCursor++;
				} catch (Exception ex) {
				}
				break;
			case UP:
				try {
					if (listCursor > 0)
						listCursor--;
				} catch (Exception ex) {
				}
				break;

			case -6:
			case 6:
				// An empty list, a started cutscene or a pending switch ignores the key; otherwise
				// listCursor 0 to 3 starts chapter 1 to 4 and saves that number.
				if (listCount > 0) {
					if (selectLocked == false && !leaving) {
						selectLocked = true;
						switch (listCursor) {
						case 0:
							startScene(1);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(1);
							this.repaint();
							break;
						case 1:
							startScene(2);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(2);
							this.repaint();
							break;
						case 2:
							startScene(3);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(3);
							this.repaint();
							break;
						case 3:
							startScene(4);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(4);
							this.repaint();
							break;
						}
					}
				}
				break;

			case FIRE:
				// Same as the -6/6 branch above.
				if (listCount > 0) {
					if (selectLocked == false && !leaving) {
						selectLocked = true;
						switch (listCursor) {
						case 0:
							startScene(1);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(1);
							this.repaint();
							break;
						case 1:
							startScene(2);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(2);
							this.repaint();
							break;
						case 2:
							startScene(3);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(3);
							this.repaint();
							break;
						case 3:
							startScene(4);
							showingMenu = false;
							storyActive = true;
							saveStore.saveScore(4);
							this.repaint();
							break;
						}
					}
				}
				break;
			}
			break;
		}
	}

	/**
	 * Screen ids are only compared with each other, so they only need to be distinct.
	 */
	private static final int SCR_MENU = 0x01;
	private static final int SCR_STORY = 0x02;
	private static final int SCR_STORY_TEXT = 0x03;
	private static final int SCR_CHARACTERS = 0x04;
	private static final int SCR_ABOUT = 0x05;
	private static final int SCR_HELP = 0x8;
	private static final int SCR_LOAD = 0x07;
	private static final int SCR_OPTIONS = 0x06;
	private static final int SCR_RESET=0x0e;
	private static final int SCR_EXIT = 0x0f;

	private void drawIntroDialog(Graphics g) {
		// Chapter 1 first-speaker lines, keyed by storyPart 1 to 6; each case sets textX and textY
		// and offsets further lines from them.
		switch (storyPart) {
		case 1:
			textX = 138;
			textY = 205;
			KidnapMidlet.charDraw.drawText(g, "RAINA", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "I'VE KIDNAPPED", textX + 28, textY + 12, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "YOUR DAUGHTER", textX + 23, textY + 24, 2, 0, 1);
			break;
		case 2:
			textX = 164;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "FROM NOW YOUR", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "LIFE'S ON MY MERCY", textX + 12, textY + 15, 2, 0, 1);
			break;
		case 3:
			textX = 139;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "U'LL DO", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "WHATEVA I SAY...", textX + 33, textY + 15, 2, 0, 1);
			break;
		case 4:
			textX = 169;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "PREPARE YOURSELF", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "FOR A BANK ROBERRY", textX + 7, textY + 15, 2, 0, 1);
			break;
		case 5:
			textX = 158;
			textY = 219;
			KidnapMidlet.charDraw.drawText(g, "SHHH...24 HRS", textX, textY, 2, 0, 1);
			break;
		case 6:
			textX = 160;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "AND I WANT THE", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "JOB DONE...", textX + 3, textY + 15, 2, 0, 1);
			break;
		}
	}

	private void drawReplyDialog(Graphics g) {
		// Reply lines read storyStep - 1, which equals storyPart in the second half of a cycle;
		// exchanges 3, 5 and 6 have no reply, so the box stays empty then.
		switch (storyStep - 1) {
		case 1:
			textX = 165;
			textY = 219;
			KidnapMidlet.charDraw.drawText(g, "WHAT??? WHY???", textX, textY, 2, 0, 1);
			break;
		case 2:
			textX = 149;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "WHAT DO U", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "WANT FROM ME ?", textX + 15, textY + 15, 2, 0, 1);
			break;
		case 4:
			textX = 139;
			textY = 219;
			KidnapMidlet.charDraw.drawText(g, "BUT...", textX, textY, 2, 0, 1);
			break;
		}
	}

	private void drawBankDialog(Graphics g) {
		// Chapter 2 lines for storyPart 1, 2 and 4 to 8; part 3 shows an empty box.
		switch (storyPart) {
		case 1:
			textX = 168;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "GOOD JOB DONE ON", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "THE BANK ROBBERY", textX, textY + 15, 2, 0, 1);
			break;
		case 2:
			textX = 163;
			textY = 205;
			KidnapMidlet.charDraw.drawText(g, "WELCOME TO THE", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "WORLD OF CRIME", textX, textY + 12, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "RAINA!!! HA HA HA", textX + 10, textY + 24, 2, 0, 1);
			break;
		case 4:
			textX = 158;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "NOT SO SOON", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "RAINA!!", textX - 7, textY + 15, 2, 0, 1);
			break;
		case 5:
			textX = 165;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "RIDE YOUR WAY", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "TO 'THE MANSION'", textX + 5, textY + 15, 2, 0, 1);
			break;
		case 6:
			textX = 161;
			textY = 205;
			KidnapMidlet.charDraw.drawText(g, "ON THE WAY MY", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "PEOPLE ARE WAITING", textX + 14, textY + 12, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "TO KILL YOU!!", textX + 2, textY + 24, 2, 0, 1);
			break;
		case 7:
			textX = 155;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "IF YOU CAN", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "SAVE YOURSELF", textX + 7, textY + 15, 2, 0, 1);
			break;
		case 8:
			textX = 161;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "YOU CAN SAVE", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "YOUR DAUGHTER TOO", textX + 13, textY + 15, 2, 0, 1);
			break;
		}
	}

	private void drawDaughterDialog(Graphics g) {
		// Chapter 2 replies exist for exchanges 2, 3 and 8 only.
		switch (storyStep - 1) {
		case 2:
			textX = 160;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "YOU GOT WHAT", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "YOU WANT", textX - 13, textY + 15, 2, 0, 1);
			break;
		case 3:
			textX = 155;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "NOW GIVE ME", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "MY DAUGHTER", textX, textY + 15, 2, 0, 1);
			break;
		case 8:
			textX = 141;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "BUT..", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "HELLO...HELLO...", textX + 30, textY + 15, 2, 0, 1);
			break;
		}
	}

	private void drawMansionDialog(Graphics g) {
		// Chapter 3 lines for storyPart 1 to 4, the last of which is held when the chapter ends.
		switch (storyPart) {
		case 1:
			textX = 170;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "HMM... SEEMS THAT", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "YOU ARE VERY LUCKY.", textX + 7, textY + 15, 2, 0, 1);
			break;
		case 2:
			textX = 162;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "IN THE MANSION", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "ARE ALL MY ENEMIES", textX + 11, textY + 15, 2, 0, 1);
			break;
		case 3:
			textX = 152;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "WHOM I LOVE", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "SO MUCH", textX - 10, textY + 15, 2, 0, 1);
			break;
		case 4:
			textX = 165;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "YOUR NEXT TASK-", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "KILL THEM ALL", textX - 11, textY + 15, 2, 0, 1);
			break;
		}
	}

	private void drawPayDialog(Graphics g) {
		// Only exchange 1 has a reply in chapter 3.
		switch (storyStep - 1) {
		case 1:
			textX = 159;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "YOU WILL PAY", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "FOR ALL THIS", textX, textY + 15, 2, 0, 1);
			break;
		}
	}

	private void drawChallengeDialog(Graphics g) {
		// Chapter 4 lines for storyPart 1 to 6; the sixth is held for one second when the chapter
		// ends.
		switch (storyPart) {
		case 1:
			textX = 156;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "HMM...SO YOU", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "STILL ALIVE", textX - 5, textY + 15, 2, 0, 1);
			break;
		case 2:
			textX = 154;
			textY = 205;
			KidnapMidlet.charDraw.drawText(g, "TO GET YOUR", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "DAUGHTER YOU HAVE", textX + 16, textY + 12, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "TO FACE YOUR", textX + 1, textY + 24, 2, 0, 1);
			break;
		case 3:
			textX = 170;
			textY = 219;
			KidnapMidlet.charDraw.drawText(g, "FINAL CHALLENGE!!", textX, textY, 2, 0, 1);
			break;
		case 4:
			textX = 163;
			textY = 211;
			KidnapMidlet.charDraw.drawText(g, "THERE IS A BOMB", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "IN THE DARK ROOM", textX + 4, textY + 15, 2, 0, 1);
			break;
		case 5:
			textX = 167;
			textY = 205;
			KidnapMidlet.charDraw.drawText(g, "YOU NEED TO KILL", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "ME AND SAVE YOUR", textX, textY + 12, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "DAUGHTER TOO", textX - 11, textY + 24, 2, 0, 1);
			break;
		case 6:
			textX = 167;
			textY = 219;
			KidnapMidlet.charDraw.drawText(g, "IN 60 SECONDS...", textX, textY, 2, 0, 1);
			break;
		}
	}

	private void drawDieDialog(Graphics g) {
		// Chapter 4 replies exist for exchanges 1 and 4 only.
		switch (storyStep - 1) {
		case 1:
			textX = 160;
			textY = 205;
			KidnapMidlet.charDraw.drawText(g, "I CAN'T DIE,", textX, textY, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "WITHOUT KILLING", textX + 10, textY + 12, 2, 0, 1);
			KidnapMidlet.charDraw.drawText(g, "YOU", textX - 29, textY + 24, 2, 0, 1);

			break;
		case 4:
			textX = 144;
			textY = 219;
			KidnapMidlet.charDraw.drawText(g, "WHAT???", textX, textY, 2, 0, 1);
			break;
		}
	}
}
