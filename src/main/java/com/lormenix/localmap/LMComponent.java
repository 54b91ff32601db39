/*
 * Represents one labelled box on the local map: it wraps an LMAnt and a relation type, sizes
 * itself from the shared static font metrics and the ant's icon, places itself around an anchor
 * point, and paints the box with its connecting lines and arrowhead. It also builds its neighbour
 * boxes on demand, asking the ant for children/parents or source/destination anchors of the same
 * relation type and caching them, so each direction is fetched once. METRICS must be set before
 * any instance is built, because the constructor measures the label. HEIGHT is shared by all
 * instances and records the tallest box measured so far.
 */
package com.lormenix.localmap;

import java.util.Vector;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

public class LMComponent
{
  public final static String GET_ICON_METHOD = "getTreeIcon";
  /**
   * These three values pick the horizontal anchoring in setBounds: the x passed is the box's
   * centre, its left edge, or its right edge.
   */
  public static int CENTER_ELEMENT = 0;
  public static int OUT_ELEMENT    = 1;
  public static int IN_ELEMENT     = 2;
  public static int GAP = 2;
  public static int WIDTH_GAP = 20;
  public static int HEIGHT_GAP = 4;
  public static int ARRL = 6;
  /**
   * With ARRL 6 and GAP 2, ARRW is 4, so paintArrow draws a head 6 pixels long and 8 pixels tall.
   */
  public static int ARRW = ARRL-GAP;
  /**
   * 0 makes getLabel use the title and any other value uses the name; since it is static it
   * switches every box at once, and widths only follow after updateBounds.
   */
  public static int LBL_TYPE = 0;
  public static Font FONT;
  public static FontMetrics METRICS; 
  /**
   * Only ever raised, never lowered, by the constructor and updateBounds.
   */
  public static int HEIGHT;
  
  protected LMAnt ant_;
  protected String rel_type_;
  protected Rectangle bounds_ = new Rectangle(0,0,0,0);
  protected Vector incomings_;
  protected Vector outgoings_;
  protected Icon icon_;
  
  public LMComponent( LMAnt ant, String relation_type)
  {
    ant_ = ant;
    rel_type_ = relation_type;

    // The icon's size is read directly below, so getIcon must return an icon here; updateBounds
    // and paint also cope with a null icon.
    icon_ = ant_.getIcon();
    
    // Example: a label 80 wide and an icon 16 wide give 80+16+20 = 116; a font height of 15 with
    // an icon 16 high gives max(15,16)+4 = 20.
    int width = METRICS.stringWidth(getLabel()) + icon_.getIconWidth() + WIDTH_GAP;
    int height = METRICS.getHeight()>icon_.getIconHeight() 
                  ? METRICS.getHeight()+HEIGHT_GAP:icon_.getIconHeight()+HEIGHT_GAP;

    bounds_ = new Rectangle( 0,0,width, height);
    
    // save the max height for centering in the MapPanel
    HEIGHT = HEIGHT<height ? height:HEIGHT;
  }
  
  public String getLabel()
  {
    if( LBL_TYPE==0)
      return ant_.getTitle();
    else
      return ant_.getName();
  }
  
  public String getGOID()
  {
    return ant_.getGOID();
  }
  
  /**
   * y is the bottom edge, since the top becomes y-height; e.g. width 116, height 20,
   * CENTER_ELEMENT, x=200, y=100 gives Rectangle(142,80,116,20).
   */
  public void setBounds( int x, int y, int pos)
  {
    if( bounds_ == null)
      return;

    int width = bounds_.width;
    int height = bounds_.height;

    if( pos == CENTER_ELEMENT)
      x -= width/2;
    else if( pos == IN_ELEMENT)
      x -= width;
      
    bounds_ = new Rectangle( x, y-height,width,height);
  }
  
