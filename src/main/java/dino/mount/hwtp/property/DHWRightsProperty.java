/*
 * Stores access rights as three DHWRightsEntry objects for read, write and unlink, plus a license
 * text. These are built either by parsing a semicolon-separated rights string or from explicit
 * arrays. Parsing keeps the input string as the presentation form, while the array-based
 * constructor generates one through generateRightsString, so toString returns either the raw input
 * or the fixed R, W, U, L order. Equality and ordering go through compareTo, which looks only at
 * the license and the three entries, and toHWTP ships the string form as a one-element array.
 */
package dino.mount.hwtp.property;

import dino.ant.property.DBaseProperty;
import dino.util.DStringComparator;
import java.util.TreeSet;

import java.io.Serializable;
import java.util.StringTokenizer;

/** Implementation of the rights property.
* This implementation has two parts.
*
* On one hand it is quite an mount/hwtp specific, the representation that is
* used in hyperwerk and the view of these uis is implemented.
* On the other hand it is an implementation of the DAntProperty and all associated
* abstractions.
*
*/

public class DHWRightsProperty
    extends DBaseProperty
    implements DHWPropertyIfc,Serializable
{

    /** the string value we got at construction time
    * or that is representing us
    */
    protected String rights_string_;

    /** the license string we got at construction time
    * or that is representing us
	* a blank license is where the string is empty
    */
    protected String license_rights_;

    /** rights holded
    */
    protected DHWRightsEntry read_rights_;

    /** rights holded
    */
    protected DHWRightsEntry write_rights_;

    /** rights holded
    */
    protected DHWRightsEntry unlink_rights_;


    /** Construct an empty property. Give it the string constructor and the wizard should
    * be able to parse it.
    */
    public DHWRightsProperty() {
        // Every part starts empty rather than null, so all getters and compareTo work on a fresh
        // instance.
        super("<undef>", true);
        read_rights_ = new DHWRightsEntry();
        write_rights_ = new DHWRightsEntry();
        unlink_rights_ = new DHWRightsEntry();
        license_rights_ = "";
        rights_string_ ="";
    }

    /** Constructor of property
    * @param name the name of the att
    * @param rights String that reflects the rights encoded in a string
    * instead own methods.
    *
    * Format is assumed to be
    *
    * [R:{a,u <UserName>*,g <GroupName>+};]
    * [W:{a,u <UserName>*,g <GroupName>+};]
    * [U:{a,u <UserName>*,g <GroupName>+};]
    * [L:<license>]
    *
    * where the braces {..} with comma separator are for one or more of
    *   a..author has user has the given right;
    *   u..there is an additional list of user that have this right,
    *   g..there is an additional group that have this right
    * This list of users/groups is constructed using the SPACE character followed by the name
    * if at least an author has a right on this name type at least the long version
    * without any of the users and/or groups token has to be present.
    *
    * Usage note: force this call if you want to create an empty property
    */
    public DHWRightsProperty(String name, String rights) {
        // The two-argument form makes a non-editable property.
        this(name, rights, false);
    }

    /** copy Constructor
    * just create sort of clone
    */
    public DHWRightsProperty(DHWRightsProperty prop) {
    // Rebuilds from the getters, which return the source's own arrays, so the copy shares them.
    // Its string is regenerated, so a source parsed from "W:a;R:a" copies as "R:a;W:a".
    this(prop.getName(), // name,
         prop.getUsersWithReadRights(), prop.getGroupsWithReadRights(), prop.isAuthorReadable(),
         prop.getUsersWithWriteRights(), prop.getGroupsWithWriteRights(), prop.isAuthorWriteable(),
         prop.getUsersWithUnlinkRights(), prop.getGroupsWithUnlinkRights(), prop.isAuthorUnlinkable(),
         prop.getLicenseRights(),
         prop.isEditable());
    }

     /** create rights property using the parts of its compiled string
    * @param name name of property
    * @param read_user user that have implicit read rights
    * @param read_group groups that have implicit read rights
    * @param read_author should author have read rights
    * @param write_user user that have implicit write rights
    * @param write_group groups that have implicit write rights
    * @param write_author should author have write rights
    * @param unlink_user user that can unlink an element
    * @param unlink_group groups that can unlink an element
    * @param unlink_author should author have unlink rights
    * @param license_rights is just the clear text of rights that are encoded in this license
    * @param editable can property be edited
    */
    public DHWRightsProperty(String name,
            String[] read_user, String[] read_group, boolean read_author,
            String[] write_user, String[] write_group, boolean write_author,
            String[] unlink_user, String[] unlink_group, boolean unlink_author,
            String license_rights,
            boolean editable) {
        super(name, editable);
    // The entries keep the passed arrays as they are; none may be null, since generateRightsString
    // reads their lengths.
    read_rights_   = new DHWRightsEntry(read_author, read_user, read_group);
    write_rights_   = new DHWRightsEntry(write_author, write_user, write_group);
    unlink_rights_   = new DHWRightsEntry(unlink_author, unlink_user, unlink_group);
        license_rights_ = license_rights;
    // The fields are set before this call because generation reads them. When no section and no
    // license is set, generation returns rights_string_, which is still null at this point.
    rights_string_ = generateRightsString();
    }

    /** create rights property using the parts of its compiled string
    * @param name name of property
    * @param rights String that reflects the rights encoded in a string
    * @param editable can property be edited
    */
    public DHWRightsProperty(String name,
        String rights,
        boolean editable) {
        super(name, editable);
        // Null is rejected up front; an empty string parses to all-empty rights.
        if (rights == null)
        {
            throw new IllegalArgumentException("rights is <null>");
        }
        setValues(rights);
    }

    /** rechildren factoring method
    * normally used from contructor to set an object to a certain state.
    * @param rights string representation of rights attribute
    */
    private void setValues(String rights) {
        // The raw input is kept as the toString form and is not normalised.
        rights_string_ = rights;
        // parse entries,
        StringTokenizer stke = new StringTokenizer(rights, ";");
        while (stke.hasMoreTokens())
        {
            String one = stke.nextToken();
            // each has a shortkey and then ':' as prefix
            char c = one.charAt(0);
            // A bare key such as "R:" is skipped, and that right keeps its default.
            if (one.length()<=2) {
                // not a chance to be a token with values
                // our grammar does not allow empty tokens
                continue;
            }
            // proceed, eat ':'
            one = one.substring(2);
            // Everything after "L:" up to the next ';' becomes the license text, and a later L
            // section replaces an earlier one.
            if (c=='L')
            {
                // not a wallet actually, just take the rest
                license_rights_ = one;
                continue;
            }
            // Each R, W or U section starts with no author and empty lists, so parts left out of
            // the section stay empty.
            boolean author = false;
            String[] user = new String[0];
            String[] group = new String[0];
            // cut one by ',', then take space separated parts
            StringTokenizer atke = new StringTokenizer(one, ",");
            while (atke.hasMoreTokens())
            {
                String tmp = atke.nextToken();
                char p = tmp.charAt(0);
                // Any part starting with 'a' sets the author flag, and the rest of that part is
                // ignored.
                if (p=='a')
                {
                    author=true;
                    continue;
                }
                // A non-author part shorter than three characters, such as a bare "u", ends
                // parsing of the whole section, so in "u,g g" the later part "g g" is not read.
                if (tmp.length()<3) break;
                // Drops the prefix letter and its separating space; the remaining names are split
                // on spaces.
                tmp = tmp.substring(2);

                StringTokenizer ttke = new StringTokenizer(tmp, " ");
                String[] bodies =  new String[ttke.countTokens()];
                for (int i=0; i<bodies.length; i++)
                {
                    bodies[i] = ttke.nextToken();
                }
                // A later part with the same letter replaces the earlier list instead of adding to
                // it.
                if (p=='u')
                {
                    user = bodies;
                    continue;
                }
                // Any prefix other than 'a' or 'u' is taken as the group list.
                group = bodies;
            }
            // we parsed this key now ready to set it
            if (c=='R')
            {
                // A repeated R, W or U section overwrites the one parsed before it, and sections
                // with any other key are dropped.
                read_rights_ = new DHWRightsEntry(author, user, group);
                continue;
            }
            if (c=='W')
            {
                write_rights_ = new DHWRightsEntry(author, user, group);
                continue;
            }
            if (c=='U')
            {
                unlink_rights_ = new DHWRightsEntry(author, user, group);
                continue;
            }
            // forgot an entry, ah, just forget this one alltogether
        }
        // be sure that these entries are set to allow for clean checks
        if (read_rights_ == null)
        {
            // The string constructor sets no entries before parsing, so each right with no section
            // in the input is null until it is filled here with an empty entry.
            read_rights_ = new DHWRightsEntry(false, new String[0], new String[0]);
        }
        if (write_rights_ == null)
        {
            write_rights_ = new DHWRightsEntry(false, new String[0], new String[0]);
        }
        if (unlink_rights_ == null)
        {
            unlink_rights_ = new DHWRightsEntry(false, new String[0], new String[0]);
        }
        if (license_rights_ == null)
        {
            // A missing L section leaves the license as the empty string.
            license_rights_ = new String();
        }
    }

    /** get the license string and the read, write and unlink rights as an array
    */
    public Object getValue() {
        // The order is license, read, write, unlink; the entries are this property's own objects,
        // not copies.
        return new Object[]{license_rights_, read_rights_, write_rights_, unlink_rights_};
    }

    /** method to tell if an author holds read rights
    * @return true = he does
    */
    public boolean isAuthorReadable() {
        if (read_rights_ == null) return false;
        return read_rights_.getAuthorFlag();
    }

    /** users that hold read rights
    * @return a string array with user handle names in it,
    * or an empty array if no rights are set explicitly
    */
    public String[] getUsersWithReadRights() {
        // Hands out the entry's internal array, so changing it alters this property's rights but
        // not its toString form.
        return read_rights_.getUsers();
    }
    
    /** groups that hold read rights
    * @return a string array with group names in it,
    * or an empty array if no rights are set explicitly
    */
    public String[] getGroupsWithReadRights() {
        return read_rights_.getGroups();
    }

    /** method to tell if an author holds write rights
    * @return true = he does
    */
    public boolean isAuthorWriteable() {
        return write_rights_.getAuthorFlag();
    }
    
    /** users that hold write rights
    * @return a string array with user handle names in it,
    * or an empty array if no rights are set explicitly
    */
    public String[] getUsersWithWriteRights() {
        return write_rights_.getUsers();
    }
    
    /** groups that hold write rights
    * @return a string array with group names in it,
    * or an empty array if no rights are set explicitly
    */
    public String[] getGroupsWithWriteRights() {
        return write_rights_.getGroups();
    }

    /** method to tell if an author holds unlink rights
    * @return true = he does
    */
    public boolean isAuthorUnlinkable() {
        return unlink_rights_.getAuthorFlag();
    }
    
    /** users that hold unlink rights
    * @return a string array with user handle names in it,
    * or an empty array if no rights are set explicitly
    */
    public String[] getUsersWithUnlinkRights() {
        return unlink_rights_.getUsers();
    }

    /** groups that hold unlink rights
    * @return a string array with group names in it,
    * or an empty array if no rights are set explicitly
    */
    public String[] getGroupsWithUnlinkRights() {
        return unlink_rights_.getGroups();
    }

    /** get the unlink rights as a whole
    * @return an object that encodes all unlink rights
    */
    public DHWRightsEntry getUnlinkRights() {
        // Returns the live entry, not a copy.
        return unlink_rights_;
    }

	/** get the licenserights of this license
	*
	* @return get the clear text of the rights described by the license
	*/
	public String getLicenseRights() {
		return license_rights_;
	}

    /** simple test if the given rights set covers us
    * @param author does the author hold the read right
    * @param users an array of users group tokens with read permission
    * @param groups an array of group names with read permission
    * @return true when equal
    */
    public boolean readRightsEqualTo(boolean author, String[] users, String[] groups) {
        // The read, write and unlink checks all delegate to rightsEqual with their own entry.
        return rightsEqual(read_rights_, author, users, groups);
    }

    /** simple test if the given rights set covers us
    * @param author does the author hold the write right
    * @param users an array of users group tokens with write permission
    * @param groups an array of group names with write permission
    * @return true when equal
    */
    public boolean writeRightsEqualTo(boolean author, String[] users, String[] groups) {
        return rightsEqual(write_rights_, author, users, groups);
    }

    /** simple test if the given rights set covers us
    * @param author does the author hold the unlink right
    * @param users an array of users group tokens with unlink permission
    * @param groups an array of group names with unlink permission
    * @return true when equal
    */
    public boolean unlinkRightsEqualTo(boolean author, String[] users, String[] groups) {
        return rightsEqual(unlink_rights_, author, users, groups);
    }

    /** this is the atomic decide instance of the former functions
    * @param check the rights object to check
    * @param author does the author hold the right
    * @param users an array of users group tokens with the right
    * @param groups an array of group names with the right
    * @return true when equal
    */
    protected boolean rightsEqual(DHWRightsEntry check, boolean author, String[] users, String[] groups) {
        // True only when the author flag matches and both name lists hold the same names in any
        // order; a null entry never matches.
        if (check== null) return false;
        if (author != check.getAuthorFlag()) return false;
        if (!stringArraysEqual(users, check.getUsers())) return false;
        if (!stringArraysEqual(groups, check.getGroups())) return false;
        return true;
    }

    /** test if the license rights are equal to this
	* @param other the String to check
	*/
	public boolean licenseEqualsTo(String other) {
		// The comparison is exact and case-sensitive, and a null argument gives false.
		if (license_rights_.equals(other)) {
			return true;
		}
		return false;
	}

	/** Helper to determine if two non executable String arrays with rights
	* content are equal.
	*
	* Method requires that both arrays have the same size and that all their
	* entries are existant in each other
	*
	* @param array1 the array to check
	* @param array2 the comparison array
	* @return true if they are equal, false otherwise
	*/
	protected static boolean stringArraysEqual(String[] array1, String[] array2) {
		// we do not accept null values

		// if sizes differ the arrays also
		if (array1.length != array2.length) return false;

		// Fills a sorted set from array1, then requires every entry of array2 to be removed from
		// it. After the length check, this accepts the same names in a different order, such as
		// [x, y] against [y, x].
		TreeSet stringlist = new TreeSet(DStringComparator.getComparator());

		for (int i=0; i<array1.length; i++)
		{
			stringlist.add(array1[i]);
		}
		for (int i=0; i<array2.length; i++)
		{
			if (!stringlist.remove(array2[i])) return false;
		}
		return true;
	}

	/** @see Object#equals
	* @param other the other object
	*/
	public boolean equals(Object other) {
		// A null argument passes the cast and is then rejected by equals(DHWRightsProperty); an
		// object of any other class makes the cast fail and gives false.
		try {
			return equals((DHWRightsProperty)other);
		} catch (ClassCastException e) {}
		return false;
	}

	/** @see #equals(Object)
	* @param other the other property
	*/
	public boolean equals(DHWRightsProperty other) {
		if (other==null) return false;
		// Equality ignores the name, the editable flag and the stored string, so properties parsed
		// from "R:a;W:a" and "W:a;R:a" are equal.
		if (compareTo(other) != 0) return false;
		return true;
	}

	/** make it simply comparable
	* @see Comparable#compareTo(Object)
	* @param other the other object
	*/
	public int compareTo(Object other) {
		// Any argument that is not a DHWRightsProperty throws ClassCastException.
		return compareTo((DHWRightsProperty)other);
	}

	/** @see #compareTo(Object)
	* @param other the other property
	*/
	public int compareTo(DHWRightsProperty other) {
		int diff;

		// The fields are compared in the order license, read, write, unlink, and the first
		// non-zero result wins. Each step asks other to compare against this, so with license "a"
		// here and "b" there the result is positive and this sorts after.
		if (0 != (diff = other.license_rights_.compareTo(license_rights_))) return diff;
		if (0 != (diff = other.read_rights_.compareTo(read_rights_))) return diff;
		if (0 != (diff = other.write_rights_.compareTo(write_rights_))) return diff;
		if (0 != (diff = other.unlink_rights_.compareTo(unlink_rights_))) return diff;
		return diff;
	}

    /** get a presentation String that represents this property
    */
    public String toString() {
        // Returns the stored string, which is either the raw parsed input or the generated one; it
        // is not rebuilt from the current entries.
        return rights_string_;
    }

    /** create the string representation of the actuals rights
    * this is the method that is doing the work for you
    * @return the string representation of the set rights
    */
    protected String generateRightsString() {
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        // Sections appear in the fixed order R, W, U, L, only when non-empty, and are joined by
        // ';'. For example, read author with user x plus license free gives "R:a,u x;L:free".
        if (read_rights_.getAuthorFlag() || read_rights_.getUsers().length>0 ||read_rights_.getGroups().length>0)
        {
            if (isFirst)
            {
                isFirst=false;
            }
            else
            {
                sb.append(';');
            }
            sb.append("R:");
            sb.append(read_rights_.toString());
        }
        if (write_rights_.getAuthorFlag() || write_rights_.getUsers().length>0 ||write_rights_.getGroups().length>0)
        {
            if (isFirst)
            {
                isFirst=false;
            }
            else
            {
                sb.append(';');
            }
            sb.append("W:");
            sb.append(write_rights_.toString());
        }
        if (unlink_rights_.getAuthorFlag() || unlink_rights_.getUsers().length>0 ||unlink_rights_.getGroups().length>0)
        {
            if (isFirst)
            {
                isFirst=false;
            }
            else
            {
                sb.append(';');
            }
            sb.append("U:");
            sb.append(unlink_rights_.toString());
        }
        if (license_rights_.length()>0)
        {
            if (isFirst)
            {
                isFirst=false;
            }
            else
            {
                sb.append(';');
            }
            sb.append("L:");
            sb.append(license_rights_);
        }
        // With nothing to write, the current rights_string_ is returned unchanged.
        if (sb.length() == 0)
        {
            // no rights set, keep the previous string
            return rights_string_;
        }
        return sb.toString();
    }

    /** transfer representation of this property
    * @return an array holding the rights string
    */
    public String[] toHWTP() {
        // The transfer form holds the toString value as its only element.
        String[] answer = new String[1];
        answer[0] = toString();
        return answer;
    }

}
