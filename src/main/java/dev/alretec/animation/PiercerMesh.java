/*
 * Builds lists of four-corner faces for a weapon model and for a timed scene of rings and beams,
 * using a few shape builders. box, torus and tube turn shape parameters into quads and pass each
 * quad to face, which flattens its corners into a Face and clamps its alpha. transform rotates
 * points about a pivot before they become faces. weapon and scene pick sizes, materials and alphas
 * from their inputs, call the builders and return a new list; the builders append to a list the
 * caller passes in.
 */
package dev.alretec.animation;

import java.util.ArrayList;
import java.util.List;

public final class PiercerMesh {
    /**
     * xyz holds four corners as consecutive x,y,z triples in winding order, and a triangle repeats
     * its last corner.
     */
    public record Face(float[] xyz, int material, boolean glow, float alpha) { }
    private static final int[][] F = {
            {0,3,2,1},{4,5,6,7},{0,1,5,4},{3,7,6,2},{0,4,7,3},{1,2,6,5}
    };

    /**
     * Builds an octagonal prism with chamfered edges instead of a plain box: 8 side quads plus two
     * caps of 8 triangles each, 24 faces in all, every one rotated by transform about the pivot.
     */
    public static void box(List<Face> out, double ax, double ay, double az, double bx, double by, double bz, int material, boolean glow, float alpha, double angle, double px, double py, double pz, int axis) {
        double[] min = {ax, ay, az}, max = {bx, by, bz};
        // Ties keep the lower index because the test is strictly greater, so a cube runs along x.
        int longest = 0; for (int i = 1; i < 3; i++) if (max[i] - min[i] > max[longest] - min[longest]) longest = i;
        int c0 = (longest + 1) % 3, c1 = (longest + 2) % 3;
        double cx = (min[c0] + max[c0]) / 2.0;
        double cy = (min[c1] + max[c1]) / 2.0;
        double hx = (max[c0] - min[c0]) / 2.0;
        double hy = (max[c1] - min[c1]) / 2.0;
        // For the body box at 4.5..11.5 by 5.5..10.5 by 6..22 sixteenths, the prism runs along z
        // with hx 3.5 and hy 2.5, so each corner is cut by 2.5 × 0.34 = 0.85.
        double chamfer = Math.min(hx, hy) * 0.34;
        // Eight corners going around the cross-section, two on each side of the rectangle.
        double[][] profile = {{-hx+chamfer, -hy}, {hx-chamfer, -hy}, {hx, -hy+chamfer}, {hx, hy-chamfer}, {hx-chamfer, hy}, {-hx+chamfer, hy}, {-hx, hy-chamfer}, {-hx, -hy+chamfer}};
        double[][][] ring = new double[2][8][3];
        for (int end = 0; end < 2; end++) for (int i = 0; i < 8; i++) {
            double[] p = ring[end][i];
            p[longest] = end == 0 ? min[longest] : max[longest];
            p[c0] = cx + profile[i][0];
            p[c1] = cy + profile[i][1];
            // Rotation is applied after the corners are placed, so the finished prism turns as one
            // about the pivot.
            transform(p, angle, px, py, pz, axis);
        }
        // Joins corner i to corner i+1 on both rings, wrapping 7 back to 0.
        for (int i = 0; i < 8; i++) { int n = (i + 1) % 8; face(out, ring[0][i], ring[0][n], ring[1][n], ring[1][i], material, glow, alpha); }
        for (int end = 0; end < 2; end++) {
            double[] cap = {(ax + bx) / 2.0, (ay + by) / 2.0, (az + bz) / 2.0};
            cap[longest] = end == 0 ? min[longest] : max[longest];
            transform(cap, angle, px, py, pz, axis);
            for (int i = 0; i < 8; i++) {
                double[] a = ring[end][i], b = ring[end][(i + 1) % 8];
                // Each cap is a fan of triangles from its centre, with the repeated corner filling
                // the fourth slot; the two ends list their corners in opposite orders.
                if (end == 0) face(out, cap, b, a, a, material, glow, alpha); else face(out, cap, a, b, b, material, glow, alpha);
            }
        }
    }

    public static void box(List<Face> out, double ax, double ay, double az, double bx, double by, double bz, int material, boolean glow) {
        // An angle of 0 makes transform leave points unchanged, so this builds an unrotated prism.
        box(out, ax, ay, az, bx, by, bz, material, glow, 1.0F, 0.0, 0, 0, 0, 1);
    }

    private static void weaponBox(List<Face> out, double ax, double ay, double az, double bx, double by, double bz, int material, boolean glow) {
        // Coordinates are given in sixteenths of a block.
        box(out, ax / 16.0, ay / 16.0, az / 16.0, bx / 16.0, by / 16.0, bz / 16.0, material, glow);
    }

