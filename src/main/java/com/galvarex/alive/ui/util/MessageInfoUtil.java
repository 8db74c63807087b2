package com.galvarex.alive.ui.util;

import java.io.Serializable;

public class MessageInfoUtil {
	
	/**
	 * Performs some VCMessageInfo inspection and parsing based on various parameters 
	 * and outputs a DTO wrapper with all these info.
	 * 
	 *  
	 * @param messageInfo	The input message
	 * @return A DTO wrapper with parsed info
	 */
	public static MessageInfoAnalysed getMessageInfoAnalysed(String messageInfo){
		
		boolean isVCMStart = false;
		boolean isVCMDetected = false;
		String img = null;
		
		// For null input all three text variants stay null, both flags stay false and img stays
		// null.
		String messageInfoSingleEscaped = messageInfo;
		String messageInfoDualEscaped = messageInfo;
		String messageInfoClear = messageInfo;
		
		if(messageInfo!=null){
			
			messageInfo = WebUtils.escapeUIMessage(messageInfo);
		
			// Both markers are searched in the escaped text, so they must survive
			// WebUtils.escapeUIMessage unchanged to be found.
			int vCMStartPos = messageInfo.indexOf("vCM start:");
			int vCMDetectedPos = messageInfo.indexOf("vCM detected:");
			
			
			isVCMStart = vCMStartPos!=-1;
			isVCMDetected = vCMDetectedPos!=-1;
			
			// Only one marker is removed. When both are present, "vCM start:" wins and the "vCM
			// detected:" text stays in the message.
			if(isVCMStart || isVCMDetected){
				messageInfo = messageInfo.replace(isVCMStart ? "vCM start:" : "vCM detected:", "");
			}
			
			messageInfoSingleEscaped = WebUtils.htmlEscape(messageInfo, false, true);
			messageInfoDualEscaped = WebUtils.htmlEscape(messageInfo, true, true);
					
			// The clear text is derived from the single-escaped form, so it stays HTML escaped.
			messageInfoClear = MessageInfoUtil.getMessageInfoClear(messageInfoSingleEscaped);
				
			// The start image takes priority over the detected image when both markers appear.
			img = isVCMStart ? "changeEventStarted_vcm.png" : (isVCMDetected ? "changeEventDetected_vcm.png" : null);
		}
		
		return new MessageInfoAnalysed(isVCMStart, isVCMDetected, messageInfoSingleEscaped, messageInfoDualEscaped, messageInfoClear, img);
	}
	
	/**
	 * Extract the so called messageInfoClear which is message except the links.
	 * 
	 * @param messageInfo The messageInfo string (HTML escaped)
	 * @return			  The messageInfoClear string (HTML escaped)
	 */
	public static String getMessageInfoClear(String messageInfo){
		if(messageInfo!=null){
			// The pattern is reluctant and matches each link up to its own closing "</a>".
			// For "x <a>1</a> y <a>2</a> z" it leaves "x  y  z", and the text between the two
			// links is kept.
			return messageInfo.replaceAll("<\\s*a[^>]*>.+?<\\s*/\\s*a\\s*>", "");
		}
		return null;
	}
	
	/**
	 * Holds the flags, the three text variants and the icon name from one parse. The values are
	 * fixed by the private constructor, but the public setters can still change them.
	 */
	public static class  MessageInfoAnalysed implements Serializable {

		private static final long serialVersionUID = 5717250884581566163L;

		private boolean isVCMStart;
		private boolean isVCMDetected;
		
		private String messageInfoSingleEscaped;
		private String messageInfoDualEscaped;
		private String messageInfoClear;
		
		private String img;
		
		private MessageInfoAnalysed(boolean isVCMStart,
				boolean isVCMDetected, String messageInfoSingleEscaped,
				String messageInfoDualEscaped, String messageInfoClear,
				String img) {
			super();
			this.isVCMStart = isVCMStart;
			this.isVCMDetected = isVCMDetected;
			this.messageInfoSingleEscaped = messageInfoSingleEscaped;
			this.messageInfoDualEscaped = messageInfoDualEscaped;
			this.messageInfoClear = messageInfoClear;
			this.img = img;
		}

		
		public boolean isVCMStart() {
			return isVCMStart;
		}

		public void setVCMStart(boolean isVCMStart) {
			this.isVCMStart = isVCMStart;
		}

		public boolean isVCMDetected() {
			return isVCMDetected;
		}

		public void setVCMDetected(boolean isVCMDetected) {
			this.isVCMDetected = isVCMDetected;
		}

		public String getMessageInfoSingleEscaped() {
			return messageInfoSingleEscaped;
		}
	
		public void setMessageInfoSingleEscaped(String messageInfoSingleEscaped) {
			this.messageInfoSingleEscaped = messageInfoSingleEscaped;
		}


		public String getMessageInfoDualEscaped() {
			return messageInfoDualEscaped;
		}


		public void setMessageInfoDualEscaped(String messageInfoDualEscaped) {
			this.messageInfoDualEscaped = messageInfoDualEscaped;
		}


		public String getMessageInfoClear() {
			return messageInfoClear;
		}


		public void setMessageInfoClear(String messageInfoClear) {
			this.messageInfoClear = messageInfoClear;
		}


		public String getImg() {
			return img;
		}


		public void setImg(String img) {
			this.img = img;
		}

		
	}
	
	
}
