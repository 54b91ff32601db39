package com.lormenix.util;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * Panel for viewing <b>simple</b> HTML documents.
 */
public class HTMLPanel extends JPanel implements HyperlinkListener {

  /** operations for showPage(URL) */
  public static final int PREV = 0;
  public static final int NEXT = 1;
  public static final int LOAD = 2;

  /**
   * Class that loads a page
   */
  class PageLoader implements Runnable {

    URL url;  // page to load
    Cursor cursor;  // cursor to revert to once loading is done
    int operation;  // {PREV, NEXT, LOAD}

    PageLoader(URL u, Cursor c, int operation) {
      url = u;
      cursor = c;
      this.operation = operation;
    }

    public void run() {
      if (url == null) {
        // restore the original cursor
        html.setCursor(cursor);
        html.getParent().repaint();
      }
      else {
        Document doc = html.getDocument();
        try {
          html.setPage(url);
          if ( history_ != null ) {
            // If I acquired the new page through loading
            // then I have to adjust my history
            if ( operation == LOAD
              &&  !url.equals(history_.elementAt(index_)) ) {
              // remove history that I lost due to going back
              // before loading
              index_++;
              if ( index_ >= history_.size() )
                history_.setSize(history_.size() * 2);
              history_.setElementAt(url, index_);
              history_length_ = index_ + 1;
            }
            if ( index_ > 0 )
              parent_.prevEnabled(true);
            else
              parent_.prevEnabled(false);
            if ( index_ >= (history_length_ - 1 ))
              parent_.nextEnabled(false);
            else
              parent_.nextEnabled(true);
          }
        }
        catch (IOException ioe) {
          html.setDocument(doc);
          JOptionPane.showMessageDialog(parent_,
            DProperties.getLangString("excLoadErrText", url.toString()),
            EXC_LOAD_ERR_HEAD, JOptionPane.WARNING_MESSAGE);
        }
        finally {
          url = null;
          SwingUtilities.invokeLater(this);
        }
      }
    }
  }

  /** head of exception dialog */
  private static final String EXC_LOAD_ERR_HEAD = DProperties.getLangString("excLoadErrHead");

  // --- INSTANCE VARIABLES --------------------------------------

  protected JEditorPane html;
  /** vector of history */
  private java.util.Vector history_;
  private int history_length_ = 1;
  private int index_;
  private HTMLFrame parent_;

  /**
   * Constructs the HTMLPanel showing the specified URL.
   */
  public HTMLPanel(HTMLFrame parent, String u, Vector history)
  throws MalformedURLException, IOException {
    setLayout(new BorderLayout());
    history_ = history;
    parent_ = parent;
    URL url = new URL(u);
    html = new JEditorPane();
    html.setEditable(false);
    html.setEditorKitForContentType("text/html", new PatchedHTMLEditorKit());
    html.setPage(url);
    html.addHyperlinkListener(this);
    JScrollPane scroller = new JScrollPane();
    scroller.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
    JViewport vp = scroller.getViewport();
    vp.add(html);
    vp.setBackingStoreEnabled(true);
    this.add(scroller, "Center");
  }

  /**
   * Jumps to the previous page in the history (if there is one).
   */
  public void prevPage() {
    if ( history_ == null || index_ == 0 )
      return;
    index_--;
    showPage((URL) history_.elementAt(index_), PREV);
  }

  /**
   * Jumps to the next page in the history (if there is one).
   */
  public void nextPage() {
    if ( history_ == null || index_ >=  history_length_ - 1)
      return;
    index_++;
    showPage((URL) history_.elementAt(index_), NEXT);
  }

  /**
   * Notification of a change relative to a
   * hyperlink.
   */
  public void hyperlinkUpdate(HyperlinkEvent e) {
    HyperlinkEvent.EventType type = e.getEventType();
    if (type == HyperlinkEvent.EventType.ENTERED) {
      html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    else if (type == HyperlinkEvent.EventType.EXITED) {
      html.setCursor(Cursor.getDefaultCursor());
    }
    else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      linkActivated(e.getURL(), LOAD);
    }
  }

  /**
   * Loads the specified URL.
   */
  public void showPage(String url, int operation) throws
    MalformedURLException, IOException {
    showPage(new URL(url), operation);
  }

  /**
   * Loads the specified URL.
   */
  public void showPage(URL url, int operation) {
    linkActivated(url, operation);
  }

  protected void linkActivated(URL u, int operation) {
    Cursor c = html.getCursor();
    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    html.setCursor(waitCursor);
    SwingUtilities.invokeLater(new PageLoader(u, c, operation));
  }
} // public class HTMLPanel
