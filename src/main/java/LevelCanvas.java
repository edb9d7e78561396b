/*
 * Runs the first shooting level on a full-screen MIDP canvas: a lift intro in which the player
 * walks in and presses 9, then a scene where guards pop up at timed intervals while the player
 * aims a crosshair and fires. A background thread calls repaint every 120 ms, and paint both draws
 * and advances the state, calling updateFrame for spawning, aiming and bullets. Key handlers only
 * set flags and create bullets, which the next paint acts on; keyReleased clears the aim and fire
 * flags. The scene objects are handed this canvas and share its public fields. Images must be
 * loaded before resetLevel builds its sprites from them, and unloadImages drops them again when
 * the level is left.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds all level state in public fields, and is also the Runnable whose thread drives repainting.
 */
public final class LevelCanvas extends Canvas implements Runnable {
    /**
     * True while the fire key is held; each level frame then plays the shot sound and draws the
     * muzzle image.
     */
    public boolean firing = false;
    /**
     * Paint counter shared by the lift camera and the two level cameras; it runs 1–72, eight
     * paints per camera frame.
     */
    public int frameCount = 0;
    public Sprite camera1 = null;
    public Sprite camera2 = null;
    public Sprite player = null;
    public Sprite liftCamera = null;
    /**
     * Static and rebuilt by every resetLevel, so a restart starts from a fresh manager holding
     * only the new cameras.
     */
    public static LayerManager layerManager;
    /**
     * Walk-cycle counter for the lift intro; each player frame is held for two paints.
     */
    public int walkFrame = 1;
    /**
     * Lift image x; it drops by 2 per paint while at least -40, so it comes to rest at -42.
     */
    public int liftX = 0;
    public boolean enterPressed = false;
    public int soldierGone = 0;
    /**
     * Lift-door opening, raised by 2 per paint up to 40; the entry prompt and key 9 are only
     * accepted at exactly 40.
     */
    public int enterFrame = 0;
    public boolean gameEntered = false;
    public Thread thread;
    public boolean running = false;
    public KidnapMidlet midlet;
    public Random random;
    public int shotCount;
    public int width;
    public int height;
    public boolean levelWon = false;
    public boolean gameOver;
    public boolean limitCounted = false;
    /**
     * Hits taken; the health bar loses 4 pixels per hit, and reaching maxHits kills the player.
     */
    public int hitCount;
    /**
     * Top of the game-over curtain, starting at -10 and growing by 7 per paint.
     */
    public int curtainY;
    /**
     * targetX and targetY are crosshair coordinates relative to the scene origin (offsetX,
     * startY), not the screen.
     */
    public int targetX;
    public int targetY;
    public int moveSpeed;
    /**
     * Y of the muzzle-flash image; moveCannon moves it with the crosshair but clamps it to a
     * narrower band.
     */
    public int fireY;
    public int cannonX;
    public int cannonY;
    public int targetLimit;
    /**
     * Shots in hand; it drops on firing and is refunded when a bullet finishes in the ways
     * updateFrame checks, up to maxBullets.
     */
    public int bullets;
    public int maxBullets = 4;
    /**
     * The level is won when this equals exactly 10.
     */
    public int kills;
    /**
     * Only some slots are loaded; loadImages and unloadImages fill and clear the same set of
     * indices.
     */
    public Image[] guardImages = new Image[24];
    public Image[] fireImages = new Image[2];
    public Image[] bloodSpot = new Image[3];
    public boolean playerDead;
    public boolean mirrored;
    public boolean fireLocked;
    public boolean aimLocked;
    public ImageBounds selectedSoldier;
    public AnimatedSprite frontwo1;
    public AnimatedSprite frontwo2;
    public AnimatedSprite frontwo4;
    public AnimatedSprite frontwo5;
    public AnimatedSprite frontwo10;
    public AnimatedSprite frontwo11;
    public AnimatedSprite frontwo12;
    public AnimatedSprite frontwo6;
    public AnimatedSprite frontwo7;
    public AnimatedSprite frontwo8;
    public AnimatedSprite frontwo9;
    public AnimatedSprite frontwo3;
    /**
     * The guard last chosen by spawnTarget.
     */
    public AnimatedSprite selectedGuard;
    /**
     * The player's gun sprite; its x and y are used for bullet origins, blood placement and guard
     * distance checks.
     */
    public ScrollSprite cannon;
    /**
     * Scratch reference used while walking bulletList in updateFrame.
     */
    public Enemy bullet;
    /**
     * Most recent bullet created on fire; bullets only drops while this is still null.
     */
    public Enemy activeBullet;
    public boolean aimUp;
    public boolean aimDown;
    public boolean aimLeft;
    public boolean aimRight;
    public boolean spawn;
    public boolean showBlood;
    public boolean flashing;
    /**
     * Base wait in ms between spawns; updateFrame adds a random 0–799 ms to it.
     */
    public int spawnDelay = 2500;
    public int flashCount;
    public int guardsCount;
    public int guardListSize;
    public int barSize = 100;
    public int bloodFrame = 0;
    public int limitCount = 0;
    public boolean fireBuffered = false;
    public boolean reloadBuffered = false;
    /**
     * Absolute time in ms after which the next spawn is due; checkSpawnTime compares it with the
     * clock.
     */
    public long spawnTime;
    public long bloodTime;
    public long frameTime;
    public int cooldownTime = 200;
    public int maxHits = 25;
    /**
     * Bullets still in flight; updateFrame paints each one and drops it once finished.
     */
    public Vector bulletList;
    /**
     * The twelve guards in a fixed order; spawnTarget indexes it by slot and paint passes each
     * guard its index here.
     */
    public Vector visibleGuards;
    public Vector soldierList;
    public int[] slotPositions = {85, 54, 179, 130, 221, 130, 247, 54, 72, 50, 72, 135, 50, 120, 316, 130, 342, 54, 414, 130,
            506, 130, 111, 130};
    /**
     * Added to every scene x coordinate, so the whole scene, crosshair included, shifts with it.
     */
    public int offsetX;
    /**
     * Top of the scene on screen; scene y values are offsets from it.
     */
    public int startY;
    public int worldWidth;
    public int scrollMargin;
    public Image front = null;   //background
    public Image power = null;
    public Image icon = null;
    public Image player_idle = null;
    public Image win = null;
    public Image target = null;
    public Image copf0 = null;
    public Image gameoverBg = null;
    public Image arrowhead = null;
    public Image cameraImage = null;
    public Image shed = null;
    public Image pillar = null;
    public Image table = null;
    public Image bfire = null;
    public Image fire = null;
    public Image player1 = null;
    public Image lastCharImage = null;
    public Image liftImage = null;
    public Image motuImage3 = null;
    public Image motuImage4 = null;
    public Image newImage4 = null;
    public Image newImage5 = null;
    public boolean exitMenu = false;

