package dino.ant;

/**
 * Provides the user interface of a long operation: progress, questions and messages.
 * The option types and answers follow JOptionPane, extended by the modes 3
 * (retry/ignore/ignore all/abort) and 4 (yes/no/yes to all/no to all).
 */
public interface DAntCallback
{
	/**
	 * @param type the wanted facility, e.g. DAntEntireProgress.class or JDialog.class
	 * @return the facility, or null if it is not supported
	 */
	public Object getCallback(Class type);

	/** @return the facilities this callback supports */
	public Class[] getCallbackTypes();

	/**
	 * Asks the user a modal question.
	 *
	 * @param title the title
	 * @param message the question
	 * @param mode the option type
	 * @param defaultOption the option selected by default
	 * @return the answer
	 */
	public int dialog(String title, String message, int mode, int defaultOption);

	/**
	 * Shows a message.
	 *
	 * @param title the title
	 * @param message the message
	 * @param messageType -1 plain, 0 error, 1 information, 2 warning
	 */
	public void message(String title, String message, int messageType);
}
