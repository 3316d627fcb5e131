package com.belvevan.oms1350.wdm.appserver.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Bytes of a trail trace identifier, read from and written as a hex string. The "ext" string form
 * shows printable ASCII bytes as characters and any other byte as "[hexNN]".
 */
public class HexData {

	private byte[] data;

	/**
	 * From a hex string (two digits per byte; a leading X is ignored).
	 */
	public HexData(String hex) {
		// An odd-length string drops its last digit, so "ABC" gives the one byte 0xAB. A pair that
		// is not hex throws NumberFormatException.
		String h = hex.startsWith("X") || hex.startsWith("x") ? hex.substring(1) : hex;
		data = new byte[h.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
		}
	}

	private HexData(byte[] data) {
		this.data = data;
	}

	/**
	 * From the ext string form, truncated to maxLength bytes and padded with zero bytes up to it.
	 */
	public static HexData valueOfExt(String ext, int maxLength) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		while (i < ext.length() && out.size() < maxLength) {
			// A "[hexNN]" token is 7 characters; "[hex41]" writes byte 0x41. A token that is
			// incomplete is copied character by character instead.
			if (ext.startsWith("[hex", i) && i + 7 <= ext.length() && ext.charAt(i + 6) == ']') {
				out.write(Integer.parseInt(ext.substring(i + 4, i + 6), 16));
				i += 7;
			} else {
				// A character above U+00FF has no ISO-8859-1 byte and is written as '?'.
				byte[] b = String.valueOf(ext.charAt(i)).getBytes(StandardCharsets.ISO_8859_1);
				out.write(b[0]);
				i++;
			}
		}
		// Pads to exactly maxLength; "AB" with maxLength 4 gives 41 42 00 00.
		while (out.size() < maxLength) {
			out.write(0);
		}
		return new HexData(out.toByteArray());
	}

	/**
	 * Drops the leading CRC byte of a 16-byte trace (the byte with the high bit set).
	 */
	public void removeCRC() {
		// Only the first byte is tested, so any data whose first byte has the high bit set loses
		// it, whatever its length.
		if (data.length > 0 && (data[0] & 0x80) != 0) {
			byte[] d = new byte[data.length - 1];
			System.arraycopy(data, 1, d, 0, d.length);
			data = d;
		}
	}

	/**
	 * Drops the trailing padding: NUL, CR, LF and space bytes.
	 */
	public void removePadding() {
		int n = data.length;
		// Strips only from the end; 41 00 42 20 00 becomes 41 00 42, and the inner NUL stays.
		while (n > 0 && (data[n - 1] == 0 || data[n - 1] == '\r' || data[n - 1] == '\n' || data[n - 1] == ' ')) {
			n--;
		}
		byte[] d = new byte[n];
		System.arraycopy(data, 0, d, 0, n);
		data = d;
	}

	public String toExtString() {
		StringBuilder s = new StringBuilder();
		for (byte b : data) {
			int v = b & 0xff;
			// Only 0x20 to 0x7E are written as characters; byte 0x0A becomes "[hex0A]", which
			// valueOfExt reads back.
			if (v >= 0x20 && v < 0x7f) {
				s.append((char) v);
			} else {
				s.append("[hex").append(String.format("%02X", v)).append(']');
			}
		}
		return s.toString();
	}

	/**
	 * The hex string of the bytes, prefixed with X.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("X");
		for (byte b : data) {
			s.append(String.format("%02X", b & 0xff));
		}
		return s.toString();
	}
}