    /**
     * Marks level 1 as current and saves it before loading anything; any failure in setup is only
     * printed, leaving the canvas partly built.
     */
    public LevelCanvas(KidnapMidlet midlet) {
        try {
            setFullScreenMode(true);
            this.midlet = midlet;
            this.width = 176;
            this.height = 208;
            KidnapMidlet.currentLevel = 1;
            midlet.rms.saveScore(1);
            // Must come before resetLevel, which builds its sprites from cameraImage and player1.
            loadImages();
            resetLevel();
        } catch (Exception exception) {
            System.out.println("in gcanvas const.  " + exception.toString());
        }
        // Drops the midlet's reference to the previous menu screen once this canvas exists.
        midlet.menuScreen = null;
    }

    private void startThread() {
        this.running = true;
        (this.thread = new Thread(this)).start();
    }

    /**
     * Starts the repaint thread and puts every level value back to its start, then rebuilds the
     * guards. enterPressed, enterFrame and liftX are not reset here, so after a restart paint goes
     * straight back to the level scene.
     */
    private void resetLevel() {
        startThread();
        this.width = 176;
        this.height = 208;
        // Replaced rather than cleared, so sprites from an earlier run are not carried over.
        layerManager = new LayerManager();

        this.camera1 = new Sprite(this.cameraImage, 15, 14);
        this.camera2 = new Sprite(this.cameraImage, 15, 14);

        this.player = new Sprite(this.player1, 52, 56);
        this.liftCamera = new Sprite(this.cameraImage, 15, 14);

        this.camera2.setPosition(this.offsetX + 283, 23);
        // Only the two cameras go into layerManager; player and liftCamera are painted directly.
        layerManager.append(this.camera1);
        layerManager.append(this.camera2);

        this.offsetX = 0;
        this.startY = 40;
        this.worldWidth = 528;
        this.scrollMargin = 88;
        this.soldierGone = 0;
        this.limitCounted = false;
        this.playerDead = false;
        this.limitCount = 0;
        this.gameEntered = false;
        this.random = new Random();
        this.bulletList = new Vector();
        this.soldierList = new Vector();
        this.visibleGuards = new Vector();
        this.shotCount = 0;
        this.hitCount = 0;
        this.gameOver = false;
        this.levelWon = false;

        this.targetY = 90;
        this.targetX = 90;
        this.fireY = 170;
        this.cannonX = 88;
        this.cannonY = 150;
        this.moveSpeed = 6;

        this.flashCount = 1;
        this.guardsCount = 16;
        this.guardListSize = 12;
        this.targetLimit = 130;

        this.kills = 0;
        this.bullets = this.maxBullets;
        this.curtainY = -10;
        // The first spawn comes one second after the level is set up.
        this.spawnTime = System.currentTimeMillis() + 1000L;

        this.showBlood = false;
        this.flashing = false;
        this.spawn = true;
        this.aimLeft = false;
        this.aimRight = false;
        // Must run after the vectors above are created, since it fills visibleGuards.
        this.createActors();
    }

