/*
 * Declares the Java entry point to a native client library for a Lormenix Information Server. Two
 * static methods, init and setDebugLevel, need no instance: each copies its arguments into a
 * private native method and returns what that method returns. Every other operation is abstract
 * and takes one request object, named with an In suffix, and returns one result object, named with
 * an Out suffix, so a concrete subclass decides how each request reaches the server.
 * getNativeObjectPointer exposes the long handle of the native object behind such a subclass. No
 * Java state is kept here at all; any shared state lives on the native side.
 */
package com.lormenix.hwapi;

/**
 * The HWAPI is the main class to interact with the Lormenix Information Server.
 *
 * <p>
 * Every interaction with the Lormenix Information Server has to be 
 * initialized with a call to the init method.
 *
 * @see com.lormenix.hwapi.HWAPIInitIn
 * @see com.lormenix.hwapi.HWAPIInitOut
 * @see com.lormenix.hwapi.HWAPIIdentifyIn
 * @see com.lormenix.hwapi.HWAPIIdentifyOut
 * @see com.lormenix.hwapi.HWAPIUserIn
 * @see com.lormenix.hwapi.HWAPIUserOut
 * @see com.lormenix.hwapi.HWAPIChildrenIn
 * @see com.lormenix.hwapi.HWAPIChildrenOut
 * @see com.lormenix.hwapi.HWAPIParentsIn
 * @see com.lormenix.hwapi.HWAPIParentsOut
 * @see com.lormenix.hwapi.HWAPIObjectIn
 * @see com.lormenix.hwapi.HWAPIObjectOut
 * @see com.lormenix.hwapi.HWAPIMoveIn
 * @see com.lormenix.hwapi.HWAPIMoveOut
 * @see com.lormenix.hwapi.HWAPILinkIn
 * @see com.lormenix.hwapi.HWAPILinkOut
 * @see com.lormenix.hwapi.HWAPICopyIn
 * @see com.lormenix.hwapi.HWAPICopyOut
 * @see com.lormenix.hwapi.HWAPIRemoveIn
 * @see com.lormenix.hwapi.HWAPIRemoveOut
 * @see com.lormenix.hwapi.HWAPISrcAnchorsIn
 * @see com.lormenix.hwapi.HWAPISrcAnchorsOut
 * @see com.lormenix.hwapi.HWAPIDstAnchorsIn
 * @see com.lormenix.hwapi.HWAPIDstAnchorsOut
 * @see com.lormenix.hwapi.HWAPIReplaceIn
 * @see com.lormenix.hwapi.HWAPIReplaceOut
 * @see com.lormenix.hwapi.HWAPIInsertIn
 * @see com.lormenix.hwapi.HWAPIInsertOut
 * @see com.lormenix.hwapi.HWAPIInsertDocumentIn
 * @see com.lormenix.hwapi.HWAPIInsertDocumentOut
 * @see com.lormenix.hwapi.HWAPIInsertCollectionIn
 * @see com.lormenix.hwapi.HWAPIInsertCollectionOut
 * @see com.lormenix.hwapi.HWAPIInsertAnchorIn
 * @see com.lormenix.hwapi.HWAPIInsertAnchorOut
 * @see com.lormenix.hwapi.HWAPIContentIn
 * @see com.lormenix.hwapi.HWAPIContentOut
 * @see com.lormenix.hwapi.HWAPILockIn
 * @see com.lormenix.hwapi.HWAPILockOut
 * @see com.lormenix.hwapi.HWAPIUnlockIn
 * @see com.lormenix.hwapi.HWAPIUnlockOut
 * @see com.lormenix.hwapi.HWAPICheckInIn
 * @see com.lormenix.hwapi.HWAPICheckInOut
 * @see com.lormenix.hwapi.HWAPICheckOutIn
 * @see com.lormenix.hwapi.HWAPICheckOutOut
 * @see com.lormenix.hwapi.HWAPIRevertIn
 * @see com.lormenix.hwapi.HWAPIRevertOut
 * @see com.lormenix.hwapi.HWAPIHistoryIn
 * @see com.lormenix.hwapi.HWAPIHistoryOut
 * @see com.lormenix.hwapi.HWAPILinkVersionIn
 * @see com.lormenix.hwapi.HWAPILinkVersionOut
 * @see com.lormenix.hwapi.HWAPIRemoveVersionIn
 * @see com.lormenix.hwapi.HWAPIRemoveVersionOut
 * @see com.lormenix.hwapi.HWAPIFreeVersionIn
 * @see com.lormenix.hwapi.HWAPIFreeVersionOut
 * @see com.lormenix.hwapi.HWAPISetCommittedVersionIn
 * @see com.lormenix.hwapi.HWAPISetCommittedVersionOut
 * @see com.lormenix.hwapi.HWAPIConfigurationHistoryIn
 * @see com.lormenix.hwapi.HWAPIConfigurationHistoryOut
 * @see com.lormenix.hwapi.HWAPISaveConfigurationIn
 * @see com.lormenix.hwapi.HWAPISaveConfigurationOut
 * @see com.lormenix.hwapi.HWAPIRestoreConfigurationIn
 * @see com.lormenix.hwapi.HWAPIRestoreConfigurationOut
 * @see com.lormenix.hwapi.HWAPILoadConfigurationIn
 * @see com.lormenix.hwapi.HWAPILoadConfigurationOut
 * @see com.lormenix.hwapi.HWAPIRemoveConfigurationIn
 * @see com.lormenix.hwapi.HWAPIRemoveConfigurationOut
 * @see com.lormenix.hwapi.HWAPIFindIn
 * @see com.lormenix.hwapi.HWAPIFindOut
 * @see com.lormenix.hwapi.HWAPIInfoIn
 * @see com.lormenix.hwapi.HWAPIInfoOut
 * @see com.lormenix.hwapi.HWAPIHWStatIn
 * @see com.lormenix.hwapi.HWAPIHWStatOut
 * @see com.lormenix.hwapi.HWAPIDCStatIn
 * @see com.lormenix.hwapi.HWAPIDCStatOut
 * @see com.lormenix.hwapi.HWAPIDBStatIn
 * @see com.lormenix.hwapi.HWAPIDBStatOut
 * @see com.lormenix.hwapi.HWAPIFTStatIn
 * @see com.lormenix.hwapi.HWAPIFTStatOut
 * @see com.lormenix.hwapi.HWAPIUserListIn
 * @see com.lormenix.hwapi.HWAPIUserListOut
 * @see com.lormenix.hwapi.HWAPIDstOfSrcAnchorIn
 * @see com.lormenix.hwapi.HWAPIDstOfSrcAnchorOut
 * @see com.lormenix.hwapi.HWAPISrcsOfDstIn
 * @see com.lormenix.hwapi.HWAPISrcsOfDstOut
 * @see com.lormenix.hwapi.HWAPIObjectByAnchorIn
 * @see com.lormenix.hwapi.HWAPIObjectByAnchorOut
 * @see com.lormenix.hwapi.HWAPIServerListIn
 * @see com.lormenix.hwapi.HWAPIServerListOut
 *
 */
