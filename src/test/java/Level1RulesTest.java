/*
 * Tests level 1's rules in name order on one shared level, with spawning pushed far off and the
 * guards in visibleGuards hidden and stopped by quiet, so that each shot comes from the test.
 * guardShot adds a guard's bullet by hand and paints until it lands. Each test starts from the
 * state the one before left: c's restart follows b's hit, e leaves to the menu, and f enters a
 * fresh level from that menu.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 1's rules, on a level with spawning held off so that each shot is the test's own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level1RulesTest {
    static LevelCanvas level;

    @BeforeClass
    public static void enter() {
        Game.start();
        Game.key(Game.RIGHT);
        level = quiet(Level1Test.enter());
    }

    static LevelCanvas quiet(LevelCanvas level) {
        // Puts the next spawn so far ahead that no new guard appears while the tests run.
        level.spawnTime = Long.MAX_VALUE / 2;
        for (int i = 0; i < level.visibleGuards.size(); i++) {
            AnimatedSprite guard = (AnimatedSprite) level.visibleGuards.elementAt(i);
            guard.visible = false;
            guard.moving = false;
            guard.shotPending = false;
        }
        // Bullets already in flight are dropped, so hitCount counts only the test's own shots.
        level.bulletList.removeAllElements();
        return level;
    }

    /** A guard's shot from the slot as AnimatedSprite fires it, painted until it lands. */
    static void guardShot(LevelCanvas level, int slot) {
        // slotPositions holds an x,y pair per slot, so slot 1 reads indices 2 and 3; the shot aims
        // at the cannon's position offset by 25 and 30.
        Enemy shot = new Enemy(level.slotPositions[slot * 2], level.slotPositions[slot * 2 + 1],
                level.cannon.x + 25, level.cannon.y + 30, 8, 'd', (short) 0, level);
        level.bulletList.addElement(shot);
        for (int i = 0; i < 60 && !shot.finished; i++) {
            Game.paint(1);
        }
        // The loop gives up after 60 frames, so this assert tells a landed shot from a timeout.
        assertTrue(shot.finished);
    }

    @Test
    public void a_shotFellsTheGuardItReaches() {
        AnimatedSprite guard = level.frontwo5;
        guard.visible = true;
        // aimAndFire does one step per call, so up to 100 steps are allowed for the first kill.
        for (int i = 0; i < 100 && level.kills == 0; i++) {
            Level1Test.aimAndFire(level, guard);
        }
        assertEquals(1, level.kills);
        assertFalse(guard.visible);
        // No guard shot has landed since quiet cleared the bullets.
        assertEquals(0, level.hitCount);
    }

    @Test
    public void b_guardShotFromAnUpperWindowShrinksTheBarFourPixels() {
        guardShot(level, 0);
        assertEquals(1, level.hitCount);
        Game.paint(1);
        // 96 is the bar after one hit less the four pixels of the test's name, so the full bar is
        // 100.
        assertEquals(96, level.barSize);
    }

    @Test
    public void c_deathAtMaxHitsThenRestartGoesStraightToPlay() {
        // One hit short of maxHits, so slot 1's shot is the fatal one; 43 paints pass before
        // running is false.
        level.hitCount = level.maxHits - 1;
        guardShot(level, 1);
        Game.paint(3);
        assertTrue(level.gameOver);
        Game.paint(40);
        assertFalse(level.running);
        Game.key(Game.SOFT_LEFT);
        assertFalse(level.gameOver);
        assertEquals(0, level.hitCount);
        assertEquals(0, level.kills);
        assertTrue(level.running);
        assertTrue(level.enterPressed);
    }

    @Test
    public void d_windowGuardOfSlotSixStepsOutShootsAndGoesBack() {
        quiet(level);
        // Element 6 of visibleGuards is slot six; the wait ends once it has gone back and its
        // bullet has landed.
        final AnimatedSprite guard = (AnimatedSprite) level.visibleGuards.elementAt(6);
        // as spawnTarget starts a guard near the cannon
        guard.shotPending = true;
        guard.moving = true;
        guard.visible = true;
        guard.active = true;
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return !guard.visible && level.bulletList.isEmpty(); }
        }, 10000));
        assertEquals(1, level.hitCount);
    }

    @Test
    public void e_exitPromptPausesResumesAndLeaves() {
        // SOFT_LEFT opens the prompt and pauses, SOFT_RIGHT resumes, and two SOFT_LEFT presses
        // open it and answer yes.
        Game.key(Game.SOFT_LEFT);
        assertTrue(level.exitMenu);
        assertFalse(level.running);
        Game.key(Game.SOFT_RIGHT);
        assertFalse(level.exitMenu);
        assertTrue(level.running);
        Game.key(Game.SOFT_LEFT, Game.SOFT_LEFT);
        Game.waitFor(GameScreen2.class, 5000);
    }

    @Test
    public void f_gameOverNoGoesToTheMenu() {
        Game.key(Game.RIGHT);
        level = quiet(Level1Test.enter());
        level.hitCount = level.maxHits - 1;
        guardShot(level, 1);
        // 45 frames, two more than c needed, bring the game-over prompt, where SOFT_RIGHT answers
        // no.
        Game.paint(45);
        Game.key(Game.SOFT_RIGHT);
        Game.waitFor(GameScreen2.class, 5000);
    }
}
