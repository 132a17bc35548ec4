// Stand-in for Fabric API's FabricClientCommandSource: messages go to the client's chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public interface FabricClientCommandSource extends class_2172 {

    default void sendFeedback(class_2561 message) {
        class_310.method_1551().addMessage(message.getString());
    }

    default void sendError(class_2561 message) {
        class_310.method_1551().addMessage("[error] " + message.getString());
    }
}
