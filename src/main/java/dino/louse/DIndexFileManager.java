/*
 * Stores the nodes of a B-tree in a set of files and keeps recently used nodes in a bounded cache.
 * A base file holds the header ints. An id file maps each node id to a page file number and a slot
 * offset. Each of the 16 page files holds fixed-size slots, and the slot size doubles from one
 * file to the next. The constructor only checks parameters, so initBTree must run next to open or
 * create the files before any node is read or written. Callers get nodes through getNode and
 * createNewNode; toFile writes a node back when it is evicted or flushed and moves it to a bigger
 * page file when it outgrows its slot.
 */
package dino.louse;

import dino.io.DBuffer;
import dino.io.DRandomAccessFile;
import dino.util.DIntegerComparator;
import java.util.TreeMap;

import java.io.IOException;

/*
 * DIndexFileManager is responsible for file operations.
 * File format:
 *      base file: format version, min page size, order of the B-tree,
 *                 root node id and the number of nodes in each page file.
 *      id file: vector of fixed-size node file positions
 *      page files: vector of nodes
 */
final class DIndexFileManager
{
    // the index file version
    static final int CURRENT_FORMAT = 100;

    /**
     * Page file count for format 100. Page file i (counting from 1) holds slots of min_pagesize_
     * << (i - 1) bytes, so with a minimum of 512 the slots range from 512 bytes to 512 << 15
     * bytes.
     */
    static final int NUM_PAGE_FILES_V100 = 16;

    // status markers of a node in a page file
    static final int VALID = 1;
    /**
     * Written as the first int of a slot that a moved node left behind. fromFile tests that int
     * with a bitwise and against VALID, and 2 & 1 is 0, so reading such a slot throws.
     */
    static final int DELETED = 2; 

    // the corresponding B-tree index manager
    DIndex btree_;

    /**
     * Set by the constructor and set again by initBTree from the stored version. finalize counts
     * it down to zero while closing the page files.
     */
    private int num_page_files_;
    
    private String filemode_;           // the file access mode (r -> reading, rw -> reading and writing)
    DRandomAccessFile node_id_file_;    // file handler for node file
    DRandomAccessFile base_file_;       // file handler for base file 
    DRandomAccessFile[] page_files_;    // array of file handler for page files
    /**
     * Each count is also the index of the next free slot in its page file, because toFile appends
     * a node at count times slot size.
     */
    Object[] page_file_elements_;       // array of Integers specifying the number of nodes in each page file
    private String filebase_;           // the base file string
    private int min_pagesize_;          // used to compute size of nodes in a page file
    private int format_version_;        // the format version of the index file
    /**
     * Starts as the number of 13-byte records in the id file and is only ever incremented here.
     */
    int next_free_node_id_;             // next node id that can be used
    
    int cache_size_;                    // the size of the cache (in nodes/pages)
    int cache_count_;                   // the number of elements currently in cache
    DIndexNodeCacheObject youngest_;            // the youngest node in the cache
    DIndexNodeCacheObject oldest_;              // the oldest node in the cache
    /**
     * Maps Integer node ids to cache entries so that getNode finds a cached node without walking
     * the age list.
     */
    TreeMap cache_search_tree_;

    // Constructor
    // OPEN A database
    // <filebase> is the basename of the index file
    // <readonly> open as read only, or not
    // <min_pagesize> the minimum page size
    // <format_version> the format version
    // <cache_size> the size of cache
    // <btree> the corresponding B-tree index
    DIndexFileManager(String filebase, boolean readonly, int min_pagesize,
	    int format_version, int cache_size, DIndex btree) throws IllegalArgumentException
    {
	// check parameters
	// check whether cache size is > 0
	if (cache_size <= 0)
	{
	    // At least one node must fit, because toCache compares cache_count_ against this limit
	    // after every insert.
	    throw new IllegalArgumentException("illegal cache size: " + cache_size);
	}
	// check readonly
	filemode_ = readonly ? "r" : "rw";

	// set parameters
	cache_size_ = cache_size;
	btree_ = btree;

	cache_search_tree_ = new TreeMap(DIntegerComparator.getComparator());
	// The arrays are sized for the 16 page files of format 100. No file is opened here; initBTree
	// opens them.
	page_files_ = new DRandomAccessFile[16];
	page_file_elements_ = new Object[16];

	// make a copy of filebase
	filebase_ = new String(filebase);

	// check parameters
	// set minimum page size
	min_pagesize_ = min_pagesize;
	if (min_pagesize_ <= 0)
	{
	    throw new IllegalArgumentException("illegal min pagesize: " + min_pagesize_);
	}

	// set format version
	format_version_ = format_version;
	// Only format 100 is accepted, which fixes the page file count before any file is read.
	switch (format_version_)
	{
	case CURRENT_FORMAT:
	    num_page_files_ = NUM_PAGE_FILES_V100;
	    break;
	default:
	    // unknown or incompatible format
	    throw new IllegalArgumentException("illegal format version"	+ format_version_);
	}
    }

