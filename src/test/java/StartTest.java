/*
 * Checks that the screen shown after start is the MIDlet's menuScreen with its text font loaded,
 * and that RIGHT raises the menu item by one modulo 8 and LEFT undoes it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashHandsOverToTheMenuWhichAnswersKeys() {
        KidnapMidlet midlet = Game.start();
        GameScreen2 menu = (GameScreen2) Game.current();
        assertSame(midlet.menuScreen, menu);
        assertNotNull(midlet.textFont);
        int item = (Integer) Game.get(menu, "menuIndex");
        Game.key(Game.RIGHT);
        assertEquals((item + 1) % 8, Game.get(menu, "menuIndex"));
        Game.key(Game.LEFT);
        assertEquals(item, Game.get(menu, "menuIndex"));
    }
}
