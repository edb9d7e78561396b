/*
 * Drives the player sprite of a side view game on a grid of 24 px tiles, keeping static world
 * coordinates, the sprite's screen position and the Stage camera's scroll offsets moving mostly in
 * step. setCamera has to run first, because it supplies the camera, the tile map and the vertical
 * jump table. Each tick handleInput turns a key into actionState and flags, updateMovement applies
 * recoil, landing and turning, walking, falling and one step of applyMotion, and animateState
 * picks frames for a state and restores canAct when an action ends. Tile codes ahead of the player
 * decide leaps, climbs, swings, slides and deaths, and the button and grill animations write -10
 * tiles that state 6 drops through and clears.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//the player sprite
public final class Player3 extends Sprite {

    /**
     * Counts state-0 idle ticks: frame 0 for 0 to 4, frame 1 for 5 to 9, frame 2 for 10 to 14,
     * frame 1 again for 15 to 19. Past 19 it resets to 0 and is incremented in the same call, so
     * the cycle restarts at 1. It advances only while the frame is 0 to 2.
     */
    public static byte idleTimer = 0;
    /**
     * Shared by every instance. While set, walking moves only the sprite and leaves camera.scrollX
     * and worldX unchanged, updateMovement skips the idle reset and floor snap, moveForward skips
     * its tile read, and animateState clears camera.canFall on each call.
     */
    public static boolean scrollLocked = false;
    public boolean facingLeft = false; //  represent direction of the player Sprite
    /**
     * Set by every animateState(0) call and by keys that reach the final branch of handleInput.
     * While false, state 4 plays the hurt frames 38 to 39 instead of the FIRE phases.
     */
    public boolean introDone = false;
    /**
     * Chooses the state-4 sequence: phase 0 plays frames 26 to 29, phase 1 plays 23 to 24, phase 2
     * plays 36 to 37. Each finished sequence moves to the next phase, so repeated FIRE presses
     * cycle 0, 1, 2, then 0 again.
     */
    public byte actionPhase = 0;
    /**
     * Set by checkTileAhead for swing tiles; it sends state 2 through frames 7 to 15 and selects
     * the frame-driven airborne offsets in applyMotion.
     */
    public boolean swinging = false;
    /**
     * Input gate: handleInput does nothing unless this is set, and clears it when it takes a key.
     * Animations set it again when they finish, so a new action cannot start in the middle of one.
     */
    public boolean canAct = true;
    /**
     * A table-driven leap using jumpDx and jumpDy; state 2 clears it once the frame reaches 9, and
     * it also ends recoil.
     */
    public boolean leaping = false;
    /**
     * updateMovement calls moveBackward while this is set and moveForward otherwise.
     */
    public boolean reversed = false;
    /**
     * Read only by state 4 while introDone is false; cleared when that sequence reaches frame 40.
     */
    public boolean hurt = false;
    /**
     * One-shot: the next state-0 tick on the ground shows frame 39 and clears it.
     */
    public boolean wantsPose = false;
    /**
     * Read when the walk cycle in state 1 reaches frame 6: while set, canAct is not restored
     * there.
     */
    public boolean stillJumping = false;
    /**
     * A one-tile hop set by checkTileAhead; it chooses the slideStep frames in state 2 and the
     * slide tables in applyMotion.
     */
    public boolean sliding = false;
    /**
     * Set by state 5 when frame 19 overlaps buttonSprite at pixel level; animateButton clears it
     * on its final call.
     */
    public boolean buttonHit = false;
    /**
     * While set, updateRecoil shows frame 39, clears both camera move flags and shifts the player
     * 2 px per tick in the facing direction; a tick with leaping set clears it.
     */
    public boolean recoiling = false;
    /**
     * Set by updateMovement when a fall meets a 12800 tile ahead. While set, landing and turning
     * run in updateFallAndTurn, applyMotion is skipped, LEFT and RIGHT turn instead of walk, and
     * DOWN respawns.
     */
    public boolean dying = false;
    /**
     * Set by checkTileAhead when the tile ahead allows a move; UP turns it into state 2 and clears
     * it.
     */
    public boolean pendingJump = false;
    /**
     * Stops walking in both moveForward and moveBackward while set; reset clears it.
     */
    public boolean blocked = false;
    /**
     * Cycles 0, 1, 2 while the fall frame 20 is over a solid tile; the fall distance is checked on
     * the tick it is 2, so once in three ticks.
     */
    public byte stepCounter = 0;
    /**
     * setCamera sets it to 28. updateMovement reads tiles only while worldY / 24 is below it, and
     * a fall stops on the last row.
     */
    public int levelRows; // levels fixed rows
    /**
     * setCamera sets it to 42; moveForward keeps worldX / 24 + 5 below it, so walking right
     * proceeds only while the column is at most 36.
     */
    public int levelCols; // levels fixed columns
    /**
     * Shared by every instance. Values 0 to 6 match the cases of animateState: 0 idle, 1 walk, 2
     * climb, swing, leap or slide, 3 a held frame 41, 4 the FIRE sequence, 5 the DOWN press, 6 the
     * drop through the grill tiles.
     */
    public static byte actionState = 0;

    /**
     * Divided by 24 for the tileMap column. Moves change it together with camera.scrollX by the
     * opposite amount, except walking while scrollLocked, which changes neither.
     */
    public static int worldX = 0;//characters world coordinate x
    /**
     * Divided by 24 for the tileMap row, so tile reads that look one row up need it to be at least
     * 24.
     */
    public static int worldY = 0;//characters world coordinate y
    /**
     * Target value of getY() % 24 when updateMovement snaps the player to the floor; setCamera
     * changes it to 19. Example: getY() 100 gives 100 % 24 = 4, so the player moves 19 - 4 = 15 px
     * down to y 115, where 115 % 24 = 19.
     */
    public static int groundOffset = 14;
    /**
     * Pixels per walking tick; state 0 sets it back to 6 on each call.
     */
    public static int walkSpeed = 6;
    /**
     * Its scrollX and scrollY usually change by the negative of each world move, and its canFall,
     * canMoveForward, canMoveBack and airborne flags steer which movement runs.
     */
    public Stage camera;
    /**
     * Refers to the array Level.tileMap held when setCamera ran, so the -10 tiles animateGrill
     * writes through Level.tileMap show up here while both name the same array. Indexed as
     * [row][column] of 24 px tiles.
     */
    public short[][] tileMap;
    // arrays of jump dx and dy
    public int[] jumpDx = {0, 14, 14, 14, 14, 19, 14, 0};
    /**
     * Null until setCamera fills it. Its eight steps sum to 0, rising 40 px then falling 40 px,
     * while jumpDx sums to 89 px. A right leap walks the indexes up from 0 and a left leap down
     * from 7.
     */
    public int[] jumpDy;
    /**
     * With slideDy, steps 0 to 5 move 24 px in total, one tile, rising 6 then 10 and dropping 10
     * then 6 for no net change in height.
     */
    public int[] slideDx = {0, 6, 6, 6, 6, 0};
    public int[] slideDy = {0, 6, 10, -10, -6, 0};
    /**
     * Leap index: right leaps start at 0 and count up, left leaps start at 7 and count down; state
     * 2 rewinds it on the last step.
     */
    public byte jumpStep = 0;
    /**
     * Slide index: right slides run 0 up to 5, left slides 5 down to 0; applyMotion stops it at
     * those ends.
     */
    public byte slideStep = 0;
    /**
     * Right end x of the health bar lines while the player is not killed.
     */
    public static int healthBarMax = 130;
    public KidnapMidlet midlet;
    /**
     * Button and grill images and sprites are static, so every Player3 shares them; animateButton
     * and animateGrill step their frames and state 6 resets both.
     */
    public static Image buttonImage;
    public static Image grillImage;
    public static Sprite grillSprite;
    public static Sprite buttonSprite;
    /**
     * Ticks of animateButton: frame 0 on counts 0 to 2, frame 1 on 3 to 5, then frame 2 with the
     * counter back to 0.
     */
    public byte buttonCounter = 0;
    /**
     * Ticks of animateGrill: frame 2 on 0 to 4, frame 1 on 5 and 6, frame 0 on 7 and 8, then the
     * sprite is hidden and tiles written; state 6 resets it to 0.
     */
    public byte grillCounter = 0;
    /**
     * Set when the button animation finishes; cleared by state 6 and reset.
     */
    public boolean buttonDone;
    /**
     * drawHealthBar overwrites it with healthBarMax or 0 on each draw.
     */
    public int health = 66;
    /**
     * Makes the landing in updateFallAndTurn run once; only reset clears it.
     */
    public boolean landingDone = false;
    /**
     * Set by LEFT or RIGHT while dying, with turnLeft giving the direction; updateFallAndTurn
     * steps the frames and clears it when the turn ends.
     */
    public boolean turning = false;
    public boolean turnLeft = false;
    /**
     * Chosen by checkTileAhead for 13061 tiles: each step's dx is reduced by 5 and scrollY follows
     * the vertical move, unlike the small leap.
     */
    public boolean largeJump;
    // previous Y is for falling check
    public int previousY = 0;
    /**
     * worldY minus previousY at a check, compared in whole tiles by integer division.
     */
    public int fallDistance = 0;
    /**
     * Set when a fall is too long: more than 5 tiles onto a 12800 tile on landing while dying, or
     * more than 2 tiles during the fall in updateMovement. drawHealthBar then shows an empty bar.
     */
    public boolean killed = false;
    /**
     * Set while the fall branch in updateMovement runs and cleared by landing, the idle reset,
     * turning input, respawn and state 3.
     */
    public boolean standing = false;
    /**
     * Set when DOWN ends dying; a later LEFT, RIGHT or UP, or dying again, clears it.
     */
    public boolean respawning = false;
    public boolean blinking = false;

