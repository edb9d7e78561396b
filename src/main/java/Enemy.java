import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A projectile that travels vertically toward a target line, interpolating x along the way,
// and resolves hits against soldiers, guards and the bottom target when it gets there.
public final class Enemy {
    // Start position / target position.
    public int startX, startY, targetX, targetY;
    // Current coordinates.
    public int x, y;
    // Movement speed (pixels per tick).
    public int speed;
    // Current frame's image.
    public Image image;
    // Current travel direction: 'u' = heading up, 'd' = heading down.
    public char direction;
    // Animation tick counter (1..5 for the end animation).
    public int animTick = 1;
    // Whether the end animation is playing.
    public boolean dying = false;
    // Set when this object has finished and can be discarded.
    public boolean finished;
    // Set when the object was sent back down after reaching the top area.
    public boolean sentBack = false;

    public LevelCanvas level;
    // Last guard and soldier examined during hit checks.
    public AnimatedSprite guard;
    public ImageBounds soldier;
    // Counter cycling through the hit images.
    public int hitCount = 0;
    // End animation sub-frame.
    public int deathFrame = 0;
    // Set when a soldier was hit.
    public boolean killedSoldier = false;
    // Set when a guard was hit.
    public boolean killedGuard = false;

    /**
     * Position starts at the start point. The end animation and finish flags start cleared, so a
     * new object always moves on its first tick.
     */
    public Enemy(int sx, int sy, int tx, int ty, int spd, char dir, short unused, LevelCanvas lc) {
        startX = sx;
        targetX = tx;
        startY = sy;
        targetY = ty;
        direction = dir;
        x = startX;
        y = startY;
        speed = spd;
        animTick = 1;
        finished = false;
        sentBack = false;
        dying = false;
        level = lc;
    }

    // Per-tick update and draw.
    public final void paint(Graphics g) {
        // While the end animation plays, draw it and return.
        if (dying) {
            drawDeath(g);
            return;
        }

        // Move vertically in the current direction.
        if (direction == 'u') {
            y -= speed;
        } else if (direction == 'd') {
            y += speed;
        }

        // Called after the move and before a new image is picked, so collision bounds use the
        // image chosen on the previous tick.
        updatePosition(y, g);

        // Every height band currently uses the same image.
        if (y > 150) image = level.fireImages[0];
        else if (y > 120) image = level.fireImages[0];
        else if (y > 90) image = level.fireImages[0];
        else if (y > 30) image = level.fireImages[0];
        else if (y > 0) image = level.fireImages[0];
    }

