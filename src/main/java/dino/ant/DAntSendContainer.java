/*
 * Pairs a structure object with the object to post to it. DAntSendQueue.asyncSend queues it, and
 * run delivers it through postObject.
 */
package dino.ant;

class DAntSendContainer {

  DAntStructureObject structure_object_ = null;
  Object              object_           = null;

  DAntSendContainer(DAntStructureObject structure_object, Object object) {
    structure_object_ = structure_object;
    object_           = object;
  }
}
