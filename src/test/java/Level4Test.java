import static org.junit.Assert.*;

import org.junit.Test;

public class Level4Test {
    /** Load game, entry 4 (the dark room), skipping its scene, then 9. */
    static GameScreen enter(KidnapMidlet midlet) {
        GameScreen level = Game.load(midlet, 4, GameScreen.class);
        Game.paint(2);
        assertFalse(level.started);
        Game.key(57);
        Game.paint(1);
        assertTrue(level.started);
        return level;
    }

    /** Walks the player, a step a frame, until a shot from him rises at x. */
    static void standUnder(GameScreen level, int x) {
        for (int i = 0; i < 30 && Math.abs(level.player.x + 20 - x) > 8; i++) {
            Game.hold(level.player.x + 20 < x ? Game.RIGHT : Game.LEFT, 1);
        }
    }

    /** Counts the soldiers shot dead, firing at each as it stands; none standing brings the next. */
    static int shootSoldiers(GameScreen level, int wanted, long millis) {
        int kills = 0;
        long end = System.currentTimeMillis() + millis;
        while (kills < wanted && System.currentTimeMillis() < end) {
            Actor target = null;
            for (int i = 0; i < level.soldiers.size(); i++) {
                Actor sol = (Actor) level.soldiers.elementAt(i);
                if (sol.landed && !sol.removed) {
                    target = sol;
                }
            }
            if (target == null) {
                level.soldierSpawnDue = 1; // the next soldier comes now
                Game.sleep(50);
                continue;
            }
            standUnder(level, target.posX);
            Game.key(Game.FIRE);
            Game.paint(8);
            if (target.killed) {
                kills++;
            }
        }
        return kills;
    }

    /** Shoots each falling drum until it bursts. */
    static void shootDrums(GameScreen level) {
        for (int k = 0; k < level.bombs.size(); k++) {
            Enemy2 drum = (Enemy2) level.bombs.elementAt(k);
            for (int shot = 0; shot < 12 && !drum.exploding && !drum.finished; shot++) {
                standUnder(level, drum.posX);
                Game.key(Game.FIRE);
                Game.paint(2);
            }
        }
    }

    @Test
    public void soldiersThenTheBossFallForTheEndScreen() {
        KidnapMidlet midlet = Game.start();
        GameScreen level = enter(midlet);
        assertSame(midlet.gc4, level);
        // Shot as they land, twelve soldiers free their places again, so more keep landing.
        assertEquals(12, shootSoldiers(level, 12, 60000));
        level.startTime -= 61000;
        for (int i = 0; i < 200 && !level.bossActive; i++) {
            shootSoldiers(level, 1, 200);
        }
        assertTrue(level.bossActive);
        level.bossIntroTime -= 15000;
        Game.paint(2);
        assertFalse(level.bossIntro);
        level.running = false; // from here only the test's paints move the drums and the boss
        for (int i = 0; i < 200 && !level.gameOver; i++) {
            level.lastBombSpawn = System.currentTimeMillis(); // the drum in play is the last
            shootDrums(level);
            standUnder(level, level.boss.posX);
            Game.key(Game.FIRE);
            Game.paint(4);
        }
        assertTrue(level.boss.ended);
        assertTrue(level.gameOver);
        Game.key(Game.SOFT_LEFT);
        Game.waitFor(GameScreen2.class, 5000);
    }
}
