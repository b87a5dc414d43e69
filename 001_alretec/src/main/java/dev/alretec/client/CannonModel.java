/*
 * Draws the cannon item as a hand-built box model. A static table of cuboids, sized in pixels of
 * 1/16 block, is split into part ids 0 to 8. render walks the parts in order and applies each
 * part's animation transform around a pivot before it emits that part's boxes as six textured
 * quads each. The glow flag splits the boxes into two disjoint sets, so drawing the full model
 * takes one call with each value.
 */
package dev.alretec.client;

import dev.alretec.animation.CannonChoreography;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

/** Cannon item model built from cuboids and emitted as textured quads. */
public final class CannonModel {
	/**
	 * The corners (x,y,z) and (xx,yy,zz) are in pixels. part picks which transform in render
	 * applies, and material picks the texture tile and whether the box glows.
	 */
	private record Cuboid(float x, float y, float z, float xx, float yy, float zz, int material,
		int part) {}

	// material picks a 0.25-wide tile of the texture; 5 is the glow layer.
	private static final Cuboid[] BOXES = {
		// Fixed body (part 0).
		new Cuboid(4, 5, 6, 12, 11, 21, 0, 0), new Cuboid(3.5f, 5.5f, 7, 4.5f, 11.5f, 19, 2, 0),
		new Cuboid(11.5f, 5.5f, 7, 12.5f, 11.5f, 19, 2, 0), new Cuboid(6, 0, 13, 10, 7, 17, 0, 0),
		new Cuboid(6, 0, 13, 10, 1.5f, 17, 3, 0), new Cuboid(5, 5, 20, 11, 11, 25, 2, 0),
		new Cuboid(6, 6, -12, 10, 10, 8, 0, 0),
		// Three rotating coil rings (parts 1-3) with their glow strips.
		new Cuboid(4.5f, 4.5f, -9, 11.5f, 5.5f, -7.5f, 3, 1),
		new Cuboid(4.5f, 10.5f, -9, 11.5f, 11.5f, -7.5f, 3, 1),
		new Cuboid(4.5f, 5.5f, -9, 5.5f, 10.5f, -7.5f, 3, 1),
		new Cuboid(10.5f, 5.5f, -9, 11.5f, 10.5f, -7.5f, 3, 1),
		new Cuboid(5, 5, -8.8f, 11, 5.3f, -7.8f, 5, 1),
		new Cuboid(5, 10.7f, -8.8f, 11, 11, -7.8f, 5, 1),
		new Cuboid(4.5f, 4.5f, -4, 11.5f, 5.5f, -2.5f, 3, 2),
		new Cuboid(4.5f, 10.5f, -4, 11.5f, 11.5f, -2.5f, 3, 2),
		new Cuboid(4.5f, 5.5f, -4, 5.5f, 10.5f, -2.5f, 3, 2),
		new Cuboid(10.5f, 5.5f, -4, 11.5f, 10.5f, -2.5f, 3, 2),
		new Cuboid(5, 5, -3.8f, 11, 5.3f, -2.8f, 5, 2),
		new Cuboid(5, 10.7f, -3.8f, 11, 11, -2.8f, 5, 2),
		new Cuboid(4.5f, 4.5f, 1, 11.5f, 5.5f, 2.5f, 3, 3),
		new Cuboid(4.5f, 10.5f, 1, 11.5f, 11.5f, 2.5f, 3, 3),
		new Cuboid(4.5f, 5.5f, 1, 5.5f, 10.5f, 2.5f, 3, 3),
		new Cuboid(10.5f, 5.5f, 1, 11.5f, 10.5f, 2.5f, 3, 3),
		new Cuboid(5, 5, 1.2f, 11, 5.3f, 2.2f, 5, 3),
		new Cuboid(5, 10.7f, 1.2f, 11, 11, 2.2f, 5, 3),
		// Recoiling muzzle (part 6).
		new Cuboid(5, 5, -13, 11, 11, -11, 2, 6), new Cuboid(6, 6, -13.1f, 10, 10, -12.9f, 5, 6),
		// Moving flank vanes.
		new Cuboid(3, 6, -10, 5, 9, 4, 2, 4), new Cuboid(3.6f, 7, -9, 4.4f, 8, 3, 5, 4),
		new Cuboid(11, 6, -10, 13, 9, 4, 2, 5), new Cuboid(11.6f, 7, -9, 12.4f, 8, 3, 5, 5),
		// Further fixed body details.
		new Cuboid(7, 11, 10, 9, 13, 15, 0, 0), new Cuboid(7.4f, 12, 10.5f, 8.6f, 13, 11.5f, 5, 0),
		new Cuboid(3.4f, 7, 9, 4, 10, 10, 5, 0), new Cuboid(3.4f, 7, 12, 4, 10, 13, 5, 0),
		new Cuboid(3.4f, 7, 15, 4, 10, 16, 5, 0), new Cuboid(12, 7, 9, 12.6f, 10, 10, 5, 0),
		new Cuboid(12, 7, 12, 12.6f, 10, 13, 5, 0), new Cuboid(12, 7, 15, 12.6f, 10, 16, 5, 0),
		new Cuboid(6, 4, 9, 10, 5, 13, 3, 0), new Cuboid(7, 2, 10, 9, 4.5f, 11, 0, 0),
		// Side wings (parts 7 and 8) with their markings.
		new Cuboid(3.5f, 10.5f, 8, 4.5f, 12.2f, 19, 2, 7),
		new Cuboid(3.45f, 10.7f, 9, 4.55f, 11, 9.4f, 3, 7),
		new Cuboid(3.45f, 10.7f, 12, 4.55f, 11, 12.4f, 3, 7),
		new Cuboid(3.45f, 10.7f, 15, 4.55f, 11, 15.4f, 3, 7),
		new Cuboid(3.45f, 10.7f, 18, 4.55f, 11, 18.4f, 3, 7),
		new Cuboid(11.5f, 10.5f, 8, 12.5f, 12.2f, 19, 2, 8),
		new Cuboid(11.45f, 10.7f, 9, 12.55f, 11, 9.4f, 3, 8),
		new Cuboid(11.45f, 10.7f, 12, 12.55f, 11, 12.4f, 3, 8),
		new Cuboid(11.45f, 10.7f, 15, 12.55f, 11, 15.4f, 3, 8),
		new Cuboid(11.45f, 10.7f, 18, 12.55f, 11, 18.4f, 3, 8) };