public abstract class HWAPI {
    /** Initializes the API.
     *
     * @param in HWAPIInitIn object to initialize.
     */
    public static HWAPIInitOut init(HWAPIInitIn in) {
        // The request object is taken apart into its four values here, so the native side receives
        // only plain strings and an int and never the HWAPIInitIn wrapper itself. The four getters
        // run in argument order, left to right, before nativeInit starts. A null in throws
        // NullPointerException at the first getter, before any native code runs. The result is
        // handed back unchanged, so whatever HWAPIInitOut nativeInit builds, including any null,
        // is exactly what callers of init get.
        return nativeInit(in.argv0(), in.messageFilePath(), in.whatString(), in.verbose());
    }

    /**
     * Has no Java body, so the JVM binds it to a function in a loaded native library when it is
     * first called. If no matching native function is found, the call throws UnsatisfiedLinkError
     * instead of returning an HWAPIInitOut. Because it is private and static, init is its only
     * caller and no HWAPI instance is involved. The verbose flag reaches this method as a plain
     * int.
     */
    private static native HWAPIInitOut nativeInit(String argv0, String messageFilePath, 
                                            String whatString, int verbose);

    /** Sets the debug level of the library.
     *
     * @param new_debug The new debug level.
     */
    public static void setDebugLevel(String new_debug) {
        // The debug level is passed through as a string with no parsing or range check in Java.
        // Any format rules, and what happens on null or empty input, are therefore up to the
        // native implementation. The method is static, so the level it sets is not tied to any one
        // HWAPI instance.
        nativeSetDebugLevel(new_debug);
    }

