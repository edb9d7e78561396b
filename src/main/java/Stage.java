import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Builds the level-3 tile layer. The image, layer manager and scroll values are static, so every
 * instance shares them.
 */
public final class Stage {
    public static Image image = null;
    public static Image background = null;
    public static int offsetY = 180;
    public static LayerManager layerManager;
    public static long frameDelay = 300L;
    public TiledLayer tiledLayer;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public boolean backPressed;
    public boolean forwardPressed;
    public boolean selectPressed;
    public boolean airborne;

    public Stage() {
        int keyTable[] = {33, 0, 34, 0, 35, 0, -1};
        tiledLayer = null;
        try {
            image = null;
            // image is cleared on the line above, so the sheet is always reloaded.
            if (image == null) {
                image = Image.createImage("/level3/common1.png");
            }

            // 42 columns by 28 rows of 24-px tiles, 1008 by 672 px. Level.tiles is indexed
            // [row][column], hence the swapped indices.
            tiledLayer = new TiledLayer(42, 28, image, 24, 24);
            for (int i = 0; i < 42; i++)
                for (int j = 0; j < 28; j++)
                    tiledLayer.setCell(i, j, Level.tiles[j][i]);

            scrollX = 0;
            scrollY = -3;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * -10 sets backPressed. Listed codes 1..15 only clear flags. Any other code, including 4 and
     * 12, sets back, forward and select. airborne is never changed here.
     */
    public final void setKeyState(int i) {
        switch (i) {
        case -10:
            backPressed = true;
            break;

        case 1:
            backPressed = false;
            break;

        case 2:
            selectPressed = false;
            backPressed = false;
            break;

        case 3:
            backPressed = false;
            selectPressed = false;
            break;

        case 5:
            backPressed = false;
            break;

        case 6:
            selectPressed = false;
            backPressed = false;
            break;

        case 7:
            backPressed = false;
            forwardPressed = false;
            break;

        case 8:
            forwardPressed = false;
            backPressed = false;
            break;

        case 9:
            backPressed = false;
            forwardPressed = false;
            break;

        case 10:
            selectPressed = false;
            backPressed = false;
            forwardPressed = false;
            break;

        case 11:
            backPressed = false;
            forwardPressed = false;
            selectPressed = false;
            break;

        case 13:
            backPressed = false;
            break;

        case 14:
            forwardPressed = false;
            selectPressed = false;
            break;

        case 15:
            backPressed = false;
            forwardPressed = false;
            selectPressed = false;
            break;

        default:
            backPressed = true;
            forwardPressed = true;
            selectPressed = true;
            break;
        }
    }
}