	/**
	 * Each row holds four indices into box's corner array for one face, in the order the uv
	 * corners follow. Row f pairs with NORMALS[f]; for example, row 0 (0,3,2,1) uses only corners
	 * at z, so it is the minimum-z face with normal (0,0,-1).
	 */
	private static final int[][] FACES = {
		{ 0, 3, 2, 1 }, { 4, 5, 6, 7 }, { 0, 1, 5, 4 }, { 3, 7, 6, 2 }, { 0, 4, 7, 3 }, { 1, 2, 6, 5 }
	};
	private static final float[][] NORMALS = {
		{ 0, 0, -1 }, { 0, 0, 1 }, { 0, -1, 0 }, { 0, 1, 0 }, { -1, 0, 0 }, { 1, 0, 0 }
	};

	/** Renders each part group with its animation transform; glow selects only the glow boxes. */
	public static void render(class_4587 m, class_4588 v, int light, int overlay, float time,
		float charge, float recoil, boolean glow) {
		// BOXES uses only ids 0 to 8. Part 0 matches no branch, so it is drawn untransformed.
		for (int part = 0; part <= 8; part++) {
			// Saves the transform so a part's pivot rotation or shift is undone by the restore at
			// the end of this iteration and never carries into the next part.
			m.method_22903();
			if (part >= 1 && part <= 3) {
				// Ring k = part-1 spans z from -9+5k to 1.5 further, so it pivots at its centre
				// (8,8) and its mid depth; part 2, for example, pivots at z = -4 + 0.75 = -3.25.
				pivot(m, 8, 8, -9 + (part - 1) * 5 + 0.75f);
				m.method_22907(class_7833.field_40718.rotation(CannonChoreography.coil(time, part - 1)));
				// Moving back by the negated offset makes the rotation turn about the pivot rather
				// than the model origin.
				pivot(m, -8, -8, 9 - (part - 1) * 5 - 0.75f);
			} else if (part == 4 || part == 5) {
				// The vanes hinge at their x centre (4 left, 12 right) and their front end z =
				// -10, and the direction sign ±1 mirrors the two swings.
				float x = part == 4 ? 4 : 12;
				pivot(m, x, 8, -10);
				m.method_22907(class_7833.field_40716.rotation(CannonChoreography.vane(charge, recoil,
					part == 4 ? -1 : 1)));
				pivot(m, -x, -8, 10);
			} else if (part == 6) {
				// The muzzle slides along z by charge*0.4 + recoil*4.5 pixels, converted to
				// blocks; charge 1 with no recoil gives 0.4/16 = 0.025.
				m.method_22904(0, 0, (charge * 0.4 + recoil * 4.5) / 16D);
			} else if (part == 7 || part == 8) {
				// The wings hinge at their rear end (y 11, z 19) and turn in opposite directions;
				// at charge 1 and recoil 0, part 7 turns by -0.65 and part 8 by +0.65.
				float x = part == 7 ? 4 : 12;
				pivot(m, x, 11, 19);
				m.method_22907(class_7833.field_40718.rotation((part == 7 ? -1 : 1) *
					(charge * 0.65f + recoil * 0.15f)));
				pivot(m, -x, -11, -19);
			}
			for (Cuboid box : BOXES) {
				// Material 5 marks the glow boxes. This test keeps only those when glow is true,
				// and only the others when it is false.
				if (box.part == part && (box.material == 5) == glow) {
					// Glow brightness is 0.55 + 0.3*charge + 0.15*sin(0.18*time), so it swings
					// from 0.4 to 0.7 at charge 0 and from 0.7 to 1.0 at charge 1. Plain boxes
					// stay at 1.
					box(m, v, box, light, overlay, glow ? 0.55f + charge * 0.3f + 0.15f *
						(float)Math.sin(time * 0.18f) : 1);
				}
			}
			m.method_22909();
		}
	}