    // Deconstructor
    protected void finalize() throws Throwable
    {
	// nothing to flush or close when initBTree did not open the files
	if (base_file_ == null)
	{
	    return;
	}
	// flush cache 
	flushCache();

	// close node file
	node_id_file_.close();

	// close base file
	base_file_.close();

	// close all page files
	while (num_page_files_-- > 0)
	{
	    // Assumes that initBTree has already opened every file handle closed here.
	    page_files_[num_page_files_].close();
	}
    }

    // Flush cache into file
    void flushCache() throws IOException
    {
	// if index is read only, no method can have changed any data
	// so don't have to bother to write anything to the file or assure buffers are cleared
	if (filemode_.equals("r"))
	{
	    return;
	}

	// flush cache
	for (DIndexNodeCacheObject e = youngest_; e != null; e = e.older_)
	{
	    // toFile skips nodes that are not dirty, so only changed nodes reach disk, and every entry
	    // stays in the cache afterwards.
	    toFile(e.node_);
	}

	// reopen files, therefore flush buffers
	node_id_file_.close();
	base_file_.close();
	int i = num_page_files_;
	while (i-- > 0)
	{
	    page_files_[i].close();
	}
	// Closing and reopening every handle forces buffered writes out. The page file array is
	// replaced by a new one with num_page_files_ entries.
	base_file_ = new DRandomAccessFile(filebase_ + ".0", filemode_);
	node_id_file_ = new DRandomAccessFile(filebase_ + ".id", filemode_);
	page_files_ = new DRandomAccessFile[num_page_files_];
	for (i = 1; i <= num_page_files_; i++)
	{
	    page_files_[i - 1] = new DRandomAccessFile(filebase_ + "." + i,
		    filemode_);
	}
    }

