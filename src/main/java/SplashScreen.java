/*
 * Plays an animated intro on a full-screen canvas, then hands the display to the menu screen. A
 * thread started from the constructor steps a phase counter from 1 to 8. Each step moves the
 * shutter coordinates by two pixels and calls repaint, and paint reads the same fields to draw the
 * current phase. Two shutter halves slide in from the sides, part to show a logo, close, bounce,
 * part to show a middle image, close, then slide off the screen. The thread and paint share these
 * fields without locking. The thread's targets depend on screenCenterBase, which only paint sets.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SplashScreen extends Canvas implements Runnable {

    public Thread animThread;
    public KidnapMidlet midlet;
    public Image logoImage;
    public Image shutterImage;
    public Image midImage;
    /**
     * shutterX is the right edge of the upper shutter and starts at 0, so that shutter begins
     * off-screen to the left. shutterRight is the left edge of the lower shutter and starts at the
     * screen width; startX stays 0.
     */
    public int startX, shutterX = 0, shutterRight = 0;
    /**
     * Top edge of the upper shutter and of the lower shutter. The gap between the two halves is
     * bottomY minus (shutterY plus shutter height).
     */
    public int shutterY = 0,bottomY = 0;
    /**
     * Both are filled from getHeight() only inside paint's phase 1. The run loops from phase 2 on
     * divide screenCenterBase by 2 to find the vertical centre, so they rely on at least one
     * phase-1 paint having happened.
     */
    public int screenHeight = 0,screenCenterBase = 0;
    public int shutterHeight = 0;
    public int loopIndex = 0;
    public int logoX;
    public boolean running = true;
    public boolean waiting = true;
    public boolean showing;
    public int clipOffset = 0;
    /**
     * Stage of the intro, from 1 to 8. Only run advances it, and paint selects what to draw from
     * it.
     */
    public int phase = 1;

    public SplashScreen(KidnapMidlet pMidlet) {

        setFullScreenMode(true);
        showing = true;
        // The field is always null in a new instance, so the given midlet is always stored.
        if (this.midlet == null) {
            this.midlet = pMidlet;
        }

        // Starts the animation thread, so every field above must already be set before this call.
        loadResources();
    }

    private void loadResources() {
        try {
            logoImage = Image.createImage("/logo.png");
            shutterImage = Image.createImage("/shuter-1.png");
            midImage= Image.createImage("/mid.png");
            // The logo starts just past the right edge and later slides left; the lower shutter
            // also starts at the right edge.
            logoX = shutterRight = getWidth();
            bottomY = getHeight() / 2 ;
            // The halves start touching at mid-screen: the upper half ends exactly where the lower
            // half, at bottomY, begins.
            shutterY=(getHeight() / 2 ) - shutterImage.getHeight() ;

            // The thread only starts if all three images loaded. On any exception the trace is
            // printed and the splash never advances.
            animThread = new Thread(this);
            animThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing running and waiting ends any run loop still cycling. The images are dropped so they
     * can be collected, and System.gc only requests a collection.
     */
    private void releaseResources() {
        running = false;
        waiting = false;
        animThread = null;
        logoImage = null;
        shutterImage = null;
        midImage = null;
        System.gc();
    }

    public final void paint(Graphics g) {
        // Once the menu screen is shown, showing is false, so repaints queued after
        // releaseResources return here instead of touching the nulled images.
        if (showing == false) {
            return;
        }

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        // The background is drawn above the upper shutter and below the lower one, one shutter
        // height away from the centre on each side.
        g.drawImage(midlet.background,
                0, getHeight() / 2 - shutterImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(midlet.background,
                0, getHeight() / 2 + shutterImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        // Phase 1 slides the halves in horizontally: the upper half is right-anchored at shutterX,
        // moving right, and the lower half is left-anchored at shutterRight, moving left.
        if (phase == 1) {
            //11111111111111111111111111111111111111111111111111
            shutterHeight = shutterImage.getHeight();
            screenHeight = getHeight();
            screenCenterBase = getHeight();

            g.drawImage(shutterImage,
                    shutterX,
                    (screenCenterBase / 2) - shutterHeight,
                    Graphics.TOP | Graphics.RIGHT);
            // The lower half is the same image mirrored and rotated. Anchor 0 means top-left.
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),
                    Sprite.TRANS_MIRROR_ROT180,
                    shutterRight,
                    screenCenterBase / 2,
                    0);


        } else if (phase == 2) {
            //22222222222222222222222222222222222222222222222222
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),
                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
            // Near-black fill of the gap between the parting halves.
            g.setColor(0x020202);
            g.fillRect(0,shutterY+  shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());
        } else if (phase == 3) {
            //3333333333333333333333333333333333333333333333333333333333333333
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),
                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
            g.setColor(0x020202);
            g.fillRect(0,shutterY+ shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());

            // The logo sits in the gap with its top at the upper shutter's bottom edge, drawn at
            // the x that run decreases.
            g.drawImage(logoImage, logoX, shutterY + shutterImage.getHeight(), 0);
        } else if (phase == 4) {
            //4444444444444444444444444444444444444444444444444444444444
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),
                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
            g.setColor(0x020202);
            g.fillRect(0,shutterY + shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());
        } else if (phase == 5) {
            //555555555555555555555555555555555555555555555555555555555555
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),
                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);

        } else if (phase == 6) {
            //66666666666666666666666666666666666666666666666666666666666666666666666
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY, Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),
                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
            g.setColor(0x000000);
            // The clip keeps midImage within the gap between the halves, so it is revealed as the
            // gap widens.
            g.setClip(0, shutterY + shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());
            g.drawImage(midImage, 0, (screenCenterBase / 2) - (midImage.getHeight()/2),
                       Graphics.TOP | Graphics.LEFT);

            clipOffset -=4;

        }

        // Draws the closing frame of phase 6 again once run has ended the phase-6 loop.
        if (phase == 6 && running == false) {
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),

                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
            g.setClip(0, shutterY + shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());
            g.drawImage(midImage, 0, (screenCenterBase / 2) - (midImage.getHeight()/2),
                       Graphics.TOP | Graphics.LEFT);
        }

        // Phases 7 and 8 draw midImage, or in phase 8 the background and border, clipped to the
        // gap while the halves close and then leave the screen.
        if (phase == 7) {
            g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),

                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
            g.setClip(0, shutterY + shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());
            g.drawImage(midImage, 0, (screenCenterBase / 2) - (midImage.getHeight()/2),
                       Graphics.TOP | Graphics.LEFT);
            return;
        } else if (phase == 8) {

           g.drawImage(shutterImage,
                    shutterX,
                    shutterY,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(shutterImage,
                    0, 0,
                    shutterImage.getWidth(),
                    shutterImage.getHeight(),

                    Sprite.TRANS_MIRROR_ROT180,
                    0,
                    bottomY,
                    0);
           g.setClip(0, shutterY + shutterImage.getHeight(),
                    getWidth(),
                    bottomY - shutterY - shutterImage.getHeight());

            g.drawImage(midlet.background,0,120,Graphics.LEFT | Graphics.TOP);
             g.drawImage(midlet.border,0,0,Graphics.LEFT | Graphics.TOP);
   // Mirrored copy of the border placed at x 120.
   g.drawRegion(midlet.border,0,0,midlet.border.getWidth(),midlet.border.getHeight(),
                                Sprite.TRANS_MIRROR, 120,0, 0);
        }
    }


    public final void run() {
        // The splash sound plays only when the midlet's playing flag is set.
        if (KidnapMidlet.playing) {
            midlet.sound.playSound("splashsound");
        }
        while (running) {
            try {
                // Each of the two checks below adds one to phase when its slide ends. Example with
                // width 240 and shutter width 240: shutterRight reaches 0 after 120 passes and
                // ends the loop on pass 121, while shutterX is still below 242.
                if (shutterX <= startX + shutterImage.getWidth()) {
                    shutterX += 2;
                } else {
                    running = false;
                    phase++;
                }
                if (shutterRight > 0) {
                    shutterRight -= 2;
                } else {
                    running = false;
                    phase++;
                }
                Thread.sleep(20);
                repaint();
            } catch (Exception e) {
            }
        }

        // Opens the gap until it is as tall as the logo. shutterY climbs to half a logo height
        // plus a shutter height above the centre, and bottomY drops to half a logo height below
        // it.
        if (phase == 2) {
            try {
                while (waiting) {
                    // The upper shutter keeps moving until it is below this target. Only bottomY
                    // reaching its target ends the phase.
                    if (shutterY >= (screenCenterBase / 2) - (shutterImage.getHeight() + (logoImage.getHeight() / 2))) {
                        shutterY -= 2;
                    }
                    if (bottomY < (screenCenterBase / 2) + (logoImage.getHeight() / 2)) {
                        bottomY += 2;
                    } else {
                        waiting = false;
                        phase++;
                    }
                    Thread.sleep(30);
                    repaint();
                }
            } catch (Exception e) {
            }
        }
        if (phase == 3) {
            try {
                // Slides the logo left until its x reaches half the screen height, minus 40, minus
                // half the logo width. Example: height 320 and logo width 100 give a stop at x 70.
                while (logoX > (screenHeight / 2) - (40) - (logoImage.getWidth() / 2)) {
                    logoX -= 2;

                    Thread.sleep(30);
                    repaint();
                }
                // Holds the logo on screen for 400 ms before the gap closes.
                Thread.sleep(400);
                repaint();
                phase++;
                waiting = true;
            } catch (Exception e) {
            }
        }

        if (phase == 4) {

            try {
                while (waiting) {
                    // Closes the gap back to the starting mid-screen positions. It sets running
                    // true so the phase-6 loop can later run.
                    if (shutterY < (screenCenterBase / 2) - (shutterImage.getHeight())) {
                        shutterY += 2;
                    } else {
                        waiting = false;
                        running = true;
                        phase++;
                    }

                    if (bottomY > (screenCenterBase / 2)) {
                        bottomY -= 2;
                    }
                    Thread.sleep(8);
                    repaint();
                }
            } catch (Exception e) {
            }
        }

        if (phase == 5) {
            // A single bounce: the halves part by 10 pixels each over five steps, then return over
            // five, ending at the same positions.
            while (waiting == false) {
                for (loopIndex = 0; loopIndex < 5; loopIndex++) {
                    bottomY += 2;
                    shutterY -= 2;
                    try {
                        Thread.sleep(95);
                        repaint();
                    } catch (Exception e) {
                    }
                }

                for (loopIndex = 5; loopIndex > 0; loopIndex--) {
                    bottomY -= 2;
                    shutterY += 2;
                    try {
                        Thread.sleep(95);
                        repaint();
                    } catch (Exception e) {
                    }
                    // Setting waiting inside the return loop makes the outer while stop after one
                    // bounce, yet the inner loop still finishes all five steps.
                    waiting = true;
                }

            }
            if (waiting == true) {
                waiting = false;
                phase++;
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                }
            }
        }
        if (phase == 6) {
            while (running) {
                try {
                    // Opens the gap to the height of midImage, centred on the screen.
                    if (bottomY < (screenCenterBase / 2) + (midImage.getHeight() / 2)) {
                        bottomY += 2;
                    }
                    if (shutterY > (screenCenterBase / 2) - (shutterImage.getHeight() + (midImage.getHeight() / 2))) {
                        shutterY -= 2;
                    } else {
                        running = false;
                        waiting = true;
                        phase++;
                        // Holds the fully revealed middle image for a second. The loop then exits
                        // because running is now false.
                        Thread.sleep(1000);
                        repaint();
                    }
                    Thread.sleep(20);
                    repaint();
                } catch (Exception e) {
                }
            }
        }
         // Same closing movement as phase 4, but at 20 ms per step. It sets running true for phase
         // 8.
         if (phase == 7) {

            try {
                while (waiting) {
                    if (shutterY < (screenCenterBase / 2) - (shutterImage.getHeight())) {
                        shutterY += 2;
                    } else {
                        waiting = false;
                        running = true;
                        phase++;
                    }

                    if (bottomY > (screenCenterBase / 2)) {
                        bottomY -= 2;
                    }
                    Thread.sleep(20);
                    repaint();
                }
            } catch (Exception e) {
            }
        }

         if (phase == 8) {

            while (running) {
                try {
                    // Moves the lower half to 30 pixels past the screen height and the upper half
                    // to 30 pixels above the top, clearing the screen.
                    if (bottomY < (screenCenterBase) + 30) {
                        bottomY += 2;
                    }
                    if (shutterY > -30) {
                        shutterY -= 2;
                    } else {
                        running = false;
                        waiting = true;
                        // The menu screen is built only if the midlet has none yet.
                        if (midlet.menuScreen == null) {
                            midlet.menuScreen
                                    = new GameScreen2(midlet, true,1);
                        }
                        // Must be cleared before releaseResources; the repaint that follows in
                        // this pass would otherwise draw with nulled images.
                        showing = false;
                        KidnapMidlet.display.setCurrent(midlet.menuScreen);
                        // This also sets running false, so the loop ends after the sleep and
                        // repaint below.
                        releaseResources();
                    }
                    Thread.sleep(20);
                    repaint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }




}
