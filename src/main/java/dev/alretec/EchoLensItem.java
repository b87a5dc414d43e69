/*
 * Scans around the player on use and answers with one report, chosen in priority order. A living,
 * non-dormant Aur7Entity within 24 blocks that passes player.method_6057 is exposed and given an
 * effect. Failing that, the nearest inactive archive seal gets a particle line if it is closer
 * than the nearest inactive node; failing that, the nearest inactive node gets one. Otherwise it
 * reports how many nodes were found. Every accepted use also highlights nearby floor blocks, plays
 * SIGNAL and blocks reuse for 160 ticks.
 */
package dev.alretec;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class EchoLensItem extends class_1792 {
	public EchoLensItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
		// The whole scan runs only when world.field_9236 is false and method_7357 does not report
		// this item, which is set at the end of the block.
		if (!world.field_9236 && !player.method_7357().method_7904(this)) {
			class_3218 serverWorld = (class_3218) world;
			class_2338 center = player.method_24515();
			int nodes = 0;
			int active = 0;
			class_2338 nearest = null;
			class_2338 seal = null;
			// MAX_VALUE sentinels let the first matching block always win; nearest and seal stay
			// null when none is found.
			double nearestDistance = Double.MAX_VALUE;
			double sealDistance = Double.MAX_VALUE;
			// The inclusive box from -24,-8,-24 to +24,+8,+24 covers 49 × 17 × 49 = 40,817
			// positions per use.
			for (class_2338 pos : class_2338.method_10097(center.method_10069(-24, -8, -24), center.method_10069(24, 8, 24))) {
				if (!serverWorld.method_22340(pos)) continue;
				class_2680 state = serverWorld.method_8320(pos);
				if (state.method_27852(EchoBlocks.ARCHIVE_SEAL) && !state.method_11654(EchoBlocks.ACTIVE)) {
					// Distances are compared as returned and Math.sqrt is applied only when
					// reported, e.g. 50 becomes 7.07, shown as 7.
					double distance = pos.method_10262(center);
					if (distance < sealDistance) {
						sealDistance = distance;
						seal = pos.method_10062();
					}
				}
				// The seal check comes first so seal blocks are considered even though they fall
				// through this node filter.
				if (!state.method_27852(EchoBlocks.NODE)) continue;
				nodes++;
				boolean connected = state.method_11654(EchoBlocks.ACTIVE);
				if (connected) active++;
				serverWorld.method_14199(connected ? class_2398.field_11207 : class_2398.field_11215, pos.method_10263() + 0.5, pos.method_10264() + 1.3, pos.method_10260() + 0.5, 22, 0.2, 0.6, 0.2, 0.015);
				double distance = pos.method_10262(center);
				// Active nodes are only counted; only inactive ones compete for the nearest
				// target.
				if (!connected && distance < nearestDistance) {
					nearestDistance = distance;
					nearest = pos.method_10062();
				}
			}
			List<Aur7Entity> guardians = serverWorld.method_8390(Aur7Entity.class, player.method_5829().method_1014(24), e -> e.method_5805() && !e.dormant());
			// Among visible guardians, the one with the smallest player.method_5858 value is
			// chosen.
			Aur7Entity boss = guardians.stream().filter(player::method_6057).min(Comparator.comparingDouble(player::method_5858)).orElse(null);
			if (boss != null) {
				boss.expose();
				boss.method_6092(new class_1293(class_1294.field_5912, 120, 0, false, false));
				player.method_7353(class_2561.method_43469("text.alretec.weakness", (int) boss.method_6032()), true);
			} else if (seal != null && (nearest == null || sealDistance < nearestDistance)) {
				class_243 start = player.method_33571();
				class_243 end = class_243.method_24953(seal);
				class_243 delta = end.method_1020(start);
				double length = delta.method_1033();
				// Points step 0.4 along the line and stop before its end, e.g. length 10 gives
				// offsets 0 to 9.6, 25 particles.
				for (double offset = 0; offset < length; offset += 0.4) {
					class_243 point = start.method_1019(delta.method_1021(offset / length));
					serverWorld.method_14199(class_2398.field_11215, point.field_1352, point.field_1351, point.field_1350, 1, 0, 0, 0, 0);
				}
				serverWorld.method_14199(class_2398.field_29644, end.field_1352, end.field_1351, end.field_1350, 35, 0.15, 0.5, 0.15, 0.005);
				player.method_7353(class_2561.method_43469("text.alretec.archive", Math.round(Math.sqrt(sealDistance))), true);
			} else if (nearest != null) {
				class_243 start = player.method_33571();
				// The node line aims 0.5 above the point method_24953 gives, unlike the seal line.
				class_243 end = class_243.method_24953(nearest).method_1031(0, 0.5, 0);
				class_243 delta = end.method_1020(start);
				double length = delta.method_1033();
				for (double offset = 0; offset < length; offset += 0.5) {
					class_243 point = start.method_1019(delta.method_1021(offset / length));
					serverWorld.method_14199(class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 1, 0, 0, 0, 0);
				}
				player.method_7353(class_2561.method_43469("text.alretec.nodes", Math.round(Math.sqrt(nearestDistance)), active, nodes), true);
			} else {
				// Reaching here with nodes > 0 means every node found was active.
				player.method_7353(nodes > 0 ? class_2561.method_43469("text.alretec.connected", nodes) : class_2561.method_43471("text.alretec.no_signal"), true);
			}
			// Highlight every other floor block of the matching kind around the player
			for (class_2338 candidate : class_2338.method_10097(center.method_10069(-24, -3, -24), center.method_10069(24, 0, 24))) {
				// Marks a field_10248 block standing on field_33408 or field_10524 only where x+z
				// is even; for negatives Java's % yields -1, e.g. x=-3,z=0, so those are skipped
				// too.
				if (!serverWorld.method_22340(candidate) || !serverWorld.method_8320(candidate).method_27852(class_2246.field_10248) || !(serverWorld.method_8320(candidate.method_10074()).method_27852(class_2246.field_33408) || serverWorld.method_8320(candidate.method_10074()).method_27852(class_2246.field_10524)) || (candidate.method_10263() + candidate.method_10260()) % 2 != 0) continue;
				serverWorld.method_14199(class_2398.field_11207, candidate.method_10263() + 0.5, candidate.method_10264() + 1.1, candidate.method_10260() + 0.5, 1, 0, 0, 0, 0.002);
			}
			serverWorld.method_8396(null, player.method_24515(), Alretec.SIGNAL, class_3419.field_15248, 0.6F, 1.5F);
			// The 160-tick block is set only after a full scan, so uses rejected at the gate do
			// not extend it.
			player.method_7357().method_7906(this, 160);
		}
		// Returns the held stack on every path, with world.field_9236 as the flag.
		return class_1271.method_29237(player.method_5998(hand), world.field_9236);
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) {
		lines.add(class_2561.method_43471("text.alretec.echolensitem_1").method_27692(class_124.field_1075));
		lines.add(class_2561.method_43471("text.alretec.echolensitem_2").method_27692(class_124.field_1080));
	}
}
