/*
 * Holds a structure object, a method and its argument array together as one invocation record.
 */
package dino.ant;

class DAntInvokeContainer {
  DAntStructureObject structure_object_;
  DAntMethod method_;
  Object [] params_;

  DAntInvokeContainer(DAntStructureObject obs, DAntMethod method, Object [] params)
  {
    structure_object_ = obs;
    method_ = method;
    params_ = params;
  }
}