  /**
   * Recomputes the size but keeps the current top-left corner, so a changed label grows the box
   * right and down without re-anchoring it.
   */
  public void updateBounds()
  {
    int width;
    int height;
    
    if( icon_ != null)
    {
      width = METRICS.stringWidth(getLabel()) + icon_.getIconWidth() + WIDTH_GAP;
      height = METRICS.getHeight()>icon_.getIconHeight() 
        ? METRICS.getHeight()+HEIGHT_GAP:icon_.getIconHeight()+HEIGHT_GAP;
    } 
    else
    {
      width = METRICS.stringWidth(getLabel()) + WIDTH_GAP;
      height = METRICS.getHeight() + HEIGHT_GAP;
    }

    // Builds a new Rectangle rather than mutating, so a rectangle a caller got earlier from
    // getBounds keeps its old values.
    bounds_ = new Rectangle( bounds_.x, bounds_.y, width, height);
    
    // save the max height for centering in the MapPanel
    HEIGHT = HEIGHT<height ? height:HEIGHT;
  }
  
  public Rectangle getBounds()
  {
    return bounds_;
  }
  
  public String getRelationType()
  {
    return rel_type_;
  }
  
  public LMAnt getAnt()
  {
    return ant_;
  }
  
  /**
   * The vector is created before querying, so a later call returns at once even when the ant gave
   * null and the list stayed empty. An unrecognised relation type also leaves an empty list.
   * Anchor kinds 0 to 3 map to hyperlink, inline, annotation and userdefined, and dialog/progress
   * are only passed through. Each new box keeps this relation type, so expanding it follows the
   * same relation.
   */
  public void fetchOutgoings( LMProgressDialog dialog,float progress)
  {
    if( outgoings_ != null)
      return;
    
    outgoings_ = new Vector();
    if( rel_type_.equals( "parent/children"))
    {
      LMAnt[] ants = ant_.getChildren();
      
      if( ants==null)
        return;
        
      for( int i=0; i< ants.length ; i++)
      {
        outgoings_.addElement( new LMComponent( ants[i],
                                             "parent/children"));
      }
    } 
    else if( rel_type_.equals( "hyperlink"))
    {
      LMAnt[] ants = ant_.getSrcAnchors( 0,dialog,progress);

      if( ants==null)
        return;
        
      for( int i=0; i< ants.length ; i++)
      {
        outgoings_.addElement( new LMComponent( ants[i],
                                             "hyperlink"));
      }
    }
    else if( rel_type_.equals( "inline"))
    {
      LMAnt[] ants = ant_.getSrcAnchors( 1,dialog,progress);

      if( ants==null)
        return;
        
      for( int i=0; i< ants.length ; i++)
      {
        outgoings_.addElement( new LMComponent( ants[i],
                                             "inline"));
      }
    }
    else if( rel_type_.equals( "annotation"))
    {
      LMAnt[] ants = ant_.getSrcAnchors( 2,dialog,progress);

      if( ants==null)
        return;
        
      for( int i=0; i< ants.length ; i++)
      {
        outgoings_.addElement( new LMComponent( ants[i],
                                             "annotation"));
      }
    }
    else if( rel_type_.equals( "userdefined"))
    {
      LMAnt[] ants = ant_.getSrcAnchors( 3,dialog,progress);

      if( ants==null)
        return;
        
      for( int i=0; i< ants.length ; i++)
      {
        outgoings_.addElement( new LMComponent( ants[i],
                                             "userdefined"));
      }
    }
  }
  
  /**
   * Mirrors fetchOutgoings for the other direction, using getParents and getDestAnchors with the
   * same kind numbers and the same fetch-once rule.
   */
  public void fetchIncomings( LMProgressDialog dialog, float progress)
  {
    if( incomings_ != null)
      return;
    
    incomings_ = new Vector();

    if( rel_type_.equals( "parent/children"))
    {
      LMAnt[] ants = ant_.getParents();
      
      if( ants==null)
        return;

      for( int i=0; i< ants.length ; i++)
      {
        incomings_.addElement( new LMComponent( ants[i],
                                             "parent/children"));
      }
    } 
    else if( rel_type_.equals( "hyperlink"))
    {
      LMAnt[] ants = ant_.getDestAnchors( 0,dialog,progress);
      
      if( ants==null)
        return;

      for( int i=0; i< ants.length ; i++)
      {
        incomings_.addElement( new LMComponent( ants[i],
                                             "hyperlink"));
      }
    }
    else if( rel_type_.equals( "inline"))
    {
      LMAnt[] ants = ant_.getDestAnchors( 1,dialog,progress);
      
      if( ants==null)
        return;

      for( int i=0; i< ants.length ; i++)
      {
        incomings_.addElement( new LMComponent( ants[i],
                                             "inline"));
      }
    }
    else if( rel_type_.equals( "annotation"))
    {
      LMAnt[] ants = ant_.getDestAnchors( 2,dialog,progress);
      
      if( ants==null)
        return;

      for( int i=0; i< ants.length ; i++)
      {
        incomings_.addElement( new LMComponent( ants[i],
                                             "annotation"));
      }
    }
    else if( rel_type_.equals( "userdefined"))
    {
      LMAnt[] ants = ant_.getDestAnchors( 3,dialog,progress);
      
      if( ants==null)
        return;

      for( int i=0; i< ants.length ; i++)
      {
        incomings_.addElement( new LMComponent( ants[i],
                                             "userdefined"));
      }
    }
  }
  
