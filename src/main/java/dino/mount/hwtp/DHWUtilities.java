package dino.mount.hwtp;

import dino.louse.DProperties;
import dino.util.DStringComparator;
import java.util.TreeMap;

import java.util.Locale;

/**
 * Static holder of language codes, document property keys and the property-title lookup; it is
 * final and only offers static members.
 */
public final class DHWUtilities {
    
    /**
     * Language codes stored under HW_LANGUAGE_PROPERTY; some are not ISO 639 codes, so
     * getHWLanguageOutOfLocale maps the locale's language onto them.
     */
    public static final String GE = "ge";
    public static final String EN = "en";
    public static final String FR = "fr";
    public static final String IT = "it";
    public static final String SP = "sp";
    public static final String KR = "kr";
    public static final String JP = "jp";
    public static final String HU = "hu";
    
    /**
     * setCurrentLanguage accepts only codes listed here; the order must match
     * supported_languages_descr_ index by index.
     */
    public static final String[] suppoted_languages_ =
        new String[]{    
            GE,
            EN,
            FR,
            IT,
            SP,
            KR,
            JP,
            HU
        };
    
    
    /**
     * Returned and stored by getCurrentLanguage when no language can be read.
     */
    public static final String fail_save_language_ = EN; // fail-save is english
        
    /**
     * Display labels in the same order as suppoted_languages_, so index i describes code i; they
     * are read once, when the class loads.
     */
    public static final String[] supported_languages_descr_ = 
        new String[]{
            DProperties.getLangString("lblGerman"),
            DProperties.getLangString("lblEnglish"),
            DProperties.getLangString("lblFrench"),
            DProperties.getLangString("lblItalian"),
            DProperties.getLangString("lblSpanish"),
            DProperties.getLangString("lblKorean"),
            DProperties.getLangString("lblJapanese"),
            DProperties.getLangString("lblHungarian")
        };
    
    
    /** The property key under which the current lormenix language is stored */ 
    public static final String HW_LANGUAGE_PROPERTY = "application.hwlanguage";
    
    /**
     * Access-right letters, as used in the "Access: R, W" notes below.
     */
    public static final String READ = "R";
    public static final String WRITE = "W";
    public static final String UNLINK = "U";
    
    public static final String NONE = "None"; 
    
    public static final String COLL_HEAD = "CollectionHead";
    
    public static final String FULL_COLL_HEAD = "FullCollectionHead";
    
    /**
     *
     * Boolean flag that is set if the document should be
     * listed after an ls or not.
     *
     */
    public static final String HIDDEN = "Hidden";
    
    /**
     *
     * Internal name of the document (within the PathName).
     * 
     * Access: R, W
     *
     */
    public static final String NAME = "Name";
    
    public static final String TITLE = "Title";
    
    /**
     *
     * A string representing the document type. This string
     * is a MIME type that denotes the type of the content.
     * An example of a string representing this property is
     * "text/ASCII".
     *
     */
    public static final String DOCUMENT_TYPE = "DocumentType";
    
    /**
     *
     * Keywords associated with the document.
     *
     */
    public static final String KEYWORDS = "Keyword";
    
    /**
     *
     * A vector of StorableDocument's, each referring
     * to a subdocument in the collection (Kontrollstruktur)
     *
     * Access: R, W
     *
     */
    public static final String SUBDOCS = "Subdocs";
    
    
    /**
     *
     * The size of the document, in Bytes.
     * If either the document is not yet uploaded
     * or it is a collection, this value has the
     * zero value.
     *
     */
    public static final String DOCUMENT_SIZE = "DocumentSize";
    
    /**
     *
     * The time when the object was created.
     * This is a long representing the number
     * of milliseconds since January 1, 1970,
     * 00:00:00 GMT.
     *
     * Access: R
     *
     */
    public static final String TIME_CREATED = "TimeCreated";
    
    /**
     *
     * The time when the object was last modified.
     * This is a long representing the number
     * of milliseconds since January 1, 1970,
     * 00:00:00 GMT.
     *
     * Initial value for a new session: -1
     *
     * Note that it the object is a colletion, this
     * time stamp does not reflect any modification of
     * any subobject.
     *
     * Access: R. This value is automatically computed
     * by the Lormenix Server and cannot be set.
     *
     */
    public static final String TIME_MODIFIED = "TimeModified";
    
    /**
     *
     * The rights of the object as a map with userid
     * as key and right as value.
     *
     */
    public static final String RIGHTS = "Rights";
    
    /**
     *
     * A version control object. If the document is
     * version controlled this string is "yes" otherwise
     * this is "no".
     *
     */
    public static final String VERSION_CONTROL = "VersionControl";
    
    /**
     *
     * Collected type for collections.
     *
     */
    public static final String COLLECTION_TYPE = "CollectionType";
    
