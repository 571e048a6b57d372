package com.nortefen.as.client.core.utils.encryption;

import static org.junit.Assert.*;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;

import org.junit.Test;

public class EncoderTest {

	@Test
	public void symmetricKeyRoundTrip() throws Exception {
		// Sixteen bytes make a 128-bit AES key.
		byte[] key = "0123456789abcdef".getBytes();
		SymmetricEncoder encoder = new SymmetricEncoder("aes", key) {
			@Override
			protected String getAlgorithm() {
				return "AES";
			}
		};
		key[0] = 'X'; // the encoder keeps its own copy
		// Plain "AES" uses the provider's default mode. Decryption here takes no IV, so the
		// default must not need one.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, encoder.getEncodeKey());
		byte[] secret = cipher.doFinal("text".getBytes());
		cipher.init(Cipher.DECRYPT_MODE, encoder.getDecodeKey());
		assertEquals("text", new String(cipher.doFinal(secret)));
		// This shows that the change to key[0] never reached the encoder's key.
		assertArrayEquals("0123456789abcdef".getBytes(), encoder.getKey().getEncoded());
	}

	/** The key bytes are hidden (zeroed), so both keys are refused. */
	@Test
	public void rsa512RefusesHiddenKeys() {
		RSAEncoder512 encoder = new RSAEncoder512();
		assertEquals("RSA", encoder.getAlgorithm());
		assertThrows(InvalidKeyException.class, encoder::getEncodeKey);
		assertThrows(InvalidKeyException.class, encoder::getDecodeKey);
	}
}
