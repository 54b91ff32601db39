package dino.mount.file;

import java.awt.Frame;

/**
 * Modal question on a folder that already exists where a new one is made;
 * read getOperation after show returns: 1 replace, 2 another name from
 * getNewFileName, 4 skip (also on closing the window).
 */
public class DDirReplaceDialog
extends DFileReplaceDialog
{
  public DDirReplaceDialog(Frame owner, String title, String path)
  {
    super(owner, title, path, new String[] {"btnYes", "miRename", "btnNo"},
          new int[] {1, 2, 4}, 4);
  }
}
