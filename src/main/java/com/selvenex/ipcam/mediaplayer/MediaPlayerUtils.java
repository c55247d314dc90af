/*
 * Helpers for a camera stream player: createPlayer builds a streaming AudioTrack, and showBitMap
 * scales a decoded frame through bitmapScale and draws it onto a SurfaceHolder. Both drawing
 * methods recycle the bitmaps they are given. The remaining static methods convert RGB565 bytes to
 * a Bitmap, read a little-endian int and format seconds.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class MediaPlayerUtils {
	
	public final static int RATIO_NORMAL = 0;
	public final static int RATIO_KEEP_ASPECT = 1;
	public final static int RATIO_OVERLOOK = 2;
	
	public static AudioTrack createPlayer(int sample_rate, int channel, int bits) {

		// A channel value of 1 means mono and any other value means stereo. Bits 0 selects 8-bit
		// PCM, 1 selects 16-bit, and any other value makes the method return null.
		int channel_nb = channel == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int bits_nb = 0;

		switch (bits) {
		case 0:
			bits_nb = AudioFormat.ENCODING_PCM_8BIT;
			break;
		case 1:
			bits_nb = AudioFormat.ENCODING_PCM_16BIT;
			break;
		default:
			break;
		}

		if (bits_nb == 0) // err
			return null;

		int min_buffer_size = AudioTrack.getMinBufferSize(sample_rate, channel_nb, bits_nb);

		return new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate, channel_nb, bits_nb, min_buffer_size, AudioTrack.MODE_STREAM);
	}
	
	public static void showBitMap(Bitmap bitmap, int width, int height, SurfaceHolder holder, int aspect) {
		
		if (bitmap == null)
			return;
		
		// bitmapScale recycles the original unless it returns it unchanged, and the scaled result
		// is recycled after drawing, so callers must not reuse bitmap.
		bitmap = bitmapScale(bitmap, width, height, aspect);
		if (bitmap == null)
			return;
		
		int bmw = bitmap.getWidth();
		int bmh = bitmap.getHeight();
		
		Canvas canvas = null;
		synchronized (holder) {
			canvas = holder.lockCanvas();
		}
		
		// lockCanvas returns null when the surface is not ready; the frame is then dropped but
		// still recycled.
		if (canvas != null) {
			switch(aspect){
			case RATIO_KEEP_ASPECT:
			case RATIO_NORMAL:
				canvas.drawColor(Color.argb(255, 0, 0, 0));
				// Black fills the borders, and integer offsets centre the frame: a 400x300 result
				// in a 400x360 view is drawn at (0, 30).
				canvas.drawBitmap(bitmap, (width - bmw) / 2, (height - bmh) / 2, null);
				break;
				
			case RATIO_OVERLOOK:
				canvas.drawBitmap(bitmap, 0, 0, null);
				break;
			}
			
			holder.unlockCanvasAndPost(canvas);
		}
		
		bitmap.recycle();
	}

	public static Bitmap bitmapScale(Bitmap bmp, int width, int height, int aspect) {
		Bitmap bmp_scaled = null;

		int bmw = bmp.getWidth();
		int bmh = bmp.getHeight();
		Matrix matrix = new Matrix();
		
		switch(aspect){
		case RATIO_NORMAL: {
			// NORMAL never scales and only crops the top-left min(bmw,width) by min(bmh,height)
			// region, so an 800x600 frame in a 640x480 view keeps its 640x480 corner.
			int nw = bmw < width? bmw: width;
			int nh = bmh < height? bmh: height;
			float scaleWidth = 1.0f, scaleHeight = 1.0f;
			
			// 取得想要缩放的matrix参数
			matrix.postScale(scaleWidth, scaleHeight);
			
			bmp_scaled = Bitmap.createBitmap(bmp, 0, 0, nw, nh, matrix, true);
			bmp.recycle();
			break;
		}
		case RATIO_KEEP_ASPECT: {
			float scaleWidth;
		
			// 等比宽高，但宽度大于控件宽的情况下，由width重置缩放比例
			int  scaled_width = (int) ((float) bmw / bmh * height);
			// Height fills the view unless the width is clamped, in which case both axes use the
			// width scale. For example, 640x480 into 400x360 gives scaled_width 480, clamped to
			// 400, so both x and y scale are 400/640.
			scaleWidth = (scaled_width <= width)? scaled_width: width;
			matrix.postScale(scaleWidth / bmw, (scaled_width <= width)? ((float) height) / bmh: scaleWidth / bmw);
			
			bmp_scaled = Bitmap.createBitmap(bmp, 0, 0, bmw, bmh, matrix, true);
			bmp.recycle();
			break;
		}
		case RATIO_OVERLOOK: {
			if (width == bmw && height == bmh)
				return bmp;
			
			// The two axes stretch independently, so the aspect ratio can distort: 320x240 into
			// 640x360 scales by 2.0 and 1.5.
			float scale_x = ((float) width) / bmw;
			float scale_y = ((float) height) / bmh;
			
			// 取得想要缩放的matrix参数
			matrix.postScale(scale_x, scale_y);
			
			// 得到新的图片
			bmp_scaled = Bitmap.createBitmap(bmp, 0, 0, bmw, bmh, matrix, true);
			bmp.recycle();
			break;
		}
		}
		
		return bmp_scaled;
	}

	public static Bitmap rgb565ToBitmap(byte[] buffer, int width, int height) {

		// buffer must hold at least width*height*2 bytes, two for each RGB565 pixel, or
		// copyPixelsFromBuffer throws.
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		bmp.copyPixelsFromBuffer(byteBuffer);

		return bmp;
	}

	public static int byteArray2Int(byte[] buffer) {
		// Reads little-endian, so bytes 01 02 00 00 give 0x0201 = 513; buffer needs at least four
		// bytes.
		return (buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF) << 16 | (buffer[3] & 0xFF) << 24;
	}

	public static String timeFormat(int second) {
		int hh = 0;
		int mm = 0;
		int ss;

		// There is no zero padding: 3725 gives 1 h with 125 left, then 2 m and 5 s, so "1:2:5".
		hh = second / 3600;
		second -= 3600 * hh;
		mm = second / 60;
		second -= 60 * mm;
		ss = second;
		return String.valueOf(hh) + ":" + String.valueOf(mm) + ":" + String.valueOf(ss);
	}
}
