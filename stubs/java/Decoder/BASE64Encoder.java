// Stand-in for the Decoder.BASE64Encoder library: only the members this app calls.
package Decoder;

public class BASE64Encoder {
	public String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
