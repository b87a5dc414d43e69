/*
 * Carves a circular crater outward from an orbital strike over many ticks, within a bounded amount
 * of work per call. Progress precomputes every column offset inside the radius, sorted by distance
 * from the center. Each advance call digs columns up to a front that grows with ticks since
 * impact. The cursor and the current column's y and bottom persist between calls and in NBT, so a
 * half-dug column resumes where it stopped. The static advance is the entry point and delegates to
 * the strike's own Progress.
 */
package dev.alretec;

import dev.alretec.animation.OrbitalChoreography;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

public final class TerrainShockwave {
	public static final double RADIUS = 30.0;

	private TerrainShockwave() {
	}

	private record Column(int x, int z, double distance) {
	}

	/**
	 * Returns the topmost block under the heightmap, but only if it lies within 24 below to 7
	 * above the strike's y and the position check passes; otherwise MIN_VALUE, which callers treat
	 * as a column to skip.
	 */
	public static int surfaceY(class_1937 world, int x, int z, int originY) {
		class_2338 check = new class_2338(x, originY, z);
		if (!world.method_22340(check)) return Integer.MIN_VALUE;
		int top = world.method_8624(class_2902.class_2903.field_13203, x, z) - 1;
		return top <= originY + 7 && top >= originY - 24 ? top : Integer.MIN_VALUE;
	}

	public static final class Progress {
		private final Column[] columns;
		public final double radius;
		private int cursor;
		/**
		 * MIN_VALUE means no column is in progress, so the next loop iteration looks up a new
		 * surface.
		 */
		private int y = Integer.MIN_VALUE;
		private int bottom;
		public int lastChanges;
		public int lastColumns;
		public long lastWorkNanos;

		public Progress(double radius) {
			this.radius = radius;
			List<Column> plan = new ArrayList<>();
			int r = (int) Math.ceil(radius);
			for (int x = -r; x <= r; x++)
				for (int z = -r; z <= r; z++)
					if (Math.hypot(x, z) <= radius) plan.add(new Column(x, z, Math.hypot(x, z)));
			plan.sort(Comparator.comparingDouble(Column::distance));
			columns = plan.toArray(Column[]::new);
		}

		public boolean finished() {
			return cursor >= columns.length;
		}

		/**
		 * Moves the cursor past all columns at or inside oldFront so that ground is not dug again.
		 */
		public void skipBefore(double oldFront) {
			while (cursor < columns.length && columns[cursor].distance <= oldFront) cursor++;
		}

		public void write(class_2487 nbt) {
			nbt.method_10549("WaveRadius", radius);
			nbt.method_10569("WaveColumn", cursor);
			nbt.method_10569("WaveY", y);
			nbt.method_10569("WaveBottom", bottom);
		}

		public void read(class_2487 nbt) {
			// Cursor is clamped to the column count; the radius is not restored here and comes
			// from the constructor.
			cursor = class_3532.method_15340(nbt.method_10550("WaveColumn"), 0, columns.length);
			y = nbt.method_10545("WaveY") ? nbt.method_10550("WaveY") : Integer.MIN_VALUE;
			bottom = nbt.method_10550("WaveBottom");
		}

		public int advance(class_3218 world, OrbitalStrikeEntity strike, int tick) {
			lastColumns = 0;
			lastChanges = 0;
			// When the game rule is off, nothing is dug and the cursor stays put, so work resumes
			// once it is enabled.
			if (!world.method_8450().method_8355(class_1928.field_19388)) return 0;
			double front = Math.min(radius, (tick - OrbitalChoreography.IMPACT + 1) * Boost.SPEED);
			long started = System.nanoTime();
			long deadline = started + 3_000_000L;
			int inspected = 0;
			// Work is capped per call by changes, columns, blocks and time
			while (cursor < columns.length && lastChanges < 64 && lastColumns < 32 && inspected < 384
					&& (inspected <= 0 || System.nanoTime() < deadline)) {
				Column column = columns[cursor];
				if (column.distance > front) break;
				int x = strike.method_24515().method_10263() + column.x;
				int z = strike.method_24515().method_10260() + column.z;
				if (y == Integer.MIN_VALUE) {
					int top = surfaceY(world, x, z, strike.method_24515().method_10264());
					lastColumns++;
					if (top == Integer.MIN_VALUE) {
						cursor++;
						continue;
					}
					y = top;
					// Crater depth falls off quadratically towards the edge
					bottom = Math.max(world.method_31607() - 1,
							top - 1 - (int) Math.floor(11.0 * Math.pow(1.0 - column.distance / radius, 2.0)));
				}
				class_2338 pos = new class_2338(x, y, z);
				class_2680 state = world.method_8320(pos);
				inspected++;
				if (!state.method_26215()) {
					// Fluids, block entities, unbreakable blocks and blast resistance of 100 or
					// more end the column early, leaving everything below intact.
					if (!state.method_26227().method_15769() || state.method_31709()
							|| state.method_26214(world, pos) < 0.0F || state.method_26204().method_9520() >= 100.0F) {
						cursor++;
						y = Integer.MIN_VALUE;
						continue;
					}
					if (world.method_8652(pos, class_2246.field_10124.method_9564(), 2)) lastChanges++;
				}
				// A column runs from top down to bottom + 1, e.g. top 64 with bottom 52 processes
				// the 12 blocks from 64 to 53.
				if (--y <= bottom) {
					cursor++;
					y = Integer.MIN_VALUE;
				}
			}
			lastWorkNanos = System.nanoTime() - started;
			return lastChanges;
		}
	}

	public static int advance(class_3218 world, OrbitalStrikeEntity strike, int tick) {
		return strike.terrainProgress().advance(world, strike, tick);
	}
}
