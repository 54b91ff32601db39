/*
 * Lets the user pick a language from the supported list and type a title for it, with a combo box
 * to the left of a text field. getLanguage and getTitle read the widgets' current state directly,
 * so a handler gets the edited values without any commit step. Listeners registered here are kept
 * in interact_support_. interact itself only stops or cancels editing and does not notify them.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DInteractable;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractableSupport;
import dino.mount.hwtp.DHWUtilities;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DHWTitleEntryEditor extends JPanel
        implements DAntPropertyEditor , DInteractable{

    private DStandardInteractableSupport interact_support_;

    private JTextField title_field_;
    private JComboBox language_selector_;

    public DHWTitleEntryEditor(String language, String title){
        language_selector_ = new JComboBox(all_selectable_languages_);

        // The given language is matched case-insensitively; if none matches, the combo box keeps
        // the selection it had when it was created.
        if(language != null) {
            for (int i = 0; i < all_selectable_languages_.length; i++) {
                if (all_selectable_languages_[i].equalsIgnoreCase(language)) {
                    language_selector_.setSelectedIndex(i);
                    break;
                }
            }
        } else {
            language_selector_.setSelectedIndex(0);
        }

        // A null title shows as an empty field.
        if(title == null){
            title = "";
        }

        title_field_ = new JTextField(title);

        setLayout(new BorderLayout());
        add(language_selector_, BorderLayout.WEST);
        add(title_field_, BorderLayout.CENTER);

        interact_support_ = new DStandardInteractableSupport();
    }

    /**
     * Declared after the constructor, but as a field initializer it is assigned before the
     * constructor body runs, so the language list is already available there.
     */
    private String[] all_selectable_languages_ = DHWUtilities.suppoted_languages_;

    public Component getEditComponent() {
        return this;
    }

    public boolean stopEditing(){
        return true;
    }

    public void cancelEditing(){}

    public String getLanguage(){
        return (String)language_selector_.getSelectedItem();
    }

    public String getTitle(){
        return title_field_.getText();
    }

    /**
     * Register an interaction listener
     */
    public void addDStandardInteractListener (DStandardInteractListener listener){
        interact_support_.addDStandardInteractListener(listener);
    }

    /**
     * Unregister an interaction listener
     */
    public void removeDStandardInteractListener (DStandardInteractListener listener){
        interact_support_.removeDStandardInteractListener(listener);
    }

    /**
     * Stops editing for the interaction types 3 and 0, cancels it for all others.
     *
     * @param data is the data specific for this interaction.
     * @return true if the interaction was performed successfully.
     */
    public boolean interact (int action, Object data){
        boolean stop;
        // Both stop types return the result of stopEditing, which is always true, so every action
        // reports success.
        if(action == 3 ||
                action == 0){
            stop = stopEditing();
        } else {
            cancelEditing();
            stop = true;
        }
        return stop;
    }

}
