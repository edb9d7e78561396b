/*
 * Runs one enemy through a tick-driven cycle on each paint: it enters with a short walk and fall,
 * stands at a start point, steps sideways to a free neighbouring slot, waits there, steps back and
 * wraps to tick 0 to choose again. The regions form a chain, 1/1 → 2/2 → 1/2 → 2/1. When both
 * neighbours of a region's start slot are taken on the first pick, the actor moves to the next
 * region, and the last region sets done instead. Besides moving, paint() may add a Mover to
 * scene.enemyShots on a 1500 ms beat and, while shootEnabled is set, one to scene.rockets per 8000
 * ms period. expire() and kill() only set flags; the death frames, done and the freeing of slots
 * happen in later paint() calls.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An enemy that stands in one of four starting regions, picked by the stage/subStage pair. Each
 * paint() call both advances and draws it, so its state only moves while it is painted. All actors
 * share the static slotFree table, indexed by slot number minus one (slot 1 is index 0).
 * Nothing in this class resets that table to all free, so a slot stays taken until some actor
 * writes 1 back.
 */
public final class Actor {
    /**
     * stage and subStage are read only as a pair. paint() knows the pairs 1/1, 2/2, 1/2 and 2/1;
     * with any other pair it draws no region and runs only the shot, rocket and death parts.
     */
    public int stage;
    public int subStage;

    //Slot table for every starting point: 1 = free, 0 = taken
    public static int[] slotFree = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Reference point of the actor, not the drawn position. Drawing centres an image on (posX +
     * 32, posY + 70), so the standing spot (68, 112) in region 1/1 puts the image centre at (100,
     * 182).
     */
    public int posX;
    public int posY;
    /**
     * Base for both shot timers. It is set only in the constructor, so switching region does not
     * restart the 1500 ms or 8000 ms timing.
     */
    public long startTime;

    //The starting point's slot number
    public int lastSlot;

    //Another slot candidate number
    public int targetSlot;
    /**
     * Phase counter advanced by paint(): 0 picks a slot, 1 to 14 is the entry walk and fall, 15 to
     * 35 is standing at the start point, 36 to 40 is walking out, 41 to 60 is standing at the
     * target slot, 61 to 65 is walking back, and reaching 66 wraps it to 0. Regions 2/2 and 2/1
     * jump from their first fall step straight to 15.
     */
    public int tick;

    //Count the time between each animation image
    public int animFrame = 0;
    /**
     * Vertical position of the small sprite while it falls. Each region reseeds it on every paint
     * of ticks 2 to 5, so the fall always starts from the same value.
     */
    public int fallOffset;
    /**
     * flipping and flipCount drive the four-step walking cycle used by every walking phase. They
     * are not reset between phases, so a phase can begin part way through a cycle.
     */
    public int flipping = 0;
    public int flipCount;
    /**
     * Nothing after the constructor sets landed back to false, so once the first entry is over
     * every later cycle goes from tick 0 straight to 15 and skips the walk and fall.
     */
    public boolean landed;
    /**
     * Once true, every region block and both shot timers are skipped, and only the death part at
     * the end of paint() runs.
     */
    public boolean removed;
    /**
     * Both are read from terroristImage in the constructor, whichever region the actor uses.
     */
    public int spriteWidth;
    public int spriteHeight;
    /**
     * Holds only the most recent Mover made by paint(); each one is also added to scene.enemyShots
     * or scene.rockets.
     */
    public Mover shot;
    public Image currentImage;
    /**
     * Source of every image, of the player's position, and of the enemyShots and rockets vectors
     * that paint() appends to.
     */
    public GameScreen scene;

    //Set once a target slot has been chosen
    public boolean slotChosen;
    /**
     * Set when region 2/1 finds both neighbour slots taken on its first pick, or when the death
     * sequence ends; paint() sets it but never reads it.
     */
    public boolean done = false;