/**
 * Splits img into frames of width by height and places the reference pixel 20 px right of each
 * frame's top left corner. camera, tileMap and jumpDy stay null until setCamera.
 */
public Player3(Image img, int width, int height,KidnapMidlet midlet) {
    super(img, width, height);
    defineReferencePixel(20, 0); // for loading reference pixel
    // A null midlet leaves the field null. drawHealthBar, cases 5 and 6 and FIRE all dereference
    // it.
    if (midlet != null) {
    this.midlet = midlet;
    }
    System.gc();
}

    //instanciating  the stage class
public final void setCamera(Stage camera) {
    // Must run before updateMovement, animateState or checkTileAhead, since those dereference
    // camera, tileMap and jumpDy, which are set only here.
    this.camera = camera;
    jumpDy = new int[]{0,  20, 20, -10, -10, -10, -10, 0};
	tileMap = null;
	tileMap = Level.tileMap;
    levelCols = 42;
    levelRows = 28;
    groundOffset = 19;

    // Forward walking starts allowed until a tile read changes the flag.
    camera.canMoveForward = true;
    System.gc();
}
    /**
     * Called once per tick while the button plays: three calls show frame 0, three show frame 1,
     * and the seventh shows frame 2, clears buttonHit, sets buttonDone and rewinds the counter.
     * Example: at count 5 the call shows frame 1 and leaves 6, so the next call takes the final
     * branch.
     */
    public final void animateButton() {
        if(buttonCounter<=2) {
            buttonSprite.setFrame(0);
            buttonCounter++;
            return;
        }
        if (buttonCounter >= 3 && buttonCounter <= 5) {
            buttonSprite.setFrame(1);
            buttonCounter++;
            return;
        }
        buttonSprite.setFrame(2);
        buttonHit = false;
        buttonDone = true;
        buttonCounter = 0;
    }

    /**
     * health becomes healthBarMax, 130, or 0 when killed, and each of the four lines runs from x
     * 30 to that value: 100 px at full health, and from 30 back to 0 when killed. barImage is
     * drawn first at (6, 1) with anchor 0, which MIDP treats as top left.
     */
    public final void drawHealthBar(Graphics g) {
    if (!killed) {
    health = healthBarMax;
    } else {
    health = 0;
    }
    g.drawImage(midlet.barImage, 6, 1, 0);
    // Rows 15 and 16 are dark red, row 14 light red and row 17 bright red.
    g.setColor(150, 0, 0);
    g.drawLine(30, 15, health, 15);
    g.drawLine(30, 16, health, 16);
    g.setColor(251, 135, 135);

    g.drawLine(30, 14, health, 14);
    g.setColor(255, 13, 13);
    g.drawLine(30, 17, health, 17);
    }

    /**
     * Ten-call grill animation: five calls on frame 2, two on frame 1, two on frame 0; the tenth
     * call hides the sprite and, when midlet.gc3 is non-null, writes the -10 tiles. getY() below
     * 288 picks row 7, columns 26 to 28, otherwise row 15, columns 37 to 39.
     */
    public final void animateGrill() {
        if(grillCounter<=4) {
            grillSprite.setFrame(2);
            grillCounter++;
            return;
        }
        if (grillCounter >= 5 && grillCounter <= 6) {
            grillSprite.setFrame(1);
            grillCounter++;
            return;
        }
        if (grillCounter >= 7 && grillCounter <= 8) {
            grillSprite.setFrame(0);
            grillCounter++;
			return;
        }

        else{
			grillSprite.setVisible(false);

         if (midlet.gc3 != null) {
         if (getY() < 288) {
         // -10 is the value updateMovement looks for to enter actionState 6. grillCounter is not
         // reset here, so every later call hides the sprite and rewrites these tiles again, until
         // animateState case 6 sets grillCounter back to 0.
         Level.tileMap[7][26] = -10;
         Level.tileMap[7][27] = -10;
         Level.tileMap[7][28] = -10;
         } else {
         Level.tileMap[15][39] = -10;
         Level.tileMap[15][37] = -10;
         Level.tileMap[15][38] = -10;
         }
       }
	}
    }

    // Handles landing after a fall and the turn-around animation while lying down
    private void updateFallAndTurn() {
        // Only acts while dying. With integer division, more than 5 tiles means at least 144 px;
        // such a fall onto a 12800 tile in the player's own cell sets killed, and since
        // landingDone stays false the next call measures from the updated previousY and lands.
        // Landing shows frame 40 and snaps 8 px above the groundOffset line: with groundOffset 19
        // and getY() 100, 19 - 4 - 8 = 7 px down, to a remainder of 11.
        if (dying) {
            if (!landingDone) {
                fallDistance = worldY - previousY;
                previousY = worldY;

                if (fallDistance / 24 > 5 && tileMap[worldY / 24][worldX / 24] == 12800) {
                    killed = true;
                } else {
                    // Show landing frame
                    setFrame(40);
                    if (getY() % 24 != groundOffset) {
                        if (!camera.canFall) {
                            camera.scrollY -= groundOffset - getY() % 24 - 8;
                            worldY += groundOffset - getY() % 24 - 8;
                            // move sprite
                            move(0, groundOffset - getY() % 24 - 8);
                        }
                    }
                    landingDone = true;
                    canAct = true;
                    turnLeft = false;
                    camera.canFall = false;
                    standing = false;
                }
            }

            // Right turn: a frame outside 40 to 41 is first set to 40, then one step to 41 moves 8
            // px and ends. A left turn ends only on frame 42, so it takes two steps, 40 to 41 then
            // 41 to 42, moving 16 px in all.
            if (turning) {
                if (!turnLeft) {
                    facingLeft = false;
                    if (getFrame() < 40 || getFrame() > 41) {
                        setFrame(40);
                        return;
                    }
                    nextFrame();
                    camera.scrollX -= 8;
                    move(8, 0);
                    worldX += 8;
                    if (getFrame() == 41) {
                        canAct = true;
                        turning = false;
                        return;
                    }
                } else if (turnLeft) {
                    facingLeft = true;
                    if (getFrame() < 40 || getFrame() > 41) {
                        setFrame(40);
                        return;
                    }
                    nextFrame();
                    camera.scrollX += 8;
                    move(-8, 0);
                    worldX -= 8;
                    if (getFrame() == 42) {
                        canAct = true;
                        turning = false;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Public entry that only runs checkTileAhead.
     */
    public final void jump() {
        checkTileAhead();
    }

    // Checks the tile ahead of the player and starts the matching jump, climb or slide
    public final void checkTileAhead() {
    // Runs only on the ground, with canAct set, not dying and camera.scrollY below 0. The tile
    // code in the player's row one column ahead picks the move, and right-facing leaps start
    // jumpStep at 0, left ones at 7. A code whose branch needs the other facing falls through to
    // the slide checks: 8973 while facing left tries a backward slide.
    if (!camera.airborne && canAct && !dying &&
	camera.scrollY < 0) {
    if (tileMap[worldY / 24][worldX / 24 + 1] == 13061 &&
    !facingLeft) {
    camera.airborne = true;
    leaping = true;
    sliding = false;
    jumpStep = 0;
    pendingJump = true;
    largeJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 13061 &&
    facingLeft) {
    camera.airborne = true;
    leaping = true;
    sliding = false;
    jumpStep = 7;
    pendingJump = true;
    largeJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8973 &&
    !facingLeft) {
    camera.airborne = true;
    leaping = true;
    sliding = false;
    jumpStep = 0;
    pendingJump = true;
    largeJump = false;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 9223 &&
    facingLeft) {
    camera.airborne = true;
    leaping = true;
    sliding = false;
    jumpStep = 7;
    pendingJump = true;
    largeJump = false;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8197 &&
    !facingLeft) {
    // The 8197 and 8199 climbs set frame 11 without leaping or swinging, so applyMotion moves by
    // frame during state 2.
    camera.airborne = true;
    swinging = false;
    sliding = false;
    setFrame(11);
    pendingJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8199 &&
    facingLeft) {
    camera.airborne = true;
    swinging = false;
    sliding = false;
    setFrame(11);
    pendingJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8461 &&
    !facingLeft) {
    // 8453 starts a swing from frame 7 in both facings, 8461 only facing right.
    camera.airborne = true;
    swinging = true;
    sliding = false;
    setFrame(7);
    pendingJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8453 &&
    !facingLeft) {
    camera.airborne = true;
    swinging = true;
    sliding = false;
    setFrame(7);
    pendingJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8453 &&
    facingLeft) {
    camera.airborne = true;
    swinging = true;
    sliding = false;
    setFrame(7);
    pendingJump = true;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 12549) {
    // 12549 ahead ends the check with no move and pendingJump unchanged.
    return;
    } else if (tileMap[worldY / 24][worldX / 24 + 1] == 8717 &&
    !facingLeft) {
    // 8717 lifts the player 18 px before the climb, keeping scrollY and worldY in step with the
    // sprite.
    camera.airborne = true;
    move(0, -18);
    camera.scrollY = camera.scrollY + 18;
    worldY -= 18;
    swinging = false;
    sliding = false;
    setFrame(11);
    pendingJump = true;
    } else if (facingLeft) {
    // This needs column > 2, and worldY of at least 24 so that the row above exists. The
    // camera.canMoveBack read after readTile decides whether a slide starts from slideStep 5.
    if (worldX / 24 > 2) {
    camera.readTile(tileMap[worldY / 24 - 1][worldX / 24]);
    if (camera.canMoveBack) {
    slideStep = 5;
    sliding = true;
    pendingJump = true;
    setFrame(7);
    return;
    }
    }
    } else if (!facingLeft) {
    // With 42 columns this allows columns up to 36, which keeps worldX / 24 + 2 inside the map.
    // The tile two columns ahead and 8 px higher decides through camera.canMoveForward.
    if (worldX / 24 < levelCols - 5) {
    camera.readTile(tileMap[(worldY - 8) / 24][worldX / 24 + 2]);
    if (camera.canMoveForward) {
    slideStep =0;
    sliding = true;
    pendingJump = true;
    setFrame(7);
    return;
    }
    else {
    // A blocked forward slide returns to idle and drops the pending move; the backward branch
    // leaves both unchanged.
    actionState = 0;
    pendingJump = false;
    }
    }
    }
    }
    }

    /**
     * Per-tick update: recoil and landing first, then walking, the idle reset and floor snap when
     * i is 0, the fall check, and finally applyMotion unless dying. Snap example with groundOffset
     * 19 and getY() 100: the sprite and worldY go 15 px down and 15 is subtracted from scrollY.
     */
    public final void updateMovement(int i) {
        updateRecoil();
        updateFallAndTurn();

        if (reversed) {
            moveBackward();
        } else {
            moveForward();
        }

        // If on the ground and not locked by a boss scroll, reset animations to idle
        if (i == 0 && !camera.airborne && canAct && !scrollLocked) {
            actionState = 0;
            sliding = false;
            // Snap the player to the ground
            if (getY() % 24 != groundOffset) {
                if (!camera.canFall) {
                    camera.scrollY -= groundOffset - getY() % 24;
                    worldY += groundOffset - getY() % 24;
                    // move sprite
                    move(0, groundOffset - getY() % 24);
                }
            }
            standing = false;
        }
        // Any exception, such as an index past the map edge, is printed and the rest of the tick
        // is skipped.
        try {
            if (worldY / 24 < levelRows) {
                camera.readTile(tileMap[worldY / 24][worldX / 24 + 1]);

                // The fall branch below runs only while camera.canFall is set. It is cleared
                // when the tile ahead is above 20 and not 12800, while airborne, or on the last
                // row.
                if (tileMap[worldY / 24][worldX / 24 + 1] > 20 && tileMap[worldY / 24][worldX / 24 + 1] != 12800 || camera.airborne) {
                    camera.canFall = false;
                }

                if (worldY / 24 == levelRows - 1) {
                    camera.canFall = false;
                }
                if (camera.canFall && !sliding) {
					standing=true;
                    if (tileMap[worldY / 24][worldX / 24 + 1] == -10) {
                        // animateGrill writes the -10 tiles, and state 6 plays the drop through
                        // them.
                        actionState = 6;
                    } else if (tileMap[worldY / 24][worldX / 24 + 1] != 12800 && !dying) {
                        // only keep falling while the camera has not reached the bottom of the level
                        if (camera.scrollY > -levelRows * 24 + 320) {
                        // With 28 rows the scroll limit is -28 * 24 + 320 = -352. Frame 7 starts
                        // the fall and records previousY, any frame other than 7 or 20 first
                        // returns to frame 7 with state 0, and frame 20 is the falling frame.
                        if (getFrame() == 7) {
				previousY = worldY;
                            setFrame(20);

                        }
                        else if(getFrame()!=20){

                            actionState = 0;
                            setFrame(7);
                        }
                        else {
                        // Over a tile below and ahead that is neither 0 nor 12800, every third
                        // tick compares the distance fallen since previousY: more than 2 tiles, so
                        // at least 72 px, sets killed unless the tile below the player's own
                        // column is 12800; otherwise frame 9 marks the landing.
                        if(tileMap[worldY / 24 + 1][worldX / 24 + 1]!=0
                        &&tileMap[worldY / 24 + 1][worldX / 24 + 1]!=12800){
                                if(stepCounter ==2){
                                fallDistance = worldY - previousY;
                                previousY = worldY ;
                                if(fallDistance / 24 > 2 && tileMap[worldY / 24 + 1][worldX / 24] != 12800) {
                                killed =true;
                                } else {
                                killed =false;
                                setFrame(9);
                                }
                            }
                            if(stepCounter != 2)
                            stepCounter ++;
                            else
                            stepCounter = 0;
                        } else {
                            setFrame(20);
                        }

			// Each fall tick moves 8 px down and 4 px in the facing direction, so three ticks
			// cover one tile vertically.
			camera.scrollY -= 8 ;
                        move(0, 8);
                        worldY += 8;
                        if (!facingLeft) {
                            camera.scrollX -= 4;
                            move(4, 0);
                            worldX += 4;
                        } else {
                            camera.scrollX += 4;
                            move(-4, 0);
                            worldX -= 4;
                        }
                    }
                    }
                    } else {
                        // Reached when the tile ahead is 12800 or dying is already set.
                        dying = true;
                        respawning = false;
                        camera.canFall = false;
						standing=false;
                    }
                }
            }

            // Make sure the player animations apply if not dying
            if (!dying) {
                sliding = false;
                applyMotion();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Is the player recoiling from an attack?
    private void updateRecoil() {
        // Runs before the other movement each tick, so the recoil push also happens on a tick that
        // walks or falls.
        if (recoiling) {
            if (leaping) {
                recoiling = false;
                return;
            }
            camera.canMoveForward = false;
            camera.canMoveBack = false;
            setFrame(39);
            if (!facingLeft) {
                camera.scrollX -= 2;
                move(2, 0);
                worldX += 2;
            } else if (facingLeft) {
                camera.scrollX += 2;
                move(-2, 0);
                worldX -= 2;
            }
        }
    }

    /**
     * Acts only in state 1 with a column above 0, and reads the tile one row above the player's
     * cell, so worldY must be at least 24. The first call while facing right only turns, returning
     * to state 0 with canAct set. Facing left, it walks while camera.scrollX is below 0 and
     * blocked is clear; with scrollLocked only the sprite moves. A background adds the same step
     * to camera.offsetY.
     */
    private void moveBackward() {
        if (worldX / 24 > 0 && actionState == 1) {
            camera.readTile(tileMap[worldY / 24 - 1][worldX / 24]);
            if (camera.canMoveBack) {
                // Turn around first when facing right
                if (!facingLeft) {
                    facingLeft = true;
                    canAct = true;
                    actionState = 0;
                    return;
                } else if (facingLeft == true) {
                    if (camera.scrollX < 0 && !blocked) {
                        if (!scrollLocked) {
                            if (camera.background != null) {
                                camera.offsetY += walkSpeed;
                            }
                            camera.scrollX += walkSpeed;
                            worldX -= walkSpeed;
                        }
                        move(-walkSpeed, 0);
                    }
                }

            }


        }
    }

    /**
     * Acts only in state 1; reads the tile two columns ahead and 8 px up, except while
     * scrollLocked, when camera.canMoveForward keeps its earlier value. A left-facing call only
     * turns right and returns to state 0.
     */
    private void moveForward() {
        if (worldX / 24 < levelCols && actionState == 1) {
            if (!scrollLocked) {

                camera.readTile(tileMap[(worldY - 8) / 24][worldX / 24 + 2]);
            }
            if (facingLeft == true) {
                facingLeft = false;
                canAct = true;
                actionState = 0;

                return;
            } else if (camera.canMoveForward && worldX / 24 + 5 < levelCols && !blocked) {
                if (!scrollLocked) {

                    camera.scrollX -= walkSpeed;
                    worldX += walkSpeed;
                }
                move(walkSpeed, 0);
            }
        }
    }

    /**
     * Applies one step of the current airborne or slide move. Leaps index the jump tables; climbs
     * and swings move by a fixed offset for each frame that state 2 sets, and frame 15 lands by
     * clearing camera.airborne. Example right climb from frame 13: 24 px up, then 12 right and 24
     * up, then 24 right and 4 up, so 36 px right and 52 up in total.
     */
    private void applyMotion() {


        if (camera.airborne) {
            //If jumping
            if (leaping && !sliding) {
                // Small leap: only scrollX follows, scrollY stays. Example right step 1: 14 px
                // forward and 20 up.
                if (!largeJump) {
                    if (!facingLeft) {
                        camera.scrollX -= jumpDx[jumpStep];
                        move(jumpDx[jumpStep], -jumpDy[jumpStep]);
                        worldX += jumpDx[jumpStep];
                        worldY -= jumpDy[jumpStep];
                        jumpStep++;
                    } else {
                        camera.scrollX += jumpDx[jumpStep];
                        move(-jumpDx[jumpStep], jumpDy[jumpStep]);
                        worldX -= jumpDx[jumpStep];
                        worldY += jumpDy[jumpStep];
                        jumpStep--;
                    }
                }
                else if (!facingLeft) {
                    // Large leap: dx minus 5 makes steps 0 and 7 move 5 px back and the middle
                    // steps 9 to 14 px forward, while scrollY follows the height change.
                    camera.scrollY += jumpDy[jumpStep];
                    camera.scrollX -= jumpDx[jumpStep] - 5;
                    move(jumpDx[jumpStep] - 5, -jumpDy[jumpStep]);
                    worldX += jumpDx[jumpStep] - 5;
                    worldY -= jumpDy[jumpStep];
                    jumpStep++;
                } else {
                    camera.scrollY -= jumpDy[jumpStep];
                    camera.scrollX += jumpDx[jumpStep] - 5;
                    move(-jumpDx[jumpStep] + 5, jumpDy[jumpStep]);
                    worldX -= jumpDx[jumpStep] - 5;
                    worldY += jumpDy[jumpStep];
                    jumpStep--;
                }
                return;
            } // If not jumping but facing left and not sliding
            else if (!swinging && facingLeft && !sliding) {
                // Left climb: frame 14 moves 24 left and 12 up, frame 15 another 24 left and 36 up
                // and lands; other frames do not move.
                if (getFrame() == 14) {
                    camera.scrollY += 12;
                    camera.scrollX += 24;
                    move(-24, -12);
                    worldX -= 24;
                    worldY -= 12;
                    return;
                } // If frame 15
                else if (getFrame() == 15) {
                    camera.scrollY += 36;
                    camera.scrollX += 24;
                    move(-24, -36);
                    worldX -= 24;
                    worldY -= 36;
                    camera.airborne = false;
                    return;
                }
            } // If not swinging or facing left
            else if (!swinging && !facingLeft && !sliding) {
                if (getFrame() == 13) {
                    camera.scrollY += 24;
                    camera.scrollX -= 0;
                    move(0, -24);
                    worldX += 0;
                    worldY -= 24;
                    return;
                } // If frame is 14
                else if (getFrame() == 14) {
                    camera.scrollY += 24;
                    camera.scrollX -= 12;
                    move(12, -24);
                    worldX += 12;
                    worldY -= 24;
                    return;
                } // If frame is 15
                else if (getFrame() == 15) {
                    camera.scrollY += 4;
                    camera.scrollX -= 24;
                    move(24, -4);
                    worldX += 24;
                    worldY -= 4;
                    camera.airborne = false;
                    return;
                }
            }
            else if (!facingLeft) {
                // A right swing adds frames 8 and 9, each 12 px forward and 8 up, before the same
                // climb offsets.
                if (getFrame() == 8 || getFrame() == 9) {
                    camera.scrollY += 8;
                    camera.scrollX -= 12;
                    move(12, -8);
                    worldX += 12;
                    worldY -= 8;
                    return;
                } // If frame 13
                else if (getFrame() == 13) {
                    camera.scrollY += 24;
                    camera.scrollX -= 0;
                    move(0, -24);
                    worldX += 0;
                    worldY -= 24;
                    return;
                } // If frame 14
                else if (getFrame() == 14) {
                    camera.scrollY += 24;
                    camera.scrollX -= 12;
                    move(12, -24);
                    worldX += 12;
                    worldY -= 24;
                    return;
                } // If frame 15
                else if (getFrame() == 15) {
                    camera.scrollY += 4;
                    camera.scrollX -= 24;
                    move(24, -4);
                    worldX += 24;
                    worldY -= 4;
                    camera.airborne = false;
                    return;
                }
            } else if (getFrame() == 8 || getFrame() == 9) {
                camera.scrollY += 8;
                camera.scrollX += 12;
                move(-12, -8);
                worldX -= 12;
                worldY -= 8;
                return;
            } // If frame is 13
            else if (getFrame() == 13) {
                camera.scrollY += 24;
                camera.scrollX += 0;
                move(0, -24);
                worldX -= 0;
                worldY -= 24;
                return;
            } // If frame is 14
            else if (getFrame() == 14) {
                camera.scrollY += 24;
                camera.scrollX += 12;
                move(-12, -24);
                worldX -= 12;
                worldY -= 24;
                return;
            } // If frame is 15
            else if (getFrame() == 15) {
                camera.scrollY += 4;
                camera.scrollX += 24;
                move(-24, -4);
                worldX -= 24;
                worldY -= 4;
                camera.airborne = false;
            }
        } else if (!camera.airborne && sliding) {
            // Slide steps follow slideDx and slideDy; with a background, camera.offsetY moves by
            // the same dx. The index stops at 5 going right and at 0 going left.
            if (!facingLeft) {
                camera.scrollX -= slideDx[slideStep];
                move(slideDx[slideStep], -slideDy[slideStep]);
                worldX += slideDx[slideStep];
                worldY -= slideDy[slideStep];
                if (!scrollLocked && camera.background != null) {
                    camera.offsetY -= slideDx[slideStep];
                }
                if (slideStep <= 4) {
                    slideStep++;
                }
            } else {
                camera.scrollX += slideDx[slideStep];
                move(-slideDx[slideStep], slideDy[slideStep]);
                worldX -= slideDx[slideStep];
                worldY += slideDy[slideStep];
                if (!scrollLocked && camera.background != null) {
                    camera.offsetY += slideDx[slideStep];
                }
                if (slideStep > 0) {
                    slideStep--;
                }
            }
        }
    }

    /**
     * Sets the mirror transform from facingLeft, then advances the given state's animation by one
     * frame. Cases that finish an action set canAct again, and a break from case 2 or 6 ends on
     * frame 20.
     */
    public final void animateState(byte state) {
        if (scrollLocked) {
            camera.canFall = false;
        }
        if (facingLeft) {
            setTransform(TRANS_MIRROR);
        } else {
            setTransform(TRANS_NONE);
        }
        switch (state) {
            case 0:
                introDone = true;
                camera.frameDelay = 100;
                walkSpeed = 6;
                if (!camera.canFall) {
                    if (wantsPose) {
                        setFrame(39);
                        wantsPose = false;
                    } else if (getFrame() <= 2 && getFrame() >= 0) {
					// Idle example: idleTimer 12 shows frame 2; past 19 the frame stays, the timer
					// resets to 0 and is incremented to 1.
					if (idleTimer >= 0 && idleTimer <= 4){
					     setFrame(0);

					}
					else if (idleTimer >= 5 && idleTimer <= 9) {
					     setFrame(1);

				    }
					else if (idleTimer >= 10 && idleTimer <= 14){
					 setFrame(2);
					}
					 else if (idleTimer >= 15 && idleTimer <= 19){
					 setFrame(1);
					}
					 else if (idleTimer > 19){
						      idleTimer = 0;
	}

					   idleTimer++;


			  } else {
                            setFrame(0);
                        }

                    }

                canAct = true;
                return;

            case 1:
                // Walk cycle 3, 4, 5, 6, then back to 3; reaching 6 restores canAct unless
                // stillJumping. Nothing changes while camera.canFall is set.
                if (!camera.canFall) {
                    if (getFrame() <= 5 && getFrame() >= 3) {
                        nextFrame();
                        if (getFrame() == 6) {
                            if (!stillJumping) {
                                canAct = true;
                                return;
                            }
                        }
                        return;
                    }
                    setFrame(3);
                    return;
                }

                return;

            case 2:
                // Jumping, but no swinging or sliding
                if (!swinging && !leaping && !sliding) {
                    // Climb: frames 11 to 15; frame 15 ends the climb and lands.
                    if (getFrame() == 15) {
                        canAct = true;
                        swinging = false;
                        camera.airborne = false;
                        return;
                    }
                    if (getFrame() <= 14 && getFrame() >= 11) {
                        nextFrame();
                        return;
                    }
                    setFrame(11);
                }
                // Swinging, but nothing else
                else if (swinging && !leaping && !sliding) {
                    // Swing: frames 7 to 15, with camera.frameDelay 1000 on frame 9 and 100
                    // otherwise. On frame 15 the flags clear, then the frame is set back to 7.
                    if (getFrame() == 15) {
                        canAct = true;
                        swinging = false;
                        camera.airborne = false;
                    }
                    if (getFrame() <= 14 && getFrame() >= 7) {
                        if (getFrame() == 9) {
                            camera.frameDelay = 1000;
                        } else {
                            camera.frameDelay = 100;
                        }
                        nextFrame();
                        return;
                    }
                    setFrame(7);
                    return;
                }
                // Leaping, but no sliding
                else if (leaping && !sliding) {
                    if (getFrame() == 9) {
                        canAct = true;
                        leaping = false;
                        camera.airborne = false;
                        return;
                    } else {
                        // Right leap: frame 7 at step 0, frame 8 during steps 1 to 5, frame 20 at
                        // step 6 through the break, frame 9 at step 7 with jumpStep rewound; frame
                        // 9 on the next call ends the leap.
                        if (!facingLeft && leaping && !sliding) {
                            if (jumpStep == 0) {
                                setFrame(7);
                                return;
                            }
				if (jumpStep == 6){
				    break;
					}
                            if (jumpStep == 7) {
                                setFrame(9);
                                jumpStep = 0;
                                return;
                            }
                            if (jumpStep == 0 || jumpStep == 7) {
                                return;
                            }
                            setFrame(8);
                            return;
                        } else if (facingLeft && leaping && !sliding) {
                            // The left leap mirrors it: frame 7 at 7, frame 20 at 1, frame 9 at 0
                            // with jumpStep set back to 7.
                            if (jumpStep == 7) {
                                setFrame(7);
                                return;
                            }
				if (jumpStep == 1){
					break;
					}
                            if (jumpStep == 0) {
                                setFrame(9);
                                jumpStep = 7;
                                return;
                            }
                            if (jumpStep == 0 || jumpStep == 7) {
                                return;
                            }
                            setFrame(8);
                            return;
                        } else {
                            return;
                        }
                    }
                }

                // Sliding
                else if (sliding) {
                   // Slide frames by slideStep: 7 at the start, then 8, 9, and 15 at the end, when
                   // the step is rewound to its start value; frame 15 ends the slide on the next
                   // call.
                   if (getFrame() == 15) {
                        sliding = false;
                        canAct = true;
                        return;
                    }
                    else if (!facingLeft) {
                        if (slideStep == 0) {
                            setFrame(7);
                            return;
                        }
                        if (slideStep >= 1 && slideStep <= 2) {
                            setFrame(8);
                            return;
                        }
                        if (slideStep >= 3 && slideStep <= 4) {
                            setFrame(9);
                            return;
                        }
                        if (slideStep == 5) {
                            setFrame(15);
                            slideStep = 0;
                            return;
                        }
                        return;
                    }
                    else if (facingLeft) {
                        if (slideStep == 5) {
                            setFrame(7);
                            return;
                        }
                        if (slideStep >= 3 && slideStep <= 4) {
                            setFrame(8);
                            return;
                        }
                        if (slideStep >= 1 && slideStep <= 2) {
                            setFrame(9);
                            return;
                        }
                        if (slideStep == 0) {
                            setFrame(15);
                            slideStep = 5;
                        }
                    }
                }
                return;

            case 3:
                // Holds frame 41 and closes input by clearing canAct.
                setFrame(41);
                canAct = false;
		standing=false;
                return;

            case 4:
                // Before introDone, only the hurt sequence runs: frames 38, 39, then 40 restores
                // canAct and introDone and shows frame 0.
                if (!introDone) {
                    if (hurt) {
                        if (getFrame() >= 38 && getFrame() <= 39) {
                            nextFrame();
                            if (getFrame() == 40) {
                                canAct = true;
                                hurt = false;
                                introDone = true;
                                setFrame(0);
                                return;
                            }
                            return;
                        }
                        setFrame(38);
                        return;
                    }
                    return;
                }
                // Phase example: phase 0 runs 26 to 29, and reaching 30 shows frame 0, restores
                // canAct and moves to phase 1.
                if (actionPhase == 1) {
                    if (getFrame() <= 24 && getFrame() >= 23) {
                        nextFrame();
                        if (getFrame() == 25) {
                            setFrame(0);
                            canAct = true;
                            actionPhase = 2;
                            return;
                        }
                        return;
                    }
                    setFrame(23);
                    return;
                }
                 if (actionPhase == 2) {
                    if (getFrame() <= 38 && getFrame() >= 36) {
                        nextFrame();
                        if (getFrame() == 38) {
                            setFrame(0);
                            canAct = true;
                            actionPhase = 0;
                            return;
                        }
                        return;
	 }
                    setFrame(36);
                    return;
                }
                if (actionPhase == 0) {
                    if (getFrame() <= 29 && getFrame() >= 26) {
                        nextFrame();
                        if (getFrame() == 30) {
                            canAct = true;
                            actionPhase = 1;
                            setFrame(0);
                            return;
                        }
                        return;
                    }
                    setFrame(26);
                    return;
                }
                return;

            case 5:
                // Frames 16 to 19, then 20 restores canAct. When midlet.gc3 is non-null and frame
                // 19 pixel-overlaps buttonSprite, buttonHit is set and that call returns before
                // the frame-20 check.
                if (getFrame() <= 19 && getFrame() >= 16) {
                    nextFrame();
                    if (midlet.gc3 != null && collidesWith(buttonSprite, true) && getFrame() == 19) {
                        buttonHit = true;
                        return;
                    }
                    if (getFrame() == 20) {
                        canAct = true;
                        return;
                    }
                    return;
                }
                setFrame(16);
                return;

            case 6:
				// Entry: any frame but 20, 21, 22 or 41 moves 12 px forward and breaks to frame
				// 20; frames 21 and 22 follow without moving. Frame 41 does nothing.
				if(getFrame() != 22 &&  getFrame() != 41 ){
				    if (getFrame() <= 21 && getFrame() >= 20) {
				       nextFrame();
                        return;
                    }
				    if (!facingLeft) {
                        camera.scrollX -= 12;
                        move(12, 0);
                        worldX += 12;
                    } else {
                        camera.scrollX += 12;
                        move(-12, 0);
                        worldX -= 12;
                    }
                     break;
					}

				 // Frame 22 drops the player 96 px, four tiles, for the upper group or 144 px, six
				 // tiles, for the lower, then 12 px forward.
				 if (midlet.gc3 != null && getFrame() == 22 ) {
                    canAct = true;
                    setFrame(0);
                    if (getY() < 288) {
                        // These are the tiles animateGrill set to -10. Both methods use the same
                        // getY() < 288 split to pick the tile group, so the two must be changed
                        // together.
                        tileMap[7][26] = 0;
                        tileMap[7][27] = 0;
                        tileMap[7][28] = 0;
                        move(0, 96);
                        camera.scrollY -= 96;
                        worldY += 96;
                    } else {
                        tileMap[15][39] = 0;
                        tileMap[15][37] = 0;
                        tileMap[15][38] = 0;
                        move(0, 144);
                        camera.scrollY -= 144;
                        worldY += 144;
                    }
                    if (!facingLeft) {
                        camera.scrollX -= 12;
                        move(12, 0);
                        worldX += 12;
                    } else {
                        camera.scrollX += 12;
                        move(-12, 0);
                        worldX -= 12;
                    }
                    // Both sprites and both counters are reset so that animateButton and
                    // animateGrill can play again.
                    buttonHit = false;
                    buttonDone = false;
                    buttonSprite.setFrame(0);
                    grillSprite.setFrame(2);
                    grillSprite.setVisible(true);
                    buttonCounter = 0;
                    grillCounter = 0;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    setFrame(20);
    }

    // Translates a pressed key into the next action state
    public final void handleInput(int key) {
        // Each accepted key clears canAct, so later keys are dropped until an animation or branch
        // sets it again. UP acts only when checkTileAhead left pendingJump set; DOWN outside dying
        // starts state 5.
        if (canAct) {
            canAct = false;
            // LEFT and RIGHT both start walking (state 1). While dying they pick the turn direction
            // instead.
            if (key == Canvas.LEFT) {
                if (!camera.canFall && !camera.airborne && !dying) {
                    actionState = 1;
                } else if (dying) {
                    turning = true;
                    turnLeft = true;
                    standing = false;
                }
                respawning = false;
                return;
            }
            if (key == Canvas.RIGHT) {
                if (!camera.canFall && !camera.airborne && !dying) {
                    actionState = 1;
                } else if (dying) {
                    turning = true;
                    turnLeft = false;
                    standing = false;
                }
                respawning = false;
                return;
            }
            if (key == Canvas.UP && !dying) {
                if (pendingJump) {
                    actionState = 2;
                    pendingJump = false;
                }
                respawning = false;
                return;
            }
            if (key == Canvas.DOWN) {
                // DOWN while dying respawns: the movement flags return to their start values, but
                // position, killed and landingDone stay.
                if (dying) {
                    standing = false;
                    respawning = true;
                    dying = false;
                    actionState = 0;
                    camera.airborne = false;
                    sliding = false;
                    introDone = false;
                    swinging = false;
                    canAct = true;
                    leaping = false;
                    reversed = false;
                    hurt = false;
                    sliding = false;
                    pendingJump = false;
                    stepCounter = 0;
                    jumpStep = 0;
                    slideStep = 0;
                    stepCounter = 0;
                    return;
                }
                actionState = 5;
                return;
            }
            // FIRE while dying falls to the else branch below.
            if (key == Canvas.FIRE && !dying) {
                actionState = 4;
                // When midlet.gc3 is null only the state changes.
                if (midlet.gc3 != null) {
                    for (int n = 0; n < Guard.instanceCount; n++) {
                        // Every enemy in the first Guard.instanceCount slots whose sprite
                        // pixel-overlaps the player is hit.
                        if (midlet.gc3.enemies[n] != null && midlet.gc3.enemies[n].sprite.collidesWith(this, true)) {
                            midlet.gc3.enemies[n].takeHit(midlet.gc3.enemies[n].sprite);
                        }
                    }
                    return;
                }
            } else {
                // KEY_NUM3 toggles introDone.
                if (key == Canvas.KEY_NUM3) {
                    System.out.println("reloadddddddd");
                    if (introDone) {
                        introDone = false;
                    } else {
                        introDone = true;
                    }
                    actionState = 0;
                    canAct = true;
                    return;
                }
                // Any other key returns to idle with canAct and introDone set.
                actionState = 0;
                canAct = true;
                introDone = true;
            }
        }
    }

    /**
     * Returns the flags, counters, world coordinates, walkSpeed, healthBarMax and health to their
     * start values, including the static ones shared by every instance. The sprite's screen
     * position and transform, camera, tileMap, groundOffset and the button and grill sprites are
     * left as they are.
     */
    public final void reset() {
        blocked = false;
        standing = false;
        idleTimer = 0;
        buttonCounter = 0;
        grillCounter = 0;
        killed = false;
        previousY = 0;
        fallDistance = 0;
        scrollLocked = false;
        dying = false;
        facingLeft = false;
        introDone = false;
        actionPhase = 0;
        swinging = false;
        canAct = true;
        leaping = false;
        reversed = false;
        hurt = false;
        wantsPose = false;
        stillJumping = false;
        sliding = false;
        buttonHit = false;
        recoiling = false;
        dying = false;
        pendingJump = false;
        stepCounter = 0;
        actionState = 0;
        setFrame(0);
        worldX = 0;
        worldY = 0;
        walkSpeed = 6;
        jumpStep = 0;
        slideStep = 0;
        healthBarMax = 130;
        health = 66;
        respawning = false;
        turnLeft = false;
        largeJump = false;
        buttonDone = false;
        landingDone = false;
        turning = false;
    }

}