    /**
     * charge scales the core length and the ring position and size; emitter 1 or 2 and cooling 1
     * or 2 add optional parts.
     */
    public static List<Face> weapon(float time, float charge, float recoil, int emitter, int cooling) {
        List<Face> out = new ArrayList<>();
        // Body and side plates.
        weaponBox(out, 4.5, 5.5, 6.0, 11.5, 10.5, 22.0, 0, false);
        weaponBox(out, 3.7, 5.8, 7.0, 4.5, 10.8, 21.0, 2, false);
        weaponBox(out, 11.5, 5.8, 7.0, 12.3, 10.8, 21.0, 2, false);
        weaponBox(out, 6, 0, 13, 10, 6.5, 17, 0, false);
        weaponBox(out, 6, 0, 13, 10, 1.0, 17, 3, false);
        weaponBox(out, 5.0, 5.0, 22.0, 11.0, 11.0, 28.0, 2, false);
        // Two prongs at x 3.5..5.5 and 10.5..12.5 with glowing inlays.
        weaponBox(out, 3.5, 6.7, -22, 5.5, 9.3, 8.0, 2, false);
        weaponBox(out, 10.5, 6.7, -22, 12.5, 9.3, 8.0, 2, false);
        weaponBox(out, 3.8, 7.5, -21, 4.2, 8.5, 7.0, 6, true);
        weaponBox(out, 11.8, 7.5, -21, 12.2, 8.5, 7.0, 6, true);
        // Glowing core between the prongs; its front end extends with charge.
        double opening = -18.0F - charge * 2.0F;
        weaponBox(out, 6.6, 7.3, opening, 9.4, 8.7, 7.0, 6, true);
        weaponBox(out, 6.8, 10.5, 9, 9.2, 12.0, 18, 0, false);
        weaponBox(out, 7.2, 11.8, 10, 8.8, 12.1, 13, 6, true);
        // Three spinning rings along the prongs, each with a glowing inner ring;
        // they shift forward and widen as charge grows.
        for (int i = 0; i < 3; i++) {
            // Rings start at -18, -11 and -4 sixteenths and move forward more the further back
            // they sit; at charge 1 they land at -21.6, -13.4 and -5.2.
            double track = -18 + i * 7 - charge * (3 - i) * 1.2;
            double radius = 5.0 + charge * 0.7;
            double thickness = 0.05;
            // Rings 0 and 2 spin one way and ring 1 the other, each offset by 0.35 radians.
            double spin = time * 0.012 * (i % 2 == 0 ? 1 : -1) + i * 0.35;
            // Axis 2 puts the ring in the x/y plane around the model's centre line, and thickness
            // is already in block units, so it is not divided by 16.
            torus(out, 0.5, 0.5, track / 16.0, radius / 16.0, thickness * 0.7, spin, 3, false, 1, 2);
            // The glowing inner ring sits 0.025 behind the outer one and slightly inside it, and
            // it brightens from 0.8 to 1.0 as charge goes from 0 to 1.
            torus(out, 0.5, 0.5, track / 16.0 - 0.025, radius / 16.0 - thickness * 0.6, thickness * 0.28, spin, 6, true, 0.8F + 0.2F * charge, 2);
        }
        // Side strips with glowing inlays.
        weaponBox(out, 3.55, 6.3, 10, 3.7, 10.1, 19.5, 3, false);
        weaponBox(out, 3.4, 7.0, 11, 3.56, 9.4, 18.5, 6, true);
        weaponBox(out, 12.3, 6.3, 10, 12.45, 10.1, 19.5, 3, false);
        weaponBox(out, 12.44, 7.0, 11, 12.6, 9.4, 18.5, 6, true);
        if (emitter > 0) {
            // Emitter 1 uses material 7, and any larger value uses 5.
            int material = emitter == 1 ? 7 : 5;
            weaponBox(out, 3.0, 6.2, -22, 5.8, 9.8, -20, material, true);
            weaponBox(out, 10.2, 6.2, -22, 13.0, 9.8, -20, material, true);
        }
        // Four fin pairs, each 0.3 sixteenths tall and spaced 0.7 apart.
        if (cooling == 1) for (int i = 0; i < 4; i++) {
            weaponBox(out, 2.7, 7.0 + i * 0.7, 11, 3.7, 7.3 + i * 0.7, 20, 2, false);
            weaponBox(out, 12.3, 7.0 + i * 0.7, 11, 13.3, 7.3 + i * 0.7, 20, 2, false);
        }
        if (cooling == 2) {
            weaponBox(out, 5.5, 10.5, 16, 10.5, 13.5, 22, 0, false);
            weaponBox(out, 6.0, 13.5, 17, 10.0, 13.7, 21, 6, true);
        }
        return out;
    }

