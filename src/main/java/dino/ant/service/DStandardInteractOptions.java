/*
 * Defines integer option codes shared by interactors, events and listeners. Interface fields are
 * implicitly public static final. OK_OPTION and YES_OPTION are both 0, so a receiver cannot tell
 * them apart, and CLOSE_OPTION is -1. The other codes are the distinct values 1 to 8.
 */
package dino.ant.service;

public interface DStandardInteractOptions
{
  /**
   * YES_OPTION means: The user answered YES.
   */
  final int YES_OPTION= 0;
  /**
   * NO_OPTION means: The user answered NO.
   */
  final int NO_OPTION= 1;
  /**
   * CANCEL_OPTION means: The operation should be canceled.
   */
  final int CANCEL_OPTION= 2;
  /**
   * OK_OPTION means: The operation should be performed.
   */
  final int OK_OPTION= 0;
  /**
   * APPLY_OPTION means: The current data of the interface
   * are to be applied, but the dialog still remains open.
   */
  final int APPLY_OPTION= 3;
  /**
   * CLOSE_OPTION means: The user wants to close the dialog.
   */
  final int CLOSE_OPTION= -1;

  /**
   * IGNORE_OPTION means: The user wants to ignore the error
   */
  final int IGNORE_OPTION= 4;
  /**
   * IGNOREALL_OPTION means: The user wants to ignore the error
   * and all other (identical) errors
   */
  final int IGNOREALL_OPTION= 5;
  /**
   * RETRY_OPTION means: The user wants to retry the operation
   */
  final int RETRY_OPTION= 6;
  /**
   * YES_TO_ALL_OPTION means: The user wants to answer YES
   * to all other (identical) questions
   */
  final int YES_TO_ALL_OPTION= 7;
  /**
   * NO_TO_ALL_OPTION means: The user wants to answer NO
   * to all other (identical) questions
   */
  final int NO_TO_ALL_OPTION= 8;
}
