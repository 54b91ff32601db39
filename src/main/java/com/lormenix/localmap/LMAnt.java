/*
 * Wraps one server object, identified by its GOid string, as a node in a tree and link view, and
 * fetches all further data lazily through the API handle cast to HWDCAPI. Children, parents,
 * outgoing link targets and incoming link sources are each requested once per instance and cached,
 * either as GOid lists or as LMAnt vectors grouped by link type. These results are turned into
 * shared instances through a static pool keyed by GOid, so one object is normally represented by
 * one LMAnt wherever it is reached. Properties are built from the object's attributes on first
 * access and feed getString, which getType uses to pick the icon index that getIcon looks up.
 * Implementing DataSource lets getIcon build a data handler over nodes that are not directories.
 */
package com.lormenix.localmap;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIChildrenIn;
import com.lormenix.hwapi.HWAPIChildrenOut;
import com.lormenix.hwapi.HWAPIDstAnchorsIn;
import com.lormenix.hwapi.HWAPIDstAnchorsOut;
import com.lormenix.hwapi.HWAPIDstOfSrcAnchorIn;
import com.lormenix.hwapi.HWAPIDstOfSrcAnchorOut;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;
import com.lormenix.hwapi.HWAPIObjectByAnchorIn;
import com.lormenix.hwapi.HWAPIObjectByAnchorOut;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.hwapi.HWAPIObjectOut;
import com.lormenix.hwapi.HWAPIParentsIn;
import com.lormenix.hwapi.HWAPIParentsOut;
import com.lormenix.hwapi.HWAPISrcAnchorsIn;
import com.lormenix.hwapi.HWAPISrcAnchorsOut;
import com.lormenix.hwapi.HWAPISrcsOfDstIn;
import com.lormenix.hwapi.HWAPISrcsOfDstOut;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.hwdcapi.HWDCAPI;
import com.lormenix.hwdcapi.HWDCAPIClassDefinitionIn;
import com.lormenix.hwdcapi.HWDCAPIClassDefinitionOut;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyTable;
import dino.ant.DDataHandler;
import dino.ant.property.DStringArrayProperty;
import dino.ant.property.DStringProperty;
import dino.awt.swing.DImageOverlayIcon;
import dino.mount.hwtp.DHWPropertiesConverter;
import dino.mount.hwtp.DHWUtilities;
import dino.mount.hwtp.method.DHWTPGetTreeIconMethod;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.CommandInfo;
import javax.activation.DataSource;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The class represents a node in a link manager
 * hierarchie. Basicaly it associates a Hyper-G object with an ant.
 */
public class LMAnt implements DataSource {
    /**
     * Every server request casts this to HWDCAPI, so the handle passed to a constructor must
     * really be an HWDCAPI or the first request throws ClassCastException.
     */
    private HWAPI api_;
    /**
     * Used both as the pool key and as the object identifier in every request about this node.
     */
    private String goid_;
    /**
     * Built on the first getProperties or getProperty call and never rebuilt, so later attribute
     * changes on the server are not seen.
     */
    private DAntPropertyTable properties_;

    /**
     * Source of all attributes, title and name. The GOid constructor stores whatever object()
     * returned, even after an error.
     */
    private HWAPIObject hw_object_;

    /**
     * Static and shared by every instance. Maps GOid to LMAnt, is created by the first addToPool
     * and is dropped by clearPool.
     */
    private static HashMap lm_ant_pool_;
    /**
     * Indexed by link type (0..MAX). Holds the GOids of anchors that point at this object or at
     * anchors inside it, filled once by getDestAnchors.
     */
    private Vector[] incomings_;
    /**
     * Indexed by link type. Holds one source-anchor GOid per distinct GDest, filled once by
     * getSrcAnchors.
     */
    private Vector[] outgoings_;
    /**
     * Resolved LMAnts per link type, built separately for each type on its first request.
     */
    private Vector[] inobjects_;
    private Vector[] outobjects_;
    /**
     * Holds GOids rather than LMAnts, so each call re-resolves them through the pool.
     */
    private Vector children_;
    private Vector parents_;
    /**
     * Cached title together with the language it was fetched for; getTitle refetches when the
     * current language differs.
     */
    private String title_;
    private String old_lang_;