    /**
     * Clamped smoothstep: 0.5 maps to 0.5 and 0.25 maps to 0.15625.
     */
    private static double ease(double x) { x = Math.max(0, Math.min(1, x)); return x * x * (3 - 2 * x); }

    /**
     * A flat ring, a glowing inner ring 0.21 lower that spins the opposite way, and six blocks
     * spaced 60 degrees apart.
     */
    private static void crown(List<Face> out, double radius, double y, double angle, float alpha) {
        torus(out, 0, y, 0, radius, 0.20, angle, 2, false, alpha, 1);
        torus(out, 0, y - 0.21, 0, radius - 0.28, 0.095, -angle, 6, true, alpha, 1);
        for (int i = 0; i < 6; i++) {
            double a = angle + i * Math.PI / 3.0;
            double mx = Math.cos(a) * radius, mz = Math.sin(a) * radius;
            // Each block is long along z and is rotated by its own angle about its centre, which
            // turns its long side along the ring's tangent.
            box(out, mx - 0.23, y - 0.28, mz - 0.45, mx + 0.23, y + 0.28, mz + 0.45, 3, false, alpha, a, mx, 0, mz, 1);
        }
    }

    public static List<Face> scene(int seed, float age) {
        List<Face> out = new ArrayList<>();
        // Fades in over ages 0 to 24 and out over 132 to 174; at age 12 the opacity is 0.5.
        // Outside 0 to 174 the list comes back empty.
        float opacity = (float) (ease(age / 24.0F) * (1.0 - ease((age - 132.0F) / 42.0F)));
        if (opacity < 0.001) return out;
        double rise = ease((age - 48.0F) / 52.0F);
        for (int ring = 0; ring < 3; ring++) {
            // As rise goes from 0 to 1 between ages 48 and 100, ring 0 stays at 43 while rings 1
            // and 2 drop by 1.8 and 3.6.
            double y = 43.0 - ring * 9.0 - rise * ring * 1.8;
            // Radii shrink from 8, 6.6 and 5.2 to 5.5, 4.6 and 3.7 at full rise.
            double radius = 8.0 - ring * 1.4 - rise * (2.5 - ring * 0.5);
            double angle = age * (ring % 2 == 0 ? 0.018 : -0.022) + ring * 0.5;
            crown(out, radius, y, angle, opacity);
            for (int spoke = 0; spoke < 6; spoke++) {
                double a = angle + spoke * Math.PI / 3.0;
                double x = Math.cos(a) * (radius - 0.7), z = Math.sin(a) * (radius - 0.7);
                // Short glowing posts that sit 0.7 inside each crown at the same angles as its
                // blocks.
                tube(out, x, y - 0.10, z, x, y + 0.10, z, 0.22, 0.22, 6, true, opacity, 12);
            }
        }
        // Faint beam from the lowest ring to the top, reaching its full 0.4 alpha at age 90.
        if (age > 40 && age < 110) tube(out, 0, 21, 0, 0, 44, 0, 0.055, 0.055, 6, true, (float)(ease((age - 40) / 50) * 0.4), 12);
        if (age >= 106 && age < 132) {
            // Full brightness at age 110, then fading to zero by age 132.
            float lightning = (float)(ease((age - 106) / 4) * (1 - ease((age - 114) / 18)));
            double width = 0.22 + 0.10 * Math.sin(age * 0.28);
            // Width swings between 0.12 and 0.32, and the top end is 0.65 of the base.
            tube(out, 0, 0.18, 0, 0, 45, 0, width, width * 0.65, 6, true, lightning, 20);
            // Wider halo around the bolt at 12 percent of its alpha.
            tube(out, 0, 0.18, 0, 0, 45, 0, width * 3.0, width * 2.0, 6, true, lightning * 0.12F, 20);
        }
        if (age >= 110) {
            double local = age - 110;
            float impact = (float)(1.0 - ease(local / 64.0));
            for (int i = 0; i < 3; i++) {
                double r = local - i * 5;
                if (r < 0) continue;
                // Three shockwave rings start 5 age units apart and grow until the radius reaches
                // 6.5 at r ≈ 35; later rings are dimmer, and torus draws none once impact falls to
                // 0 at local 64.
                torus(out, 0, 0.25 + i * 0.10, 0, 0.5 + Math.min(6.0, r * 0.17), 0.10 + i * 0.025, age * 0.025, 6, true, impact / (i + 1), 1);
            }
        }
        return out;
    }

