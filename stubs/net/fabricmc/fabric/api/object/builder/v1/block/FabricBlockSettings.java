// Stand-in for Fabric API's FabricBlockSettings, not the real API.
package net.fabricmc.fabric.api.object.builder.v1.block;

import java.util.function.ToIntFunction;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    public static FabricBlockSettings create() { return new FabricBlockSettings(); }

    public FabricBlockSettings strength(float strength) { hardness = strength; resistance = strength; return this; }

    /**
     * The sound group is ignored here, whereas Fabric API sets it on the settings.
     */
    public FabricBlockSettings sounds(class_2498 group) { return this; }

    public FabricBlockSettings nonOpaque() { opaque = false; return this; }

    public FabricBlockSettings luminance(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

    public FabricBlockSettings luminance(int level) { this.luminance = state -> level; return this; }
}
