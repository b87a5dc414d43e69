/*
 * Wraps PiercerMesh.box so that materials 0, 2, 3, 5 and 7 land on slots eight higher, while every
 * other material number passes through unchanged.
 */
package dev.alretec.client;

import dev.alretec.animation.PiercerMesh;

import java.util.List;

/** Box helpers that shift selected materials to their siege atlas slots before delegating to PiercerMesh. */
public final class EchoSiege {
	private EchoSiege() {}

	/**
	 * In PiercerRenderer's four-by-four atlas eight is two rows, so 3 (column 3, row 0) becomes 11
	 * (column 3, row 2).
	 */
	static int remap(int material) {
		return switch (material) {
			case 0 -> 8;
			case 2 -> 10;
			case 3 -> 11;
			case 5 -> 13;
			case 7 -> 15;
			default -> material;
		};
	}

	public static void box(List<PiercerMesh.Face> out, double x0, double y0, double z0,
			double x1, double y1, double z1, int material, boolean glow) {
		PiercerMesh.box(out, x0, y0, z0, x1, y1, z1, remap(material), glow);
	}
	public static void box(List<PiercerMesh.Face> out, double x0, double y0, double z0,
			double x1, double y1, double z1, int material, boolean glow, float alpha,
			double angle, double px, double py, double pz, int axis) {
		PiercerMesh.box(out, x0, y0, z0, x1, y1, z1, remap(material), glow, alpha, angle, px, py, pz, axis);
	}
}
