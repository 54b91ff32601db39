/*
 * Holds two public string constants used as standard service names.
 */
package dino.ant.service;

public class DAntStandardServiceNames
{
  public static final String	GO_TO=	"Go to";
  public static final String	MOUNT_SERVICE=	"Mount.Service";

}
