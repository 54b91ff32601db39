/*
 * Looks up users and groups through HWDAPAPI, and falls back to a plain HWAPI find on the object
 * table when the stat call fails. The constructor runs init once; init picks the mode and fills
 * the display templates and the searchable field lists. getUsers and getGroups turn a
 * space-separated key string into an OR query over the selected fields and send it to whichever
 * back end init chose. getUserWithUID and getGroupWithGID fetch one entry by name.
 * getFormattedString renders a result object through the user or group template.
 */
package dino.mount.hwtp.property;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIFindIn;
import com.lormenix.hwapi.HWAPIFindOut;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.hwdapapi.HWDAPAPI;
import com.lormenix.hwdapapi.HWDAPAPIgetGroupsIn;
import com.lormenix.hwdapapi.HWDAPAPIgetGroupsOut;
import com.lormenix.hwdapapi.HWDAPAPIgetUsersIn;
import com.lormenix.hwdapapi.HWDAPAPIgetUsersOut;
import com.lormenix.hwdapapi.HWDAPAPIstatIn;
import com.lormenix.hwdapapi.HWDAPAPIstatOut;

public class DHWUserMgr
{
	// if 'true' falls back to query object table directly
	private boolean use_native_db_;
	
	private HWDAPAPI hwdapapi_;
	private HWAPI    api_;
	
	
	/**
	 * Display templates for user and group objects. init fills them either from the stat result or
	 * from fixed native-mode defaults.
	 */
	private DHWVisualisationStringParser userVisualization_  = new DHWVisualisationStringParser();
	private DHWVisualisationStringParser groupVisualization_ = new DHWVisualisationStringParser();
	
	
	// the fields which are searchable by the user or group query
	private String[] userSearchableFields_;
	private String[] groupSearchableFields_;
	
	
	/**
	 * The subsets of the searchable fields that createQuery actually ORs together. init starts
	 * them as copies of the full lists, and the setters replace them by reference.
	 */
	private String[] selectedUserSearchableFields_;
	private String[] selectedGroupSearchableFields_;


	public DHWUserMgr(HWAPI api)
	{
		api_ = api;
		use_native_db_ = false;
		hwdapapi_ = null;
		
		// init must run before any query, because it sets hwdapapi_, the mode flag and the field
		// lists.
		init();
	}


	public void init()
	{
		hwdapapi_ = new HWDAPAPI(api_);
		
		if (hwdapapi_ != null)
		{
			HWDAPAPIstatIn stat_in = new HWDAPAPIstatIn();
			HWDAPAPIstatOut stat_out = hwdapapi_.stat(stat_in);

			// A failed stat sends every later lookup to queryNativeDB, which searches the UName
			// and UGroup attributes directly.
			if (stat_out.error().error())
			{
				// stat failed: fall back to query object table directly
				userVisualization_.createList("\"(%%UName%%) %%Descr%%\",\"UName\",\"0\",\"100\",\"Descr\",\"0\",\"100\"");
				groupVisualization_.createList("\"(%%UGroup%%) %%Descr%%\",\"UGroup\",\"0\",\"100\",\"Descr\",\"0\",\"100\"");
				userSearchableFields_  = new String[] {"UName"};
				groupSearchableFields_ = new String[] {"UGroup"};
				selectedUserSearchableFields_ = new String[] {"UName"};
				selectedGroupSearchableFields_ = new String[] {"UGroup"};
				use_native_db_ = true;
				return;
			}

			String uservisualization  = stat_out.userVisualization();
			// A missing or empty template from the service falls back to showing only the uid
			// attribute; its min of 0 becomes "no padding" in the parser.
			if ((uservisualization==null)||("".equals(uservisualization)))
			{
				uservisualization="\"%%uid%%\",\"uid\",\"0\",\"100\"";
			}
			String groupvisualization = stat_out.groupVisualization();
			if ((groupvisualization==null)||("".equals(groupvisualization)))
			{
				groupvisualization="\"%%gid%%\",\"gid\",\"0\",\"100\"";
			}
		
			userVisualization_.createList(uservisualization);
			groupVisualization_.createList(groupvisualization);
			
			HWAPIStringArray userSearchableFields = stat_out.userSearchableFields();
			// copy data from the returned string array
			userSearchableFields_ = new String[userSearchableFields.count()];
			// duplicate into selected fields
			selectedUserSearchableFields_ = new String[userSearchableFields.count()];
			// Both arrays start with the same contents but are separate objects, so replacing the
			// selection leaves the full list intact.
			for (int i=0; i<userSearchableFields.count(); i++)
			{
				userSearchableFields_[i] = new String(userSearchableFields.string(i));
				selectedUserSearchableFields_[i] = new String(userSearchableFields.string(i));
			}
			
			HWAPIStringArray groupSearchableFields = stat_out.groupSearchableFields();
			// copy data from the returned string array
			groupSearchableFields_ = new String[groupSearchableFields.count()];
			// duplicate into selected fields
			selectedGroupSearchableFields_ = new String[groupSearchableFields.count()];
			for (int i=0; i<groupSearchableFields.count(); i++)
			{
				groupSearchableFields_[i] = groupSearchableFields.string(i);
				selectedGroupSearchableFields_[i] = new String(groupSearchableFields.string(i));
			}
		}
	}

	
	/**
	 * True once init has filled both full lists, even when the service returned zero fields and
	 * the arrays are empty.
	 */
	public boolean areSearchableFieldsDefined()
	{
		if ((userSearchableFields_!=null)&&(groupSearchableFields_!=null)) return true;
		return false;
	}


