package dino.awt.gui;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A CloseableJFrame represents a window with a "x" button at
 * the upper right corner of the window. It also has a custom
 * panel and a close button at the lower row of the frame.
 * Each container (usually a JPanel) which has to be placed on
 * the frame has to be specified in the constructor.
 */
public class DCloseableJFrame extends JFrame implements ActionListener, 
    KeyListener {
    
    /**
     * Created in createButtonPane, so it is set during construction before any key event can reach
     * keyReleased.
     */
    private JButton closebutton_;
    public final static String CLOSE = DProperties.getLangString("btnClose");
    
    /**
     * Constructs a new frame with the title <i>title</i> that has the
     * content <i>tree</i> and can be closed by command button.
     */
    public DCloseableJFrame(Component tree, String title) {
        super(title);
        initFrame(tree);
        setLocation(30, 30);
    }
    
    /**
     * Constructs a new frame without a title that has the
     * content <i>tree</i> and can be closed by command button.
     */
    public DCloseableJFrame(Component tree) {
        initFrame(tree);
        setLocation(30, 30);
    }
    
    /**
     * Called from both constructors before the location is set. The content pane gets a
     * single-cell GridLayout, so the bordered main panel fills the whole frame.
     */
    protected void initFrame(Component tree) {
        JPanel main = new JPanel();
        main.setBorder(new EmptyBorder(8, 8, 8, 8));
        main.setLayout(new BorderLayout());
        
        // The close button row goes south and the caller's component takes the center, so the
        // content grows with the frame while the buttons keep their height.
        main.add("South", createButtonPane());
        main.add("Center", tree);
        
        Container rootpane = getContentPane();
        rootpane.setLayout(new GridLayout(1, 1));
        rootpane.add(main);
    }
    
    /**
     * Creates the button pane with a default that closes the
     * window.
     */
    private JPanel createButtonPane() {
        JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(8, 0, 0, 0));
        
        closebutton_ = new JButton(CLOSE);
        closebutton_.addActionListener(this);
        
        // The key listener sits on the frame itself, not on the button, so Enter and Escape only
        // act while the frame holds key focus.
        addKeyListener(this);
        panel.add(closebutton_);
        return panel;
    }
    
    /**
     * Implements the <code>ActionListener</code> interface.
     */
    public void actionPerformed(ActionEvent e) {
        // Hiding comes before dispose, so the window vanishes at once and its native resources are
        // then freed. The frame may be shown again later.
        setVisible(false);
        dispose();
    }

    /**
     * Implements the <code>KeyListener</code> interface.
     */
    public void keyTyped(KeyEvent e) {}
    
    /**
     * Implements the <code>KeyListener</code> interface.
     */
    public void keyPressed(KeyEvent e) {}
    
    /**
     * Implements the <code>KeyListener</code> interface.
     */
    public void keyReleased(KeyEvent e) {
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_ESCAPE) {
            // Enter and Escape both fire the close button, so a key close and a mouse close follow
            // the same path.
            closebutton_.doClick();
        }
    }

}
