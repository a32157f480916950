/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, using a key string held
 * by one shared instance. encrypt turns plaintext into lowercase hex through bytes2String, and
 * decrypt reverses that through string2Bytes. The stream variant reads all text from a stream,
 * decrypts it, and wraps the plaintext in a new in-memory stream. Both string methods rebuild the
 * key and Cipher on every call, and they return null on any exception instead of throwing.
 */
package com.sytalix.ec.aq;

import android.util.Log;

import com.sytalix.ec.log.Logs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES256加密工具
 */
public class AES256EncryptUtil {
	
	public static final String TAG ="AES256EncryptUtil";
	
    /**
     * 密钥
     */
    private String key;

    /**
     * 算法
     */
    private static final String KEY_ALGORITHM = "AES";

    /**
     * AES是加密方式 ECB是工作模式 PKCS7Padding是填充模式
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    
    /**
     * Created by the first getInstance call and shared after that.
     */
    private static AES256EncryptUtil instance;
    
    private AES256EncryptUtil(String key){
        this.key = key;
    }
    
    /**
     * The key from the first call is the one kept; later calls return that same instance whatever
     * key they pass. synchronized stops two first calls from each creating an instance.
     */
    public synchronized static AES256EncryptUtil getInstance(String key){
    	if (instance == null) {
    		instance = new AES256EncryptUtil(key);
		}
    	return instance;
    }
    
    /**
     * 字符串加密
     * @param source
     * @return
     */
    public String encrypt(String source) {
        try {
            // 还原密钥
            Key k = toKey(key.getBytes());
            /**
             * 实例化
             * 使用PKCS7PADDING填充方式，由系统默认的提供者实现（与解密相同）
             * Cipher.getInstance(CIPHER_ALGORITHM)
             */
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The raw key bytes go straight into the key spec, so the key string must encode to a
            // valid AES key length (16, 24 or 32 bytes), or init throws and null is returned.
            cipher.init(Cipher.ENCRYPT_MODE, k);
            // 执行操作
            byte[] result = cipher.doFinal(source.getBytes());
            // Hex keeps the ciphertext printable; decrypt expects exactly this format.
            return bytes2String(result);
        } catch (Exception e) {
        	Log.e(TAG, "字符串加密失败："+e.getMessage(),e);
        }
        return null;
    }

    /**
     * 字符串解密
     * @param encryptedData
     * @return
     */
    public String decrypt(String encryptedData) {
        try {
            /**
             * 从原始密钥数据创建一个SecretKeySpec（用作AES加密）
             */
            Key k = toKey(key.getBytes());
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // 初始化，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, k);
            // 执行操作
            return new String(cipher.doFinal(string2Bytes(encryptedData)));
        } catch (Exception e) {
        	Logs.e(TAG, "字符串解密失败："+e.getMessage(),e);
        }
        return null;
    }

    public  InputStream decrypt(InputStream inputStream){
        StringBuffer src = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String lineString = null;
            // Lines are joined without separators, so line breaks in the hex text do not reach the
            // decoder.
            while((lineString = reader.readLine()) != null){
                src.append(lineString);
            }
            String jm = decrypt(src.toString());
            // If decryption fails, the caller gets back the same stream reference it passed in; an
            // IOException while reading returns null instead.
            if(jm!=null){
                inputStream =new ByteArrayInputStream(jm.getBytes());
            }
        } catch (IOException e) {
            Logs.e(TAG, "流解密失败："+e.getMessage(),e);
            inputStream = null;
        }finally{
            try {
                if(reader!=null)
                    reader.close();
            } catch (IOException e) {
            }
        }
        return inputStream;
    }

    /**
     * 转换密钥 
     * @param key
     * @return
     */
    private Key toKey(byte[] key) {
        // 生成密钥
        return new SecretKeySpec(key, KEY_ALGORITHM);
    }

    /**
     * Each byte becomes two lowercase hex digits: 10 gives 0a, and -1 (masked to 255) gives ff, so
     * a 16-byte block becomes 32 characters.
     */
    private String bytes2String(byte[] value) {
        StringBuffer sb = new StringBuffer ();
        for (int i = 0; i < value.length; i++) {
            String temp = Integer.toHexString(value[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    private byte[] string2Bytes(String value){
        // Byte.SIZE / 4 is 2 hex digits per byte, and an odd trailing character is dropped.
        // Example: "0aff" gives length 2 and the bytes 10 and -1, because 255 narrows to -1 in
        // byteValue. A non-hex pair throws NumberFormatException, which decrypt catches.
        int len = value.length() / (Byte.SIZE / 4);
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            String temp = value.substring(i * 2, (i + 1) * 2);
            byte b = Integer.valueOf(temp, 16).byteValue();
            result[i] = b;
        }
        return result;
    }
    

}
