package com.alnovo.social;

import com.alnovo.TestGame;
import com.alnovo.adventure.AlnovoAdventureManager;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** S27: a rival team's architect visits, greets and is answered, although the nether and end tick too. */
class RivalVisitTest {
    @Test
    void idleSurvivalArchitectVisitsTheOtherTeam(@TempDir Path runDir) throws Exception {
        Launcher launcher = TestGame.server(runDir, "Tester");
        // Three craft orders with no wood around keep every survival architect idle at the player.
        TestGame.run(launcher, "/architects survival start", "/architects craft table", "gemini craft masası yap",
                "claude craft masası yap", "join Rival", "/architects summon");
        AlnovoAdventureManager.clearRuntime();
        launcher.tick(3800);
        List<String> heard = TestGame.messages(launcher.players.get("Tester"));
        assertTrue(heard.stream().anyMatch(line -> line.matches(".+ \\[Tester\\] » .+(yaparken gördüm|çalışma rotanı|uzaktan yalnız|sessiz ol).+")), heard.toString());
        assertTrue(heard.stream().anyMatch(line -> line.matches(".+ \\[Rival\\] » .*(Arkadaş olabiliriz|Gözlemin|Rakiplik|sırrın).+")), heard.toString());
    }
}