    // Opens a B-tree file. If it is valid, init fmanager with values from it, if not create base file
    // with given values
    // Returns the node id of the root node.
    int initBTree() throws IOException
    {
	// open the files
	base_file_ = new DRandomAccessFile(filebase_ + ".0", filemode_);
	node_id_file_ = new DRandomAccessFile(filebase_ + ".id", filemode_);
	// Each node id owns one 13-byte record in the id file, so a 130-byte file covers ids 0 to 9
	// and the next new node gets id 10.
	next_free_node_id_ = (int) (node_id_file_.length() / DIndexNodeFilePosition.SIZE);

	int backupnum;
	int root_id;
	DIndexNode rootnode;

	// check, if basefile is not empty
	if (base_file_.length() <= 0)
	{
	    // no, create base file
	    // don't edit the order of this snippet, otherwise chaos will
	    // accompany you in the next few hours.
	    DBuffer buffer = new DBuffer();
	    // The header is all ints: format version, minimum page size, minimum node entries, root
	    // id, then one node count per page file. That is 4 + 16 = 20 ints, or 80 bytes, for format
	    // 100.
	    buffer.append(format_version_);
	    buffer.append(min_pagesize_);
	    buffer.append(btree_.min_node_entries_);
	    rootnode = new DIndexNode(this, next_free_node_id_++);
	    toCache(rootnode);
	    root_id = rootnode.node_id_;
	    buffer.append(root_id);
	    backupnum = 1;
	    while (backupnum <= num_page_files_)
	    {
		buffer.append(0);
		// A fresh index starts with every page file empty, so all slot counts are zero.
		page_file_elements_[backupnum - 1] = new Integer(0);
		page_files_[backupnum - 1] = new DRandomAccessFile(filebase_ + "." + backupnum, filemode_);
		backupnum++;
	    }
	    // write base file
	    base_file_.write(buffer.getData(), 0, buffer.count());
	} else
	{
	    // basefile exists, check vitals
	    DBuffer buffer = new DBuffer(4);
	    // read format version
	    base_file_.read(buffer.getData(), 0, 4);
	    // The first int alone decides how the rest of the header is parsed.
	    format_version_ = buffer.getInt();
	    // depending on format version, read further vitals
	    // different versions have different configurations
	    // that's why we can't call a general method for all versions!
	    switch (format_version_)
	    {
	    // format version 100 (supported)
	    case CURRENT_FORMAT:
		// page file count of this format version
		num_page_files_ = NUM_PAGE_FILES_V100;
		// buffer max is 3 ints + num_page_files_ ints
		buffer.setLength(12 + num_page_files_ * 4);
		// Rewinds the buffer. The file pointer is already past the 4-byte version, so the next 12
		// + 64 = 76 bytes hold the rest of the header.
		buffer.offset(0);
		base_file_.read(buffer.getData(), 0, buffer.count());
		// minimum page size
		min_pagesize_ = buffer.getInt();
		if (min_pagesize_ <= 0)
		{
		    throw closeOnFailure(new IOException("illegal min pagesize: " + min_pagesize_));
		}
		// set order or tree, check validity
		btree_.min_node_entries_ = buffer.getInt();
		if (btree_.min_node_entries_ <= 0)
		{
		    throw closeOnFailure(new IOException("illegal tree order: "	+ btree_.min_node_entries_));
		}
		// The order stored on disk overrides the one the tree was built with. A node holds at most
		// twice the minimum, so order 2 allows 4 keys.
		btree_.max_node_entries_ = 2 * btree_.min_node_entries_;
		// get rootnode's id
		root_id = buffer.getInt();
		// get page file information and open the page files
		backupnum = 1;
		while (backupnum <= num_page_files_)
		{
		    int elements = buffer.getInt();
		    if (elements < 0)
		    {
			throw closeOnFailure(new IOException("illegal number of nodes in file: " + elements));
		    }
		    page_file_elements_[backupnum - 1] = new Integer(elements);
		    page_files_[backupnum - 1] = new DRandomAccessFile(filebase_ + "." + backupnum, filemode_);
		    backupnum++;
		}
		break;
		// index file version not recognized
	    default:
		throw closeOnFailure(new IOException("illegal format version: "
			+ format_version_));
	    }
	}
	// When the base file is new, the root is already in the cache; otherwise the root is read
	// later through getNode.
	return root_id;
    }

    // Closes the files opened by initBTree and returns <ex> for the caller to throw.
    private IOException closeOnFailure(IOException ex) throws IOException
    {
	base_file_.close();
	base_file_ = null;
	node_id_file_.close();
	node_id_file_ = null;
	for (int i = 0; i < page_files_.length; i++)
	{
	    if (page_files_[i] != null)
	    {
		page_files_[i].close();
		page_files_[i] = null;
	    }
	}
	return ex;
    }

    // Creates a new and empty node.
    DIndexNode createNewNode() throws IOException
    {
	// The new node takes its id from the counter and has no id-file record until toFile first
	// writes it.
	DIndexNode new_node = new DIndexNode(this, next_free_node_id_++);
	toCache(new_node);
	return new_node;
    }

    // Returns a specific node out of file.
    DIndexNode getNode(int node_id) throws IOException
    {
	// is node already in cache?
	DIndexNodeCacheObject tmp = (DIndexNodeCacheObject) cache_search_tree_.get(new Integer(node_id));
	// A cache hit moves the entry to the youngest end of the list, so nodes used often are evicted
	// last.
	if (tmp != null)
	{
	    // youngest node
	    youngestInCache(tmp);
	    return tmp.node_;
	}

	// create a new node and read this node out of file
	DIndexNode n = new DIndexNode(this, node_id);
	// If the node's id record holds no valid position, fromFile leaves the node empty instead of
	// failing. The toCache call that follows may evict and write older unlocked nodes.
	fromFile(n);
	// put node into cache
	toCache(n);
	return n;
    }