	public HWAPIObjectArray getUsers(String keyQuery)
	{
		String query = createQuery(keyQuery, false);
		
		if (use_native_db_) return queryNativeDB(query, false);
		
		HWDAPAPIgetUsersIn users_in = new HWDAPAPIgetUsersIn();
		users_in.setKeyquery(query);
		HWDAPAPIgetUsersOut users_out = hwdapapi_.getUsers(users_in);
		// A service error yields null, just as queryNativeDB does on failure, so callers must
		// check for null in either mode.
		if (users_out.error().error()) return null;

		return users_out.users();
	}
	

	public HWAPIObjectArray getGroups(String keyQuery)
	{
		String query = createQuery(keyQuery, true);
		
		if (use_native_db_) return queryNativeDB(query, true);
		
		HWDAPAPIgetGroupsIn groups_in = new HWDAPAPIgetGroupsIn();
		groups_in.setKeyquery(query);
		HWDAPAPIgetGroupsOut groups_out = hwdapapi_.getGroups(groups_in);
		if (groups_out.error().error()) return null;

		return groups_out.groups();
	}


	public HWAPIObject getUserWithUID(String uid)
	{
		// Both modes use an exact match on UName rather than the OR over the selected fields. For
		// uid "abc" the query is "UName=abc".
		String query = new StringBuffer( "UName=" ).append( uid ).toString();
		HWAPIObjectArray arr = null;
		
		if (use_native_db_)
		{
			arr = queryNativeDB(query, false);
		}
		else
		{
			HWDAPAPIgetUsersIn users_in = new HWDAPAPIgetUsersIn();
			users_in.setKeyquery(query);
			HWDAPAPIgetUsersOut users_out = hwdapapi_.getUsers(users_in);
			if (users_out.error().error()==false) arr = users_out.users();
		}
		if (arr==null) return null;

		// A duplicate is only reported on stderr; the first match is still returned.
		if (arr.count() > 1)
		{
			System.err.println(new StringBuffer("### Error: user with uid=").append(uid).append(" is not unique !").toString());
		}
		return arr.object(0);
	}

	
	public HWAPIObject getGroupWithGID(String gid)
	{
		// Same flow as getUserWithUID, matching on the UGroup attribute instead.
		String query = new StringBuffer( "UGroup=" ).append( gid ).toString();
		HWAPIObjectArray arr = null;
		
		if (use_native_db_)
		{
			arr = queryNativeDB(query, true);
		}
		else
		{	
			HWDAPAPIgetGroupsIn groups_in = new HWDAPAPIgetGroupsIn();
			groups_in.setKeyquery(query);
			HWDAPAPIgetGroupsOut groups_out = hwdapapi_.getGroups(groups_in);

			if (groups_out.error().error()==false) arr = groups_out.groups();
		}
		if (arr==null) return null;

		if (arr.count() > 1)
		{
			System.err.println(new StringBuffer("### Error: group with gid=").append(gid).append(" is not unique !").toString());
		}
		return arr.object(0);
	}


	public String[] getUserSearchableFields()
	{
		return userSearchableFields_;
	}

	
	public String[] getGroupSearchableFields()
	{
		return groupSearchableFields_;
	}


	public String[] getSelectedUserSearchableFields()
	{
		return selectedUserSearchableFields_;
	}


	public String[] getSelectedGroupSearchableFields()
	{
		return selectedGroupSearchableFields_;
	}


