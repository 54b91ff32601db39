/*
 * Shows text passed to write() in a dialog created on the first write and shown again whenever it
 * is hidden. setClear(true) makes the next write empty the text area before appending. The close
 * button hides the dialog without disposing it, so earlier text stays until a cleared write.
 */
package dino.mount.hwtp;

import com.lormenix.hwdcapi.HWDCAPIJSClientCallback;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DHWJsClientCallback
	extends HWDCAPIJSClientCallback
	implements ActionListener
{
	private JDialog dialog_;
	private JTextArea textarea_;
	private JButton closebtn_;
	private boolean clear_ = false;

	public void write(String msg)
	{
		// textarea_ and closebtn_ are created in createDialog(), so they are null until the first
		// write.
		if(dialog_ == null)
			dialog_ = createDialog();
		if(clear_)
		{
			textarea_.setText("");
			// The flag is reset so only one write clears the area.
			clear_ = false;
		}
		if(!dialog_.isVisible())
			dialog_.setVisible(true);

		textarea_.append(msg);
	}

	private JDialog createDialog()
	{
		JDialog dialog = new JDialog();
		dialog.setTitle(
			DProperties.getLangString("dlgJsCBOutputTitle"));

		textarea_ = new JTextArea(5, 40);
		textarea_.setEditable(false);

		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(8,8,8,8));
		panel.setLayout(new BorderLayout(0,4));

		panel.add(new JScrollPane(textarea_), BorderLayout.CENTER);
		JPanel btnPanel = new JPanel();
		closebtn_ = new JButton(DProperties.getLangString("btnClose"));
		closebtn_.addActionListener(this);
		btnPanel.add(closebtn_);
		panel.add(btnPanel, BorderLayout.SOUTH);

		dialog.getContentPane().add(panel);
		dialog.pack();
		return dialog;
	}

	public void setClear(boolean tv){clear_ = tv;}

	public void actionPerformed(ActionEvent e)
	{
		// Hiding rather than disposing keeps the dialog and its text for the next write.
		if(e.getSource() == closebtn_)
			dialog_.setVisible(false);
	}
}