    // Write a node on disk.
    void toFile(DIndexNode node) throws IOException
    {
	// Quick return when node wasn't changed.
	if (!node.dirty_)
	{
	    return;
	}

	// Find out in which page file the node is stored (and write new file position).
	DIndexNodeFilePosition position = new DIndexNodeFilePosition(node, node_id_file_);
	if (position.filenumber_ < 0)
	{
	    throw new IOException("Illegal filenumber in node: "
		    + position.filenumber_);
	}
	// Normalize the filenumber to the moderation of pagesize.
	int curr_filenumber = position.filenumber_;
	// File number 0 means the node was never written. It is sized against the smallest page file,
	// and because curr_filenumber stays 0 it is then appended rather than overwritten in place.
	if (position.filenumber_ == 0)
	{
	    position.filenumber_ = 1;
	}

	// Write the node.
	int pagesize = min_pagesize_ << (position.filenumber_ - 1);
	DBuffer buffer = new DBuffer(pagesize);
	// Each slot starts with a status int so that a slot left behind by a moved node can be
	// detected.
	buffer.append(VALID);
	node.appendToBuffer(buffer);

	// Will the node fit into the page file?
	if (buffer.count() > pagesize)
	{
	    // Find a page file big enough for the node.
	    position.filenumber_ = 1;
	    // Finds the smallest file whose slot holds the buffer. With a minimum of 512 and 1500
	    // bytes, the loop stops at 2 (1500 <= 2048), and the increment makes it file 3 with a
	    // 2048-byte slot.
	    while (buffer.count() > (min_pagesize_ << position.filenumber_))
	    {
		position.filenumber_++;
	    }
	    // The index is a filenumber, not a vector!
	    position.filenumber_++;

	    // Padding to the full slot size keeps every slot in a file the same length, which the
	    // offset arithmetic below relies on.
	    buffer.setLength(min_pagesize_ << (position.filenumber_ - 1));
	} else
	{
	    // A node that fits stays in its current file even if a smaller file would do, so nodes
	    // only ever move to bigger files.
	    buffer.setLength(pagesize);
	}

	// Set file pointer and write node.
	if (curr_filenumber == position.filenumber_)
	{
	    // The node stays in the same page file.
	    // Make current file open.
	    DRandomAccessFile random_access_file = page_files_[curr_filenumber - 1];
	    // make sure we're at the right position
	    random_access_file.seek(position.offset_);
	    // write buffer to disk
	    random_access_file.write(buffer.getData(), 0, buffer.count());
	} else
	{
	    // The node exists in another pagefile, or node doesn't exist yet.
	    if (curr_filenumber > 0)
	    {
		// invalidate node in current node file
		// make current node file open
		DRandomAccessFile random_access_file = page_files_
			[curr_filenumber - 1];
		// Only the first int of the old slot is overwritten. The old data stays in place but the
		// id file no longer points to it.
		random_access_file.seek(position.offset_);
		DBuffer b = new DBuffer();
		b.append(DELETED);
		random_access_file.write(b.getData(), 0, b.count());
	    }
	    // append the node at the end of the target page file
	    int current_nodecount = ((Integer) page_file_elements_[position.filenumber_ - 1])
		    .intValue();
	    // The new slot index equals the file's current node count. For example, 3 nodes of 1024
	    // bytes put the new node at offset 3072.
	    position.offset_ = current_nodecount * buffer.count();
	    page_file_elements_[position.filenumber_ - 1] = new Integer(
		    current_nodecount + 1);
	    // write node to disk
	    DRandomAccessFile random_access_file = page_files_
		    [position.filenumber_ - 1];
	    random_access_file.seek(position.offset_);
	    // After the node moves, both its id record and the base file's per-file counts are out of
	    // date, so both are rewritten next.
	    random_access_file.write(buffer.getData(), 0, buffer.count());
	    // rewrite node file position
	    position.toFile(node_id_file_);
	    // rewrite base file
	    rewriteBaseFile();
	}
    }

    // Reads a node from file.
    void fromFile(DIndexNode node) throws IOException
    {
	// Find out, in which page file the node-number is located.
	DIndexNodeFilePosition position = new DIndexNodeFilePosition(node,
		node_id_file_);
	if (position.filenumber_ < 0)
	{
	    throw new IOException("Illegal filenumber in node: "
		    + position.filenumber_);
	}
	// A node with no stored position is left as constructed, which is how a node that was never
	// written reads back empty.
	if (position.filenumber_ == 0)
	{
	    return;
	}

	// Read the node out of page file.
	int pagesize = min_pagesize_ << (position.filenumber_ - 1);
	DBuffer buffer = new DBuffer(pagesize);
	// Reads a whole slot of this file's size. The status int is checked first, and the node data
	// is parsed from the rest.
	buffer.setLength(pagesize);

	DRandomAccessFile random_access_file = page_files_
		[position.filenumber_ - 1];
	// make sure we're at the right position
	random_access_file.seek(position.offset_);
	// read node from disk
	random_access_file.read(buffer.getData(), 0, buffer.count());
	// check status byte
	if ((buffer.getInt() & VALID) == 0)
	{
	    throw new IOException("Node to read is not valid");
	}
	// get node from buffer
	node.fromBuffer(buffer);
    }

