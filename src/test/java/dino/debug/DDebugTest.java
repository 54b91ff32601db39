/*
 * Writes debug.properties under the home folder and reloads the debug settings after each write.
 * The test checks that only listed groups are printed, that printAllGroups prints every group, and
 * that disabling debug stops all output. Messages go to a temporary log file named in the
 * settings.
 */
package dino.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DDebugTest {

  private static void settings(String text, long time) throws Exception {
    File f = new File(System.getProperty("user.home"), "debug.properties");
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
    // Each call passes a later time (now plus 1, 2, then 3 seconds), so the file's modification
    // time grows with every rewrite.
    f.setLastModified(time);
    DDebug.loadProperties();
  }

  @Test
  public void onlyTheListedGroupsArePrintedUnlessAllAre() throws Exception {
    File log = File.createTempFile("debug", ".log");
    long now = System.currentTimeMillis();
    settings("Debug.enabled=true\nDebug.printGroups=kernel\nDebug.printAllLevels=true\nDebug.FileName=" + log + "\n", now + 1000);
    DDebug.println("kernel", "method", "kernel message");
    DDebug.println("explorer", "exception", "explorer message");
    String text = new String(Files.readAllBytes(log.toPath()));
    assertTrue(text.contains("kernel message"));
    // explorer is not in printGroups, so its message stays out of the log.
    assertFalse(text.contains("explorer message"));

    settings("Debug.enabled=true\nDebug.printAllGroups=true\nDebug.printAllLevels=true\nDebug.FileName=" + log + "\n", now + 2000);
    DDebug.println("explorer", "exception", "explorer message");
    assertTrue(new String(Files.readAllBytes(log.toPath())).contains("explorer message"));

    settings("Debug.enabled=false\n", now + 3000);
    DDebug.println("explorer", "exception", "not printed");
    assertFalse(new String(Files.readAllBytes(log.toPath())).contains("not printed"));
  }
}
