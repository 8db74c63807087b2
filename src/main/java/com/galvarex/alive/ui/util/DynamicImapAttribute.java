package com.galvarex.alive.ui.util;

/**
 * Escaping helpers for values bound into dynamic attributes.
 *
 */
public class DynamicImapAttribute {

   /**
    * HTML-escape the given String twice and escape single quotes
    * with a backslash.
    *
    * @param s an arbitrary String.
    * @return a new String with HTML entity characters escaped
    *         and single quotes backslash-escaped, or null for null input.
    */
   public static String escape(String s) {   	
   	return escape(s, false);
   }

   /**
    * Escapes HTML twice, so "&" becomes "&amp;amp;". When justHTMLEscape is true the single quotes
    * are left as they are; null input returns null.
    */
   public static String escape(String s, boolean justHTMLEscape) {
      if (s != null) {
         s = WebUtils.escapeHtml(s);
         s = WebUtils.escapeHtml(s);

         if(!justHTMLEscape){
        	 s = s.replace("\'", "\\\'");
         }
      } 
      return s;
   }
   
   /**
    * Both single and double quotes come out as a backslash and a single quote. Null input throws
    * NullPointerException.
    */
   public static String escapeQuotes(String s) {
      s = s.replace("\'", "\\\'");
      s = s.replace("\"", "\\\'");
      return s;
   }
   
}