    /**
     * Link types double as indexes into the per-type arrays. A missing LinkType maps to HYPERLINK,
     * "intag" to INLINE, "annotation" to ANNOTATION and any other value to OTHER.
     */
    public static final int HYPERLINK = 0;
    public static final int INLINE = 1;
    public static final int ANNOTATION = 2;
    public static final int OTHER = 3;
    /**
     * Highest valid type index; the per-type arrays are sized MAX+1, i.e. four slots.
     */
    private static final int MAX = 3;


    /**
     * Fetches the object synchronously. An error is only printed, and the returned object is
     * stored anyway.
     */
    public LMAnt(String goid, HWAPI api) {
        goid_ = goid;
        api_ = api;

        HWAPIObjectIn object_input = new HWAPIObjectIn();
        object_input.setObjectIdentifier(goid_);

        HWAPIObjectOut object_output = ((HWDCAPI)api_).object(object_input);
        if (object_output.error().error())
            System.err.println("Error: object()");

        hw_object_ = object_output.object();
    }

    /**
     * Makes no server call; the identifier is read from the object's GOid attribute.
     */
    public LMAnt(HWAPIObject hw_object, HWAPI api) {
        hw_object_ = hw_object;
        api_ = api;
        goid_ = hw_object_.value("GOid");
    }

    /**
     * Shares the other instance's object and API handle but none of its caches or properties, so
     * the copy queries the server again when asked.
     */
    public LMAnt(LMAnt ant) {
        hw_object_ = ant.hw_object_;
        api_ = ant.api_;
        goid_ = ant.goid_;
    }

    /**
     * The property table is created here or in getProperty, whichever is called first.
     */
    public DAntProperty[] getProperties() {
        if (properties_ == null)
            properties_ = new DAntPropertyTable(createAntProperties(hw_object_));

        return properties_.getProperties();
    }

    /**
     * Looked up in the lazily built table; getString and therefore getType and getIcon depend on
     * this.
     */
    public DAntProperty getProperty(String name) {
        if (properties_ == null)
            properties_ = new DAntPropertyTable(createAntProperties(hw_object_));

        return properties_.getProperty(name);
    }

    /**
     * Returns null in three cases: the node is not a directory, the request fails, or there are no
     * children. Because children_ is set to an empty Vector before the request, a later call after
     * a failure finds an empty cache and returns null without asking again.
     */
    public LMAnt[] getChildren() {
        if (!isDirectory())
            return null;

        if (children_ == null) {
            children_ = new Vector();

            HWAPIChildrenIn children_input = new HWAPIChildrenIn();
            children_input.setObjectIdentifier(goid_);
            // Each child listing also requests the two access attributes named by
            // getStandardAttributeSelector.
            children_input.setAttributeSelector(getStandardAttributeSelector());

            HWAPIChildrenOut children_output = ((HWDCAPI)api_).children(children_input);

            if (children_output.error().error()) {
                System.err.println("Error: children()");
                return null;
            }

            HWAPIObjectArray children = children_output.objects();
            for (int i=0; i < children.count(); i++) {
                HWAPIObject obj = children.object(i);
                String name;

                // do not add the server pool collection into the index.
                if (obj.value("Serv") != null &&
                    (name = obj.value("Name")) != null &&
                    "hw_server_pool".equals(name))
                    continue;

                String goid = obj.value("GOid");
                // An entry already in the pool is kept; the freshly listed object is not used to
                // replace it.
                if (!isInPool(goid))
                    addToPool(goid, new LMAnt(obj, api_));

                children_.addElement(goid);
            }
        }

        if (children_.size() < 1)
            return null;

        LMAnt[] ants = new LMAnt[children_.size()];

        // Each cached GOid is resolved through the pool. If the entry was removed or the pool was
        // cleared, a new LMAnt is built through an extra object() request and pooled again.
        for (int i=0; i < children_.size(); i++) {
            String goid = (String)children_.elementAt(i);
            if (isInPool(goid))
                ants[i] = (LMAnt)lm_ant_pool_.get(goid);
            else {
                ants[i] = new LMAnt(goid, api_);
                addToPool(goid, ants[i]);
            }
        }

        return ants;
    }

