/*
 * Before each test, mounts a fresh temporary folder holding a.txt, sub/b.txt and sub/deep/c.txt.
 * The tests check file operations both through the mounted DAnt entries and through
 * DFileAntPersistence directly: listing, copy, move, delete, answers to name clashes, and what the
 * replace dialogs return. Results are checked on disk with java.io and nio, not only through the
 * mount.
 */
package dino.mount.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntStructureObject;
import dino.mount.DUrl;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class DFileJobsTest {

  /**
   * Static and increased for each test, so every mount gets its own address (/filetest0,
   * /filetest1, and so on) and mounts from earlier tests do not clash.
   */
  private static int mounts_ = 0;
  private File dir_;
  private DAnt mount_;

  private static void write(File f, String text) throws Exception {
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
  }

  @Before
  public void mountFolder() throws Exception {
    dir_ = Files.createTempDirectory("dfile").toFile();
    new File(dir_, "sub/deep").mkdirs();
    write(new File(dir_, "a.txt"), "aaa");
    write(new File(dir_, "sub/b.txt"), "bb");
    write(new File(dir_, "sub/deep/c.txt"), "c");
    mount_ = new DAnt(new DAddress("/filetest" + mounts_++));
    mount_.mount(new DUrl("file", null, -1, dir_.getPath()));
  }

  @Test
  public void mountedFolderListsItsFiles() throws Exception {
    String[] names = mount_.list();
    Arrays.sort(names);
    assertEquals(Arrays.asList("a.txt", "sub"), Arrays.asList(names));
    assertTrue(mount_.isMounter());
    assertTrue(mount_.getChild("sub").isDirectory());
    // a.txt holds "aaa", so its length is 3 bytes.
    assertEquals(3L, ((Long) mount_.getChild("a.txt").getProperty("content.length").getValue()).longValue());
  }

  @Test
  public void copyAndMoveChangeTheDisk() throws Exception {
    DAnt sub = mount_.getChild("sub");
    // The copy leaves a.txt in place and writes a file with the same text into sub.
    mount_.getChild("a.txt").copy(sub, "a.txt", 3 | 4 | 8, null);
    assertTrue(new File(dir_, "a.txt").exists());
    assertEquals("aaa", new String(Files.readAllBytes(new File(dir_, "sub/a.txt").toPath())));

    // Moving b.txt up to the mount root removes it from sub, and the mount's listing shows it
    // straight away.
    sub.getChild("b.txt").move(mount_, "b.txt", 3 | 4 | 8, null);
    assertFalse(new File(dir_, "sub/b.txt").exists());
    assertTrue(new File(dir_, "b.txt").exists());
    assertTrue(Arrays.asList(mount_.list()).contains("b.txt"));
  }

  @Test
  public void rememberedAnswersReplaceAllOrSkipAll() throws Exception {
    // A file with the same name but other text makes the copy below clash.
    write(new File(dir_, "sub/a.txt"), "old");
    DFileAntPersistence pc = new DFileAntPersistence();
    DAntStructureObject a = DAntStructureObject.getStructureObject(new DAddress(mount_.getAddress(), "a.txt"));
    DFile sub = new DFile(new File(dir_, "sub").getPath());
    // With 16 passed in, doCopy returns 16 and the old text stays; with 2 passed in, it returns 2
    // and the text becomes "aaa".
    assertEquals(16, pc.doCopy(a, sub, "a.txt", false, true, 16, null));
    assertEquals("old", new String(Files.readAllBytes(new File(dir_, "sub/a.txt").toPath())));
    assertEquals(2, pc.doCopy(a, sub, "a.txt", true, true, 2, null));
    assertEquals("aaa", new String(Files.readAllBytes(new File(dir_, "sub/a.txt").toPath())));
  }

  @Test
  public void aCarriedSkipMovesAFileWithoutConflictAndAReplacedMoveOntoItselfKeepsIt() throws Exception {
    DFileAntPersistence pc = new DFileAntPersistence();
    DAntStructureObject a = DAntStructureObject.getStructureObject(new DAddress(mount_.getAddress(), "a.txt"));
    DAntStructureObject b = DAntStructureObject.getStructureObject(new DAddress(mount_.getAddress(), "sub/b.txt"));
    DFile sub = new DFile(new File(dir_, "sub").getPath());
    // There is no a.txt in sub, so with 8 passed in the move still takes place.
    pc.doMove(a, sub, "a.txt", false, true, 8, null);
    assertTrue(new File(dir_, "sub/a.txt").exists());
    // Moving b.txt onto its own place with 2 passed in keeps its text "bb" rather than losing the
    // file.
    pc.doMove(b, sub, "b.txt", true, true, 2, null);
    assertEquals("bb", new String(Files.readAllBytes(new File(dir_, "sub/b.txt").toPath())));
  }

  @Test
  public void deleteRemovesAFolderWithAllItsContents() throws Exception {
    // sub holds a subfolder and files, and one delete removes all of it.
    mount_.getChild("sub").delete(1, null);
    assertFalse(new File(dir_, "sub").exists());
    assertEquals(Arrays.asList("a.txt"), Arrays.asList(mount_.list()));
  }

  @Test
  public void closingAReplaceQuestionCancelsOrSkips() {
    // Freshly built dialogs, never answered, report 32 for a file and 4 for a folder.
    assertEquals(32, new DFileReplaceDialog(new Frame(), "t", "/x").getOperation());
    assertEquals(4, new DDirReplaceDialog(new Frame(), "t", "/x").getOperation());
  }

  @Test
  public void aTakenNameStillLetsACopyOrMoveAskToReplace() throws Exception {
    // A file already named a.txt in sub does not stop a copy or move from being allowed, while a
    // symlink to that name is refused.
    write(new File(dir_, "sub/a.txt"), "old");
    DAnt a = mount_.getChild("a.txt");
    assertTrue(a.isCopyable(mount_.getChild("sub"), "a.txt"));
    assertTrue(a.isMoveable(mount_.getChild("sub"), "a.txt"));
    assertFalse(a.isSymlinkable(mount_.getChild("sub"), "a.txt"));
  }
}
