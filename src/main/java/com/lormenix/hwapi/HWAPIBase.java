/*
 * Connects Java request objects to a native HWAPI library through one long handle kept in
 * native_hwapi_object_. Each public operation rejects a null request and reads the request's
 * strings and mode. It turns the request's selector, parameter, object and content wrappers into
 * native pointers with getNativeObjectPointer, then passes them with the handle to a matching
 * private native method. The result object from that native method is returned unchanged. The
 * handle is set once by the public constructor, read by every call, and released by finalize,
 * which then sets it to zero.
 */
package com.lormenix.hwapi;

/**
 * No abstract method is declared in this body. A concrete subclass must still reach the long
 * constructor, because the no-argument constructor is private and so cannot be chained to.
 */
public abstract class HWAPIBase extends HWAPI
{

  /**
   * Private, so no instance, not even through a subclass, can come into being without a native
   * handle.
   */
  private HWAPIBase()
  {
  }

  /**
   * Takes ownership of an existing native object: the handle is stored as is and later handed to
   * deleteNativeObject in finalize. The caller should therefore not free it on its own.
   */
  public HWAPIBase(long native_hwapi_object)
  {
    // Refusing zero here keeps the rule that a live instance always holds a non-zero handle, which
    // the check in finalize depends on.
    if (native_hwapi_object == 0L)
    {
      throw new HWAPIInternalError(
                  "Trying to set a NULL object as a native " +
                  " HWAPI object!");
    }

    native_hwapi_object_ = native_hwapi_object;
  }

  /**
   * Forwards the request's username and password strings, with the handle first, to
   * nativeIdentify, and returns whatever HWAPIIdentifyOut that call builds.
   */
  public HWAPIIdentifyOut identify(HWAPIIdentifyIn in)
  {
    // Every public operation opens with this same check, so a null request fails with
    // IllegalArgumentException before any native code runs or any request getter is called.
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }

