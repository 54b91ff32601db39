/*
 * Runs a drag entirely inside the program by tracking the mouse and keys itself. Each
 * mouse-dragged event moves a borderless window that shows the drag image and an action marker. It
 * then hit-tests the frames that DToolkit returns to find the deepest component under the pointer,
 * and reports enter, over and exit both to the DragSourceContext and to the paired
 * DDropTargetContextPeer. Held keys set special_mode_, and paint combines that with actions_ to
 * pick real_action_, which the drop peer puts in the drop event. The constructor links the two
 * peers both ways, and setComponent must run before startDrag because setCursor uses component_.
 * Mouse release drops on the last component found and hides the window.
 */
package dino.workaround.java.awt;

import dino.workaround.java.awt.dnd.DnDAware;
import dino.workaround.java.awt.dnd.DragSourceContext;
import dino.workaround.java.awt.dnd.DragSourceDragEvent;
import dino.workaround.java.awt.dnd.DragSourceDropEvent;
import dino.workaround.java.awt.dnd.DropTarget;
import dino.workaround.java.awt.dnd.InvalidDnDOperationException;
import dino.workaround.java.awt.dnd.peer.DragSourceContextPeer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.JRootPane;

/**
 * Acts as the listener for mouse motion, mouse buttons and keys; no method here registers it on a
 * component, so callers must add it where the drag events arrive.
 */
