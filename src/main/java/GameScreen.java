/*
 * Runs one game level as a full-screen canvas: the constructor loads the images, resets the level
 * state and starts a thread that asks for a repaint about every 100 ms. Each call to paint both
 * advances and draws the game. It picks one screen by priority (exit menu, game over, level
 * restart, blast, then play), and during play it calls updateShooting, spawnEntities, the draw
 * methods and checkCollisions in that order. keyPressed mostly sets request flags or player state,
 * which updateShooting and the player consume on later frames. Timing is measured from startTime:
 * soldiers spawn for the first 60 s, then the boss arrives, and 80 s after its intro a blast leads
 * to the level-restart screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every frame is produced in paint; the Runnable side only schedules those paints.
 */
public final class GameScreen extends Canvas implements Runnable
{
    /**
     * Set once more than 60 s have passed and no soldiers remain; from then on the boss is painted
     * and hit-tested, bombs spawn and the blast countdown runs.
     */
    public boolean bossActive = false;
    /**
     * True for the 15 s after the boss appears; while it is set, paint shows only the intro and
     * skips shooting, spawning and collisions.
     */
    public boolean bossIntro = false;
    /**
     * Once set, paint draws only the explosion sequence until drawBlast switches to the
     * level-restart screen after 3 s.
     */
    public boolean blastActive = false;
    /**
     * Live soldier count used for the spawn cap of 6; spawnEntities raises it and drawSoldiers
     * lowers it when it removes a done soldier, so the two must stay paired.
     */
    public int soldierCount = 0;
    /**
     * Raised by one each time updateShooting refills an empty clip.
     */
    public int reloads = 0;
    /**
     * Pair passed to each new Actor; after every spawn it steps from (1,1) to (2,2) to (2,1) to
     * (1,2) and back to (1,1).
     */
    public int soldierTypeA = 1;
    public int soldierTypeB = 1;
    /**
     * X position of the next bomb; after each spawn it swaps between 68 and 110, and any other
     * value would stop the swap.
     */
    public int bombX = 68;
    /**
     * Length argument for Mover: normalShotLength is used for shots fired while player.idle and
     * for every thrown bomb, and specialShotLength for shots fired while player.hurt.
     */
    public int normalShotLength = 108;
    public int specialShotLength = 70;
    /**
     * Two-step spawn flags: the timer check sets them to 1 when the interval has passed, and a
     * later frame spawns and sets them back to 0.
     */
    public int soldierSpawnDue = 1;
    public int bombSpawnDue = 1;
    /**
     * When true, spawnEntities keeps the previous value of now, so the phase timing based on now -
     * startTime stops advancing, while spawn intervals, which read the clock directly, keep
     * running.
     */
    public boolean timeFrozen = false;
    public KidnapMidlet midlet;
    /**
     * Number of explosion frames drawn so far; drawBlast picks the large, medium or small image
     * from it, and blastX and blastY offset all four copies.
     */
    public int blastFrame = 0;
    public int blastX = 0;
    public int blastY = 0;
    /**
     * levelRestart and gameOver each make paint draw a screen provided by the midlet instead of
     * play, and they change what keyPressed does.
     */
    public boolean levelRestart;
    public boolean gameOver;
    /**
     * Clock readings in milliseconds; startTime is reset when the player presses 9 to start, and
     * the spawn phases, boss arrival and blast are measured from these values.
     */
    public long startTime;
    public long now;
    public long lastSoldierSpawn;
    public long lastBombSpawn;
    public long bossIntroTime;
    public long blastStartTime;
    public Image backgroundImage;
    public Image soldierImage, soldierUpImage;
    public Image blastLargeImage, blastMediumImage, blastSmallImage;
    public Image terroristImage, terrorist1Image,enemyBulletImage;
    public Image bulletImage, coverImage, bossImage, explosionImage, bloodImage;
    public Image terroristSmallImage, terrorist1SmallImage, bossSmallImage, terroristSmall1Image, terrorist1Small1Image, bossSmall1Image;
    public Image[] soldierRightImages = new Image[2];
    public Image[] soldierJumpImages = new Image[2];
    public Image[] soldierDieImages = new Image[2];
    public Image[] throwImages = new Image[2];
    public Image[] terroristRightImages = new Image[2];
    public Image[] terrorist1RightImages = new Image[2];
    public Image[] bombImages = new Image[3];
    public Image[] drumImages= new Image[3];
    public Image[] bossRightImages = new Image[2];
    /**
     * Scratch reference reused by the shot draw loops; it holds whichever sprite was handled last.
     */
    public Mover currentSprite;
    /**
     * Per-level collections, all recreated by resetState: soldiers holds Actor, bombs holds
     * Enemy2, and the shot, thrown-bomb, enemy-shot and rocket vectors hold Mover. The draw
     * methods remove elements once they are finished or done.
     */
    public Vector soldiers;
    public Actor tempSoldier;
    public Vector bombs;
    public Enemy2 spawnedBomb, bomb;
    public Vector shots;
    public Mover shot;
    public Vector bombShots;
    public Mover bombShot;
    public Vector enemyShots;
    public Vector rockets;
    public AnimatedPlayer boss;
    public Player2 player;
    /**
     * Shots in the current clip; it starts at 6, and updateShooting refills it as soon as it
     * reaches 0.
     */
    public int shotsLeft;
    /**
     * Bombs the player can throw this level, starting at 10; only resetState restores the count.
     */
    public int bombsLeft;
    /**
     * keyPressed sets fireRequested and bombRequested, and updateShooting clears them on the next
     * frame.
     */
    public boolean fireRequested ;
    public boolean bombRequested ;
    public boolean rocketRequested ;
    /**
     * exitPrompt sends keys to the quit choice; exitMenuShown makes paint draw the exit menu and
     * sends keys to its resume and leave choices.
     */
    public boolean exitPrompt ,exitMenuShown;
    /**
     * startPressed records the 9 key before play starts; drawBackground turns it into started and
     * resets startTime.
     */
    public boolean startPressed ;
    public boolean started ;
    public Thread gameThread;
    /**
     * Loop flag for run; clearing it ends the repaint thread after its current sleep.
     */
    public boolean running ;
    /**
     * Key codes that keyPressed and keyReleased compare against for the four directions.
     */
    public final int UP = -1;
    public final int DOWN = -2;
    public final int LEFT = -3;
    public final int RIGHT = -4;
    /**
     * Frame counter for the boss intro text, raised once per painted intro frame.
     */
    public int messageStep = 0;
 
