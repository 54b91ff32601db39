/*
 * Holds a tree location: node id, slot in that node, and whether an entry matched there.
 */
package dino.louse;

/**
* Tree position for DIndex
*/

class DIndexTreePosition {

    final static int UNDEF = -1;    // undefined over all

    int node_id_;
    int pos_; // position in node
    boolean found_; // entry found at pos_ in node node_id_?

}
