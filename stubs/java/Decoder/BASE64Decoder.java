// Stand-in for the Decoder.BASE64Decoder library: only the members this app calls.
package Decoder;

import java.io.IOException;

public class BASE64Decoder {
	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return java.util.Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
