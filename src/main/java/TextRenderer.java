import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Renders strings from bitmap font sheets (font.png / font-sheet.png / font-sheet-red.png),
// one clipped cell per character, with centre / right alignment.

public final class TextRenderer {

    // Font images loaded by the constructor.
    // fontImage    – small 7-px font, used when fontSize==0 and alt==1.
    // fontSheet    – standard font sheet, used when fontSize==0 and alt==0.
    // redFontSheet – red variant of the standard sheet, used when fontSize==1.
    public static Image fontImage;
    public static Image fontSheet;
    public static Image redFontSheet;

    // Text scroll offset.
    public static short textOffset = 20;
    // Current y position for the story text.
    public static int textY = 20;
    // Scroll limits: cleared when the text reached the top/bottom bound.
    public static boolean scrollUp = true;
    public static boolean scrollDown = true;
    // Currently active font sheet.
    public Image currentFont = null;
    public byte charWidth;
    public byte charHeight;
    public byte sheetFrameWidth;
    public byte[] textBytes;

    public TextRenderer() {
        currentFont = null;
        try {
            fontImage = Image.createImage("/menu/Font/font.png");
            fontSheet = Image.createImage("/menu/Font/font-sheet.png");
            redFontSheet = Image.createImage("/menu/Font/font-sheet-red.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Draws str starting at (x, y).
    // alignMode 1=center (subtract half the total text width), 2=right.
    // fontSize 0 with alt 0 = standard sheet, fontSize 0 with alt 1 = small font,
    // fontSize 1 = red sheet.
    // Each character is drawn by shifting the sheet left by its cell index times the cell width.
    public final void drawText(Graphics g, String str, int x, int y, int alignMode, int fontSize, int alt) {
        // Metrics are set only for fontSize 0 (alt 0 or 1) and fontSize 1. Other values keep the
        // previous call's font and metrics.
        byte tableByte;
        switch (fontSize) {

            case 0:
                if (alt == 0) {
                    sheetFrameWidth = 11;
                    // The clip is one pixel wider than the advance. Standard sheet example: 12-px
                    // clip, 11-px step, so neighbouring cells overlap by 1 px.
                    charWidth = (byte) (sheetFrameWidth + 1);
                    // The standard sheet takes its cell height from the red sheet.
                    charHeight = (byte) redFontSheet.getHeight();
                    currentFont = fontSheet;
                } else if (alt == 1) {
                    sheetFrameWidth = 6;
                    charWidth = (byte) (sheetFrameWidth + 1);
                    charHeight = (byte) (sheetFrameWidth + 1);
                    currentFont = fontImage;
                }
                break;

            case 1:
                sheetFrameWidth = 11;
                charWidth = (byte) (sheetFrameWidth + 1);
                charHeight = (byte) redFontSheet.getHeight();
                currentFont = redFontSheet;
                break;
        }

        switch (alignMode) {
            case 1:
                // Alignment uses the advance. Ten standard-sheet characters move x left by 55.
                x -= (str.length() * sheetFrameWidth) / 2;
                break;

            case 2:
                x -= str.length() * sheetFrameWidth;
                break;
        }

        textBytes = str.getBytes();

        for (int i = 0; i < textBytes.length; i++) {
            g.setClip(x, y, charWidth, charHeight);

            // The sheet is shifted left by cell index × charWidth so that cell lands in the clip.
            // Letters start at cell 0 from 'A'. '.'..'9' start at cell 26, so '0' is cell 28.
            if (textBytes[i] >= '.' && textBytes[i] <= '9') {
                tableByte = 26;
                g.drawImage(currentFont, x - ((textBytes[i] - '.' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == '(' || textBytes[i] == ')') {
                tableByte = 38;
                g.drawImage(currentFont, x - ((textBytes[i] - '(' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == '#') {
                tableByte = 40;
                g.drawImage(currentFont, x - ((textBytes[i] - '#' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == ',') {
                tableByte = 41;
                g.drawImage(currentFont, x - ((textBytes[i] - ',' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == '?') {
                tableByte = 38;
                g.drawImage(currentFont, x - ((textBytes[i] - '?' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == '\'') {
                tableByte = 39;
                g.drawImage(currentFont, x - ((textBytes[i] - '\'' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == '!') {
                tableByte = 43;
                g.drawImage(currentFont, x - ((textBytes[i] - '!' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == ':') {
                tableByte = 42;
                g.drawImage(currentFont, x - ((textBytes[i] - ':' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == '-') {
                tableByte = 41;
                g.drawImage(currentFont, x - ((textBytes[i] - '-' + tableByte) * charWidth), y, 0);
            } else if (textBytes[i] == ',') {
                tableByte = 40;
                g.drawImage(currentFont, x - ((textBytes[i] - ',' + tableByte) * charWidth), y, 0);
            } else {
                g.drawImage(currentFont, x - ((textBytes[i] - 'A') * charWidth), y, 0);
            }
            x += sheetFrameWidth;
        }

        // Restores a 240×320 clip so later drawing isn't limited to the last character cell.
        g.setClip(0, 0, 240, 320);
    }

    // Draws the story text, word-wrapped and centred, starting at 27 + textOffset
    // and stopping once a line would start at y >= 270.
    public final void drawStory(Graphics g) {
        String msg = "THIS GAME REVOLVES AROUND WORLD'S RICHEST INDIAN: VIKRANT RAINA WITH NET WORTH 51.7 BILLION DOLLARS. HIS DAUGHTER SONIA GETS KIDNAPPED BY KABIR. WHEN VIKRANT GETS NOTIFIED OF KIDNAP OF HIS DAUGHTER SONIA, HE IS ALL READY TO PAY HIM ANY MONEY TO SAVE HER. BUT WOULD THAT BE ENOUGH FOR THE KIDNAPPER? KABIR IS ALL SET TO LAY THE GROUND RULES FOR VIKRANT TO ACT, EAT, DRINK, SLEEP AS PER HIS WISHES. AND FIRST ASSIGNMENT FOR VIKRANT IS TO DO 'BANK ROBBERY'. THE QUESTION IS WHAT'S MORE IN STORE FOR HIM? PLAY THIS GAME THAT REVEALS IT'S NOT JUST ABOUT MONEY: IT'S ABOUT REVENGE AND";
        // textY = 27 + textOffset. Offsets of 20 or more stop upward scrolling, and -28 or less
        // stop downward scrolling.
        textY = 27 + textOffset;
        System.out.println("char draw yy " + textY);
        if (textY >= 47) {
            scrollUp = false;
            scrollDown = true;
        } else if (textY <= -1) {
            scrollUp = true;
            scrollDown = false;
        } else {
            scrollUp = true;
            scrollDown = true;
        }
        StringBuffer line = new StringBuffer();
        int m = 0;
        int n = 0;
        String fittedLine = "";
        while (n != msg.length()) {
            int space = msg.indexOf(" ", m);
            if (space == -1) {
                // the last word has no space after it
                line.append(msg.substring(m));
                g.setColor(0, 0, 0);
                drawText(g, line.toString(), 120, textY, 0x1/*center*/, 0/*fonttype*/, 1);
                break;
            }
            line.append(msg.substring(m, space + 1));

            // Line width is estimated at 8 px per character against 238, so a line wraps once it
            // reaches 30 characters (240 px). Lines are drawn in the small font, centred at x 120.
            if (line.length() * 8 > 238) {
                // draw the line collected so far
                drawText(g, fittedLine, 120, textY, 0x1/*center*/, 0/*fonttype*/, 1);

                // set next line's y position
                textY += fontImage.getHeight() + 5;
                line.delete(0, space);
                // msg is cut at the last committed break, so n and the search index restart from
                // 0.
                msg = msg.substring(n);
                n = 0;
                // Stops once the next line would start at y 270 or below.
                if (textY >= 270)
                    break;
            } else {
                n = space;
                fittedLine = line.toString();
            }
            m = n + 1;
        }
    }
}
