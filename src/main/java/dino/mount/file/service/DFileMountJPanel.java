/*
 * Swing panel that collects a local directory path and a title, and mounts that directory on the
 * ant it was built for. The path field starts at the user's home directory and the title at that
 * directory's last name segment. The Browse button opens a directories-only chooser, and a chosen
 * directory overwrites both fields. interact is the commit point. On accept it sets the title
 * property and then mounts a "file" DUrl built from the typed path. If mounting fails it shows a
 * warning dialog and returns false.
 */
package dino.mount.file.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.property.DStringProperty;
import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.DUrl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * FileMounter spport for Directory's:
 * lets the user choose a directory and a title
 * and mounts the directory on the given Ant.
 */
public class DFileMountJPanel
    extends JPanel
    implements DInteractable {

    /**
     * Created once in the constructor and reused for every Browse click.
     */
    private JFileChooser file_chooser_;
    /**
     * The ant that receives the title property and the mount; it is fixed at construction.
     */
    private DAnt ant_;
    private JTextField url_field_;
    private JTextField title_field_;

    ///////////////////
    // OpenListener class
    ////////////////////
    private class OpenListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Modal dialog parented on this panel. Any result other than approve leaves both
            // fields unchanged.
            int returnVal = file_chooser_.showOpenDialog(
                DFileMountJPanel.this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = file_chooser_.getSelectedFile();
                // E.g. choosing /home/u/docs puts /home/u/docs in the path field and docs in the
                // title field.
                url_field_.setText(file.getPath());
                title_field_.setText(file.getName());
            }
        }
    }
    /////////////////////
    //  URL location label
    /////////////////////
    public static String url_location_label_title_ = DProperties.getLangString("lblMountDir");
    /**
     * Both labels are resolved once, at class load, in the language active at that time.
     */
    public static String ant_title_ = DProperties.getLangString("lblMountpointTitle");

    /**
     *
     * @param ant_
     */
    public DFileMountJPanel(DAnt ant_){

        /* store the ant from which the service was
         * retrieved to allow mounting
         */
        this.ant_ = ant_;
        file_chooser_ = new JFileChooser();
        file_chooser_.setDialogTitle( DProperties.getLangString("dlgFileChooserTitle") );
        file_chooser_.setDialogType(JFileChooser.OPEN_DIALOG);
        // Only directories can be chosen, which matches mounting a directory.
        file_chooser_.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);


        /////////////////
        // URL Field
        ////////////////
        url_field_ = new JTextField(20);
        // The default title comes from the home path, e.g. /home/u gives the title u.
        final String path = System.getProperty("user.home");
        final String title = (new File(path)).getName();

        //set the values
        url_field_.setText(path);
        //select all
        url_field_.setSelectionStart(0);
        // Selecting the whole default path makes the first keystroke replace it.
        url_field_.setSelectionEnd(path.length());

        // The icon is read from the relative file path images/open.gif, which is resolved against
        // the working directory.
        JButton button = new JButton(
            DProperties.getLangString("btnBrowse"),
            new ImageIcon("images/open.gif")
        );
        button.addActionListener(new OpenListener());


        ////////////
        // title
        /////////////
        title_field_ = new JTextField(15);
        title_field_.setText(title);




        //////////////
        JLabel label_tmp;
        // Two-row grid: row 0 holds the path label, path field and Browse button; row 1 holds the
        // title label and title field.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        setBorder (BorderFactory.createEmptyBorder (0,0,8,0) );

        // One constraints object is reused for all components; setConstraints stores a copy, so
        // later edits affect only components set afterwards.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5,5,5,5);


        //add label grid 1
        constraints.gridx=0;
        constraints.gridy=0;
        label_tmp = new JLabel(url_location_label_title_);
        gridbag.setConstraints(label_tmp, constraints);
        add(label_tmp);

        //add textfield grid 2
        constraints.gridx=1;
        constraints.gridy=0;
        gridbag.setConstraints(url_field_, constraints);
        add(url_field_);

        //add button
        constraints.gridx=2;
        constraints.gridy=0;
        gridbag.setConstraints(button, constraints);
        add(button);

        //add label grid 1
        constraints.gridx=0;
        constraints.gridy=1;
        label_tmp = new JLabel(ant_title_);
        gridbag.setConstraints(label_tmp, constraints);
        add(label_tmp);

        // Set after the first four components, so only the title field gets this horizontal
        // weight.
        constraints.weightx = 0.5;

        //add textfield grid 2
        constraints.gridx=1;
        constraints.gridy=1;
        gridbag.setConstraints(title_field_, constraints);
        add(title_field_);
    }

    public void addNotify(){
        super.addNotify();
        // Focus is requested once the panel has a native peer; calling it before addNotify would
        // have no effect.
        url_field_.requestFocus();
    }

    /**
     * Any code other than 0 counts as cancel and returns true. Only a DAntException from building
     * the URL or mounting, or a vetoed title, returns false.
     */
    public boolean interact(int accept_or_cancel, Object option){
        // 0 means accept
        if(accept_or_cancel == 0){
            final String mount_dir = url_field_.getText();
            try{
                // Protocol file, no host, port -1 and the typed path used unchanged as the file
                // part.
                final DUrl url = new DUrl("file",null,-1,mount_dir);
                // The title is set before mounting. If the property is vetoed, the catch below
                // skips the mount, shows a warning and returns false.
                ant_.setProperty(
                    new DStringProperty(
                        "content.title",
                        title_field_.getText()
                    )
                );
                ant_.mount(url);
            }
            catch(DAntException | PropertyVetoException dme){
                // The message text gets the typed directory and the exception's message as its two
                // arguments.
                JOptionPane.showMessageDialog(
                    this,
                    DProperties.getLangString(
                        "errMountDir",
                        new String[] {mount_dir,dme.getMessage()}),
                    DProperties.getLangString("errMountTitle"),
                    JOptionPane.WARNING_MESSAGE
                );
                return false;
            }
        }
        return true;
    }

}
