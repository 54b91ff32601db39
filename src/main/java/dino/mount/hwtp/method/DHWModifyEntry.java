/*
 * The three fields are set only in the constructor and are only read afterwards through the
 * getters; null keys or values are stored without any check.
 */
package dino.mount.hwtp.method;

// this class is a simple holder (datatype) for one single modification entry
public class DHWModifyEntry {

    public DHWModifyEntry(String key, Object old_value, Object new_value) {
	key_ = key;
	old_value_ = old_value;
	new_value_ = new_value;
    }
    public String getKey() {
	return key_;
    }
    public Object getOldValue() {
	return old_value_;
    }
    public Object getNewValue() {
	return new_value_;
    }

    // ----------------------------- internal data ------------------

    private String key_;
    private Object old_value_;
    private Object new_value_;
}
