/*
 * Parses the theme string lazily into quadrilaterals in unit coordinates, starting from the full
 * square and applying each space-separated cut in order. Each cut replaces one cell and inserts
 * its second part right after it, so the indices in later cuts refer to the list as earlier cuts
 * left it. The result is cached until reset.
 */
package photo.editor.scarycamera.CustomCollage;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage template: its cells as four-cornered shapes in a unit square, cut from the whole by
 * straight or slanted lines. A theme is a list of cuts: "2h3" cuts cell 2 into 3 equal rows and
 * "0v2" cell 0 into 2 equal columns; "1H.4" cuts cell 1 by a line at 40% of its height and
 * "0V.4:.6" cell 0 by a slanted line from 40% of its top edge to 60% of its bottom edge. A cut
 * leaves its top or left part at the cell's index and puts the rest right after it.
 */
public class CollageLayout {

    private final String theme;
    private List<float[]> areas;

    public CollageLayout(String[] themes, int theme) {
        // Only the chosen string is kept; an index outside the array throws here.
        this.theme = themes[theme];
    }

    public int getAreaCount() {
        return getAreas().size();
    }

    /** The cells, each as its corners left-top, right-top, right-bottom, left-bottom (x, y). */
    public List<float[]> getAreas() {
        // Built only on first use after construction or reset.
        if (areas == null) {
            areas = new ArrayList<>();
            areas.add(new float[]{0, 0, 1, 0, 1, 1, 0, 1});
            for (String cut : theme.split(" ")) {
                if (cut.isEmpty()) {
                    continue;
                }
                int at = 0;
                // The leading digits give the cell index; the character after them gives the kind
                // of cut.
                while (Character.isDigit(cut.charAt(at))) {
                    at++;
                }
                int index = Integer.parseInt(cut.substring(0, at));
                char kind = cut.charAt(at);
                boolean horizontal = Character.toLowerCase(kind) == 'h';
                String[] ratios = cut.substring(at + 1).split(":");
                // A lower-case kind means equal parts; an upper-case kind means ratios.
                if (Character.isLowerCase(kind)) {
                    int parts = Integer.parseInt(ratios[0]);
                    for (int k = 0; k < parts - 1; k++) {
                        // Equal parts come from repeated cuts of the remainder. For "2h3", cell 2
                        // is cut at 1/3 and the new cell 3 at 1/2 of what is left, giving thirds
                        // in cells 2, 3 and 4.
                        cut(index + k, horizontal, 1f / (parts - k), 1f / (parts - k));
                    }
                } else {
                    float from = Float.parseFloat(ratios[0]);
                    // Without a second ratio the line is straight: "1H.4" cuts at .4 on both
                    // edges.
                    cut(index, horizontal, from, ratios.length > 1 ? Float.parseFloat(ratios[1]) : from);
                }
            }
        }
        return areas;
    }

    /** Drops the cells worked out from the theme; they are worked out again when next asked for. */
    public void reset() {
        areas = null;
    }

    private void cut(int index, boolean horizontal, float from, float to) {
        float[] q = areas.get(index);
        // Corners are read in the order getAreas documents: left-top, right-top, right-bottom,
        // left-bottom.
        float[] lt = {q[0], q[1]}, rt = {q[2], q[3]}, rb = {q[4], q[5]}, lb = {q[6], q[7]};
        if (horizontal) {
            // A horizontal line runs from 'from' down the left edge to 'to' down the right edge.
            // The top part keeps the index and the bottom part is inserted after it, which moves
            // every later cell up by one index.
            float[] p = lerp(lt, lb, from), r = lerp(rt, rb, to);
            areas.set(index, quad(lt, rt, r, p));
            areas.add(index + 1, quad(p, r, rb, lb));
        } else {
            // A vertical line runs from 'from' along the top edge to 'to' along the bottom edge.
            // The left part keeps the index.
            float[] p = lerp(lt, rt, from), r = lerp(lb, rb, to);
            areas.set(index, quad(lt, p, r, lb));
            areas.add(index + 1, quad(p, rt, rb, r));
        }
    }

    /**
     * Returns the point a fraction t of the way from a to b: t = 0 gives a and t = 1 gives b.
     */
    private static float[] lerp(float[] a, float[] b, float t) {
        return new float[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    private static float[] quad(float[] a, float[] b, float[] c, float[] d) {
        return new float[]{a[0], a[1], b[0], b[1], c[0], c[1], d[0], d[1]};
    }
}