    //Signs for the death: countdown for the hits left, exitFrame for the death animation,
    //killed for just disappearing without the death animation
    public int countdown = 1;
    public int exitFrame = 0;
    public boolean killed = false;
    /**
     * Static, so setting it turns rockets on for every actor at once; each actor still counts its
     * own periods from its own startTime.
     */
    public static boolean shootEnabled = false;

    //The number of 8-second periods after startTime whose rocket has been thrown
    public long rocketPeriod = 0;

    /**
     * scene and scene.terroristImage must be non-null, since both are dereferenced here. The actor
     * starts at tick 0 with no slot chosen, so its first paint() picks its slot.
     */
    public Actor(int stage, int subStage, GameScreen scene) {


        this.stage = stage;
        this.subStage = subStage;
        this.scene = scene;
        spriteHeight = (scene.terroristImage).getHeight();
        spriteWidth = (scene.terroristImage).getWidth();
        landed = false;
        tick = 0;
        flipping = 0;
        flipCount = 0;
        removed = false;
        slotChosen = false;
        // Starts both shot timers. The first 1500 ms window is open during the first 3 ms, so a
        // paint in that moment fires a shot at once.
        startTime = System.currentTimeMillis();
    }

    /**
     * Order matters: the region blocks run first, then the 1500 ms shot, then the rocket and
     * finally the death part. The phase checks inside a region are separate ifs rather than
     * else-ifs, so one paint can pass through several phases. In region 1/1, a first paint with a
     * free slot goes from tick 0 to 1 while choosing, draws the tick 1 strip and moves to 2, then
     * draws the tick 2 walk step and ends at 3.
     */
    public final void paint(Graphics g) {

        //Each stage/subStage pair is a starting region; each region has a few
        //	starting points, each point has a slot number
        if ((stage == 1) && (subStage == 1) && (removed == false)) {

            //Standing at the landing spot
            if ((tick >= 15) && (tick <= 35)) {
                // This check comes before the tick 0 one, so the tick 15 set there is only handled
                // on the next paint. At tick 35 it moves tick to 36, which lets the walk-out block
                // below draw in the same paint.
                landed = true;
                // Resets the position on every standing paint, undoing the entry coordinates (83,
                // 94) that the walk used.
                posY = 112;
                posX = 68;
                g.drawImage(scene.terroristImage, posX - (scene.terroristImage).getWidth() / 2 + 32,
                            posY - (scene.terroristImage).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                tick++;
            }

            //Initilize the declared variables, choose a slot number
            if (tick == 0) {
                posY = 112;
                posX = 68;
                // Slot 2 is this region's start point. Marking it taken each time a cycle begins
                // holds it while the actor stands there, and taking a neighbour below frees it
                // again.
                lastSlot = 2;
                slotFree[lastSlot - 1] = 0;

                //Prefer the slot on the player's side
                if (scene.player.x >= 60) {
                    // Slot 3 stands at x 81 and slot 1 at x 53, so with the player at x 60 or more
                    // the actor tries the neighbour on the right first and falls back to the left
                    // one.
                    tick++;

                    //Check if the slot is free. If it is not, check if another point
                    //	is availible. 
                    if (slotFree[2] == 1) {
                        targetSlot = 3;
                        //Rewrite the slot information
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[0] == 1) {
                        targetSlot = 1;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } //If nowhere is availible, move to the next moving stage
                else if (slotChosen == false) {
                        // Reached only on the first pick, since slotChosen stays true afterwards.
                        // The start slot 2 stays marked taken after the switch, and the return
                        // skips the shot timers for this paint. On later cycles with both
                        // neighbours taken, no branch runs and targetSlot keeps the 2 set at tick
                        // 60, so the walking phases draw nothing because targetSlot equals
                        // lastSlot.
                        stage = 2;
                        subStage = 2;
                        tick = 0;
                        return;
                    }
                } else if (scene.player.x < 60) {
                    // Same choice mirrored: a player left of x 60 makes slot 1 the first try.
                    tick++;
                    if (slotFree[0] == 1) {
                        targetSlot = 1;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[2] == 1) {
                        targetSlot = 3;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        stage = 2;
                        subStage = 2;
                        tick = 0;
                        return;
                    }
                }
                // On the first cycle landed is still false and the entry runs from tick 1. From
                // then on, a landed actor jumps to tick 15 and stands at the start point.
                if (landed) {
                    g.drawImage(scene.terroristImage, posX - (scene.terroristImage).getWidth() / 2 + 32,
                                posY - (scene.terroristImage).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                    tick = 15;
                } else if (tick == 1) {
                    // The entry begins at (83, 94). At tick 1 only a two-pixel-wide clip is open,
                    // and resetting the clip to 240 by 320 afterwards keeps later drawing from
                    // being cut.
                    posX = 83;
                    posY = 94;
                    g.setClip(posX - 8 - tick + 32, posY, 1 + tick, 22);
                    g.drawImage(scene.terroristSmallImage, posX - tick + 32,
                                posY + 40, Graphics.TOP | Graphics.RIGHT);
                    g.setClip(0, 0, 240, 320);
                    tick++;
                }
            }
            if (tick < 15) {
                if (tick >= 2) {
                    if (tick <= 5) {
                        // During ticks 2 to 5 the clip is 65 + tick wide and 134 high, while the
                        // right-anchored image shifts left by one pixel per tick.
                        g.setClip(posX - 8 - tick + 32, posY, 1 + tick + 64, 134);

                        //Use a two-image set for the actor's moving animation,
                        //	switch at a threshold
                        if (animFrame < 3) {
                            g.drawImage(scene.terroristSmallImage, posX - tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.RIGHT);
                            animFrame++;
                        } else {
                            g.drawImage(scene.terroristSmall1Image, posX - tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.RIGHT);
                            animFrame++;
                            // animFrame 0, 1 and 2 show the first image and 3 and 4 the second,
                            // and the reset at 5 makes a five-paint loop. The same counter carries
                            // on into the fall.
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        g.setClip(0, 0, 240, 320);

                        //Count the position on the bridge
                        tick++;
                        // Written on every paint of ticks 2 to 5, so the fall below always starts
                        // at 94.
                        fallOffset = 94;
                    } else {
                        if (animFrame < 3) {
                            // During the fall, x stays at 100 with a right anchor while y goes
                            // 164, 165 and so on, one pixel per paint. Ticks 6 to 14 give nine
                            // paints, ending at 172.
                            g.drawImage(scene.terroristSmallImage, 100, 70 + fallOffset++,
                                        Graphics.TOP | Graphics.RIGHT);
                            animFrame++;
                        } else {
                            g.drawImage(scene.terroristSmall1Image, 100, 70 + fallOffset++,
                                        Graphics.TOP | Graphics.RIGHT);
                            animFrame++;
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        tick++;

                        //Once the fall is almost over, mark the actor as landed
                        if (tick == 14) {
                            // landed is set as tick becomes 14. The next paint draws one more fall
                            // step and reaches 15, and standing begins on the paint after that.
                            landed = true;
                        }
                    }
                }
            }
            // Five walking paints. Slot numbers grow with x in every region (here 1 at 53, 2 at
            // 68, 3 at 81), so comparing targetSlot with lastSlot picks the direction.
            if ((tick > 35) && (tick <= 40)) {

                //If targetSlot>lastSlot, show right-walking images and move
                //	right to the destination spot
                if (targetSlot > lastSlot) {
                    // One cycle is four paints: flipCount 0 moves 5 px and shows image 0; 1 shows
                    // image 0 and sets flipping; 2 moves 5 px and shows image 1; 3 shows image 1
                    // and resets both. That gives 10 px per cycle.
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    // Left steps reuse the right-facing images, mirrored with TRANS_MIRROR, and
                    // move posX the other way.
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 javax.microedition.lcdui.game.Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
            }
            // posX is snapped to the slot's exact x, whatever the walk reached. From 68 with the
            // cycle starting at flipCount 0, the five walk paints move on counts 0, 2 and 0 and
            // end at 83, which is set to 81 here.
            if ((tick > 40) && (tick <= 60)) {
                if (targetSlot == 3) {
                    posX = 81;
                }
                if (targetSlot == 1) {
                    posX = 53;
                }
                g.drawImage(scene.terroristImage, posX - (scene.terroristImage).getWidth() / 2 + 32,
                            posY - (scene.terroristImage).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                // Repeated on each standing paint. By tick 60 lastSlot is the target, so the swap
                // below frees it and takes the start slot back.
                lastSlot = targetSlot;

                //Head back to the starting slot: take it and free the current one
                if (tick == 60) {
                    targetSlot = 2;
                    slotFree[targetSlot - 1] = 0;
                    slotFree[lastSlot - 1] = 1;
                }
                tick++;
            }
            // Walking back: targetSlot is now the start slot, so the direction is the opposite of
            // the walk out.
            if ((tick > 60) && (tick <= 65)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    //Flip the right-side image for drawing left ones
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
                // Wrapping to 0 reruns the slot choice on the next paint, so the actor can pick
                // the other neighbour if the player or the free slots have changed. With landed
                // set, the entry is skipped.
                if (tick == 66) {
                    tick = 0;
                }
            }
        }

        //Second starting region, with different falling positions
        if ((stage == 2) && (subStage == 2) && (removed == false)) {
            // Region 2/2 draws terrorist1Image and its small and right-facing sets, with start
            // slot 11 at (106, 75).
            if ((tick >= 15) && (tick <= 35)) {
                landed = true;
                posY = 75;
                posX = 106;
                g.drawImage(scene.terrorist1Image, posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                            posY - (scene.terrorist1Image).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                tick++;
            }
            if (tick == 0) {
                posY = 75;
                posX = 106;
                // The neighbours are slot 10 at x 91 and slot 12 at x 119. Here the threshold is
                // player x 110, with 110 itself counted on the left side.
                lastSlot = 11;
                slotFree[lastSlot - 1] = 0;
                if (scene.player.x <= 110) {
                    tick++;
                    if (slotFree[9] == 1) {
                        targetSlot = 10;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[11] == 1) {
                        targetSlot = 12;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        // This branch has no return. tick is back at 0, the entry draw below is
                        // skipped, and the region 1/2 block further down paint() starts in the
                        // same paint. The other branch returns, so there 1/2 starts on the next
                        // paint.
                        stage = 1;
                        subStage = 2;
                        tick = 0;
                    }
                } else if (scene.player.x > 110) {
                    tick++;
                    if (slotFree[11] == 1) {
                        targetSlot = 12;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[9] == 1) {
                        targetSlot = 10;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        stage = 1;
                        subStage = 2;
                        tick = 0;
                        return;
                    }
                }
                if (landed) {
                    g.drawImage(scene.terrorist1Image, posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                                posY - (scene.terrorist1Image).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                    tick = 15;
                } else if (tick == 1) {
                    // The entry starts at (86, 61), left-anchored, and moves right by one pixel
                    // per tick.
                    posX = 86;
                    posY = 61;
                    g.setClip(posX + 8 + 32, posY + 70, 1 + tick, 22);
                    g.drawImage(scene.terrorist1SmallImage, posX + tick + 32,
                                posY + 70, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                    tick++;
                }
            }
            if (tick < 15) {
                if (tick >= 2) {
                    if (tick <= 5) {
                        g.setClip(posX + 8 + 32, posY + 70, 1 + tick, 22);
                        if (animFrame < 3) {
                            g.drawImage(scene.terrorist1SmallImage, posX + tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                        } else {
                            g.drawImage(scene.terrorist1Small1Image, posX + tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        g.setClip(0, 0, 240, 320);
                        tick++;
                        // Reseeded on each paint of ticks 2 to 5, so the fall starts at 61.
                        fallOffset = 61;
                    } else {
                        if (animFrame < 3) {
                            // The small sprite falls at fixed x 134. fallOffset grows by one per
                            // pass up to 63; at 63 the pass sets tick to 13 and landed instead.
                            g.drawImage(scene.terrorist1SmallImage, 134, fallOffset + 70,
                                        Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (fallOffset < 63) {
                                fallOffset++;
                            } else {
                                tick = 13;
                                landed = true;
                            }
                        } else {
                            g.drawImage(scene.terrorist1Small1Image, 134, fallOffset + 70,
                                        Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (fallOffset < 63) {
                                fallOffset++;
                            } else {
                                tick = 13;
                                landed = true;
                            }
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        tick++;
                        if (tick >= 13) {
                            landed = true;
                        }
                        // tick is forced to 15 whatever the lines above set, so this fall lasts
                        // one paint (fallOffset 61 to 62). Standing starts on the next paint,
                        // which sets landed itself.
                        tick = 15;
                    }
                }
            }
            // Same walking cycle as region 1/1, drawn with terrorist1RightImages.
            if ((tick > 35) && (tick <= 40)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
            }
            if ((tick > 40) && (tick <= 60)) {
                // Slot 12 stands at x 119 and slot 10 at x 91, 13 px either side of the start x
                // 106.
                if (targetSlot == 12) {
                    posX = 119;
                }
                if (targetSlot == 10) {
                    posX = 91;
                }
                g.drawImage(scene.terrorist1Image, posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                            posY - (scene.terrorist1Image).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                lastSlot = targetSlot;
                // At tick 60 the start slot 11 is taken back and the slot just used is freed
                // before walking back.
                if (tick == 60) {
                    targetSlot = 11;
                    slotFree[targetSlot - 1] = 0;
                    slotFree[lastSlot - 1] = 1;
                }
                tick++;
            }
            if ((tick > 60) && (tick <= 65)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
                if (tick == 66) {
                    tick = 0;
                }
            }
        }

        //Stage 1, sub-stage 2
        if ((stage == 1) && (subStage == 2) && (removed == false)) {
            // Region 1/2 uses terroristImage like 1/1, with start slot 5 at (110, 112).
            if ((tick >= 15) && (tick <= 35)) {
                landed = true;
                posY = 112;
                posX = 110;
                g.drawImage(scene.terroristImage, posX - (scene.terroristImage).getWidth() / 2 + 32,
                            posY - (scene.terroristImage).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                tick++;
            }
            if (tick == 0) {
                posY = 112;
                posX = 110;
                lastSlot = 5;
                // The neighbours are slot 4 at x 96 and slot 6 at x 126; as in 2/2, the side
                // threshold is player x 110.
                slotFree[lastSlot - 1] = 0;
                if (scene.player.x <= 110) {
                    tick++;
                    if (slotFree[3] == 1) {
                        targetSlot = 4;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[5] == 1) {
                        targetSlot = 6;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        // From here the chain moves on to region 2/1, and start slot 5 stays
                        // marked taken.
                        stage = 2;
                        subStage = 1;
                        tick = 0;
                        return;
                    }
                } else if (scene.player.x > 110) {
                    tick++;
                    if (slotFree[5] == 1) {
                        targetSlot = 6;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[3] == 1) {
                        targetSlot = 4;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        stage = 2;
                        subStage = 1;
                        tick = 0;
                        return;
                    }
                }
                if (landed) {
                    g.drawImage(scene.terroristImage, posX - (scene.terroristImage).getWidth() / 2 + 32,
                                posY - (scene.terroristImage).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                    tick = 15;
                } else if (tick == 1) {
                    // Entry at (94, 94), left-anchored and moving right one pixel per tick, with a
                    // clip 1 + tick wide.
                    posX = 94;
                    posY = 94;
                    g.setClip(posX + 8 + 32, posY + 70, 1 + tick, 22);
                    g.drawImage(scene.terroristSmallImage, posX + tick + 32,
                                posY + 70, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                    tick++;
                }
            }
            if (tick < 15) {
                if (tick >= 2) {
                    if (tick <= 5) {
                        g.setClip(posX + 8 + 32, posY + 70, 1 + tick, 22);
                        if (animFrame < 3) {
                            g.drawImage(scene.terroristSmallImage, posX + tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                        } else {
                            g.drawImage(scene.terroristSmall1Image, posX + tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        g.setClip(0, 0, 240, 320);
                        tick++;
                        // Reseeded so the fall starts at 94.
                        fallOffset = 94;
                    } else {
                        if (animFrame < 3) {
                            // Falls at fixed x 142 with a left anchor, with y starting at 164 and
                            // moving one pixel per paint. Unlike 1/1, landed is set as soon as
                            // tick reaches 13.
                            g.drawImage(scene.terroristSmallImage, 142, 70 + fallOffset++,
                                        Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                        } else {
                            g.drawImage(scene.terroristSmall1Image, 142, 70 + fallOffset++,
                                        Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        tick++;
                        if (tick >= 13) {
                            landed = true;
                        }
                    }
                }
            }
            if ((tick > 35) && (tick <= 40)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
            }
            if ((tick > 40) && (tick <= 60)) {
                // Slot 6 stands at x 126 and slot 4 at x 96.
                if (targetSlot == 6) {
                    posX = 126;
                }
                if (targetSlot == 4) {
                    posX = 96;
                }
                g.drawImage(scene.terroristImage, posX - (scene.terroristImage).getWidth() / 2 + 32,
                            posY - (scene.terroristImage).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                lastSlot = targetSlot;
                if (tick == 60) {
                    // Take back start slot 5 and free the slot just used, so the walk back can
                    // begin.
                    targetSlot = 5;
                    slotFree[targetSlot - 1] = 0;
                    slotFree[lastSlot - 1] = 1;
                }
                tick++;
            }
            if ((tick > 60) && (tick <= 65)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terroristRightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
                if (tick == 66) {
                    tick = 0;
                }
            }
        }

        //Stage 2, sub-stage 1
        if ((stage == 2) && (subStage == 1) && (removed == false)) {
            // Region 2/1 draws terrorist1Image, with start slot 8 at (65, 75).
            if ((tick >= 15) && (tick <= 35)) {
                landed = true;
                posY = 75;
                posX = 65;
                g.drawImage(scene.terrorist1Image, posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                            posY - (scene.terrorist1Image).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                tick++;
            }
            if (tick == 0) {
                posY = 75;
                posX = 65;
                lastSlot = 8;
                // The neighbours are slot 9 at x 82 and slot 7 at x 53; the side threshold is x
                // 60, as in region 1/1.
                slotFree[lastSlot - 1] = 0;
                if (scene.player.x >= 60) {
                    tick++;
                    if (slotFree[8] == 1) {
                        targetSlot = 9;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[6] == 1) {
                        targetSlot = 7;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        // The last region in the chain has no next one, so a failed first pick
                        // sets done instead of switching. Slot 8 stays marked taken, and the
                        // return skips the shot timers.
                        done = true;
                        tick = 0;
                        return;
                    }
                } else if (scene.player.x < 60) {
                    tick++;
                    if (slotFree[6] == 1) {
                        targetSlot = 7;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotFree[8] == 1) {
                        targetSlot = 9;
                        slotFree[targetSlot - 1] = 0;
                        slotFree[lastSlot - 1] = 1;
                        slotChosen = true;
                    } else if (slotChosen == false) {
                        done = true;
                        tick = 0;
                        return;
                    }
                }
                if (landed) {
                    g.drawImage(scene.terrorist1Image, posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                                posY - (scene.terrorist1Image).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                    tick = 15;
                } else if (tick == 1) {
                    // Entry at (79, 61), right-anchored and moving left one pixel per tick.
                    posX = 79;
                    posY = 61;
                    g.setClip(posX - 8 - tick + 32, posY + 70, 1 + tick, 22);
                    g.drawImage(scene.terrorist1SmallImage, posX - tick,
                                posY + 40, Graphics.TOP | Graphics.RIGHT);
                    g.setClip(0, 0, 240, 320);
                    tick++;
                }
            }
            if (tick < 15) {
                if (tick >= 2) {
                    if (tick <= 5) {
                        g.setClip(posX - 8 - tick, posY, 1 + tick, 22);
                        if (animFrame < 3) {
                            g.drawImage(scene.terrorist1SmallImage, posX - tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.RIGHT);
                            animFrame++;
                        } else {
                            g.drawImage(scene.terrorist1Small1Image, posX - tick + 32,
                                        posY + 70, Graphics.TOP | Graphics.RIGHT);
                            animFrame++;
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        g.setClip(0, 0, 240, 320);
                        tick++;
                        // Reseeded so the fall starts at 62.
                        fallOffset = 62;
                    } else {
                        if (animFrame < 3) {
                            // Falls at fixed x 92. fallOffset grows up to 64, where the pass sets
                            // tick 13 and landed instead.
                            g.drawImage(scene.terrorist1SmallImage, 92, fallOffset + 70,
                                        Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (fallOffset < 64) {
                                fallOffset++;
                            } else {
                                tick = 13;
                                landed = true;
                            }
                        } else {
                            g.drawImage(scene.terrorist1Small1Image, 92, fallOffset + 70,
                                        Graphics.TOP | Graphics.LEFT);
                            animFrame++;
                            if (fallOffset < 64) {
                                fallOffset++;
                            } else {
                                tick = 13;
                                landed = true;
                            }
                            if (animFrame == 5) {
                                animFrame = 0;
                            }
                        }
                        tick++;
                        if (tick >= 13) {
                            landed = true;
                        }
                        // As in region 2/2, tick is forced to 15, so the fall draws once (62 to
                        // 63) and standing follows on the next paint.
                        tick = 15;
                    }
                }
            }
            if ((tick > 35) && (tick <= 40)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
            }
            if ((tick > 40) && (tick <= 60)) {
                // Slot 9 stands at x 82 and slot 7 at x 53.
                if (targetSlot == 9) {
                    posX = 82;
                }
                if (targetSlot == 7) {
                    posX = 53;
                }
                g.drawImage(scene.terrorist1Image, posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                            posY - (scene.terrorist1Image).getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                lastSlot = targetSlot;
                if (tick == 60) {
                    // Take back start slot 8 and free the slot just used before the walk back.
                    targetSlot = 8;
                    slotFree[targetSlot - 1] = 0;
                    slotFree[lastSlot - 1] = 1;
                }
                tick++;
            }
            if ((tick > 60) && (tick <= 65)) {
                if (targetSlot > lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX += 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawImage(currentImage, posX - currentImage.getWidth() / 2 + 32,
                                posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                if (targetSlot < lastSlot) {
                    if ((flipping == 0) && (flipCount <= 1)) {
                        if (flipCount == 0) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[0];
                        if (flipCount == 1) {
                            flipping = 1;
                        }
                        flipCount++;
                    } else {
                        if (flipCount == 2) {
                            posX -= 5;
                        }
                        currentImage = scene.terrorist1RightImages[1];
                        flipCount++;
                        if (flipCount == 4) {
                            flipping = 0;
                            flipCount = 0;
                        }
                    }
                    g.drawRegion(currentImage, 0, 0, currentImage.getWidth(),
                                 currentImage.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 posX - currentImage.getWidth() / 2 + 32,
                                 posY - currentImage.getHeight() / 2 + 70, Graphics.TOP | Graphics.LEFT);
                }
                tick++;
                if (tick == 66) {
                    tick = 0;
                }
            }
        }

        //The Actor drops its shots to the player
        if ((((System.currentTimeMillis() - startTime) % 1500) >= 0)
                && (((System.currentTimeMillis() - startTime) % 1500) < 3) && (removed == false)) {

            // Fires only on a paint that falls in the first 3 ms of each 1500 ms window after
            // startTime. At 3001 ms the remainder is 1 and a shot is made; at 3010 ms it is 10 and
            // none is, so at a slow paint rate whole windows pass without a shot. The Mover gets
            // the raw posX and posY - 17, without the +32/+70 drawing offsets, and the point
            // (player.x + 10, player.y + 10).
            shot = new Mover(posX, posY - 17, scene.player.x + 10,
                             scene.player.y + 10, 3, scene);

            //Add the Mover object to the vector as a shot
            (scene.enemyShots).addElement(shot);
        }

        //When enabled, the Actor throws in a rocket every 8 seconds
        if ((shootEnabled) && (((System.currentTimeMillis() - startTime) / 8000) > rocketPeriod) && (removed == false)) {

            // This fires on the first paint of each new 8000 ms period, such as one at 16003 ms.
            // Source and target share posX, so the rocket's path stays at one x. It aims 35 px
            // below the player's y.
            rocketPeriod = (System.currentTimeMillis() - startTime) / 8000;
            // rocketPeriod starts at 0, so the first rocket comes once 8000 ms have passed.
            // Periods with no paint are not made up: if paints stop from 8000 ms to 24500 ms, only
            // one rocket fires at 24500 and rocketPeriod jumps from 1 to 3.
            shot = new Mover(posX, posY - 17, posX, scene.player.y + 35, 4, scene);
            (scene.rockets).addElement(shot);
        }

        //The actor's death during a hit
        if (removed == true) {

            //Blow its body up if killed = false
            if (killed == false) {

                //Show the body with blood for a few frames, then wait a few more
                if (exitFrame <= 2) {
                    // Three paints (exitFrame 0, 1, 2) draw the body with blood over it, and three
                    // more (3 to 5) draw nothing. On the seventh paint after removal the code
                    // falls through to done. The returns hold back the freeing of slots until
                    // then.
                    currentImage = scene.bloodImage;
                    // Stage 1 regions use terroristImage and stage 2 ones use terrorist1Image, so
                    // the body drawn here matches the region.
                    if (stage == 1) {
                        g.drawImage(scene.terroristImage,
                                    posX - (scene.terroristImage).getWidth() / 2 + 32,
                                    posY - (scene.terroristImage).getHeight() / 2 + 70,
                                    Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(scene.terrorist1Image,
                                    posX - (scene.terrorist1Image).getWidth() / 2 + 32,
                                    posY - (scene.terrorist1Image).getHeight() / 2 + 70,
                                    Graphics.TOP | Graphics.LEFT);
                    }
                    // The blood is centred on (posX + 32, posY + 67), three pixels above the
                    // body's centre.
                    g.drawImage(currentImage, posX + 32, posY - 3 + 70,
                                Graphics.HCENTER | Graphics.VCENTER);
                    exitFrame++;
                    return;
                } else if (exitFrame <= 5) {
                    exitFrame++;
                    return;
                }
            }
            // A killed actor reaches this on its first paint after kill(). Every paint after done
            // runs these lines again, freeing the same slots.
            done = true;

            //Free the slots it held
            slotFree[lastSlot - 1] = 1;
            // targetSlot stays 0 until a neighbour is picked, and this guard keeps it from
            // indexing slotFree[-1]. Both the start slot and the neighbour slot are freed because
            // the actor may hold either.
            if (targetSlot > 0) {
                slotFree[targetSlot - 1] = 1;
            }
        }
    }

    //Take a hit; when no hits are left the actor is removed
    public final void expire() {
        // countdown starts at 1, so the first call removes the actor; further calls take it below
        // zero and leave removed true.
        countdown--;
        if (countdown == 0) {
            removed = true;
        }
    }

    /**
     * Skips the hit count and the blood frames: with killed set, the next paint() goes straight to
     * done and frees the slots.
     */
    public final void kill() {
        countdown = 0;
        removed = true;
        killed = true;
    }
}
