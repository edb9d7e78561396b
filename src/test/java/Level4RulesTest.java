import static org.junit.Assert.*;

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
        level.startTime -= 61000;
        for (int i = 0; i < 200 && !level.bossActive; i++) {
            Level4Test.shootSoldiers(level, 1, 200);
        }
        assertTrue(level.bossActive);
        level.bossIntroTime -= 15000;
        Game.paint(2);
    }

    @Test
    public void a_thrownBombFellsTheStageOneSoldierWhereItLands() {
        final Actor[] target = new Actor[1];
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
        Game.key(52);
        assertEquals(bombs - 1, level.bombsLeft);
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return target[0].removed; }
        }, 60));
        assertFalse(target[0].killed);
    }

    @Test
    public void b_enemyShotCostsOneTickAndTheLastKills() {
        int before = level.player.timer;
        Game.hold(Game.RIGHT, 1);
        assertEquals(before, level.player.timer);
        final int timer = level.player.timer;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.player.timer < timer; }
        }, 2000));
        assertEquals(timer - 1, level.player.timer);
        level.player.timer = 1;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.levelRestart; }
        }, 2000));
        assertTrue(level.player.blinking);
        Game.key(Game.SOFT_LEFT);
        assertFalse(level.levelRestart);
        assertFalse(level.started);
        assertEquals(50, level.player.timer);
        Game.key(57);
        Game.paint(1);
        assertTrue(level.started);
    }

    @Test
    public void c_drumBurstsOnItsThirdShotAndOneThatLandsKills() {
        bringTheBoss();
        level.lastBombSpawn -= 30000;
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.bombs.size() > 0; }
        }, 20));
        Enemy2 drum = (Enemy2) level.bombs.elementAt(0);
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
        level.bossIntroTime -= 66000;
        Game.paint(2);
        assertTrue(level.blastActive);
        level.blastStartTime -= 3001;
        Game.paint(2);
        assertTrue(level.levelRestart);
        Game.key(Game.SOFT_RIGHT);
        Game.waitFor(GameScreen2.class, 5000);
    }

    @Test
    public void e_softKeysOpenTheExitMenuWhichResumesOrLeaves() {
        level = Level4Test.enter(midlet);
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
        assertEquals(-2, level.boss.timer);
        assertTrue(level.boss.ended);
        assertTrue(paintUntil(new Level3Test.Check() {
            public boolean ok() { return level.gameOver; }
        }, 400));
    }
}
