/*
 * encode and decode both return the input array unchanged, ignoring the base64, mode, compression
 * and order flags. DataProcessOrder only names whether encryption or compression runs first.
 */
package com.sytalix.ec.copy.connect;

public class EncodeUtil {

	/**
	 * 报文编码，直接返回原数据
	 * 
	 * @param src:要传输的数据
	 * @return
	 */
	public static final byte[] encode(byte[] src, boolean base64, int codeMode,
			boolean isDeCompress, DataProcessOrder dataProcessOrder) {
		return src;
	}

	/**
	 * 报文解码，直接返回原数据
	 * 
	 * @param src:要解码的数据
	 * @return
	 */
	public static final byte[] decode(byte[] src, boolean base64, int codeMode,
			boolean isCompress, DataProcessOrder dataProcessOrder) {
		return src;
	}

	public static enum DataProcessOrder {
		ENCRYPT_FIRST, // 先加密
		COMPRESS_FIRST;// 先压缩
	}
}
