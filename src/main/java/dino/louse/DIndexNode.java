/*
 * Holds one B-tree node in memory. Keys sit in children_[0..count_-1], and a trailing element at
 * children_[count_] carries only the rightmost subtree id. Each element's left_subtree_id_ names
 * the child holding smaller keys, and -1 means there is none. findPosition locates a key or the
 * child to descend into. add inserts an element, and when the node is full it splits and pushes
 * the middle element into the parent recursively, possibly creating a new root. cache_lock_ keeps
 * a node in the manager's cache while add still works on it.
 */
package dino.louse;

import dino.io.DBuffer;

import java.io.IOException;

final class DIndexNode
{
    /**
     * Number of keys. The node serializes count_ + 1 elements because of the trailing subtree
     * element.
     */
    int count_;
    // node number
    int node_id_;
    // parent's node number
    int parent_node_id_;
    /**
     * Sized max_node_entries_ + 1 so that a full node still has room for its trailing element.
     */
    DIndexElement[] children_;
    // If dirty_, this node needs to be written on disk.
    public boolean dirty_;
    DIndexFileManager file_manager_;
    // Only unlocked nodes may be deleted from cache.
    int cache_lock_;

    // Constructor
    DIndexNode(DIndexFileManager pidxfman, int i)
    {
	// remember node number
	node_id_ = i;
	// We don't know, who our parent is.
	parent_node_id_ = -1;
	// store file manager
	file_manager_ = pidxfman;
	// create array
	children_ = new DIndexElement[file_manager_.btree_.max_node_entries_+1];
    }

    // ------------------------------------------------------------------------------------
    // I/O methods

    // Writes the contents of <this> into a buffer.
    void appendToBuffer(DBuffer buffer)
    {
	// The layout is count, parent id, then count_ + 1 elements, and fromBuffer reads them in the
	// same order.
	buffer.append(count_);
	buffer.append(parent_node_id_);
	for (int i = 0; i <= count_; i++)
	{
	    children_[i].appendToBuffer(buffer);
	}
    }

    // Gets the contents from a node out of buffer.
    void fromBuffer(DBuffer buffer) throws IOException
    {
	count_ = buffer.getInt();
	// A negative count is rejected as corrupt before the element loop uses it.
	if (count_ < 0)
	{
	    throw new IOException("Illegal number of elements in node: " + count_);
	}
	parent_node_id_ = buffer.getInt();
	for (int i = 0; i <= count_; i++)
	{
	    // A fresh element is created for every slot, so nothing from earlier contents survives.
	    children_[i] = new DIndexElement();
	    children_[i].fromBuffer(buffer, this);
	}
    }

    // ------------------------------------------------------------------------------------
    // Node handling methods

    // Method to search within a node for a key.
    DIndexTreePosition findPosition(DIndexKey pos) throws IOException
    {
        int i = 0;
    	int k = count_ - 1;
    	// Binary search over keys 0..count_-1, with i and k as the bounds and l as the probe. The
    	// trailing element is never compared.
    	int l = (k - i) / 2;
    	DIndexTreePosition pos_result = new DIndexTreePosition();
    	pos_result.pos_=-1;
    	pos_result.node_id_=-1;
    	
    	// if current node is empty, then insert at beginning
    	if (count_ == 0)
    	{
    	    // An empty node gives slot 0, not found, with node id -1.
    	    pos_result.pos_=0;
    	    return pos_result;
    	}
    	    
    	int cmp;
    	do
    	{
    	    cmp = pos.compareTo(children_[l].key_);
    	    if (cmp == 0)
    	    {
    		pos_result.pos_=l;
    		// found it
    		pos_result.found_=true;
    		return pos_result;
    	    }
    
    	    if (cmp > 0)
    	    {
    		// search the region between elements[l] and elements[k]
    		i = l;
    		// When the halving step reaches 0, only the neighbours i and k are left, and both are
    		// checked after the loop.
    		int step = (k - i) / 2;
    		if (step != 0)
    		{
    		    l += step;
    		} else
    		{
    		    // not found, but end found
    		    break;
    		}
    	    } else
    	    {
    		// search the region between elements[i] and elements[l]
    		k = l;
    		int step = (k - i) / 2;
    		if (step != 0)
    		{
    		    l -= step;
    		} else
    		{
    		    // not found, but end found
    		    break;
    		}
    	    }
    	} while (true);
    
    	// search value not found in the middle, check the borders i and k
    	int cmp_k = pos.compareTo(children_[k].key_);
    	if (cmp_k == 0)
        {
    	    pos_result.pos_=k;
    	    pos_result.found_=true;
	    return pos_result;
        }
    	int cmp_i = pos.compareTo(children_[i].key_);
    	if (cmp_i == 0)
    	{
    	    pos_result.pos_=i;
    	    pos_result.found_=true;
    	    return pos_result;
    	}
    	// not found
    	pos_result.pos_=l;
    
    	// With keys 10, 20 and 30, a search for 25 ends with i = 1 and k = 2. Since 25 is above 20
    	// and below 30, the result is slot 2 and its left subtree. A search for 35 gives slot 3,
    	// the trailing element, and a search for 5 gives slot 0.
    	if (cmp_i < 0)
    	{
    	    pos_result.pos_=i;
    	    pos_result.node_id_=children_[i].left_subtree_id_;
    	    return pos_result;
    	}
    	if (cmp_k > 0)
    	{
    	    pos_result.pos_=k+1;
    	    pos_result.node_id_=children_[k+1].left_subtree_id_;
    	    return pos_result;
    	}
    	pos_result.pos_=k;
    	pos_result.node_id_=children_[k].left_subtree_id_;
    	return pos_result;
	}