	private static void pivot(class_4587 m, float x, float y, float z) {
		// Arguments are in pixels; dividing by 16 gives block units.
		m.method_46416(x / 16, y / 16, z / 16);
	}

	private static void box(class_4587 m, class_4588 v, Cuboid b, int light, int overlay,
		float brightness) {
		// Corners 0 to 3 sit at z and corners 4 to 7 at zz, each ring going (x,y), (xx,y),
		// (xx,yy), (x,yy); FACES depends on this order.
		float[][] c = {
			{ b.x, b.y, b.z }, { b.xx, b.y, b.z }, { b.xx, b.yy, b.z }, { b.x, b.yy, b.z }, { b.x, b.y, b.zz },
			{ b.xx, b.y, b.zz }, { b.xx, b.yy, b.zz }, { b.x, b.yy, b.zz }
		};
		// The texture is a 4x4 grid of 0.25-wide tiles. Material 3 gives u 0.75 and w 0, and
		// material 5 gives u 0.25 and w 0.25.
		float u = (b.material % 4) * 0.25f;
		float w = (b.material / 4) * 0.25f;
		// Each edge is inset by 1/512 so sampling stays inside the tile and does not pick up
		// texels from its neighbours.
		float lo = 1 / 512f, hi = 0.25f - lo;
		// Vertex i of every face gets uv[i], so each face maps the whole tile.
		float[][] uv = { { u + lo, w + lo }, { u + lo, w + hi }, { u + hi, w + hi }, { u + hi, w + lo } };
		for (int f = 0; f < 6; ++f) {
			for (int i = 0; i < 4; ++i) {
				float[] q = c[FACES[f][i]];
				float[] n = NORMALS[f];
				// The position goes through the current pose's position matrix and the normal
				// through its normal matrix, so the part transform set in render applies to both.
				v.method_22918(m.method_23760().method_23761(), q[0] / 16, q[1] / 16, q[2] / 16)
					.method_22915(brightness, brightness, brightness, 1).method_22913(uv[i][0], uv[i][1])
					.method_22922(overlay).method_22916(light)
					.method_23763(m.method_23760().method_23762(), n[0], n[1], n[2])
					.method_1344();
			}
		}
	}
}
