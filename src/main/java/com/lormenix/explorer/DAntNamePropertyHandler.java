/*
 * String property handler for a name. It wraps a DStringProperty labelled "internal Name" that
 * holds the given value, and keeps the editor it creates so that getName can read the text
 * currently typed into it.
 */
package com.lormenix.explorer;

import dino.ant.DAntPropertyEditor;
import dino.ant.property.DStringProperty;
import dino.ant.property.DStringPropertyHandler;
import dino.ant.property.gui.DStringEditor;

/**
 * Handler for a String-Property
 */

public class DAntNamePropertyHandler extends DStringPropertyHandler
{

   protected DStringEditor editor_;

   public DAntNamePropertyHandler( String name )
   {
      super( new DStringProperty( "internal Name", name, true ) );
   }

   /**
    * creates a DStringEditor
    */
   protected DAntPropertyEditor createEditor()
   {
      // The editor is kept so getName can read back the edited text; the cast assumes the
      // superclass creates a DStringEditor.
      editor_ = (DStringEditor) super.createEditor();
      return editor_;
   }

   public String getName()
   {
      // Returns null until createEditor has run.
      if ( editor_ == null )
         return null;
      return editor_.getString();
   }

}
