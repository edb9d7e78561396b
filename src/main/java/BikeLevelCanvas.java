/*
 * Runs the bike-chase level as a full-screen canvas whose game loop lives in paint. The
 * constructor loads sprites into the shared BackgroundLoader layer manager and marks the level.
 * The first paint calls startGame, which starts a thread whose run method only sleeps frameDelay
 * and calls repaint, so each frame's scrolling, fire spawning, collision and level-end checks
 * happen inside paint. Most game state sits in static fields, and keyPressed changes it between
 * frames for pause, restart, exit and vertical moves. Callers run stopThread before disposeLevel,
 * since disposeLevel nulls sprites that paint uses.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class BikeLevelCanvas extends Canvas implements Runnable {

    public int   action;
    public boolean running = false;
    public boolean levelDone = false;
    public static Image bikeImage;
    public static Image playerImage;
    public static Image fireImage;
    public static Sprite bikeSprite;
    public static Sprite playerSprite;
    public static Sprite fireSprite;
    public static Sprite roadSprite;
    public int   animFrame;
    public Thread   gameThread;
    public KidnapMidlet midlet;
    /**
     * Starts at 150 and loses 15 per fire hit, so ten hits end the game; drawHealthBar scales it
     * so that 150 draws 99 pixels.
     */
    public static int   playerHealth = 150;
    public static int   playerY = 244;
    public static int   playerX = 42;
    public static int   bikeY = 262;
    public static int   bikeX = 0;
    /**
     * Frame counter of the fire indicator: 0 and 1 show red, 2 and 3 show green and activate the
     * fire, then it stays at 4 until a new spawn resets it to 0.
     */
    public static int   firePhase;
    public static int   fireX = 240;
    public static int   fireY = 92;
    public static int   fireFrame;
    public int   healthBarWidth;
    public boolean paused;
    public boolean movementEnabled;
    public static Random random;
    public static boolean fireActive;
    public static boolean playerCrashing;
    public static boolean   needFireSpawn = true;
    public static Layer        trackLayer;
    /**
     * Milliseconds run sleeps between repaints; the constructor sets 80 and the final stretch
     * drops it to 60.
     */
    public static int frameDelay = 60;
    public boolean threadRunning = true;
    /**
     * Becomes true once the track has been rewound seven times, letting it scroll past -252 into
     * the final stretch where the door images show.
     */
    public boolean mapDoubled = false;
    public int doorOffset = 64;
    public int crashFrame;
    /**
     * Compared with its value before the increment, so a crash lasts two frames, showing
     * crashFrame 1 and then 2.
     */
    public static byte crashTimer;
    public int tileResetCount = 0;
    public boolean gameOver;
    public boolean gameActive = false;
    /**
     * True until the first paint calls startGame; until then the thread is not running and the
     * pause and resume keys are ignored.
     */
    public boolean needsStart = true;

    /**
     * Records level 2 through the midlet's rms object, drops screens the midlet held, starts the
     * level music if sound is on and builds the sprites. Layers are appended player, bike, road,
     * so the player draws on top and the road ends up at index 2.
     */
    public BikeLevelCanvas(KidnapMidlet midlet)    {
        crashFrame = 1;
        animFrame  = 0;
        movementEnabled  = false;
        threadRunning = true;
        mapDoubled = false;
        doorOffset = 64;
        crashFrame = 1;
        tileResetCount = 0;

	gameOver = false;
	healthBarWidth=66;
        setFullScreenMode(true);
        running =true;
        this.midlet = midlet;
        KidnapMidlet.currentLevel = 2;
        midlet.rms.saveScore(KidnapMidlet.currentLevel);
        midlet.gc1 = null;
        new BackgroundLoader((byte) 2);
        midlet.menuScreen=null;

        if(KidnapMidlet.playing){
            midlet.sound.playSound("bikerace");
        }

        System.gc();

        try {

            bikeImage   = Image.createImage("/level2/bike.png");
            playerImage = Image.createImage("/level2/player.png");
            fireImage   = Image.createImage("/level2/fire.png");
            BackgroundLoader.backImage = Image.createImage("/door.png");
            bikeSprite   = new Sprite(bikeImage, 100, 42);
            playerSprite = new Sprite(playerImage, 38, 52);
            fireSprite   = new Sprite(fireImage, 16, 9);
            roadSprite = new Sprite(KidnapMidlet.shadowImage, KidnapMidlet.shadowImage.getWidth(), KidnapMidlet.shadowImage.getHeight());

            // release temporary source
            bikeImage   = null;
            playerImage = null;
            fireImage   = null;
            System.gc();

        BackgroundLoader.layers = null; // Ensure it's cleared

            BackgroundLoader.layers = new LayerManager();

            BackgroundLoader.layers.append(playerSprite);
            BackgroundLoader.layers.append(bikeSprite);
            BackgroundLoader.layers.append(roadSprite);
        bikeSprite.setPosition(bikeX, bikeY);
        playerSprite.setPosition(playerX, playerY);
        BackgroundLoader.layersX = 0;
        BackgroundLoader.layersY = 0;

        frameDelay = 80;

        // The road sprite, appended last, sits at index 2; its x coordinate is the scroll position
        // that every check in paint reads.
        trackLayer = BackgroundLoader.layers.getLayerAt(2);

    } catch (IOException ioe) {
        System.out.println("aqdasssssssssssssss");
            ioe.printStackTrace();
        }
    }

    /**
     * Draws one frame and advances the game by one step, since the thread only calls repaint.
     * Paused and game-over frames redraw the layers and an overlay, then return before any state
     * changes.
     */
    public final void paint(Graphics g) {
        if(running == false){
            return;
        }

        g.setColor(14, 3, 25);
        g.fillRect(0, 0, 240, 320);

        if (paused) {
            // --- Handle Pause Screen Drawing ---
            // Draw the last state of the game frame (the game is paused)
            BackgroundLoader.layers.paint(g, BackgroundLoader.layersX, BackgroundLoader.layersY);
            // Draw the "Resume" and "Exit" options on top
            midlet.drawExitOption(g);
            return; // Skip game logic when paused
        }
	if(gameOver){
	    BackgroundLoader.layers.paint(g, 0, 0);
	    midlet.drawLevelRestart(g);
	    return;
	}
        bikeSprite.setPosition(bikeX, bikeY);

        playerSprite.setPosition(playerX, playerY);


        // Once the track is doubled and scrolled to -308 or beyond, door images are tiled every 48
        // pixels, seven rows from y 0 to 288; doorOffset shrinks by 16 while the track sits
        // between -318 and -308.
        if(trackLayer.getX()<=-308 && mapDoubled){

            for(int i=0 ; i<=320;i+=48)
                g.drawImage(BackgroundLoader.backImage,100+doorOffset, i, 0);
           if(trackLayer.getX()>-308){
           doorOffset-=14;
          }
          else if(trackLayer.getX()>-318){
         doorOffset-=16;
              }
             }
        BackgroundLoader.layers.paint(g,0,0);

        drawHealthBar(g);


        if(gameActive){
            // A new fire starts at x 180 with a random height; the indicator phases delay it
            // before it moves.
            if ((needFireSpawn )){
                fireX         = 180;
                fireY         = randomFireY();
                firePhase     = 0;
                needFireSpawn = false;
            }
            drawFireIndicator(g);

            if (fireActive){
                updateFire(g);
            }

            bikeSprite.setFrame(++animFrame % 4);


            if (playerCrashing ){
                playerSprite.setFrame(crashFrame);
                if(crashTimer++ == 1){
                    crashTimer = 0;
                    playerCrashing = false;
                // Fire respawns after a crash only before the track reaches -336, so no new fire
                // starts in the final stretch.
                if( trackLayer.getX()>-336){
                    needFireSpawn = true;
                }
                }
                crashFrame++;
            }
            else{
                playerSprite.setFrame(0);
            }

            System.out.println("tileX="+ trackLayer.getX() + "  bikeX="+bikeX );

        if(trackLayer.getX()<=-308 && mapDoubled ){

            for(int i=0 ; i<=320;i+=48)
                g.drawImage(BackgroundLoader.backImage,148+doorOffset, i, 0);
        }

            // The track scrolls 14 pixels left per frame. At -336 it makes one more 16-pixel step
            // to -352 and stops, while the bike and player drive right 12 pixels per frame.
            if( trackLayer.getX()>-336){
                    trackLayer.move(-14, 0);
           }
            else{
                frameDelay = 60;
                bikeX += 12;
                bikeSprite.setPosition(bikeX, bikeY);

           if( trackLayer.getX()>-346){
                 trackLayer.move(-16, 0);
           }
           playerX += 12;
                playerSprite.setPosition(playerX, playerY);
           // The end takes two frames: with currentLevel 2 it draws LEVEL COMPLETE over black and
           // sets level 3, and because bikeX keeps growing, the next frame enters the level 3
           // branch.
           if(bikeX >= 218){
                    // level complete
                    if (KidnapMidlet.currentLevel == 2) {
                        midlet.sound.stopSound();
                                                g.setColor(0, 0, 0);
                                                g.fillRect(0, 0, 240, 320);
                                                midlet.textFont.drawText(g, "LEVEL COMPLETE", 120, 160, 1, 1, 1);
                        KidnapMidlet.currentLevel = 3;
                        System.out.println("levelllllllllllllll");
                    }
                    else   if (KidnapMidlet.currentLevel == 3) {
                        if(KidnapMidlet.playing){
                            midlet.sound.playSound("levelcomplet");
                        }

                        // With running false, later paints return at once; the loop then holds
                        // this paint call for three seconds before the thread is stopped, the
                        // level disposed and GameScreen2 shown.
                        running = false;
                        long currentTime = System.currentTimeMillis();
                        System.gc();
                        while (System.currentTimeMillis() - currentTime < 3000) {
	            	        // Wait for 3 seconds
                        }


                        stopThread();
                            disposeLevel();
                            midlet.menuScreen = new GameScreen2(midlet, false, 3);
                            KidnapMidlet.display.setCurrent(midlet.menuScreen);
                        levelDone = true;
                    }
           }
	        }

        // From 0 at 14 pixels per frame, the track is exactly at -252 after 18 frames. The first
        // seven times it is rewound to 0, and the eighth sets mapDoubled, so it scrolls on,
        // reaching -336 six frames later.
        if((!levelDone && trackLayer.getX()==-252 && !mapDoubled)){

            if(tileResetCount < 7){
              System.out.println("tise set");
              trackLayer.setPosition(0,0);

           }else{
                mapDoubled = true;
             System.out.println("mapdouble ");
	   }

         tileResetCount++;
        }

        }
        if(needsStart){
            startGame();
        }
    }

    /**
     * The platform calls this when the canvas leaves the screen; paint then draws the pause
     * overlay, and the -7 key resumes.
     */
    public final void hideNotify() {
        paused = true;

   }

    /**
     * Clearing threadRunning lets run finish after its current sleep; the thread is not
     * interrupted.
     */
    private void stopThread(){
    if (gameThread != null) {
        threadRunning   = false;

    }
        gameThread = null;
    }

    private void startGame() {
        if (needsStart) {
            needsStart = false;
            // movementEnabled gates the movement keys and is true only while not paused.
            movementEnabled = true;
            gameActive = true;
            if (gameThread == null) {
                gameThread = new Thread(this);
                gameThread.start();
            }
        }
        repaint();
    }

   /**
    * The loop holds no game logic, so game speed follows frameDelay.
    */
   public final void run() {
       while(threadRunning){
           try {
               Thread.sleep(frameDelay);
               // Sleep for a short period to reduce CPU usage
           } catch (InterruptedException ie) {
               ie.printStackTrace();
           }
           repaint();
       }
   }



    /**
     * abs(nextInt()) % 65 gives 0 to 64, so the result is 123 to 187; callers add 64, placing the
     * flame between y 187 and 251. A new Random is made on each call.
     */
    private static int randomFireY(){
        // Random flame Y between 82 and 146, shifted down by 41
        random = new Random();
        return Math.abs(random.nextInt())%65+82+41;
    }

    /**
     * Draws a small left-pointing triangle at x 224 to 229 on the fire's row. Cases 0 and 1 count
     * up and fall through to red; cases 2 and 3 count up, set green and set fireActive. So after a
     * spawn the fire first moves on the third frame.
     */
    private static void  drawFireIndicator(Graphics g){
        switch (firePhase){
            case 0 : case 1 :
                firePhase ++; // delay before showing
            default :
                g.setColor(240, 50 , 50);
                break;
            case 2 : case 3 :
                firePhase ++; // delay before fire appears
                g.setColor(50, 240 , 50);
                fireActive = true;

        }
         g.fillTriangle(229, fireY-5+64, 229, fireY+5+64, 224, fireY+64);
     }

    /**
     * Toggles between two frames, draws at the current x, then moves 20 left. Spawned at 180 it is
     * drawn 12 times, down to -40, before x reaches -60 and it goes inactive. The collision test
     * uses the position set before the move, so it matches what was drawn.
     */
    private void updateFire(Graphics g) {
        fireFrame       = ++fireFrame % 2;
        fireSprite.setFrame(fireFrame);
        fireSprite.setPosition(fireX, fireY+64);
        fireSprite.paint(g);
        fireX          -= 20;
        if(fireX < -50 ) {
            fireActive = false;
            if( trackLayer.getX()>-336){
            needFireSpawn = true;

            }
        }
		// Pixel-level collision with the player. Damage player if hit.
        else if (fireSprite.collidesWith(playerSprite, true)) {
            fireActive     = false;
            playerCrashing = true;
            crashFrame  = 1;
	    playerHealth  -= 15;
				if(playerHealth <= 0){
					midlet.sound.stopSound();
					if (KidnapMidlet.playing) {
						midlet.sound.playSound("playerdead");
					}
					// Makes paint show the restart overlay and keyPressed accept only the two soft
					// keys.
					gameOver = true;
				}

        }
    }

    private void drawHealthBar(Graphics g) {
            // Integer arithmetic: health 150 gives 99, 135 gives 89 and 0 gives 0. Four one-pixel
            // lines at y 14 to 17, starting at x 30, draw the bar over the bar image.
            healthBarWidth = (66 * playerHealth) / 100;
            g.drawImage(midlet.barImage ,6, 1,0);
            g.setColor(150, 0, 0);  //shadow
            g.drawLine(30, 15, healthBarWidth+30 , 15);
            g.drawLine(30, 16, healthBarWidth+30 , 16);
            g.setColor(251, 135, 135);  //highlight
            g.drawLine(30, 14, healthBarWidth+30, 14);
            g.setColor(255, 13, 13);  //base
            g.drawLine(30, 17, healthBarWidth+30, 17);

    }

    /**
     * Puts positions, track, fire, crash state and health back to start values. These fields are
     * static, so the values set here are also what a later instance of this canvas starts with,
     * including bikeX 20 and playerX 62 rather than the initial 0 and 42.
     */
    private void resetLevel() {
        gameOver = false;
        bikeX = 20;
        bikeY = 262;
        playerX = 62;
        playerY = 244;

        bikeSprite.setPosition(bikeX, bikeY);
        playerSprite.setPosition(playerX, playerY);

            trackLayer.setPosition(0, 0);

        BackgroundLoader.layersX = 0;
        BackgroundLoader.layersY = 0;

        animFrame = 0;
        fireX = 240;
        fireY = 92;
        fireFrame = 0;
        fireActive = false;
        playerCrashing = false;
        firePhase = 0;
        crashTimer = 0;
        playerHealth = 150;
        needFireSpawn = true;
        mapDoubled = false;
        tileResetCount = 0;
   }

    /**
     * Resets the level, removes the three sprites from the shared layer manager and drops the
     * static image and sprite references; callers stop the thread first.
     */
    private void disposeLevel() {
            resetLevel();
            BackgroundLoader.layers.remove(playerSprite);
            BackgroundLoader.layers.remove(bikeSprite);
            BackgroundLoader.layers.remove(roadSprite);
            fireImage = null;
            BackgroundLoader.backImage = null;
            bikeImage = null;
            tileResetCount = 0;
           playerImage = null;
           random = null;
           fireSprite = null;
            trackLayer = null;
            playerSprite = null;
            bikeSprite = null;
    }

    /**
     * On game over, -6 restarts and -7 exits to GameScreen2. Otherwise, once the game has started
     * or is paused, -7 resumes, and -6 pauses or, when already paused, exits. Movement handling
     * then runs for any key while movementEnabled is true.
     */
    public final void keyPressed(int keyCode) {
        if (gameOver) {
            // If the game is over, the soft keys restart the level or exit to the menu
            switch (keyCode) {
                case -6:
                    // Restart the level
                    if (KidnapMidlet.playing) {
                        midlet.sound.playSound("bikerace");
                    }
                    gameOver = false;
                    resetLevel();
                    break;

                case -7:
                    // Exit to the menu
                    if (KidnapMidlet.playing) {
                        midlet.sound.stopSound();
                    }
                    stopThread();
                    disposeLevel();
                    midlet.menuScreen = new GameScreen2(midlet, true, 1);
                    KidnapMidlet.display.setCurrent(midlet.menuScreen);

                    break;
            }
        } else if (!needsStart || paused) {
            switch (keyCode) {
                case -7:
                    if (KidnapMidlet.playing) {
                        midlet.sound.playSound("bikerace");
                    }
                    // If paused, Resume the game
                    if (paused) {
                        movementEnabled = true;
                        paused = false;

                    }
                    break;

                case -6:
                    if (KidnapMidlet.playing) {
                        midlet.sound.stopSound();
                    }
                    if (paused) {
                        stopThread();
                        disposeLevel();
                        midlet.menuScreen = new GameScreen2(midlet, true, 1);
                        KidnapMidlet.display.setCurrent(midlet.menuScreen);
                    } else {
                        if (KidnapMidlet.playing) {
                            midlet.sound.stopSound();
                        }
                        // Pause the game
                        paused = true;
                        movementEnabled = false;
                    }
                    break;
                default:
                    break;
            }

        }

        if (movementEnabled && (playerSprite != null)) {
            // If not paused, handle player movement (only if sprite exists)
            action = this.getGameAction(keyCode);
            switch (action) {
                case Canvas.UP:
                case -1:
                    // Bike and player move up together by 12 while playerY is above 164: from 244,
                    // seven presses reach 160, the top.
                    if (playerY > 90 + 74) {
                        bikeY -= 12;
                        playerY -= 12;
                        return;
                    }

                    break;

                case Canvas.DOWN:
                case -6:
                    // The bike's bottom edge (bikeY + 42) must stay under 300: at the start 262 +
                    // 42 = 304, so the starting row is the lowest, and moving down from 178 lands
                    // back on 262.
                    if ((bikeY + bikeSprite.getHeight()) < 300) {
                        // Move the player smoothly
                        bikeY += 12;
                        playerY += 12;
                        repaint(); // Repaint to show smooth movement
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A held key repeats the same handling, so holding up or down keeps moving the bike.
     */
    public final void keyRepeated(int keyCode) {

        keyPressed(keyCode);

    }
}
