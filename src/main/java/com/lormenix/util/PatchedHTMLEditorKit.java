package com.lormenix.util;

import javax.swing.text.html.HTMLEditorKit;

/**
 * The editor kit of the help pages; the JDK's HTML kit serves as it is.
 */
public class PatchedHTMLEditorKit extends HTMLEditorKit {
}
