// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, where;
// feedback and errors go to the player (errors in red) or, without a player, to standard output.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity) {
        this.server = server;
        this.world = world;
        this.entity = entity;
    }

    public MinecraftServer method_9211() { return server; } // getServer
    public class_3218 method_9225() { return world; }       // getWorld
    public class_1297 method_9228() { return entity; }      // getEntity
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; } // getPlayer

    public class_3222 method_9207() throws CommandSyntaxException { // getPlayerOrThrow
        if (entity instanceof class_3222 p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { // sendFeedback
        if (entity instanceof class_3222 p) p.method_43496(feedback.get());
        else System.out.println(feedback.get().getString());
    }

    public void method_9213(class_2561 message) { // sendError
        if (entity instanceof class_3222 p) p.method_43496(message.method_27661().method_27692(class_124.field_1061));
        else System.out.println("[error] " + message.getString());
    }
}
