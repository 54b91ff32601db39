/*
 * A single callback told that a refresh was performed, receiving the DAnt that performed it.
 */
package dino.ant.event;

import dino.ant.DAnt;

public interface DAntRefreshListener
{
    public void refreshPerformed(DAnt source);
}
