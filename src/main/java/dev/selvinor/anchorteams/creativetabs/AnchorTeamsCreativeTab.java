/*
 * Builds a creative inventory tab with the id anchorteams:anchor_teams using the Fabric item-group
 * builder, titled by a translation key, with the Anchor block as its icon and the Anchor block and
 * the AnchorKey item as its entries. The icon and entry lambdas read Anchor.anchor and
 * AnchorKey.anchor_key only when they are invoked, not when the tab is built.
 */
package dev.selvinor.anchorteams.creativetabs;

import dev.selvinor.anchorteams.blocks.Anchor;
import dev.selvinor.anchorteams.items.AnchorKey;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class AnchorTeamsCreativeTab {
    /**
     * The tab is built and registered in the static initializer, so it exists as soon as this
     * class is first loaded.
     */
    public static final class_1761 ANCHOR_TEAMS_TAB = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655("anchorteams", "anchor_teams"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.anchorteams.title"))
                    .method_47320(() -> new class_1799(Anchor.anchor))
                    .method_47317((displayContext, entries) -> {
                        entries.method_45421(Anchor.anchor);
                        entries.method_45421(AnchorKey.anchor_key);
                    })
                    .method_47324()
    );

    public static void register() {
        // Forces class load and tab registration
    }
}
