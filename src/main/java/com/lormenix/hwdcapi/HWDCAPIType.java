/*
 * Defines the integer type codes shared by the spec classes and turns a code into readable text.
 * HWDCAPIParamSpec and HWDCAPIRangeSpec call toString(int) when printing their type.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIType
{
  /**
   * The codes run without gaps from 0 to 17. HWDCAPIRangeSpec treats T_UNDEF as a range without
   * limits.
   */
  static public final int  T_UNDEF                    = 0;
  static public final int  T_INTEGER                  = 1;
  static public final int  T_FLOAT                    = 2;
  static public final int  T_BOOLEAN                  = 3;
  static public final int  T_HW_API_STRING            = 4;
  static public final int  T_HW_API_OBJECT            = 5;
  static public final int  T_HW_API_OBJECTARRAY       = 6;
  static public final int  T_HW_API_CONTENT           = 7;
  static public final int  T_HW_API_STRINGARRAY       = 8;
  static public final int  T_HW_API_ERROR             = 9;
  static public final int  T_HW_API_ATTRIBUTE         = 10;
  static public final int  T_HW_API_LANGUAGESTRING    = 11;
  static public final int  T_PTR                      = 12;
  static public final int  T_HW_DC_API_CLASSDEFINITION      = 13;
  static public final int  T_HW_DC_API_MEMBERSPECARRAY      = 14;
  static public final int  T_HW_DC_API_METHOD               = 15;
  static public final int  T_HW_DC_API_METHODARRAY          = 16;
  static public final int  T_HW_DC_API_PARAMSPECS           = 17;

  static public String
  toString(int type)
  {
    // The five basic types map to short lowercase words; every other known code returns its
    // constant's own name as text.
    switch(type)
    {
      case T_UNDEF:                   return "undef";
      case T_INTEGER:                 return "integer";
      case T_FLOAT:                   return "float";
      case T_BOOLEAN:                 return "boolean";
      case T_HW_API_STRING:           return "string";
      case T_HW_API_OBJECT:           return "T_HW_API_OBJECT";
      case T_HW_API_OBJECTARRAY:      return "T_HW_API_OBJECTARRAY";
      case T_HW_API_CONTENT:          return "T_HW_API_CONTENT";
      case T_HW_API_STRINGARRAY:      return "T_HW_API_STRINGARRAY";
      case T_HW_API_ERROR:            return "T_HW_API_ERROR";
      case T_HW_API_ATTRIBUTE:        return "T_HW_API_ATTRIBUTE";
      case T_HW_API_LANGUAGESTRING:   return "T_HW_API_LANGUAGESTRING";
      case T_PTR :                    return "T_PTR";
      case T_HW_DC_API_CLASSDEFINITION:      return "T_HW_DC_API_CLASSDEFINITION";
      case T_HW_DC_API_MEMBERSPECARRAY:      return "T_HW_DC_API_MEMBERSPECARRAY";
      case T_HW_DC_API_METHOD:               return "T_HW_DC_API_METHOD";
      case T_HW_DC_API_METHODARRAY:          return "T_HW_DC_API_METHODARRAY";
      case T_HW_DC_API_PARAMSPECS:           return "T_HW_DC_API_PARAMSPECS";
      // Any code outside 0 to 17 is shown with its number, for example toString(42) gives "invalid
      // type:42" and toString(-1) gives "invalid type:-1".
      default: return new StringBuffer("invalid type:").append(type).toString();
    }
  }
}
