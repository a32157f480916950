/*
 * Encrypts and decrypts strings with a DES key, carrying the ciphertext as Base64 text.
 * EncodingString turns UTF-8 bytes into cipher bytes through getEncCode and Base64-encodes them,
 * and DecodingString reverses each step through getDesCode. The byte fields hold intermediate data
 * only during a call and are cleared afterwards, while strMi and strM keep the last results for
 * the getters. Exceptions that reach EncodingString or DecodingString are printed and make the
 * result null.
 */
package com.app.hs.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.Serializable;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Base64Util implements Serializable {

	private static final long serialVersionUID = -7750875147913855414L;
	private byte[] byteMi = null;
	private byte[] byteMing = null;
	private String strMi = "";
	private String strM = "";

	private Key key; // 密钥

	public Base64Util() { // 构造函数，使用默认密钥
		try {
			// Arrays.copyOf keeps the first 8 bytes of the seed, which is the DES key length, and
			// pads a shorter seed with zero bytes.
			this.key = new SecretKeySpec(Arrays.copyOf("YOUR_DES_KEY_SEED".getBytes(), 8), "DES");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setKey(String strKey) { // 设置加密解密使用的密钥
		try {
			if (strKey == null || strKey.trim().length() == 0) {
				strKey = "YOUR_DEFAULT_DES_KEY_SEED";
			}
			this.key = new SecretKeySpec(Arrays.copyOf(strKey.getBytes(), 8), "DES");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String EncodingString(String strMing) { // 加密字符串
		BASE64Encoder base64en = new BASE64Encoder();
		try {
			this.byteMing = strMing.getBytes("UTF8");
			this.byteMi = this.getEncCode(this.byteMing);
			this.strMi = base64en.encode(this.byteMi);
			return this.strMi;
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure getStrMi also returns null until the next successful call.
			this.strMi = null;
		} finally {
			base64en = null;
			this.byteMing = null;
			this.byteMi = null;
		}
		return this.strMi;
	}

	private byte[] getEncCode(byte[] byteS) { // 按字节进行加密
		byte[] byteFina = null;
		Cipher cipher;
		try {
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byteFina = cipher.doFinal(byteS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cipher = null;
		}
		return byteFina;
	}

	public String DecodingString(String strMi) { // 解密字符串
		BASE64Decoder base64De = new BASE64Decoder();
		try {
			this.byteMi = base64De.decodeBuffer(strMi);
			this.byteMing = this.getDesCode(this.byteMi);
			this.strM = new String(this.byteMing, "UTF8");
			return this.strM;
		} catch (Exception e) {
			e.printStackTrace();
			// A Base64, cipher or charset failure lands here, and the method returns null.
			this.strM = null;
		} finally {
			base64De = null;
			this.byteMing = null;
			this.byteMi = null;
		}
		return this.strM;
	}
	private byte[] getDesCode(byte[] byteD) { // 按字节进行解密
		Cipher cipher;
		byte[] byteFina = null;
		try {
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byteFina = cipher.doFinal(byteD);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cipher = null;
		}
		return byteFina;
	}

	public String getStrMi() {
		return this.strMi;
	}

	public String getStrM() {
		return this.strM;
	}

	public static void main(String[] args) {

	}

}