    /**
     * currentY is the current y. Three cases: reached or passed the top target, reached or passed
     * the bottom target, otherwise steer x toward the target.
     */
    private void updatePosition(long currentY, Graphics g) {
        if (direction == 'u' && y <= targetY) {
            y = targetY; // snap to top boundary
            x = targetX;
            // Check collision against all soldiers.
            boolean hitSoldier = false;
            for (int si = 0; si < level.soldierList.size(); si++) {
                soldier = (ImageBounds) level.soldierList.elementAt(si);
                if (soldier.flipped) {
                    int xi = level.offsetX + x - 4,
                            yi = level.startY + y,
                            w = this.getImageWidth(),
                            h = this.getImageHeight();
                    hitSoldier = level.boxesIntersect(xi, yi, w, h,
                            level.offsetX + soldier.x, soldier.y, soldier.getWidth(), soldier.getHeight());
                }
                if (soldier.flipped && hitSoldier) {
                    // Toggle the soldier's direction and reposition it.
                    soldier.flipped = false;
                    // Swaps kind between 'r' and 'l' and moves the soldier's x to 500 or 80. Any
                    // other kind keeps both.
                    if (soldier.kind == 'r') {
                        soldier.kind = 'l';
                        soldier.x = 500;
                    } else if (soldier.kind == 'l') {
                        soldier.kind = 'r';
                        soldier.x = 80;
                    }
                    // reloadBuffered is set here only while fireBuffered is clear, and guard hits
                    // set fireBuffered only while reloadBuffered is clear. Each hit type scores
                    // only when its own flag is set.
                    if (!level.fireBuffered) {
                        level.reloadBuffered = true;
                    }
                    if (level.reloadBuffered) {
                        // A soldier with index 2 adds no kill and no shots, but still draws the
                        // hit image and ends this tick.
                        if (soldier.index != 2) {
                            level.kills++;
                            level.flashing = true;
                            killedSoldier = true;
                            System.out.println("diiiiiiiiiiiii" + deathFrame);
                            // Bonus is 5, 4, 3 or 2 for the listed flag combinations. Any other
                            // combination, including playerDead, adds nothing.
                            if (!level.playerDead && !level.mirrored && !level.fireLocked && !level.aimLocked) {
                                level.shotCount += 5;
                            } else if (!level.playerDead && !level.mirrored && !level.fireLocked && level.aimLocked) {
                                level.shotCount += 4;
                            } else if (!level.playerDead && !level.mirrored && level.fireLocked && level.aimLocked) {
                                level.shotCount += 3;
                            } else if (!level.playerDead && level.mirrored && level.fireLocked && level.aimLocked) {
                                level.shotCount += 2;
                            }
                            soldier.flipped = false;
                        }
                        // Cycle through three hit images via hitCount % 6.
                        hitCount++;
                        // hitCount starts at 0, so the first hit gives 1 and draws bloodSpot[0].
                        // Two counts map to each image, and only counts 4 and 5 (mod 6) start the
                        // end animation.
                        if (hitCount % 6 == 0 || hitCount % 6 == 1) {
                            g.drawImage(level.bloodSpot[0], level.offsetX + x, level.startY + y + 30, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (hitCount % 6 == 2 || hitCount % 6 == 3) {
                            g.drawImage(level.bloodSpot[1], level.offsetX + x, level.startY + y + 30, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (hitCount % 6 == 4 || hitCount % 6 == 5) {
                            g.drawImage(level.bloodSpot[2], level.offsetX + x, level.startY + y + 30, Graphics.HCENTER | Graphics.VCENTER);
                            dying = true;
                        }
                        // Returning here skips the guard checks and the top-area checks for this
                        // tick.
                        return;
                    }
                }
            }

            // Check collision against all guards.
            if (!hitSoldier) {
                for (int gi = 0; gi < level.visibleGuards.size(); gi++) {
                    guard = (AnimatedSprite) level.visibleGuards.elementAt(gi);
                    // Only visible guards are tested. A killed guard is hidden below, so it can't
                    // be hit twice.
                    if (guard.visible) {
                        int xi = level.offsetX + x - 4,
                                yi = level.startY + y,
                                w = this.getImageWidth(),
                                h = this.getImageHeight();
                        hitSoldier = level.boxesIntersect(xi, yi, w, h,
                                level.offsetX + guard.x, guard.y,
                                guard.getFrameWidth(), guard.getFrameHeight());
                    }
                    if (hitSoldier) {
                        if (!level.reloadBuffered) {
                            level.fireBuffered = true;
                        }
                        if (level.fireBuffered) {
                            // Mark guard dead: not moving, no pending shot, hidden.
                            level.kills++;
                            guard.moving = false;
                            guard.shotPending = false;
                            guard.visible = false;
                            level.flashing = true;
                            killedGuard = true;
                            if (!level.playerDead && !level.mirrored && !level.fireLocked && !level.aimLocked) {
                                level.shotCount += 5;
                            } else if (!level.playerDead && !level.mirrored && !level.fireLocked && level.aimLocked) {
                                level.shotCount += 4;
                            } else if (!level.playerDead && !level.mirrored && level.fireLocked && level.aimLocked) {
                                level.shotCount += 3;
                            } else if (!level.playerDead && level.mirrored && level.fireLocked && level.aimLocked) {
                                level.shotCount += 2;
                            }
                            hitCount++;
                            if (hitCount % 6 == 0 || hitCount % 6 == 1) {
                                g.drawImage(level.bloodSpot[0], level.offsetX + x, level.startY + y, Graphics.HCENTER | Graphics.VCENTER);
                            } else if (hitCount % 6 == 2 || hitCount % 6 == 3) {
                                g.drawImage(level.bloodSpot[1], level.offsetX + x, level.startY + y, Graphics.HCENTER | Graphics.VCENTER);
                            } else if (hitCount % 6 == 4 || hitCount % 6 == 5) {
                                g.drawImage(level.bloodSpot[2], level.offsetX + x, level.startY + y, Graphics.HCENTER | Graphics.VCENTER);
                                dying = true;
                            }
                            return;
                        }
                    }
                }
            }

            // With no hit, the image's top-left point inside the band x 84..353, y 0..25 sends the
            // object back down. It retargets y 25 at speed 2 from where it stands.
            if (!hitSoldier) {
                // X, Y, W, H
                if (level.boxesIntersect(x - this.getImageWidth() / 2,
                        y - this.getImageHeight() / 2, 1, 1,
                        84, 0, 270, 26)) {
                    startX = x;
                    startY = y;
                    targetX = startX;
                    targetY = 25;
                    speed = 2;
                    direction = 'd';
                    sentBack = true;
                    dying = false;
                    return;
                }
                // X, Y, W, H
                if (level.boxesIntersect(x - 4, y - 4, 8, 8,
                        400, 80, 14, 28)) {
                    dying = false;
                    finished = true;
                    return;
                }
                // Any other arrival at the top plays the end animation.
                dying = true;
            }
        } else if (direction == 'd' && y >= targetY) {
            y = targetY; // snap to bottom boundary
            // An object sent back down finishes on arrival, with no end animation and no damage
            // check.
            if (sentBack) {
                finished = true;
                return;
            }
            // Set before the target test. It is cleared again only on a hit, which ends the object
            // at once instead.
            dying = true;
            // Check for a hit on the target at the bottom.
            int xi = x - this.getImageWidth() / 2,
                    yi = y - this.getImageHeight() / 2,
                    w = this.getImageWidth(),
                    h = this.getImageHeight();
            // Target box: x = cannon.x + 13, y = cannon.y, 23 wide and 50 high, in
            // unscrolled coordinates.
            if (level.boxesIntersect(xi, yi, w, h,
                    level.cannon.x + 13, level.cannon.y, 23, 50)) {
                dying = false;
                finished = true;
                level.bloodTime = System.currentTimeMillis();
                level.showBlood = true;
                level.hitCount++;
            }
        } else {
            // Interpolate X linearly between (startX, targetX) as Y moves.
            try {
                // Linear in y. For start (10, 200) and target (50, 100), y = 150 gives 40 × -50 /
                // -100 + 10 = 30. The long cast keeps the product from overflowing int. If targetY
                // equals startY, the division throws, the exception is printed, and x keeps its
                // last value.
                x = (int) (((long) (targetX - startX) * (currentY - (long) startY)) / (targetY - startY) + startX);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    // Advances the end animation, draws the hit images and marks this object finished after five ticks.
    private void drawDeath(Graphics g) {
        // animTick runs 2..6. On the fifth call it resets to 1 and marks the object finished, but
        // that call still draws.
        animTick++;
        if (animTick == 6) {
            animTick = 1;
            dying = false;
            finished = true;
        }
        if (killedSoldier) {
            if (KidnapMidlet.playing) {
                level.midlet.sound.playSound("enemydead");
            }
            // deathFrame 1..2 shows the first image, and later calls the second. If both hit flags
            // are set, it advances twice per call.
            deathFrame++;
            if (deathFrame <= 2) {
                // Drawn at the level's aim point and line, not at this object's position.
                g.drawImage(level.motuImage3, level.offsetX + level.targetX, level.startY + level.fireY - 10, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(level.motuImage4, level.offsetX + level.targetX, level.startY + level.fireY - 10, Graphics.HCENTER | Graphics.VCENTER);
            }
            System.out.println("diiiiiiiiiii" + deathFrame);
        }
        if (killedGuard) {
            if (KidnapMidlet.playing) {
                level.midlet.sound.playSound("enemydead");
            }
            deathFrame++;
            if (deathFrame <= 2) {
                g.drawImage(level.newImage4, level.offsetX + level.targetX, level.startY + level.fireY - 10, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(level.newImage5, level.offsetX + level.targetX, level.startY + level.fireY - 10, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    // Width of the current frame's image (used for collision bounds).
    private int getImageWidth() {
        return image.getWidth();
    }

    // Height of the current frame's image.
    private int getImageHeight() {
        return image.getHeight();
    }
}
