package com.jalviria.vacronviewer.jni;

/**
 * Pixel conversion for the decoders: an RGB24 buffer (3 bytes a pixel, R G B) to ARGB ints for
 * Bitmap.createBitmap. Same job as MyBitmap.convertByteToColor in the decoder classes, in Java.
 */
public class H264Util {

	public H264Util() {
	}

	/**
	 * One opaque ARGB int per 3 bytes; a trailing partial pixel becomes black. null for an empty
	 * buffer.
	 */
	public int[] jniconvertByteToColor(byte[] data) {
		int size = data.length;
		if (size == 0)
			return null;
		int arg = (size % 3 != 0) ? 1 : 0;
		int[] color = new int[size / 3 + arg];
		int pixels = size / 3;
		for (int i = 0; i < pixels; ++i) {
			int red = data[i * 3] & 0xFF;
			int green = data[i * 3 + 1] & 0xFF;
			int blue = data[i * 3 + 2] & 0xFF;
			color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
		}
		if (arg == 1)
			color[color.length - 1] = 0xFF000000;
		return color;
	}
}