    // Method to add element to current node.
    // Returns the id of a new root node if a split created one, otherwise -1.
    int add(DIndexElement insert_element, int current_position) throws IOException
    {
	DIndexNode new_node = null;
	try
	{
	    // The node is marked dirty and locked first, because the getNode calls below can evict
	    // older unlocked nodes.
	    dirty_ = true;
	    // add a lock to current node, current node will not be removed from cache
	    cache_lock_++;
	    // Check, if current node is not full.
	    if (count_ < file_manager_.btree_.max_node_entries_)
	    {
		if (count_ != 0)
		{
		    // shift current_position + 1 to right
		    int i = count_ + 1;
		    // Moves elements from count_ down to current_position one slot to the right, trailing
		    // element included. With count_ 2 and position 1, slot 2 goes to 3 and slot 1 goes to
		    // 2.
		    do
		    {
			if (i-- <= current_position)
			{
			    break;
			}
			children_[i + 1] = children_[i];
		    } while (true);
		} else
		{
		    // create new entry, notice that we do not have value in subtree of us
		    children_[1] = new DIndexElement();
		}
		// In an empty node, the slot-1 element created above becomes the trailing element, with no
		// subtree.
		children_[current_position] = insert_element;
		// A child adopted through the inserted element gets its parent id rewritten and is marked
		// dirty so that the change is written back.
		if (insert_element.left_subtree_id_ != -1)
		{
		    // getNode marks it as the youngest element in the cache
		    DIndexNode node = file_manager_.getNode(insert_element.left_subtree_id_);
		    node.parent_node_id_ = node_id_;
		    node.dirty_ = true;
		}
		count_++;
		return -1;
	    }
	    // we need to split the node
	    // the elements on the right side are moved into another node
	    DIndexElement ret_element;
	    // With minimum m, a full node holds 2m keys, and the insert makes 2m + 1. The middle key
	    // is slot m - 1 if the new element lands left of it and slot m otherwise, and the loop
	    // below may replace it with the inserted element.
	    if (current_position < file_manager_.btree_.min_node_entries_)
	    {
		ret_element = children_[file_manager_.btree_.min_node_entries_ - 1];
	    } else
	    {
		ret_element = children_[file_manager_.btree_.min_node_entries_];
	    }
	    // create a new node for splitting
	    new_node = file_manager_.createNewNode();
	    new_node.cache_lock_++;
	    new_node.parent_node_id_ = parent_node_id_;
	    new_node.count_ = file_manager_.btree_.min_node_entries_;
	    new_node.dirty_ = true;
	    count_ = file_manager_.btree_.min_node_entries_;
	    // copy elements right of current position in new node, the left of current_position in current node
	    // get border of insert_element
	    int old_index = file_manager_.btree_.max_node_entries_;
	    int new_index = file_manager_.btree_.min_node_entries_;
	    // for each element in right side
	    do
	    {
		if (new_index < 0)
		{
		    break;
		}
		DIndexElement tmp = children_[old_index];
		// remove present left subtree
		children_[old_index] = null;
		// put in new place
		new_node.children_[new_index--] = tmp;
		if (tmp.left_subtree_id_ != -1)
		{
		    // getNode marks it as the youngest element in the cache
		    DIndexNode node = file_manager_.getNode(tmp.left_subtree_id_);
		    node.parent_node_id_ = new_node.node_id_;
		    node.dirty_ = true;
		}
		// With m = 2 and position 3, new_node gets the inserted element, old slot 3 and the
		// trailing element, and old slot 2 moves up. With position 2, new_node gets old slots 2
		// and 3 and the trailing element, and the inserted element itself moves up.
		if (old_index == current_position)
		{
		    // insert the new element
		    if (new_index < 0)
		    {
			// new node is full, so new element will be in parent pointer
			ret_element = insert_element;
			break;
		    } else
		    {
			new_node.children_[new_index--] = insert_element;
			if (insert_element.left_subtree_id_ != -1)
			{
			    // getNode marks it as the youngest element in the cache
			    DIndexNode node = file_manager_.getNode(insert_element.left_subtree_id_);
			    node.parent_node_id_ = new_node.node_id_;
			    node.dirty_ = true;
			}
		    }
		}
		old_index--;
	    } while (true);
	    // insert entry for min_node_entries e.g. empty element
	    children_[file_manager_.btree_.min_node_entries_] = new DIndexElement();
	    // the new node hat left subtree of other node
	    children_[file_manager_.btree_.min_node_entries_].left_subtree_id_ = 
			ret_element.left_subtree_id_;
	    // The new trailing element at slot m inherits the median's left subtree, and that child's
	    // parent is pointed back at this node.
	    if (ret_element.left_subtree_id_ != -1)
	    {
		// getNode marks it as the youngest element in the cache
		DIndexNode node = file_manager_.getNode(ret_element.left_subtree_id_);
		node.parent_node_id_ = node_id_;
		node.dirty_ = true;
	    }
	    // we need another left subtree 
	    ret_element.left_subtree_id_ = node_id_;
	    // insert element in current node, if it wasn't in new node
	    if (current_position < file_manager_.btree_.min_node_entries_)
	    {
		// Shifts slots current_position..m-2 one place right to open current_position. With m = 2
		// and position 0, slot 0 moves to 1.
		old_index = file_manager_.btree_.min_node_entries_ - 1;
		for (int shifted_index = file_manager_.btree_.min_node_entries_ - 1; shifted_index-- > current_position;)
		{
		    children_[old_index--] = children_[shifted_index];
		}
		children_[current_position] = insert_element;
	    }
	    // A root that splits gets a new root whose only key is the median and whose trailing
	    // element points to new_node. The new root id is returned up the recursion.
	    if (parent_node_id_ == -1)
	    {
		// Create a new root above current node.
		DIndexNode parent = file_manager_.createNewNode();
		parent_node_id_ = parent.node_id_;
		new_node.parent_node_id_ = parent.node_id_;
		parent.dirty_ = true;
		parent.count_ = 1;
		parent.children_[0] = ret_element;
		parent.children_[1] = new DIndexElement();
		parent.children_[1].left_subtree_id_ = new_node.node_id_;
		// leave current node and return new root
		return parent.node_id_;
	    }
	    // find position in parent where to insert ret_element
	    DIndexNode parent = file_manager_.getNode(parent_node_id_);
	    DIndexTreePosition wherePositionResult = parent.findPosition(ret_element.key_);
	    // The median now points left to this node, so the parent slot that referred to this node
	    // is redirected to new_node.
	    parent.children_[wherePositionResult.pos_].left_subtree_id_ = new_node.node_id_;
	    // The recursion may split the parent in turn. Its result, a new root id or -1, is passed
	    // up unchanged.
	    return parent.add(ret_element, wherePositionResult.pos_);
	} 
	finally 
	{
	    // remove lock of current node, current node may be deleted from cache then, if it is old
	    cache_lock_--;
	    // new_node is non-null only when a split happened, so its lock is released only in that
	    // case.
	    if (new_node != null)
	    {
	        // remove lock of other node, other node may be deleted from cache then, if it is old
		new_node.cache_lock_--;
	    }
	}
    }
}