    /**
     * Bound to native code just as nativeInit is, and it likewise throws UnsatisfiedLinkError if
     * no native function matches it. Nothing is returned, so Java callers cannot tell whether the
     * level was accepted.
     */
    private native static void nativeSetDebugLevel(String new_debug);

    /** Finds objects.
     *
     * @param in HWAPIFindIn object with the content of the find request.
	 * @return HWAPIFindOut object with the result of the find request.
     */
    public abstract HWAPIFindOut find(HWAPIFindIn in);

    /** Gets basic information about a specified object.
     *
     * @param in HWAPIInfoIn object with the content of the info request.
	 * @return HWAPIInfoOut object with the result of the info request.
     */
    public abstract HWAPIInfoOut info(HWAPIInfoIn in);

    /** 
     * Returns information about the current Lormenix Information Server.
     */
    public abstract HWAPIHWStatOut hwStat(HWAPIHWStatIn in);

    /** 
     * Returns information about the document cache.
     */
    public abstract HWAPIDCStatOut dcStat(HWAPIDCStatIn in);

    /** 
     * Returns information about the current object database.
     */
    public abstract HWAPIDBStatOut dbStat(HWAPIDBStatIn in);
    /** 
     * Returns information about the fulltext index.
     */
    public abstract HWAPIFTStatOut ftStat(HWAPIFTStatIn in);
    
    /** Returns a list of users.
     */
    public abstract HWAPIUserListOut userlist(HWAPIUserListIn in);

    /** Returns the destination anchor of a given src anchor.
     */
    public abstract HWAPIDstOfSrcAnchorOut dstOfSrcAnchor(HWAPIDstOfSrcAnchorIn in);

    /** Returns all src anchors of a given destination.
     *
     * @param in HWAPISrcsOfDstIn object with the content of the request.
     * @return 	 HWAPISrcsOfDstOut object with all src anchors of a given destination.
     */
    public abstract HWAPISrcsOfDstOut srcsOfDst(HWAPISrcsOfDstIn in);

    /** Returns the object of a given anchor.
     *
     * @return	HWAPIObjectByAnchorOut object with the result of the request.
     */
    public abstract HWAPIObjectByAnchorOut objectByAnchor(HWAPIObjectByAnchorIn in);

    /** Returns a list of all servers which belong to the federation.
     *
     * @return	HWAPIServerListOut object with the list of servers.
     */
    public abstract HWAPIServerListOut serverList(HWAPIServerListIn in);

    /** 
     * Inserts a document as the child of the referenced object.
     *
     * @param in HWAPIInsertDocumentIn object with the content of the insertdocument request.
     * @return	 HWAPIInsertDocumentOut object with the result of the insertdocument request.
     */
    public abstract HWAPIInsertDocumentOut insertDocument(HWAPIInsertDocumentIn in);

    /** 
     * Inserts a collection as a child of the referenced object.
     *
     * @param in HWAPIInsertCollectionIn object with the content of the insertcollection request.
     * @return	 HWAPIInsertCollectionOut object with the result of the insertcollection request.
     */
    public abstract HWAPIInsertCollectionOut insertCollection(HWAPIInsertCollectionIn in);

    /** Creates an anchor on the Lormenix Information Server.
     *
     * @param in HWAPIInsertAnchorIn object with the content of the insertanchor request.
     * @return	 HWAPIInsertAnchorOut object with the result of the insertanchor request.
     */
    public abstract HWAPIInsertAnchorOut insertAnchor(HWAPIInsertAnchorIn in);

    
    /**
	 * Inserts an object.
     *
     * @param in a HWAPIInsertIn wrapper instance with all necessary 
     *        information for the execution of the call.
     * @return  HWAPIInsertOut ready for reading out the result of the call.
     */
    public abstract HWAPIInsertOut insert(HWAPIInsertIn in);

    /**
	 * Copies an object between two collections.
     *
	 * @param in a HWAPICopyIn wrapper instance with all necessary 
     * information for the execution of the call.
     * @return filled HWAPICopyOut instance which can be used for 
     *         reading out the result of the call.
     */
    public abstract HWAPICopyOut copy(HWAPICopyIn in);

