package dino.mount.file;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Modal question on a file that already exists at the target of a copy or move;
 * read getOperation after show returns: 1 replace, 2 replace all, 4 rename to
 * getNewFileName, 8 skip, 16 skip all, 32 cancel (also on closing the window).
 */
public class DFileReplaceDialog
extends JDialog
{
  private static final String[] KEYS = {"btnYes", "btnYesToAll", "miRename", "btnNo", "btnNoToAll", "btnCancel"};
  private static final int[] CODES = {1, 2, 4, 8, 16, 32};

  private int operation_;
  private JTextField name_field_;

  public DFileReplaceDialog(Frame owner, String title, String path)
  {
    this(owner, title, path, KEYS, CODES, 32);
  }

  /**
   * @param keys the language keys of the buttons
   * @param codes the answer of each button
   * @param close_code the answer on closing the window
   */
  protected DFileReplaceDialog(Frame owner, String title, String path,
                               String[] keys, int[] codes, int close_code)
  {
    super(owner, title, true);
    operation_ = close_code;
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    JPanel main_panel = new JPanel(new BorderLayout(5, 5));
    main_panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    main_panel.add(new JLabel(path), BorderLayout.NORTH);
    name_field_ = new JTextField(path, 30);
    main_panel.add(name_field_, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new GridLayout(1, keys.length, 5, 0));
    for (int i = 0; i < keys.length; i++) {
      final int code = codes[i];
      JButton button = new JButton(DProperties.removeMnemonic(DProperties.getLangString(keys[i])));
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          operation_ = code;
          dispose();
        }
      });
      buttons.add(button);
    }
    main_panel.add(buttons, BorderLayout.SOUTH);
    getContentPane().add(main_panel);
    pack();
    setLocationRelativeTo(owner);
  }

  /** @return the answer */
  public int getOperation()
  {
    return operation_;
  }

  /** @return the name typed for a rename */
  public String getNewFileName()
  {
    return name_field_.getText();
  }
}
