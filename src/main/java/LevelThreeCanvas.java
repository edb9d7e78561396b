/*
 * Runs level three of a scrolling platform game on a MIDP canvas. The constructor loads images,
 * builds sprites and a LayerManager held in the static Stage.layerManager, places the hazards and
 * starts a thread on run(). Each pass of run() feeds the last key action to the player, checks the
 * tile map around the player, moves the player, spawns and updates guards and then repaints. paint
 * does the rest of the frame's work: hazard damage, blinking, death, animation of the hammer, gola
 * and fire sprites, and scroll-position checks for hints and level completion. State is shared
 * through statics in Player3, Stage, Guard and KidnapMidlet, with Player3.healthBarMax serving as
 * the player's health.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class LevelThreeCanvas extends Canvas implements Runnable {
   /**
    * Gates everything in paint; cleared when the level ends or is left, so later paints draw
    * nothing.
    */
   public boolean levelActive;
   public Stage stage;
   public Player3 player;
   public KidnapMidlet midlet;
   public Thread gameThread;
   public Image playerImage;
   public Image hammerImage;
   public Image golaImage;
   public Image fireImage;
   public Image backgroundImage;
   public Sprite hammerSprite;
   public Sprite golaSpriteA;
   public Sprite golaSpriteB;
   public Sprite fireSpriteA;
   public Sprite fireSpriteB;
   /**
    * 0 means a hazard hit can land; 1 to 11 drive the blink in paint, which sets it to -1 at 11 so
    * the following increment re-arms it at 0.
    */
   public byte hitCounter;
   /**
    * Start of the current three-second window in which run counts frames.
    */
   private long fpsWindowStart;
   private long frameCounter;
   /**
    * Milliseconds the last run pass took; run subtracts it from Stage.frameDelay to size its
    * sleep.
    */
   private long frameTime;
   /**
    * Anchor for the hammer sprite; animateHammer places the sprite at fixed offsets from it, and
    * paint moves it to 864,432 once the player drops below y 312.
    */
   public int hammerBaseX;
   public int hammerBaseY;
   /**
    * One slot per trigger row; a guard is stored at index Guard.instanceCount when it spawns.
    */
   public final Guard[] enemies;
   /**
    * Layer position {x, y} given to each guard at spawn, and again whenever it is reset for being
    * too far from the player.
    */
   public final short[][] enemyStartPositions;
   /**
    * Scroll thresholds {x, y}; guard i spawns once Stage.scrollX <= -x and Stage.scrollY <= -y, so
    * row {287, 1} needs scrollX <= -287 and scrollY <= -1.
    */
   private final short[][] enemyTriggers;
   /**
    * Gates the movement part of keyPressed and keyRepeated; cleared on death and during the exit
    * prompt, and set again by run after a restart.
    */
   private boolean inputEnabled;
   /**
    * Set by the first -6 key press; while set, run pauses game logic and paint draws the exit
    * option.
    */
   public boolean exitPrompted;
   private boolean threadRunning;
   /**
    * Set by position zones in paint; only while it holds does the hammer animate and run test the
    * hammer for recoil.
    */
   public boolean hazardNear;
   private int screenWidth;
   private int screenHeight;
   /**
    * Written by the key handlers and read by run, which passes it to handleInput and then clears
    * it.
    */
   private int lastGameAction;
   public Image pillarImage;
   /**
    * Starts at 50, which satisfies keyPressed's test of 50 or more.
    */
   public byte keyCooldown;
   /**
    * Counts from -1 up to 13 and back down, selecting the fire frames in animateFire.
    */
   public byte fireAnimTick;
   public boolean fireAnimReverse;
   public boolean hammerReversing;
   /**
    * Calls since the hammer last changed frame; the frame changes when this equals hammerDelay.
    */
   public byte hammerTick;
   public byte hammerDelay;
   public byte golaTick;
   public boolean golaReverse;
   /**
    * Step of the death animation, 0 to 14; at 14 handleDeath sets gameOver.
    */
   public byte deathFrame;
   public boolean gameOver;
   /**
    * True while the death sound has not yet played for the current death; handleDeath clears it
    * and resetLevel sets it again.
    */
   public static boolean deathHandled = true;
   /**
    * Set by resetLevel so that run re-enables input after its next pass.
    */
   public static boolean restartPending = false;

   /**
    * Builds the whole level and starts the game thread, so the canvas is live as soon as it is
    * constructed.
    */
   public LevelThreeCanvas(KidnapMidlet midlet) {
      this.levelActive = false;
      this.hitCounter = 0;
      this.fpsWindowStart = 0L;
      this.frameCounter = 0L;
      this.frameTime = 0L;
      this.enemies = new Guard[10];
      this.enemyStartPositions = new short[][]{{168, 120}, {558, 120}, {425, 218}, {135, 384}, {410, 384}, {824, 312}, {910, 455}, {610, 480}, {532, 480}, {170, 505}};
      this.enemyTriggers = new short[][]{{0, 1}, {287, 1}, {545, 1}, {64, 140}, {109, 265}, {639, 265}, {807, 193}, {741, 337}, {741, 337}, {224, 361}};
      this.inputEnabled = false;
      // Fixed 240 by 320 logical size, used to centre the level-complete text.
      this.screenWidth = 240;
      this.screenHeight = 320;
      this.lastGameAction = 0;
      this.keyCooldown = 50;
      this.fireAnimTick = 0;
      this.fireAnimReverse = false;
      this.hammerTick = 0;
      this.hammerDelay = 3;
      this.golaTick = 0;
      this.golaReverse = false;
      this.deathFrame = 0;
      this.gameOver = false;
      this.setFullScreenMode(true);
      this.levelActive = true;
      // Starting health; hazards subtract 10 or 15 per hit and guards 6 per pass in contact.
      Player3.healthBarMax = 130;
      this.inputEnabled = true;
      this.midlet = midlet;
      KidnapMidlet.currentLevel = 3;
      // Records level 3 through the midlet's record store as soon as the level opens.
      midlet.rms.saveScore(KidnapMidlet.currentLevel);

      try {
         this.playerImage = Image.createImage("/level3/player1.png");
         this.backgroundImage = Image.createImage("/level3/bg.png");
         Player3.buttonImage = Image.createImage("/level3/button.png");
         Player3.grillImage = Image.createImage("/level3/jungla.png");
         this.hammerImage = Image.createImage("/level3/hammer.png");
         this.golaImage = Image.createImage("/level3/gola.png");
         this.fireImage = Image.createImage("/level3/fire2.png");
         this.pillarImage = Image.createImage("/level3/pillar.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.stage = new Stage();
      this.player = new Player3(this.playerImage, 45, 65, this.midlet);
      this.player.setCamera(this.stage);
      // Each sprite is cut from its image by frame width and height, the image field is dropped
      // and a collection is requested, leaving the sprite as the holder of the image.
      Player3.buttonSprite = new Sprite(Player3.buttonImage, 26, 11);
      Player3.buttonImage = null;
      System.gc();
      Player3.grillSprite = new Sprite(Player3.grillImage, 52, 14);
      Player3.grillImage = null;
      System.gc();
      this.hammerSprite = new Sprite(this.hammerImage, 34, 62);
      this.hammerImage = null;
      System.gc();
      // Both gola sprites share one image, which is released only after both are built.
      this.golaSpriteA = new Sprite(this.golaImage, 35, 66);
      this.golaSpriteB = new Sprite(this.golaImage, 35, 66);
      this.golaImage = null;
      System.gc();
      this.fireSpriteA = new Sprite(this.fireImage, 32, 69);
      this.fireSpriteB = new Sprite(this.fireImage, 32, 69);
      this.fireImage = null;
      System.gc();
      // Puts the player's bottom edge 10 px above y 192; with a 65 px tall sprite this gives y
      // 117, and worldY is set to the same 182.
      this.player.setPosition(48, 192 - this.player.getHeight() - 10);
      Player3.worldX = 48;
      Player3.worldY = 182;
      Player3.buttonSprite.setPosition(609, 173);
      Player3.grillSprite.setPosition(636, 176);
      // The grill starts on frame 2; animateGrill changes it once the button has been pressed.
      Player3.grillSprite.setFrame(2);
      // A LayerManager draws index 0 nearest the viewer, so the fire sprites sit in front of the
      // player and the tiled map is drawn last, behind everything.
      Stage.layerManager = new LayerManager();
      Stage.layerManager.append(this.fireSpriteA);
      Stage.layerManager.append(this.fireSpriteB);
      Stage.layerManager.append(this.player);
      Stage.layerManager.append(this.hammerSprite);
      Stage.layerManager.append(this.golaSpriteA);
      Stage.layerManager.append(this.golaSpriteB);
      Stage.layerManager.append(Player3.buttonSprite);
      Stage.layerManager.append(Player3.grillSprite);
      Stage.layerManager.append(this.stage.tiledLayer);
      this.hammerBaseX = 240;
      this.hammerBaseY = 240;
      // Initial hammer spot; once animateHammer runs, frame 0 moves it to base minus 12, base plus
      // 5, that is 228,245.
      this.hammerSprite.setPosition(230, 250);
      this.golaSpriteA.setPosition(562, 360);
      this.golaSpriteB.setPosition(610, 360);
      this.fireSpriteA.setPosition(95, 509);
      this.fireSpriteB.setPosition(143, 509);
      // The flag must be set before the thread starts, or run's loop would exit at once.
      this.threadRunning = true;
      if (this.gameThread == null) {
         this.gameThread = new Thread(this);
         this.gameThread.start();
      }

   }

   /**
    * Carries most of the per-frame game rules as well as the drawing, so anything changed here
    * also changes the game logic.
    */
   public final void paint(Graphics graphics) {
      if (this.levelActive) {
         System.out.println("lmX=" + Stage.scrollX + " lmY=" + Stage.scrollY + " prithviX=" + Player3.worldX + " prithviY=" + Player3.worldY);
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         // Six copies of the 240 px background, each 240 px to the right of the last, cover 1440
         // px and scroll only horizontally; an anchor of 0 is treated as TOP|LEFT.
         graphics.drawImage(this.backgroundImage, Stage.scrollX, 0, Graphics.TOP | Graphics.LEFT);
         graphics.drawImage(this.backgroundImage, Stage.scrollX + 240, 0, 0);
         graphics.drawImage(this.backgroundImage, Stage.scrollX + 480, 0, 0);
         graphics.drawImage(this.backgroundImage, Stage.scrollX + 720, 0, 0);
         graphics.drawImage(this.backgroundImage, Stage.scrollX + 960, 0, 0);
         graphics.drawImage(this.backgroundImage, Stage.scrollX + 1200, 0, 0);
         // Normal play; the exit prompt and game over skip to the plain layer paint at the end.
         if (!this.exitPrompted && !this.gameOver) {
            if (!this.player.recoiling && !this.player.dying) {
               this.player.animateState(Player3.actionState);
            }

            // Gola is tested first, then the hammer, then the fire, and damage comes only from the
            // striking frames: gola frame 2, hammer frame 1 on its downswing, fire frame 2.
            // Because of the else-if chain, at most one hazard is checked for damage per paint.
            if (this.player.collidesWith(this.golaSpriteA, true) && this.golaSpriteA.getFrame() == 2 || this.player.collidesWith(this.golaSpriteB, true) && this.golaSpriteB.getFrame() == 2) {
               if (this.hitCounter == 0) {
                  this.hitCounter = 1;
                  Player3.healthBarMax -= 10;
               }
            } else if (this.player.collidesWith(this.hammerSprite, true) && this.hammerSprite.getFrame() == 1 && !this.hammerReversing) {
               if (this.hitCounter == 0) {
                  this.hitCounter = 1;
                  Player3.healthBarMax -= 15;
               }
            } else if ((this.player.collidesWith(this.fireSpriteA, true) && this.fireSpriteA.getFrame() == 2 || this.player.collidesWith(this.fireSpriteB, true) && this.fireSpriteB.getFrame() == 2) && this.hitCounter == 0) {
               this.hitCounter = 1;
               Player3.healthBarMax -= 10;
            }

            // blink the player for a few frames after a hit
            if (this.hitCounter >= 1 && this.hitCounter <= 11) {
               // Invisible on counts 1, 2, 5, 6, 9 and 10, so one hit makes the player blink three
               // times over eleven paints.
               switch(this.hitCounter) {
               case 1:
               case 2:
               case 5:
               case 6:
               case 9:
               case 10:
                  this.player.setVisible(false);
                  break;
               case 3:
               case 4:
               case 7:
               case 8:
                  this.player.setVisible(true);
                  break;
               case 11:
                  this.player.setVisible(true);
                  this.hitCounter = -1;
               }

               ++this.hitCounter;
            }

            // Scrolling down to -440 or below counts as falling out of the level.
            if (Stage.scrollY <= -440) {
               this.player.killed = true;
            }

            // handleDeath advances one step per paint until it sets gameOver.
            if (this.player.killed) {
               this.inputEnabled = false;
               this.handleDeath();
            }

            // The layers are drawn 72 px lower than the scroll position, leaving room above them.
            Stage.layerManager.paint(graphics, Stage.scrollX, Stage.scrollY + 72);
            // Zones that start the hammer: the player's x at 302 or less with worldY from 264 to
            // 336, or worldY from 456 to 527. Outside them the flag is cleared only when the
            // hammer is back at frame 0, so a swing under way finishes.
            if (this.player.getX() <= 302 && Player3.worldY <= 336 && Player3.worldY >= 264) {
               this.hazardNear = true;
            } else if (Player3.worldY < 528 && Player3.worldY >= 456) {
               this.hazardNear = true;
            } else if (this.hammerSprite.getFrame() == 0) {
               this.hazardNear = false;
            }

            if (this.hazardNear) {
               this.animateHammer();
            }

            this.animateGola();
            this.animateFire();
            if (this.player.standing) {
               this.player.checkTileAhead();
            }

            if (this.player.buttonHit) {
               this.player.animateButton();
            }

            if (this.player.buttonDone) {
               this.player.animateGrill();
            }

            // Once the player's y passes 312, the button, grill and hammer anchor move to their
            // lower-floor spots; this runs again on every such paint.
            if (this.player.getY() > 312) {
               Player3.buttonSprite.setPosition(873, 365);
               Player3.grillSprite.setPosition(900, 368);
               this.hammerBaseX = 864;
               this.hammerBaseY = 432;
            }

            this.player.drawHealthBar(graphics);
            // Reaching this exact scroll position empties health and kills the player.
            if (Stage.scrollX == -233 && Stage.scrollY == -353) {
               Player3.healthBarMax = 0;
               this.player.killed = true;
            }

            // The pillars are drawn after the layers so they cover sprites, and they follow both
            // scroll axes, unlike the background.
            graphics.drawImage(this.pillarImage, Stage.scrollX + 52, 355 + Stage.scrollY, 0);
            graphics.drawImage(this.pillarImage, Stage.scrollX + 945, 497 + Stage.scrollY, 0);
            // Two narrow scroll windows, x from -569 to -545 at y -1 and x from -830 to -805 at y
            // -193, show the hint on a black strip across the bottom 20 px.
            if (Stage.scrollX <= -545 && Stage.scrollX >= -569 && Stage.scrollY == -1 || Stage.scrollX <= -805 && Stage.scrollX >= -830 && Stage.scrollY == -193) {
               System.out.println("hit red button");
               graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 300, 240, 20);
               KidnapMidlet.charDraw.drawText(graphics, "HIT RED BUTTON", 115, 305, 1, 0, 1);
            }

            // Exit zone, handled over two paints: the first, with currentLevel 3, fills the
            // screen, draws the message and moves currentLevel to 4; a later paint in the zone,
            // now at 4, finishes the level.
            if (Stage.scrollX <= 6 && Stage.scrollX >= -233 && Stage.scrollY <= -361 && Stage.scrollY >= -395) {
               if (KidnapMidlet.currentLevel == 3) {
                  graphics.setColor(0, 12, 0);
                  graphics.fillRect(0, 0, 240, 320);
                  this.midlet.textFont.drawText(graphics, "LEVEL COMPLETE", this.screenWidth / 2, this.screenHeight / 2, 1, 1, 1);
                  KidnapMidlet.currentLevel = 4;
                  return;
               }

               if (KidnapMidlet.currentLevel == 4) {
                  if (KidnapMidlet.playing) {
                     this.midlet.sound.playSound("levelcomplet");
                  }

                  // levelActive is cleared first so that no further paint re-enters this block.
                  this.levelActive = false;
                  long startTime = System.currentTimeMillis();
                  System.gc();

                  // keep the completion screen up for three seconds
                  while(true) {
                     // Spins inside paint for 3000 ms, then stops the thread, frees the level and
                     // shows GameScreen2 for level 4.
                     if (System.currentTimeMillis() - startTime >= 3000L) {
                        this.stopThread();
                        this.releaseResources();
                        this.midlet.menuScreen = new GameScreen2(this.midlet, false, 4);
                        KidnapMidlet.display.setCurrent(this.midlet.menuScreen);
                        break;
                     }
                  }
               }
            }

            return;
         }

         // Paused path: the layers are drawn without the 72 px offset, then the game-over or exit
         // overlay.
         Stage.layerManager.paint(graphics, Stage.scrollX, Stage.scrollY);
         if (this.gameOver) {
            this.midlet.drawLevelRestart(graphics);
            return;
         }

         if (this.exitPrompted) {
            this.midlet.drawExitOption(graphics);
            return;
         }
      }

   }

   /**
    * Ticks 0 to 9 walk the fire from sprite A through both at once to sprite B; at ticks -1 and 10
    * to 13 no branch matches, so the last frames hold. The tick rises until it passes 12, then
    * falls until it drops below 0. Since a hidden sprite does not collide in MIDP, only the
    * visible sprite on frame 2 can burn.
    */
   private void animateFire() {
      if (this.fireAnimTick >= 0 && this.fireAnimTick <= 1) {
         this.fireSpriteA.setVisible(true);
         this.fireSpriteB.setVisible(false);
         this.fireSpriteA.setFrame(2);
      } else if (this.fireAnimTick >= 2 && this.fireAnimTick <= 3) {
         this.fireSpriteA.setVisible(true);
         this.fireSpriteB.setVisible(false);
         this.fireSpriteA.setFrame(1);
      } else if (this.fireAnimTick >= 4 && this.fireAnimTick <= 5) {
         this.fireSpriteA.setVisible(true);
         this.fireSpriteB.setVisible(true);
         this.fireSpriteA.setFrame(0);
         this.fireSpriteB.setFrame(0);
      } else if (this.fireAnimTick >= 6 && this.fireAnimTick <= 7) {
         this.fireSpriteA.setVisible(false);
         this.fireSpriteB.setVisible(true);
         this.fireSpriteB.setFrame(1);
      } else if (this.fireAnimTick >= 8 && this.fireAnimTick <= 9) {
         this.fireSpriteA.setVisible(false);
         this.fireSpriteB.setVisible(true);
         this.fireSpriteB.setFrame(2);
      }

      // At 13 the direction flips and the tick falls to 12; at -1 it flips back and rises to 0, so
      // the tick spans -1 to 13.
      if (this.fireAnimTick < 0) {
         this.fireAnimReverse = false;
      } else if (this.fireAnimTick > 12) {
         this.fireAnimReverse = true;
      }

      if (this.fireAnimReverse) {
         --this.fireAnimTick;
      } else {
         ++this.fireAnimTick;
      }

   }

   /**
    * Ends run's loop at its next check of the flag and drops the thread reference; it does not
    * wait for the thread to finish.
    */
   private void stopThread() {
      if (this.gameThread != null) {
         this.threadRunning = false;
         this.gameThread = null;
      }

   }

   /**
    * Bounces the frame 0, 1, 2, 1, 0. Each frame lasts about hammerDelay calls, set by the frame
    * now shown: 12 raised, 1 mid-swing, 3 down. The tick restarts at 1 after every frame change,
    * so a delay of 1 changes the frame on the very next call.
    */
   private void animateHammer() {
      if (this.hammerSprite.getFrame() == 2) {
         this.hammerReversing = true;
      } else if (this.hammerSprite.getFrame() == 0) {
         this.hammerReversing = false;
      }

      if (this.hammerTick == this.hammerDelay) {
         this.hammerTick = 0;
         if (this.hammerReversing) {
            this.hammerSprite.setFrame(this.hammerSprite.getFrame() - 1);
         } else {
            this.hammerSprite.setFrame(this.hammerSprite.getFrame() + 1);
         }
      }

      // Offsets from the anchor per frame; with base 240,240 the hammer sits at 228,245, then
      // 230,245, then 230,265.
      switch(this.hammerSprite.getFrame()) {
      case 0:
         this.hammerDelay = 12;
         this.hammerSprite.setPosition(this.hammerBaseX - 12, this.hammerBaseY + 5);
         break;
      case 1:
         this.hammerDelay = 1;
         this.hammerSprite.setPosition(this.hammerBaseX - 10, this.hammerBaseY + 5);
         break;
      case 2:
         this.hammerDelay = 3;
         this.hammerSprite.setPosition(this.hammerBaseX - 10, this.hammerBaseY + 25);
      }

      ++this.hammerTick;
   }

   /**
    * Keeps the two gola sprites in opposite phase, so A is on its striking frame 2 exactly when B
    * is on frame 0, and the reverse. Ticks 10 and -1 match no range and get clamped, so each end
    * frame holds for one extra call.
    */
   private void animateGola() {
      if (this.golaTick >= 0 && this.golaTick <= 4) {
         this.golaSpriteA.setFrame(0);
         this.golaSpriteB.setFrame(2);
      } else if (this.golaTick >= 5 && this.golaTick <= 6) {
         this.golaSpriteA.setFrame(1);
         this.golaSpriteB.setFrame(1);
      } else if (this.golaTick >= 7 && this.golaTick <= 9) {
         this.golaSpriteA.setFrame(2);
         this.golaSpriteB.setFrame(0);
      }

      if (this.golaTick > 9) {
         this.golaReverse = true;
         this.golaTick = 9;
      } else if (this.golaTick < 0) {
         this.golaReverse = false;
         this.golaTick = 0;
      }

      if (this.golaReverse) {
         --this.golaTick;
      } else {
         ++this.golaTick;
      }

   }

   /**
    * Spawns at most one guard per call, in table order, then updates every live guard, resets
    * those that have wandered off, frees those that have been removed, and finally applies guard
    * damage.
    */
   private void updateEnemies() {
      int index;
      // spawn the next enemy once the view has scrolled past its trigger point
      if (Guard.instanceCount < this.enemyTriggers.length && this.enemies[Guard.instanceCount] == null && Stage.scrollX <= -this.enemyTriggers[Guard.instanceCount][0] && Stage.scrollY <= -this.enemyTriggers[Guard.instanceCount][1]) {
         // The following lines address the new guard as instanceCount - 1, so they rely on the
         // Guard constructor advancing that count.
         this.enemies[Guard.instanceCount] = new Guard(this);
         // Positions are counted from the end, so each guard lands in front of the eight base
         // layers from fireSpriteB back to the map, and its effect sprite one place nearer the
         // viewer.
         Stage.layerManager.insert(this.enemies[Guard.instanceCount - 1].sprite, Stage.layerManager.getSize() - 8);
         Stage.layerManager.insert(this.enemies[Guard.instanceCount - 1].effectSprite, Stage.layerManager.getSize() - 9);
         this.enemies[Guard.instanceCount - 1].sprite.setPosition(this.enemyStartPositions[Guard.instanceCount - 1][0], this.enemyStartPositions[Guard.instanceCount - 1][1]);
      }

      for(index = 0; index < Guard.instanceCount; ++index) {
         if (this.enemies[index] != null && !this.enemies[index].removed) {
            this.enemies[index].update();
            // A living guard more than 170 px from the player horizontally has its walk state
            // cleared and goes back to its start position.
            if (!this.enemies[index].dead && Math.abs(this.player.getX() - this.enemies[index].sprite.getX()) > 170) {
               this.enemies[index].count = 0;
               this.enemies[index].stepCount = 0;
               this.enemies[index].tickCount = 0;
               this.enemies[index].frameHold = false;
               this.enemies[index].engaged = false;
               this.enemies[index].left = false;
               this.enemies[index].sprite.setFrame(0);
               this.enemies[index].sprite.setTransform(Sprite.TRANS_NONE);
               this.enemies[index].sprite.setPosition(this.enemyStartPositions[index][0], this.enemyStartPositions[index][1]);
            }
         } else if (this.enemies[index] != null && this.enemies[index].removed) {
            // The slot is emptied but instanceCount is not lowered, so a removed guard is never
            // spawned again.
            this.enemies[index].dispose();
            this.enemies[index] = null;
         }
      }

      this.checkEnemyHits();
   }

   /**
    * Applies 6 damage on every pass in which a guard on frame 5 touches the player, unless
    * actionState is 4; unlike hazards, there is no blink window. It then marks the player killed
    * once health reaches 0 or below.
    */
   private void checkEnemyHits() {
      for(int index = 0; index < Guard.instanceCount; ++index) {
         if (this.enemies[index] != null && this.enemies[index].sprite.getFrame() == 5 && this.enemies[index].sprite.collidesWith(this.player, true) && Player3.actionState != 4) {
            Player3.healthBarMax -= 6;
         }
      }

      if (Player3.healthBarMax <= 0) {
         this.player.killed = true;
      }

   }

   /**
    * Plays the death sound once per death, then shows frame 32 for two paints and frame 33 for
    * twelve. At deathFrame 14 it sets gameOver and stops counting, so paint switches to the
    * restart overlay.
    */
   private void handleDeath() {
      if (deathHandled) {
         if (KidnapMidlet.playing) {
            this.midlet.sound.playSound("playerdead");
         }

         deathHandled = false;
      }

      switch(this.deathFrame) {
      case 0:
      case 1:
         this.player.setFrame(32);
         ++this.deathFrame;
         break;
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
         this.player.setFrame(33);
         ++this.deathFrame;
         break;
      case 14:
         this.player.setFrame(33);
         this.gameOver = true;
      }

   }

   /**
    * Both callers run this after stopThread. It empties every guard slot and the trigger and
    * start-position rows, and resets the static Guard.instanceCount, which would otherwise carry
    * over to the next canvas.
    */
   private void releaseResources() {
      this.player.reset();
      this.backgroundImage = null;
      this.player = null;

      int index;
      for(index = 0; index < this.enemies.length; ++index) {
         if (this.enemies[index] != null) {
            this.enemies[index].reset();
            this.enemies[index].dispose();
            this.enemies[index] = null;
         }
      }

      Guard.instanceCount = 0;

      for(index = 0; index < this.enemyTriggers.length; ++index) {
         this.enemyTriggers[index] = null;
      }

      this.fireImage = null;

      for(index = 0; index < this.enemyStartPositions.length; ++index) {
         this.enemyStartPositions[index] = null;
      }

      this.golaImage = null;
      this.hammerImage = null;
      this.playerImage = null;
      this.stage = null;
      this.fireImage = null;
      this.golaSpriteA = null;
      this.golaSpriteB = null;
      this.hammerSprite = null;
      this.fireSpriteA = null;
      this.fireSpriteB = null;
   }

   /**
    * After death, -7 leaves to the menu and -6 restarts the level. In normal play, -6 opens the
    * exit prompt and a second -6 confirms; -7 cancels. The movement part below runs only while
    * input is enabled.
    */
   public final void keyPressed(int keyCode) {
      int gameAction;
      if (this.player != null && this.player.killed) {
         switch(keyCode) {
         case -7:
            if (KidnapMidlet.playing) {
               this.midlet.sound.stopSound();
            }

            this.levelActive = false;
            this.stopThread();
            // Sets the player's ground offset to 14 before leaving; releaseResources resets the
            // player once more.
            this.player.reset();
            Player3.groundOffset = 14;
            this.releaseResources();
            this.midlet.menuScreen = new GameScreen2(this.midlet, true, 1);
            KidnapMidlet.display.setCurrent(this.midlet.menuScreen);
            break;
         case -6:
            if (KidnapMidlet.playing) {
               this.midlet.sound.stopSound();
            }

            this.gameOver = false;
            // resetLevel sets restartPending, and run re-enables input on its next pass.
            this.resetLevel();
            this.player.killed = false;
         }
      } else if (this.keyCooldown >= 50 || this.exitPrompted) {
         switch(keyCode) {
         case -7:
            if (KidnapMidlet.playing) {
               this.midlet.sound.stopSound();
            }

            if (this.exitPrompted) {
               this.inputEnabled = true;
               this.exitPrompted = false;
            }
            break;
         case -6:
            if (KidnapMidlet.playing) {
               this.midlet.sound.stopSound();
            }

            if (this.exitPrompted) {
               this.levelActive = false;
               this.stopThread();
               this.releaseResources();
               this.midlet.menuScreen = new GameScreen2(this.midlet, true, 1);
               KidnapMidlet.display.setCurrent(this.midlet.menuScreen);
            } else {
               this.exitPrompted = true;
               this.inputEnabled = false;
            }
         }
      }

      if (this.inputEnabled && this.player != null && !this.player.blocked) {
         // A key with no game action is stored as its raw key code for handleInput in run().
         if ((gameAction = this.getGameAction(keyCode)) != 0) {
            this.lastGameAction = gameAction;
         } else {
            this.lastGameAction = keyCode;
         }

         // UP jumps, LEFT and RIGHT set facing, and DOWN ends actionState 3.
         switch(gameAction) {
         case Canvas.UP:
            // Falls through into the break, so UP only jumps.
            this.player.jump();
         case 3:
         case 4:
         default:
            break;
         case Canvas.LEFT:
            this.player.reversed = true;
            break;
         case Canvas.RIGHT:
            this.player.reversed = false;
            break;
         case Canvas.DOWN:
            if (Player3.actionState == 3 && !this.player.canAct) {
               this.player.canAct = true;
               Player3.actionState = 0;
            }
         }
      }

   }

   /**
    * A held LEFT or RIGHT turns the player and sets stillJumping. The action is recorded only
    * while the stage is neither airborne nor able to fall, and LEFT is ignored when either flag
    * holds.
    */
   public final void keyRepeated(int keyCode) {
      if (this.inputEnabled && this.player != null && !this.player.blocked) {
         int gameAction = this.getGameAction(keyCode);
         if (this.player.canAct) {
            if (!this.stage.airborne && !this.stage.canFall) {
               this.lastGameAction = gameAction;
            }

            switch(gameAction) {
            case Canvas.LEFT:
               if (this.stage.airborne || this.stage.canFall) {
                  return;
               }

               this.player.reversed = true;
               this.player.stillJumping = true;
               return;
            case Canvas.RIGHT:
               if (this.stage.airborne && this.stage.canFall) {
                  return;
               }

               this.player.reversed = false;
               this.player.stillJumping = true;
            case 3:
            case 4:
            default:
            }
         }
      }

   }

   /**
    * Releasing any key ends the held-key state set by keyRepeated.
    */
   public final void keyReleased(int keyCode) {
      if (this.player != null) {
         this.player.stillJumping = false;
      }

   }

   /**
    * Puts the level back to its opening state without rebuilding sprites. This covers health,
    * scroll, the player's position, the hazard and animation counters, and the button and grill.
    * Guards are discarded and instanceCount is zeroed, so they spawn again from the first trigger.
    */
   private void resetLevel() {
      Player3.healthBarMax = 130;
      deathHandled = true;
      this.levelActive = true;
      this.gameOver = false;
      restartPending = true;
      Stage.scrollX = 0;
      Stage.scrollY = -3;
      // Undoes a mirrored transform so the restarted player faces right.
      if (this.player.facingLeft) {
         this.player.setTransform(Sprite.TRANS_NONE);
         this.player.facingLeft = false;
      }

      this.deathFrame = 0;
      this.player.reset();
      Player3.groundOffset = 19;
      this.player.setPosition(48, 192 - this.player.getHeight() - 10);
      Player3.worldX = 48;
      Player3.worldY = 182;
      this.player.setVisible(true);

      int row;
      for(row = 0; row < this.enemies.length; ++row) {
         if (this.enemies[row] != null) {
            this.enemies[row].reset();
            this.enemies[row].dispose();
            this.enemies[row] = null;
         }
      }

      Guard.instanceCount = 0;
      this.hitCounter = 0;
      this.frameTime = 0L;
      this.frameCounter = 0L;
      this.fpsWindowStart = 0L;
      this.exitPrompted = false;
      this.hazardNear = false;
      this.lastGameAction = 0;
      this.fireAnimTick = 0;
      this.fireAnimReverse = false;
      this.hammerTick = 0;
      this.hammerReversing = false;
      this.hammerDelay = 3;
      this.golaTick = 0;
      this.golaReverse = false;
      // Writes the 12800 marker back into row 18, columns 12 and 13, which run sets to 0 after a
      // respawn.
      this.player.tileMap[18][13] = 12800;
      this.player.tileMap[18][12] = 12800;
      Player3.buttonSprite.setPosition(609, 173);
      Player3.grillSprite.setPosition(636, 176);
      Player3.grillSprite.setFrame(2);
      Player3.grillSprite.setVisible(true);
      this.hammerBaseX = 240;
      this.hammerBaseY = 240;
      this.hammerSprite.setPosition(230, 250);
      this.hammerSprite.setFrame(0);
      this.golaSpriteA.setPosition(562, 360);
      this.golaSpriteB.setPosition(610, 360);
      this.fireSpriteA.setPosition(95, 509);
      this.fireSpriteB.setPosition(143, 509);

      // Puts tile value 5 back at row 7, columns 26 to 28, and at row 15, columns 37 to 39; the
      // outer loop runs once.
      for(row = 7; row <= 7; ++row) {
         for(int column = 26; column <= 28; ++column) {
            this.player.tileMap[row][column] = 5;
         }
      }

      this.player.tileMap[15][39] = 5;
      this.player.tileMap[15][37] = 5;
      this.player.tileMap[15][38] = 5;
   }

   /**
    * Game loop: while not paused, each pass handles input, the tile-map check, movement, guards
    * and repaint, then sleeps out the rest of Stage.frameDelay. When the player is killed, the
    * game is over or the exit prompt is up, it only repaints, so paint can run the death animation
    * and the overlays.
    */
   public final void run() {
      try {
         while(this.threadRunning) {
            if (this.player != null) {
               if (!this.exitPrompted && !this.gameOver && !this.player.killed) {
                  long currentTimeMillis = System.currentTimeMillis();
                  if (this.player.canAct && !this.stage.canFall && !this.player.killed) {
                     // The action is cleared after handleInput, so updateMovement below receives 0
                     // on passes where input was handled, and receives the pending action
                     // otherwise.
                     this.player.handleInput(this.lastGameAction);
                     this.lastGameAction = 0;
                  }

                  // Checks the tile one column right of the player's cell; at worldX 48 and worldY
                  // 182 that is row 7, column 3. A 12800 value starts dying unless the player is
                  // respawning.
                  if (this.player.tileMap[Player3.worldY / 24][Player3.worldX / 24 + 1] == 12800 && !this.player.respawning) {
                     this.player.dying = true;
                  } else if (this.player.dying) {
                     this.player.dying = false;
                     this.player.landingDone = false;
                     this.player.respawning = true;
                     this.player.dying = false;
                     Player3.actionState = 0;
                     this.stage.airborne = false;
                     this.player.sliding = false;
                     this.player.introDone = false;
                     this.player.swinging = false;
                     this.player.canAct = true;
                     this.player.leaping = false;
                     this.player.reversed = false;
                     this.player.hurt = false;
                     this.player.sliding = false;
                     this.player.pendingJump = false;
                     this.player.stepCounter = 0;
                     this.player.jumpStep = 0;
                     this.player.slideStep = 0;
                     this.player.tileMap[18][13] = 0;
                     this.player.tileMap[18][12] = 0;
                  }

                  if (Player3.actionState != 3) {
                     // The hammer's low frame 2 pushes the player back only while it is animating
                     // near them; otherwise recoil is cleared every pass.
                     if (this.hazardNear && this.hammerSprite.collidesWith(this.player, true) && this.hammerSprite.getFrame() == 2) {
                        this.player.recoiling = true;
                     } else {
                        this.player.recoiling = false;
                     }

                     this.player.updateMovement(this.lastGameAction);
                  }

                  this.updateEnemies();
                  this.repaint();
                  if (restartPending) {
                     this.inputEnabled = true;
                     restartPending = false;
                  }

                  // Counts passes within a three-second window and restarts the count when the
                  // window ends.
                  if (System.currentTimeMillis() - this.fpsWindowStart > 3000L) {
                     this.fpsWindowStart = System.currentTimeMillis();
                     this.frameCounter = 0L;
                  } else {
                     ++this.frameCounter;
                  }

                  this.frameTime = System.currentTimeMillis() - currentTimeMillis;
                  // Sleeps only the remainder of the frame; with a frameDelay of 50 and a 20 ms
                  // pass, it sleeps 30 ms, and a pass that overruns does not sleep.
                  if (Stage.frameDelay > this.frameTime) {
                     try {
                        Thread.sleep(Stage.frameDelay - this.frameTime);
                     } catch (Exception e) {
                        System.out.println(" Thread sleep  . " + e);
                     }
                  }
                  continue;
               }

               this.repaint();
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(" Run Method not working properly . " + e);
      }
   }
}
