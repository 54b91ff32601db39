package dino.louse;

/**
 * 将字符串转换成HTML Text
 */
public class DHTMLStringConverter {

  /**
   * Each NAME_ constant is an entity name without its '&' and ';', and the CHAR_ constant beside
   * it is the character that name stands for. unicodeToISO writes the NAME_ values, while
   * isoToUnicode spells the names and characters as literals in its switch, so a pair changed here
   * has to be changed there too.
   */
  public final static String NAME_AElig = "AElig";
  public final static char CHAR_AElig = '\u00c6';

  public final static String NAME_Aacute = "Aacute";
  public final static char CHAR_Aacute = '\u00c1';

  public final static String NAME_Acirc = "Acirc";
  public final static char CHAR_Acirc = '\u00c2';

  public final static String NAME_Agrave = "Agrave";
  public final static char CHAR_Agrave = '\u00c0';

  public final static String NAME_Aring = "Aring";
  public final static char CHAR_Aring = '\u00c5';

  public final static String NAME_Atilde = "Atilde";
  public final static char CHAR_Atilde = '\u00c3';

  public final static String NAME_Auml = "Auml";
  public final static char CHAR_Auml = '\u00c4';

  public final static String NAME_Ccedil = "Ccedil";
  public final static char CHAR_Ccedil = '\u00c7';

  public final static String NAME_ETH = "ETH";
  public final static char CHAR_ETH = '\u00d0';

  public final static String NAME_Eacute = "Eacute";
  public final static char CHAR_Eacute = '\u00c9';

  public final static String NAME_Ecirc = "Ecirc";
  public final static char CHAR_Ecirc = '\u00ca';

  public final static String NAME_Egrave = "Egrave";
  public final static char CHAR_Egrave = '\u00c8';

  public final static String NAME_Euml = "Euml";
  public final static char CHAR_Euml = '\u00cb';

  public final static String NAME_Iacute = "Iacute";
  public final static char CHAR_Iacute = '\u00cd';

  public final static String NAME_Icirc = "Icirc";
  public final static char CHAR_Icirc = '\u00ce';

  public final static String NAME_Igrave = "Igrave";
  public final static char CHAR_Igrave = '\u00cc';

  public final static String NAME_Iuml = "Iuml";
  public final static char CHAR_Iuml = '\u00cf';

  public final static String NAME_Ntilde = "Ntilde";
  public final static char CHAR_Ntilde = '\u00d1';

  public final static String NAME_Oacute = "Oacute";
  public final static char CHAR_Oacute = '\u00d3';

  public final static String NAME_Ocirc = "Ocirc";
  public final static char CHAR_Ocirc = '\u00d4';

  public final static String NAME_Ograve = "Ograve";
  public final static char CHAR_Ograve = '\u00d2';

  public final static String NAME_Oslash = "Oslash";
  public final static char CHAR_Oslash = '\u00d8';

  public final static String NAME_Otilde = "Otilde";
  public final static char CHAR_Otilde = '\u00d5';

  public final static String NAME_Ouml = "Ouml";
  public final static char CHAR_Ouml = '\u00d6';

  public final static String NAME_THORN = "THORN";
  public final static char CHAR_THORN = '\u00de';

  public final static String NAME_Uacute = "Uacute";
  public final static char CHAR_Uacute = '\u00da';

  public final static String NAME_Ucirc = "Ucirc";
  public final static char CHAR_Ucirc = '\u00db';

  public final static String NAME_Ugrave = "Ugrave";
  public final static char CHAR_Ugrave = '\u00d9';

  public final static String NAME_Uuml = "Uuml";
  public final static char CHAR_Uuml = '\u00dc';

  public final static String NAME_Yacute = "Yacute";
  public final static char CHAR_Yacute = '\u00dd';

  public final static String NAME_aacute = "aacute";
  public final static char CHAR_aacute = '\u00e1';

  public final static String NAME_acirc = "acirc";
  public final static char CHAR_acirc = '\u00e2';

  public final static String NAME_acute = "acute";
  public final static char CHAR_acute = '\u00b4';

  public final static String NAME_aelig = "aelig";
  public final static char CHAR_aelig = '\u00e6';

  public final static String NAME_agrave = "agrave";
  public final static char CHAR_agrave = '\u00e0';

  /**
   * '&' is escaped by unicodeToISO so that text which already looks like an entity survives a
   * round trip: "&lt;" is written as "&amp;lt;", and isoToUnicode turns that back into "&lt;"
   * rather than '<'.
   */
  public final static String NAME_amp = "amp";
  public final static char CHAR_amp = '&';