    /**
     *
     * Document author which can be used for hints etc..
     * This is an optional Property
     *
     */
    public static final String DOCAUTHOR = "DocAuthor";
    
    /**
     *
     * Document date. This Property describes the date of
     * the original document for e.g. book reference.
     * This is an optional Property
     * 
     */
    public static final String DOCDATE = "DocDate";
    
    /**
     *
     * Document description which can be used for hints etc..
     * This is an optional Property
     *
     */
    public static final String DESCRIPTION = "Description";
    
    /**
     *
     * server side unique
     * identifier of Collections
     *
     */
    public static final String GOID = "GOid";
    
    /**
     *
     * a hint about the hotlink
     *
     */
    public static final String HINT = "Hint";
    
    /**
     *
     * the hostname of this object
     *
     */
    public static final String HOST = "Host";
    
    /**
     *
     * License String
     * Example:
     * "All Rights reserved", or
     * "following the INET Copyright"
     *
     */
    public static final String LICENSE = "License";
    
    /**
     *
     * link type (xlink)
     * Values:
     * SIMPLE
     * EXTENDED
     * LOCATOR
     * RESOURCE
     * ARC
     * TITLE
     *
     */
    public static final String LINKTYPE = "LinkType";
    
    /**
     *
     * full mimetype of the document. e.g:
     * "text/ascii"
     * etc...
     *
     */
    public static final String MIMETYPE = "MimeType";
    
    /**
     *
     * the owner of the document as userid as string
     *
     */
    public static final String OWNER = "Owner";
    
    /**
     *
     * Session specific object ID.
     *
     */
    public static final String OBJECT_ID = "ObjectID";
    
    /**
     *
     * path from the document in the Lormenix-Server
     *
     * Access: R
     *
     */
    public static final String PATH = "Path";
    
    /**
     *
     * the location template for PLACE documents
     *
     */
    public static final String PLACETEMPLATE = "PLACETemplate";
    
    /**
     *
     * the port for this object
     *
     */
    public static final String PORT = "Port";
    
    /**
     *
     * a hint about the presentation of this document
     *
     */
    public static final String PRESENTATION_HINTS = "PresentationHints";
    
    /**
     *
     * the price for a object
     *
     */
    public static final String PRICE = "Price";
    
    /**
     *
     * the protocol for this object
     *
     */
    public static final String PROTOCOL = "Protocol";
    
    /**
     *
     * a range between 1 and 6 indicating the quality
     *
     */
    public static final String QUALITY = "Quality";
    
    /**
     *
     * the sequence index of this object within a collection
     * starting from 1. This attribute is set by the lormenix
     * system at the server and can not be modified/set by a user.
     *
     * READONLY
     *
     */
    public static final String SEQUENCE = "Sequence";
    
    /**
     *
     * A vector of Document names (Strings) to which the user
     * wants to sort the subdocuments. If this vector is equal
     * or shorter than the vector of all subdocuments, only
     * these documents defined by the SortOrder property are
     * sorted, and the other documents are left alone. If
     * this vector is longer, it is truncated.
     *
     */
    public static final String SORTORDER = "SortOrder";
    
    /**
     *
     * Internal ID of anchor in the corresponding Top Collection.
     *
     * Access: R, W
     *
     */
    public static final String TANCHOR = "TAnchor";
    
    
    /**
     *
     * optional expiration date of the document
     *
     */
    public static final String TIME_EXPIRE = "TimeExpire";
    
    /**
     *
     * optional date of the document
     *
     */
    public static final String TIME_OPEN = "TimeOpen";
    
    /**
     *
     * a unique type identifier of the object
     *
     */
    public static final String TYPE = "Type";
    
    /**
     *
     * a vector of user defined properties
     *
     */
    public static final String USER_DEFINED = "UserDefined";
    
    // name of the ANT
    public static final String ANT_NAME_KEY = "dino.ant.DAnt/name";
    
    /**
     * Maps the StorableDocument-Property Names to a more readable Title
     */
    protected static TreeMap property_name_to_title_map_;
    
    /**
     * The default comes from the JVM locale, so the fallback branch runs only when DProperties
     * returns null despite a default; in that case English is also written back to the properties.
     */
    public static String getCurrentLanguage() {
        // try to get the old language
        String lang = DProperties.getString(HW_LANGUAGE_PROPERTY, getHWLanguageOutOfLocale());
        if (lang == null) {
            // fail-save is english
            DProperties.setString(HW_LANGUAGE_PROPERTY, fail_save_language_);
            return fail_save_language_;
        }
        return lang;
    }
    