    // Rewrite base file - update page_file_element - B-tree-rootnode-number
    // remains the same.
    public void rewriteBaseFile() throws IOException
    {
	// Requires initBTree to have opened the base file.
	if (base_file_ == null)
	{
	    throw new IOException("no base file");
	}
	
	// seek to beginning
	base_file_.seek(0);
	// rebuild the base file
	DBuffer buffer = new DBuffer();
	buffer.append(format_version_);
	buffer.append(min_pagesize_);
	buffer.append(btree_.min_node_entries_);
	// The root id is taken from the tree rather than kept here, so each rewrite records the tree's
	// current root.
	buffer.append(btree_.root_id_);

	int i = 0;
	while (i < num_page_files_)
	{
	    buffer.append(((Integer) page_file_elements_[i++]).intValue());
	}
	// write base file
	base_file_.write(buffer.getData(), 0, buffer.count());
    }

    // Adds a node to the cache.
    void toCache(DIndexNode node) throws IOException
    {
	// Add to the search tree ...
	DIndexNodeCacheObject obj = new DIndexNodeCacheObject(node);
	cache_search_tree_.put(new Integer(node.node_id_), obj);
	cache_count_++;
	// ... and to the doubly linked list.
	obj.older_ = youngest_;
	if (youngest_ != null)
	{
	    youngest_.younger_ = obj;
	}
	youngest_ = obj;
	if (oldest_ == null)
	{
	    // first element gets also assigned to oldest and youngest
	    oldest_ = obj;
	}

	// We don't discard old nodes, unless they are old
	// AND they are at the moment not used anymore.
	DIndexNodeCacheObject e = oldest_;
	// This while loop should only be run once in normal operation, but
	// since we known, that youngest_ never leaves the cache,
	// we may need someone to go to the next candidate.
	while (cache_count_ > cache_size_)
	{
	    // search node, that is not locked
	    // the search stops at youngest_, if all older nodes are locked
	    while (e != youngest_ && e.node_.cache_lock_ > 0)
	    {
		// Locked nodes are skipped but keep their place in the list.
		e = e.younger_;
	    }
	    // If every node older than the youngest is locked, the cache is allowed to grow past
	    // cache_size_, and the next toCache tries again.
	    if (e != youngest_)
	    {
		// The victim is written before it leaves the cache. toFile may append to a bigger page
		// file and rewrite the id and base files.
		cache_count_--;
		// Remove it from search tree ...
		cache_search_tree_.remove(new Integer(e.node_.node_id_));
		// ... write it to disk ...
		toFile(e.node_);
		// ... and remove it from the chain of older nodes.
		if (e.older_ != null)
		{
		    e.older_.younger_ = e.younger_;
		}
		if (e.younger_ != null)
		{
		    e.younger_.older_ = e.older_;
		}
		// Due to the garbage collector, we don't have to explicitly delete anything. :-)
		if (e == oldest_)
		{
		    // e cannot be the youngest here, so an evicted oldest entry always has a younger
		    // neighbour to take its place.
		    oldest_ = oldest_.younger_;
		    oldest_.older_ = null;
		}
		e = e.younger_;
	    } else
	    {
		// we reached youngest all nodes are locked
		// this can happen if too many nodes are needed at the same
		// time
		break;
	    }
	}
    }

    // Sets <e> as youngest in the cache.
    void youngestInCache(DIndexNodeCacheObject e)
    {
	// If e is already the youngest, nothing needs relinking; this also covers a list with a single
	// entry.
	if (e == youngest_)
	{
	    return;
	}
	// Remove e from the chain
	if (e.older_ != null)
	{
	    e.older_.younger_ = e.younger_;
	}
	if (e.younger_ != null)
	{
	    e.younger_.older_ = e.older_;
	}
	if (e == oldest_)
	{
	    // When e was the oldest, its younger neighbour becomes the oldest. That neighbour's older
	    // link was already set to null from e's older link above.
	    oldest_ = oldest_.younger_;
	}
	// Set e to youngest in chain
	e.younger_ = null;
	e.older_ = youngest_;
	// youngest_ is non-null here because e is in the list and is not the youngest.
	youngest_.younger_ = e;
	youngest_ = e;
    }
}