  public final static String NAME_aring = "aring";
  public final static char CHAR_aring = '\u00e5';

  public final static String NAME_atilde = "atilde";
  public final static char CHAR_atilde = '\u00e3';

  public final static String NAME_auml = "auml";
  public final static char CHAR_auml = '\u00e4';

  public final static String NAME_brvbar = "brvbar";
  public final static char CHAR_brvbar = '\u00a6';

  public final static String NAME_ccedil = "ccedil";
  public final static char CHAR_ccedil = '\u00e7';

  public final static String NAME_cedil = "cedil";
  public final static char CHAR_cedil = '\u00b8';

  public final static String NAME_cent = "cent";
  public final static char CHAR_cent = '\u00a2';

  public final static String NAME_copy = "copy";
  public final static char CHAR_copy = '\u00a9';

  public final static String NAME_curren = "curren";
  public final static char CHAR_curren = '\u00a4';

  public final static String NAME_deg = "deg";
  public final static char CHAR_deg = '\u00b0';

  public final static String NAME_divide = "divide";
  public final static char CHAR_divide = '\u00f7';

  public final static String NAME_eacute = "eacute";
  public final static char CHAR_eacute = '\u00e9';

  public final static String NAME_ecirc = "ecirc";
  public final static char CHAR_ecirc = '\u00ea';

  public final static String NAME_egrave = "egrave";
  public final static char CHAR_egrave = '\u00e8';

  public final static String NAME_eth = "eth";
  public final static char CHAR_eth = '\u00f0';

  public final static String NAME_euml = "euml";
  public final static char CHAR_euml = '\u00eb';

  public final static String NAME_frac12 = "frac12";
  public final static char CHAR_frac12 = '\u00bd';

  public final static String NAME_frac14 = "frac14";
  public final static char CHAR_frac14 = '\u00bc';

  public final static String NAME_frac34 = "frac34";
  public final static char CHAR_frac34 = '\u00be';

  public final static String NAME_gt = "gt";
  public final static char CHAR_gt = '>';

  public final static String NAME_iacute = "iacute";
  public final static char CHAR_iacute = '\u00ed';

  public final static String NAME_icirc = "icirc";
  public final static char CHAR_icirc = '\u00ee';

  public final static String NAME_iexcl = "iexcl";
  public final static char CHAR_iexcl = '\u00a1';

  public final static String NAME_igrave = "igrave";
  public final static char CHAR_igrave = '\u00ec';

  public final static String NAME_iquest = "iquest";
  public final static char CHAR_iquest = '\u00bf';

  public final static String NAME_iuml = "iuml";
  public final static char CHAR_iuml = '\u00ef';

  public final static String NAME_laquo = "laquo";
  public final static char CHAR_laquo = '\u00ab';

  public final static String NAME_lt = "lt";
  public final static char CHAR_lt = '<';

  public final static String NAME_macr = "macr";
  public final static char CHAR_macr = '\u00af';

  public final static String NAME_micro = "micro";
  public final static char CHAR_micro = '\u00b5';

  public final static String NAME_middot = "middot";
  public final static char CHAR_middot = '\u00b7';

  public final static String NAME_nbsp = "nbsp";
  public final static char CHAR_nbsp = '\u00a0';

  public final static String NAME_not = "not";
  public final static char CHAR_not = '\u00ac';

  public final static String NAME_ntilde = "ntilde";
  public final static char CHAR_ntilde = '\u00f1';

  public final static String NAME_oacute = "oacute";
  public final static char CHAR_oacute = '\u00f3';

  public final static String NAME_ocirc = "ocirc";
  public final static char CHAR_ocirc = '\u00f4';

  public final static String NAME_ograve = "ograve";
  public final static char CHAR_ograve = '\u00f2';

  public final static String NAME_ordf = "ordf";
  public final static char CHAR_ordf = '\u00aa';

  public final static String NAME_ordm = "ordm";
  public final static char CHAR_ordm = '\u00ba';

  public final static String NAME_oslash = "oslash";
  public final static char CHAR_oslash = '\u00f8';

  public final static String NAME_otilde = "otilde";
  public final static char CHAR_otilde = '\u00f5';

  public final static String NAME_ouml = "ouml";
  public final static char CHAR_ouml = '\u00f6';

  public final static String NAME_para = "para";
  public final static char CHAR_para = '\u00b6';

