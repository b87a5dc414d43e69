/*
 * Rotates a relative offset about the y axis: field_11034, field_11035 and field_11039 map (x,z)
 * to (-z,x), (-x,-z) and (z,-x); other facings return p unchanged.
 */
package dev.alretec;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

public final class FacilityOrientation {
	public static class_2338 rotate(class_2338 p, class_2350 facing) {
		return switch (facing) {
			case field_11034 -> new class_2338(-p.method_10260(), p.method_10264(), p.method_10263());
			case field_11035 -> new class_2338(-p.method_10263(), p.method_10264(), -p.method_10260());
			case field_11039 -> new class_2338(p.method_10260(), p.method_10264(), -p.method_10263());
			default -> p;
		};
	}

	private FacilityOrientation() {}
}