    /**
     * Follows the same cache-then-resolve pattern as getChildren, without an attribute selector
     * and without filtering. It returns null on error or when there are no parents.
     */
    public LMAnt[] getParents() {
        if (parents_ == null) {
            parents_ = new Vector();

            HWAPIParentsIn parents_input = new HWAPIParentsIn();
            parents_input.setObjectIdentifier(goid_);

            HWAPIParentsOut parents_output = ((HWDCAPI)api_).parents(parents_input);

            if (parents_output.error().error()) {
                System.err.println("Error: parents()");
                return null;
            }

            HWAPIObjectArray parents = parents_output.objects();
            for (int i=0; i < parents.count(); i++) {
                HWAPIObject obj = parents.object(i);
                String goid = obj.value("GOid");

                if (!isInPool(goid))
                    addToPool(goid, new LMAnt(obj, api_));

                parents_.addElement(goid);
            }
        }

        if (parents_.size() < 1)
            return null;

        LMAnt[] ants = new LMAnt[parents_.size()];

        for (int i=0; i < parents_.size(); i++) {
            String goid = (String)parents_.elementAt(i);
            if (isInPool(goid))
                ants[i] = (LMAnt)lm_ant_pool_.get(goid);
            else {
                ants[i] = new LMAnt(goid, api_);
                addToPool(goid, ants[i]);
            }
        }

        return ants;
    }

    /**
     * Works in two lazy stages. First, all source anchors are listed once, grouped by link type
     * and reduced to one anchor per distinct GDest. Then, on the first request for a type, each
     * kept anchor is resolved to its target object. Each success adds 100*multipli/n to dialog, so
     * a fully resolved type adds 100*multipli in total: four anchors with multipli 0.5 add 12.5
     * each, 50 overall. dialog must be non-null whenever that stage runs over at least one anchor.
     */
    public LMAnt[] getSrcAnchors(int typ, LMProgressDialog dialog, float multipli) {
        // An out-of-range type returns null before any request is made.
        if (typ < HYPERLINK || typ > MAX)
            return null;

        // outgoings_ is allocated before the request, so after a failed srcAnchors call it stays
        // as four null slots, and every later call returns null for every type.
        if (outgoings_ == null) {
            outgoings_ = new Vector[MAX+1];
            HashMap gdests[] = new HashMap[MAX+1];

            HWAPISrcAnchorsIn anchor_input = new HWAPISrcAnchorsIn();
            anchor_input.setObjectIdentifier(goid_);

            HWAPISrcAnchorsOut anchor_output = ((HWDCAPI) api_).srcAnchors(anchor_input);
            if (anchor_output.error().error()) {
                System.err.println("Error: srcAnchors()");
                return null;
            }

            HWAPIObjectArray outgoings = anchor_output.objects();

            // collect the gdests of all links, grouped by link type
            for (int i=0, index=0; i < outgoings.count(); i++) {
                HWAPIObject obj = outgoings.object(i);
                String gdest = obj.value("GDest");
                // Anchors without a GDest attribute are ignored for every type.
                if (gdest == null)
                    continue;

                String type = obj.value("LinkType");
                if (type == null)
                    index = 0;
                else if ("intag".equals(type))
                    index = 1;
                else if ("annotation".equals(type))
                    index = 2;
                else
                    index = 3;

                // eliminate duplicates
                if (gdests[index] == null)
                    gdests[index] = new HashMap();
                // The key is GDest, so if two anchors of the same type point at the same GDest,
                // only the anchor GOid put last remains.
                gdests[index].put(gdest, obj.value("GOid"));
            }

            for (int i=0; i < MAX+1; i++) {
                if (gdests[i] == null)
                    continue;

                // Types with no anchors keep a null slot, which makes the check below return null
                // for them.
                outgoings_[i] = new Vector();

                Iterator it = gdests[i].values().iterator();
                int count=0;
                while (it.hasNext()) {
                    outgoings_[i].addElement((String)it.next());
                    count++;
                }
            }
        }

        if (outgoings_[typ] == null)
            return null;

        if (outobjects_ == null)
            outobjects_ = new Vector[MAX+1];

        // Resolution runs only once per type; later calls reuse outobjects_[typ].
        if (outobjects_[typ] == null) {
            outobjects_[typ] = new Vector();
            HashMap real_objects = null;

            // resolve all the gdests for this type
            for (int i=0; i < outgoings_[typ].size(); i++) {
                HWAPIDstOfSrcAnchorIn anchor_input = new HWAPIDstOfSrcAnchorIn();
                anchor_input.setObjectIdentifier((String)outgoings_[typ].elementAt(i));

                HWAPIDstOfSrcAnchorOut anchor_output = ((HWDCAPI) api_).dstOfSrcAnchor(anchor_input);
                if (anchor_output.error().error()) {
                    System.err.println("Error: objectByAnchor()");
                    continue;
                }

                HWAPIObject obj;

                // When the destination is itself an anchor, a second request fetches the object
                // that holds that anchor; otherwise the destination object is used directly.
                if ("Anchor".equals(anchor_output.object().value("Type"))) {
                    HWAPIObjectByAnchorIn anchor2_input = new HWAPIObjectByAnchorIn();
                    anchor2_input.setObjectIdentifier(anchor_output.object().value("GOid"));

                    HWAPIObjectByAnchorOut anchor2_output = ((HWDCAPI) api_).objectByAnchor(anchor2_input);
                    if (anchor2_output.error().error()) {
                        System.err.println("Error: objectByAnchor()");
                        continue;
                    }
                    obj = anchor2_output.object();
                } else {
                    obj = anchor_output.object();
                }

                if (real_objects == null)
                    real_objects = new HashMap();

                // Keyed by the resolved object's GOid, so several GDests inside the same object
                // collapse into one LMAnt.
                real_objects.put(obj.value("GOid"), obj);

                // Progress is added only for anchors that resolved; failed ones are skipped
                // without adding their share.
                dialog.addProgress(100*multipli/outgoings_[typ].size());
            }

            // create LMAnts for every gdest (no duplicates)
            if (real_objects != null) {
                // HashMap iteration order decides the order of the returned array, so it does not
                // follow the server's listing order.
                Iterator it = real_objects.keySet().iterator();
                int count=0;
                while (it.hasNext()) {

                    // add the LMAnts to the pool
                    String goid = (String)it.next();
                    LMAnt lm_ant;
                    if (isInPool(goid))
                        lm_ant = (LMAnt)lm_ant_pool_.get(goid);
                    else {
                        lm_ant = new LMAnt((HWAPIObject)real_objects.get(goid), api_);
                        addToPool(goid, lm_ant);
                    }
                    outobjects_[typ].addElement(lm_ant);

                    count++;
                }
            }
        }

        // Returns a zero-length array rather than null when anchors of this type exist but none
        // could be resolved.
        LMAnt[] lm_ants = new LMAnt[outobjects_[typ].size()];
        outobjects_[typ].copyInto(lm_ants);

        return lm_ants;
    }

