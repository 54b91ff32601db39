/*
 * A B-tree index in files: keys of one DIndexKey class map to values of one DIndexObject class.
 * The nodes live in the files of a DIndexFileManager; there is no delete.
 */
package dino.louse;

import java.io.IOException;

public class DIndex
{
    // tree order, overwritten from an existing file
    int min_node_entries_;
    int max_node_entries_;
    int root_id_;
    // blanks whose generate() makes the keys and values read from the files
    DIndexKey key_template_;
    DIndexObject object_template_;
    private DIndexFileManager file_manager_;

    /**
     * Opens or creates the index files <filebase>.0, .id, .1 ...
     */
    public DIndex(String filebase, boolean readonly, int min_node_entries,
	    DIndexKey key_template, DIndexObject object_template) throws IOException
    {
	min_node_entries_ = min_node_entries;
	max_node_entries_ = 2 * min_node_entries;
	key_template_ = key_template;
	object_template_ = object_template;
	file_manager_ = new DIndexFileManager(filebase, readonly, 512,
		DIndexFileManager.CURRENT_FORMAT, 64, this);
	root_id_ = file_manager_.initBTree();
    }

    // Walks down from the root; the result names the node and slot of the key or of its place.
    private DIndexTreePosition find(DIndexKey key, DIndexNode[] node) throws IOException
    {
	DIndexTreePosition pos;
	int id = root_id_;
	do
	{
	    node[0] = file_manager_.getNode(id);
	    pos = node[0].findPosition(key);
	    id = pos.node_id_;
	} while (!pos.found_ && id != -1);
	return pos;
    }

    /**
     * @return the value stored under key, or null
     */
    public DIndexObject get(DIndexKey key) throws IOException
    {
	DIndexNode[] node = new DIndexNode[1];
	DIndexTreePosition pos = find(key, node);
	return pos.found_ ? node[0].children_[pos.pos_].value_ : null;
    }

    /**
     * Stores value under key, replacing an earlier value.
     */
    public void put(DIndexKey key, DIndexObject value) throws IOException
    {
	DIndexNode[] node = new DIndexNode[1];
	DIndexTreePosition pos = find(key, node);
	node[0].dirty_ = true;
	if (pos.found_)
	{
	    node[0].children_[pos.pos_].value_ = value;
	    return;
	}
	DIndexElement element = new DIndexElement();
	element.key_ = key;
	element.value_ = value;
	int new_root = node[0].add(element, pos.pos_);
	if (new_root != -1)
	{
	    root_id_ = new_root;
	    file_manager_.rewriteBaseFile();
	}
    }

    /**
     * Writes all changed nodes.
     */
    public void flush() throws IOException
    {
	file_manager_.flushCache();
    }
}
