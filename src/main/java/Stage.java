/*
 * Builds a 42 by 28 grid of 24-pixel tiles from Level.tiles and turns tile codes into movement
 * flags for a caller. The static fields are shared across the game: Guard removes sprites through
 * layerManager and sets frameDelay. The three flags are instance fields that keep their values
 * between readTile calls, so one call's result depends on the calls before it.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

public final class Stage {
    public static Image image = null;
    public static Image background = null;
    public static int offsetY = 180;
    public static LayerManager layerManager;
    /**
     * Starts at 300. Guard.update sets it to 100 when the player is out of engage range or the
     * guard is neither walking nor attacking.
     */
    public static long frameDelay = 300L;
    public TiledLayer tiledLayer;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public boolean canFall;
    public boolean canMoveForward;
    public boolean canMoveBack;
    public boolean airborne;

    public Stage() {
        tiledLayer = null;
        try {
            image = Image.createImage("/level3/common1.png");

            // This layer is 1008 by 672 pixels. An image whose size is not a whole number of
            // 24-pixel tiles makes this constructor throw, which the catch below absorbs, leaving
            // tiledLayer null.
            tiledLayer = new TiledLayer(42, 28, image, 24, 24);
            // Level.tiles is indexed row first, so tiles[j][i] fills column i of row j.
            for (int i = 0; i < 42; i++)
                for (int j = 0; j < 28; j++)
                    tiledLayer.setCell(i, j, Level.tiles[j][i]);

            // These are static, so every new Stage resets the scroll for all users.
            scrollX = 0;
            scrollY = -3;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads a Level.tileMap code into the three flags. -10 sets canFall. Listed codes 1..15 only
     * clear flags. Any other code, including 4 and 12, sets all three. airborne is never changed
     * here.
     */
    public final void readTile(int i) {
        switch (i) {
        // Only canFall changes here. The other two flags keep whatever the previous tile left.
        case -10:
            canFall = true;
            break;

        case 1:
            canFall = false;
            break;

        case 2:
            canMoveBack = false;
            canFall = false;
            break;

        case 3:
            canFall = false;
            canMoveBack = false;
            break;

        case 5:
            canFall = false;
            break;

        case 6:
            canMoveBack = false;
            canFall = false;
            break;

        case 7:
            canFall = false;
            canMoveForward = false;
            break;

        case 8:
            canMoveForward = false;
            canFall = false;
            break;

        case 9:
            canFall = false;
            canMoveForward = false;
            break;

        case 10:
            canMoveBack = false;
            canFall = false;
            canMoveForward = false;
            break;

        case 11:
            canFall = false;
            canMoveForward = false;
            canMoveBack = false;
            break;

        case 13:
            canFall = false;
            break;

        case 14:
            canMoveForward = false;
            canMoveBack = false;
            break;

        case 15:
            canFall = false;
            canMoveForward = false;
            canMoveBack = false;
            break;

        default:
            canFall = true;
            canMoveForward = true;
            canMoveBack = true;
            break;
        }
    }
}