    /**
     * Appends each anchor's GOid to the vector for its link type, creating vectors on demand,
     * using the same type mapping as getSrcAnchors. No duplicates are removed here; the object map
     * in getDestAnchors merges them later.
     */
    private void addAnchorsToBuffer(final Vector[] buffer, final HWAPIObjectArray anchor_array) {
        int index=0;

        for (int i=0; i < anchor_array.count(); i++) {
            HWAPIObject obj = anchor_array.object(i);

            String type = obj.value("LinkType");
            if (type == null)
                index = 0;
            else if ("intag".equals(type))
                index = 1;
            else if ("annotation".equals(type))
                index = 2;
            else
                index = 3;

            if (buffer[index] == null)
                buffer[index] = new Vector();

            buffer[index].addElement(obj.value("GOid"));
        }
    }

    /**
     * Gathers incoming anchors from two sources: anchors whose destination is this object, and
     * anchors whose destination is any destination anchor located inside it. It then resolves each
     * one, per type on first request, to the object that contains it. Progress follows the same
     * 100*multipli/n share per success as getSrcAnchors.
     */
    public LMAnt[] getDestAnchors(int typ, LMProgressDialog dialog, float multipli) {
        if (typ < HYPERLINK || typ > MAX)
            return null;

        if (incomings_ == null) {
            // Allocated before the requests, so a failure in either stage returns null but leaves
            // incomings_ partly filled, and later calls work from that partial set.
            incomings_ = new Vector[MAX+1];

            // get all anchors homed on this object
            HWAPISrcsOfDstIn src_input = new HWAPISrcsOfDstIn();
            src_input.setObjectIdentifier(goid_);

            HWAPISrcsOfDstOut src_output = ((HWDCAPI) api_).srcsOfDst(src_input);
            if (src_output.error().error()) {
                System.err.println("Error: srcsOfDst()");
                return null;
            }

            HWAPIObjectArray anchors_array = src_output.objects();

            // sort the anchors by link type
            addAnchorsToBuffer(incomings_, anchors_array);

            // get all text anchors located within this object
            HWAPIDstAnchorsIn tanchor_input = new HWAPIDstAnchorsIn();
            tanchor_input.setObjectIdentifier(goid_);

            HWAPIDstAnchorsOut tanchor_output = ((HWDCAPI) api_).dstAnchors(tanchor_input);
            if (tanchor_output.error().error()) {
                System.err.println("Error: dstAnchors()");
                return null;
            }

            HWAPIObjectArray dest_anchors = tanchor_output.objects();

            // Costs one srcsOfDst request per destination anchor, and any single failure abandons
            // the remaining ones.
            for (int i=0; i < dest_anchors.count(); i++) {

                // get all anchors homed on this anchor
                HWAPISrcsOfDstIn dsrc_input = new HWAPISrcsOfDstIn();
                dsrc_input.setObjectIdentifier(dest_anchors.object(i).value("GOid"));

                HWAPISrcsOfDstOut dsrc_output = ((HWDCAPI) api_).srcsOfDst(dsrc_input);
                if (dsrc_output.error().error()) {
                    System.err.println("Error: srcsOfDst()");
                    return null;
                }

                anchors_array = dsrc_output.objects();
                addAnchorsToBuffer(incomings_, anchors_array);
            }
        }

        if (incomings_[typ] == null)
            return null;

        if (inobjects_ == null)
            inobjects_ = new Vector[MAX+1];

        // Each incoming anchor is mapped to its containing object, and results are keyed by that
        // object's GOid. Many anchors from one document therefore yield a single LMAnt.
        if (inobjects_[typ] == null) {
            inobjects_[typ] = new Vector();
            HashMap real_objects = null;

            // resolve all the gdests for this type
            for (int i=0; i < incomings_[typ].size(); i++) {
                HWAPIObjectByAnchorIn anchor_input = new HWAPIObjectByAnchorIn();
                anchor_input.setObjectIdentifier((String)incomings_[typ].elementAt(i));

                HWAPIObjectByAnchorOut anchor_output = ((HWDCAPI) api_).objectByAnchor(anchor_input);
                if (anchor_output.error().error()) {
                    System.err.println("Error: objectByAnchor()");
                    continue;
                }

                if (real_objects == null)
                    real_objects = new HashMap();

                real_objects.put(anchor_output.object().value("GOid"), anchor_output.object());
                dialog.addProgress(100*multipli/incomings_[typ].size());
            }

            // create LMAnts for every gdest (no duplicates)
            if (real_objects != null) {
                Iterator it = real_objects.keySet().iterator();
                int count=0;
                while (it.hasNext()) {

                    // add the LMAnts to the pool
                    String goid = (String)it.next();
                    LMAnt lm_ant;
                    if (isInPool(goid))
                        lm_ant = (LMAnt)lm_ant_pool_.get(goid);
                    else {
                        lm_ant = new LMAnt((HWAPIObject)real_objects.get(goid), api_);
                        addToPool(goid, lm_ant);
                    }
                    inobjects_[typ].addElement(lm_ant);

                    count++;
                }
            }
        }

        LMAnt[] lm_ants = new LMAnt[inobjects_[typ].size()];
        inobjects_[typ].copyInto(lm_ants);

        return lm_ants;
    }

