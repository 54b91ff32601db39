/*
 * Checks mounting a document store over hwtp: the root's title and listing, logging in with a
 * listed user and a wrong password, the error for an unknown object, and a saved mount that
 * reconnects and unmounts. Each test takes its own port, so it works in its own store directory
 * under the temporary store set up once. users appends a login line to that directory's users file
 * before mounting. Objects are inserted with the HWAPI client and must then show up in the mounted
 * ant after a refresh.
 */
package dino.mount.hwtp;

import static dino.mount.hwtp.DHWTPAntPersistenceTest.attrs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lormenix.hwapi.HWAPIContent;
import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIHWTP;
import com.lormenix.hwapi.HWAPIInsertCollectionIn;
import com.lormenix.hwapi.HWAPIInsertDocumentIn;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.util.Encryption;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.method.DIdentifyMethod;
import dino.ant.property.DStringProperty;
import dino.mount.DUrl;

import dino.ant.DAntStructureObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class HWTPMounterTest {

  private static int port_ = 8000;

  @BeforeClass
  public static void store() throws Exception {
    System.setProperty("hwapi.stub.store", Files.createTempDirectory("hwstore").toString());
    Class.forName(HWTPMounter.class.getName());
  }

  private static DAnt mount(int port, String user, String password) throws Exception {
    // The address holds only the port, so there is one mount per test.
    DAnt ant = new DAnt(new DAddress("/hwtptest" + port));
    DUrl url = new DUrl("hwtp", "localhost", port, "/rootcollection");
    if (user != null) {
      url.setProperty("mount.username", user);
      url.setProperty("mount.password", Encryption.encrypt(password));
    }
    ant.setProperty(new DStringProperty("content.title", "srv"));
    ant.mount(url);
    return ant;
  }

  private static void users(int port, String line) throws Exception {
    // The root collection is requested first, and the users file is then appended in that port's
    // store directory.
    new HWAPIHWTP("localhost", port).object(new HWAPIObjectIn().setObjectIdentifier("rootcollection"));
    FileWriter w = new FileWriter(new File(System.getProperty("hwapi.stub.store"), "localhost_" + port + "/users"), true);
    w.write(line + "\n");
    w.close();
  }

  @Test
  public void mountShowsTheRootAndWhatIsPutIntoTheStore() throws Exception {
    int port = ++port_;
    DAnt ant = mount(port, null, null);
    // The title gains the host, the port and the login name, and anonymous is used when there is
    // no user. A fresh root has no children.
    assertEquals("srv [localhost:" + port + "] [anonymous]", ant.getProperty("content.title").getValue());
    assertEquals(0, ant.list().length);

    HWAPIHWTP api = new HWAPIHWTP("localhost", port);
    HWAPIError err = api.insertCollection(new HWAPIInsertCollectionIn().setObject(attrs(
        "Name", "rootcollection/docs", "Title", "en:Docs", "Type", "Document", "DocumentType", "collection"))
        .setParentIdentifier("rootcollection")).error();
    assertFalse(err.error());
    File text = File.createTempFile("readme", ".txt");
    Files.write(text.toPath(), "hello".getBytes());
    err = api.insertDocument(new HWAPIInsertDocumentIn().setObject(attrs(
        "Name", "rootcollection/readme", "Title", "en:Readme", "Type", "Document", "DocumentType", "text",
        "MimeType", "text/plain")).setParentIdentifier("rootcollection").setContent(new HWAPIContent(text))).error();
    assertFalse(err.error());

    // Without a refresh the ant would keep its earlier empty listing.
    ant.refresh(1);
    String[] names = ant.list();
    assertEquals(2, names.length);
    String[] titles = {ant.getChild(names[0]).getTitle(), ant.getChild(names[1]).getTitle()};
    Arrays.sort(titles);
    assertEquals(Arrays.asList("Docs", "Readme"), Arrays.asList(titles));
    // Only the collection Docs is a directory; the text document Readme is not.
    for (int i = 0; i < names.length; i++)
      assertEquals(ant.getChild(names[i]).getTitle().equals("Docs"), ant.getChild(names[i]).isDirectory());
    // The local file used as content is still there after the insert.
    assertTrue(text.exists());
  }

  @Test
  public void identifyAcceptsAListedUserAndRefusesAWrongPassword() throws Exception {
    int port = ++port_;
    // The line gives the user name, then the password.
    users(port, "alice secret");
    DAnt ant = mount(port, "alice", "secret");
    assertTrue(((String) ant.getProperty("content.title").getValue()).endsWith("[alice]"));
    try {
      // The reflective call wraps the DAntException in an InvocationTargetException.
      ant.syncInvoke(ant.getMethod(DIdentifyMethod.METHOD_NAME, new Class[] {String.class, String.class}),
          new Object[] {"alice", Encryption.encrypt("wrong")});
      fail("a wrong password was accepted");
    } catch (InvocationTargetException e) {
      assertTrue(e.getTargetException() instanceof DAntException);
    }
    // After the refused login the mount falls back to anonymous.
    assertTrue(((String) ant.getProperty("content.title").getValue()).endsWith("[anonymous]"));
  }

  @Test
  public void anUnknownCollectionIsRefusedWithAReason() throws Exception {
    HWAPIError err = new HWAPIHWTP("localhost", ++port_).object(
        new HWAPIObjectIn().setObjectIdentifier("rootcollection")).error();
    assertFalse(err.error());
    // An unknown identifier yields reason source 2, and the description names the identifier.
    err = new HWAPIHWTP("localhost", port_).object(new HWAPIObjectIn().setObjectIdentifier("elsewhere")).error();
    assertTrue(err.error());
    assertEquals(2, err.errorReason().source());
    assertTrue(err.errorReason().description("en").contains("elsewhere"));
  }

  @Test
  public void aSavedMountReconnectsAsItsUserAndUnmounts() throws Exception {
    int port = ++port_;
    // This line carries a third field after the password.
    users(port, "bob pw system");
    DAnt ant = mount(port, "bob", "pw");
    ByteArrayOutputStream saved = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(saved);
    // Serializes the mount's persistence context and reads it back as an HWTPMounter. The copy
    // keeps bob's title and is connected again.
    out.writeObject(DAntStructureObject.getStructureObject(ant.getAddress()).getPersistenceContext());
    out.close();
    HWTPMounter restored = (HWTPMounter) new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray())).readObject();
    assertEquals("srv [localhost:" + port + "] [bob]", restored.getProperty(null, "content.title").getValue());
    assertTrue(restored.isConnected());

    // Unmounting removes the mount's name from the root's listing.
    ant.umount();
    assertFalse(Arrays.asList(new DAnt(new DAddress("/")).list()).contains("hwtptest" + port));
  }
}
