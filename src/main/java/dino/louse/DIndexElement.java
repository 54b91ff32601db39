/*
 * One slot of a B-tree node: a key with its value and the id of the subtree holding the smaller
 * keys. The trailing element of a node has no key, only a subtree id.
 */
package dino.louse;

import dino.io.DBuffer;

import java.io.IOException;

final class DIndexElement
{
    DIndexKey key_;
    DIndexObject value_;
    // -1 means no subtree
    int left_subtree_id_ = -1;

    // Writes the subtree id, a flag byte telling whether key and value follow, then both.
    void appendToBuffer(DBuffer buffer)
    {
	buffer.append(left_subtree_id_);
	buffer.append((byte) (key_ == null ? 0 : 1));
	if (key_ != null)
	{
	    key_.appendToBuffer(buffer);
	    value_.appendToBuffer(buffer);
	}
    }

    // Reads what appendToBuffer wrote, filling blanks made from the tree's templates.
    void fromBuffer(DBuffer buffer, DIndexNode node) throws IOException
    {
	left_subtree_id_ = buffer.getInt();
	if (buffer.getByte() != 0)
	{
	    key_ = node.file_manager_.btree_.key_template_.generate();
	    key_.fromBuffer(buffer);
	    value_ = node.file_manager_.btree_.object_template_.generate();
	    value_.fromBuffer(buffer);
	}
    }
}