    /**
     * Builds the cannon and twelve guards; each guard's x and restX are then set to the same
     * value, overriding the x passed to the constructor.
     */
    private void createActors() {
        // The cannon starts at (cannonX, cannonY) and moves moveSpeed per step.
        this.cannon = new ScrollSprite(this, this.cannonX, this.cannonY, this.copf0, this.moveSpeed);
        // Ground guards stand at startY + 120 or startY + 100 and share guardImages 6–8; the
        // window guards further down use slots 14–16.
        this.frontwo1 = new AnimatedSprite(this, 80, this.startY + 120, 'r', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
        this.frontwo1.x = 38;
        this.frontwo1.restX = 38;

        this.frontwo2 = new AnimatedSprite(this, 151, this.startY + 100, 'l', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
        this.frontwo2.x = 163;
        this.frontwo2.restX = 163;

		this.frontwo3 = new AnimatedSprite(this, 104, this.startY + 100, 'r', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
		this.frontwo3.x = 82;
		this.frontwo3.restX = 82;

		this.frontwo4 = new AnimatedSprite(this, 193, this.startY + 120, 'l', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
		this.frontwo4.x = 203;
		this.frontwo4.restX = 203;

		this.frontwo5 = new AnimatedSprite(this, 242, this.startY + 120, 'r', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
		this.frontwo5.x = 230;
		this.frontwo5.restX = 230;

			this.frontwo6 = new AnimatedSprite(this, 288, this.startY + 100, 'l', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
			this.frontwo6.x = 300;
			this.frontwo6.restX = 300;

		this.frontwo7 = new AnimatedSprite(this, 335, this.startY + 120, 'r', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
		this.frontwo7.x = 320;
		this.frontwo7.restX = 320;

			this.frontwo8 = new AnimatedSprite(this, 385, this.startY + 100, 'l', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
		this.frontwo8.x = 420;
		this.frontwo8.restX = 420;

		this.frontwo9 = new AnimatedSprite(this, 475, this.startY + 120, 'l', this.guardImages[6], this.guardImages[7], this.guardImages[8], false);
		this.frontwo9.x = 498;
		this.frontwo9.restX = 498;

		// guards in the upper windows
		this.frontwo10 = new AnimatedSprite(this, 280, this.startY + 67, 'r', this.guardImages[14], this.guardImages[16], this.guardImages[15], false);
		this.frontwo10.x = 270;
		this.frontwo10.restX = 270;

		this.frontwo11 = new AnimatedSprite(this, 390, this.startY + 67, 'r', this.guardImages[14], this.guardImages[16], this.guardImages[15], false);
		this.frontwo11.x = 385;
		this.frontwo11.restX = 385;

		this.frontwo12 = new AnimatedSprite(this, 450, this.startY + 67, 'r', this.guardImages[14], this.guardImages[16], this.guardImages[15], false);
		this.frontwo12.x = 445;
		this.frontwo12.restX = 445;

			// The order here fixes each guard's index: frontwo1 is 0 and frontwo3 is 11, matching
			// the numbers paint passes to updateAndDraw.
			this.visibleGuards.addElement(this.frontwo1);
				this.visibleGuards.addElement(this.frontwo2);
     		   this.visibleGuards.addElement(this.frontwo4);
				this.visibleGuards.addElement(this.frontwo5);

    this.visibleGuards.addElement(this.frontwo10);
				this.visibleGuards.addElement(this.frontwo11);
        this.visibleGuards.addElement(this.frontwo12);

				this.visibleGuards.addElement(this.frontwo6);
				this.visibleGuards.addElement(this.frontwo7);
				this.visibleGuards.addElement(this.frontwo8);
				this.visibleGuards.addElement(this.frontwo9);
				this.visibleGuards.addElement(this.frontwo3);
    }


    /**
     * Runs once per level frame while the game is not over: triggers a spawn when due, applies
     * aiming, and paints and retires bullets.
     */
    private void updateFrame(Graphics g) {
        // Sets spawn once the clock passes spawnTime; spawn is only cleared below after a spawn
        // succeeds.
        checkSpawnTime();
        if (this.spawnTime <= 300L) {
            this.spawnDelay = 2000;
        }
        if (this.spawnTime <= 180L) {
            this.spawnDelay = 1500;
        }

        this.frameTime = System.currentTimeMillis();
        if (this.spawn) {
            try {
                // With spawnDelay 2500 the next spawn comes 2500–3299 ms after this frame.
                int delay = Math.abs(this.random.nextInt()) % 800 + this.spawnDelay;
                // Set before spawnTarget, because spawnTarget may replace it with a shorter wait
                // of 300 or 500 ms.
                this.spawnTime = this.frameTime + delay;
                this.spawnTarget();
                // Skipped if spawnTarget throws, so spawn stays true and the spawn is retried on
                // the next frame.
                this.spawn = false;
            } catch (Exception exception) {
            }
        }

        // Aiming is applied before bullets are painted, so a bullet drawn this frame sees the
        // updated crosshair.
        this.moveCannon();
        if (this.cannon.held) {
            this.cannon.update();
        }

        // Paints every live bullet and removes finished ones in the same pass.
        for (int index = 0; index < this.bulletList.size(); ++index) {
            this.bullet = (Enemy) this.bulletList.elementAt(index);
            this.bullet.paint(g);
            if (this.bullet.finished) {
                // && binds tighter than ||, so a bullet is refunded for direction 'u', or for 'd'
                // only once sent back. The count never goes past maxBullets.
                if ((this.bullet.direction == 'u' || this.bullet.direction == 'd' && this.bullet.sentBack) && this.bullets < this.maxBullets) {
                    ++this.bullets;
                }
                this.bulletList.removeElementAt(index);        //removing bullet ref from vector
                // Steps back so the element that slid into this index after the removal is not
                // skipped.
                --index;
            }
        }
    }

    /**
     * Draws one frame and advances the game; the thread calls it about every 120 ms, so every
     * animation rate here counts paints, not time.
     */
    public final void paint(Graphics g) {
        // The lift intro plays until key 9 sets enterPressed; after that the else branch below
        // draws the level.
        if (!this.gameEntered) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            if (liftX >= -40)
                liftX -= 2;
            if (liftImage == null)
                System.out.println("lift is nullllllll");
            // Drawn at y 56, sliding left with liftX until it stops at -42.
            g.drawImage(liftImage, liftX, 56, 0);

            if (enterPressed == false && gameEntered == false) {
                liftCamera.setPosition(liftX + 76, 74);
                liftCamera.paint(g);
                // The reset comes before the increment, so frameCount takes the values 1–72. At 72
                // no band matches and liftCamera keeps its last frame.
                if (frameCount >= 72) {
                    frameCount = 0;
                }

                ++this.frameCount;
                // Eight-paint bands sweep the camera through frames 0–4 and back to 0.
                if (this.frameCount < 8 && this.frameCount >= 0) {
                    liftCamera.setFrame(0);
                    // The shed is drawn left of the camera only on counts 1–7, and mirrored to its
                    // right only on counts 32–39.
                    g.drawImage(shed, liftX + 76 - shed.getWidth(), 89, 0);
                } else if (this.frameCount < 16 && this.frameCount >= 8) {
                    liftCamera.setFrame(1);
                } else if (this.frameCount < 24 && this.frameCount >= 16) {
                    liftCamera.setFrame(2);
                } else if (this.frameCount < 32 && this.frameCount >= 24) {
                    liftCamera.setFrame(3);
                } else if (this.frameCount < 40 && this.frameCount >= 32) {
                    liftCamera.setFrame(4);
                    g.drawRegion(shed, 0, 0, shed.getWidth(), shed.getHeight(), Sprite.TRANS_MIRROR, 76 + liftX + 12, 85, 0);
                } else if (this.frameCount < 48 && this.frameCount >= 40) {
                    liftCamera.setFrame(3);
                } else if (this.frameCount < 56 && this.frameCount >= 48) {
                    liftCamera.setFrame(2);
                } else if (this.frameCount < 64 && this.frameCount >= 56) {
                    liftCamera.setFrame(1);
                } else if (this.frameCount < 72 && this.frameCount >= 64) {
                    liftCamera.setFrame(0);
                }

                // At 2 per paint the door takes 20 paints, about 2.4 s, to open fully.
                if (enterFrame < 40) {
                    enterFrame += 2;
                }   //degree of opening lift door

                // The player is drawn with the frame chosen on the previous paint, because
                // setFrame comes after paint.
                player.setPosition(90, 196);
                player.paint(g);
                player.setFrame(soldierGone);
                // The walk cycle plays only while the door opens; once fully open the player holds
                // frame 6.
                if (enterFrame < 40) {
                    // Incremented before the bands are tested, so the values run 2–12 then 0 and
                    // 1; at 12 no band matches and the frame stays as set above.
                    ++this.walkFrame;
                    if (this.walkFrame < 2) {
                        player.setFrame(0);
                    } else if (this.walkFrame < 4 && this.walkFrame >= 2) {
                        player.setFrame(1);
                    } else if (this.walkFrame < 6 && this.walkFrame >= 4) {
                        player.setFrame(2);
                    } else if (this.walkFrame < 8 && this.walkFrame >= 6) {
                        player.setFrame(3);
                    } else if (this.walkFrame < 10 && this.walkFrame >= 8) {
                        player.setFrame(4);
                    } else if (this.walkFrame < 12 && this.walkFrame >= 10) {
                        player.setFrame(5);
                    }

                    if (this.walkFrame >= 12)
                        this.walkFrame = 0;
                } else
                    player.setFrame(6);

                // Shown only once the door is fully open and 9 has not been pressed.
                if (enterFrame == 40 && !enterPressed) {
                    g.setColor(255, 255, 255);
                    // KEY_NUM9 is the only key keyPressed accepts for entering.
                    KidnapMidlet.charDraw.drawText(g, "PRESS 9 TO ENTER", 120, 20, 1, 0, 1);
                }

                if (enterPressed == true && enterFrame == 40 && enterPressed == true) {
                    layerManager.remove(player);
                    layerManager.remove(liftCamera);
                    gameEntered = true;
                    enterPressed = false;
                    liftImage = null;
                }
            } else {
                // Exactly 10 kills wins; the sound is only played when sound is on.
                if (this.kills == 10) {
                    if (KidnapMidlet.playing)
                        midlet.sound.playSound("levelcomplet");
                    levelWon = true;
                }
                if (levelWon) {
                    // Stops repainting and drops all images before handing the display to a new
                    // GameScreen2, so nothing more is drawn from this canvas.
                    this.stopThread();
                    this.unloadImages();
                    this.midlet.menuScreen = new GameScreen2(this.midlet, false, 2);
                    KidnapMidlet.display.setCurrent(this.midlet.menuScreen);
                } else {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                    // Draw order matters: background, pillar, cameras, guards, table, muzzle
                    // flash, bullets, crosshair, blood, cannon, then the HUD, each over the one
                    // before.
                    g.drawImage(this.front, this.offsetX, this.startY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(this.pillar, this.offsetX + 243, this.startY + 34, 0);
                    // Each call draws every layer shifted by the given origin, so camera1 (at
                    // layer position 0, 0) shows at both origins, and camera2 is shifted by its
                    // own position as well.
                    layerManager.paint(g, this.offsetX + 80, this.startY + 24);
                    layerManager.paint(g, this.offsetX + 254, this.startY + 33);
                    camera2.paint(g);

                    if (this.frameCount >= 72) {
                        this.frameCount = 0;
                    }

                    ++this.frameCount;
                    // camera2 always shows 4 minus camera1's frame, so the two cameras sweep in
                    // opposite directions.
                    if (this.frameCount < 8 && this.frameCount >= 0) {
                        camera1.setFrame(0);
                        camera2.setFrame(4);
                        // These three sheds go with cameras facing one way on counts 1–7; the next
                        // set, on counts 32–39, faces the other way.
                        g.drawImage(shed, 76 - shed.getWidth() + 8 + offsetX, this.startY + 33, 0);
                        g.drawImage(shed, 76 - shed.getWidth() + 8 + offsetX + 174, this.startY + 33 + 9, 0);
                        g.drawRegion(shed, 0, 0, shed.getWidth(), shed.getHeight(), Sprite.TRANS_MIRROR, 91 + offsetX + 281, this.startY + 53, 0);
                    } else if (this.frameCount < 16 && this.frameCount >= 8) {
                        camera1.setFrame(1);
                        camera2.setFrame(3);
                    } else if (this.frameCount < 24 && this.frameCount >= 16) {
                        camera1.setFrame(2);
                        camera2.setFrame(2);
                    } else if (this.frameCount < 32 && this.frameCount >= 24) {
                        camera1.setFrame(3);
                        camera2.setFrame(1);
                    } else if (this.frameCount < 40 && this.frameCount >= 32) {
                        camera1.setFrame(4);
                        camera2.setFrame(0);
                        g.drawRegion(shed, 0, 0, shed.getWidth(), shed.getHeight(), Sprite.TRANS_MIRROR, 91 + offsetX, this.startY + 33, 0);
                        g.drawRegion(shed, 0, 0, shed.getWidth(), shed.getHeight(), Sprite.TRANS_MIRROR, 91 + offsetX + 173, this.startY + 42, 0);
                        g.drawImage(shed, 76 - shed.getWidth() + 286 + offsetX, this.startY + 58, 0);
                    } else if (this.frameCount < 48 && this.frameCount >= 40) {
                        camera1.setFrame(3);
                        camera2.setFrame(1);
                    } else if (this.frameCount < 56 && this.frameCount >= 48) {
                        camera1.setFrame(2);
                        camera2.setFrame(2);
                    } else if (this.frameCount < 64 && this.frameCount >= 56) {
                        camera1.setFrame(1);
                        camera2.setFrame(3);
                    } else if (this.frameCount < 72 && this.frameCount >= 64) {
                        camera1.setFrame(0);
                        camera2.setFrame(4);
                    }

                    // Window guards (indices 4–6) are drawn first, so the ground guards drawn
                    // after them paint on top.
                    this.frontwo10.updateAndDraw(g, 4);
                    this.frontwo11.updateAndDraw(g, 5);
                    this.frontwo12.updateAndDraw(g, 6);
                    this.frontwo1.updateAndDraw(g, 0);
                    this.frontwo2.updateAndDraw(g, 1);
                    this.frontwo4.updateAndDraw(g, 2);
                    this.frontwo5.updateAndDraw(g, 3);
                    this.frontwo6.updateAndDraw(g, 7);
                    this.frontwo7.updateAndDraw(g, 8);
                    this.frontwo8.updateAndDraw(g, 9);
                    this.frontwo9.updateAndDraw(g, 10);
                    this.frontwo3.updateAndDraw(g, 11);

                    // Window guards at animStep 4 are drawn again after every guard has been
                    // updated.
                    if (frontwo10.animStep == 4) {
                        this.frontwo10.drawSprite(g);
                    }
                    if (frontwo11.animStep == 4) {
                        this.frontwo11.drawSprite(g);
                    }
                    if (frontwo12.animStep == 4) {
                        this.frontwo12.drawSprite(g);
                    }

                    // The table is drawn after the guards, so it covers whatever guard stands
                    // behind it.
                    g.drawImage(this.table, this.offsetX + 232, this.startY + 120, 0);
                    if (this.firing) {
                        if (KidnapMidlet.playing)
                            midlet.sound.playSound("shot");
                        // The flash is placed at the crosshair x and fireY, each shifted up-left
                        // by a few pixels.
                        g.drawImage(this.fire, this.offsetX + this.targetX - 9, this.startY + this.fireY - 11, Graphics.TOP | Graphics.LEFT);
                    }

                    // Once the game is over, spawning, aiming and bullet updates stop, but the
                    // scene is still drawn.
                    if (!this.gameOver) {
                        this.updateFrame(g);
                    }

                    // targetX/targetY is the centre of the crosshair.
                    g.drawImage(this.target, this.offsetX + this.targetX, this.startY + this.targetY, Graphics.HCENTER | Graphics.VCENTER);

                    // Cycles the blood image every two paints (bloodFrame mod 6: 0–1, 2–3, 4–5)
                    // until 300 ms after bloodTime.
                    if (this.showBlood) {
                        ++this.bloodFrame;
                        if (this.bloodFrame % 6 != 0 && this.bloodFrame % 6 != 1) {
                            if (this.bloodFrame % 6 == 2 || this.bloodFrame % 6 == 3) {
                                // Blood is placed 25 pixels right of the crosshair, with y taken
                                // from the cannon and fireY rather than targetY.
                                g.drawImage(this.bloodSpot[1], this.offsetX + this.targetX + 25, this.cannon.y + 10 + this.fireY - 120, Graphics.TOP | Graphics.LEFT);
                            }

                            if (this.bloodFrame % 6 == 4 || this.bloodFrame % 6 == 5) {
                                g.drawImage(this.bloodSpot[2], this.offsetX + this.targetX + 25, this.cannon.y + 10 + this.fireY - 120, Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            g.drawImage(this.bloodSpot[0], this.offsetX + this.targetX + 25, this.cannon.y + 10 + this.fireY - 120, Graphics.TOP | Graphics.LEFT);
                        }

                        if (System.currentTimeMillis() - this.bloodTime > 300L) {
                            this.showBlood = false;
                        }
                    }
                    this.cannon.draw(g);

                    g.setColor(0, 0, 0);
                    g.fillRect(0, 280, 240, 40);

                    // A flash runs for eight paints: flashCount climbs from 1 to 9, then goes back
                    // to 1 and the flash ends.
                    if (this.flashing) {
                        ++this.flashCount;
                        if (this.flashCount == 9) {
                            this.flashCount = 1;
                            this.flashing = false;
                        }
                    }

                    g.setColor(255, 255, 0);
                    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                    // Hidden once the player is dead.
                    if (this.hitCount >= 0 && !this.playerDead) {
                        // At 5 hits the bar is 80 pixels, from x 30 to 110; at maxHits 25 it
                        // shrinks to nothing.
                        this.barSize = 100 - this.hitCount * 4;    // bar size..
                        g.drawImage(this.midlet.barImage, 6, 1, 0);
                        g.setColor(150, 0, 0);
                        g.drawLine(30, 15, this.barSize + 30, 15);
                        g.drawLine(30, 16, this.barSize + 30, 16);

                        g.setColor(251, 135, 135);
                        g.drawLine(30, 14, this.barSize + 30, 14);
                        g.setColor(255, 13, 13);
                        g.drawLine(30, 17, this.barSize + 30, 17);
                    }

                    // limitCounted stops limitCount from rising on every frame at that count, so
                    // the check below sees exactly 1.
                    if (this.hitCount == this.maxHits && !this.limitCounted) {
                        this.limitCount++;
                        this.limitCounted = true;
                    }

                    // playerDead is tested before it can be set below, so gameOver starts one frame
                    // after the death sound plays.
                    if (this.playerDead) {
                        this.gameOver = true;
                    } else if (this.hitCount == this.maxHits && !this.playerDead && this.limitCount == 1) {
                        if (KidnapMidlet.playing)
                            midlet.sound.playSound("playerdead");
                        this.playerDead = true;
                    }
                    // The red curtain grows 7 pixels per paint until it passes height + 15; from
                    // -10 that takes 34 paints, about four seconds.
                    if (this.gameOver) {
                        if (this.curtainY < this.height + 15) {
                            this.curtainY += 7;
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, this.width, this.curtainY);
                            g.drawImage(this.gameoverBg, 0, this.curtainY, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(this.gameoverBg, this.gameoverBg.getWidth(), this.curtainY, Graphics.TOP | Graphics.LEFT);  // double draw to join the gaps.
                        } else {
                            // Once the curtain has fully dropped, the restart screen is drawn and
                            // the thread stopped, so this frame stays until a key restarts or
                            // leaves.
                            g.setColor(100, 100, 0);
                            g.fillRect(0, 0, this.width, this.height);
                            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                            g.setColor(0, 255, 0);
                            g.setColor(0, 255, 0);
                            midlet.drawLevelRestart(g);
                            this.stopThread();
                        }
                    }
                }
            }
        }

        // Drawn last so the exit prompt covers whichever screen is showing.
        if (this.exitMenu) {
            midlet.drawExitOption(g);
        }
    }

    // Picks a random slot until something spawns: a hidden guard from the guard list,
    // or, for slots past the list, a soldier.
    private void spawnTarget() {
        // Loops until something is placed; picks of a guard that is already visible are simply
        // retried.
        boolean spawned = false;
        while (!spawned) {
            // With guardsCount 16 and guardListSize 12, slots 0–11 pick a guard and slots 12–15
            // pick a soldier, so about one pick in four goes to a soldier.
            int slot = Math.abs(this.random.nextInt()) % this.guardsCount;
            if (slot < this.guardListSize) {
                this.selectedGuard = (AnimatedSprite) this.visibleGuards.elementAt(slot);
                // Horizontal distance from the cannon's centre to the guard; guards 90 or more
                // pixels away on either side are shown inactive and with no shot pending.
                int distance = this.cannon.x + this.cannon.width / 2 - this.selectedGuard.x;
                if (!this.selectedGuard.visible) {
                    spawned = true;
                    this.selectedGuard.shotPending = true;
                    this.selectedGuard.moving = true;
                    this.selectedGuard.visible = true;
                    // The guard's timer starts half a second from now.
                    this.selectedGuard.lastTime = System.currentTimeMillis() + 500L;
                    // For example, with a cannon centre at 100 and a guard at x 230 the distance
                    // is -130, so this guard goes inactive, is held back for 6.5 s from now and
                    // the next spawn comes only 300 ms later.
                    if (Math.abs(distance) >= 90) {
                        this.selectedGuard.active = false;
                        this.selectedGuard.shotPending = false;
                        this.selectedGuard.cooldownEnd = this.selectedGuard.lastTime + 6000L;
                        this.spawnTime = this.frameTime + 300L;
                    } else {
                        this.selectedGuard.active = true;
                    }
                }
            } else {
                // Slots 12–15 map to soldierList elements 0–3, so soldierList needs at least four
                // entries for this lookup.
                this.selectedSoldier = (ImageBounds) this.soldierList.elementAt(slot % this.guardListSize);
                spawned = true;
                this.selectedSoldier.flipped = true;

                if (selectedSoldier.index != 2) {
                    this.selectedSoldier.visible = true;
                } else {
                    // A soldier with index 2 is hidden rather than shown, and the next spawn
                    // comes 500 ms later.
                    this.selectedSoldier.visible = false;
                    spawnTime = frameTime + 500L;
                }
            }
        }
    }

    /**
     * Applies at most one aim flag per frame, checked in the order up, down, left, right; each
     * step moves moveSpeed pixels.
     */
    private void moveCannon() {
        if (this.aimUp) {
            // From a targetY of 90 in steps of 6 the crosshair stops at 18, and fireY stops at 152
            // coming down from 170.
            if (this.targetY > 12 + this.moveSpeed) {
                this.targetY -= this.moveSpeed;
            }
            if (this.fireY > 155) {
                this.fireY -= this.moveSpeed;
            }
            return;
        }
        if (this.aimDown) {
            // targetY and fireY rise while below height - 30 (178), so from 90 and 170 they stop
            // at 180 and 182.
            if (this.targetY < this.height - 30) {
                this.targetY += this.moveSpeed;
            }
            if (this.fireY < this.height - 30) {
                this.fireY += this.moveSpeed;
            }
            if (this.targetY >= this.targetLimit) {
                return;
            }
        } else {
            // Left aim calls the cannon's scrollRight and right aim its scrollLeft.
            if (this.aimLeft) {
                this.cannon.scrollRight();
                return;
            }
            if (this.aimRight) {
                this.cannon.scrollLeft();
            }
        }
    }

    /**
     * Turns keys into flags and bullets that the next paint acts on; while the game is over only
     * the checks after the switch apply.
     */
    public final void keyPressed(int keyCode) {
        if (!this.gameOver) {
            switch (keyCode) {
                // Key code -7 silences sound, closes the exit prompt and restarts the repaint
                // thread if it was stopped.
                case -7:
                    if (KidnapMidlet.playing) {
                        midlet.sound.stopSound();
                    }
                    if (exitMenu)
                        exitMenu = false;
                    if (!this.running) {
                        this.startThread();
                    }
                    break;

                // The first press of key code -6 opens the exit prompt and pauses the thread; a
                // second press while it is open leaves to a new GameScreen2.
                case -6:
                    if (!exitMenu) {
                        exitMenu = true;
                        this.stopThread();
                        break;
                    }
                    System.out.println("exit calledddddd");
                    this.stopThread();
                    this.unloadImages();
                    if (KidnapMidlet.playing)
                        midlet.sound.stopSound();
                    this.midlet.menuScreen = new GameScreen2(this.midlet, true, 1);
                    KidnapMidlet.display.setCurrent(this.midlet.menuScreen);
                    break;

                case -5:
                // 32 is a space.
                case 32:
                case Canvas.KEY_NUM5: {   // shoot
                    this.firing = true;
                    this.fireBuffered = false;
                    this.reloadBuffered = false;
                    // With no bullets left the key still sets firing, so the flash and sound play
                    // but no bullet is made.
                    if (this.bullets > 0) {
                        if (this.activeBullet == null) {
                            --this.bullets;
                        }
                        // randomInt(4) gives 0–3, so speed is 0, 5, 10 or 15.
                        short speed = (short) (this.randomInt(4) * 5);
                        int step;
                        // Crosshairs within 30 pixels above the cannon get step 6, others step 11;
                        // with cannon.y 150 and targetY 90 the gap is 60, so step 11.
                        if (this.cannon.y - this.targetY <= 30) {
                            step = 6;
                        } else {
                            step = 11;
                        }

                        // The bullet starts 15 pixels right of and below the cannon's corner and
                        // heads for the crosshair's x plus 8, with direction 'u'.
                        this.activeBullet = new Enemy(this.cannon.x + 15, this.cannon.y + 15, this.targetX + 8, this.targetY, step, 'u', speed, this);
                        this.cannon.held = true;
                    }
                    break;
                }

                // The game action codes are taken as key codes too.
                case -4:
                case Canvas.RIGHT:
                case Canvas.KEY_NUM6: {   // aim right
                    this.aimLeft = false;
                    this.aimRight = true;
                    this.aimUp = false;
                    this.aimDown = false;
                    break;
                }

                case -3:
                case Canvas.LEFT:
                case Canvas.KEY_NUM4: {   // aim left
                    this.aimLeft = true;
                    this.aimRight = false;
                    this.aimUp = false;
                    this.aimDown = false;
                    break;
                }

                case -2:
                case Canvas.DOWN:
                case Canvas.KEY_NUM8: {   // aim down
                    this.aimLeft = false;
                    this.aimRight = false;
                    this.aimUp = false;
                    this.aimDown = true;
                    break;
                }

                case -1:
                case Canvas.UP:
                case Canvas.KEY_NUM2:    // aim up
                    this.aimLeft = false;
                    this.aimRight = false;
                    this.aimUp = true;
                    this.aimDown = false;
                    break;

                default:
                    break;
            }
        }

        // Key code -6 reloads the images that were dropped and rebuilds the level; -7 leaves to a
        // new GameScreen2.
        if (gameOver) {
            if (keyCode == -6) {
                this.gameOver = false;
                this.loadImages();
                this.resetLevel();
                System.out.println("game over false");
            } else if (keyCode == -7) {
                this.stopThread();
                this.unloadImages();
                this.midlet.menuScreen = new GameScreen2(this.midlet, true, 1);
                KidnapMidlet.display.setCurrent(this.midlet.menuScreen);
            }
        }
        // After a win, key code -7 moves on to BikeLevelCanvas and clears the midlet's gc1
        // reference.
        if (keyCode == -7 && this.levelWon) {
            this.unloadImages();
            this.midlet.gc1 = null;
            this.midlet.gc2 = new BikeLevelCanvas(this.midlet);
            KidnapMidlet.display.setCurrent(this.midlet.gc2);
        }
        // Key 9 only counts once the lift door is fully open and the exit prompt is closed.
        if (keyCode == Canvas.KEY_NUM9 && gameEntered == false && exitMenu == false && this.enterFrame == 40) {
            if (KidnapMidlet.playing)
                this.midlet.sound.playSound("shot");
            this.enterPressed = true;
        }
    }

    public final void keyRepeated(int keyCode) {
    }

    /**
     * Releasing any key stops all aiming and firing, even if another key is still held.
     */
    public final void keyReleased(int keyCode) {
        this.aimLeft = false;
        this.aimRight = false;
        this.aimUp = false;
        this.aimDown = false;
        this.firing = false;
    }

    // Rectangle overlap test: (x1, y1, w1, h1) against (x2, y2, w2, h2).
    public final boolean boxesIntersect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Boxes overlap when both their x ranges and their y ranges overlap.
        if (overlaps(x1, w1, x2, w2) && overlaps(y1, h1, y2, h2)) {
            return true;
        }
        return false;
    }

    /**
     * Edges that only touch count as overlapping: start 0 with length 10 meets start 10. Only the
     * lower start's length matters, since the other range begins inside or past it.
     */
    private static boolean overlaps(int start1, int length1, int start2, int length2) {
        if (start1 <= start2) {
            if (start1 + length1 >= start2) {
                return true;
            }
            return false;
        }
        if (start1 <= start2 + length2) {
            return true;
        }
        return false;
    }

    /**
     * Only ever sets spawn; updateFrame clears it after spawning.
     */
    private void checkSpawnTime() {
        try {
            if (System.currentTimeMillis() > this.spawnTime) {
                this.spawn = true;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Fields already loaded are kept, while the guard, blood and fire arrays are reloaded on every
     * call. One try covers everything, so the first failing image leaves the rest null and is only
     * printed.
     */
    private void loadImages() {
        try {
            if (this.power == null) {
                this.power = Image.createImage("/Level1/power.png");
            }
            if (this.front == null) {
                this.front = Image.createImage("/Level1/background.png");
            }
            if (this.icon == null) {
                this.icon = Image.createImage("/Level1/icon.png");
            }
            if (this.player_idle == null) {
                this.player_idle = Image.createImage("/Level1/player.png");
            }
            if (this.win == null) {
                this.win = Image.createImage("/Level1/win.png");
            }
            if (this.target == null) {
                this.target = Image.createImage("/Level1/target.png");
            }
            if (this.gameoverBg == null) {
                this.gameoverBg = Image.createImage("/Level1/gameoversplash.png");
            }
            if (this.arrowhead == null) {
                this.arrowhead = Image.createImage("/Level1/arrow2.png");
            }

            // Blood frames are numbered files 0–2, matching bloodSpot's three slots.
            for (int index = 0; index < 3; ++index) {
                String path = "/Level1/blood" + index + ".png";
                this.bloodSpot[index] = Image.createImage(path);
            }

            if (this.copf0 == null) {
                this.copf0 = Image.createImage("/Level1/copf0.png");
            }

            // Slots 14, 15 and 16 are loaded from the same file.
            this.guardImages[3] = Image.createImage("/Level1/motu1.png");
            this.guardImages[6] = Image.createImage("/Level1/frontwo1.png");
            this.guardImages[7] = Image.createImage("/Level1/frontwo2.png");
            this.guardImages[8] = Image.createImage("/Level1/frontwo3.png");
            this.guardImages[9] = Image.createImage("/Level1/top0.png");
            this.guardImages[10] = Image.createImage("/Level1/top1.png");
            this.guardImages[11] = Image.createImage("/Level1/top2.png");
            this.guardImages[14] = Image.createImage("/Level1/khidki2.png");
            this.guardImages[15] = Image.createImage("/Level1/khidki2.png");
            this.guardImages[16] = Image.createImage("/Level1/khidki2.png");
            this.guardImages[17] = Image.createImage("/Level1/new0.png");
            this.guardImages[18] = Image.createImage("/Level1/new1.png");
            this.guardImages[19] = Image.createImage("/Level1/new3.png");
            this.guardImages[22] = Image.createImage("/Level1/motu2.png");
            this.guardImages[23] = Image.createImage("/Level1/motu0.png");

            // Fire frames are numbered files 0–1, matching fireImages' two slots.
            for (int index = 0; index < 2; ++index) {
                String path = "/Level1/bfire" + index + ".png";
                this.fireImages[index] = Image.createImage(path);
            }
            if (this.liftImage == null) {
                this.liftImage = Image.createImage("/Level1/lift.png");
            }
            if (this.cameraImage == null) {
                this.cameraImage = Image.createImage("/Level1/camera.png");
            }
            if (this.shed == null) {
                this.shed = Image.createImage("/Level1/shed1.png");
            }
            if (this.pillar == null) {
                this.pillar = Image.createImage("/Level1/pillar.png");
            }
            if (this.table == null) {
                this.table = Image.createImage("/Level1/table.png");
            }
            if (this.bfire == null) {
                this.bfire = Image.createImage("/Level1/bfire.png");
            }
            if (this.fire == null) {
                this.fire = Image.createImage("/Level1/fire.png");
            }
            if (this.player1 == null) {
                this.player1 = Image.createImage("/Level1/player1.png");
            }
            if (this.lastCharImage == null) {
                this.lastCharImage = Image.createImage("/Level1/ch_last.png");
            }
            if (this.motuImage3 == null) {
                this.motuImage3 = Image.createImage("/Level1/motu3.png");
            }
            if (this.motuImage4 == null) {
                this.motuImage4 = Image.createImage("/Level1/motu4.png");
            }
            if (this.newImage4 == null) {
                this.newImage4 = Image.createImage("/Level1/new4.png");
            }
            if (this.newImage5 == null) {
                this.newImage5 = Image.createImage("/Level1/new5.png");
            }
        } catch (Exception e) {
            System.out.println("Images not loaded");
        }
    }


    /**
     * Only references are dropped. The liftCamera sprite is cleared too, so the lift intro cannot be
     * drawn again until resetLevel rebuilds it.
     */
    private void unloadImages() {
        System.out.println("unloaddddddddddddd");
        try {
            this.newImage5 = null;
            this.newImage4 = null;
            this.motuImage3 = null;
            this.motuImage4 = null;
            this.lastCharImage = null;
            this.liftCamera = null;
            this.player1 = null;
            this.fire = null;
            this.bfire = null;
            this.table = null;
            this.pillar = null;
            this.shed = null;
            this.cameraImage = null;
            this.liftImage = null;
            this.power = null;
            this.front = null;
            this.icon = null;
            this.player_idle = null;
            this.win = null;
            this.target = null;
            this.gameoverBg = null;
            this.arrowhead = null;
            this.copf0 = null;
            for (int index = 0; index < 3; ++index) {
                this.bloodSpot[index] = null;
            }

            // Clears exactly the slots that loadImages fills.
            this.guardImages[3] = null;
            this.guardImages[6] = null;
            this.guardImages[7] = null;
            this.guardImages[8] = null;
            this.guardImages[9] = null;
            this.guardImages[10] = null;
            this.guardImages[11] = null;
            this.guardImages[15] = null;
            this.guardImages[16] = null;
            this.guardImages[17] = null;
            this.guardImages[18] = null;
            this.guardImages[19] = null;
            this.guardImages[14] = null;
            this.guardImages[22] = null;
            this.guardImages[23] = null;

            for (int index = 0; index < 2; ++index) {
                this.fireImages[index] = null;
            }
        } catch (Exception exception) {
            System.out.println("sadddd" + exception.toString());
        }
    }


    /**
     * Returns 0 to bound - 1, because the sign of the remainder is removed after the modulo.
     */
    public final int randomInt(int bound) {
        return Math.abs(this.random.nextInt() % bound);
    }

    /**
     * Repaints about eight times a second until stopThread clears running; a stop during the sleep
     * still lets one more repaint through.
     */
    public final void run() {
        while (this.running) {
            try {
                // This 120 ms sleep sets the game's pace, since every counter in paint advances
                // once per repaint.
                Thread.sleep(120L);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
            this.repaint();
        }
    }

    /**
     * Only clears the running flag, so the loop ends after its current sleep; the thread reference
     * is dropped either way.
     */
    private void stopThread() {
        if (this.thread != null) {
            this.running = false;
        }

        this.thread = null;
        System.out.println("stop threaddddddddddd");
    }
}
