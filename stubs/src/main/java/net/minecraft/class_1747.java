// Stand-in for Minecraft's BlockItem (class_1747): the item that places a block, which the block
// then gives as its item.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        block.item = this;
    }
}
