// Stand-in for the AI companion client program that runs beside the architect owner's game client
// (the mod only talks to it over its channels): it registers alnovo:chat_prompt and alnovo:speech
// on the client's connection, answers each conversation prompt on alnovo:chat_reply with a reply
// made from the prompt's text and context, prints each speech line it is given to speak, and sends
// spoken transcripts on alnovo:voice_command (the console's `voice` verb). Started by ClientSide.
package host;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

import java.io.PrintStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CompanionClient {
    static final class_2960 CHAT_PROMPT = new class_2960("alnovo", "chat_prompt");
    static final class_2960 CHAT_REPLY = new class_2960("alnovo", "chat_reply");
    static final class_2960 SPEECH = new class_2960("alnovo", "speech");
    static final class_2960 VOICE_COMMAND = new class_2960("alnovo", "voice_command");
    private static final String[] VOICES = {"Puck", "Orus", "Charon"};

    private CompanionClient() {}

    static void start(PrintStream out) {
        ClientPlayNetworking.registerGlobalReceiver(CHAT_PROMPT, (client, handler, buf, sender) -> {
            UUID request = buf.method_10790();
            buf.method_10790(); // the owner
            buf.readByte();     // the role
            String architect = buf.method_10800(18), speaker = buf.method_10800(32), text = buf.method_10800(280), context = buf.method_10800(900);
            class_2540 reply = PacketByteBufs.create();
            reply.method_10797(request);
            reply.method_10788(answer(architect, speaker, text, context), 220);
            sender.sendPacket(CHAT_REPLY, reply);
        });
        ClientPlayNetworking.registerGlobalReceiver(SPEECH, (client, handler, buf, sender) -> {
            int voice = buf.readByte();
            String line = buf.method_10800(220);
            boolean important = buf.readBoolean();
            out.println("[companion] speaks (" + (voice >= 0 && voice < VOICES.length ? VOICES[voice] : "voice " + voice)
                    + (important ? ", important" : "") + "): " + line);
        });
    }

    /** Sends what the player said, as transcribed, to the server; false when not connected. */
    static boolean sendTranscript(String transcript) {
        if (!ClientPlayNetworking.canSend(VOICE_COMMAND)) return false;
        class_2540 packet = PacketByteBufs.create();
        packet.method_10788(transcript, 300);
        ClientPlayNetworking.send(VOICE_COMMAND, packet);
        return true;
    }

    /** A reply from the prompt: a greeting or an answer to its question, then what the context says. */
    static String answer(String architect, String speaker, String text, String context) {
        String lower = text.toLowerCase(java.util.Locale.ROOT);
        String opening = lower.contains("nasılsın") || lower.contains("nasilsin") || lower.contains("nasılsınız")
                ? "İyiyim " + speaker + ", sorduğun için sağ ol"
                : text.contains("?") ? "Güzel soru " + speaker + ", \"" + text + "\" diye sordun" : "Seni dinliyorum " + speaker;
        String task = field(context, "senin görevin"), time = field(context, "zaman"), health = field(context, "can");
        StringBuilder reply = new StringBuilder(opening);
        if (task != null) reply.append(". Ben ").append(architect).append(", şu an ").append(task);
        if (time != null) reply.append("; dışarısı ").append(time);
        if (health != null) reply.append(", canın ").append(health);
        reply.append('.');
        return reply.length() > 220 ? reply.substring(0, 220) : reply.toString();
    }

    private static String field(String context, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "=([^,\\[]+)").matcher(context);
        return m.find() ? m.group(1).trim() : null;
    }
}
