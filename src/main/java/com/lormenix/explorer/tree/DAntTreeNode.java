/*
 * Adapts a DAnt to Swing's TreeNode interface so a tree model can show it, caching whether the ant
 * is a directory and keeping two child lists: children_, which the TreeNode methods index, and
 * all_children_, which also receives nodes added through addToAllChildren and drives
 * DAntTreeNodeListener events. Sorting is optional: sortByProperty, sortByCallback or a comparator
 * fetched from the ant in setDirectory switches it on. Once on, sorted_children_ maps each child's
 * key to its positions in children_ and is rebuilt lazily by sortChildren. insert and remove keep
 * that map current and return a position the caller can use for its own model events. A single
 * current node is shared by all instances through a static field.
 */
package com.lormenix.explorer.tree;

import com.lormenix.explorer.DAntNamePropertyHandler;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.ant.event.DAntListener;
import dino.ant.property.DViewOnlyPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.mount.hwtp.property.DHWTitleProperty;
import java.util.Comparator;
import dino.util.DStringComparator;
import java.util.TreeMap;
import java.util.Vector;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class DAntTreeNode
	implements TreeNode{

    public static final String COMPARE_METHOD = "getSortChildrenComparator";
    /**
     * Shared enumeration with no elements; nextElement always throws NoSuchElementException.
     */
    public static final Enumeration EMPTY_ENUMERATION = new Enumeration()
	{
	    public boolean hasMoreElements() { return false; }
	    
	    public Object	nextElement() 
	    {
		throw new NoSuchElementException("No more elements");
	    }
	};

    protected TreeNode parent_;
    /**
     * Children in insertion order; the positions recorded in sorted_children_ index into this
     * vector. Null unless the ant is a directory.
     */
    protected Vector	children_;
    /**
     * Holds everything in children_ plus nodes added only through addToAllChildren.
     */
    protected Vector    all_children_;
    /**
     * Maps a sort key (the child's ant under a comparator, otherwise its name) to a Vector of
     * Integer positions in children_; equal keys share one entry. Null means it must be rebuilt
     * before use.
     */
    protected TreeMap   sorted_children_;
    protected String    sort_property_;
    protected Comparator sort_comparator_;
    protected DAnt 	ant_;
    protected transient Object user_object_;
    protected boolean dragged_over_ = false;
    protected boolean is_expanded_ = false;
    protected boolean do_expanded_ = false;
    /**
     * Cached directory flag: 0 not yet asked, 1 directory, -1 not a directory.
     */
    private int  is_directory_;
    private boolean sort_children_mode_;
    /**
     * Static, so one current node is shared by every tree node instance.
     */
    private static DAntTreeNode current_node_ = null;
    protected PropertyChangeListener property_change_listener_;
    protected DAntListener ant_context_listener_;
    protected Icon expanded_icon_;
    protected Icon normal_icon_;
    protected boolean  was_oppened_before_ = false;
    protected static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 12);
    protected DAntPropertyHandler handler_;
    protected String property_key_;
    public DAntTreeCellViewComponent view_component_;
		// ths component that visualise the node's content
    private Component visualisation_component_;
    /**
     * DAntTreeNodeListener instances notified by the addToAllChildren and removeFromAllChildren
     * methods.
     */
    private Vector listeners_ = new Vector();

    public DAntTreeNode(DAnt ant)
    {
	if(ant == null)
	    throw new IllegalArgumentException("ant is <null>");
		
	ant_ = ant;
	
	// The directory check runs here, so the child vectors exist only for directory ants; for other
	// ants the methods that use them throw or return 0.
	if(isDirectory()) {

	    children_ = new Vector();
	    all_children_  = new Vector();
	}
    }

    
    /**
     * Turning the mode on for a directory fetches the ant's comparator; turning it off leaves any
     * comparator already fetched in place.
     */
    public void setSortChildrenMode(boolean on)
    {	sort_children_mode_ = on;
    	if(isDirectory())
	    setDirectory();
    }

    
    public void setDirectory()
    {
	if(sort_children_mode_)
	    //
	    // call the ant to obtain the callback when sorting requested
	    //
	    try {

		// Looks up a no-argument method on the ant and invokes it synchronously, keeping its
		// result as the comparator. Failures are printed and ignored; on success sorted_children_
		// is dropped so the next sorted access rebuilds it.
		DAntMethod method = ant_.getMethod(COMPARE_METHOD, new Class[]{});

		if(method != null) {

		    try {

			sort_comparator_ = (Comparator)ant_.syncInvoke(method, new Object[]{});
			sorted_children_ = null;
		    
		    }
		    catch(Exception e){e.printStackTrace();}
		}
	    }
	    catch(DAntException e) { e.printStackTrace();}
    }
    
   
    /**
     * Returns the new child's position: its append index when unsorted, otherwise its rank among
     * the sort keys.
     */
    public int insert(DAntTreeNode newChild) 
    {
	if(newChild == null) 
	    throw new IllegalArgumentException("new child is null");

      
	if(!getAllowsChildren()) 
	    throw new IllegalStateException("node does not allow children");	

		
	int pos = children_.size();
	
	if(sort_property_ != null || sort_comparator_ != null){ // create a treemap which will sort by any property value

	    if(sorted_children_ == null) 
		sortChildren();

	    // The child is recorded under index children_.size() before it is appended, so the
	    // recorded index matches where it lands.
	    addToSorted(newChild, pos);
				
	    // The sorted rank counts every recorded position ordered before the new one; for
	    // children b, c, d and a new child a, a is stored at index 3 and 0 is returned.
	    pos = sortedIndex(pos); // this is really inefficient!!!!!!!!!
	}
	
	children_.add(newChild);
	all_children_.add(newChild);
	newChild.setParent(this);

	return pos;
    }
    

    public int   remove(DAntTreeNode child)
    {
	if(child == null) 
	    throw new IllegalArgumentException("argument is null");
		
	// Returns the removed child's index in children_, or its sorted rank when sorting is on.
	int pos = children_.indexOf(child);
	int index = pos;
	
	if(sort_property_ != null || sort_comparator_ != null) {

	    if(sorted_children_ == null)
		sortChildren();

	    index = sortedIndex(pos);
			
	    // The map is dropped because every later position shifts down by one; the next sorted
	    // access rebuilds it.
	    sorted_children_ = null;
	}

	children_.removeElementAt(pos);
	all_children_.remove(child);
	
	child.setParent(null);

	return index;
    }

    private int sortedIndex(int pos)
    {
	int index = 0;
	Object[] values = sorted_children_.values().toArray();

	for(int i = 0; i < values.length; i++) {

	    int j = ((Vector)values[i]).indexOf(new Integer(pos));

	    if(j >= 0)
		return index + j;
	    index += ((Vector)values[i]).size();
	}
	return -1;
    }
  

    public TreeNode getParent() {

	return parent_;
    }

   
    public void setParent(TreeNode   node) {

	parent_ = node;
    }

   
    public TreeNode getChildAt(int index)
    {
	if(children_ == null)
	    throw new ArrayIndexOutOfBoundsException("node has no children");

	TreeNode	node = null;

	if(sort_property_ != null || sort_comparator_ != null) {
	    
	    if(sorted_children_ == null)
		sortChildren();
			
	    // When sorted, index counts through every position stored under the keys in map order,
	    // and the position reached picks the node.
	    Object[] values = sorted_children_.values().toArray(); // achtung inefficient
	    int i = 0;

	    while(index >= ((Vector)values[i]).size())
		index -= ((Vector)values[i++]).size();

	    Vector v = (Vector)values[i];
	
	    if(v == null)
		return null;
	    
	    node = (TreeNode)children_.elementAt(((Integer)v.elementAt(index)).intValue());
	}
	else	
	    node = (TreeNode)children_.elementAt(index);
	
	return node;
    }

   
    public int getChildCount() {

	if(children_ == null)  
	    return 0;

	int size = children_.size();

	// An empty directory that was expanded before reports -1 instead of 0; non-directories report
	// 0.
	if(size == 0 && wasExpandedBefore())
	    return -1;

	return size;
    }

   
    public int getIndex(TreeNode node) {

	int index = -1;

	if(node == null) 
	    throw new IllegalArgumentException("argument is null");

	if(children_ == null)
	    throw new IllegalArgumentException("node has no children");

	DAntTreeNode t_node = (DAntTreeNode)node;

	if(sorted_children_ == null) {

	    if(sort_property_ == null && sort_comparator_ == null) 
		return children_.indexOf(t_node);
	    else sortChildren();
	}

	// obtain the index in the vector of vectors

	index = sortedIndex(children_.indexOf(t_node));
	
	return index;
    }
    
   
    public Enumeration children() 
    {
	// The enumeration is always over children_ in insertion order; when sorting is on and the map
	// is missing, the map is only rebuilt first.
	if(sorted_children_ == null)
	    if(sort_property_ == null  && sort_comparator_ == null) 
		return children_.elements();
	    else sortChildren();
				
		return children_.elements();
    }

    public boolean getAllowsChildren()
    {
	return isDirectory();
    }

    public boolean isLeaf()
    {
	if(isDirectory()) return false;
	return true;
    }

    public void setUserObject(Object object) {

	user_object_ = object;
    }

    public Object getUserObject() {

	return user_object_;
    }

    public void draggedOver(boolean drag) { dragged_over_ = drag; }
    public boolean draggedOver() { return dragged_over_; }

    
    public void removeFromParent() {
	
	// The parent is cast to DAntTreeNode; a node without a parent is left alone.
	DAntTreeNode parent = (DAntTreeNode)getParent();

	if(parent != null)

	    parent.remove(this);
    }

    public void setVisualisationComponent(Component component)
    {
	visualisation_component_ = component;
    }

    public Component getVisualisationComponent() { return visualisation_component_; }

    public String getToolTip() { return getAnt().getName(); }
    
    public DAntPropertyHandler getPropertyHandler()
    {
	return   handler_;
    }

    public DAntPropertyHandler createPropertyHandler()
    {
	DAnt 	ant = getAnt();
	DAntProperty    property = null;
	// Chooses the label source from the display key held by DAntTreeCellHandler: the ant's own
	// handler for that property, else a read-only string view of it, else the ant's address when
	// the key names DAddress, else its name. The result is also kept in handler_.
	property_key_ = DAntTreeCellHandler.getDisplayKey();

	if(property_key_ != null && !property_key_.equals("dino.ant.DAddress")) {
	    try {
			
		property = ant.getProperty(property_key_);
		
		if(property != null) { // displayed property defined
		    
		    // use it and select best handler
		    
		    handler_ = ant.getPropertyHandler(property);
		    
		    if(handler_ != null)
			return handler_;
		}
	    }
	    catch(ClassCastException | DAntException e){/* use default handling */}
	}
	
	// Reached when the key was absent, no property was found, or a lookup threw before the
	// property was fetched.
	if(property == null) {

	    if(DAddress.class.getName().equals(property_key_))
		handler_ = new DAntNamePropertyHandler(ant.getAddress().toString());
	    else {
		
		// Clearing the key records that the name, not a property, is displayed.
		property_key_ = null;
		handler_ = new DAntNamePropertyHandler(ant.getName());
	    }

	    return handler_;
	}

	// The property exists but the ant offered no handler for it.
	handler_ = new DViewOnlyPropertyHandler(property, new DStringViewer(property.toString()));

	return handler_;
    }
    
    public boolean setProperty(DAntProperty property)
    {
	// not supported: report the call with a stack trace
	
	(new Throwable()).printStackTrace();
	return false;
    }

    public void resetHandler()
    {}

    public DAnt getAnt()
    {
	return ant_;
    }
  
    public boolean isMounter(){
	
	return ant_.isMounter();
    }

    
    public boolean isDirectory(){
		
	// Asks the ant only once and caches the answer.
	if(is_directory_ == 0)
	    is_directory_ = ant_.isDirectory() ? 1 : -1;
	if(is_directory_ != 1) return false;
	return true;
    }

   
    public String[] list() 
		throws DAntException
    {
	return ant_.list();
    }
    
   
    public boolean isDeleteable()
    {
	return ant_.isDeleteable();
    }

    
    public DAddress getAddress()
    {
	return ant_.getAddress();
    }
   

    public DAntTreeNode getChild(String name) {

	if(name == null) 
	    throw new IllegalArgumentException("argument is null");

	if(children_ == null)
	    throw new IllegalArgumentException("node has no children");

	// Linear search of children_ by ant name; the first match wins.
	Object[]	objects = children_.toArray();

	for(int i = 0; i < objects.length; i++)
	    
	    if(((DAntTreeNode)objects[i]).getAnt().getName().equals(name))
		return (DAntTreeNode)objects[i];

	return null;
    }  
   	
  
    public TreeNode[] getPath() {

	return getPathToRoot(this, 0);
    }

    
    /**
     * Recurses up the parent chain counting depth, allocates the array when the chain ends, then
     * each frame fills slot length - depth on the way back, so the root lands at index 0 and aNode
     * last. Example: C under B under root A gives depths 1, 2, 3, an array of 3, and A, B, C at 0,
     * 1, 2. A null node at depth 0 yields null.
     */
    protected TreeNode[] getPathToRoot(TreeNode aNode, int depth) {

	TreeNode[] 		retNodes;
	
	// Check for null, in case someone passed in a null node, or
	// they passed in an element that isn't rooted at the root.

	if(aNode == null) {
	    if(depth == 0)
		return null;
	    else 
		retNodes = new TreeNode[depth];
	}
	else {
	    depth++;
	    retNodes = getPathToRoot(aNode.getParent(), depth);
	    retNodes[retNodes.length - depth] = aNode;
	}
	return retNodes;
    }

    public void setExpanded(boolean flag)
    {
	is_expanded_ = flag;
    }

    public boolean isExpanded()
    {
	return  is_expanded_;
    }

    public void doNotExpand(boolean flag){
	
	do_expanded_ = flag;
    }

    public boolean doNotExpand(){
	
	return do_expanded_;
    }

    public boolean wasExpandedBefore()
    {return was_oppened_before_; }

    public void wasExpandedBefore(boolean flag)
    {
	was_oppened_before_ = flag;
    }

    public void addDAntListener(DAntListener listener){

       ant_.addDAntListener(listener);
    }

    public void removeDAntListener(DAntListener listener){

       ant_.removeDAntListener(listener);
    }


    public void addPropertyChangeListener(PropertyChangeListener listener){

       ant_.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){

       ant_.removePropertyChangeListener(listener);
    }
   
    public void setCurrent(DAntTreeNode node, DAntTreeModel model)
    {
	// Notifies the model only for the newly current node and only when it changes; the receiving
	// instance plays no part.
	if(current_node_ != node) {

	    current_node_ = node;

	    //
	    // repaint the tree
	    //
  
	    model.nodeChanged(current_node_);
	}
    }

    public boolean isCurrent(DAntTreeNode node)
    {
	// Compares with the shared static node, not with this instance.
	if(node != current_node_)  return false;
			
	return true;
    }


    public Icon getIcon(boolean expanded)
    {
	if(expanded) return expanded_icon_;

	return normal_icon_;
    }
  
  
    public void setIcon(Icon icon, boolean expanded)
    {
	if(expanded) expanded_icon_ = icon;
	else normal_icon_ = icon;
    }
  
  
    //
    // sorting children
    //
    
    public void sortByProperty(String key)
    {
	// The key string only switches sorting on: sortChildren keys children by ant name compared
	// with DStringComparator.
	sort_comparator_ = null;
	sort_property_ = key;
	sortChildren();
    }
    

    public void sortByCallback(Comparator comparator)
    {
	sort_property_ = null;
	// Children are then keyed by their ant and ordered by this comparator.
	sort_comparator_ = comparator;
	sortChildren();
    }
    

    public void sortChildren()
    {
	// Rebuilds the map from scratch, recording each child's current index in children_.
	if(sort_comparator_ != null)
	    sorted_children_ = new TreeMap(sort_comparator_);
	else sorted_children_ = new TreeMap(DStringComparator.getComparator());
			 
	Object[] nodes = children_.toArray();
	
	for(int i = 0; i < nodes.length; i++)
	    
	    addToSorted((DAntTreeNode)nodes[i], i);
    }
    

    protected void addToSorted(DAntTreeNode node, int i)
    {
	Object key = null;
				
	if(sort_comparator_ != null) key = node.getAnt(); // pass the ant:comparison via callback
	else key = node.getAnt().getName();
				
	Vector v = (Vector)sorted_children_.get(key);
				
	// Equal keys share one Vector, so positions accumulate in insertion order: two children named
	// x at indices 1 and 4 give x mapped to [1, 4].
	if(v != null){ // same entry add the to the vector
					
	    v.add(new Integer(i)); // achtung inefficient code
	}
	else { // create new vector
					
	    v = new Vector();
	    v.add(new Integer(i));
					
	    sorted_children_.put(key, v);
	}
    }

    void nodeRemoved(DAntTreeNode node)
    {
	fireNodesRemoved(new DAntTreeNode[]{node});
    }

    void nodeInserted(DAntTreeNode node)
    {
	fireNodesInserted(new DAntTreeNode[]{node});
    }

    void nodeInserted(DAntTreeNode[] nodes)
    {
	fireNodesInserted(nodes);
    }

    public void addDAntTreeNodeListener(DAntTreeNodeListener listener)
    {
	listeners_.add(listener);
    }

    public void removeDAntTreeNodeListener(DAntTreeNodeListener listener)
    {
	listeners_.remove(listener);
    }

    private void fireNodesRemoved(DAntTreeNode[] nodes)
    {
	// Iterates over a snapshot, so listeners may add or remove themselves while being notified.
	Object[] o = listeners_.toArray();

	for(int i = 0; i < o.length; i++)
	    
	    ((DAntTreeNodeListener)o[i]).nodesRemoved(nodes);
    }

    private void fireNodesInserted(DAntTreeNode[] nodes)
    {
	Object[] o = listeners_.toArray();

	for(int i = 0; i < o.length; i++)
	    
	    ((DAntTreeNodeListener)o[i]).nodesInserted(nodes);
    }

    public void addToAllChildren(DAntTreeNode node)
    {
	// Adds only to all_children_ and notifies node listeners; insert, by contrast, updates both
	// lists but fires no event.
	all_children_.add(node);
	nodeInserted(node);
    }

    public void addToAllChildren(Object[] nodes)
    {
	DAntTreeNode n[] = new DAntTreeNode[nodes.length];

	for(int i = 0; i < nodes.length; i++) {

	    // Each element is cast, so a non-DAntTreeNode throws ClassCastException after earlier
	    // elements were already added.
	    n[i] = (DAntTreeNode)nodes[i];
	    all_children_.add(n[i]);
	}

	// An empty array fires no event.
	if(nodes.length > 0)
	    nodeInserted(n);
    }

    public void removeFromAllChildren(DAntTreeNode node)
    {
	// The removal event fires even if the node was not in the list.
	all_children_.remove(node);
	nodeRemoved(node);
    }

    public void removeFromAllChildren(String name)
    {
	DAntTreeNode node = getFromAllChildren(name);

	if(node != null)
	    removeFromAllChildren(node);
    }

    public DAntTreeNode getFromAllChildren(String name)
    {
	// First match by ant name in all_children_, or null.
	Object[]	objects = all_children_.toArray();

	for(int i = 0; i < objects.length; i++)
	    
	    if(((DAntTreeNode)objects[i]).getAnt().getName().equals(name))
		return (DAntTreeNode)objects[i];

	return null;
    }

    public Enumeration allChildren()
    {
	return all_children_.elements();
    }

    public String toString()
    {
	DAntProperty property = null;
	
	try {
	    
	    // Prefers the default title of a content.title property of type DHWTitleProperty; a
	    // missing title or a DAntException falls back to the ant name.
	    property = getAnt().getProperty("content.title");
	    String ret = null;
	    
	    if(property != null && property instanceof DHWTitleProperty &&
	       (ret = ((DHWTitleProperty)property).getDefaultTitle()) != null)
		return ret;
	}
	catch(DAntException e){}
	
	return getAnt().getName();
    }			
}
