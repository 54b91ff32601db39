/*
 * Exercises HWTP persistence of ants against a file-backed document store, one store directory per
 * test port, with a root collection and the users alice and bob. Objects are put into the store
 * directly through the HWAPI client and then reached as ants via child, which refreshes the parent
 * listing first. Results are read back from the store with stored and members. goid links the two
 * views by reading an ant's GOid through its persistence context. The tests cover saving,
 * attribute edits, deletion, moving, copying, linking, rights, folder upload and download,
 * versions and configurations.
 */
package dino.mount.hwtp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIChildrenIn;
import com.lormenix.hwapi.HWAPIContent;
import com.lormenix.hwapi.HWAPIHWTP;
import com.lormenix.hwapi.HWAPIInsertCollectionIn;
import com.lormenix.hwapi.HWAPIInsertDocumentIn;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.hwapi.HWAPIObjectOut;
import com.lormenix.hwapi.HWAPIReplaceIn;
import com.lormenix.util.Encryption;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntException;
import dino.ant.DAntStructureObject;
import dino.ant.property.DStringProperty;
import dino.mount.DUrl;
import dino.mount.hwtp.method.DHWModifyEntry;
import dino.mount.hwtp.property.DHWUserMgr;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DHWTPAntPersistenceTest {

  /**
   * Each test pre-increments this, so the first test runs on 8101. Starting at 8100 keeps these
   * stores apart from the 8001 upward that HWTPMounterTest uses.
   */
  private static int port_ = 8100;
  private HWAPIHWTP api_;
  DAnt mount_;

  @BeforeClass
  public static void store() throws Exception {
    // The store location must be set before HWTPMounter is loaded. Class.forName initializes the
    // class, so its static setup runs only after the property is in place.
    System.setProperty("hwapi.stub.store", Files.createTempDirectory("hwstore").toString());
    Class.forName(HWTPMounter.class.getName());
  }

  /** Mounts the store of port as user (null: anonymously). */
  private static DAnt mount(int port, String user) throws Exception {
    // The address joins port and user, so mounting one store as different users gives separate
    // ants; an anonymous mount of port 8101 is /hwtpjobs8101null.
    DAnt ant = new DAnt(new DAddress("/hwtpjobs" + port + user));
    DUrl url = new DUrl("hwtp", "localhost", port, "/rootcollection");
    if (user != null) {
      url.setProperty("mount.username", user);
      // The password is the encrypted first letter of the user name, which matches users-file
      // lines such as "alice a".
      url.setProperty("mount.password", Encryption.encrypt(user.substring(0, 1)));
    }
    ant.setProperty(new DStringProperty("content.title", "srv"));
    ant.mount(url);
    return ant;
  }

  /** A new store with the users alice and bob, mounted anonymously. */
  @Before
  public void mountAnEmptyStore() throws Exception {
    // The root collection is requested before the users file is appended, and that file lives in
    // this port's store directory localhost_<port>.
    api_ = new HWAPIHWTP("localhost", ++port_);
    api_.object(new HWAPIObjectIn().setObjectIdentifier("rootcollection"));
    FileWriter w = new FileWriter(new File(System.getProperty("hwapi.stub.store"), "localhost_" + port_ + "/users"), true);
    w.write("alice a\nbob b\n");
    w.close();
    mount_ = mount(port_, null);
  }

  /** An object of these key and value pairs. */
  public static HWAPIObject attrs(String... pairs) {
    // Pairs are read two at a time, key then value, so the argument count must be even.
    HWAPIObject o = new HWAPIObject();
    for (int i = 0; i < pairs.length; i += 2)
      o.insert(new HWAPIAttribute(pairs[i], pairs[i + 1]));
    return o;
  }

  static String goid(DAnt ant) throws Exception {
    // Finds the ant's structure object by address and casts its persistence context, so the ant
    // must lie under an hwtp mount.
    return ((DHWTPAntPersistence) DAntStructureObject.getStructureObject(ant.getAddress()).getPersistenceContext())
        .getHWObject().value("GOid");
  }

  /** The child of parent with that title, listed anew. */
  static DAnt child(DAnt parent, String title) throws Exception {
    // The refresh makes objects inserted straight through the API visible. The first child with an
    // equal title wins, and null comes back if none matches.
    parent.refresh(1);
    for (String name : parent.list())
      if (title.equals(parent.getChild(name).getTitle()))
        return parent.getChild(name);
    return null;
  }

  /** The stored object, or null. */
  private HWAPIObject stored(String id) {
    HWAPIObjectOut out = api_.object(new HWAPIObjectIn().setObjectIdentifier(id));
    // Any lookup error, such as a deleted object, is reported as null.
    return out.error().error() ? null : out.object();
  }

  /** The titles of the stored members of a collection. */
  private List<String> members(String id) {
    HWAPIObjectArray children = api_.children(new HWAPIChildrenIn().setObjectIdentifier(id)).objects();
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < children.count(); i++)
      titles.add(children.object(i).title("en"));
    return titles;
  }

  private DAnt collection(DAnt parent, String title, String... more) throws Exception {
    // The Name is built from the root whatever the parent, so Inner made under Coll is named
    // rootcollection/Inner.
    HWAPIObject o = attrs("Name", "rootcollection/" + title, "Title", "en:" + title, "Type", "Document",
        "DocumentType", "collection");
    for (int i = 0; i < more.length; i += 2)
      o.insert(new HWAPIAttribute(more[i], more[i + 1]));
    // The insert must succeed; the new ant is then found by its English title under parent.
    assertFalse(api_.insertCollection(new HWAPIInsertCollectionIn().setObject(o)
        .setParentIdentifier(goid(parent))).error().error());
    return child(parent, title);
  }

  DAnt document(DAnt parent, String title, String text) throws Exception {
    // The content is uploaded from a temporary file. No Name is given, and Description is always
    // d, which editedAttributesAreStoredAndADeletedOneIsGone later removes.
    File f = File.createTempFile("doc", ".txt");
    Files.write(f.toPath(), text.getBytes());
    assertFalse(api_.insertDocument(new HWAPIInsertDocumentIn().setObject(attrs("Title", "en:" + title, "Type",
        "Document", "DocumentType", "text", "MimeType", "text/plain", "Description", "d"))
        .setParentIdentifier(goid(parent)).setContent(new HWAPIContent(f))).error().error());
    return child(parent, title);
  }

  private static void write(DAnt doc, String text) throws Exception {
    // The tests rely on closing the stream to store the content; in the first test the first close
    // is what creates the stored object.
    OutputStream out = doc.getDataHandler().data_handler_.getOutputStream();
    out.write(text.getBytes());
    out.close();
  }

  private static String read(DAnt doc) throws Exception {
    InputStream in = doc.getDataHandler().data_handler_.getInputStream();
    // Decodes with the platform charset, as write encodes with it.
    String text = new String(in.readAllBytes());
    in.close();
    return text;
  }

  @Test
  public void aNewTextDocumentIsInsertedAtTheFirstSaveAndReplacedAtTheNext() throws Exception {
    // The ant exists only locally until content is written; the properties set below become the
    // stored attributes at that point.
    DAnt doc = new DAnt(new DAddress(mount_.getAddress(), "newdoc"));
    doc.create();
    doc.setProperty(DHWPropertiesConverter.createProperty("content.title", new String[] {"en:Note"}, true));
    doc.setProperty(DHWPropertiesConverter.createProperty("DocumentType", new String[] {"text"}, false));
    doc.setProperty(DHWPropertiesConverter.createProperty("MimeType", new String[] {"text/plain"}, true));
    doc.setProperty(DHWPropertiesConverter.createProperty("Description", new String[] {"a note"}, true));
    // After this first close the document has a GOid, so stored can find it.
    write(doc, "first");
    HWAPIObject o = stored(goid(doc));
    assertEquals("Note", o.title("en"));
    assertEquals("text/plain", o.value("MimeType"));
    assertEquals("a note", o.value("Description"));
    assertEquals("first", read(doc));

    // The second write replaces the content of the same object instead of inserting a second one.
    // The root therefore still holds exactly one member, Note.
    write(doc, "second");
    assertEquals(List.of("Note"), members("rootcollection"));
    assertEquals("second", read(child(mount_, "Note")));
  }

  @Test
  public void editedAttributesAreStoredAndADeletedOneIsGone() throws Exception {
    DAnt doc = document(mount_, "Old", "text");
    // Each flush stores the pending change: first the new title, then the removal of Description.
    doc.setProperty(DHWPropertiesConverter.createProperty("content.title", new String[] {"en:New"}, true));
    doc.flush();
    // Removal goes by the ant's key, mapped from the store's attribute name.
    doc.removeProperty(DHWPropertiesConverter.mapHWKeyToAntKey("Description"));
    doc.flush();
    HWAPIObject o = stored(goid(doc));
    assertEquals("New", o.title("en"));
    assertNull(o.value("Description"));
    assertEquals("text", read(doc));
  }

  @Test
  public void modifyAttributesReachesEveryDocumentBelowACollection() throws Exception {
    // Builds Coll holding A and Inner, with B inside Inner. Modify attributes on Coll with one
    // entry setting Keyword to k must reach both nesting levels and Coll itself.
    DAnt coll = collection(mount_, "Coll");
    DAnt inner = collection(coll, "Inner");
    DAnt a = document(coll, "A", "a"), b = document(inner, "B", "b");
    // The method is looked up by name and parameter types. The callback argument is null, and
    // syncInvoke waits for it to finish.
    coll.syncInvoke(coll.getMethod("Modify attributes", new Class[] {DHWModifyEntry[].class, DAntCallback.class}),
        new Object[] {new DHWModifyEntry[] {new DHWModifyEntry("Keyword", null, "k")}, null});
    assertEquals("k", stored(goid(a)).value("Keyword"));
    assertEquals("k", stored(goid(b)).value("Keyword"));
    assertEquals("k", stored(goid(coll)).value("Keyword"));
  }

  @Test
  public void deletingACollectionTakesItsMembersButNotTheirOtherLinks() throws Exception {
    DAnt coll = collection(mount_, "Coll");
    DAnt a = document(coll, "A", "a");
    DAnt b = document(mount_, "B", "b");
    String ga = goid(a), gb = goid(b), gc = goid(coll);
    // B stays in the root and is linked into Coll as well.
    b.symlink(coll, b.getName());
    try {
      // With flag 0 deleting a non-empty collection must throw and leave the collection stored.
      coll.delete(0, null);
      fail("a collection with members was deleted without the recursive flag");
    } catch (DAntException e) {
      assertNotNull(stored(gc));
    }
    // With flag 1 Coll goes together with A, which only Coll held. B survives because the root
    // still holds it.
    coll.delete(1, null);
    assertNull(stored(gc));
    assertNull(stored(ga));
    assertNotNull(stored(gb));
    assertEquals(List.of("B"), members("rootcollection"));
  }

  @Test
  public void moveCopyAndLinkChangeTheParents() throws Exception {
    DAnt from = collection(mount_, "From"), to = collection(mount_, "To");
    DAnt moved = document(from, "Moved", "m"), copied = document(from, "Copied", "c"),
        linked = document(from, "Linked", "l");
    // Move and copy take the same flag mask. Afterwards From still has Copied and Linked in stored
    // order, while To's three members are sorted before comparing.
    moved.move(to, moved.getName(), 3 | 4 | 8, null);
    copied.copy(to, copied.getName(), 3 | 4 | 8, null);
    linked.symlink(to, linked.getName());
    assertEquals(List.of("Copied", "Linked"), members(goid(from)));
    List<String> in_to = members(goid(to));
    in_to.sort(null);
    assertEquals(List.of("Copied", "Linked", "Moved"), in_to);
    DAnt copy = child(to, "Copied");
    // A copy is a new object with its own GOid and the same content. A link is the same object, so
    // its GOid matches.
    assertFalse(goid(copy).equals(goid(copied)));
    assertEquals("c", read(copy));
    assertEquals(goid(linked), goid(child(to, "Linked")));
  }

  @Test
  public void aTakenNameIsRefused() throws Exception {
    collection(mount_, "Coll");
    // This reuses the Name of the collection just made, and the insert must fail with reason code
    // 2.
    HWAPIObject again = attrs("Name", "rootcollection/Coll", "Type", "Document", "DocumentType", "collection");
    assertEquals(2, api_.insertCollection(new HWAPIInsertCollectionIn().setObject(again)
        .setParentIdentifier("rootcollection")).error().errorReason().code());
  }

  /** The values of key in the objects that the rights editor's user manager finds. */
  private List<String> found(HWAPIObjectArray objects, String key) {
    List<String> values = new ArrayList<>();
    for (int i = 0; i < objects.count(); i++)
      values.add(objects.object(i).value(key));
    return values;
  }

  @Test
  public void onlyTheUsersAndGroupMembersTheRightsNameMayWrite() throws Exception {
    // Rewrites the users file with a third user, carol, and adds a group writers whose member is
    // carol.
    File store = new File(System.getProperty("hwapi.stub.store"), "localhost_" + port_);
    Files.write(new File(store, "users").toPath(), "alice a\nbob b\ncarol c\n".getBytes());
    Files.write(new File(store, "groups").toPath(), "writers carol\n".getBytes());
    DHWUserMgr users = new DHWUserMgr(api_);
    // The user manager searches by pattern: * lists all three users in file order, and w* finds
    // the group.
    assertEquals(List.of("alice", "bob", "carol"), found(users.getUsers("*"), "uid"));
    assertEquals(List.of("writers"), found(users.getGroups("w*"), "gid"));
    String id = goid(document(mount_, "Alices", "x"));
    // By the test's expectation, these Rights grant writing to user alice and to members of group
    // writers.
    assertFalse(api_.replace(new HWAPIReplaceIn().setObjectIdentifier(id)
        .setObject(attrs("Title", "en:Alices", "Rights", "R:a;W:u alice,g writers"))).error().error());
    // null reuses the anonymous mount_. Each other user gets a fresh mount whose password is the
    // first letter of the name.
    for (String user : new String[] {null, "bob", "alice", "carol"}) {
      DAnt doc = child(user == null ? mount_ : mount(port_, user), "Alices");
      boolean may = "alice".equals(user) || "carol".equals(user);
      assertEquals(may, doc.canWrite());
      doc.setProperty(DHWPropertiesConverter.createProperty("content.title", new String[] {"en:Alices"}, true));
      try {
        // The flush must succeed exactly when canWrite said so; a refusal must be a DAntException
        // with error 7.
        doc.flush();
        assertTrue(may);
      } catch (DAntException refused) {
        assertFalse(may);
        assertEquals(7, refused.getError());
      }
    }
  }

  private static DHWTPAntPersistence persistence(DAnt ant) throws Exception {
    return (DHWTPAntPersistence) DAntStructureObject.getStructureObject(ant.getAddress()).getPersistenceContext();
  }

  private static File tree() throws Exception {
    // Returns the parent directory, so proj is the folder that gets uploaded or downloaded.
    File dir = Files.createTempDirectory("tree").toFile();
    new File(dir, "proj/sub").mkdirs();
    Files.write(new File(dir, "proj/a.txt").toPath(), "alpha".getBytes());
    Files.write(new File(dir, "proj/b.html").toPath(), "<p>b</p>".getBytes());
    Files.write(new File(dir, "proj/sub/c.txt").toPath(), "gamma".getBytes());
    return dir;
  }

  @Test
  public void anUploadedFolderKeepsItsTreeAndADownloadGivesTheSameBytes() throws Exception {
    File local = tree();
    DAnt coll = collection(mount_, "Coll");
    // Uploads the local proj folder into Coll. Its members are sorted because their order is not
    // relied on.
    new DHWUpload(persistence(coll), null, new File(local, "proj").getPath(), 3 | 4 | 8, null).upload();
    DAnt proj = child(coll, "proj");
    List<String> in_proj = members(goid(proj));
    in_proj.sort(null);
    assertEquals(List.of("a.txt", "b.html", "sub"), in_proj);
    // Uploaded files are reachable by their path from the root, and the .html file is stored as
    // text/html.
    assertEquals("text/html", stored("rootcollection/Coll/proj/b.html").value("MimeType"));

    File back = Files.createTempDirectory("back").toFile();
    // Downloads proj into a new directory; every file, including the nested one, must come back
    // byte for byte.
    new DHWDownload(persistence(proj), back.getPath(), "proj", 3 | 4 | 8, null).download();
    for (String f : new String[] {"a.txt", "b.html", "sub/c.txt"})
      assertArrayEquals(Files.readAllBytes(new File(local, "proj/" + f).toPath()),
          Files.readAllBytes(new File(back, "proj/" + f).toPath()));
  }

  @Test
  public void theReplaceOptionDecidesWhetherAnUploadReplacesADocument() throws Exception {
    File local = tree(), a = new File(local, "proj/a.txt");
    HWTPMounter mounter = persistence(mount_).getMounter();
    String id = "rootcollection/a.txt";
    // ask (no one to ask: kept), never, always, if newer with an older and a newer file
    int[] modes = {0, 1, 2, 3, 3};
    long[] ages = {0, 0, 0, -3600000, 3600000};
    String[] expected = {"alpha", "alpha", "v2", "v2", "v4"};
    // The first upload stores "alpha", the file's initial content.
    new DHWUpload(persistence(mount_), null, a.getPath(), 4 | 8, null).upload();
    try {
      for (int i = 0; i < modes.length; i++) {
        mounter.setHWUploadReplaceMode(modes[i]);
        Files.write(a.toPath(), ("v" + i).getBytes());
        // The modification time is set one hour before or after now, per ages.
        a.setLastModified(System.currentTimeMillis() + ages[i]);
        new DHWUpload(persistence(mount_), null, a.getPath(), 4 | 8, null).upload();
        // The trace is: mode 0 keeps alpha, mode 1 keeps alpha, mode 2 takes v2, mode 3 with an
        // older file keeps v2, and mode 3 with a newer file takes v4.
        assertEquals("mode " + modes[i], expected[i], read(child(mount_, "a.txt")));
      }
    } finally {
      // Resets the mounter's mode even when an assertion fails.
      mounter.setHWUploadReplaceMode(0);
    }
  }

  @Test
  public void eachUploadOfAChangedFileIsTheNextVersionAndTheFirstStaysCommitted() throws Exception {
    File a = new File(tree(), "proj/a.txt");
    HWTPMounter mounter = persistence(mount_).getMounter();
    mounter.setHWUploadReplaceMode(2);
    try {
      for (int i = 0; i < 3; i++) {
        Files.write(a.toPath(), ("v" + i).getBytes());
        // With mode 2 each of the three uploads replaces the document with the content v0, v1 or
        // v2.
        new DHWUpload(persistence(mount_), null, a.getPath(), 4 | 8, null).upload();
      }
    } finally {
      mounter.setHWUploadReplaceMode(0);
    }
    List<String> versions = new ArrayList<>();
    for (dino.mount.hwtp.method.DHWVersionEntry v : persistence(child(mount_, "a.txt")).getVersionHistory())
      versions.add(v.getVersionString() + (v.isCommitted() ? " committed" : ""));
    versions.sort(null);
    // Three versions exist and 1.0 stays the committed one, yet the content read is the latest,
    // v2.
    assertEquals(List.of("1.0 committed", "1.1", "1.2"), versions);
    assertEquals("v2", read(child(mount_, "a.txt")));
  }

  /** The document checked in as 1.0 with text one, then checked out, changed and in again as 1.1. */
  private DAnt twoVersions(DAnt parent) throws Exception {
    DAnt doc = document(parent, "V", "one");
    // Checking in commits 1.0. checkOut gives a working ant, and checking that in after writing
    // "two" makes 1.1.
    persistence(doc).checkIn(0, "first", 2, null);
    DAnt work = persistence(doc).checkOut("", 0, null);
    write(work, "two");
    persistence(work).checkIn(0, "second", 0, null);
    return child(parent, "V");
  }

  @Test
  public void aDocumentCheckedInTwiceHasTwoVersionsAndRevertsToTheFirst() throws Exception {
    DAnt doc = twoVersions(mount_);
    DHWTPAntPersistence p = persistence(doc);
    List<String> versions = new ArrayList<>();
    for (dino.mount.hwtp.method.DHWVersionEntry v : p.getVersionHistory())
      versions.add(v.getVersionString() + " " + v.getComment() + (v.isCommitted() ? " committed" : ""));
    // The history lists the newest version first, and the second check-in is the committed one.
    assertEquals(List.of("1.1 second committed", "1.0 first"), versions);
    assertEquals("two", read(doc));
    // revertToVersion gives an ant holding the content of 1.0.
    assertEquals("one", read(p.revertToVersion("1.0", 0)));
  }

  @Test
  public void versionsAreLinkedTakenOutCommittedAndRemoved() throws Exception {
    DAnt coll = collection(mount_, "Coll"), other = collection(mount_, "Other");
    DHWTPAntPersistence p = persistence(twoVersions(mount_));
    // Links version 1.0 into Coll, where it reads as "one".
    p.linkVersion(coll, "1.0");
    assertEquals("one", read(child(coll, "V")));
    p.freeVersion("1.0");
    assertEquals(1, p.getVersionHistory().length);
    // Freeing 1.0 drops it from the history, and the root then lists two members titled V.
    assertEquals(2, members("rootcollection").stream().filter("V"::equals).count());

    DHWTPAntPersistence q = persistence(twoVersions(other));
    q.setCommittedVersion("1.0");
    // The history lists newest first, so index 1 is 1.0.
    assertTrue(q.getVersionHistory()[1].isCommitted());
    // Removing 1.1 leaves an ant holding 1.0, with a single history entry.
    DAnt left = q.removeVersion("1.1", 0);
    assertEquals("one", read(left));
    assertEquals(1, persistence(left).getVersionHistory().length);
  }

  @Test
  public void aRestoredConfigurationBringsBackTheMembersAsTheyWere() throws Exception {
    DAnt coll = collection(mount_, "Coll");
    DAnt a = document(coll, "A", "a"), b = document(coll, "B", "b");
    DHWTPAntPersistence p = persistence(coll);
    // The baseline records Coll holding A with "a" and B with "b".
    p.createNewConfiguration("1.0", "baseline");
    write(a, "changed");
    b.delete(1, null);
    // Restoring undoes both the content change to A and the deletion of B.
    p.restoreConfiguration("1.0");
    List<String> titles = members(goid(coll));
    titles.sort(null);
    assertEquals(List.of("A", "B"), titles);
    assertEquals("a", read(child(coll, "A")));

    child(coll, "A").delete(1, null);
    // Loading the configuration again brings back A after its deletion.
    p.loadConfiguration("1.0");
    assertEquals(2, members(goid(coll)).size());
    assertEquals("baseline", p.getConfigurationHistory()[0].getComment());
    // selectConfiguration gives an ant for the recorded state, and B is found among its children.
    assertEquals("B", child(p.selectConfiguration(p.getConfigurationHistory()[0].getConfigurationID()), "B").getTitle());
    p.deleteConfiguration("1.0");
    assertEquals(0, p.getConfigurationHistory().length);
  }
}
