/*
 * Tests the explorer's document-class features against a stub store. Each test mounts a new store
 * directory whose classes file is CLASSES. The tests cover creating a document through a class
 * creator, calling a class method with input and output parameters, and making a folder that must
 * carry a required attribute. A background watcher, set up once, stands in for the user. It fills
 * the fields of parameter and attribute dialogs with strings polled from answers_, confirms folder
 * dialogs, and records the labels of output-parameter dialogs in shown_ before closing them.
 * Because answers_ is shared and consumed in order, each test must queue exactly the values its
 * dialogs will ask for.
 */
package com.lormenix.explorer;

import static dino.mount.hwtp.DHWTPAntPersistenceTest.attrs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lormenix.hwapi.HWAPIContent;
import com.lormenix.hwapi.HWAPIHWTP;
import com.lormenix.hwapi.HWAPIInsertCollectionIn;
import com.lormenix.hwapi.HWAPIInsertDocumentIn;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.util.HWPopupMenu;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.property.DStringProperty;
import dino.mount.DUrl;
import dino.mount.hwtp.DHWPropertiesConverter;
import dino.mount.hwtp.DHWTPNewFolderDialog;
import dino.mount.hwtp.HWTPMounter;
import dino.mount.hwtp.service.DHWClearDCCacheServiceInfo;
import dino.mount.hwtp.service.DHWRequiredAttributesPanel;
import dino.louse.DProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class DocumentClassTest {

  /**
   * Template with one %s, where the join method's hint line goes. With an empty hint the method
   * menu item is disabled, and with "hint Visibility=enabled" it is enabled. join returns, for
   * example, "hello world in en:Notes" for "hello", "world" and the title "en:Notes". create
   * inserts a text document whose Title gets an "en:" prefix.
   */
  private static final String CLASSES = "class Memo Document\n"
      + "method create static creator\ncaption en Memo\nparam parentidentifier;string\nparam Title;string\n"
      + "param Text;string\n"
      + "do hw.insertDocument(parentidentifier, {Title: 'en:' + Title, Type: 'Document', DocumentType: 'text',"
      + " MimeType: 'text/plain', HW_DC_InstanceOf: 'Memo'}, Text); write('created memo ' + Title);\n"
      + "method join\ncaption en Join two words\n%s\nparam first;string\nparam second;string\n"
      + "param joined;string;out\n"
      + "do joined = first + ' ' + second + ' in ' + hw_this.get('Title')[0]; write('joined ' + first + ' and ' + second);\n";

  /** What the user types into the fields of the next parameter or attribute dialogs, in order. */
  private static final Queue<String> answers_ = new ConcurrentLinkedQueue<>();
  /** The texts of the output parameter dialogs shown. */
  private static final List<String> shown_ = new CopyOnWriteArrayList<>();
  /**
   * Root of the stub store. Each mount gets its own subdirectory, named localhost_ followed by the
   * port.
   */
  private static File store_;
  /**
   * The port is increased before each mount uses it, so the first mount uses 8301 and each later
   * one the next number.
   */
  private static int port_ = 8300;

  /**
   * Collects, depth first, every component of the given type under c, each one before its
   * descendants, into the list it returns.
   */
  static <T> List<T> all(Container c, Class<T> type, List<T> into) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        into.add(type.cast(child));
      if (child instanceof Container)
        all((Container) child, type, into);
    }
    return into;
  }

  /** Answers each dialog once, as a user: types the answers and presses OK, or reads and closes. */
  @BeforeClass
  public static void answerTheDialogs() throws Exception {
    // The store property is set before Class.forName makes the JVM initialise HWTPMounter.
    store_ = Files.createTempDirectory("hwstore").toFile();
    System.setProperty("hwapi.stub.store", store_.getPath());
    Class.forName(HWTPMounter.class.getName());
    // Identity-based, so each dialog or panel is answered once, even though the watcher sees every
    // window every 100 ms.
    Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    DragAndDropTest.watch(w -> {
      DHWRequiredAttributesPanel asked = w.isShowing() ? DragAndDropTest.find(w, DHWRequiredAttributesPanel.class) : null;
      DHWTPNewFolderDialog folder = w.isShowing() ? DragAndDropTest.find(w, DHWTPNewFolderDialog.class) : null;
      // The fields are filled in component order from answers_. If the queue runs out, poll
      // returns null and that field gets null text.
      if (asked != null && answered.add(asked))
        SwingUtilities.invokeLater(() -> {
          for (JTextField f : all(asked, JTextField.class, new ArrayList<>()))
            f.setText(answers_.poll());
          asked.interact(0, null);
        });
      if (folder != null && answered.add(folder))
        SwingUtilities.invokeLater(() -> folder.interact(0, null));
      // Every showing JDialog is marked as seen on first sight. Only those titled like the
      // output-parameters dialog have their labels recorded and are then disposed.
      if (w.isShowing() && w instanceof JDialog && answered.add(w)
          && DProperties.getLangString("lblOutParamsTitle").equals(((JDialog) w).getTitle())) {
        for (JLabel l : all(w, JLabel.class, new ArrayList<>()))
          shown_.add(l.getText());
        w.dispose();
      }
    });
  }

  /** A new store whose classes are CLASSES with that hint line, mounted anonymously. */
  private static DAnt mount(String hint) throws Exception {
    // mkdirs leaves an existing directory as it is, so a directory left from an earlier run is
    // reused.
    File dir = new File(store_, "localhost_" + ++port_);
    dir.mkdirs();
    Files.write(new File(dir, "classes").toPath(), String.format(CLASSES, hint).getBytes());
    DAnt ant = new DAnt(new DAddress("/dctest" + port_));
    ant.setProperty(new DStringProperty("content.title", "srv"));
    ant.mount(new DUrl("hwtp", "localhost", port_, "/rootcollection"));
    return ant;
  }

  /**
   * Refreshes one level, then returns the first child whose title matches exactly, or null if none
   * does.
   */
  private static DAnt child(DAnt parent, String title) throws Exception {
    parent.refresh(1);
    for (String name : parent.list())
      if (title.equals(parent.getChild(name).getTitle()))
        return parent.getChild(name);
    return null;
  }

  /**
   * Searches depth first through all submenus and returns the first item whose text matches
   * exactly, or null.
   */
  private static JMenuItem item(MenuElement menu, String text) {
    for (MenuElement e : menu.getSubElements()) {
      if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()))
        return (JMenuItem) e;
      JMenuItem inner = item(e, text);
      if (inner != null)
        return inner;
    }
    return null;
  }

  /** The text of the script output windows. */
  private static String scriptOutput() {
    // Joins the text of the first text area of every open script-output dialog. An output dialog
    // without a text area makes get(0) throw.
    String text = "";
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && DProperties.getLangString("dlgJsCBOutputTitle").equals(((JDialog) w).getTitle()))
        text += all(w, JTextArea.class, new ArrayList<>()).get(0).getText();
    return text;
  }

  @Test
  public void theNewMenuCreatesAnObjectThroughItsClassCreator() throws Exception {
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    DAnt root = mount("");
    JMenu menu = new JMenu();
    frame.explorer_.appendDCCreators(root, menu, new AbstractAction("Folder") {
      public void actionPerformed(java.awt.event.ActionEvent e) {
      }
    });
    // The two answers fill the creator's Title and Text fields, in that order.
    answers_.addAll(List.of("Groceries", "milk"));
    item(menu, "Memo").doClick();
    DAnt memo = child(root, "Groceries");
    assertNotNull(memo);
    InputStream in = memo.getDataHandler().data_handler_.getInputStream();
    // The document content is the Text answer, which shows the creator passed it through to
    // insertDocument.
    assertEquals("milk", new String(in.readAllBytes()));
    in.close();
    assertTrue(scriptOutput().contains("created memo Groceries"));
    frame.dispose();
  }

  @Test
  public void aClassMethodAsksForItsTwoParametersAndShowsItsOutputOnceTheCacheIsCleared() throws Exception {
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    DAnt root = mount("");
    File text = File.createTempFile("memo", ".txt");
    HWAPIObject attrs = attrs("Title", "en:Notes", "Type", "Document", "DocumentType", "text", "MimeType",
        "text/plain", "HW_DC_InstanceOf", "Memo");
    HWAPIHWTP api = new HWAPIHWTP("localhost", port_);
    api.object(new HWAPIObjectIn().setObjectIdentifier("rootcollection"));
    assertFalse(api.insertDocument(new HWAPIInsertDocumentIn().setObject(attrs).setParentIdentifier("rootcollection")
        .setContent(new HWAPIContent(text))).error().error());
    DAnt memo = child(root, "Notes");
    HWPopupMenu popup = new HWPopupMenu();
    frame.explorer_.appendDCMethods(memo, popup);
    // With an empty hint line the method is listed but disabled.
    assertFalse(item(popup, "Join two words").isEnabled());

    // The classes file is rewritten in the same store directory, this time with the enabling hint.
    Files.write(new File(store_, "localhost_" + port_ + "/classes").toPath(),
        String.format(CLASSES, "hint Visibility=enabled").getBytes());
    // getComponent is called only for its effect, and its return value is dropped.
    new DHWClearDCCacheServiceInfo(root).getComponent(Object.class);
    popup = new HWPopupMenu();
    frame.explorer_.appendDCMethods(memo, popup);
    answers_.addAll(List.of("hello", "world"));
    item(popup, "Join two words").doClick();
    // Waits up to 50 × 100 ms = 5 s, because the output dialog appears asynchronously and is read
    // by the watcher thread.
    for (int i = 0; i < 50 && !shown_.contains("hello world in en:Notes"); i++)
      Thread.sleep(100);
    // shown_ is the failure message, so a failed assertion shows what the dialogs actually
    // displayed.
    assertTrue(shown_.toString(), shown_.contains("hello world in en:Notes"));
    assertTrue(scriptOutput().contains("joined hello and world"));
    frame.dispose();
  }

  @Test
  public void aFolderInsertedIntoACollectionWithARequiredAttributeGetsTheValueAsked() throws Exception {
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    DAnt root = mount("");
    HWAPIObject attrs = attrs("Name", "projects", "Title", "en:Projects", "Type", "Document", "DocumentType",
        "collection");
    assertFalse(new HWAPIHWTP("localhost", port_).insertCollection(new HWAPIInsertCollectionIn().setObject(attrs)
        .setParentIdentifier("rootcollection")).error().error());
    DAnt projects = child(root, "Projects");
    // The required child attribute Project of type string makes the new-folder step ask for a
    // value, answered here with "Apollo".
    projects.setProperty(DHWPropertiesConverter.createProperty("HW_ReqChildAttr", new String[] {"Project;string"}, true));
    projects.flush();
    answers_.add("Apollo");
    frame.explorer_.doMkdir(new DAntExplorerMkdirMethod(frame.explorer_.openAnt(projects), "New Folder"));
    projects.refresh(1);
    // Exactly one child must exist, and it must carry the value typed into the required-attribute
    // dialog.
    assertEquals(1, projects.list().length);
    assertEquals("Apollo", projects.getChild(projects.list()[0]).getProperty("Project").toString());
    frame.dispose();
  }
}
