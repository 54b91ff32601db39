/*
 * Integer codes for member access levels and their keyword names.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIAccess {

	public static final int	A_PUBLIC		= 0;
	public static final int	A_PROTECTED		= 1;
	public static final int	A_PRIVATE		= 2;
	
	public static String toString(int access) {
		switch(access) {
		  case A_PUBLIC:			return "public";
		  case A_PROTECTED:			return "protected";
		  case A_PRIVATE:			return "private";
		}
		// Codes outside 0 to 2 do not throw; 5, for example, yields "invalid access type: 5".
		return new StringBuffer().append("invalid access type: ").append(access).toString();
	}

}
