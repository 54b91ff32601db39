/*
 * Reads and writes the id-file record that says where a node lives: a status byte, a page file
 * number and a byte offset, stored at node id times 13. A record without the VALID status byte
 * reads as file 0, offset 0, which the file manager treats as a node that was never written.
 */
package dino.louse;

import dino.io.DBuffer;
import dino.io.DRandomAccessFile;

import java.io.IOException;

/*
 * NodeFilePosition
 * File is a randomaccessfile, e.g. seek may be called.
 * RandomAccessFile will be empty, when file is created
 */
final class DIndexNodeFilePosition {
	/**
	 * 1 status byte, a 4-byte int file number and an 8-byte long offset. Node 3's record starts at
	 * byte 39.
	 */
	static final int SIZE = 13;

	// status byte marking a stored file position
	static final byte VALID = 0x11;

	// number of node
	int node_id_;

	// number of file where node lies
	int filenumber_;

	// position in file
	long offset_;

	// Constructor
	DIndexNodeFilePosition(DIndexNode node, DRandomAccessFile file) throws IOException {
		// set node number
		node_id_ = node.node_id_;
		// seek position within nodefile
		file.seek((long) node_id_ * SIZE);
		DBuffer buffer = new DBuffer(SIZE);
		buffer.setLength(SIZE);
		// read from nodefile
		file.read(buffer.getData(), 0, SIZE);
		// read status byte
		// if byte != 0x11 no position has been stored for this node yet,
		// so the position stays empty
		if (buffer.getByte() != VALID) {
			return;
		}
		filenumber_ = buffer.getInt();
		offset_ = buffer.getLong();
	}

	// Writes this file position onto a file.
	void toFile(DRandomAccessFile file) throws IOException {
		long eof = file.length();
		long want = (long) node_id_ * SIZE;
		// Writing past the end first fills the gap with zeros, and the zero status bytes read back
		// as no position for the skipped ids.
		if (want > eof) {
			if (want - eof > Integer.MAX_VALUE) {
				throw new IOException(
						"hole in file too big - cannot fill it properly before seek");
			}
			// create byte[] with size of hole
			byte[] data = new byte[(int) (want - eof)];
			file.seek(eof);
			// fill hole with zeros
			file.write(data);
		} else {
			file.seek(want);
		}
		DBuffer buffer = new DBuffer(SIZE);
		buffer.append(VALID);
		buffer.append(filenumber_);
		buffer.append(offset_);
		file.write(buffer.getData(), 0, buffer.count());
	}
}