    /**
     * Only icon type 2 consults a data handler for an "icon" command bean; every other type, or a
     * missing handler or command, uses the shared icon table indexed by type.
     */
    public Icon getIcon() {
        int type = getType();

        // generic files may supply their own icon
        if (type == 2) {
            // getDataHandler returns null for directories, so a directory of type 2 falls through
            // to the table icon.
            DDataHandler dh = getDataHandler();
            if (dh != null) {
                CommandInfo ic = dh.getCommand("icon");
                if (ic != null) {
                    return (ImageIcon)dh.getBean(ic);
                }
            }
        }

        ImageIcon norm_icon = DHWTPGetTreeIconMethod.getIcons()[type];
        ImageIcon icon = norm_icon;

        // The archive check comes first, so an object with both attributes gets only the overlay
        // from entry 15.
        String archive_type = getString("HW_ArchiveType");
        if (archive_type != null && archive_type.equals("Configuration"))
            icon = new DImageOverlayIcon(norm_icon.getImage(),
                                         DHWTPGetTreeIconMethod.getIcons()[15].getImage());

        else if (getString("HW_Configuration") != null)
            icon = new DImageOverlayIcon(norm_icon.getImage(),
                                         DHWTPGetTreeIconMethod.getIcons()[16].getImage());

        return icon;
    }

