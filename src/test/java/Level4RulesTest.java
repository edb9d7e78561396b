/*
 * Tests level 4's rules in name order on one GameScreen loaded from the menu, each test working
 * from the state the one before left. paintUntil paints frame by frame until a check holds;
 * bringTheBoss moves startTime back past the minute, shoots soldiers until the boss is active,
 * then moves bossIntroTime back past the intro. drawnAt finds where a sprite image's top-left
 * colour first shows in a painted image, to check where a sprite is drawn. d leaves to the menu,
 * and e and f load the level again.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level4RulesTest {
    static KidnapMidlet midlet;
    static GameScreen level;

    @BeforeClass
    public static void enter() {
        midlet = Game.start();
        level = Level4Test.enter(midlet);
    }

    /** Paints until the check holds, at most n frames. */
    static boolean paintUntil(Level3Test.Check check, int n) {
        for (int i = 0; i < n && !check.ok(); i++) {
            Game.paint(1);
            Game.sleep(20);
        }
        return check.ok();
    }

    /** Clears the soldiers, moves the clock past the minute and the intro, and waits for the boss. */
    static void bringTheBoss() {
        // 61000 ms moves the start a minute and a second back; up to 200 rounds of shooting
        // follow.
        level.startTime -= 61000;
        for (int i = 0; i < 200 && !level.bossActive; i++) {
            Level4Test.shootSoldiers(level, 1, 200);
        }
        assertTrue(level.bossActive);
        level.bossIntroTime -= 15000;
        Game.paint(2);
    }

    /** The top-left corner at which the sprite's flat colour first shows in what was painted. */
    static int[] drawnAt(Image painted, Image sprite) {
        int[] colour = new int[1];
        // Reads the sprite's pixel at 0,0, then scans the painted image a row at a time, top to
        // bottom and left to right; null if the colour never shows.
        sprite.getRGB(colour, 0, 1, 0, 0, 1, 1);
        int[] row = new int[240];
        for (int y = 0; y < 320; y++) {
            painted.getRGB(row, 0, 240, 0, y, 240, 1);
            for (int x = 0; x < 240; x++) {
                if (row[x] == colour[0]) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    @Test
    public void a_bossAndSoldierOnTheGroundAreDrawnWhereTheyWalk() {
        // One event, so none of the game's paints draws between these steps.
        Game.onEventThread(new Runnable() {
            public void run() {
                int w = level.bossImage.getWidth(), h = level.bossImage.getHeight();
                AnimatedPlayer boss = new AnimatedPlayer(level);
                boss.step = 15; // on the ground at the left, facing and aiming left
                Image painted = Image.createImage(240, 320);
                boss.paint(painted.getGraphics());
                // The paint added the boss's bubble to enemyShots; removing it keeps it out of the
                // level.
                level.enemyShots.removeElement(boss.bubble);
                // Centred on posX, posY and offset by 32 and 70: w 40 and posX 100 give x 100 - 20
                // + 32 = 112.
                assertArrayEquals(new int[] {boss.posX - w / 2 + 32, boss.posY - h / 2 + 70},
                        drawnAt(painted, level.bossImage));
                w = level.terroristImage.getWidth();
                h = level.terroristImage.getHeight();
                Actor sol = new Actor(1, 2, level);
                sol.tick = 15; // standing where it landed in region 1/2
                painted = Image.createImage(240, 320);
                sol.paint(painted.getGraphics());
                level.enemyShots.removeElement(sol.shot);
                assertArrayEquals(new int[] {sol.posX - w / 2 + 32, sol.posY - h / 2 + 70},
                        drawnAt(painted, level.terroristImage));
            }
        });
    }

    @Test
    public void a_soldierHitBeforeItChoseAPlaceLeavesAndFreesItsHome() {
        Level4Test.standUnder(level, 170); // right of x 110, where region 2/2 looks right first
        Game.onEventThread(new Runnable() {
            public void run() {
                // Slots 9 to 11 are saved here and copied back at the end, so later tests see them
                // as before.
                int[] held = {Actor.slotFree[9], Actor.slotFree[10], Actor.slotFree[11]};
                // soldiers stand on both places beside region 2/2's home, so a new one moves on
                Actor.slotFree[9] = 0;
                Actor.slotFree[11] = 0;
                Graphics g = Image.createImage(240, 320).getGraphics();
                Actor sol = new Actor(2, 2, level);
                sol.paint(g);
                // One paint leaves it at stage 1, still choosing a place.
                assertEquals(1, sol.stage);
                sol.expire(); // a landed bomb, as checkCollisions gives it to a stage-1 soldier
                for (int i = 0; i < 7; i++) {
                    sol.paint(g);
                }
                assertTrue(sol.done);
                // Leaving frees its home slot 10.
                assertEquals(1, Actor.slotFree[10]);
                System.arraycopy(held, 0, Actor.slotFree, 9, 3);
            }
        });
    }

    @Test
    public void a_thrownBombFellsTheStageOneSoldierWhereItLands() {
        final Actor[] target = new Actor[1];
        // Up to 400 frames for a landed stage-1 soldier still in play.
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() {
                for (int i = 0; i < level.soldiers.size(); i++) {
                    Actor sol = (Actor) level.soldiers.elementAt(i);
                    if (sol.landed && !sol.removed && sol.stage == 1) {
                        target[0] = sol;
                        return true;
                    }
                }
                return false;
            }
        }, 400));
        int bombs = level.bombsLeft;
        Level4Test.standUnder(level, target[0].posX);
        // 52 is the 4 key, which throws a bomb and uses one of bombsLeft.
        Game.key(52);
        assertEquals(bombs - 1, level.bombsLeft);
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return target[0].removed; }
        }, 60));
        // Removed but not killed: a bomb takes it off the field without counting it as killed.
        assertFalse(target[0].killed);
    }

    @Test
    public void b_enemyShotCostsOneTickAndTheLastKills() {
        int before = level.player.timer;
        // Moving for one frame costs no tick.
        Game.hold(Game.RIGHT, 1);
        assertEquals(before, level.player.timer);
        final int timer = level.player.timer;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.player.timer < timer; }
        }, 2000));
        // One shot takes exactly one tick.
        assertEquals(timer - 1, level.player.timer);
        // With one tick left, the next shot ends the run.
        level.player.timer = 1;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.levelRestart; }
        }, 2000));
        assertTrue(level.player.blinking);
        Game.key(Game.SOFT_LEFT);
        assertFalse(level.levelRestart);
        assertFalse(level.started);
        // Restart refills 50 ticks but waits for 9 (57) and a frame before play.
        assertEquals(50, level.player.timer);
        Game.key(57);
        Game.paint(1);
        assertTrue(level.started);
    }

    @Test
    public void c_drumBurstsOnItsThirdShotAndOneThatLandsKills() {
        bringTheBoss();
        // 30 seconds back brings a drum within 20 frames.
        level.lastBombSpawn -= 30000;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.bombs.size() > 0; }
        }, 20));
        Enemy2 drum = (Enemy2) level.bombs.elementAt(0);
        // Up to 12 shots, standing under the drum each time; hitsLeft at 0 marks the burst.
        for (int shot = 0; shot < 12 && !drum.exploding; shot++) {
            Level4Test.standUnder(level, drum.posX);
            Game.key(Game.FIRE);
            Game.paint(2);
        }
        assertTrue(drum.exploding);
        assertTrue(drum.hitsLeft == 0);
        level.lastBombSpawn -= 30000;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.bombs.size() > 0; }
        }, 20));
        // The newest drum is last in bombs; standing under it until it lands empties the timer.
        drum = (Enemy2) level.bombs.elementAt(level.bombs.size() - 1);
        Level4Test.standUnder(level, drum.posX);
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.levelRestart; }
        }, 60));
        assertEquals(0, level.player.timer);
        Game.key(Game.SOFT_LEFT);
        Game.key(57);
        Game.paint(1);
    }

    @Test
    public void d_bossAliveEightySecondsSetsOffTheBlastThenTheRestartScreen() {
        bringTheBoss();
        // With the 15 seconds already taken off, the intro lies 81 seconds back, past the 80 of
        // the test's name.
        level.bossIntroTime -= 66000;
        Game.paint(2);
        assertTrue(level.blastActive);
        // 3001 ms puts the blast just past three seconds, which brings the restart screen.
        level.blastStartTime -= 3001;
        Game.paint(2);
        assertTrue(level.levelRestart);
        Game.key(Game.SOFT_RIGHT);
        Game.waitFor(GameScreen2.class, 5000);
    }

    @Test
    public void e_softKeysOpenTheExitMenuWhichResumesOrLeaves() {
        level = Level4Test.enter(midlet);
        // SOFT_RIGHT both opens the menu and resumes from it; SOFT_LEFT opens it and then leaves.
        Game.key(Game.SOFT_RIGHT);
        assertTrue(level.exitMenuShown);
        Game.key(Game.SOFT_RIGHT);
        assertFalse(level.exitMenuShown);
        Game.key(Game.SOFT_LEFT);
        assertTrue(level.exitMenuShown);
        Game.key(Game.SOFT_LEFT);
        Game.waitFor(GameScreen2.class, 5000);
    }

    @Test
    public void f_bombLandingOnTheBossAtThreeEndsItForTheEndScreen() {
        level = Level4Test.enter(midlet);
        bringTheBoss();
        level.running = false; // from here only the test's paints move the drums and the boss
        level.boss.timer = 3;
        // a bomb thrown from under the boss, the drums shot first; the boss moves, so throw again
        for (int i = 0; i < 8 && level.boss.timer == 3; i++) {
            level.lastBombSpawn = System.currentTimeMillis(); // the drum in play is the last
            Level4Test.shootDrums(level);
            Level4Test.standUnder(level, level.boss.posX);
            Game.key(52);
            paintUntil(new Level3Test.Check() {
                public boolean ok() { return level.boss.timer != 3 || level.bombShots.isEmpty(); }
            }, 80);
        }
        // From 3 the landing bomb leaves the timer at -2 and ends the boss; game over follows
        // within 400 frames.
        assertEquals(-2, level.boss.timer);
        assertTrue(level.boss.ended);
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.gameOver; }
        }, 400));
    }
}
