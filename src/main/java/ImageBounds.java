import javax.microedition.lcdui.Image;

/**
 * Holds an image pair. Size comes from primaryImage when set, otherwise from fallbackImage; with
 * both null, getWidth and getHeight throw NullPointerException.
 */
public final class ImageBounds {

    public char  kind;

    public int   index;

    public boolean visible;

    public boolean flipped;

    // Primary image; when null the fallback image is used
    public Image primaryImage;

    public Image fallbackImage;

    public int   y;
    public int   x;

    public int   frameIndex;

    public final int getWidth() {
        // Return width based on which image is active
        if (primaryImage != null) {
            return primaryImage.getWidth();
        } else {
            return fallbackImage.getWidth();
        }
    }

    public final int getHeight() {
        if (primaryImage != null) {
            return primaryImage.getHeight();
        } else {
            return fallbackImage.getHeight();
        }
    }


}