    /**
     * The array is sized one slot larger than the attribute count because a Path attribute adds an
     * extra content.length property. Internal attributes are skipped, so fewer slots may be used,
     * and the result is trimmed. For example, five attributes with one internal and a Path
     * carrying a length fill five of six slots and return five properties.
     */
    private DAntProperty[] createAntProperties(HWAPIObject hw_object) {
        DAntProperty[] properties = new DAntProperty[hw_object.count()+1];
        int index=0;

        for (int i=0; i < hw_object.count(); i++) {
            HWAPIAttribute attribute = hw_object.attribute(i);
            String key = attribute.key();
            HWAPIStringArray value = attribute.values();

            if (DHWPropertiesConverter.isInternalAttribute(key))
                continue;

            String ant_key = DHWPropertiesConverter.mapHWKeyToAntKey(key);

            DAntProperty prop =
                DHWPropertiesConverter.createProperty(ant_key,
                                                      DHWPropertiesConverter.convertToStringArray(value),
                                                      false);
            properties[index++] = prop;

            // derive the content length from the hex number following " 0x" in the path
            if (ant_key.equals("Path")) {
                // Parses the text after the first " 0x" as base 16: a value of "x 0x1f4" gives
                // 500. Any parse failure or an empty value array is caught, and no length property
                // is added.
                final String CONTENT_LENGTH_STR = "content.length";
                String[] str = DHWPropertiesConverter.convertToStringArray(value);

                try {
                    long length = Long.parseLong(str[0].substring(str[0].indexOf(" 0x")+3), 16);
                    DAntProperty prop2 = DHWPropertiesConverter.createProperty(CONTENT_LENGTH_STR,
                                                                               new String[]{String.valueOf(length)},
                                                                               false);
                    properties[index++] = prop2;
                } catch (Exception e) {
                    // don't know length
                }
            }
        }

        // The array is returned as is only when every slot was filled; otherwise it is copied to
        // the exact count used.
        if (index == properties.length)
            return properties;

        DAntProperty[] tmp_properties = new DAntProperty[index];
        System.arraycopy(properties, 0, tmp_properties, 0, index);
        return tmp_properties;
    }