  public final static String NAME_plusmn = "plusmn";
  public final static char CHAR_plusmn = '\u00b1';

  public final static String NAME_pound = "pound";
  public final static char CHAR_pound = '\u00a3';

  /**
   * Escaping '"' keeps the output from closing a double-quoted attribute value it is placed in.
   */
  public final static String NAME_quot = "quot";
  public final static char CHAR_quot = '"';

  public final static String NAME_raquo = "raquo";
  public final static char CHAR_raquo = '\u00bb';

  public final static String NAME_reg = "reg";
  public final static char CHAR_reg = '\u00ae';

  public final static String NAME_sect = "sect";
  public final static char CHAR_sect = '\u00a7';

  public final static String NAME_shy = "shy";
  public final static char CHAR_shy = '\u00ad';

  public final static String NAME_sup1 = "sup1";
  public final static char CHAR_sup1 = '\u00b9';

  public final static String NAME_sup2 = "sup2";
  public final static char CHAR_sup2 = '\u00b2';

  public final static String NAME_sup3 = "sup3";
  public final static char CHAR_sup3 = '\u00b3';

  public final static String NAME_szlig = "szlig";
  public final static char CHAR_szlig = '\u00df';

  public final static String NAME_thorn = "thorn";
  public final static char CHAR_thorn = '\u00fe';

  public final static String NAME_times = "times";
  public final static char CHAR_times = '\u00d7';

  public final static String NAME_uacute = "uacute";
  public final static char CHAR_uacute = '\u00fa';

  public final static String NAME_ucirc = "ucirc";
  public final static char CHAR_ucirc = '\u00fb';

  public final static String NAME_ugrave = "ugrave";
  public final static char CHAR_ugrave = '\u00f9';

  public final static String NAME_uml = "uml";
  public final static char CHAR_uml = '\u00a8';

  public final static String NAME_uuml = "uuml";
  public final static char CHAR_uuml = '\u00fc';

  public final static String NAME_yacute = "yacute";
  public final static char CHAR_yacute = '\u00fd';

  public final static String NAME_yen = "yen";
  public final static char CHAR_yen = '\u00a5';

  public final static String NAME_yuml = "yuml";
  public final static char CHAR_yuml = '\u00ff';

