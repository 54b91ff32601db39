/*
 * Common contract of the mount forms: build a DUrl from the entered text and return the Swing
 * component to show.
 */
package com.lormenix.explorer;

import dino.mount.DUrl;

import java.awt.Component;
import java.net.MalformedURLException;

interface DMountPanelIfc
{
  
  public DUrl getDUrl()
    throws MalformedURLException;
  
  public Component getComponent();

}
