/*
 * Builds a small hypertext site in a store kept in a temporary folder, mounts it over hwtp, and
 * checks the local map's relations and layout. Class setup inserts a collection holding four
 * documents, then links A to B and C and B to D through the Set Anchor method, keeping the GOids
 * in static fields that every test reads. Tests open the map on A and read which objects it shows
 * from its layout manager's private component table by reflection. They use a Robot to
 * double-click elements on screen, so they need a real display.
 */
package com.lormenix.localmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIHWTP;
import com.lormenix.hwapi.HWAPIInsertCollectionIn;
import com.lormenix.hwapi.HWAPIInsertDocumentIn;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectIn;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntPropertyTable;
import dino.ant.property.DStringProperty;
import dino.mount.DUrl;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;
import dino.mount.hwtp.service.DHWLocalMapServiceInfo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class LocalMapTest {

  /**
   * Shared by all tests: the mounted site collection, its API handle, and the GOids of the site
   * and its four documents.
   */
  private static DAnt site_;
  private static HWAPI api_;
  private static String site_goid_, a_, b_, c_, d_;

  /**
   * Inserts a collection or a text document under parent, with title and name made from title, and
   * returns the new object's GOid from the insert's reply.
   */
  private static String insert(HWAPIHWTP api, String parent, boolean collection, String title) {
    HWAPIObject o = new HWAPIObject();
    o.insert(new HWAPIAttribute("Title", "en:" + title));
    o.insert(new HWAPIAttribute("Name", "rootcollection/" + title));
    o.insert(new HWAPIAttribute("DocumentType", collection ? "collection" : "text"));
    return (collection ? api.insertCollection(new HWAPIInsertCollectionIn().setObject(o).setParentIdentifier(parent)).object()
        : api.insertDocument(new HWAPIInsertDocumentIn().setObject(o).setParentIdentifier(parent)).object()).value("GOid");
  }

  /** A site collection with A linking to B and C, and B linking to D, put in through Set Anchor. */
  @BeforeClass
  public static void site() throws Exception {
    // Points the hwapi.stub.store property at a fresh folder, so each run starts with an empty
    // store.
    System.setProperty("hwapi.stub.store", Files.createTempDirectory("hwstore").toString());
    // Class.forName initializes HWTPMounter, running its static setup before the hwtp mount below.
    Class.forName(HWTPMounter.class.getName());
    HWAPIHWTP api = new HWAPIHWTP("localhost", 8300);
    api.object(new HWAPIObjectIn().setObjectIdentifier("rootcollection"));
    String site = site_goid_ = insert(api, "rootcollection", true, "Site");
    a_ = insert(api, site, false, "A");
    b_ = insert(api, site, false, "B");
    c_ = insert(api, site, false, "C");
    d_ = insert(api, site, false, "D");
    DAnt mount = new DAnt(new DAddress("/localmaptest"));
    mount.setProperty(new DStringProperty("content.title", "srv"));
    mount.mount(new DUrl("hwtp", "localhost", 8300, "/rootcollection"));
    // The store is new, so the mount's first child is the Site collection just inserted.
    site_ = mount.getChild(mount.list()[0]);
    // The HWAPI is fetched from the mounted site through the method named here, so the tests query
    // the store through the mount.
    api_ = (HWAPI) site_.syncInvoke(site_.getMethod("Get the HWAPI object", new Class[0]), new Object[0]);
    for (String[] link : new String[][] {{a_, b_}, {a_, c_}, {b_, d_}}) {
      // Child names are the GOids with spaces replaced by underscores.
      DAnt from = site_.getChild(link[0].replace(' ', '_'));
      from.syncInvoke(from.getMethod("Set Anchor", new Class[] {DAntPropertyTable.class, String.class, String.class}),
          new Object[] {new DAntPropertyTable(), link[1], null});
    }
  }

  private static List<String> titles(LMAnt[] ants) {
    List<String> titles = new ArrayList<>();
    for (LMAnt a : ants)
      titles.add(a.getTitle());
    // Sorting makes the assertions independent of the order in which the store returns relations.
    titles.sort(null);
    return titles;
  }

  @Test
  public void anObjectsRelationsAreItsLinksItsParentAndWhatLinksToIt() {
    LMProgressDialog dialog = new LMProgressDialog(null, 100);
    LMAnt a = new LMAnt(a_, api_);
    // A links to B and C, A's parent is the Site collection, and D is linked to only from B.
    assertEquals(List.of("B", "C"), titles(a.getSrcAnchors(LMAnt.HYPERLINK, dialog, 1)));
    assertEquals(List.of("Site"), titles(a.getParents()));
    assertEquals(List.of("B"), titles(new LMAnt(d_, api_).getDestAnchors(LMAnt.HYPERLINK, dialog, 1)));
  }

  /** The GOids the map shows, once they are as expected (or after five seconds). */
  private static TreeSet<String> shown(LocalMap map, Predicate<TreeSet<String>> expected) throws Exception {
    TreeSet<String> shown = new TreeSet<>();
    // The set starts empty and is tested before any read, so a predicate that asks for a positive
    // size forces at least one read; the loop gives up after 50 rounds of 100 ms.
    for (int i = 0; i < 50 && !expected.test(shown); i++) {
      Thread.sleep(100);
      // hwlm_components_ is keyed by GOid, each value a vector of components; it can still be null
      // before the first layout.
      Map<?, ?> now = (Map<?, ?>) field(map, "hwlm_components_");
      shown = new TreeSet<>();
      // The keys are copied before the loop, so a layout changing the map does not disturb the
      // iteration.
      for (Object goid : now == null ? List.of() : new ArrayList<>(now.keySet()))
        shown.add((String) goid);
    }
    return shown;
  }

  /** A private field of the map's layout manager. */
  private static Object field(LocalMap map, String name) throws Exception {
    Field field = LMLayoutMgr.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(map.layout_mgr_);
  }

  /** The bounds of the element of goid in the paint area, once the layout has settled. */
  private static Rectangle bounds(LocalMap map, String goid) throws Exception {
    Thread.sleep(500);
    return ((LMComponent) ((Vector<?>) ((Map<?, ?>) field(map, "hwlm_components_")).get(goid)).firstElement()).getBounds();
  }

  /** Double-clicks the element of goid, as a user focusing it. */
  private static void doubleClick(LocalMap map, String goid) throws Exception {
    Rectangle r = bounds(map, goid);
    Point p = ((JComponent) field(map, "paint_area_")).getLocationOnScreen();
    Robot robot = new Robot();
    // Aims at the element's centre: the paint area's screen origin plus the middle of the
    // element's bounds inside it.
    robot.mouseMove(p.x + r.x + r.width / 2, p.y + r.y + r.height / 2);
    for (int i = 0; i < 2; i++) {
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
  }

  @Test
  public void theMapReachesTheNextRingAtDepthTwoAndCentresOnAFocusedObject() throws Exception {
    // With an outward depth of 2, the map on A reaches B and C, D through B, and the Site as
    // parent: five objects in all.
    DProperties.setString("localmap.depth.out", "2");
    LocalMap map = (LocalMap) new DHWLocalMapServiceInfo(site_.getChild(a_.replace(' ', '_'))).getComponent(JFrame.class);
    map.pack();
    map.show();
    assertEquals(Set.of(a_, b_, c_, d_, site_goid_), shown(map, s -> s.size() == 5));
    doubleClick(map, d_);
    // The wait ends once B is shown and A and C are gone. The map then holds only B, the Site and
    // D, and D is the layout's root.
    assertEquals(Set.of(b_, site_goid_, d_), shown(map, s -> s.contains(b_) && !s.contains(a_) && !s.contains(c_)));
    assertEquals(d_, map.layout_mgr_.getRootAnt().getGOID());
    // the new layout's paint area alone hears the mouse, so a press opens one popup
    SwingUtilities.invokeAndWait(() -> { });
    // The graph panel's first child is the newest layout's paint area; finding exactly one
    // LMPaintArea listener there means a press reaches a single handler.
    MouseListener[] heard = ((JComponent) field(map, "graph_panel_")).getComponent(0).getMouseListeners();
    assertEquals(1, Arrays.stream(heard).filter(l -> l instanceof LMLayoutMgr.LMPaintArea).count());
    map.dispose();
  }

  /** The map's own size reaches its scroll pane, so View > Center can scroll a map larger than its window. */
  @Test
  public void centerPutsTheRootInTheMiddleOfAWindowSmallerThanTheMap() throws Exception {
    LocalMap map = (LocalMap) new DHWLocalMapServiceInfo(site_.getChild(a_.replace(' ', '_'))).getComponent(JFrame.class);
    map.pack();
    map.show();
    // Waits for at least four objects, so the root's bounds come from a filled layout.
    shown(map, s -> s.size() >= 4);
    Rectangle root = bounds(map, a_);
    JComponent paint_area = (JComponent) field(map, "paint_area_");
    // The paint area sits in one container inside the viewport, hence the two getParent calls.
    JViewport view_port = (JViewport) paint_area.getParent().getParent();
    // Shrinking the window below the map's size gives the viewport room to scroll.
    SwingUtilities.invokeAndWait(() -> map.setSize(200, 170));
    // The menu:center action command is sent straight to the map's listener.
    SwingUtilities.invokeAndWait(() -> map.actionPerformed(new ActionEvent(map, 0, "menu:center")));
    SwingUtilities.invokeAndWait(() -> { }); // the viewport's layout, which clamps the position
    Rectangle view = view_port.getViewRect();
    // The root's centre in viewport coordinates has to match the visible area's centre to within
    // LMLayoutMgr.GAP pixels.
    assertEquals(view.getCenterX(), paint_area.getX() + root.getCenterX(), LMLayoutMgr.GAP);
    assertEquals(view.getCenterY(), paint_area.getY() + root.getCenterY(), LMLayoutMgr.GAP);
    map.dispose();
  }
}