    return nativeIdentify(native_hwapi_object_,
                          in.username(),
                          in.password());
  }

  /**
   * Every native method in this class takes the handle as its first argument. The remaining
   * parameters mirror, in order, the values the matching public wrapper reads from its request.
   */
  private native HWAPIIdentifyOut nativeIdentify(long hwapi_object,
                                                 String username,
                                                 String password);

  /**
   * Needs only the attribute selector, which crosses to native code as the selector's raw pointer
   * rather than as a Java object.
   */
  public HWAPIUserOut user(HWAPIUserIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }

    return nativeUser(native_hwapi_object_,
                      in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIUserOut nativeUser(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Passes handle, identifier string, selector pointer, query string and parameters pointer, in
   * the exact order of nativeChildren's parameters. Swapping the two long pointers would still
   * compile but would send the wrong native object.
   */
  public HWAPIChildrenOut children(HWAPIChildrenIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }

    return nativeChildren(native_hwapi_object_,
                          in.objectIdentifier(),
                          in.attributeSelector().getNativeObjectPointer(),
                          in.objectQuery(),
                          in.parameters().getNativeObjectPointer());
  }

  private native HWAPIChildrenOut nativeChildren(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector,
                                String object_query,
                                long parameters);

  /**
   * Same arguments as children except that no parameters pointer is sent.
   */
  public HWAPIParentsOut parents(HWAPIParentsIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }

    return nativeParents(native_hwapi_object_,
                         in.objectIdentifier(),
                         in.attributeSelector().getNativeObjectPointer(),
                         in.objectQuery());
  }

  private native HWAPIParentsOut nativeParents(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector,
                                String object_query);

  /**
   * Sends the version string between the identifier and the selector pointer. Whatever
   * HWAPIObjectIn returns for an unset version is what native code sees.
   */
  public HWAPIObjectOut object(HWAPIObjectIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }

    return nativeObject(native_hwapi_object_,
                        in.objectIdentifier(),
                        in.version(),
                        in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIObjectOut nativeObject(
                                long hwapi_object,
                                String object_identifier,
                                String version,
                                long attribute_selector);

  /**
   * All three values besides the handle are plain strings: the object identifier and its source
   * and destination parent identifiers. No wrapper pointers are involved.
   */
  public HWAPIMoveOut move(HWAPIMoveIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }

    return nativeMove(native_hwapi_object_,
                      in.objectIdentifier(),
                      in.sourceParentIdentifier(),
                      in.destinationParentIdentifier());
  }

  private native HWAPIMoveOut nativeMove(
                                long hwapi_object,
                                String object_identifier,
                                String source_parent_identifier,
                                String destination_parent_identifier);

  /**
   * Like move but without a source parent: only the destination parent identifier goes with the
   * object identifier.
   */
  public HWAPILinkOut link(HWAPILinkIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeLink(native_hwapi_object_,
                      in.objectIdentifier(),
                      in.destinationParentIdentifier());
  }

  private native HWAPILinkOut nativeLink(
                                long hwapi_object,
                                String object_identifier,
                                String destination_parent_identifier);

  /**
   * Unlike move and link, also sends an attribute selector pointer as the last argument.
   */
  public HWAPICopyOut copy(HWAPICopyIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeCopy(native_hwapi_object_,
                      in.objectIdentifier(),
                      in.destinationParentIdentifier(),
                      in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPICopyOut nativeCopy(
                                long hwapi_object,
                                String object_identifier,
                                String destination_parent_identifier,
                                long attribute_selector);

  /**
   * The int mode is passed through untouched together with the identifier, parent identifier and
   * query. This method gives the mode no meaning of its own.
   */
  public HWAPIRemoveOut remove(HWAPIRemoveIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeRemove(native_hwapi_object_,
                        in.objectIdentifier(),
                        in.parentIdentifier(),
                        in.mode(),
                        in.objectQuery());
  }

  private native HWAPIRemoveOut nativeRemove(long hwapi_object,
                                             String object_identifier,
                                             String parent_identifier,
                                             int mode,
                                             String object_query);

  /**
   * Same shape as parents and dstAnchors: identifier, selector pointer and query. Only the native
   * entry point differs.
   */
  public HWAPISrcAnchorsOut srcAnchors(HWAPISrcAnchorsIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeSrcAnchors(native_hwapi_object_,
                            in.objectIdentifier(),
                            in.attributeSelector().getNativeObjectPointer(),
                            in.objectQuery());
  }

  private native HWAPISrcAnchorsOut nativeSrcAnchors(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector,
                                String object_query);


  /**
   * Mirrors srcAnchors argument for argument and calls nativeDstAnchors instead.
   */
  public HWAPIDstAnchorsOut dstAnchors(HWAPIDstAnchorsIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeDstAnchors(native_hwapi_object_,
                            in.objectIdentifier(),
                            in.attributeSelector().getNativeObjectPointer(),
                            in.objectQuery());

  }

  private native HWAPIDstAnchorsOut nativeDstAnchors(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector,
                                String object_query);

  /**
   * After the identifier string it sends four native pointers, in this order: object, content,
   * parameters and selector. Java evaluates the four getNativeObjectPointer calls left to right
   * before nativeReplace starts.
   */
  public HWAPIReplaceOut replace(HWAPIReplaceIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeReplace(native_hwapi_object_,
                         in.objectIdentifier(),
                         in.object().getNativeObjectPointer(),
                         in.content().getNativeObjectPointer(),
                         in.parameters().getNativeObjectPointer(),
                         in.attributeSelector().getNativeObjectPointer(),
                         in.mode());
  }

  private native HWAPIReplaceOut nativeReplace(
                                long hwapi_object,
                                String object_identifier,
                                long object,
                                long content,
                                long parameters,
                                long attribute_selector,
                                int mode);

  /**
   * Same pointer list and mode as replace, but with no identifier string, so the object pointer
   * follows the handle directly.
   */
  public HWAPIInsertOut insert(HWAPIInsertIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeInsert(native_hwapi_object_,
                        in.object().getNativeObjectPointer(),
                        in.content().getNativeObjectPointer(),
                        in.parameters().getNativeObjectPointer(),
                        in.attributeSelector().getNativeObjectPointer(),
                        in.mode());
  }

  private native HWAPIInsertOut nativeInsert(long hwapi_object,
                                             long object,
                                             long content,
                                             long parameters,
                                             long attribute_selector,
                                             int mode);

  /**
   * The parent identifier string sits between the object pointer and the content pointer, matching
   * nativeInsertDocument's parameter order rather than the grouping of pointers used by insert.
   */
  public HWAPIInsertDocumentOut insertDocument(HWAPIInsertDocumentIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeInsertDocument(native_hwapi_object_,
                                in.object().getNativeObjectPointer(),
                                in.parentIdentifier(),
                                in.content().getNativeObjectPointer(),
                                in.parameters().getNativeObjectPointer(),
                                in.attributeSelector()
                                  .getNativeObjectPointer(),
                                in.mode());

  }

  private native HWAPIInsertDocumentOut nativeInsertDocument(
                                long hwapi_object,
                                long object,
                                String parent_identifier,
                                long content,
                                long parameters,
                                long attribute_selector,
                                int mode);

  /**
   * Compared with insertDocument, there is no content pointer and no mode: object pointer, parent
   * identifier, parameters pointer and selector pointer.
   */
  public HWAPIInsertCollectionOut insertCollection(HWAPIInsertCollectionIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeInsertCollection(
                        native_hwapi_object_,
                        in.object().getNativeObjectPointer(),
                        in.parentIdentifier(),
                        in.parameters().getNativeObjectPointer(),
                        in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIInsertCollectionOut nativeInsertCollection(
                                long hwapi_object,
                                long object,
                                String parent_identifier,
                                long parameters,
                                long attribute_selector);

  /**
   * Three strings, the document identifier, destination identifier and hint, come between the
   * object pointer and the parameters pointer.
   */
  public HWAPIInsertAnchorOut insertAnchor(HWAPIInsertAnchorIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeInsertAnchor(native_hwapi_object_,
                              in.object().getNativeObjectPointer(),
                              in.documentIdentifier(),
                              in.destinationIdentifier(),
                              in.hint(),
                              in.parameters().getNativeObjectPointer(),
                              in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIInsertAnchorOut nativeInsertAnchor(
                                long hwapi_object,
                                long object,
                                String document_identifier,
                                String destination_identifier,
                                String hint,
                                long parameters,
                                long attribute_selector);

  /**
   * Sends the identifier, the parameters pointer and the mode. No attribute selector is involved.
   */
  public HWAPIContentOut content(HWAPIContentIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeContent(native_hwapi_object_,
                         in.objectIdentifier(),
                         in.parameters().getNativeObjectPointer(),
                         in.mode());
  }

  private native HWAPIContentOut nativeContent(long hwapi_object,
                                               String object_identifier,
                                               long parameters,
                                               int mode);

  /**
   * lock and unlock send identical argument lists; the mode int arrives exactly as it was set on
   * the request.
   */
  public HWAPILockOut lock(HWAPILockIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeLock(native_hwapi_object_,
                      in.objectIdentifier(),
                      in.mode(),
                      in.objectQuery());
  }

  private native HWAPILockOut nativeLock(long hwapi_object,
                                         String object_identifier,
                                         int mode,
                                         String object_query);

  /**
   * Same arguments as lock, routed to nativeUnlock.
   */
  public HWAPIUnlockOut unlock(HWAPIUnlockIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeUnlock(native_hwapi_object_,
                        in.objectIdentifier(),
                        in.mode(),
                        in.objectQuery());
  }

  private native HWAPIUnlockOut nativeUnlock(long hwapi_object,
                                             String object_identifier,
                                             int mode,
                                             String object_query);

  /**
   * Forwards everything HWAPICheckInIn holds. Its getters turn unset strings into empty strings,
   * and the mode is sent as stored, so for example RECURSIVE|REVERT_IF_NOT_CHANGED arrives as 5.
   */
  public HWAPICheckInOut checkIn(HWAPICheckInIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeCheckIn(native_hwapi_object_,
                         in.objectIdentifier(),
                         in.version(),
                         in.comment(),
                         in.mode(),
                         in.objectQuery());
  }

  private native HWAPICheckInOut nativeCheckIn(long hwapi_object,
                                               String object_identifier,
                                               String version,
                                               String comment,
                                               int mode,
                                               String object_query);

  /**
   * Sends identifier, version, mode, query. This differs from the getter order in HWAPICheckOutIn,
   * because the native signature fixes the order.
   */
  public HWAPICheckOutOut checkOut(HWAPICheckOutIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeCheckOut(native_hwapi_object_,
                          in.objectIdentifier(),
                          in.version(),
                          in.mode(),
                          in.objectQuery());
  }

  private native HWAPICheckOutOut nativeCheckOut(long hwapi_object,
                                                 String object_identifier,
                                                 String version,
                                                 int mode,
                                                 String object_query);

  /**
   * Same argument list as checkOut, sent to nativeRevert.
   */
  public HWAPIRevertOut revert(HWAPIRevertIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeRevert(native_hwapi_object_,
                        in.objectIdentifier(),
                        in.version(),
                        in.mode(),
                        in.objectQuery());
  }

  private native HWAPIRevertOut nativeRevert(long hwapi_object,
                                             String object_identifier,
                                             String version,
                                             int mode,
                                             String object_query);

  /**
   * Identifier, selector pointer and query, the same shape as parents.
   */
  public HWAPIHistoryOut history(HWAPIHistoryIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeHistory(native_hwapi_object_,
                         in.objectIdentifier(),
                         in.attributeSelector().getNativeObjectPointer(),
                         in.objectQuery());
  }

  private native HWAPIHistoryOut nativeHistory(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector,
                                String object_query);

  /**
   * Here the version string comes last, after the destination parent, whereas object and checkOut
   * send it right after the identifier.
   */
  public HWAPILinkVersionOut linkVersion(HWAPILinkVersionIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeLinkVersion(native_hwapi_object_,
                             in.objectIdentifier(),
                             in.destinationParentIdentifier(),
                             in.version());
  }

  private native HWAPILinkVersionOut nativeLinkVersion(
                                long hwapi_object,
                                String object_identifier,
                                String destination_parent_identifier,
                                String version);

  /**
   * Identifier, version and mode, with no selector or query.
   */
  public HWAPIRemoveVersionOut removeVersion(HWAPIRemoveVersionIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeRemoveVersion(native_hwapi_object_,
                               in.objectIdentifier(),
                               in.version(),
                               in.mode());
  }

  private native HWAPIRemoveVersionOut nativeRemoveVersion(
                                long hwapi_object,
                                String object_identifier,
                                String version,
                                int mode);

  /**
   * Identifier, version and selector pointer. setCommittedVersion uses the same shape.
   */
  public HWAPIFreeVersionOut freeVersion(HWAPIFreeVersionIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeFreeVersion(native_hwapi_object_,
                             in.objectIdentifier(),
                             in.version(),
                             in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIFreeVersionOut nativeFreeVersion(
                                long hwapi_object,
                                String object_identifier,
                                String version,
                                long attribute_selector);

  /**
   * Same arguments as freeVersion, sent to nativeSetCommittedVersion.
   */
  public HWAPISetCommittedVersionOut setCommittedVersion(
                                        HWAPISetCommittedVersionIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeSetCommittedVersion(native_hwapi_object_,
                                 in.objectIdentifier(),
                                 in.version(),
                                 in.attributeSelector().
                                            getNativeObjectPointer());
  }

  private native HWAPISetCommittedVersionOut nativeSetCommittedVersion(
                                     long hwapi_object,
                                     String object_identifier,
                                     String version,
                                     long attribute_selector);


  /**
   * The only configuration call that sends nothing but the object identifier.
   */
  public HWAPIConfigurationHistoryOut configurationHistory(
                                HWAPIConfigurationHistoryIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeConfigurationHistory(native_hwapi_object_,
                               in.objectIdentifier());
  }

  private native HWAPIConfigurationHistoryOut nativeConfigurationHistory(
                                     long hwapi_object,
                                     String object_identifier);

  /**
   * Adds a comment string after the version, plus a selector pointer, to the identifier.
   */
  public HWAPISaveConfigurationOut saveConfiguration(
                                HWAPISaveConfigurationIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeSaveConfiguration(native_hwapi_object_,
                                   in.objectIdentifier(),
                                   in.version(),
                                   in.comment(),
                                   in.attributeSelector().
                                        getNativeObjectPointer());
  }

  private native HWAPISaveConfigurationOut nativeSaveConfiguration(
                                     long hwapi_object,
                                     String object_identifier,
                                     String version,
                                     String comment,
                                     long attribute_selector);

  /**
   * restore, load and remove configuration all send just the identifier and version strings.
   */
  public HWAPIRestoreConfigurationOut restoreConfiguration(
                                HWAPIRestoreConfigurationIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeRestoreConfiguration(native_hwapi_object_,
                               in.objectIdentifier(),
                               in.version());
  }

  private native HWAPIRestoreConfigurationOut nativeRestoreConfiguration(
                                     long hwapi_object,
                                     String object_identifier,
                                     String version);

  /**
   * Same two strings as restoreConfiguration, sent to nativeLoadConfiguration.
   */
  public HWAPILoadConfigurationOut loadConfiguration(
                                HWAPILoadConfigurationIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeLoadConfiguration(native_hwapi_object_,
                                   in.objectIdentifier(),
                                   in.version());
  }

  private native HWAPILoadConfigurationOut nativeLoadConfiguration(
                                     long hwapi_object,
                                     String object_identifier,
                                     String version);

  /**
   * Same two strings again, sent to nativeRemoveConfiguration.
   */
  public HWAPIRemoveConfigurationOut removeConfiguration(
                                HWAPIRemoveConfigurationIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeRemoveConfiguration(native_hwapi_object_,
                                     in.objectIdentifier(),
                                     in.version());
  }

  private native HWAPIRemoveConfigurationOut nativeRemoveConfiguration(
                                     long hwapi_object,
                                     String object_identifier,
                                     String version);

  /**
   * The only operation here that takes a scope pointer and a languages pointer. The key, fulltext
   * and object query strings are passed separately, in that order, between those two pointers.
   */
  public HWAPIFindOut find(HWAPIFindIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeFind(native_hwapi_object_,
                      in.scope().getNativeObjectPointer(),
                      in.keyQuery(),
                      in.fulltextQuery(),
                      in.objectQuery(),
                      in.languages().getNativeObjectPointer(),
                      in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIFindOut nativeFind(long hwapi_object,
                                         long scope,
                                         String key_query,
                                         String fulltext_query,
                                         String object_query,
                                         long languages,
                                         long attribute_selector);

  /**
   * info, hwStat, dcStat, dbStat, ftStat, userlist and serverList each send only the selector
   * pointer with the handle.
   */
  public HWAPIInfoOut info(HWAPIInfoIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeInfo(native_hwapi_object_,
                      in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIInfoOut nativeInfo(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Selector-only call, like info.
   */
  public HWAPIHWStatOut hwStat(HWAPIHWStatIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeHwStat(native_hwapi_object_,
                        in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIHWStatOut nativeHwStat(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Selector-only call, like info.
   */
  public HWAPIDCStatOut dcStat(HWAPIDCStatIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeDcStat(native_hwapi_object_,
                        in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIDCStatOut nativeDcStat(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Selector-only call, like info.
   */
  public HWAPIDBStatOut dbStat(HWAPIDBStatIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeDbStat(native_hwapi_object_,
                        in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIDBStatOut nativeDbStat(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Selector-only call, like info.
   */
  public HWAPIFTStatOut ftStat(HWAPIFTStatIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeFtStat(native_hwapi_object_,
                        in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIFTStatOut nativeFtStat(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Selector-only call, like info.
   */
  public HWAPIUserListOut userlist(HWAPIUserListIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeUserlist(native_hwapi_object_,
                          in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIUserListOut nativeUserlist(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * Identifier and selector pointer only; objectByAnchor has the same shape.
   */
  public HWAPIDstOfSrcAnchorOut dstOfSrcAnchor(HWAPIDstOfSrcAnchorIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeDstOfSrcAnchor(native_hwapi_object_,
                                in.objectIdentifier(),
                                in.attributeSelector().
                                   getNativeObjectPointer());
  }

  private native HWAPIDstOfSrcAnchorOut nativeDstOfSrcAnchor(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector);

  /**
   * Like dstOfSrcAnchor with an extra query string at the end.
   */
  public HWAPISrcsOfDstOut srcsOfDst(HWAPISrcsOfDstIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeSrcsOfDst(native_hwapi_object_,
                           in.objectIdentifier(),
                           in.attributeSelector().getNativeObjectPointer(),
                           in.objectQuery());
  }

  private native HWAPISrcsOfDstOut nativeSrcsOfDst(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector,
                                String object_query);

  /**
   * Same arguments as dstOfSrcAnchor, sent to nativeObjectByAnchor.
   */
  public HWAPIObjectByAnchorOut objectByAnchor(HWAPIObjectByAnchorIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeObjectByAnchor(native_hwapi_object_,
                                in.objectIdentifier(),
                                in.attributeSelector().
                                   getNativeObjectPointer());
  }

  private native HWAPIObjectByAnchorOut nativeObjectByAnchor(
                                long hwapi_object,
                                String object_identifier,
                                long attribute_selector);

  /**
   * Selector-only call, like info.
   */
  public HWAPIServerListOut serverList(HWAPIServerListIn in)
  {
    if (in == null)
    {
      throw new IllegalArgumentException("null");
    }
    return nativeServerList(native_hwapi_object_,
                            in.attributeSelector().getNativeObjectPointer());
  }

  private native HWAPIServerListOut nativeServerList(
                                long hwapi_object,
                                long attribute_selector);

  /**
   * The JVM calls this at most once per object when it becomes unreachable. It frees the native
   * object and leaves the handle at 0.
   */
  protected void finalize()
  {
    // Since the constructor refuses zero, a zero value here means the field was changed after
    // construction. The JVM ignores exceptions thrown from finalize, so this error reaches no
    // caller.
    if (native_hwapi_object_ == 0L)
    {
      throw new HWAPIInternalError(
                  "Finalizing a java HWAPI object that has no " +
                  " native HWAPI object");
    }

    // Deleting before zeroing is required: the native call must receive the live pointer, and
    // clearing the field first would pass 0.
    deleteNativeObject(native_hwapi_object_);
    // Zeroing keeps getNativeObjectPointer from handing out a pointer to freed native memory;
    // after this it returns 0.
    native_hwapi_object_ = 0;
  }

  private native void deleteNativeObject(long native_hwapi_object);

  /**
   * Protected and not final, so subclasses and code in this package can read or replace it. Every
   * wrapper reads its current value at call time.
   */
  protected long native_hwapi_object_;

  /**
   * Returns the raw handle as held right now, which is 0 once finalize has run.
   */
  public long getNativeObjectPointer()
  {
    return native_hwapi_object_;
  }

}
