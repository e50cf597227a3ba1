package me.tormeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Runs the stand-in server of stubs/ with the real plugin.yml; Staff and Alice join first.
public class ReportSystemTest {

   static final File REPORTS = new File("plugins/ReportSystem/reports.yml");

   @Before
   public void emptyFolder() {
      // The file must go first, since File.delete removes only an empty folder; both calls just
      // return false when there is nothing to delete.
      REPORTS.delete();
      REPORTS.getParentFile().delete();
   }

   static String run(String... lines) throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Staff gets the three permissions listed after its name and Alice gets none; a line that
      // starts with "/" is typed by the console.
      String typed = "join Staff report.use report.ban report.notify\njoin Alice\n" + String.join("\n", lines);
      Server.run(new StringReader(typed), new PrintStream(out, true, "UTF-8"));
      return out.toString("UTF-8");
   }

   // How often the line is printed, with the prefix after "Name: ".
   static int seen(String out, String line) {
      // For "Staff: §cX" the pattern is "Staff: §8[§4ReportSystem§8] §cX\n". Only the first ": "
      // is replaced, and lines without one are matched as given. Because split with -1 keeps
      // trailing empty pieces, the number of pieces minus one is the count.
      return out.split(Pattern.quote(line.replaceFirst(": ", ": §8[§4ReportSystem§8] ") + "\n"), -1).length - 1;
   }

   static void once(String out, String line) {
      assertEquals(out, 1, seen(out, line));
   }

   static String saved() throws Exception {
      return new String(Files.readAllBytes(REPORTS.toPath()), "UTF-8");
   }

   @Test
   public void enableMakesTheFileAndARestartKeepsTheReports() throws Exception {
      // An empty script still enables the plug-in, and the last run lists Bob only if his report
      // was read back from the file.
      once(run(), "console: §3Das Plugin wurde aktiviert");
      assertTrue(REPORTS.exists());
      run("Alice /report Bob");
      once(run("Staff /reports"), "Staff: §aSpieler§7| §6Bob §7[/accept <Bob>]");
   }

   @Test
   public void reportTellsStaffAndSaves() throws Exception {
      String out = run("Alice /report Bob", "Alice /report");
      once(out, "Staff: §6Der Spieler §cBob§6 wurde von §aAlice §cReportet");
      // Alice lacks report.notify, so the notice reaches only Staff.
      assertEquals(0, seen(out, "Alice: §6Der Spieler §cBob§6 wurde von §aAlice §cReportet"));
      once(out, "Alice: §aDu hast den Report für §cBob §aerstellt.");
      once(out, "Alice: §cBenutze: /report <Name>");
      assertEquals("reportet: [Bob]\n", saved());
   }

   @Test
   public void reportsListsToStaffOnly() throws Exception {
      String out = run("Alice /report Bob", "Alice /report Carl", "Staff /reports", "Alice /reports");
      once(out, "Staff: §8========[§cReport§8]========");
      once(out, "Staff: §aSpieler§7| §6Carl §7[/accept <Carl>]");
      once(out, "Alice: §cKeine Rechte!");
   }

   @Test
   public void acceptTeleportsAndRemovesTheReport() throws Exception {
      String out = run("join Bob", "Bob /report Bob", "Staff /accept Bob");
      // Consecutive lines show that the teleport comes before spectator mode; Bob reports himself
      // so that the target is online.
      assertTrue(out.contains("Staff teleported to Bob\nStaff game mode SPECTATOR\n"));
      once(out, "Staff: §3Du hast den Report von §cBob §3angenommen");
      once(out, "Staff hears LEVEL_UP (volume 1.0, pitch 1.0)");
      assertEquals("reportet: []\n", saved());
   }

   @Test
   public void acceptErrors() throws Exception {
      // Carl was never reported; Bob was, but he never joined.
      String out = run("Alice /report Bob", "Staff /accept Carl", "Staff /accept Bob", "Staff /accept", "Alice /accept Bob");
      once(out, "Staff: §cDieser Spieler wurde nicht reportet!");
      once(out, "Staff: §cDieser Spieler ist nicht online!");
      once(out, "Staff: §cBenutze: /accept <Name>");
      once(out, "Alice: §cKeine Rechte!");
   }

   @Test
   public void doneAndDelrepallRemoveReports() throws Exception {
      String out = run("Alice /report Bob", "Alice /report Carl", "Staff /done Bob", "Staff /done", "Alice /done Carl",
            "Staff /delrepall", "Alice /delrepall X");
      once(out, "Staff game mode SURVIVAL");
      once(out, "Staff: §aDu hast den Report von §6Bob §ageschlossen");
      once(out, "Staff: §cbenutze: /done <Name>");
      once(out, "Staff: §cbenutze: /delrepall <CODE>");
      // Both come from Alice's /done and /delrepall. /delrepall without a code only shows usage,
      // so Carl stays until the code 1234 is given in the next run.
      assertEquals(2, seen(out, "Alice: §cKeine Rechte!"));
      assertEquals("reportet: [Carl]\n", saved());
      once(run("Staff /delrepall 1234"), "Staff: §3Du hast alle Reports §4§lgelöscht!");
      assertEquals("reportet: []\n", saved());
   }

   @Test
   public void banCommandsKickAndBanByPartialName() throws Exception {
      String out = run("join Hacker", "join Griefer", "join Cheater", "Staff /hackban hack", "Staff /Griefban Griefer",
            "Staff /reportban CHEAT", "join Hacker", "join Cheater");
      // Kick reasons go through seen too, so the prefix is expected after "kicked: ".
      once(out, "Hacker kicked: §aDu wurdest Gebannt Grund: §cHacking");
      once(out, "Griefer kicked: §aDu wurdest Gebannt Grund: §cGriefing");
      once(out, "Cheater kicked: §aDu wurdest Gebannt Grund: §cReport Ausnutzung");
      once(out, "Staff: §aDu hast den Spieler §6Hacker §aGebant");
      assertTrue(out.contains("Hacker is banned and may not join\nCheater is banned and may not join\n"));
   }

   @Test
   public void killSetsHealthToZero() throws Exception {
      String out = run("Staff /kill Alice");
      once(out, "Alice health 0.0");
      once(out, "Staff: §aDu hast §cAlice §agetötet");
      once(out, "Staff hears LEVEL_UP (volume 1.0, pitch 2.0)");
   }

   @Test
   public void banAndKillErrors() throws Exception {
      // Bob has report.use but not report.ban; both lookups of Nobody fail with "not online".
      String out = run("join Bob report.use", "Staff /hackban Nobody", "Staff /Griefban", "Staff /kill",
            "Staff /kill Nobody", "Bob /ReportBan Staff", "Alice /kill Bob");
      assertEquals(2, seen(out, "Staff: §cDieser Spieler ist nicht online!"));
      once(out, "Staff: §c/Griefban §7<Name>");
      once(out, "Staff: §c/kill §7<Name>");
      once(out, "Bob: §cDu hast keine Rechte");
      once(out, "Alice: §cDu hast keine Rechte");
   }

   @Test
   public void joinNoticeForNotifyHolders() throws Exception {
      // Staff joined before any report and is told there are none; Carl lacks report.notify, which
      // the count over all speakers checks.
      String out = run("Alice /report Bob", "join Mod report.notify", "join Carl");
      once(out, "Staff: §aEs gibt zurzeit keine §cReports!");
      once(out, "Mod: §c§lEs sind noch Reports offen!");
      assertEquals(1, seen(out, ": §c§lEs sind noch Reports offen!"));
   }

   @Test
   public void consoleIsNoPlayer() throws Exception {
      String out = run("/report Bob", "/reports", "/accept Bob", "/done Bob", "/delrepall X", "/hackban Bob",
            "/Griefban Bob", "/ReportBan Bob", "/kill Bob");
      // The reply carries no prefix, so it is counted directly, one for each of the nine commands.
      assertEquals(9, out.split("console: Du bist kein Spieler!\n", -1).length - 1);
   }
}
