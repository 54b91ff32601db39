/*
 * Links one cached node into the manager's doubly linked age list, which runs from youngest to
 * oldest.
 */
package dino.louse;

// used in cache
class DIndexNodeCacheObject {
	DIndexNode node_;

	// Pointer to the next younger node
	// The youngest node has younger == null
	DIndexNodeCacheObject younger_;

	// Pointer to the next older node
	// The oldest node has older == null
	DIndexNodeCacheObject older_;

	// Constructor
	DIndexNodeCacheObject(DIndexNode pnode) {
		node_ = pnode;
	}
}