  /**
   * Replaces the named entities listed in this class and decimal "&#n;" references in s with their
   * characters; returns s itself when it holds no '&' before its last character. Example: "a&lt;b"
   * gives "a<b". Unknown or misspelled names are copied through unchanged.
   */
  public static String isoToUnicode(final String s) {
    // z is the input length and remaining the last index. An '&' must sit before that index for
    // any name character to follow it, so "x&" is returned at once without a buffer.
    int z = s.length();
    int amp;
    int remaining = z - 1;
    // Empty input holds no '&' and comes back as is. Otherwise the first '&' both starts the scan
    // and lets text without one skip all copying.
    if ((amp = s.indexOf('&')) != -1 && amp < remaining) {
      // i is the scan position. tail is the first input index not yet copied to b, so b always
      // holds the converted form of s[0, tail).
      int i = amp;
      int tail = 0;
      // Decoding only keeps or shortens text, since each replacement stands for at least three
      // input characters, so the input length is enough capacity.
      final StringBuffer b = new StringBuffer(s.length());
      char l;
      char k;
      // Each pass starts with i on an '&'. The first read consumes it and, through continue, goes
      // back to the loop test, so the next pass reads the two characters that follow.
      do {
        l = s.charAt(i++);
        // the '&' itself is skipped; the entity starts with the next character
        if (l == '&') {
          // continue in a do-while jumps to the while test, which ends the scan when fewer than
          // two characters follow this '&'; "ab&x" is copied unchanged. A second '&' read here
          // simply starts a new entity, so "&&lt;" gives "&<".
          continue;
        }
        // After this read i points at the third character of the name, the offset finishConversion
        // expects; the '&' lies at i - 3.
        k = s.charAt(i++);
        if (k == '&') {
          // Stepping back leaves i on the new '&' so the next pass starts an entity there;
          // "&a&lt;" gives "&a<".
          i--;
          continue;
        }
        // the first two characters of the entity name select the candidate
        switch (l) {
          // Only "gt" starts with 'g', so the one test of k is the whole choice, and
          // finishConversion still checks what follows the name.
          case 'g': {
            if (k == 't') {
              i = finishConversion(i, s, b, "gt", '>', tail);
              // finishConversion has already appended everything before its returned offset,
              // converted or not. tail must follow i, or the next flush would copy that text a
              // second time.
              tail = i;
              break;
            }
            break;
          }
          // Names starting with 's' are told apart by their second letter, except the three "sup"
          // names, which need one more character.
          case 's': {
            if (k == 'z') {
              i = finishConversion(i, s, b, "szlig", '\u00df', tail);
              tail = i;
              break;
            }
            if (k == 'h') {
              i = finishConversion(i, s, b, "shy", '\u00ad', tail);
              tail = i;
              break;
            }
            if (k == 'e') {
              i = finishConversion(i, s, b, "sect", '\u00a7', tail);
              tail = i;
              break;
            }
            // i is on the 'p' of "sup", so s.charAt(i + 1) is the digit: "&sup2;" selects sup2.
            // Any digit other than '1' or '2' falls to sup3, which finishConversion rejects unless
            // it really is '3'. When the digit lies past the end, nothing is called and tail
            // stays, leaving the text to the final copy.
            if (k == 'u' && i + 1 < z) {
              if (s.charAt(i + 1) == '1') {
                i = finishConversion(i, s, b, "sup1", '\u00b9', tail);
              }
              else if (s.charAt(i + 1) == '2') {
                i = finishConversion(i, s, b, "sup2", '\u00b2', tail);
              }
              else {
                i = finishConversion(i, s, b, "sup3", '\u00b3', tail);
              }
              // One update of tail covers whichever of the three calls ran.
              tail = i;
            }
            break;
          }
          // For 'r' the second letter alone separates raquo from reg; any other letter leaves the
          // text pending.
          case 'r': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "raquo", '\u00bb', tail);
              tail = i;
              break;
            }
            if (k == 'e') {
              i = finishConversion(i, s, b, "reg", '\u00ae', tail);
              tail = i;
              break;
            }
            break;
          }
          case 'q': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "quot", '"', tail);
              tail = i;
              break;
            }
            break;
          }
          case 'l': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "laquo", '\u00ab', tail);
              tail = i;
              break;
            }
            if (k == 't') {
              i = finishConversion(i, s, b, "lt", '<', tail);
              tail = i;
              break;
            }
            break;
          }
          case 'p': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "para", '\u00b6', tail);
              tail = i;
              break;
            }
            if (k == 'l') {
              i = finishConversion(i, s, b, "plusmn", '\u00b1', tail);
              tail = i;
              break;
            }
            if (k == 'o') {
              i = finishConversion(i, s, b, "pound", '\u00a3', tail);
              tail = i;
            }
            break;
          }
          // Names starting with 'A' differ already in their second letter, so one comparison of k
          // picks the only candidate; a k that matches none leaves tail in place and the text is
          // copied later.
          case 'A': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "Auml", '\u00c4', tail);
              tail = i;
            }
            else if (k == 'E') {
              i = finishConversion(i, s, b, "AElig", '\u00c6', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "Aacute", '\u00c1', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "Acirc", '\u00c2', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "Agrave", '\u00c0', tail);
              tail = i;
            }
            else if (k == 'r') {
              i = finishConversion(i, s, b, "Aring", '\u00c5', tail);
              tail = i;
            }
            else if (k == 't') {
              i = finishConversion(i, s, b, "Atilde", '\u00c3', tail);
              tail = i;
            }
            break;
          }
          case 'C': {
            if (k == 'c') {
              i = finishConversion(i, s, b, "Ccedil", '\u00c7', tail);
              tail = i;
            }
            break;
          }
          // i is on the 'a' of "frac", so i + 2 and i + 3 hold the two digits, and i + 3 < z makes
          // sure both exist before they are read. "&frac34;" has '3' at i + 2 and goes to frac34,
          // while a '1' there is split by the digit at i + 3 into frac12 or frac14.
          case 'f': {
            if (k == 'r' && i + 3 < z) {
              if (s.charAt(i + 2) == '1') {
                if (s.charAt(i + 3) == '2') {
                  i = finishConversion(i, s, b, "frac12", '\u00bd', tail);
                }
                else {
                  i = finishConversion(i, s, b, "frac14", '\u00bc', tail);
                }
              }
              else {
                i = finishConversion(i, s, b, "frac34", '\u00be', tail);
              }
              tail = i;
            }
            break;
          }
          case 'E': {
            // ETH is chosen by an uppercase 'T' in second place; the lowercase eth is handled
            // under 'e'.
            if (k == 'T') {
              i = finishConversion(i, s, b, "ETH", '\u00d0', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "Eacute", '\u00c9', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "Ecirc", '\u00ca', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "Egrave", '\u00c8', tail);
              tail = i;
            }
            else if (k == 'u') {
              i = finishConversion(i, s, b, "Euml", '\u00cb', tail);
              tail = i;
            }
            break;
          }
          case 'I': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "Iacute", '\u00cd', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "Icirc", '\u00ce', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "Igrave", '\u00cc', tail);
              tail = i;
            }
            else if (k == 'u') {
              i = finishConversion(i, s, b, "Iuml", '\u00cf', tail);
              tail = i;
            }
            break;
          }
          case 'N': {
            if (k == 't') {
              i = finishConversion(i, s, b, "Ntilde", '\u00d1', tail);
              tail = i;
            }
            break;
          }
          // k alone separates not, nbsp and ntilde. "&notin;" stays as text, because
          // finishConversion refuses "not" when a letter follows it.
          case 'n': {
            if (k == 'o') {
              i = finishConversion(i, s, b, "not", '\u00ac', tail);
              tail = i;
            }
            else if (k == 'b') {
              i = finishConversion(i, s, b, "nbsp", '\u00a0', tail);
              tail = i;
            }
            else if (k == 't') {
              i = finishConversion(i, s, b, "ntilde", '\u00f1', tail);
              tail = i;
            }
            break;
          }
          // micro and middot both start "mi", so the third character, at i, decides: 'c' tries
          // micro, anything else tries middot. The i < z test keeps that read inside the string.
          case 'm': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "macr", '\u00af', tail);
              tail = i;
              break;
            }
            if (k == 'i' && i < z) {
              if (s.charAt(i) == 'c') {
                i = finishConversion(i, s, b, "micro", '\u00b5', tail);
              }
              else {
                i = finishConversion(i, s, b, "middot", '\u00b7', tail);
              }
              tail = i;
            }
            break;
          }
          case 'u': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "uuml", '\u00fc', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "uacute", '\u00fa', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "ucirc", '\u00fb', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "ugrave", '\u00f9', tail);
              tail = i;
            }
            else if (k == 'm') {
              i = finishConversion(i, s, b, "uml", '\u00a8', tail);
              tail = i;
            }
            break;
          }
          case 'O': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "Ouml", '\u00d6', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "Oacute", '\u00d3', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "Ocirc", '\u00d4', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "Ograve", '\u00d2', tail);
              tail = i;
            }
            else if (k == 's') {
              i = finishConversion(i, s, b, "Oslash", '\u00d8', tail);
              tail = i;
            }
            else if (k == 't') {
              i = finishConversion(i, s, b, "Otilde", '\u00d5', tail);
              tail = i;
            }
            break;
          }
          case 'T': {
            if (k == 'H') {
              i = finishConversion(i, s, b, "THORN", '\u00de', tail);
              tail = i;
            }
            break;
          }
          case 'U': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "Uuml", '\u00dc', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "Uacute", '\u00da', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "Ucirc", '\u00db', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "Ugrave", '\u00d9', tail);
              tail = i;
            }
            break;
          }
          case 'Y': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "Yacute", '\u00dd', tail);
              tail = i;
            }
            break;
          }
          case 'a': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "auml", '\u00e4', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "aacute", '\u00e1', tail);
              tail = i;
            }
            else if (k == 'c') {
              // acirc and acute share "ac"; an 'i' in third place chooses acirc, and any other
              // character tries acute.
              if (i < z) {
                if (s.charAt(i) == 'i') {
                  i = finishConversion(i, s, b, "acirc", '\u00e2', tail);
                  tail = i;
                }
                else {
                  i = finishConversion(i, s, b, "acute", '\u00b4', tail);
                  tail = i;
                }
              }
            }
            else if (k == 'e') {
              i = finishConversion(i, s, b, "aelig", '\u00e6', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "agrave", '\u00e0', tail);
              tail = i;
            }
            else if (k == 'm') {
              // The '&' that "&amp;" yields is not scanned again, because the search resumes after
              // the entity; "&amp;lt;" therefore ends as "&lt;".
              i = finishConversion(i, s, b, "amp", '&', tail);
              tail = i;
            }
            else if (k == 'r') {
              i = finishConversion(i, s, b, "aring", '\u00e5', tail);
              tail = i;
            }
            else if (k == 't') {
              i = finishConversion(i, s, b, "atilde", '\u00e3', tail);
              tail = i;
            }
            break;
          }
          // copy, ccedil and curren differ at their second letter, while cedil and cent share "ce"
          // and are split by the third.
          case 'c': {
            if (k == 'o') {
              i = finishConversion(i, s, b, "copy", '\u00a9', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "ccedil", '\u00e7', tail);
              tail = i;
            }
            else if (k == 'e') {
              // A 'd' in third place chooses cedil and anything else tries cent; past the end
              // nothing is tried.
              if (i < z) {
                if (s.charAt(i) == 'd') {
                  i = finishConversion(i, s, b, "cedil", '\u00b8', tail);
                  tail = i;
                }
                else {
                  i = finishConversion(i, s, b, "cent", '\u00a2', tail);
                  tail = i;
                }
              }
            }
            else if (k == 'u') {
              i = finishConversion(i, s, b, "curren", '\u00a4', tail);
              tail = i;
            }
            break;
          }
          case 'b': {
            if (k == 'r') {
              i = finishConversion(i, s, b, "brvbar", '\u00a6', tail);
              tail = i;
            }
            break;
          }
          case 'd': {
            if (k == 'e') {
              i = finishConversion(i, s, b, "deg", '\u00b0', tail);
              tail = i;
            }
            else if (k == 'i') {
              i = finishConversion(i, s, b, "divide", '\u00f7', tail);
              tail = i;
            }
            break;
          }
          case 'e': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "eacute", '\u00e9', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "ecirc", '\u00ea', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "egrave", '\u00e8', tail);
              tail = i;
            }
            else if (k == 't') {
              i = finishConversion(i, s, b, "eth", '\u00f0', tail);
              tail = i;
            }
            else if (k == 'u') {
              i = finishConversion(i, s, b, "euml", '\u00eb', tail);
              tail = i;
            }
            break;
          }
          case 'i': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "iacute", '\u00ed', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "icirc", '\u00ee', tail);
              tail = i;
            }
            else if (k == 'e') {
              i = finishConversion(i, s, b, "iexcl", '\u00a1', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "igrave", '\u00ec', tail);
              tail = i;
            }
            else if (k == 'q') {
              i = finishConversion(i, s, b, "iquest", '\u00bf', tail);
              tail = i;
            }
            else if (k == 'u') {
              i = finishConversion(i, s, b, "iuml", '\u00ef', tail);
              tail = i;
            }
            break;
          }
          case 'o': {
            if (k == 'u') {
              i = finishConversion(i, s, b, "ouml", '\u00f6', tail);
              tail = i;
            }
            else if (k == 'a') {
              i = finishConversion(i, s, b, "oacute", '\u00f3', tail);
              tail = i;
            }
            else if (k == 'c') {
              i = finishConversion(i, s, b, "ocirc", '\u00f4', tail);
              tail = i;
            }
            else if (k == 'g') {
              i = finishConversion(i, s, b, "ograve", '\u00f2', tail);
              tail = i;
            }
            else if (k == 'r') {
              // i is on the 'd' of "ord", so i + 1 holds 'f' for ordf; any other character tries
              // ordm.
              if (i + 1 < z) {
                if (s.charAt(i + 1) == 'f') {
                  i = finishConversion(i, s, b, "ordf", '\u00aa', tail);
                }
                else {
                  i = finishConversion(i, s, b, "ordm", '\u00ba', tail);
                }
                tail = i;
              }
            }
            else if (k == 's') {
              i = finishConversion(i, s, b, "oslash", '\u00f8', tail);
              tail = i;
            }
            else if (k == 't') {
              i = finishConversion(i, s, b, "otilde", '\u00f5', tail);
              tail = i;
            }
            break;
          }
          case 't': {
            if (k == 'h') {
              i = finishConversion(i, s, b, "thorn", '\u00fe', tail);
              tail = i;
            }
            else if (k == 'i') {
              i = finishConversion(i, s, b, "times", '\u00d7', tail);
              tail = i;
            }
            break;
          }
          case 'y': {
            if (k == 'a') {
              i = finishConversion(i, s, b, "yacute", '\u00fd', tail);
              tail = i;
            }
            else if (k == 'e') {
              i = finishConversion(i, s, b, "yen", '\u00a5', tail);
              tail = i;
            }
            else if (k == 'u') {
              i = finishConversion(i, s, b, "yuml", '\u00ff', tail);
              tail = i;
            }
            break;
          }
          case '#': {
            // decimal character reference; values that do not fit a char become '?'
            int y = 0;
            // j is the index of the '&', three places before i, which has already passed '&', '#'
            // and the first digit.
            int j = i - 3;
            // A non-digit after '#', such as the 'x' of a hexadecimal reference, leaves y at 0, so
            // the reference is copied unchanged.
            if (k >= '0' && k <= '9') {
              y = k - '0';
              // Digits are read from i onward until the first non-digit or the end, so the ';' is
              // optional: "&#233 x" decodes the same as "&#233;", and the space is kept.
              while (i < z) {
                l = s.charAt(i);
                if (l >= '0' && l <= '9') {
                  // Once y reaches 65536 it stops growing, but the remaining digits are still
                  // consumed so an overlong number cannot overflow int. Example: "&#233;" gives y
                  // = 233.
                  if (y < 65536) {
                    y = y * 10 + l - '0';
                  }
                  i++;
                }
                else {
                  if (l == ';') {
                    // Only a ';' right after the digits is consumed; any other stop character
                    // stays where it is and becomes part of the next copied text.
                    i++;
                  }
                  break;
                }
              }
            }
            // A value of 0, as in "&#0;", is not replaced and the text is copied as it stands.
            if (y != 0) {
              // Text from tail up to the '&' is flushed first, so the decoded character lands in
              // its place.
              b.append(s.substring(tail, j));
              // The bound is 65535, so a y of 65535 or more, including a capped value from input
              // such as "&#99999;", is written as '?'. Below it the value is cast straight to a
              // char, so "&#233;" appends (char) 233.
              if (y < '\uffff') {
                b.append((char) y);
              }
              else {
                b.append('?');
              }
              // tail moves past the digits and any ';', so the reference text is not copied again.
              tail = i;
            }
            break;
          }
          // A first character that starts no known name, such as the space in "a & b", leaves tail
          // where it was, and that text goes out with the next flush.
          default: {
            break;
          }
        }
        // Some branches return the input length or step i to the end; reading on would run past
        // the string, so the scan stops here.
        if (i >= z) {
          break;
        }
        // The search resumes at i, after everything this pass consumed, so a replaced entity is
        // never looked at twice; a result of -1, or an '&' too close to the end, stops the loop.
        i = s.indexOf('&', i);
      }
      while (i != -1 && i < remaining);
      // Whatever follows tail is copied at the end. When nothing was replaced, tail is still 0 and
      // the whole input is copied into a new string.
      b.append(s.substring(tail, z));
      return b.toString();
    }
    else {
      // Without an '&' that has text after it there is nothing to decode, and the caller gets back
      // the same String object.
      return s;
    }
  }

  /**
   * Checks the rest of the entity name after its first two characters and, on a match,
   * appends the pending text and the replacement character. Returns the new scan position.
   */
  private static int finishConversion(int offset, String data, StringBuffer collector, String match, char replace, int tail) {
    // z is the index of the '&': offset points at the third name character, and the '&' lies two
    // name characters plus one further back. For "a&lt;b", offset is 4 and z is 1.
    int z = offset - 2 - 1;
    int mlen = match.length();
    // The last name character would sit at z + mlen; if that is not below the length, the name
    // cannot be present. "&sz" tried against "szlig" gives 0 + 5, not below 3.
    if (z + match.length() < data.length()) {
      // h stays 1 while the name matches; the caller has already compared the first two
      // characters, so the loop starts at index 2.
      int h = 1;
      for (int i = 2; i < mlen; i++) {
        // offset advances even on a mismatch, so it ends one past the first differing character.
        // For "&reh;" tried against "reg" it ends at 4, and "&reh" is copied unchanged.
        if (data.charAt(offset++) != match.charAt(i)) {
          h = 0;
          break;
        }
      }
      if (h != 0) {
        // After a full match offset is just past the name. At the end of the string no terminator
        // is needed, so "x&lt" decodes to "x<".
        if (offset < data.length()) {
          char l = data.charAt(offset);
          // A ';' belongs to the entity and is swallowed with it.
          if (l == ';') {
            offset++;
          }
          else if ((l >= '0' && l <= '9') || (l >= 'a' && l <= 'z') || (l >= 'A' && l <= 'Z')) {
            collector.append(data.substring(tail, offset));
            return offset;
          }
        }
        // Any other following character, such as a space, ends the name without being consumed.
        // The text before the '&' goes out first, then the replacement character.
        collector.append(data.substring(tail, z));
        collector.append(replace);
        return offset;
      }
    }
    else {
      // Setting offset to the length makes the caller's i >= z test end the scan once the rest of
      // the input has been copied below.
      offset = data.length();
    }
    // Reached on a mismatch or on input too short for the name: all pending text up to offset is
    // copied as it stands, and the caller moves tail to the returned offset.
    collector.append(data.substring(tail, offset));
    return offset;
  }

  /**
   * Escapes s for HTML by copying it to b in runs, so the text between two escaped characters is
   * appended with one substring call. "a<b" gives "a&lt;b" and a line feed gives "&#10;"; when no
   * character needs escaping, s itself is returned.
   */
  public static String unicodeToISO(final String s) {
    // tail is the first index of s not yet copied. Each escape flushes s[tail, i) and then moves
    // tail past the escaped character.
    int tail = 0;
    // Escaping never shortens text, so the input length serves as a starting capacity that the
    // buffer grows past as entities are added.
    final StringBuffer b = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char l = s.charAt(i);
      switch (l) {
        // The four markup characters are printable ASCII and would pass straight through the
        // default branch, so each needs its own case ahead of it.
        case '<': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_lt);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '>': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_gt);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '&': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_amp);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '"': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_quot);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a0': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_nbsp);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a1': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_iexcl);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a2': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_cent);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a3': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_pound);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a4': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_curren);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a5': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_yen);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a6': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_brvbar);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a7': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_sect);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a8': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_uml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00a9': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_copy);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00aa': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ordf);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ab': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_laquo);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ac': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_not);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ad': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_shy);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ae': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_reg);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00af': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_macr);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b0': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_deg);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b1': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_plusmn);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b2': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_sup2);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b3': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_sup3);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b4': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_acute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b5': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_micro);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b6': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_para);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b7': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_middot);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b8': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_cedil);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00b9': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_sup1);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ba': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ordm);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00bb': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_raquo);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00bc': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_frac14);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00bd': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_frac12);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00be': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_frac34);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00bf': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_iquest);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c0': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Agrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c1': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Aacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c2': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Acirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c3': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Atilde);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c4': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Auml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c5': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Aring);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c6': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_AElig);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c7': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ccedil);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c8': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Egrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00c9': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Eacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ca': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ecirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00cb': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Euml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00cc': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Igrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00cd': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Iacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ce': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Icirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00cf': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Iuml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d0': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ETH);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d1': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ntilde);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d2': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ograve);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d3': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Oacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d4': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ocirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d5': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Otilde);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d6': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ouml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d7': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_times);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d8': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Oslash);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00d9': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ugrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00da': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Uacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00db': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Ucirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00dc': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Uuml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00dd': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_Yacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00de': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_THORN);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00df': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_szlig);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e0': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_agrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e1': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_aacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e2': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_acirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e3': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_atilde);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e4': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_auml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e5': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_aring);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e6': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_aelig);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e7': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ccedil);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e8': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_egrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00e9': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_eacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ea': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ecirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00eb': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_euml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ec': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_igrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ed': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_iacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ee': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_icirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ef': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_iuml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f0': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_eth);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f1': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ntilde);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f2': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ograve);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f3': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_oacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f4': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ocirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f5': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_otilde);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f6': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ouml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f7': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_divide);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f8': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_oslash);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00f9': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ugrave);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00fa': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_uacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00fb': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_ucirc);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00fc': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_uuml);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00fd': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_yacute);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00fe': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_thorn);
          b.append(';');
          tail = i + 1;
          break;
        }
        case '\u00ff': {
          b.append(s.substring(tail, i));
          b.append('&');
          b.append(NAME_yuml);
          b.append(';');
          tail = i + 1;
          break;
        }
        default: {
          // printable ASCII stays as is, everything else becomes a numeric reference
          if (l >= 32 && l <= 126) {
            // continue only advances i; the character stays in the pending run from tail and is
            // copied by a later flush or by the final append.
            continue;
          }
          b.append(s.substring(tail, i));
          b.append('&');
          b.append('#');
          b.append((int)l);
          b.append(';');
          tail = i + 1;
          break;
        }
      }
    }
    // tail is still 0 only when nothing was escaped, since each escape sets it to at least 1, so s
    // is returned without building a new string.
    if (tail == 0) {
      return s;
    }
    else {
      // The run after the last escaped character is still pending; it is empty when the input ends
      // with an escaped character.
      if (tail < s.length()) {
        b.append(s.substring(tail, s.length()));
      }
      return b.toString();
    }
  }
}
