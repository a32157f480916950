package com.app.hs.activity.transfer.beans;

/**
 * One agreement (协议) text as queryAPPinstrutionSet returns it.
 */
public class ProtocolEntity {
	private String instruction_content;

	public String getInstruction_content() {
		return instruction_content;
	}

	@Override
	public String toString() {
		return "ProtocolEntity [instruction_content=" + instruction_content + "]";
	}
}