    /**
     * The order matters: images and state are set up before the thread starts, so the first paint
     * finds a player, the vectors and the images in place.
     */
    public GameScreen(KidnapMidlet midlet)
    {
    	running = false;
    	started = false;
    	gameOver = false;
    	levelRestart = false;
    	fireRequested = false;
        bombRequested = false;
        rocketRequested = false;
        startPressed = false;
        gameThread = null;
        
    	
        this.midlet = midlet;
       setFullScreenMode(true);
       // Records level 4 in the static level field and passes 4 to the midlet's rms.saveScore.
       KidnapMidlet.currentLevel = 4;
       midlet.rms.saveScore(4);
       
       loadImages();
       resetState();
       
       // running must be true before start, or run would fall straight out of its loop.
       running = true;
       gameThread = new Thread(this);
       gameThread.start();

    }
    
    /**
     * Asks for a repaint about every 100 ms, so paint runs on the UI thread at roughly 10 frames
     * per second and game speed is tied to that rate. An exception is printed and the loop carries
     * on.
     */
    public final void run() 
    {
		while (running) 
		{
			
			try{
				repaint();
				Thread.sleep(100);
				System.out.println("dddddddddddddddddddddddddddd");
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Puts every per-level value back to its starting state and builds a fresh Player2 and empty
     * vectors; it runs on construction and when a level restart is chosen.
     */
    private void resetState()
    {
    	// Clearing this makes the leave-to-menu paths in keyPressed build a new GameScreen2
    	// instead of reusing an old one.
    	midlet.menuScreen = null;
    	soldierCount = 0;
    	reloads = 0;
    	messageStep = 0;
    	soldierTypeA = 1;
    	soldierTypeB = 1;
    	bombX = 68;
    	soldierSpawnDue = 1;
    	bombSpawnDue = 1;
    	bossActive = false;
    	started = false;
    	gameOver = false;
        levelRestart = false;
        fireRequested = false;
        bombRequested = false;
        rocketRequested = false;
        bossIntro = false;
        blastActive = false;
        shotsLeft = 6;
        bombsLeft = 10;
        normalShotLength = 108;
        specialShotLength = 70;
        timeFrozen = false;
        blastFrame = 0;
        blastX = 0;
        blastY = 0;
        
        player = new Player2(this);
        soldiers = new Vector();
        shots = new Vector();
        enemyShots = new Vector();
        rockets = new Vector();
        bombShots = new Vector();
        bombs = new Vector();
        // The timers start at the current time; startTime is reset again when play is started from
        // the prompt.
        startTime = System.currentTimeMillis();
        lastSoldierSpawn = startTime;
        // The 150 s lead only keeps bombs from being due early; the boss arrival overwrites
        // lastBombSpawn before bombs are ever checked.
        lastBombSpawn = lastSoldierSpawn + 150000L;
        // These are static fields on Actor, shared across screens, so they must be reset here or
        // values from an earlier level would carry over; all twelve slots are set to 1.
        Actor.shootEnabled = false;
        Actor.slotFree[0] = 1;
        Actor.slotFree[1] = 1;
        Actor.slotFree[2] = 1;
        Actor.slotFree[3] = 1;
        Actor.slotFree[4] = 1;
        Actor.slotFree[5] = 1;
        Actor.slotFree[6] = 1;
        Actor.slotFree[7] = 1;
        Actor.slotFree[8] = 1;
        Actor.slotFree[9] = 1;
        Actor.slotFree[10] = 1;
        Actor.slotFree[11] = 1;
    	
    	exitPrompt = false;
    	exitMenuShown = false;
        started = false;
        startPressed = false;
    }
    /**
     * Loads every sprite from the /image/ resources. All loads share one try block, so if one
     * fails, the images after it are not loaded and the exception is dropped.
     */
    private void loadImages() 
    {
    	System.out.println("Calllleeeeeeeeeeeeeeeeeeeeeeee");
        try {
            blastLargeImage = Image.createImage("/image/blast3.png");
	        blastMediumImage = Image.createImage("/image/blast2.png");
			blastSmallImage = Image.createImage("/image/blast1.png");
			Image.createImage("/image/bullets.png");
			Image.createImage("/image/load.png");
			bloodImage = Image.createImage("/image/blood.png");
			explosionImage = Image.createImage("/image/explosion.png");
            backgroundImage = Image.createImage("/image/background.png");
            throwImages[0] = Image.createImage("/image/throw.png");
			throwImages[1] = Image.createImage("/image/throw1.png");
			soldierImage = Image.createImage("/image/soldier.png");
			soldierRightImages[0] = Image.createImage("/image/soldierright.png");
			soldierRightImages[1] = Image.createImage("/image/soldierright1.png");
			soldierDieImages[0] = Image.createImage("/image/soldierdie.png");
			soldierDieImages[1] = Image.createImage("/image/soldierdie1.png");
			soldierUpImage = Image.createImage("/image/soldierup.png");
			soldierJumpImages[0] = Image.createImage("/image/soldierjump1shadow.png");
			soldierJumpImages[1] = Image.createImage("/image/soldierjump1.png");
			terroristRightImages[0] = Image.createImage("/image/terroristright.png");
			terroristRightImages[1] = Image.createImage("/image/terroristright1.png");
			terrorist1RightImages[0] = Image.createImage("/image/terrorist1right.png");
			terrorist1RightImages[1] = Image.createImage("/image/terrorist1right1.png");
			terroristSmallImage = Image.createImage("/image/terroristsmall.png");
			terrorist1SmallImage = Image.createImage("/image/terrorist1small.png");
			terroristSmall1Image = Image.createImage("/image/terroristsmall1.png");
			terrorist1Small1Image = Image.createImage("/image/terrorist1small1.png");
			terroristImage = Image.createImage("/image/terrorist.png");
			terrorist1Image = Image.createImage("/image/terrorist1.png");
			enemyBulletImage = Image.createImage("/image/enemy_bullet.png");
			bulletImage = Image.createImage("/image/bullet.png");
			bombImages[0] = Image.createImage("/image/bomb.png");
			bombImages[1] = Image.createImage("/image/bomb1.png");
			bombImages[2] = Image.createImage("/image/bomb2.png");
			drumImages[0] = Image.createImage("/image/drum.png");
			drumImages[1] = Image.createImage("/image/drum1.png");
			drumImages[2] = Image.createImage("/image/drum2.png");
			bossImage = Image.createImage("/image/boss.png");
			bossSmallImage = Image.createImage("/image/bosssmall.png");
			bossSmall1Image = Image.createImage("/image/bosssmall1.png");
			bossRightImages[0] = Image.createImage("/image/bossright.png");
			bossRightImages[1] = Image.createImage("/image/bossright1.png");
			coverImage = Image.createImage("/image/cover.png");
        } 
        catch (Exception e1)
        {
        }
    }
    
    /**
     * Drops every image reference before the screen is left, so the memory can be reclaimed. It
     * also sets levelRestart, so later paints take the level-restart branch instead of drawing
     * play.
     */
    private void releaseImages() 
    {
        blastLargeImage = null;
        blastMediumImage = null;
        blastSmallImage = null;
        bloodImage = null;
        explosionImage = null;
        backgroundImage = null;
        throwImages[0] = null;
        throwImages[1] = null;
        soldierImage = null;
        soldierRightImages[0] = null;
        soldierRightImages[1] = null;
        soldierDieImages[0] = null;
        soldierDieImages[1] = null;
    	soldierUpImage = null;
        soldierJumpImages[0] =null;
        soldierJumpImages[1] = null;
        terroristRightImages[0] = null;
        terroristRightImages[1] = null;
        terrorist1RightImages[0] = null;
        terrorist1RightImages[1] = null;
        terroristSmallImage = null;
        terrorist1SmallImage = null;
        terroristSmall1Image= null;
        terrorist1Small1Image = null;
        terroristImage= null;
    	terrorist1Image= null;
    	enemyBulletImage= null;
        bulletImage = null;
        bombImages[0] = null;
        bombImages[1] = null;
        bombImages[2] = null;
        drumImages[0] =null;
        drumImages[1] = null;
        drumImages[2] = null;
        bossImage = null;
        bossSmallImage = null;
        bossSmall1Image = null;
        bossRightImages[0] = null;
        bossRightImages[1] = null;
        coverImage = null;
        levelRestart =true;
    }
    private void drawLevelRestart(Graphics g) {
		midlet.drawLevelRestart(g);
	}
    private void drawGameOverScreen(Graphics g) {
  		midlet.drawGameOver(g);
  	}    
    /**
     * Draws the bomb icon with bombsLeft beside it, the midlet's bar image, and a four-line bar
     * whose length is twice player.timer: with a timer of 25, the lines run from x 30 to x 80 on
     * rows 14 to 17.
     */
    private void drawHud(Graphics g)
    {
         g.drawImage(bombImages[0], 144, 11, Graphics.TOP | Graphics.LEFT);
         g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
         g.setColor(255, 153, 0);
  		g.drawString("" + bombsLeft, 151, 8, Graphics.TOP | Graphics.LEFT);
        g.drawImage(midlet.barImage, 6, 1, 0);
    	g.setColor(150, 0, 0);
    	g.drawLine( 30,15, 30 + player.timer * 2, 15);
    	g.drawLine( 30,16, 30 + player.timer * 2, 16);
        //outline
    	g.setColor(251, 135, 135);
    	g.drawLine(30, 14, 30 + player.timer * 2, 14);
    	g.setColor(255, 13, 13);
        g.drawLine( 30,17, 30 + player.timer * 2, 17);
    }
        
    /**
     * Runs one frame. The checks are in priority order: the exit menu hides everything, then game
     * over, then level restart, then the blast, and each of these returns before any game logic
     * runs.
     */
    public final void paint(Graphics g)
    {
    	if (exitMenuShown) {
			drawExitMenu(g);
			return;
		}
    	if(gameOver)
        {   
        	drawGameOverScreen(g);
        	return;
        }
        if (levelRestart)
        {
            	drawLevelRestart(g);
            return;
        }
        if(blastActive)
        {
        	System.out.println("Blasstttttttttttttttttttttttt");
            drawBlast(g);	
        	return;
        }
        // drawBackground also draws the HUD and, before start, the start prompt; it is also where
        // a pending 9 press becomes started.
        drawBackground(g);
        if (started)
        {
        drawHud(g);
        // During the intro, the cover is drawn before the intro, so the boss image appears over
        // it. Returning here skips shooting, spawning and collisions, so fire and bomb requests
        // wait until the intro ends.
        if (bossIntro)
        {
            g.drawImage(coverImage, 0, 170, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(coverImage, 0 + coverImage.getWidth(), 170, Graphics.BOTTOM | Graphics.LEFT);
            drawBossIntro(g);
            return;
         }
        // Logic runs before drawing: new shots are added first, then soldiers, bombs and the boss
        // are spawned, so they are all drawn in this same frame.
        updateShooting();
            spawnEntities();
            
            
            
            // Draw order sets the layering: bombs, soldiers and the boss are painted before the
            // cover, while enemy shots, the player and the player's shots go on top of it.
            drawBombs(g);
            drawSoldiers(g);
            System.gc();
            if(bossActive)
            {
            	boss.paint(g);
            }
            g.drawImage(coverImage, 0, 170, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(coverImage, 0 + coverImage.getWidth(), 170, Graphics.BOTTOM | Graphics.LEFT);
            
            drawEnemyShots(g);
            drawPlayer(g);
            drawShots(g);
            
            
        // Collisions run after every sprite has advanced this frame, so they test the positions
        // just drawn.
        checkCollisions();
        System.gc();
     	          
     }
           
     }
      /**
       * Plays the explosion for 3 s after blastStartTime: frames 0 to 5 use the large image, 6 to
       * 10 the medium one and later frames the small one, four copies each at offsets (0,0),
       * (20,20), (-20,-20) and (30,40). At about 10 frames per second, the large image lasts about
       * 0.6 s.
       */
      private void drawBlast(Graphics g)
      {
    	// Once 3 s have passed, this only sets levelRestart; paint checks that flag before
    	// blastActive, so the next frame shows the restart screen.
    	if (System.currentTimeMillis() - blastStartTime > 3000)
        {
            levelRestart =true;
            return;
         }   
    	drawBackground(g);
         if (blastFrame <= 5)
          {
     		g.drawImage(blastLargeImage, 0 + blastX, 0 + blastY, Graphics.TOP | Graphics.LEFT);
     		g.drawImage(blastLargeImage, 0 + 20 + blastX, 0+ 20 + blastY, Graphics.TOP | Graphics.LEFT);
     		g.drawImage(blastLargeImage, 0 - 20 + blastX, 0- 20 + blastY, Graphics.TOP | Graphics.LEFT);
      		g.drawImage(blastLargeImage, 0 + 30 + blastX,0 + 40 + blastY, Graphics.TOP | Graphics.LEFT);
      	    blastFrame++;
              return;
        }
    	if (blastFrame <= 10)
        {
    		g.drawImage(blastMediumImage, 0 + blastX, 0 + blastY, Graphics.TOP | Graphics.LEFT);
    		g.drawImage(blastMediumImage, 0 + 20 + blastX, 0 + 20 + blastY, Graphics.TOP | Graphics.LEFT);
    		g.drawImage(blastMediumImage, 0 - 20 + blastX, 0 - 20 + blastY, Graphics.TOP | Graphics.LEFT);
    		g.drawImage(blastMediumImage, 0 + 30 + blastX,0 + 40 + blastY, Graphics.TOP | Graphics.LEFT);
     	    blastFrame++;
             return;
       }
    	if (blastFrame > 10)
        {
    		g.drawImage(blastSmallImage, 0 + blastX, 0 + blastY, Graphics.TOP | Graphics.LEFT);
    		g.drawImage(blastSmallImage, 0 + 20 + blastX, 0 + 20 + blastY, Graphics.TOP | Graphics.LEFT);
    		g.drawImage(blastSmallImage, 0 - 20 + blastX, 0 - 20 + blastY, Graphics.TOP | Graphics.LEFT);
    		g.drawImage(blastSmallImage, 0 + 30 + blastX, 0 + 40 + blastY, Graphics.TOP | Graphics.LEFT);
      		blastFrame++;
              return;
        }
      }  
      /**
       * Boss intro timeline from bossIntroTime: for 5 s only the player and shots are shown, then
       * for 10 s the boss image at (68,122) with a message that grows every couple of frames, then
       * bossIntro is cleared so play resumes on the next frame.
       */
      private void drawBossIntro(Graphics g)
      {
    	if (System.currentTimeMillis() - bossIntroTime < 5000)
        {
          player.draw(g);
          drawShots(g);
              return;
          }
          if (System.currentTimeMillis() - bossIntroTime < 15000)
          {
              player.draw(g);
            drawShots(g);
              g.drawImage(bossImage, 0 + 68, 0 + 122, Graphics.TOP | Graphics.LEFT);
              // messageStep counts painted frames, so the text stage depends on the frame rate;
              // after step 32 the full four lines stay until the 15 s mark. Only resetState resets
              // messageStep.
              if(messageStep <=2)
                 KidnapMidlet.charDraw.drawText(g, "YOU", 145, 95, 1, 0, 1); 
              else if(messageStep <=4)
              {
                  KidnapMidlet.charDraw.drawText(g, "YOU HAVE", 145, 95, 1, 0, 1); 
              
              }   
              else if(messageStep <=6)
              {
                  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
              }
              else if(messageStep <=8)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            
              }
              else if(messageStep <=10)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO", 145, 110, 1, 0, 1);
            	 
              }
              else if(messageStep <=12)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO", 145, 110, 1, 0, 1);
            	 
              }
              else if(messageStep <=14)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR", 145, 110, 1, 0, 1);
            	 
              }
              else if(messageStep <=16)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR", 145, 110, 1, 0, 1);
            	 
              }
              else if(messageStep <=18)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM", 145, 125, 1, 0, 1);
            	
              }
              else if(messageStep <=20)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB", 145, 125, 1, 0, 1);
            	
              }
              else if(messageStep <=22)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	 
              }
              else if(messageStep <=24)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	 
              }
              else if(messageStep <=26)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    KILL", 145, 140, 1, 0, 1);
            	
              }
              else if(messageStep <=28)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    KILL ME", 145, 140, 1, 0, 1);
            	
              }
              else if(messageStep <=30)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    KILL ME IF YOU CAN", 145, 140, 1, 0, 1);
            	
              }
              else if(messageStep <=32)
              {   
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    KILL ME IF YOU CAN", 145, 140, 1, 0, 1);
            	
              }
              else if(messageStep>32)
              {
            	 
            	  KidnapMidlet.charDraw.drawText(g, "    YOU HAVE ONE MIN", 145, 95, 1, 0, 1); 
            	  KidnapMidlet.charDraw.drawText(g, "    TO SAVE YOUR DAUGHTER", 145, 110, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    FROM BOMB EXPLOSION", 145, 125, 1, 0, 1);
            	  KidnapMidlet.charDraw.drawText(g, "    KILL ME IF YOU CAN", 145, 140, 1, 0, 1);
            	 
                  
              }
              messageStep++;
            return;
          }
          // Reached on the first frame at or after 15 s; nothing more is drawn in this frame.
          bossIntro = false;
      }
      
      /**
       * Tests overlaps in five passes: player shots against soldiers, bombs and the boss; enemy
       * shots and rockets against the player; falling bombs against the player's feet; and thrown
       * bombs against soldiers and the boss. Sprites other than the player are placed by their
       * centre, so half their width and height are subtracted, while the player box starts at
       * player.x and player.y.
       */
      private void checkCollisions() 
        {
    		
            Mover shot, enemyShot, bombShot, rocket;
            Enemy2 bomb;
            Actor sol;
            
            // A shot is spent by its first hit: marking it finished makes the later checks skip
            // it, and drawShots removes it.
            for(int i = 0; i < shots.size(); i++)
            {
                shot = (Mover) shots.elementAt(i);
                
                if (shot.finished)
                {
                    continue;
                }
                for(int j = 0; j < soldiers.size(); j++)
                {
                    sol = (Actor) soldiers.elementAt(j);
                    if (shot.finished != true && sol.killed== false && sol.landed)
                    {
                        // While player.hurt is set, a shot only counts when shot.y is at most 90;
                        // otherwise any overlap hits. Only soldiers that have landed and are not
                        // yet killed can be hit.
                        if (player.hurt)
                        {
                            if (shot.y <= 90 && collides(shot.x - shot.imageWidth / 2, shot.y - shot.imageHeight / 2,
                               shot.imageWidth, shot.imageHeight,
                               sol.posX - sol.spriteWidth / 2,
                               sol.posY - sol.spriteHeight / 2,
                               sol.spriteWidth, sol.spriteHeight))
                            {
                                sol.kill();
                                shot.finished = true;
                                shot.active = false;
                            }
                        }
                        else 
                        	if(collides(shot.x - shot.imageWidth / 2,
                                   shot.y - shot.imageHeight / 2,
                                   shot.imageWidth, shot.imageHeight,
                                   sol.posX - sol.spriteWidth / 2,
                                   sol.posY - sol.spriteHeight / 2,
                                   sol.spriteWidth, sol.spriteHeight))
                            {
                                sol.kill();
                                shot.finished = true;
                                shot.active = false;
                            }
                    }
                }
                if (shot.finished)
                {
                    continue;
                }
                // Bombs can only be shot while player.idle is set, and bombs already exploding are
                // skipped.
                for(int k = 0; k < bombs.size(); k++)
                {
                    bomb = (Enemy2) bombs.elementAt(k);
                    if (shot.finished || bomb.exploding) 
                    	continue;
                    if (player.idle&& collides(shot.x - shot.imageWidth / 2,
                            shot.y - shot.imageHeight / 2,
                            shot.imageWidth, shot.imageHeight,
                            bomb.posX - bomb.width / 2,
                            bomb.posY - bomb.height / 2,
                            bomb.width, bomb.height))
                    {
                         bomb.takeHit();
                         shot.finished = true;
                         shot.active = false;
                    }
                }
                if (shot.finished) 
                	continue;
                // The boss follows the same rule as soldiers: with player.hurt set, the shot must
                // be at y 90 or less, and each hit calls boss.decrementTimer.
                if (bossActive == true &&  boss.ended != true){
                if(player.hurt)
                    {
                        if (shot.y <= 90 && collides(shot.x - shot.imageWidth / 2,
                           shot.y - shot.imageHeight / 2,
                           shot.imageWidth, shot.imageHeight,
                           boss.posX - boss.imageWidth / 2,
                           boss.posY - boss.imageHeight / 2,
                           boss.imageWidth, boss.imageHeight))
                        {
                            boss.decrementTimer();
                            shot.finished = true;
                            shot.active = false;
                        }
                    }
                    else 
                    if(collides(shot.x - shot.imageWidth / 2,
                               shot.y - shot.imageHeight / 2,
                               shot.imageWidth, shot.imageHeight,
                               boss.posX - boss.imageWidth / 2,
                               boss.posY - boss.imageHeight / 2,
                               boss.imageWidth, boss.imageHeight))
                        {
                            boss.decrementTimer();
                            shot.finished = true;
                            shot.active = false;
                        }
               }
           }

            
             	                  
           // Enemy shots miss while the player is blinking or jumping; a hit calls
           // player.tickTimer once and ends the shot.
           for(int i = 0; i < enemyShots.size(); i++)
           {
               enemyShot = (Mover) enemyShots.elementAt(i);
               if ((enemyShot.finished != true && player.blinking == false && player.jumping == false)
                   && collides(enemyShot.x - enemyShot.imageWidth / 2,
                               enemyShot.y - enemyShot.imageHeight / 2,
                               enemyShot.imageWidth, enemyShot.imageHeight,
                               player.x, player.y,
                               player.imageWidth, player.imageHeight))
               {
                  player.tickTimer();
                  
                  enemyShot.finished = true;
                  enemyShot.active = false;
               }
           }
           // Rockets only count from stepIndex 1 on, and not while the player is blinking; a hit
           // calls player.resetAction.
           for(int i = 0; i < rockets.size(); i++)
           {            
              rocket = (Mover) rockets.elementAt(i);
              if ((rocket.finished!= true && player.blinking == false)
                  && rocket.stepIndex >= 1
                  && collides(rocket.x - rocket.imageWidth / 2,
                              rocket.y - rocket.imageHeight / 2,
                              rocket.imageWidth, rocket.imageHeight,
                              player.x, player.y,
                              player.imageWidth, player.imageHeight))
              {
                  player.resetAction();
              }
          }
           // A falling bomb only reaches the player once posY is 200 or more, and it is tested
           // against a 15-pixel strip starting 40 pixels below player.y; a hit calls clearAction
           // and switches the bomb to exploding.
           for(int i = 0; i < bombs.size(); i++)
           {            
              bomb = (Enemy2) bombs.elementAt(i);
              if ((bomb.finished!= true && player.blinking == false)
                  && bomb.posY >= 200
                  && collides(bomb.posX - bomb.width / 2,
                              bomb.posY - bomb.height / 2,
                              bomb.width, bomb.height,
                              player.x, player.y + 40,
                              player.imageWidth, 15))
              {
                  player.clearAction();
                  bomb.exploding = true;
                  bomb.active = false;
              }
          }
           for(int i = 0; i < bombShots.size(); i++)
           {            
              bombShot = (Mover) bombShots.elementAt(i);
              for(int j = 0; j < soldiers.size(); j++)
              {
                 sol = (Actor) soldiers.elementAt(j);
                 // A thrown bomb only hurts once it has landed: attackFrames past 15, y at or
                 // beyond endY, and stepIndex 3. Only soldiers at stage 1 are affected. Its box is
                 // widened by 10 pixels on each side, so a 20-wide sprite covers 40. finished is
                 // not checked inside this loop, so one landing can expire several soldiers and
                 // still reach the boss check.
                 if (sol.killed==false && 
                		 (bombShot.attackFrames > 15) && bombShot.y >= bombShot.endY && (bombShot.stepIndex == 3) && sol.stage==1&&
                  collides(bombShot.x - 10 - bombShot.imageWidth / 2,
                              bombShot.y - bombShot.imageHeight / 2,
                              bombShot.imageWidth + 20, bombShot.imageHeight,
                              sol.posX - sol.spriteWidth / 2,
                              sol.posY - sol.spriteHeight / 2,
                              sol.spriteWidth, sol.spriteHeight))
                 {
                     sol.expire();
                     bombShot.finished = true;
                     bombShot.active = false;
                 }
             }
              // Thrown bombs hurt the boss only when boss.facing is 1. The landing test is the
              // same as for soldiers but without the widened box, and a hit calls
              // decrementTimerByFive.
              if(bossActive && boss.facing == 1  && !boss.ended ){
            	  if((bombShot.attackFrames > 15) && bombShot.y >= bombShot.endY && (bombShot.stepIndex == 3) &&
            	              collides(bombShot.x - bombShot.imageWidth / 2,
            	                          bombShot.y - bombShot.imageHeight / 2,
            	                          bombShot.imageWidth, bombShot.imageHeight,
            	                          boss.posX - boss.imageWidth / 2,
            	                          boss.posY - boss.imageHeight / 2,
            	                          boss.imageWidth, boss.imageHeight))
            	             {
            	           
            	         boss.decrementTimerByFive(); 
            	                 bombShot.finished = true;
            	                 bombShot.active = false;
            	             }
              
              
              }
          }
           
           
           
    }

    /**
     * Axis-aligned box test: the boxes collide when their spans overlap on both x and y.
     */
    private boolean collides(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) 
    {
        if (overlapsRange(x1, width1, x2, width2) && overlapsRange(y1, height1, y2, height2)) 
        {
            return true;
        }   
        return false;
    }
    
    /**
     * Edges that just touch count as an overlap. For example, spans starting at 0 and 10 with
     * length 10 overlap because 0 + 10 >= 10, while a second start of 11 would not.
     */
    private static boolean overlapsRange(int min1, int length1, int min2, int length2)
    {
        if (min1 <= min2) 
        {
            if ((min1 + length1) >= min2)
            {
                return true;
            }
            
            return false;
        }
        
        if (min1 <= min2 + length2) 
        {
            return true;
        }
        return false;
    }
    
    private void drawPlayer(Graphics gfx) 
    {
        player.draw(gfx);
    }
         
    /**
     * Scratch reference used by drawSoldiers.
     */
    public Actor tempActor;
    
    
    
    private void drawSoldiers(Graphics g) 
    {
        // first remove the soldiers that are done; a removed one is painted on until then
        for (int i = 0; i < soldiers.size(); i++) {
        	tempActor = (Actor)soldiers.elementAt(i);
            if(tempActor.done){
            	// Removing an element shifts the later ones down, so i is stepped back to look at
            	// the element now at i; soldierCount drops with it, so the spawn cap frees a
            	// place.
            	soldiers.removeElementAt(i);
            	soldierCount--;
            	i--;
            }
        }
        // then draw the soldiers from last to first, redrawing the cover over each
        for (int i = soldiers.size() - 1; i >= 0; i--) 
        {
        	tempActor = (Actor)soldiers.elementAt(i);
            tempActor.paint(g);
            // BOTTOM|LEFT puts the cover's bottom edge at y 170. Two tiles are
            // placed side by side.
            g.drawImage(coverImage, 0, 170, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(coverImage, 0 + coverImage.getWidth(), 170, Graphics.BOTTOM | Graphics.LEFT);
        }
    }
    private void drawEnemyShots(Graphics g) 
    {
        // move and draw the enemy shots, dropping finished ones
        for (int i = 0; i < enemyShots.size(); i++) 
        {
            currentSprite = (Mover) enemyShots.elementAt(i);
            // Each sprite is moved before it is drawn, and a sprite that became finished is still
            // drawn this frame and removed afterwards.
            currentSprite.advance();
            currentSprite.draw(g);
            if (currentSprite.finished) 
            {
                enemyShots.removeElementAt(i);
                i--;
            }   
        }
        // then the same for the rockets
        for (int i = 0; i < rockets.size(); i++) 
        {
            currentSprite = (Mover) rockets.elementAt(i);
            currentSprite.advance();
            currentSprite.draw(g);
            if (currentSprite.finished) 
            {
                rockets.removeElementAt(i);
                i--;
            } 
        }
     }
    /**
     * Called both during play and during the boss intro, so shots keep moving while the intro
     * runs.
     */
    private void drawShots(Graphics g) 
    {
        // move and draw the thrown bombs and the player's shots, dropping finished ones
        
        for (int i = 0; i < bombShots.size(); i++) 
        {
            currentSprite = (Mover) bombShots.elementAt(i);
            currentSprite.advance();
            currentSprite.draw(g);
            if (currentSprite.finished) {
                bombShots.removeElementAt(i);
                i--;
            } 
        }
        for (int i = 0; i < shots.size(); i++) 
        {
            currentSprite = (Mover) shots.elementAt(i);
            currentSprite.advance();
            currentSprite.draw(g);
            if (currentSprite.finished) 
            {
                shots.removeElementAt(i);
                i--;
            } 
        }
    }

    /**
     * Moves and draws every bomb and removes finished ones in place; the shared bomb field is left
     * pointing at the last bomb handled.
     */
    private void drawBombs(Graphics g) 
    {
        
        for (int i = 0; i < bombs.size(); i++) 
        {
            bomb = (Enemy2) bombs.elementAt(i);
            bomb.advance();
            bomb.render(g);
            if (bomb.finished) 
            {
                bombs.removeElementAt(i);
                i--;
            }   
        }
    }

    /**
     * Clears the screen to black, draws the background and HUD, and records now. Before play
     * starts, it blacks the screen again and shows the start prompt; here a pending 9 press
     * becomes started and startTime is reset, so the spawn and boss timing count from that press.
     */
    private void drawBackground(Graphics g) 
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
 		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
     	now = System.currentTimeMillis();
        
        drawHud(g);
        if (!started) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			KidnapMidlet.charDraw.drawText(g, "PRESS 9 TO ENTER", 120, 160, 1, 0, 1);

			if (startPressed) 
			{
				started = true;
				startTime = System.currentTimeMillis();
				

			}
	         
      }
         
    }
    
    /**
     * Soldier and bomb spawn intervals in milliseconds, set to 3000 and 10000 in spawnEntities.
     */
    public int soldierInterval;
    public int bombInterval;
    /**
     * Spawning follows the elapsed time now - startTime: soldiers from 0 to 60 s, the boss once
     * past 60 s with no soldiers left, then bombs, and the blast 80 s after the boss intro begins.
     * Each spawner works over two frames: the frame where the interval has passed only sets the
     * due flag, and a later frame spawns. For example, 3000 ms after the last soldier the flag is
     * set, and about 100 ms later a soldier appears if fewer than 6 are alive.
     */
    private void spawnEntities() 
    {
    	if (!timeFrozen)
        {
            now = System.currentTimeMillis();
         }
    	// Both windows, up to 30 s and from 30 to 60 s, use the same 3000 ms interval and the same
    	// type rotation.
    	if ((now - startTime) <= 30000) 
        {

            // Spawn soldiers
            soldierInterval = 3000;
        
           if (System.currentTimeMillis() - lastSoldierSpawn >= soldierInterval) 
              {
                lastSoldierSpawn = System.currentTimeMillis();
                soldierSpawnDue = 1;
            } 
            else if (soldierSpawnDue == 1) 
            {
                // The flag is cleared even when the cap of 6 stopped the spawn, so a skipped spawn
                // waits for the next interval.
                if (soldierCount < 6)
                {
                 tempSoldier = new Actor(soldierTypeA,soldierTypeB, this);
                  soldiers.addElement(tempSoldier);
                   soldierCount++;
                }
               soldierSpawnDue = 0;
               
                if(soldierTypeA ==1 && soldierTypeB == 1){
                	soldierTypeA =2;
                    soldierTypeB =2;
                }
                else if(soldierTypeA ==2 && soldierTypeB == 2){
                	soldierTypeA =2;
                    soldierTypeB =1;
                } 
                else if(soldierTypeA ==2 && soldierTypeB == 1){
                	soldierTypeA =1;
                    soldierTypeB =2;
                }
                else if(soldierTypeA ==1 && soldierTypeB == 2){
                	soldierTypeA =1;
                    soldierTypeB =1;
                }
                
                                
             }

        }
        if ((now - startTime) > 30000 && (now - startTime) <= 60000) 
        {

            // Spawn soldiers
            soldierInterval = 3000;
            if (System.currentTimeMillis() - lastSoldierSpawn >= soldierInterval) 
            {
                lastSoldierSpawn = System.currentTimeMillis();
                soldierSpawnDue = 1;
            } 
            else if (soldierSpawnDue == 1) 
            {
            	if (soldierCount < 6)
                {
            		tempSoldier = new Actor(soldierTypeA,soldierTypeB, this);
                    soldiers.addElement(tempSoldier);
                   
                    soldierCount++;
                }
               soldierSpawnDue = 0;
               if(soldierTypeA ==1 && soldierTypeB == 1){
               	soldierTypeA =2;
                   soldierTypeB =2;
               }
               else if(soldierTypeA ==2 && soldierTypeB == 2){
               	soldierTypeA =2;
                   soldierTypeB =1;
               } 
               else if(soldierTypeA ==2 && soldierTypeB == 1){
               	soldierTypeA =1;
                   soldierTypeB =2;
               }
               else if(soldierTypeA ==1 && soldierTypeB == 2){
               	soldierTypeA =1;
                   soldierTypeB =1;
               }
               
             }      
                  
        }
        // The boss appears only after 60 s and once the soldiers vector is empty. Entries marked
        // removed still count until they are done and drawSoldiers prunes them.
        if((now - startTime) > 60000 && ! bossActive && soldiers.size()==0) 
        {
        
            bossActive = true;
            enemyShots.removeAllElements();
            rockets.removeAllElements();
            bossIntro = true;
        	bossIntroTime = System.currentTimeMillis();
            // Setting the bomb timer 20 s ahead makes the first bomb due 30 s after the boss
            // appears, because the due check needs 10 s past this value; that is 15 s after the
            // intro ends.
            lastBombSpawn = (System.currentTimeMillis() + 20000);
            boss = new AnimatedPlayer(this);
        }   

      // Bombs only spawn after the intro; each one goes into the bombs vector, where drawBombs and
      // checkCollisions use it.
      if(bossActive && !bossIntro){
  	        bombInterval = 10000;
            if (System.currentTimeMillis() - lastBombSpawn >= bombInterval) 
            {
                lastBombSpawn = System.currentTimeMillis();
                bombSpawnDue = 1;
            }
        else if (bombSpawnDue == 1) 
           {
            // The bomb gets bombX for both x arguments, with 112 and 210 as the other two; the x
            // then alternates between 68 and 110.
            spawnedBomb = new Enemy2(bombX, 112, bombX, 210, this);
            bombs.addElement(spawnedBomb);
            bombSpawnDue = 0;
           
            if(bombX == 68)
            	bombX =110;
            else if(bombX == 110)
            	bombX = 68;
          
           }
        }
       // The blast starts once, 80 s after the boss intro began, because blastActive guards it;
       // paint then shows only the blast.
       if(bossActive && (now - bossIntroTime) > 80000 &&!gameOver && !blastActive)
       {
     	  blastActive = true;
   	   blastStartTime = System.currentTimeMillis();
        }
      System.out.println("hhhhhhhhhhhhhhhheeeeeeeeeeee"+player.timer);
      System.out.println("difference is" +(now - startTime));
      
    }
    /**
     * Turns the request flags into sprites. Fire is checked first and bomb only in the else
     * branch, so if both are pending, the bomb waits a frame. A request is cleared even when
     * blinking or an empty count blocks it, so key presses do not queue up.
     */
    private void updateShooting()
    {
        if (fireRequested)
        {
            if (!player.blinking && shotsLeft > 0)
            {
                if(player.idle)
                {
                    // Shots start 20 pixels right of player.x, at player.y; the length depends on
                    // whether the player is idle or hurt.
                    shot = new Mover((player.x + 20), player.y, (player.x + 20),
                                      normalShotLength,1, this);
                }
                if(player.hurt)
                {
                    shot = new Mover(player.x + 20, player.y, (player.x + 20),
                                      specialShotLength, 1, this);
                }
                shots.addElement(shot);
                shotsLeft--;
                System.gc();
            }
            fireRequested = false;
        }
        else if (bombRequested)
        {
            if (!player.blinking && bombsLeft > 0)
            {
                // A thrown bomb is a Mover of type 2 with the normal length, and player.attack is
                // called with it.
                bombShot = new Mover((player.x + 20), player.y, (player.x + 20),
                		normalShotLength, 2, this);
                bombShots.addElement(bombShot);
                bombsLeft--;
                player.attack();
                System.gc();
            }
                bombRequested = false;
        }
            // Reload is automatic and immediate: the frame that fires the last of 6 shots also
            // refills the clip, as long as the player is not blinking.
            if (!player.blinking && shotsLeft <= 0)
            {
                shotsLeft = 6;
                reloads++;
            }
            
            
            
        
    }

    /**
     * Keys are handled by screen state in this order: level restart, game over, exit prompt, exit
     * menu, then play. The level-restart and game-over branches do not return, so the same key
     * goes on to the later checks.
     */
    public final void keyPressed(int keyCode)
      {
       
           if(levelRestart)
       {
    	   System.out.println("KeyCode issssssss"+keyCode);
    	   // Restarting: resetState runs last and clears levelRestart, startPressed and started
    	   // again, so play comes back at the start prompt with a fresh player and vectors.
    	   if(keyCode == -6 && !gameOver ) 
           {
               if (KidnapMidlet.playing)
         	      midlet.sound.stopSound();
               exitMenuShown = false;
   	        levelRestart = true;
   	    startPressed = false;
   	    started = false;
   	    resetState();
           }
   	    // Leaving: images are released and running is cleared, which ends the repaint loop; when
   	    // menuScreen is null, a new GameScreen2 is built, and then it is shown.
   	    if(keyCode == -7)
   	    {
   	    	if (KidnapMidlet.playing)
      	      midlet.sound.stopSound();
   		 	releaseImages();
			if (gameThread != null) {
				running = false;
			}
			gameThread = null;
   		 	if(midlet.menuScreen == null)
   		    	midlet.menuScreen = new GameScreen2(midlet,true,1);
   		 	KidnapMidlet.display.setCurrent(midlet.menuScreen);
   	    }
       }  
           if(gameOver)
        	   
           {
        	   // The end sound is started again on each key press while gameOver holds.
        	   if (KidnapMidlet.playing)
         	      midlet.sound.playSound("gamend");
        	   System.out.println("Game Won KeyCode issssssss"+keyCode);
           
        	   // Clears the midlet's minishaOver and sanjayOver fields, then leaves to the menu in
        	   // the same way as from the restart screen.
        	   if(keyCode == -6)
               {
              	if (KidnapMidlet.playing)
              	      midlet.sound.stopSound();
        	 	 midlet.minishaOver = null;
        		    midlet.sanjayOver = null;
        		System.out.println("menu screen shld b loaded");
        		releaseImages();
    			if (gameThread != null) {
    				running = false;
    			}
    			gameThread = null;
        		 	if(midlet.menuScreen == null)
        		    	midlet.menuScreen= new GameScreen2(midlet,true,1);
        		 	KidnapMidlet.display.setCurrent(midlet.menuScreen);
               	System.out.println("lllllllllllleft game won");
                 }
                 if(keyCode == -7)
                 {
                	 System.out.println("RRRRRRRRRRRRRRRRRRRRRRight game won");
                 }
           	}
          
           // exitPrompt takes every key: -7 stops the sound and the loop and calls midlet.exitApp,
           // and any other key returns without further handling.
           if(exitPrompt == true)
           {
        	   switch(keyCode)
               {
                 case -7:
                	 if (KidnapMidlet.playing)
               	      midlet.sound.stopSound();
                	 running = false;
                	midlet.exitApp();
                	 break;
                	 
                 case -6:
                	 if (KidnapMidlet.playing)
                   	      midlet.sound.stopSound();
                	 return;
        	   }
        	   return;
           }
           // With the exit menu open, -7 closes it and resumes play, -6 leaves to the menu screen,
           // and other keys do nothing.
           if(exitMenuShown)
           {
        	   switch(keyCode)
               {
        
                 case -7:
                	 if (KidnapMidlet.playing)
               	      midlet.sound.stopSound();
                	 exitMenuShown  = false;
                	 System.out.println("-------------------------77777777777");
                	 break;
                	 
                 case -6:
                	 if (KidnapMidlet.playing)
                   	      midlet.sound.stopSound();
                	 exitMenuShown  = false;
                	 releaseImages();
	 				if (gameThread != null) {
	 					running = false;
	 				}
	 				gameThread = null;
					 	if(midlet.menuScreen == null)
     		    	midlet.menuScreen= new GameScreen2(midlet,true,1);
					 	KidnapMidlet.display.setCurrent(midlet.menuScreen);
					 	System.out.println("--------------------------66666666");
                	 return;
        	   }
        	   return;
           }
           // During play, -6 or -7 opens the exit menu instead of acting as game keys; before
           // start they fall through to the switch.
           if ((keyCode == -6 || keyCode == -7) 
                   &&  startPressed && started)
           {
           if (KidnapMidlet.playing)
         	      midlet.sound.stopSound();
            exitMenuShown  = true;
           
           }
           else
           switch (keyCode) 
           {
                  // Jumping, bombing and firing are refused while the player is already moving,
                  // attacking or blinking, and all movement is refused during a level restart.
                  case Canvas.KEY_NUM1:
                 if (!player.jumping && !player.walkingRight && !player.walkingLeft && !player.attacking
                      && !player.blinking && !levelRestart)
                 player.jumping = true;
                  break;

                  case Canvas.KEY_NUM4:
                      if (!bombRequested && !player.jumping && !player.walkingRight 
                              && !player.walkingLeft && !player.attacking
                              && !player.blinking && !levelRestart)
                            {
                              bombRequested = true;
                            }
                      
                      break;
                  
                // Set here; only resetState clears it.
                case Canvas.KEY_NUM3:
                    if (!rocketRequested )
                    {
                        rocketRequested = true;
                    }
                    break;
                  
                  case Canvas.KEY_NUM9:
                      if(!started)
                      {
                          startPressed = true;
                      }
                  break;
                  
              // DOWN calls endHurt and UP calls startHurt; shots fired while hurt use the shorter
              // length and the y limit of 90 in checkCollisions.
              case DOWN:
                  if (!player.blinking && !levelRestart)
                  {
                      player.endHurt();
                  }
                  

         
                  break;
           case LEFT:
               if (!player.blinking && !levelRestart)
               {
                   player.walkLeft();
               }
               break;
           case RIGHT:
               if (!player.blinking && !levelRestart)
               {
                   player.walkRight();
               }
               break;

           case UP:
               if (!player.blinking && !levelRestart)
               {
                 player.startHurt();
               }
               
         
            break;
            // centre select key or space fires
            case -5:
            case 32:
                if (!fireRequested && !player.attacking && !player.walkingRight
                    && !player.jumping && !player.walkingLeft
                    && !player.blinking && !levelRestart) 
                {
                    // The shot sound plays on the key press, before updateShooting decides whether
                    // a shot is actually fired.
                    if(KidnapMidlet.playing)
                    {
                    midlet.sound.playSound("shot");
                    }
                    fireRequested = true;
                    
                }
                break;
           }
         
        // Repaints at once, so the key's effect shows without waiting for the next tick.
        repaint();
      }
    public final void keyRepeated(int keyCode)
     {
        
     }
    
    
    public final void keyReleased(int keyCode)
    {
        // Releasing a direction stops that walk and resets the player's animation frame.
        if (keyCode == LEFT)
        {
            player.walkingLeft = false;
            player.frame =  0;
            
        }
        if (keyCode == RIGHT)
        {
            player.walkingRight = false;
            player.frame = 0;
           
        }
    }
      
     
    /**
     * When the canvas is hidden, the thread reference is dropped and the exit menu is flagged, so
     * returning shows the exit menu; running is left unchanged.
     */
    public final void hideNotify() 
     {
        gameThread = null;
        exitMenuShown = true;
     }
     public final void showNotify()
     {
        if (gameThread == null)
        {
             gameThread = new Thread(this);
        }
     }
 	/**
 	 * The exit menu graphics come from the midlet.
 	 */
 	private void drawExitMenu(Graphics g) {
 		midlet.drawExitOption(g);
 	}
}
