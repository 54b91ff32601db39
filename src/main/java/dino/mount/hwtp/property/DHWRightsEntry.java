/*
 * Holds one kind of access right: whether the author has it, plus lists of user and group names.
 * It renders itself in the compact a/u/g form used inside a rights string. It orders entries by
 * author flag, then by user list, then by group list.
 */
package dino.mount.hwtp.property;

import java.io.Serializable;

/** helper for DHWRightsProperty
* holds the rights for a given type
*
* Implementation note: this class is for internal usage
* and might be changed without further notice.
*
*/

class DHWRightsEntry implements Serializable {

    /** does author have access
    */
    protected boolean author_;

    /** which users users have access
    */
    protected String[] users_;
    
    /** which users groups have access
    */
    protected String[] groups_;


    /** Constructor to generate an entry
    * for the  entry the author flag is false and the user and group lists are empty
    */
    DHWRightsEntry() {
    // An empty entry has no author and empty arrays rather than null, so length checks elsewhere
    // work.
    author_ = false;
    users_ = new String[0];
    groups_ = new String[0];
    }

    /** Constructor to generate an entry
    * @param author must the author be allowed to access (write)
    * @param users which users explicitly will have access
    * @param groups which users belong to a role that shall have access
    */
    DHWRightsEntry(boolean author, String[] users, String[] groups) {
    // Keeps the caller's arrays themselves, so later changes to them show through getUsers and
    // getGroups.
    author_ = author;
    users_ = users;
    groups_ = groups;
    }

    /** get the rights in a way this class can be sorted
    * @param other the comperison object
    */
    public int compareTo(DHWRightsEntry other) {
    // Entries with the author flag sort after those without. Next, the shorter user list sorts
    // first, and equal-length lists are compared element by element as other's name against this
    // one's. For this = ["y"] and other = ["x"], "x".compareTo("y") is negative, so this sorts
    // before other. Groups are compared the same way, but only when the users tie.
    int diff;
    if (other.author_ != author_) {
        if (author_) {
        diff = 1;
        } else {
        diff = -1;
        }
    }
    else if (other.users_.length>users_.length) {
        diff = -1;
    } else if (other.users_.length<users_.length) {
        diff = 1;
    } else {
        diff = 0;
        for (int i=0; i<users_.length; i++)
        {
        diff = other.users_[i].compareTo(users_[i]);
        if (diff != 0) break;
        }
    }
    if (diff != 0) return diff;
    if (other.groups_.length>groups_.length) {
        diff = -1;
    } else if (other.groups_.length<groups_.length) {
        diff = 1;
    } else {
        diff = 0;
        for (int i=0; i<groups_.length; i++)
        {
        diff = other.groups_[i].compareTo(groups_[i]);
        if (diff != 0) break;
        }
    }
    return diff;
    }

    /** get the array of users with access privileges
    * @return the array that holds the user handles (is empty for none)
    */
    public String[] getUsers()
    {
    return users_;
    }

    /** get the array of groups with access privileges
    * @return the array that holds the group (is empty for none)
    */
    public String[] getGroups()
    {
    return groups_;
    }

    /** does the author have access
    */
    public boolean getAuthorFlag() {
    return author_;
    }

    /** simply stringify this class
    */
    public String toString() {
    // Produces comma-separated parts; for example, author with users x and y and group g gives
    // "a,u x y,g g". Null or empty lists are left out, and an empty entry gives an empty string.
    StringBuffer sb = new StringBuffer();
    boolean isFirst = true;
    if (author_)
    {
        if (isFirst) {
        isFirst=false;
        } else {
        sb.append(',');
        }
        sb.append("a");
    }
    if (users_!=null && users_.length>0)
    {
        if (isFirst) {
        isFirst = false;
        } else {
        sb.append(',');
        }
        sb.append("u");
        for (int i=0; i<users_.length; i++)
        {
        sb.append(' ');
        sb.append(users_[i]);
        }
    }
    if (groups_!=null && groups_.length>0)
    {
        if (isFirst) {
        isFirst = false;
        } else {
        sb.append(',');
        }
        sb.append("g");
        for (int i=0; i<groups_.length; i++)
        {
        sb.append(' ');
        sb.append(groups_[i]);
        }
    }
    return sb.toString();
    }
}
