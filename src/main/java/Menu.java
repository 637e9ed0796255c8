/*
 * Static drawing and hit-test helpers for a MIDP canvas. drawMenu and drawHmenu paint labels with
 * a 1-based selection highlighted. drawtext paints a title plus a scrolled window of text lines
 * and reports whether that window hit either end. chkimg and chkrect test two boxes for overlap by
 * checking whether corner points fall inside. The font and colour each method sets stay on the
 * Graphics for later drawing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu {

    static int cntri = 0;
    

    /**
     * Rows are 12 px apart. The row at selection - 1 is drawn green with im 10 px to its left, so
     * a selection of 0 or past the end highlights nothing.
     */
    public static void drawMenu(Graphics g, String[] str, int x, int y, byte selection, Image im) {
        g. setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        for (int i = 0; i < str.length; i++) {
            if (i == (selection - 1)) {
                g.setColor(0x01, 0x7E, 0x20);
                g.drawString(str[i], x, y + i * 12, Graphics.TOP | Graphics.LEFT);
                g.drawImage(im, x - 10, y + i * 12, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0xff, 0x00, 0x00);
                g.drawString(str[i], x, y + i * 12, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public static void drawHmenu(Graphics g, String[] str, int x, int y, byte selection, Image im, boolean hilite) {
        // Unhighlighted, a yellow dashed placeholder is drawn 3 px above y. Highlighted, only the
        // selected label is shown, so selection must be from 1 to str.length or the array index
        // throws.
        if (hilite == false) {
            g.setColor(0xff, 0xff, 0x0);
            g.drawString("----------", x, y - 3, Graphics.TOP | Graphics.HCENTER);

        } else {
            g. setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(0xff, 0xff, 0x0);
            g.drawString(str[selection - 1], x, y, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Element 0 of v is the title, centred on width / 2. Elements from 1 are body lines, with
     * cntra as the scroll offset and cnt as the visible count. For example, cntra 2, cnt 5 and 20
     * elements give cnt1 3 and cnt2 8, drawing elements 3 to 7.
     */
    public static byte drawtext(Graphics g, Vector v, int width, int height, int top, int end, byte lineHeight, int textX, int textY, int cntra, int cnt) {
        int ret = 0;
        int cnt1 = 1 + cntra;
        int cnt2 = cntra + cnt + 1;
        g.setColor(204, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString((String) v.elementAt(0), width / 2, top, Graphics.TOP | Graphics.HCENTER);

        // The element count sets the range. Return 1 means all items fit, 8 means the end is
        // reached, 2 means the top is reached, 0 means mid-list.
        if (v.size() <= cnt) {
            cnt2 = v.size();
            cnt1 = 1;
            ret = 1;
        } else if (cnt2 >= v.size()) {
            cnt2 = v.size();
            ret = 8;
        } else if (cnt1 <= 1) {
            cnt1 = 1;
            cntra = 0;
            cnt2 = cntra + cnt + 1;
            ret = 2;
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int i = cnt1; i < cnt2; i++) {
            // The row offset subtracts cntra + 1, so the first visible line sits at textY whatever
            // the scroll.
            g.drawString((String) v.elementAt(i), textX, textY + ((i - cntra - 1) * lineHeight), Graphics.TOP | Graphics.LEFT);
        }
        return (byte) ret;
    }

    // Sizes are given as percentages of the image dimensions; true if a corner of c's box lies inside im's box
    public static boolean chkimg(Graphics g, Image im, Image c, int ex, int ey, int x, int y, int imwi, int imhi, int wi, int hi) {
        int ht;
        int wd;
        int ht1;
        int wd1;
        ht1 = c.getHeight();// X,Y pointing part 
        wd1 = c.getWidth();
        // A 40 px high image with hi 50 counts as 20 px.
        ht1 = (ht1 * hi) / 100;
        wd1 = (wd1 * wi) / 100;
        ht = im.getHeight(); // which part we hav to cut
        wd = im.getWidth();
        ht = (ht * imhi) / 100;
        wd = (wd * imwi) / 100;
        // Comparisons are strict, so boxes that only touch at an edge do not count.
        if (((x > ex) && (x < (ex + wd)) && (y > ey) && (y < (ey + ht)))) {
            return true;
        } else if (((x + wd1) > ex) && ((x + wd1) < (ex + wd)) && (y > ey) && (y < (ey + ht))) {
            return true;
        } else if (((x + wd1) > ex) && ((x + wd1) < (ex + wd)) && ((y + ht1) > ey) && ((y + 2) < (ey + ht))) {
            return true;
        } else if ((x > ex) && (x < (ex + wd)) && ((y + ht1) > ey) && ((y + 2) < (ey + ht))) {
            return true;
        }

        return false;
    }

    // True if a corner or the centre of the second rectangle lies inside the first
    public static boolean chkrect(Graphics g, int ex, int ey, int x, int y, int wi, int hi, int wi1, int hi1) {
        if (((x > ex) && (x < (ex + wi)) && (y > ey) && (y < (ey + hi)))) {
            return true;
        } else if (((x + wi1) > ex) && ((x + wi1) < (ex + wi)) && (y > ey) && (y < (ey + hi))) {
            return true;
        } else if (((x + wi1) > ex) && ((x + wi1) < (ex + wi)) && ((y + hi1) > ey) && ((y + hi1) < (ey + hi))) {
            return true;
        } else if (((x) > ex) && ((x) < (ex + wi)) && ((y + hi1) > ey) && ((y + hi1) < (ey + hi))) {
            return true;
        } else if (((x + wi1 / 2) > ex) && ((x + wi1 / 2) < (ex + wi)) && ((y + hi1 / 2) > ey) && ((y + hi1 / 2) < (ey + hi))) {
            return true;
        }

        return false;
    }
}
