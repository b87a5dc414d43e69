/*
 * Registers the mod's content in static field initializers, so it all enters the registries when
 * the class is first loaded: eleven class_3414 entries, three entity types and six items, each
 * keyed through id(). onInitialize then attaches AUR7's default attributes, registers the
 * "first_signal" item group listing the items and three EchoBlocks items, and finally calls
 * EchoBlocks.register and EchoCommands.register. Static fields initialise in textual order, so
 * EGG, which is built from AUR7, must stay below that field.
 */
package dev.alretec;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class Alretec implements ModInitializer {
	/**
	 * Every registration key goes through here, so all content shares the "alretec" namespace.
	 */
	public static class_2960 id(String path) { return new class_2960("alretec", path); }
	/**
	 * Each class_3414 value is built from the same id it is registered under, so keep both path
	 * strings identical when adding one.
	 */
	public static final class_3414 BOSS_MUSIC = class_2378.method_10230(class_7923.field_41172, id("aur7_music"), class_3414.method_47908(id("aur7_music")));
	public static final class_3414 BOSS_MUSIC_PHASE2 = class_2378.method_10230(class_7923.field_41172, id("aur7_music_phase2"), class_3414.method_47908(id("aur7_music_phase2")));
	public static final class_3414 PULSE = class_2378.method_10230(class_7923.field_41172, id("pulse"), class_3414.method_47908(id("pulse")));
	public static final class_3414 SIGNAL = class_2378.method_10230(class_7923.field_41172, id("signal"), class_3414.method_47908(id("signal")));
	public static final class_3414 HUM = class_2378.method_10230(class_7923.field_41172, id("facility_hum"), class_3414.method_47908(id("facility_hum")));
	public static final class_3414 RIFT_OPEN = class_2378.method_10230(class_7923.field_41172, id("rift_open"), class_3414.method_47908(id("rift_open")));
	public static final class_3414 WYRM_ROAR = class_2378.method_10230(class_7923.field_41172, id("wyrm_roar"), class_3414.method_47908(id("wyrm_roar")));
	public static final class_3414 ORBITAL_IMPACT = class_2378.method_10230(class_7923.field_41172, id("orbital_impact"), class_3414.method_47908(id("orbital_impact")));
	public static final class_3414 CANNON_CHARGE = class_2378.method_10230(class_7923.field_41172, id("cannon_charge"), class_3414.method_47908(id("cannon_charge")));
	public static final class_3414 CANNON_FIRE = class_2378.method_10230(class_7923.field_41172, id("cannon_fire"), class_3414.method_47908(id("cannon_fire")));
	public static final class_3414 ORBITAL_AFTERSHOCK = class_2378.method_10230(class_7923.field_41172, id("orbital_aftershock"), class_3414.method_47908(id("orbital_aftershock")));
	/**
	 * AUR7 is 1.95 wide by 4.3 tall, tracked out to 80 blocks and updated every 2 ticks; its
	 * default attributes are attached only in onInitialize.
	 */
	public static final class_1299<Aur7Entity> AUR7 = class_2378.method_10230(class_7923.field_41177, id("aur7"), FabricEntityTypeBuilder.create(class_1311.field_6302, Aur7Entity::new).dimensions(class_4048.method_18385(1.95F, 4.3F)).trackRangeBlocks(80).trackedUpdateRate(2).build());
	/**
	 * Both projectile-like types below update every tick, and ORBITAL's 192-block track range
	 * keeps it visible from much farther than the other two.
	 */
	public static final class_1299<ResonanceSlashEntity> SLASH = class_2378.method_10230(class_7923.field_41177, id("resonance_slash"), FabricEntityTypeBuilder.create(class_1311.field_17715, ResonanceSlashEntity::new).dimensions(class_4048.method_18385(0.3F, 0.3F)).trackRangeBlocks(64).trackedUpdateRate(1).build());
	public static final class_1299<OrbitalStrikeEntity> ORBITAL = class_2378.method_10230(class_7923.field_41177, id("orbital_strike"), FabricEntityTypeBuilder.create(class_1311.field_17715, OrbitalStrikeEntity::new).dimensions(class_4048.method_18385(1.0F, 1.0F)).trackRangeBlocks(192).trackedUpdateRate(1).build());
	public static final class_1792 CELL = register("resonance_cell", new class_1792(new FabricItemSettings()));
	public static final class_1792 CORE = register("anchor_core", new AnchorCoreItem(new FabricItemSettings().maxCount(16).rarity(class_1814.field_8903)));
	public static final class_1792 LENS = register("echo_lens", new EchoLensItem(new FabricItemSettings().maxCount(1)));
	public static final class_1792 BLADE = register("spulenklinge", new CoilBladeItem());
	public static final class_1792 CANNON = register("orbital_cannon", new OrbitalCannonItem());
	/**
	 * The spawn egg takes the AUR7 field directly, which is why it must be declared after it; the
	 * two hex ints are passed straight to class_1826.
	 */
	public static final class_1792 EGG = register("aur7_spawn_egg", new class_1826(AUR7, 0x293943, 0x65E7E4, new FabricItemSettings()));

	/**
	 * Registers an item under id(path) and returns the same instance, so each field holds the
	 * registered item.
	 */
	private static class_1792 register(String path, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, id(path), item); }

	@Override
	public void onInitialize() {
		// Attributes are registered before the group and blocks, ahead of any AUR7 spawn through
		// the egg.
		FabricDefaultAttributeRegistry.register(AUR7, Aur7Entity.attributes());
		// The icon supplier builds a fresh stack of CORE each time it is called, and the entries
		// below appear in the order they are added.
		class_2378.method_10230(class_7923.field_44687, id("first_signal"), FabricItemGroup.builder()
			.method_47321(class_2561.method_43470("ALRETEC • First Signal"))
			.method_47320(() -> new class_1799(CORE))
			.method_47317((context, entries) -> {
				entries.method_45421(BLADE);
				entries.method_45421(CANNON);
				entries.method_45421(LENS);
				entries.method_45421(CELL);
				entries.method_45421(CORE);
				entries.method_45421(EGG);
				// The lambda reads these EchoBlocks fields only when the group's entries are
				// collected, not when the group is built here.
				entries.method_45421(EchoBlocks.TERMINAL_ITEM);
				entries.method_45421(EchoBlocks.NODE_ITEM);
				entries.method_45421(EchoBlocks.MONITOR_ITEM);
			})
			.method_47324());
		EchoBlocks.register();
		EchoCommands.register();
	}
}