    /**
     * Deletes an object.
     */
    public abstract HWAPIRemoveOut remove(HWAPIRemoveIn in);

    /** 
     * Returns the src anchors of an object.
     */
    public abstract HWAPISrcAnchorsOut srcAnchors(HWAPISrcAnchorsIn in);

    /** 
     * Returns the destination anchors of an object.
     */
    public abstract HWAPIDstAnchorsOut dstAnchors(HWAPIDstAnchorsIn in);

    /** 
     * Replaces an object.
     */
    public abstract HWAPIReplaceOut replace(HWAPIReplaceIn in);

    /** 
     * Moves an object.
     */
    public abstract HWAPIMoveOut move(HWAPIMoveIn in);
    
    /**
     * Makes a link from a given object to another object.
     */
    public abstract HWAPILinkOut link(HWAPILinkIn in);

    
    /**
     * Returns a list of children of a specified collection.
     */
    public abstract HWAPIChildrenOut children(HWAPIChildrenIn in);

    /** Returns a list of the parent collections in which an object is 
     * a member of.
     */
    public abstract HWAPIParentsOut parents(HWAPIParentsIn in);
    
    /**
     * Returns an object.
     */
    public abstract HWAPIObjectOut object(HWAPIObjectIn in);

    /** 
     * Returns a user.
     */
    public abstract HWAPIUserOut user(HWAPIUserIn in);

    
    /** Returns the identification of the server.
     *@return Server identification
     */
    public abstract HWAPIIdentifyOut identify(HWAPIIdentifyIn in);

    /**
     * Returns the content of an object.
     */
    public abstract HWAPIContentOut content(HWAPIContentIn in);

    
    /** Locks an object.
     */
    public abstract HWAPILockOut lock(HWAPILockIn in);


    /** 
     * Unlocks a locked object.
     */
    public abstract HWAPIUnlockOut unlock(HWAPIUnlockIn in);


    /** 
     * Checks in an object.
     */
    public abstract HWAPICheckInOut checkIn(HWAPICheckInIn in);


    /** 
     * Checks out an object.
     */
    public abstract HWAPICheckOutOut checkOut(HWAPICheckOutIn in);


    /** 
     * Reverts an object.
     */
    public abstract HWAPIRevertOut revert(HWAPIRevertIn in);


    /** 
     * Returns the version history of an object.
     */
    public abstract HWAPIHistoryOut history(HWAPIHistoryIn in);


    /** 
     * Links a version of an object.
     */
    public abstract HWAPILinkVersionOut linkVersion(HWAPILinkVersionIn in);


    /**
     * Removes the given version of an object from the version history.
     */
    public abstract HWAPIRemoveVersionOut removeVersion(HWAPIRemoveVersionIn in);


    /** 
     * Frees a version of an object.
     */
    public abstract HWAPIFreeVersionOut freeVersion(HWAPIFreeVersionIn in);


    /** 
     * Sets the committed version of an object.
     */
    public abstract HWAPISetCommittedVersionOut setCommittedVersion(HWAPISetCommittedVersionIn in);


    /** 
     * Returns the history of configurations.
     */
    public abstract HWAPIConfigurationHistoryOut configurationHistory(HWAPIConfigurationHistoryIn in);


    /** 
     * Saves a configuration on the server.
     */
    public abstract HWAPISaveConfigurationOut saveConfiguration(HWAPISaveConfigurationIn in);

    
    /** 
     * Restores a configuration on the server.
     */
    public abstract HWAPIRestoreConfigurationOut restoreConfiguration(HWAPIRestoreConfigurationIn in);

    
    /** 
     * Loads a configuration from the server.
     * @param in parameter object
     * @return Object with the result of the call.
     */
    public abstract HWAPILoadConfigurationOut loadConfiguration(HWAPILoadConfigurationIn in);

    /** 
     * Removes a configuration from the server.
     */
    public abstract HWAPIRemoveConfigurationOut removeConfiguration(HWAPIRemoveConfigurationIn in);

    /**
     * Returns the pointer to the underlying native object.
     */
    public abstract long getNativeObjectPointer();

};