    /**
     * Rotates p about the pivot in the x/z plane when up is 1, or in the x/y plane otherwise. For
     * example, (1,0,0) with angle π/2 and up 1 becomes (0,0,1).
     */
    public static void transform(double[] p, double angle, double px, double py, double pz, int up) {
        double c = Math.cos(angle), s = Math.sin(angle);
        double a = p[0] - px, b = p[up == 1 ? 2 : 1] - (up == 1 ? pz : py);
        p[0] = px + a * c - b * s;
        if (up == 1) p[2] = pz + a * s + b * c;
        else p[1] = py + a * s + b * c;
    }

    public static void face(List<Face> out, double[] a, double[] b, double[] c, double[] d, int material, boolean glow, float alpha) {
        float[] v = new float[12]; double[][] p = {a,b,c,d};
        for (int i = 0; i < 4; i++) for (int j = 0; j < 3; j++) v[i * 3 + j] = (float)p[i][j];
        // Alpha is clamped to 0..1, so callers may pass values outside that range.
        out.add(new Face(v, material, glow, Math.max(0, Math.min(1, alpha))));
    }

    public static void torus(List<Face> out, double x, double y, double z, double radius, double tube, double angle, int material, boolean glow, float alpha, int axis) {
        if (radius <= 0 || alpha <= 0.001) return;
        // 48 × 4 gives 192 faces per torus, and the four sides make a diamond-shaped
        // cross-section.
        int segments = 48, sides = 4;
        for (int a = 0; a < segments; a++) for (int s = 0; s < sides; s++) {
            double[][] p = new double[4][3];
            int[][] uv = {{a,s},{a+1,s},{a+1,s+1},{a,s+1}};
            for (int i = 0; i < 4; i++) {
                double u = angle + uv[i][0] * Math.PI * 2.0 / segments;
                double v = uv[i][1] * Math.PI * 2.0 / sides;
                double ring = radius + Math.cos(v) * tube, edge = Math.sin(v) * tube;
                double du = Math.cos(u) * ring, dv = Math.sin(u) * ring;
                // axis 1 lays the ring flat in the x/z plane, otherwise in x/y
                p[i] = axis == 1 ? new double[]{x + du, y + edge, z + dv} : new double[]{x + du, y + dv, z + edge};
            }
            face(out, p[0], p[1], p[2], p[3], material, glow, alpha);
        }
    }

    public static void tube(List<Face> out, double ax, double ay, double az, double bx, double by, double bz, double ra, double rb, int material, boolean glow, float alpha, int sides) {
        double dx = bx - ax, dy = by - ay, dz = bz - az;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 1.0e-8) return;
        double ux = dx / len, uy = dy / len, uz = dz / len;
        // A unit vector at right angles to the axis, taken in the x/y plane.
        double ix = -uy, iy = ux, iz = 0;
        double imag = Math.hypot(ix, iy);
        // An axis along z gives a near-zero vector here, so x is used instead.
        if (imag < 0.001) { ix = 1; iy = 0; imag = 1; }
        ix /= imag; iy /= imag; iz /= imag;
        // j is the cross product of the axis and i, so i and j span the circle around the axis.
        double jx = uy * iz - uz * iy, jy = uz * ix - ux * iz, jz = ux * iy - uy * ix;
        for (int s = 0; s < sides; s++) {
            double a0 = Math.PI * 2.0 * s / sides, a1 = Math.PI * 2.0 * (s + 1) / sides;
            double[] a = {ax + ra * (ix * Math.cos(a0) + jx * Math.sin(a0)), ay + ra * (iy * Math.cos(a0) + jy * Math.sin(a0)), az + ra * (iz * Math.cos(a0) + jz * Math.sin(a0))};
            double[] an = {ax + ra * (ix * Math.cos(a1) + jx * Math.sin(a1)), ay + ra * (iy * Math.cos(a1) + jy * Math.sin(a1)), az + ra * (iz * Math.cos(a1) + jz * Math.sin(a1))};
            double[] b = {bx + rb * (ix * Math.cos(a1) + jx * Math.sin(a1)), by + rb * (iy * Math.cos(a1) + jy * Math.sin(a1)), bz + rb * (iz * Math.cos(a1) + jz * Math.sin(a1))};
            double[] bn = {bx + rb * (ix * Math.cos(a0) + jx * Math.sin(a0)), by + rb * (iy * Math.cos(a0) + jy * Math.sin(a0)), bz + rb * (iz * Math.cos(a0) + jz * Math.sin(a0))};
            // Only the sides are built, with no end caps; ra and rb differ to make a tapered tube.
            face(out, a, an, b, bn, material, glow, alpha);
        }
    }
    private PiercerMesh() { }
}