    /**
     * Unknown or null codes are only reported on stderr and the stored language stays unchanged;
     * equals is called on the list entry, so a null argument does not throw.
     */
    public static void setCurrentLanguage(String new_lang) {
        // make sure the new language is valid
        boolean is_valid = false;
        for (int i = 0; i < suppoted_languages_.length; i++) {
            if (suppoted_languages_[i].equals(new_lang)) {
                is_valid = true;
                break;
            }
        }
        if (is_valid) {
            DProperties.setString(HW_LANGUAGE_PROPERTY, new_lang);
        } else {
            System.err.println("ERROR: tried to set an unsupported language: " +
                               new_lang);
        }
    }

    /**
     * Only German, Japanese, Korean and Spanish are renamed; any other locale language is returned
     * as is, e.g. "en", "fr", "it", "hu" already match, but "pt" passes through even though it is
     * unsupported.
     */
    public static String getHWLanguageOutOfLocale() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals(Locale.GERMAN.getLanguage()))
            lang = GE;
        else if (lang.equals(Locale.JAPANESE.getLanguage()))
            lang = JP;
        else if (lang.equals(Locale.KOREAN.getLanguage()))
            lang = KR;
        else if (lang.equals("es")) // spanish
            lang = SP;
        return lang;
    }
    
    /**
     * Returns a property title for the given key, or the key itself if no property title could be
     * found.
     */
    public static String getTitleForPropertyKey(String key) {
        // The map is built lazily on first use without synchronisation, so concurrent first calls
        // may each build one.
        if (property_name_to_title_map_ == null) property_name_to_title_map_ = createPropertyNameToTitleMap();
        
        String property_title = ((String)property_name_to_title_map_.get(key));
        
        // Titles found here are returned without consulting DProperties again.
        if (property_title != null) return property_title;
        
        // look up a title in the properties and cache it
        property_title = DProperties.getString("HWProperty." + key);
        
        if (property_title != null) {
            property_name_to_title_map_.put(key, property_title);
            return property_title;
        }
        
        // A key with no title is shown under its own name.
        return key;
    }
    
    /**
     * Creates a mapping of StorableDocument-Propertie Names to a more text-like Titles
     * @return the created mapping.
     */
    protected static TreeMap createPropertyNameToTitleMap() {
        // Keys are ordered by DStringComparator, and each title falls back to an English default
        // when the "HWProperty.<key>" entry is missing.
        TreeMap property_name_to_title_map = new TreeMap(DStringComparator.getComparator());
        
        property_name_to_title_map.put(COLLECTION_TYPE, DProperties.getString("HWProperty.CollectionType", "Collection Type"));
        property_name_to_title_map.put(DESCRIPTION, DProperties.getString("HWProperty.Description", "Description"));
        property_name_to_title_map.put(DOCAUTHOR, DProperties.getString("HWProperty.DocAuthor", "Document Author"));
        property_name_to_title_map.put(DOCDATE, DProperties.getString("HWProperty.DocDate", "Document Date"));
        property_name_to_title_map.put(KEYWORDS, DProperties.getString("HWProperty.Keyword", "Keyword"));
        property_name_to_title_map.put(LICENSE, DProperties.getString("HWProperty.License", "License"));
        property_name_to_title_map.put(MIMETYPE, DProperties.getString("HWProperty.MimeType", "MimeType"));
        property_name_to_title_map.put(NAME, DProperties.getString("HWProperty.Name", "Name"));
        // "Name_URL" has no constant of its own in this class.
        property_name_to_title_map.put("Name_URL", DProperties.getString("HWProperty.Name_URL", "Name (URL)"));
        property_name_to_title_map.put(PLACETEMPLATE, DProperties.getString("HWProperty.PLACETemplate", "PLACETemplate"));
        property_name_to_title_map.put(PRESENTATION_HINTS, DProperties.getString("HWProperty.PresentationHints", "PresentationHints"));
        property_name_to_title_map.put(PRICE, DProperties.getString("HWProperty.Price", "Price"));
        property_name_to_title_map.put(QUALITY, DProperties.getString("HWProperty.Quality", "Quality"));
        property_name_to_title_map.put(RIGHTS, DProperties.getString("HWProperty.Rights", "Rights"));
        property_name_to_title_map.put(SEQUENCE, DProperties.getString("HWProperty.Sequence", "Sequence"));
        property_name_to_title_map.put(SORTORDER, DProperties.getString("HWProperty.SortOrder", "SortOrder"));
        property_name_to_title_map.put(TIME_EXPIRE, DProperties.getString("HWProperty.TimeExpire", "TimeExpire"));
        property_name_to_title_map.put(TIME_OPEN, DProperties.getString("HWProperty.TimeOpen", "TimeOpen"));
        property_name_to_title_map.put(TITLE, DProperties.getString("HWProperty.Title", "Title"));
        
        return property_name_to_title_map;
    }
    
}
