package com.alnovo.social;

import com.alnovo.adventure.AlnovoAdventureManager;

import host.Launcher;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** S27: a rival team's architect visits, greets and is answered, although the nether and end tick too. */
class RivalVisitTest {
    @Test
    void idleSurvivalArchitectVisitsTheOtherTeam(@TempDir Path runDir) throws Exception {
        System.setProperty("alnovo.runDir", runDir.toString());
        Launcher launcher = new Launcher("Tester", new PrintStream(OutputStream.nullOutputStream()));
        // Three craft orders with no wood around keep every survival architect idle at the player.
        for (String line : List.of("/architects survival start", "/architects craft table", "gemini craft masası yap",
                "claude craft masası yap", "join Rival", "/architects summon")) launcher.run(line);
        AlnovoAdventureManager.clearRuntime();
        launcher.tick(3800);
        List<String> heard = launcher.players.get("Tester").messages.stream().map(class_2561::getString).toList();
        assertTrue(heard.stream().anyMatch(line -> line.matches(".+ \\[Tester\\] » .+(yaparken gördüm|çalışma rotanı|uzaktan yalnız|sessiz ol).+")), heard.toString());
        assertTrue(heard.stream().anyMatch(line -> line.matches(".+ \\[Rival\\] » .*(Arkadaş olabiliriz|Gözlemin|Rakiplik|sırrın).+")), heard.toString());
    }
}