	public void setSelectedUserSearchableFields(String[] selectedUserSearchableFields)
	{
		selectedUserSearchableFields_ = selectedUserSearchableFields;
	}
	
	
	public void setSelectedGroupSearchableFields(String[] selectedGroupSearchableFields)
	{
		selectedGroupSearchableFields_ = selectedGroupSearchableFields;
	}
	

	/**
	 * The template is chosen only by a non-empty gid attribute, which queryNativeDB adds to group
	 * objects in native mode. isgroup only switches the width handling inside the parser.
	 */
	String getFormattedString(
			HWAPIObject hwapiobject,
			boolean isgroup)
	{
		String gid = hwapiobject.value("gid");
		if ((gid!=null)&&(!"".equals(gid)))		// objects carrying a gid attribute use the group visualization
		  return groupVisualization_.getFormattedString(hwapiobject, isgroup);
		else
		  return userVisualization_.getFormattedString(hwapiobject, isgroup);
	}


	/**
	 * Splits keyQuery on single spaces and appends one "(field=word)" term per selected field for
	 * each word, then joins adjacent terms with "||". For "ab cd" with fields {"UName","Descr"}
	 * the result is "(UName=ab)||(Descr=ab)||(UName=cd)||(Descr=cd)". keyQuery must not be null,
	 * and an empty string yields an empty query. Two spaces in a row give an empty word, as in
	 * "(UName=)".
	 */
	protected String createQuery(String keyQuery, boolean isgroup)
	{
		String part_query;
		String query = "";
		while (!keyQuery.equals(""))
		{
			int pos = keyQuery.indexOf(" ");
			if (pos>-1)
			{
				part_query = keyQuery.substring(0,pos);
				keyQuery = keyQuery.substring(pos + 1);
			}
			else
			{
				part_query = keyQuery;
				keyQuery = "";
			}
			
			if (isgroup)
			{
				// A null selection adds no terms, so the query can end up empty.
				if (selectedGroupSearchableFields_!=null)
				for (int i = 0; i < selectedGroupSearchableFields_.length; i++)
				{
					query = new StringBuffer(query).append("(").append(selectedGroupSearchableFields_[i]).append("=").append(part_query).append(")").toString();
				}
			}
			else
			{
				if (selectedUserSearchableFields_ != null)
				for (int i = 0; i < selectedUserSearchableFields_.length; i++)
				{
					query = new StringBuffer(query).append("(").append(selectedUserSearchableFields_[i]).append("=").append(part_query).append(")" ).toString();
				}
			}
			
		}
		// Only the boundaries between terms are rewritten, so a single term is returned without
		// any operator.
		query = subst(query,")(",")||(");
		
		return query;
	}


	/**
	 * Runs a find with the key query and "en" as the only language, and returns null on an error
	 * or when no object array comes back. Each group object gets a gid copied from a non-empty
	 * UGroup, and each user a uid copied from a non-empty UName, so callers see the same attribute
	 * names as in service mode.
	 */
	protected HWAPIObjectArray queryNativeDB(String query, boolean isgroup)
	{
		HWAPIObjectArray objects = new HWAPIObjectArray();
		
		HWAPIStringArray languages = new HWAPIStringArray();
		languages.insert("en");
		
		HWAPIFindIn find_in = new HWAPIFindIn();
        find_in.setKeyQuery(query);
        find_in.setLanguages(languages);
        HWAPIFindOut find_out = api_.find(find_in);
        if (find_out.error().error())
        	return null;
        
        if (find_out.objects() == null)
        	return null;
        
        // insert uid and gid attributes to objects
        for (int i=0; i < find_out.objects().count(); i++)
        {
        	HWAPIObject obj = find_out.objects().object(i);
        	if (isgroup)
        	{
        		String groupname = obj.value("UGroup");
        		if ((groupname!=null)&&(!groupname.equals("")))
        		{
        			obj.insert(new HWAPIAttribute("gid", groupname));
        		}
        	}
        	else
        	{
        		String username = obj.value("UName");
        		if ((username!=null)&&(!username.equals("")))
        		{
        			obj.insert(new HWAPIAttribute("uid", username));
        		}

        	}
        	objects.append(obj);
        }
        
		return objects;
	}

	
    /**
     * After each replacement the search restarts at index 0, so the loop ends only if dst cannot
     * form src again. ")||(" cannot, since it never contains ")(".
     */
    private String subst(String str, String src, String dst)
    {
	    String result;
	    int i;
	
	    while ((i=str.indexOf(src))>-1)
	        str = new StringBuffer(str.substring(0,i)).append(dst).append(str.substring(i+src.length())).toString();
	    result = str;
	    return result;
    }

}