class DDragSourceContextPeer
    implements DragSourceContextPeer, MouseMotionListener, MouseListener, KeyListener
{
  //########################################
  static class DnDGlassPanel
    extends Window
  {
    /**
     * Owning peer: paint reads its actions_, special_mode_, icons and marker offsets, and writes
     * its real_action_.
     */
    private DDragSourceContextPeer peer;
    /**
     * Context being drawn; while it is null, paint draws nothing.
     */
    DragSourceContext   drag_source_context_;


    //########################################
    DnDGlassPanel
      (  DDragSourceContextPeer p)
    {  super(new Frame());
       // The window's owner is a new Frame that is never shown here, so the window does not depend
       // on any application frame.
       peer = p;
       setName("Ant.glassPane");
    }


    //########################################
    public void paint
      (  Graphics g)
    { 
      // stopDrag clears the context before hiding the window, so a repaint that arrives late
      // returns here without drawing.
      if (drag_source_context_ == null)
        return;

      Point off = drag_source_context_.getDragImageOffset();
      Image img = drag_source_context_.getDragImage();

      // The drag image is drawn at the context's offset, and white fills any transparent pixels of
      // the image.
      if (img != null)
        g.drawImage
          (  img
          ,   off.x, off.y
          ,   Color.white
          ,   null
          );

      Image cur = null;

      // real_action_ is worked out again on every repaint, so keyPressed, keyReleased and
      // acceptDrag all call repaint to refresh both the chosen action and its marker.
      peer.real_action_ = 0;

      // Only a key-selected bit that the target also allows counts: with special_mode_ 0x1 and
      // actions_ 0x3, sp_mode is 0x1, so real_action_ becomes 0x1 and copy_icon_ is drawn; with
      // actions_ 0x2, sp_mode is 0 and the second chain below picks 0x2.
      int sp_mode = peer.actions_ & 
                    peer.special_mode_;

      // modifier-selected action first, then the accepted actions
      if  ((sp_mode & 0x2) != 0)
      { peer.real_action_  = 0x2;
        // Bit 0x2 is checked first in both chains and has no marker image.
        cur                = null;
      } else
      if  ((sp_mode & 0x1) != 0)
      { peer.real_action_  = 0x1;
        cur                = peer.copy_icon_;
      } else
      if  ((sp_mode & 0x40000000) != 0)
      { peer.real_action_  = 0x40000000;
        cur                = peer.link_icon_;
      } else
      if  ((sp_mode & 0x80000000) != 0)
      { peer.real_action_  = 0x80000000;
        cur                = peer.link_version_icon_;
      } else
      if  ((peer.actions_ & 0x2) != 0)
      { peer.real_action_  = 0x2;
        cur                = null;
      } else
      if  ((peer.actions_ & 0x1) != 0)
      { peer.real_action_  = 0x1;
        cur                = peer.copy_icon_;
      } else
      if  ((peer.actions_ & 0x40000000) != 0)
      { peer.real_action_  = 0x40000000;
        cur                = peer.link_icon_;
      } else
      if  ((peer.actions_ & 0x80000000) != 0)
      { peer.real_action_  = 0x80000000;
        cur                = peer.link_version_icon_;
      }

      // If actions_ has none of the four bits, real_action_ stays 0, cur stays null and only the
      // drag image shows; otherwise the marker is drawn at (16, 7) inside the window.
      if (cur != null)
      {  g.drawImage
          (  cur
          ,  peer.special_mode_offset_x_
          ,  peer.special_mode_offset_y_
          ,  null
          );
      }
    }


    //########################################
    public void setPaint
      (  int                    x
      ,  int                    y
      ,  DragSourceContext dsc
      )
    {  dsc.getDragImageOffset();

       // Stores the context for paint; the window's position comes only from setImagePosition.
       drag_source_context_ = dsc;

      Image img = drag_source_context_.getDragImage();


      // The window is sized to the drag image, so the context must supply a non-null image whose
      // size is already known.
      setSize
        (  img.getWidth (this)
        ,  img.getHeight(this)
        );
    }


    //########################################
    public void update
      (
      )
    {
      // no separate update
    }


    //########################################
    public void stopDrag
      (
      )
    {  drag_source_context_ = null;
       // The window is kept after hiding, and the next startDrag reuses it.
       setVisible(false);
    }


    //########################################
    public void setImagePosition
      (  int x
      ,  int y
      )
    {
      // Places the window's top-left corner at the pointer's screen position, so the image trails
      // the pointer by getDragImageOffset.
      setLocation
        (  x
        ,  y
        );
    }
  }


  //########################################
  boolean                  dragging_;
  /**
   * True from startDrag until mouseReleased; it gates window movement, target tracking and key
   * handling.
   */
  boolean                  really_dragging_;
  /**
   * Actions the current target accepts, set through acceptDrag or setActions and reset by
   * rejectDrag; every DragSourceDragEvent and DragSourceDropEvent carries this value.
   */
  int                      actions_;
  /**
   * Actions the source allowed at startDrag; rejectDrag restores actions_ to this.
   */
  int                      allowed_actions_;
  Component                component_;
  /**
   * Deepest component found under the pointer at the last drag step; it stays null until the
   * pointer is first over a frame.
   */
  Component                old_dest_component_;
  Cursor                   cursor_;
  AWTEvent                 trigger_;
  DnDGlassPanel            glasspane_;
  JRootPane                root_pane_;
  /**
   * True once dragEnter has been sent to the source context with no later dragExit.
   */
  boolean                  mouse_inside_;
  DDropTargetContextPeer   drop_target_peer_;
         /**
          * Action bit chosen by held keys, or 0 when none is held; cleared on every mouse release.
          */
         int                special_mode_ 
                              = 0;
         DragSourceContext  drag_source_context_;
         /**
          * Action chosen by the last paint; the drop peer passes it in DropTargetDropEvent.
          */
         int                real_action_ 
                              = 0;
         Image              copy_icon_;
         Image              link_icon_;
         Image              link_version_icon_;
         int                icon_left_offset_;
         int                icon_down_offset_;
         /**
          * Offset of the action marker inside the window: 9*2-2 = 16 across and 9-2 = 7 down.
          */
         int                special_mode_offset_x_;
         int                special_mode_offset_y_;



  //########################################
  DDragSourceContextPeer
    (  DDropTargetContextPeer p
    )
  {  dragging_       = false;
     really_dragging_= false;
     drop_target_peer_ = p;
     // Back-link used by the drop peer to read actions_, real_action_ and drag_source_context_;
     // its methods need this link before they are called.
     drop_target_peer_.drag_peer_ = this;

     Toolkit tlk = Toolkit.getDefaultToolkit();
     // Three-entry palette shared by all three marker images; each pixel byte below is an index 0
     // to 2 into it.
     byte[] r = new byte[3];
     byte[] g = new byte[3];
     byte[] b = new byte[3];

     r[0] = (byte) 255;
     g[0] = (byte) 255;
     b[0] = (byte) 255;

     r[1] = (byte) 137;
     g[1] = (byte) 137;
     b[1] = (byte) 137;

     r[2] = (byte) 0;
     g[2] = (byte) 0;
     b[2] = (byte) 0;

     // 9x9 pixel indices, one byte per pixel, row by row, matching the width 9, offset 0 and scan
     // 9 given to MemoryImageSource.
     byte pixels[]= 
       new byte[]
       {  1,1,1,1,1,1,1,1,1
       ,  1,0,0,0,0,0,0,0,1
       ,  1,0,0,0,2,0,0,0,1
       ,  1,0,0,0,2,0,0,0,1
       ,  1,0,2,2,2,2,2,0,1
       ,  1,0,0,0,2,0,0,0,1
       ,  1,0,0,0,2,0,0,0,1
       ,  1,0,0,0,0,0,0,0,1
       ,  1,1,1,1,1,1,1,1,1
       };


     byte link[]= 
       new byte[]
       {  1,1,1,1,1,1,1,1,1
       ,  1,0,0,0,0,0,0,0,1
       ,  1,0,2,0,0,0,0,0,1
       ,  1,0,2,0,0,2,0,0,1
       ,  1,0,2,0,0,2,2,0,1
       ,  1,0,0,2,2,2,2,2,1
       ,  1,0,0,0,0,2,2,0,1
       ,  1,0,0,0,0,2,0,0,1
       ,  1,1,1,1,1,1,1,1,1
       };

     byte link_version
       [ ]  =  new byte[]
       {  1,1,1,1,1,1,1,1,1
       ,  1,0,0,0,0,0,0,0,1
       ,  1,0,0,0,0,0,0,0,1
       ,  1,0,2,0,0,0,2,0,1
       ,  1,0,2,0,0,0,2,0,1
       ,  1,0,0,2,0,2,0,0,1
       ,  1,0,0,0,2,0,0,0,1
       ,  1,0,0,0,0,0,0,0,1
       ,  1,1,1,1,1,1,1,1,1
       };

     // IndexColorModel(4, 3, ...) declares 4 bits per pixel and 3 palette entries, which covers
     // the indices 0 to 2.
     copy_icon_         = tlk.createImage
       (  new MemoryImageSource
            (  9, 9
            ,  new IndexColorModel(4,3,r,g,b)
            ,  pixels
            ,  0
            ,  9
            )
       );


     link_icon_         = tlk.createImage
       (  new MemoryImageSource
            (  9, 9
            ,  new IndexColorModel(4,3,r,g,b)
            ,  link
            ,  0
            ,  9
            )
       );

     link_version_icon_ = tlk.createImage
       (  new MemoryImageSource
            (  9, 9
            ,  new IndexColorModel(4,3,r,g,b)
            ,  link_version
            ,  0
            ,  9
            )
       );

     icon_left_offset_   =9*3;
     icon_down_offset_   =9*2;

     special_mode_offset_x_ = 9*2-2;
     special_mode_offset_y_ = 9-2;
  }



  //########################################
  void setComponent
    (  Component a
    )
  {  component_ = a;
  }



  //########################################
  void dragDropEnd
    (  boolean success
    )
  {  drag_source_context_.dragDropEnd
       (  new DragSourceDropEvent
          (  drag_source_context_
          ,  actions_
          ,  success
          )
       );
  }


  //########################################
  public void startDrag
    (  DragSourceContext a
    ,  AWTEvent   b
    ,  Cursor     c
    ,  int actions
    ) throws InvalidDnDOperationException
  {  allowed_actions_ = actions;
     drag_source_context_   = a;
     trigger_       = b;

     // setCursor calls component_.setCursor, so setComponent must already have run.
     setCursor(c);

     // A failure while building or showing the window is printed and swallowed, and the drag still
     // goes on with really_dragging_ set.
     try
     {  
        a.getComponent();
        a.getComponent().getLocation();

        // The window is created on the first drag only.
        if (glasspane_ == null)
           glasspane_ =  new DnDGlassPanel(this);

        glasspane_.setPaint(0,0,a);
        glasspane_.setVisible(true);
     } catch (Exception e)
     { e.printStackTrace(); }


     really_dragging_ = true;

     // dragEnter carries actions_ as the previous target left it, not the allowed_actions_ just
     // passed in.
     if (a != null)
     {  a.dragEnter
          (  new DragSourceDragEvent
               (  a
               ,  actions_
               ,  0
               )
          );
     }
  }


  //########################################
  public
  Component getComponent
    (
    )
  {  return component_;
  }


  //########################################
  public void cancelDrag
    (
    ) throws InvalidDnDOperationException
  {
  }


  //########################################
  public Cursor getCursor
    (
    )
  {  return cursor_;
  }


  //########################################
  public void setCursor
    (  Cursor c
    ) throws  InvalidDnDOperationException 
  {  cursor_ = c;
     // The cursor goes on the source component, not on the drag window.
     component_.setCursor(c);
  }


  //########################################
  public AWTEvent getTrigger
    (
    )
  {  return trigger_;
  }


  //########################################
  public
  void mouseMoved
    (  MouseEvent a
    )
  {
  }


  //########################################
  public
  void mouseDragged
    (  MouseEvent a
    )
  {  
    // Legacy getModifiers masks: values 0 to 2 can hold only the Shift and Ctrl bits, so such
    // events get BUTTON1_MASK added and pass the next check.
    int mods = a.getModifiers();

    if (mods <= 2)
        mods = mods | MouseEvent.BUTTON1_MASK;

    // An event with, for example, only BUTTON3_MASK set is ignored.
    if ((mods & MouseEvent.BUTTON1_MASK) == 0)
      return;

    // The component must implement DnDAware; if the cast or startDragging fails, the event is
    // dropped, but dragging_ stays true, so later events skip this block.
    if (!dragging_)
    {  dragging_ = true;
       try
       {  ((DnDAware)(a.getComponent())).startDragging(a); 
       } catch(Exception e){e.printStackTrace();return;}
       initDragging();
    } 

    // Until startDrag sets really_dragging_, drag events go no further.
    if (!really_dragging_)
      return;

    // Screen position is the component's origin plus the event's local point; a component at (100,
    // 50) and an event at (5, 7) give (105, 57).
    Point loc_on_screen = a.getComponent().getLocationOnScreen();
    loc_on_screen.x += a.getX();
    loc_on_screen.y += a.getY();

    glasspane_.setImagePosition(loc_on_screen.x, loc_on_screen.y);

    // Tell toolkit that a dragging over component occured
    if (old_dest_component_ != null)
    {
      // While the pointer stays in the last component and the hit-test still finds it, this sends
      // dragOver; otherwise it sends dragExit and then hit-tests again.
      boolean mouse_inside = 
                 isMouseInside
                   (  old_dest_component_
                   ,  loc_on_screen
                   )
                 && getAbsoluteComponentAt(loc_on_screen) == old_dest_component_;

      actOnDraggingOverComponent
        (  old_dest_component_
        ,  mouse_inside
        );

      // Outside
      if (!mouse_inside)
      {  old_dest_component_
            = getAbsoluteComponentAt
                (  loc_on_screen
                );

         // The newly found component gets dragEnter, because the dragExit above cleared
         // mouse_inside_.
         if (old_dest_component_ != null)
          actOnDraggingOverComponent
            (  old_dest_component_
            ,  true
            );
      }
    } else
    {  old_dest_component_ 
         = getAbsoluteComponentAt
             (  loc_on_screen
             );

       // On the first step, or after the pointer was over no frame, the lookup starts fresh and a
       // hit sends dragEnter.
       if (old_dest_component_ != null)
         actOnDraggingOverComponent
           (  old_dest_component_
           ,  true
           );
    }

    // Runs on every step, even with a null component, which makes the drop peer exit its current
    // target.
    setDropTarget(old_dest_component_, loc_on_screen);
  }


  //########################################
  private
  boolean isMouseInside
    (  Component     c
    ,  Point loc_on_screen
    )
  {  // A component that is not showing has no place on the screen, and of a JComponent only the
     // visible part counts: a tree may be wider than the viewport that shows it.
     if (!c.isShowing())
       return false;
     Point loc_cmp = c.getLocationOnScreen();
     Rectangle v = (c instanceof javax.swing.JComponent)
       ? ((javax.swing.JComponent)c).getVisibleRect() : new Rectangle(c.getSize());
     loc_cmp.translate(v.x, v.y);

      Dimension d = v.getSize();

      // The comparisons are strict, so edges count as outside: for x = 100 and width 50, only 101
      // to 149 are inside.
      if  (  loc_on_screen.x  > loc_cmp.x 
          && loc_on_screen.x  < loc_cmp.x + d.width
          &&    loc_on_screen.y < loc_cmp.y + d.height
          && loc_on_screen.y  > loc_cmp.y 
          ) 
      {  return true;
      }

    return false;
  }


  //########################################
  private
  Component getAbsoluteComponentAt
    (  Point loc_on_screen
    )
  {  
      DToolkit t = DToolkit.getDefaultToolkit();
      // Frames are checked in the order DToolkit returns them, and the first frame that contains
      // the point wins.
      Object[] roots = t.getAllDropableFrames();


    for (int rc = 0; rc < roots.length; ++rc)
    {

      Container c = (Container)roots[rc];

      if (isMouseInside(c, loc_on_screen))
      {  // found root component under the pointer
         
         Point loc = c.getLocationOnScreen();
         // Converts to frame-local coordinates, which getComponentAt expects.
         Point l = new Point(loc_on_screen.x - loc.x
                            ,loc_on_screen.y - loc.y
                            );

         return getDeepestComponentAt(c,l);
      }
    }


    // The point is over no listed frame.
    return null;
  }


  //########################################
  private
  Component getDeepestComponentAt
    (  Container c
    ,  Point model_loc
    )
  { Component found = c.getComponentAt(model_loc);

    // The descent stops when getComponentAt finds nothing or only the container itself, and
    // returns the container.
    if (found == null || 
        found == c  ) 
     return c;

    if (found instanceof Container)
    {  Point loc = found.getLocation();
       // getLocation is relative to the parent, so subtracting it gives child coordinates; the
       // point (40, 30) over a child at (10, 20) becomes (30, 10).
       Point l = new Point(model_loc.x - loc.x
                       ,model_loc.y - loc.y
                       );

       return getDeepestComponentAt((Container)found, l);
    }

    return found;
  }


  //########################################
  public
  void mouseClicked
    (  MouseEvent a
    )
  {
  }


  //########################################
  public
  void mousePressed
    (  MouseEvent a
    )
  { 
  }



  //########################################
  public
  void mouseReleased
    (  MouseEvent a
    )
  { dragging_ = true;

    if (dragging_)
    {  dragging_ = false;

       if (really_dragging_)
       {
         Point loc_on_screen = a.getComponent().getLocationOnScreen();
         loc_on_screen.x += a.getX();
         loc_on_screen.y += a.getY();

         // The drop goes to the last component found while dragging, with the release point
         // converted to that component's coordinates; with no such component nothing is dropped.
         if (old_dest_component_ != null)
         {  Point loc = old_dest_component_.getLocationOnScreen();

            Point l = new Point(loc_on_screen.x - loc.x
                              ,loc_on_screen.y - loc.y
                              );

            actOnDrop(old_dest_component_, l);
         }

         // Cleared before dragExit, so keys stop changing special_mode_ from here on.
         really_dragging_ = false;

         if (drag_source_context_ != null)
         {  drag_source_context_.dragExit
               (  new DragSourceDragEvent
                      (  drag_source_context_
                      ,  actions_
                      ,  0
                      )
               );
         }

         glasspane_.stopDrag();
       }//if
    }//if

    // Reset on every release, so the next drag starts with no key-selected action.
    special_mode_ = 0;
  }


  //########################################
  public
  void mouseEntered
    (  MouseEvent a
    )
  {
  }


  //########################################
  public
  void mouseExited
    (  MouseEvent a
    )
  {
  }


  //########################################
  public
  void keyPressed
    (  KeyEvent a
    )
  {  if (!really_dragging_)
       return;

     // Ctrl selects 0x1, or 0x80000000 if the other key had set 0x40000000; the other key selects
     // 0x40000000, or 0x80000000 if Ctrl had set 0x1; so holding both gives 0x80000000 in either
     // order.
     int code = a.getKeyCode();

     if (code == a.VK_CONTROL)
     {  if (special_mode_   == 0x40000000)
           special_mode_ = 0x80000000;
        else
           special_mode_ = 0x1;

        // Repaint makes paint pick real_action_ and its marker again.
        glasspane_.repaint();
        return;
     }

     if (code == a.VK_ALT ||
         code == 157          )
     {  if (special_mode_   ==  0x1)
           special_mode_ = 0x80000000;
        else
           special_mode_ = 0x40000000;

        glasspane_.repaint();
     }
  }


  //########################################
  public
  void keyReleased
    (  KeyEvent a
    )
  {  if (!really_dragging_)
       return;

     int code = a.getKeyCode();

    // Releasing one key of a held pair returns to the other key's bit: 0x80000000 becomes
    // 0x40000000 when Ctrl is released and 0x1 when the other key is; any other release sets 0.
    if (code == a.VK_CONTROL )
     {  if (special_mode_ == 0x80000000)
           special_mode_  = 0x40000000;
        else
           special_mode_  = 0;

        glasspane_.repaint();
        return;
     }


     if (code == a.VK_ALT ||
         code == 157          )
     {  if (special_mode_   == 0x80000000)
           special_mode_ = 0x1;
        else
           special_mode_ = 0;

        glasspane_.repaint();
     }
  }


  //########################################
  public
  void setActions
    (  int a
    )
  {  actions_ = a;
  }


  //########################################
  public
  int getActions
    (
    )
  {  return actions_;
  }


  //########################################
  public
  void acceptDrag
    (  int a
    )
  {  actions_ = a; 
     // Repaint so paint picks real_action_ again from the newly accepted actions.
     glasspane_.repaint();
  }


  //########################################
  public
  void rejectDrag
    (
    )
  {  actions_ = allowed_actions_;
  }


  //########################################
  public
  void keyTyped
    (  KeyEvent a
    )
  {
  }


  //########################################
  private
  void initDragging
    (
    )
  {
  }


  //########################################
  private
  void actOnDragging
    (  MouseEvent a
    )
  {  Component  c   = a.getComponent();
     a.getComponent().getLocationOnScreen();
     Rectangle  b   = c.getBounds();

     if (  (a.getX() >= 0 && a.getY() >= 0)
        && (a.getX() <= b.width        && a.getY() <= b.height)
        )
     {  if (mouse_inside_)
           if (drag_source_context_ != null)
             drag_source_context_.dragOver
               (  new DragSourceDragEvent
                      (  drag_source_context_
                      ,  actions_
                      ,  0
                      )
               );
          else
             return;
        else
        { if (drag_source_context_ == null)
            return; 
        
          drag_source_context_.dragEnter
            (  new DragSourceDragEvent
                 (  drag_source_context_
                 ,  actions_
                 ,  0
                 )
            );

          mouse_inside_ = true;
        }
     }else if (mouse_inside_ && (drag_source_context_!= null))
     {  drag_source_context_.dragExit
          (  new DragSourceDragEvent
                 (  drag_source_context_
                 ,  actions_
                 , 0
                 )
          );

        mouse_inside_ = false;
     }//if
  }



  //########################################
  private
  void actOnDraggingOverComponent
    (  Component c
    ,  boolean  inside
    )
  {  
    // Inside: sends dragOver if already entered, else dragEnter; outside: sends dragExit if
    // entered. mouse_inside_ changes only while a source context exists.
    if (inside)
    {  if (mouse_inside_)
          if (drag_source_context_ != null)
            drag_source_context_.dragOver
              (  new DragSourceDragEvent
                     (  drag_source_context_
                     ,  actions_
                     ,  0
                     )
              );
         else
            return;
       else
       { if (drag_source_context_ == null)
           return; 

         drag_source_context_.dragEnter
           (  new DragSourceDragEvent
                (  drag_source_context_
                ,  actions_
                ,  0
                )
           );

         // Set after dragEnter, so later inside steps send dragOver.
         mouse_inside_ = true;
        }//if
    } else 
    {  if (mouse_inside_ && (drag_source_context_ != null))
       {  drag_source_context_.dragExit
             (  new DragSourceDragEvent
                    (  drag_source_context_
                    ,  actions_
                    ,  0
                    )
             );

          mouse_inside_ = false;
       }//if
     }//if
  }


  //########################################
  private
  void setDropTarget
    (  Component c
    ,  Point     loc_on_screen
    )
  {  
     try
     { 
       // No component under the pointer: the drop peer gets a null target, which makes it exit any
       // current one.
       if (c == null)
       {  if (drop_target_peer_ != null)
             drop_target_peer_.setDropTarget(null, loc_on_screen);
          return;
       }

       DropTarget dt = null;

       // A component that is not DnDAware leaves dt null, which the drop peer treats as no target.
       try
       { dt = ((DnDAware)c).getDropTarget_2();
       } catch(ClassCastException e)
       { e.printStackTrace();
       }

       Point loc = c.getLocationOnScreen();
       // The point in the component's own coordinates is passed on to the drop target events.
       Point l = new Point(loc_on_screen.x - loc.x
                         ,loc_on_screen.y - loc.y
                         );

       if (drop_target_peer_ == null)
         return;

       drop_target_peer_.setDropTarget(dt, l);

     } catch(Exception d)
     {  d.printStackTrace();
     }//catch
  }


  //########################################
  private
  void actOnDrop
    (  Component c
    ,  Point     loc
    )
  { try
    {  DropTarget dt = 
         ((DnDAware)c).getDropTarget_2();

       // Any failure, including a component that is not DnDAware, is printed and the drop is
       // skipped.
       drop_target_peer_.drop(dt, loc);
    } catch(Exception d)
    {  d.printStackTrace();
    }
  }
}
