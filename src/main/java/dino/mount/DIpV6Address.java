/*
 * Holds an IPv6 address as eight 16-bit groups in an int array, either parsed from text or taken
 * from a given array. parseAddress reads two forms. One is colon-separated hex with a "::" run of
 * zero groups. The other is "::" followed by dotted IPv4 text, which fills groups 6 and 7. isIpV4
 * treats an address whose first six groups are zero as an embedded IPv4 address, and getIpV4 turns
 * those last two groups back into dotted decimal. toString prints all eight groups in hex without
 * any "::" compression, and equals compares the arrays element by element.
 */
package dino.mount;

import java.io.Serializable;
import java.util.Arrays;
import java.util.StringTokenizer;

public class DIpV6Address implements Serializable {
	// <ip v6 address>::=<x>:<x>:<x>:<x>:<x>:<x>:<d>.<d>.<d>.<d> | 
	//                   <x>:<x>:<x>:<x>:<x>:<x>:<x>:<x> | 
	//                   ::<x>:<x>:<x>:<x>:<x>:<x>:<x> | 
	//                   ::<d>.<d>.<d>.<d>
	//                   
	// <x> := 1段目 or 2段目 or .... or 8段目の16進数を表す（ipv6のアドレスには8段ある）
	// <d> := 0 or 1 or 2 or .... or 255の10進数を表す
	
	// ipv6のアドレスを8個のintで持つことにする
	int[] address_ = new int[8];

	public DIpV6Address(String address) {
		address_ = parseAddress(address);
	}
	
	public DIpV6Address(int[] address) {
		// The array is stored without copying, so later changes by the caller show through get,
		// toString and equals.
		address_ = address;
	}

	public int[] get() {
		return address_;
	}

	// xxxx::xxxxの形式で表されるアドレスはipv4のアドレスをipv6に変換したものであることが判断できる
	public boolean isIpV4() {
		for (int i = 0; i < 6; i++) {
			if (address_[i] != 0) {
				return false;
			}
		}
		return true;
	}

	// xxxx::xxxxの形式で表されているipv4のアドレスをxxx.xxx.xxx.xxxの形式に変換する
	public String getIpV4() {
		if (isIpV4() == false)
			return null;
		String address = new String();
		// Each group holds two octets, the high byte via >>> 8 and the low byte via & 255. For
		// example, 0xC0A8 yields "192.168.", and the trailing dot is cut off afterwards.
		for (int i = 6; i <= 7; i++) {
			address = address
					+ ((address_[i] >>> 8) + "." + (address_[i] & 255) + ".");
		}
		return address.substring(0, address.length() - 1);
	}
	
    public String toString() {
    	String address = new String();
        for (int i = 0; i < 8; i++) {
            address = address + (Integer.toHexString(address_[i]) + ":");
        }
        return address.substring(0, address.length()-1);
    }
    
    public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null || !(obj instanceof DIpV6Address))
			return false;
		return(Arrays.equals(address_, ((DIpV6Address)obj).get()));
    }
    
    public int hashCode() {
		return Arrays.hashCode(address_);
    }
    
	// ipv6のアドレスをxxxx:・・・の形式からintを8個入った配列形式にして返す
	public static int[] parseAddress(String address) throws NumberFormatException,
			IllegalArgumentException {
		int[] num = new int[8];
		if (address.startsWith("::") && address.indexOf('.') >= 0) // ::xxx.xxx.xx.xxxのパターンか調べる
		{
			String str = address.substring(2);
			StringTokenizer token = new StringTokenizer(str, ".");
			int pos = 6;
			while (token.hasMoreTokens()) {
				num[pos] = Integer.parseInt(token.nextToken()) << 8
						| Integer.parseInt(token.nextToken());
				pos++;
			}
			// Only four dotted numbers fill exactly groups 6 and 7, leaving pos at 8.
			if (pos != 8)
				throw new IllegalArgumentException(" wrong "
						+ "address format ");
		} else {
			int pos = 0;
			int index = 0;
			StringTokenizer token = new StringTokenizer(address, ":");
			int tokenNum = token.countTokens();
			String tempPairs = new String();
			while (pos < address.length() && index < 8) {
				if (address.substring(pos, pos + 2).equals("::")) {
					pos = pos + 2;
					// The "::" run becomes zeros, sized from tokenNum, the count of non-empty
					// colon-separated groups. For "1::ab", tokenNum is 2 and index is 1, so the
					// loop writes 8 - 2 = 6 zeros. That leaves index at 7 for
					// "ab".
					for (int i = 0; i < 8 - tokenNum; i++) {
						num[index++] = 0;
					}
					continue;
				}
				if (address.charAt(pos) == ':')
					pos++;
				tempPairs = "";
				while (pos < address.length() && address.charAt(pos) != ':') {
					tempPairs = tempPairs + address.charAt(pos);
					pos++;
				}
				num[index] = Integer.parseInt(tempPairs, 16);
				// Integer.parseInt accepts a sign, so this rejects negative values as well as ones
				// too wide for a 16-bit group.
				if ((num[index] < 0) | (num[index] > 65535))
					throw new IllegalArgumentException(" worong "
							+ "address format ");
				index++;
			}
			// Fewer than eight groups in total rejects the string.
			if (index != 8)
				throw new IllegalArgumentException(" wrong "
						+ "address format ");
		}
		return num;
	} // parseAddress
}
