/*
 * Pairs a key with an arbitrary value in two package-visible fields.
 */
package com.sytalix.ec.copy.param;

/**
 * 网络参数
 */
class NetVALUE {
	String key = null;
	Object value = null;
	
	NetVALUE(String key,Object value){
		this.key = key;
		this.value = value;
	}
}
