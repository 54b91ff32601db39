/*
 * Turns text that may hold several lines into one component. The text is split at tab, newline and
 * carriage-return characters; zero or one piece gives a single left-aligned JLabel, while more
 * pieces give a container that stacks one JLabel per piece in a GridBagLayout.
 */
package dino.awt.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DLabelUtilities {
    
    public static Component createMultiLinedLabel(String text) {
        String[] lines = splitLine(text, -1);
        // Empty text (zero tokens) also takes this branch and shows the original text unchanged.
        if (lines.length <= 1) 
            return new JLabel(text, SwingConstants.LEFT);
        Container res = new Container() {
        };
        res.setLayout(new GridBagLayout());
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridy = 0;
        labelConstraints.gridx = 0;
        labelConstraints.gridwidth = GridBagConstraints.REMAINDER;
        labelConstraints.gridheight = 1;
        labelConstraints.anchor = GridBagConstraints.WEST;
        labelConstraints.insets = new Insets(0, 0, 3, 0);
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.weightx = 1.0;
        // The same constraints object is reused for every label, and only gridy grows, so six
        // lines fill rows 0 through 5.
        for (int i = 0; i < lines.length; i++) {
            res.add(new JLabel(lines[i], SwingConstants.LEFT), labelConstraints);
            labelConstraints.gridy++;
        }
        return res;
    }
    
    protected static String[] splitLine(String text, int width) {
        // Runs of delimiters yield no empty tokens, so "a\n\nb" gives two lines and blank lines
        // disappear.
        StringTokenizer parser = new StringTokenizer(text, "\t\n\r");

        String[] lines = new String[parser.countTokens()];
        for(int l = 0; l < lines.length; l++)
            lines[l] = parser.nextToken();
        
        return lines;
    }
    
    public static void main(String[] argv) {
        JFrame frame = new JFrame("test");
        frame.getContentPane().add(createMultiLinedLabel("this\nis\na\nmulti\nline\ntest"));
        frame.pack();
        frame.show();
    }
}
