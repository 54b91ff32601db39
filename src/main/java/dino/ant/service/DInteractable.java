package dino.ant.service;

/**
 * A component that performs an interaction option (e.g. APPLY_OPTION) on request.
 */
public interface DInteractable extends DStandardInteractOptions
{
  /**
   * Handles an interact event.
   * @param option The required option, e.g. CLOSE_OPTION.
   * @param context An optional context object.
   * @return true if the specified option was performed successfully.
   */
  public boolean interact( int option, Object context);
};
