package com.lormenix.util;

import dino.awt.image.DImageStriper;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Frame used as a viewport for browsing HTML documents.
 */
public class HTMLFrame extends JFrame implements ActionListener {
  public static final int CLOSE_BUTTON = 1;
  public static final int CONTENT_BUTTON = 2;
  public static final int PREV_BUTTON = 4;
  public static final int NEXT_BUTTON = 8;
  public static final int ALL_BUTTONS = 15;
  public static final int NAV_BUTTONS = PREV_BUTTON | NEXT_BUTTON;

  private static final String CLOSE_BUTTON_TEXT = DProperties.getLangString("btnClose");
  private static final String CONTENT_BUTTON_TEXT = DProperties.getLangString("btnContent");
  private static final String EXC_INV_URL_HEAD =
    DProperties.getLangString("");
  private static final String EXC_LOAD_ERR_HEAD =
    DProperties.getLangString("excLoadErrHead");
  private static Image [] icons_;
  private static String ICONS_FILE_NAME = "browse_btn.gif";
  private static int ICONS_NUM = 2;
  private JButton prev_button_;
  private JButton next_button_;
  private HTMLPanel html_panel_;
  private String home_;

  /**
   * Constructor to call if you want to show a title on the frame
   * and load url into the HTML page.
   * Make sure you call pack() &;or setVisible() after creating instance.
   * @param title title of frame
   * @param url url to call.
   * @param buttons to show buttons CLOSE_BUTTON, CONTENT_BUTTON, PREV_BUTTON, NEXT_BUTTON or a combination of those (or ALL_BUTTONS or NAV_BUTTONS).
   */
  public HTMLFrame(String title, String url, int buttons) {
    super(title);
    home_ = url;
    getContentPane().setLayout(new BorderLayout());
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        HTMLFrame.this.dispose();
      }
    });

    try {
      Vector history = null;
      if (( buttons & NAV_BUTTONS ) > 0 ) {
        history = new Vector();
        history.addElement(new URL(url));
      }
      html_panel_ = new HTMLPanel(this, url, history);
      getContentPane().add(html_panel_, "Center");
    } catch (MalformedURLException mue) {
      JOptionPane.showMessageDialog(HTMLFrame.this,
        DProperties.getLangString("", url),
        EXC_INV_URL_HEAD, JOptionPane.WARNING_MESSAGE);
      this.dispose();
      return;

    } catch (IOException ioe) {
      JOptionPane.showMessageDialog(HTMLFrame.this,
       DProperties.getLangString("excLoadErrText", url),
        EXC_LOAD_ERR_HEAD, JOptionPane.WARNING_MESSAGE);
      this.dispose();
      return;
    }

    if ( buttons > 0 ) {
      JPanel panel = new JPanel();
      panel.setBorder(new EmptyBorder(8, 0, 8, 0));
      panel.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.insets = new Insets(0, 5, 0, 5);

      if ((buttons & PREV_BUTTON) > 0 ) {
        prev_button_ = new JButton(getIcon(0));
        prev_button_.addActionListener(this);
        prev_button_.setEnabled(false);
        panel.add(prev_button_, constraints);
      }
      if ((buttons & NEXT_BUTTON ) > 0 ) {
        next_button_ = new JButton(getIcon(1));
        next_button_.addActionListener(this);
        next_button_.setEnabled(false);
        panel.add(next_button_, constraints);
      }
      if ((buttons & CONTENT_BUTTON) > 0 ) {
        JButton button = new JButton(CONTENT_BUTTON_TEXT);
        button.addActionListener(this);
        panel.add(button, constraints);
      }
      if ((buttons & CLOSE_BUTTON) > 0 ) {
        JButton button = new JButton(CLOSE_BUTTON_TEXT);
        button.addActionListener(this);
        panel.add(button, constraints);
      }

      getContentPane().add(panel, "South");
    }

    int height = (int) (Toolkit.getDefaultToolkit().getScreenSize().height * 0.75f);
    this.setSize(500, height);
  }

  /**
   * To enable or disable the PREV_BUTTON button.
   * Default is disabled
   */
  public void prevEnabled(boolean enabled) {
    if ( prev_button_ != null )
      prev_button_.setEnabled(enabled);
  }

  /**
   * To enable or disable the NEXT_BUTTON button.
   * Default is disabled
   */
  public void nextEnabled(boolean enabled) {
    if ( next_button_ != null )
      next_button_.setEnabled(enabled);
  }

  /**
   * Loads the url specified into the HTML panel.
   */
  public void showPage(String url){
    try {
      html_panel_.showPage(url, HTMLPanel.LOAD);
    } catch (MalformedURLException mue) {
      JOptionPane.showMessageDialog(HTMLFrame.this,
        DProperties.getLangString("", url),
        EXC_INV_URL_HEAD, JOptionPane.WARNING_MESSAGE);
    } catch (IOException ioe) {
      JOptionPane.showMessageDialog(HTMLFrame.this,
        DProperties.getLangString("excLoadErrText", url),
        EXC_LOAD_ERR_HEAD, JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Jumps to the previous page in the history (if there is one).
   */
  public void prevPage() {
    html_panel_.prevPage();
  }

  /**
   * Jumps to the next page in the history (if there is one).
   */
  public void nextPage() {
    html_panel_.nextPage();
  }

  private ImageIcon getIcon(int icon_num) {
    if ( icons_ == null ) {
      Image icon_image = ImageLoader.loadImage(getClass(), ICONS_FILE_NAME);
      DImageStriper stripe = new DImageStriper(icon_image);
      icons_ = stripe.getImages(ICONS_NUM);
    }
    return icons_ != null && icon_num < ICONS_NUM ?
      new ImageIcon(icons_[icon_num]) : null;
  }

  // Implementation of ActionListener interface.
  public void actionPerformed(ActionEvent ev) {
    if ( ev.getActionCommand().equals(CLOSE_BUTTON_TEXT) )
      this.dispose();
    else if ( ev.getActionCommand().equals(CONTENT_BUTTON_TEXT))
      this.showPage(home_);
    else if ( ev.getSource() == prev_button_ )
      this.prevPage();
    else if ( ev.getSource() == next_button_ )
      this.nextPage();
  }
}