    /**
     * Returns the icon type for a specific object.
     **/
    protected int getType() {
        // The tests run in a fixed order and the first match wins. A missing DocumentType returns
        // 2 before any other attribute is looked at.
        String kind = getString("DocumentType");
        if (kind == null) {
            return 2;
        }

        // A container type takes precedence over an article value. Any fragment value not listed
        // below still returns 27.
        String doc_fragment = getString("HW_DFContainerType");

        if (doc_fragment == null)
            doc_fragment = getString("HW_DFArticle");

        if (doc_fragment != null) {
            if (doc_fragment.equals("question")) {
                return 31;
            } else if (doc_fragment.equals("answer")) {
                return 29;
            } else if (doc_fragment.equals("hint")) {
                return 30;
            } else if (doc_fragment.equals("remark")) {
                return 28;
            } else if (doc_fragment.equals("NewsServer"))
                return 25;

            else if (doc_fragment.equals("NewsGroup"))
                return 26;

            else
                return 27;
        }

        // Unrecognised query types fall through to the later checks.
        String query_type = getString("SaveQueryType");
        if (query_type != null) {
            if (query_type.equals("whatsnew"))
                return 19;

            else if (query_type.equals("scheduled"))
                return 18;

            else if (query_type.equals("whatsnewsched"))
                return 20;

            else if (query_type.equals("normal"))
                return 11;

        }

        if (getName().equals("hw_documentclasses"))
            return 12;

        // isDCObject makes a classDefinition request on every call, so it costs a server round
        // trip each time getType gets this far.
        if (isDCObject())
            return 14;

        if (getString("HW_DC_MethodName") != null)
            return 17;

        if (getString("HW_DC_ClassName") != null)
            return 13;

        // Other releasing states fall through to the name checks.
        String release_state = getString("HW_ReleasingState");
        if (release_state != null) {
            if (release_state.equals("waiting"))
                return 22;

            else if (release_state.equals("publish") ||
                     release_state.equals("publish"))
                return 23;
        }

        if (getName() != null) {
            if (getName().startsWith("refusion_collection_from_"))
                return 21;

            else if (getString("HW_ReleasingPublishers") != null &&
                     getName().startsWith("release_admin_collection"))
                return 24;

        }

        // For collections, CollectionType chooses the index. Pool servers are further split by
        // whether HW_PoolScope is DISABLED and whether HW_ServerState is DOWN or FORCED_DOWN.
        if (kind.equals(DHWTPGetTreeIconMethod.COLLECTION_STR)) {
            String coll_type = getString("CollectionType");
            if (coll_type != null) {
                if (coll_type.equals(DHWTPGetTreeIconMethod.ALTERNATIVE_CLUSTER_STR))
                    return 10;
                else if (coll_type.equals(DHWTPGetTreeIconMethod.CLUSTER_STR))
                    return 7;
                else if (coll_type.equals(DHWTPGetTreeIconMethod.MULTICLUSTER_STR))
                    return 8;
                else if (coll_type.equals(DHWTPGetTreeIconMethod.SEQUENCE_STR))
                    return 9;
                else if (coll_type.equals(DHWTPGetTreeIconMethod.POOLSERVER_STR)) {
                    String availability = getString("HW_PoolScope");
                    String state = getString("HW_ServerState");

                    if (availability != null && availability.equals("DISABLED")) {
                        if (state != null) {
                            if (state.equals("DOWN"))
                                return 32;
                            if (state.equals("FORCED_DOWN"))
                                return 34;
                        }
                        return 5;
                    } else {
                        if (state != null) {
                            if (state.equals("DOWN"))
                                return 6;
                            if (state.equals("FORCED_DOWN"))
                                return 33;
                        }
                        return 4;
                    }
                }
            }

            // Reached when CollectionType is missing or matches no listed value.
            if ("hw_server_pool".equals(getName()))
                return 3;

            return 0;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.TEXT_STR)) {
            return 48;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.IMAGE_STR)) {
            return 42;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.SOUND_STR)) {
            return 37;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.POSTSCRIPT_STR)) {
            return 45;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.SCENE_STR)) {
            return 47;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.PDF_STR)) {
            return 44;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.MOVIE_STR)) {
            return 43;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.CGI_STR)) {
            return 38;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.GENERIC_STR)) {
            return 2;
        }
        if (kind.equals(DHWTPGetTreeIconMethod.PROGRAM_STR)) {
            return 46;
        }
        // A remote object is classified by its Protocol first. Otherwise it returns 2 only if both
        // the DataT and MimeType attributes are present, and 0 if either is missing.
        if (kind.equals(DHWTPGetTreeIconMethod.REMOTE_STR)) {
            String prot = getString("Protocol");
            if (DHWTPGetTreeIconMethod.TELNET_STR.equals(prot)) {
                return 39;
            }
            if (DHWTPGetTreeIconMethod.FTP_STR.equals(prot)) {
                return 39;
            }
            if (DHWTPGetTreeIconMethod.HTTP_STR.equals(prot)) {
                return 49;
            }
            String host = getString("DataT");
            if (host == null) {
                return 0;
            }
            String port = getString("MimeType");
            if (port == null) {
                return 0;
            }
            return 2;
        } else {
            return 2;
        }
    }

    /**
     * Returns the first value of a string-array property or the value of a string property. A
     * property of any other type causes a ClassCastException that is turned into null.
     */
    protected String getString(String key) {
        try {
            DAntProperty prop = getProperty(key);
            if (prop == null)
                return null;

            if (prop instanceof DStringArrayProperty)
                return ((DStringArrayProperty)prop).getStrings()[0];

            return ((DStringProperty)prop).getString();
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * A new handler is created on every call and is not cached.
     */
    private DDataHandler getDataHandler() {
        DataSource ds = getDataSource();

        if (ds == null)
            return null;
        else
            return new DDataHandler(ds);
    }

    /**
     * Directories are never offered as a data source, which keeps getIcon from asking them for an
     * icon command.
     */
    private DataSource getDataSource() {
        if (isDirectory())
            return null;
        else
            return this;
    }

    /**
     * Looks up the class named by HW_DC_InstanceOf and reports whether it is an Object. It returns
     * false when the attribute is missing or the request fails.
     */
    private boolean isDCObject() {
        String in = hw_object_.value("HW_DC_InstanceOf");

        if (in != null) {
            HWDCAPIClassDefinitionIn in_input = new HWDCAPIClassDefinitionIn();
            in_input.setClassName(in);

            HWDCAPIClassDefinitionOut in_outout = ((HWDCAPI) api_).classDefinition(in_input);
            if (!in_outout.error().error())
                return in_outout.classDefinition().isa("Object");
        }

        return false;
    }

    /**
     * When the class definition can be fetched, its Collection test decides the result outright,
     * even if the answer is false. DocumentType collection or cluster is consulted only when the
     * attribute is missing or the request fails.
     */
    private boolean isDirectory() {
        String in = hw_object_.value("HW_DC_InstanceOf");

        if (in != null) {
            HWDCAPIClassDefinitionIn in_input = new HWDCAPIClassDefinitionIn();
            in_input.setClassName(in);

            HWDCAPIClassDefinitionOut in_outout = ((HWDCAPI) api_).classDefinition(in_input);
            if (!in_outout.error().error())
                return in_outout.classDefinition().isa("Collection");
        }
        // it may be that we have no valid DC instance but still the object
        // is either a collection or a cluster

        String document_type = hw_object_.value("DocumentType");
        if ("collection".equals(document_type) ||
            "cluster".equals(document_type))
            return true;

        return false;
    }

    /**
     * An instance method that reads the static pool; it gives the same answer on every instance.
     */
    public boolean isInPool(String goid) {
        if (lm_ant_pool_ == null)
            return false;
        else
            return lm_ant_pool_.containsKey(goid);
    }

    /**
     * Registers this instance under its own GOid and replaces any existing entry for that GOid.
     */
    public void addToPool() {
        addToPool(goid_, this);
    }

    /**
     * Creates the shared map on first use; put replaces any previous entry for the same GOid.
     */
    public void addToPool(String goid, LMAnt ant) {
        if (lm_ant_pool_ == null)
            lm_ant_pool_ = new HashMap();

        lm_ant_pool_.put(goid, ant);
    }

    public static LMAnt getFromPool(String goid) {
        if (lm_ant_pool_ == null)
            return null;
        else
            return (LMAnt)lm_ant_pool_.get(goid);
    }

    /**
     * Removes this node, then recurses into every resolved link target. Because the method returns
     * at once when the node is already out of the pool, cycles such as A linking B linking A end
     * after one visit. Parents and children are removed only by GOid, without recursion.
     */
    public void removeFromPool() {
        if (!isInPool(goid_))
            return;

        lm_ant_pool_.remove(goid_);

        if (inobjects_ != null)
            for (int i=0; i < inobjects_.length; i++) {
                if (inobjects_[i] != null)
                    for (int j=0; j < inobjects_[i].size(); j++)
                        ((LMAnt)inobjects_[i].elementAt(j)).removeFromPool();
            }

        if (outobjects_ != null)
            for (int i=0; i < outobjects_.length; i++) {
                if (outobjects_[i] != null)
                    for (int j=0; j < outobjects_[i].size(); j++)
                        ((LMAnt)outobjects_[i].elementAt(j)).removeFromPool();
            }

        if (parents_ != null)
            for (int i=0; i < parents_.size(); i++)
                lm_ant_pool_.remove((String)parents_.elementAt(i));

        if (children_ != null)
            for (int i=0; i < children_.size(); i++)
                lm_ant_pool_.remove((String)children_.elementAt(i));
    }

    /**
     * Later lookups create new instances. Nodes that are already built keep their own caches, so
     * their children and parents are rebuilt with object() requests when next resolved.
     */
    public static void clearPool() {
        lm_ant_pool_ = null;
    }

    /**
     * Attributes requested along with each child in getChildren.
     */
    protected HWAPIStringArray getStandardAttributeSelector() {
        HWAPIStringArray attsel = new HWAPIStringArray();
        attsel.insert("HW_EffectiveAccess");
        attsel.insert("HW_ExtendedAccess");
        return attsel;
    }

    /**
     * The title is refetched whenever the current language differs from the cached one. It falls
     * back to getName, which returns the Name attribute or the GOid.
     */
    public String getTitle() {
        if (title_ == null || !DHWUtilities.getCurrentLanguage().equals(old_lang_)) {
            old_lang_ = DHWUtilities.getCurrentLanguage();
            title_ = hw_object_.title(old_lang_);
            if (title_ == null)
                title_ = getName();
        }

        return title_;
    }

    public String getGOID() {
        return goid_;
    }

    /**
     * Part of the DataSource contract; a missing MimeType attribute yields "unknown/unknown".
     */
    public String getContentType() {
        String ret_value = hw_object_.value("MimeType");
        if (ret_value == null)
            ret_value = "unknown/unknown";

        return ret_value;
    }

    /**
     * Falls back to the GOid when the object has no Name attribute.
     */
    public String getName() {
        String ret_value = hw_object_.value("Name");
        if (ret_value != null)
            return ret_value;

        return goid_;
    }

    public InputStream getInputStream()
        throws IOException {
        return null;
    }

    public OutputStream getOutputStream()
        throws IOException {
        return null;
    }
}