  /**
   * Null until fetchOutgoings has run.
   */
  public Vector getOutgoings()
  {
    return outgoings_;
  }
  
  /**
   * Null until fetchIncomings has run.
   */
  public Vector getIncomings()
  {
    return incomings_;
  }
  
  public boolean contains( int x, int y) 
  {
    if( bounds_ == null)
      return false;

    return bounds_.contains( x, y);
  }
  
  /**
   * Two boxes are equal only if label, relation type and bounds all match, so the same ant placed
   * at two positions gives unequal boxes; the label compared depends on the current LBL_TYPE.
   */
  public boolean equals( Object object) 
  {
    if( object instanceof LMComponent) 
    {
      LMComponent comp = (LMComponent) object;
      if( !comp.getLabel().equals( getLabel()))
        return false;
      
      if( !comp.getRelationType().equals( rel_type_))
        return false;

      if( !comp.getBounds().equals( bounds_)) 
        return false;

      return true;
    } 
    else 
    {
      return false;
    }
  }
  
  public void paint( Graphics g, Color fg_col, Color bg_col,
                    Color border_col)
  {
    // Drawing order is background, icon, text, then border, so the border stays on top.
    g.setFont( FONT);
        
    int x = bounds_.x;
    int y = bounds_.y;
    int width = bounds_.width;
    int height = bounds_.height ;
        
    g.setColor( bg_col);
    g.fillRect(x,y,width,height);
	if( icon_ != null)
      icon_.paintIcon( null, g, x + WIDTH_GAP/4, y + (height-icon_.getIconHeight())/2);
	  
    g.setColor( fg_col);
    // The leading space is used only on the icon path; the branch without an icon draws the bare
    // label 10 pixels in.
    String lbl = " "+getLabel();
    if( icon_ != null)
      g.drawString( lbl, 
        x + icon_.getIconWidth() + WIDTH_GAP/2, 
        y + 3*height/4);
    else  
      g.drawString( getLabel(), 
        x + WIDTH_GAP/2, 
        y + 3*height/4);

    g.setColor ( border_col);
    // drawRect covers width+1 by height+1 pixels, one more than fillRect, so the border sits just
    // outside the fill on the right and bottom.
    g.drawRect( x, y, width, height);
  }
  
  public void paintStraightOutLine( Graphics g, Color line_col, int len)
  {
    g.setColor( line_col);
    // Starts GAP pixels right of the box at its vertical middle and runs len pixels rightwards.
    int x = bounds_.x+bounds_.width+GAP;
    int y = bounds_.y+bounds_.height/2;

    g.drawLine(x,y,x+len,y);
  }

  public void paintStraightInLine( Graphics g, Color line_col, int len)
  {
    g.setColor( line_col);
    // Mirror of paintStraightOutLine, starting GAP left of the box and running left.
    int x = bounds_.x-GAP;
    int y = bounds_.y+bounds_.height/2;

    g.drawLine(x,y,x-len,y);
  }

  public void paintArrow( Graphics g, Color arrow_col, int len)
  {
    g.setColor( arrow_col);
    // The tip points right at x-GAP+len, so with len equal to GAP it touches the left edge; e.g.
    // box x=142, len=2 puts the tip at 142 and the base at 136.
    int x = bounds_.x-GAP+len;
    int y = bounds_.y+bounds_.height/2;

    int x_arr[] = { x, x-ARRL, x-ARRL, x };
    int y_arr[] = { y, y-ARRW, y+ARRW, y };
    
    g.fillPolygon( x_arr, y_arr, 4);
  }
}
